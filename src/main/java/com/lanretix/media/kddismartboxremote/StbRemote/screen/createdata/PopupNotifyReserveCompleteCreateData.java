/*
 * Carries one schedule and seven boolean notice flags from the code that builds it to the code
 * that reads it. The constructor takes all eight values in a fixed positional order, and each
 * getter returns its value unchanged. The flags are final, so changing any of them needs a new
 * instance; the schedule reference has no setter either.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;

import java.io.Serializable;

public class PopupNotifyReserveCompleteCreateData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field is not transient, so serializing this object only succeeds if the schedule object
	 * it points to is itself serializable.
	 */
	private ScheduleInterface mSchedule;

	private final boolean mNotifyLowHddSpace;
	private final boolean mNotifyReserveFee;
	private final boolean mNotifyUnlockPasscode;
	private final boolean mNotifyStartRapid;
	private final boolean mNotifyLanRecStartSoon;
	private final boolean mNotifyReserveDuplication;
	private final boolean mNotifyParentalProgramRec;

	/**
	 * The seven booleans are assigned in the same order as the fields are declared. Because they
	 * share one type, swapping two arguments still compiles, so callers must match the parameter
	 * order exactly.
	 */
	public PopupNotifyReserveCompleteCreateData(ScheduleInterface schedule, boolean notifyLowHddSpace, boolean notifyReserveFee,
			boolean notifyUnlockPasscode, boolean notifyStartRapid, boolean notifyLanRecStartSoon, boolean notifyReserveDuplication, boolean notifyParentalProgramRec) {
		mSchedule = schedule;
		mNotifyLowHddSpace = notifyLowHddSpace;
		mNotifyReserveFee = notifyReserveFee;
		mNotifyUnlockPasscode = notifyUnlockPasscode;
		mNotifyStartRapid = notifyStartRapid;
		mNotifyLanRecStartSoon = notifyLanRecStartSoon;
		mNotifyReserveDuplication = notifyReserveDuplication;
		mNotifyParentalProgramRec = notifyParentalProgramRec;
	}

	public ScheduleInterface getSchedule() {
		return mSchedule;
	}

	public boolean getNotifyLowHddSpace () {
		return mNotifyLowHddSpace;
	}

	public boolean getNotifyReserveFee() {
		return mNotifyReserveFee;
	}

	public boolean getNotifyUnlockPasscode() {
		return mNotifyUnlockPasscode;
	}

	public boolean getNotifyStartRapid() {
		return mNotifyStartRapid;
	}

	public boolean getNotifyLanRecStartSoon() {
		return mNotifyLanRecStartSoon;
	}

	public boolean getNotifyReserveDuplication() {
		return mNotifyReserveDuplication;
	}

	public boolean getNotifyParentalProgramRec() {
		return mNotifyParentalProgramRec;
	}
}
