/*
 * Declares the controller contract for the search-input screen. It drives focus by key steps,
 * gives back the search word, its kana form and a count, and reports button taps to a
 * CommonVCListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenViewInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;

/**
 * View Controller Interface
 */
public interface SearchInputVCInterface extends ScreenViewInterface {

    void setTouchListener(CommonVCListener listener);

	void keyUp();
	void keyDown();
	void keyLeft();
	void keyRight();
	/**
	 * This is the only key method that returns a value, an int.
	 */
	int keyCenter();
	void keyDel();
	void keyEnter();
	void setFocus(int id);
	int getNowViewId();
	/**
	 * Pass a view id such as the one from getNowViewId to test whether it starts a search.
	 */
	boolean isViewIdSearchStart(final int viewId);
	String getSearchWord();
	String getSearchWordKana();
	int getSearchCount();
	void notifyTouchListener(int buttonId);
	void setListener();
	/**
	 * The soft keyboard is hidden and shown separately, through the two methods below.
	 */
	void requestCancel();
	
	void hiddenKeyboard();
	void showKeyboard();
}
