/*
 * Declares a list popup with getView, destroyView and viewUpdate, a PopupRecordHddListVCListener
 * setter, and a notify call taking an int button id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupRecordHddListVCListener;

public interface PopupRecordHddListViewVCInterface {

	public abstract View getView();

	public abstract void destroyView();

	public abstract void viewUpdate();

	public abstract void setTouchListener(PopupRecordHddListVCListener listener);

	public void notifyTouchListener(int buttonId);
}
