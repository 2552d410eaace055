/*
 * Extends CommonVCListener with a request to launch a VOD app, passing an int type.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

public interface RecommendVodListVCListener extends CommonVCListener {

	/*****
	 * VOD再生アプリ起動リクエストの通知.
	 * @param type
	 */
	void onCallVodApp(int type);
}
