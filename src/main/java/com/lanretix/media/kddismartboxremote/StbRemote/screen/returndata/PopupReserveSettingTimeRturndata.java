package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;
import java.util.Date;

/**
 * class for time setting return data.
 */
public class PopupReserveSettingTimeRturndata implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = -8931943442059268803L;
	/** Time setting information. */
	private Date mTime;
	/** Return type information. */
	private int mScreenType;
	/**
	 * Constructor
	 * @param time selected time.
	 * @param screenType return type.
	 */
	public PopupReserveSettingTimeRturndata(Date time , int screenType) {
		// The Date is kept by reference, so later changes by the caller show through.
		this.mTime = time;
		// The value is only stored and returned here; this class neither checks nor decodes it.
		this.mScreenType = screenType;
	}
	/**
	 * To get time setting information.
	 * @return time setting information
	 */
	public Date getPopSettingTime() {
		return mTime;
	}
	/**
	 * To get return screen information.
	 * @return screen type information
	 */
	public int getSetTimeScreenType() {
		return mScreenType;
	}
}
