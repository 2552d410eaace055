package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

/**
 * リモコン画面(ジェスチャ)のVCListener
 * 
 */
public interface GestureRemoteVCListener{
	
	/**
	 * 下位レイヤーからのタッチイベント通知. 
	 * 
	 * @param key  CSP_REMOTE_KEY
	 * @param cons gestureCons
	 */
	public void onGetTouch(String key, String cons);
	
	/**
	 * 戻るボタン押下の通知. 
	 * 
	 */
	public void shouldGoBack();
	

}
