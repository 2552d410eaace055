/*
 * Exposes three int button texts for the three-button popup view.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * スリーボタンポップアップ基底画面
 * ModelView用
 * Interfaceクラス
 *
 *
 */
public interface PopupMessageThreeButtonMVInterface {
	
	public int getButtonText1();
	public int getButtonText2();
	public int getButtonText3();
}
