/*
 * Holds an int success resource id, seven final notice flags and one changeable operate-limit
 * flag. The constructor sets every field and always starts the operate-limit flag at false. A
 * caller that needs it true must call setOperateLimitFlag after construction and before passing
 * the object on.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

public class PopupReservationCompleteMessageCreateData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Passed through as a plain int; getNotifySuccessResId returns exactly the value the
	 * constructor received.
	 */
	private final int mNotifySuccessResId;

	private final boolean mNotifyLowHddSpace;
	private final boolean mNotifyReserveFee;
	private final boolean mNotifyUnlockPasscode;
	private final boolean mNotifyStartRapid;
	private final boolean mNotifyLanRecStartSoon;
	private final boolean mNotifyReserveDuplication;
	private final boolean mNotifyParentalProgramRec;
	/**
	 * Unlike the other flags it is neither final nor private. It changes only through
	 * setOperateLimitFlag or through subclass and same-package code.
	 */
	protected boolean mOperateLimitFlag;

	/**
	 * The seven booleans follow the same order as in PopupNotifyReserveCompleteCreateData, with
	 * the int id in place of the schedule. Since they share one type, a swapped pair still
	 * compiles, so the argument order must match the parameter list.
	 */
	public PopupReservationCompleteMessageCreateData(int notifySuccessResId, boolean isNotifyLowHddSpace, boolean isNotifyReserveFee,
			boolean isNotifyUnlockPasscode, boolean isNotifyStartRapid, boolean isNotifyLanRecStartSoon, boolean isNotifyReserveDuplication, boolean isNotifyParentalProgramRec) {
		mNotifySuccessResId = notifySuccessResId;
		mNotifyLowHddSpace = isNotifyLowHddSpace;
		mNotifyReserveFee = isNotifyReserveFee;
		mNotifyUnlockPasscode = isNotifyUnlockPasscode;
		mNotifyStartRapid = isNotifyStartRapid;
		mNotifyLanRecStartSoon = isNotifyLanRecStartSoon;
		mNotifyReserveDuplication = isNotifyReserveDuplication;
		mNotifyParentalProgramRec = isNotifyParentalProgramRec;
		mOperateLimitFlag = false;
	}

	public int getNotifySuccessResId() {
		return mNotifySuccessResId;
	}

	public boolean isNotifyLowHddSpace () {
		return mNotifyLowHddSpace;
	}

	public boolean isNotifyReserveFee() {
		return mNotifyReserveFee;
	}

	public boolean isNotifyUnlockPasscode() {
		return mNotifyUnlockPasscode;
	}

	public boolean isNotifyStartRapid() {
		return mNotifyStartRapid;
	}

	public boolean isNotifyLanRecStartSoon() {
		return mNotifyLanRecStartSoon;
	}

	public boolean isNotifyReserveDuplication() {
		return mNotifyReserveDuplication;
	}

	public boolean isNotifyParentalProgramRec() {
		return mNotifyParentalProgramRec;
	}

	public boolean getOperateLimitFlag() {
		return mOperateLimitFlag;
	}

	public void setOperateLimitFlag(boolean flag) {
		mOperateLimitFlag = flag;
	}

}
