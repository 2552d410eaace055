package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;

/**
 * 予約新規登録画面：予約種類選択ボタン用リスナ.
 * 
 */
public interface PopupReserveMethodSelectListVCListener {
	/***
	 * 選択した予約登録のやり方の通知.
	 * @param action 選択した予約登録のやり方
	 */
	void onGetTouch(ScheduleActionType.CODE action);
	
	/***
	 * ポジションの通知
	 * @param listPosition リストポジション
	 */
	void onGetTouch(int listPosition);
}
