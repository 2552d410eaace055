package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

/**
 * class for week setting return data.
 */
public class PopupReserveEveryweekRturndata implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = 7271197166190387837L;
	/** Week setting information. */
	private int mWeek;
	/**
	 * Constructor
	 * @param weeks week setting.
	 */
	public PopupReserveEveryweekRturndata(int weeks) {
		// The value is stored as given; this class neither decodes nor checks it.
		this.mWeek = weeks;
	}

	/**
	 * To get week setting information.
	 * @return week setting information
	 */
	public int getSettingWeek() {
		return mWeek;
	}
}
