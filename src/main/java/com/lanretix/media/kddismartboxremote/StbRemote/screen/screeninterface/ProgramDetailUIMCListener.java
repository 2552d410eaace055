package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

/**
 * 番組詳細画面のエラーリスナ.
 * 
 */
public interface ProgramDetailUIMCListener {
	/**
	 * コールされたエラーを通知.
	 * @param errorCode エラーコード
	 */
	void onErrorOccur(int errorCode);
	
}
