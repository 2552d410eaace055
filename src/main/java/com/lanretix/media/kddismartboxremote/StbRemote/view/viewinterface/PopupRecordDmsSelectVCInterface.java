/*
 * Declares a selection popup with getView, destroyView and displayProgress, and a
 * PopupRecordDmsSelectVCListener setter. Separate notify calls report a button id and an item id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupRecordDmsSelectVCListener;

public interface PopupRecordDmsSelectVCInterface {

	public abstract View getView();

	public abstract void destroyView();

	public abstract void displayProgress();

	public abstract void setTouchListener(PopupRecordDmsSelectVCListener listener);
	public void notifyTouchListener(int buttonId);
	public void notifyItemListener(int id);
}
