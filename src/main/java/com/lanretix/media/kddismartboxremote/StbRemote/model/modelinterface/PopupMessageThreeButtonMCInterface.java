package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * スリーボタンポップアップ基底画面
 * ModelController用
 * Interfaceクラス
 *
 *
 */
public interface PopupMessageThreeButtonMCInterface {
	
	
}
