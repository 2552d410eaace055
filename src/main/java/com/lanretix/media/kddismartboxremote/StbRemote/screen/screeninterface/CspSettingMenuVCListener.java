package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

/**
 * 初期設定メニュー画面のVCListener。
 * 
 */
public interface CspSettingMenuVCListener extends VCListener {
	
	/**
	 * 画面終了を通知.
	 */
	public void notifyEndScreen();
	
}
