/*
 * Declares a date menu popup with getView, destroyView and renewView and a PopupDateMenuVCListener
 * setter. Its notify overloads take an int button id or a java.util.Calendar date.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupDateMenuVCListener;

import java.util.Calendar;

public interface PopupDateMenuVCInterface {

	public abstract View getView();

	public abstract void destroyView();

	public abstract void renewView();
	
	public abstract void setTouchListener(PopupDateMenuVCListener listener);
	public void notifyTouchListener(int buttonId);
	public abstract void notifyTouchListener(Calendar date);
}
