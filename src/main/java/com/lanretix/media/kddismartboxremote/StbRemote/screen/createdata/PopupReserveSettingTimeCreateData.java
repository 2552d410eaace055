/*
 * Serializable holder that pairs a Date with an int screen type for a reserve time-setting popup;
 * both are set once in the constructor and only read afterwards, since there are no setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;
import java.util.Date;

public class PopupReserveSettingTimeCreateData implements Serializable {
	private static final long serialVersionUID = -986076599334161839L;
	private Date mTime;
	private int mScreenType;

	public PopupReserveSettingTimeCreateData(Date time, int screenType) {
		mTime = time;
		mScreenType = screenType;
	}

	public Date getPopSettingTime() {
		return mTime;
	}

	public int getSetTimeScreenType() {
		return mScreenType;
	}
}
