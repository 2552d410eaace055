package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

/**
 * Base for screen listeners; implementations must handle both transition requests and position
 * notices.
 */
public interface VCListener {

	/***
	 * 画面遷移リクエストの通知
	 * @param currentScreen ScreenIdType.CODE 遷移元の画面種類
	 * @param moveScreen ScreenIdType.CODE 遷移する画面種類
	 */
	public void onGetTouch(ScreenIdType.CODE currentScreen, ScreenIdType.CODE moveScreen);

	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
	
}
