/*
 * Callback for a common popup that reports a screen transition request together with a boolean
 * flag.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

public interface CommonPopVCListner {
	
	/**
	 * 通信不可能フラグの通知
	 */
	public void onGetTouch(ScreenIdType.CODE currentScreen, ScreenIdType.CODE moveScreen, boolean check);

}
