/*
 * Declares a three-button message popup with the same View, listener and notify calls as the other
 * CommonVCListener popups, plus cursorLeft and cursorRight calls.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;

public interface PopupMessageThreeButtonVCInterface{
	public abstract View getView();
	public abstract void destroyView();
	public abstract void viewUpdate();
	public abstract void setTouchListener(CommonVCListener listener);
	public void notifyTouchListener(int buttonId);
	public abstract void cursorLeft();
	public abstract void cursorRight();
}
