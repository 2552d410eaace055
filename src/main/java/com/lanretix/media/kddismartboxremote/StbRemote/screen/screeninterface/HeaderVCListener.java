package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

/**
 * Reports only the touched header position.
 */
public interface HeaderVCListener {

	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
