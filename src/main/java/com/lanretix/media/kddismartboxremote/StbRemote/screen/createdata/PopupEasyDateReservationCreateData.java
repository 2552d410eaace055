/*
 * Holds two schedules for the date selection step of easy reservation: the reservation candidate
 * for the newly chosen date and the reservation as it was before the change.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;

import java.io.Serializable;

/**
 *かんたん予約_日付選択ポップアップ用のデータクロージャ
 */
public class PopupEasyDateReservationCreateData implements Serializable {

	private static final long serialVersionUID = 766794695195425203L;

	/** 変更した日付の予約候補 */
	private ScheduleInterface mScheduleData;

	/** 変更前の予約データ */
	private ScheduleInterface mScheduleDataOrignal;

	/**
	 * The first argument becomes the candidate and the second becomes the original. Swapping them
	 * at a call site still compiles but reverses their meaning. Each schedule can be replaced
	 * afterwards through its own setter.
	 */
	public PopupEasyDateReservationCreateData(ScheduleInterface addScheduleData, ScheduleInterface schedules) {
		mScheduleData = addScheduleData;
		mScheduleDataOrignal = schedules;
	}

	public ScheduleInterface getmScheduleData() {
		return mScheduleData;
	}

	public void setmScheduleData(ScheduleInterface mScheduleData) {
		this.mScheduleData = mScheduleData;
	}

	public ScheduleInterface getmScheduleDataOriginal() {
		return mScheduleDataOrignal;
	}

	public void setmScheduleDataOriginal(ScheduleInterface mScheduledOriginal) {
		this.mScheduleDataOrignal = mScheduledOriginal;
	}
}
