/*
 * Popup callback with two onGetTouch overloads, one reporting the chosen recording mode code and
 * the other a list position.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;

public interface PopRecordModeVCListener {

	/***
	 * 対象の録画のモード番号を送る
	 * @param record_mode
	 */
	void onGetTouch(RecordingModeType.CODE record_mode);
	
	/***
	 * ポジションの通知
	 */
	void onGetTouch(int position);
}
