/*
 * Network selection popup callback in which one overload pairs a list position with the chosen
 * broadcasting code and the other passes a single int.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;

public interface PopupSelectNetworkVCListener {

	/***
	 * 選択されたネットワークの通知
	 */
	void onGetTouch(int position, BroadcastingType.CODE selectNetwork);
	
	/***
	 * ポジションの通知
	 * @param category int ItemPosition
	 */
	void onGetTouch(int category);
}
