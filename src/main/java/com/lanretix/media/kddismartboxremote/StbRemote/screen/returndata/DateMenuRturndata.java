/*
 * Returns a single Calendar value to the calling screen; the constructor stores it through the
 * setter, and it can be replaced later.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;
import java.util.Calendar;

public class DateMenuRturndata  implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = -6429082057320297426L;

	// 検索日時
	private Calendar mNowDate;

	public DateMenuRturndata(Calendar date) {
		setmNowDate(date);
	}
	public Calendar getmNowDate() {
		return mNowDate;
	}

	public void setmNowDate(Calendar mNowDate) {
		// Stores the caller's Calendar itself, so mutating it afterwards changes the held date.
		this.mNowDate = mNowDate;
	}
}
