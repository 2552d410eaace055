package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import java.util.Date;

/**
 * The extra type argument travels with the chosen time.
 */
public interface PopupReserveSettingTimeVCListener {
	
	/***
	 * 選択した時刻の値を送る
	 * @param time Dateオブジェクト
	 */
	void onGetTouch(Date time, int type);
	
	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
