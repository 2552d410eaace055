/*
 * Serializable wrapper for one ScheduleInterface. The constructor stores it through the public
 * setter, so unlike most request data here the schedule can be replaced after construction with
 * setmScheduleData.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;

import java.io.Serializable;

public class PopupReserveDateCreateData implements Serializable {

	private static final long serialVersionUID = 766794695195425203L;
	private ScheduleInterface mScheduleData;


	public PopupReserveDateCreateData(ScheduleInterface si){
		setmScheduleData(si);
	}

	public ScheduleInterface getmScheduleData() {
		return mScheduleData;
	}

	public void setmScheduleData(ScheduleInterface mScheduleData) {
		this.mScheduleData = mScheduleData;
	}
}
