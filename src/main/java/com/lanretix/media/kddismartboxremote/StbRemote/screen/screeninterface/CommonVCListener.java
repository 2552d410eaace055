package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

/**
 * Base for listeners that report only a list position; sub-interfaces reuse this onGetTouch(int)
 * overload.
 */
public interface CommonVCListener {

	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
