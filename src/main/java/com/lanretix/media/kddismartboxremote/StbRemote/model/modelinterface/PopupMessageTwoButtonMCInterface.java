package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * ツーボタンポップアップ基底画面
 * ModelController用
 * Interfaceクラス
 *
 *
 */
public interface PopupMessageTwoButtonMCInterface {
	
	
}
