/*
 * Weekly reservation popup callback with three onGetTouch overloads, which report a selected day
 * string, a day of week with its list position, or a position.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

public interface PopupReserveEveryweekVCListener {
	
	/***
	 * 選択した録画対象日を送る
	 * @param str
	 */
	void onGetTouch(String str);

	void onGetTouch(int dayOfWeek, int dayListPosition);
	
	/**
	 * VCのポジションの通知
	 * @param position
	 */
	void onGetTouch(int position);
}
