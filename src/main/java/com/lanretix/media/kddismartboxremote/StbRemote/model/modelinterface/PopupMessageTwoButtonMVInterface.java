/*
 * Extends the one-button view contract with two numbered int button texts beside its single
 * getButtonText.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * ツーボタンポップアップ基底画面
 * ModelView用
 * Interfaceクラス
 *
 *
 */
public interface PopupMessageTwoButtonMVInterface extends PopupMessageOneButtonMVInterface {
	
	public int getButtonText1();
	public int getButtonText2();
}
