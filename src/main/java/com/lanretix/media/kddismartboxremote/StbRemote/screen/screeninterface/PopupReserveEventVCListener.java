package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleValue;

/**
 * Returns the chosen end event to the caller, or reports a position.
 */
public interface PopupReserveEventVCListener {
	
	/***
	 * 選択した終了イベントを送る
	 * @param eventName 選択した終了イベント
	 */
	void onGetTouch(ScheduleValue.RESERVE_EVENT_CODE eventName);
	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
