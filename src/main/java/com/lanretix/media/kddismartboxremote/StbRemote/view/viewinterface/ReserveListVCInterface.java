/*
 * Declares the controller contract for the reservation list. The list arrives through
 * onGetReserveList, the progress display can be started and the list shown or hidden, and taps
 * reach one ReserveListVCListener through three notifyTouchListener overloads.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ReserveListVCListener;

/**
 * View Controller Interface
 */
public interface ReserveListVCInterface {

	/* (その他のJavadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (その他のJavadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	/* (その他のJavadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#viewUpdate()
	 */
	void viewUpdate();

	/**
	 * サービスの予約一覧取得処理から通知を受け取る
	 * @param reserveList サービスから取得した予約一覧
	 * @return void none
	 */
	void onGetReserveList(SchedulesInterface reserveList);

	/**
	 * プログレス表示癒し始める。
	 * @return void none
	 */
	void startProgress();

	void setTouchListener(ReserveListVCListener listener);
	
	/**
	 * This overload receives the schedule that was tapped.
	 */
	void notifyTouchListener(ScheduleInterface schedule);

	/**
	 * This overload takes a view type together with a schedule, so one row can report different
	 * tapped parts.
	 */
	void notifyTouchListener(int viewType, final ScheduleInterface schedule);

	/**
	 * A single int argument always resolves to this overload, the one for a button id, and never
	 * to the view-type overload.
	 */
	void notifyTouchListener(int buttonId);
	
	/**
	 * Takes the new visibility as an int.
	 */
	void setReserveListVisibility(int visibility);
}
