/*
 * Extends ScreenViewInterface with a text entry keypad contract. It covers numberKey, keyDel,
 * keyEnter and the four direction keys, with keyCenter returning an int. It also covers focus by
 * int key id and calls to show or hide the keyboard. setListener and cancelListener sit beside an
 * InputTextHelpVCListener setter, whose notify overloads take com and ext strings or a button id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenViewInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.InputTextHelpVCListener;

/**
 *  InputTextHelpVCを実装
 *
 */
public interface InputTextHelpVCInterface extends
		ScreenViewInterface {

	void operatorAccord(boolean pathFlag);

	void numberKey(int num);

	void setListener();

	int keyCenter();

	void keyLeft();

	void keyRight();

	void keyUp();

	void keyDown();

	void keyDel();

	void keyEnter();

	void setFocus(int nowFocusKey);

	void showKeyboard();

	void hiddenKeyboard();

	void cancelListener();

	void setTouchListener(InputTextHelpVCListener listener);

	void notifyTouchListener(String com, String ext);

	void notifyTouchListener(int buttonId);

	int getNowViewId();

	String getSendWord();

}
