/*
 * View-side popup contract: a readable and settable int selection, an int title, three int text
 * lines each with a String variable, and an int button text.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * ワンボタンポップアップ基底画面
 * ModelView用
 * Interfaceクラス
 *
 *
 */
public interface PopupMessageOneButtonMVInterface {

	public int getSelected();
	public void setSelected(int selected);
	
	public int getTitleText();
	public int getLineText1();
	public String getLineVariable1();
	public int getLineText2();
	public String getLineVariable2();
	public int getLineText3();
	public String getLineVariable3();
	public int getButtonText();
}
