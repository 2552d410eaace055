package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

/**
 * The string overload delivers values; the int overload signals that communication is unavailable.
 */
public interface InputTextHelpVCListener {

	/***
	 * 値を格納したStringの通知
	 * @param requestCode, resultCode
	 */
	void onGetTouch(String requestCode, String resultCode);
	
	/**
	 * 通信不可の通知
	 * @param interrupt
	 */
	void onGetTouch(int interrupt);

}
