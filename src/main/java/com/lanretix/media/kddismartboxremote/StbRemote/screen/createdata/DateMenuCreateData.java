/*
 * Carries one Calendar for the timer-reservation menu as a serializable object.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;
import java.util.Calendar;

/**
 *
 *	遠隔操作（タイマー予約追加メニュー）で表示する情報
 */
public class DateMenuCreateData implements Serializable {

	private static final long serialVersionUID = -3449646828255667485L;

    /**
     * Stores the caller's Calendar reference, not a copy, so the caller's later changes to it show
     * here.
     */
    private Calendar mNowDate;

    public Calendar getmNowDate() {
		return mNowDate;
	}
	public void setmNowDate(Calendar mNowDate) {
		this.mNowDate = mNowDate;
	}
	public DateMenuCreateData(Calendar pmNowDate){
    	setmNowDate(pmNowDate);
    }

}
