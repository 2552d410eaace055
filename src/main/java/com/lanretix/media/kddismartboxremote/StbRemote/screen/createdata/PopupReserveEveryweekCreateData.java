/*
 * Holds an int week value, the calling screen's id and a base Date, all set once in the
 * constructor and read back through getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

import java.io.Serializable;
import java.util.Date;

public class PopupReserveEveryweekCreateData implements Serializable{
	private static final long serialVersionUID = -1421976274192558627L;

	private int mWeek;
	private ScreenIdType.CODE mCallScreenId;
	/**
	 * The Date object is stored and returned as the same instance, so changing it on either side
	 * alters what this object reports.
	 */
	private Date mBaseDate;

	public PopupReserveEveryweekCreateData(int week
			, ScreenIdType.CODE callScreenId, Date baseDate){
		mWeek = week;
		mCallScreenId = callScreenId;
		mBaseDate = baseDate;
	}

	public int getSettingWeek() {
		return mWeek;
	}

	public ScreenIdType.CODE getCallScreenId() {
		return mCallScreenId;
	}

	public Date getBaseDate() {
		return mBaseDate;
	}
}
