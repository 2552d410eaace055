package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import java.util.Calendar;

/**
 * The chosen date comes as a Calendar; a position notice is a separate overload.
 */
public interface PopupDateMenuVCListener {
	
	/***
	 * 対象時刻の値を送る
	 * @param day
	 */
	void onGetTouch(Calendar day);
	
	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
