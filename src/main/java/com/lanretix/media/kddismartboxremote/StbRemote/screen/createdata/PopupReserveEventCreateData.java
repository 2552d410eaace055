/*
 * Request data built in one of two shapes: from a program detail plus a schedule list, or from a
 * schedule with an optional schedule list and isPpv flag. Fields a constructor does not set stay
 * null or false. Which getters return non-null values therefore depends on the constructor used.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

import java.io.Serializable;

public class PopupReserveEventCreateData implements Serializable {

	private static final long serialVersionUID = 8939369314194211265L;

	private ScheduleInterface mScheduleData = null;
	private ProgramInterface mProgramData = null;
	private SchedulesInterface mScheduleList = null;
	private ProgramDetailInterface mProgramDetail = null;
	private boolean mIsGetPpv = false;

	/**
	 * programDetail must not be null, because getProgram is called on it here. The program is
	 * taken from it once, so getProgram returns that value while getSchedule returns null.
	 */
	public PopupReserveEventCreateData(ProgramDetailInterface programDetail, SchedulesInterface scheduleList) {
		mProgramDetail = programDetail;
		mScheduleList = scheduleList;
		mProgramData = programDetail.getProgram();
	}

	/**
	 * Leaves the schedule list, program and program detail null, and isGetPpv false.
	 */
	public PopupReserveEventCreateData(ScheduleInterface scheduleData) {
		mScheduleData = scheduleData;
	}

	public PopupReserveEventCreateData(ScheduleInterface scheduleData, SchedulesInterface scheduleList) {
		mScheduleData = scheduleData;
		mScheduleList = scheduleList;
	}

	/**
	 * The only constructor that can make isGetPpv return true.
	 */
	public PopupReserveEventCreateData(ScheduleInterface scheduleData, SchedulesInterface scheduleList, boolean isPpv) {
		mScheduleData = scheduleData;
		mScheduleList = scheduleList;
		mIsGetPpv = isPpv;
	}

	public ScheduleInterface getSchedule() {
		return mScheduleData;
	}

	public ProgramInterface getProgram() {
		return mProgramData;
	}

	public SchedulesInterface getScheduleList() {
		return mScheduleList;
	}

	public ProgramDetailInterface getProgramDetail() {
		return mProgramDetail;
	}

	public boolean isGetPpv() {
		return mIsGetPpv;
	}
}
