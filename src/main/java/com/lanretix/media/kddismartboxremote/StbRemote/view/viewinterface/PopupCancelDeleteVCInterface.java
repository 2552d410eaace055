/*
 * Declares a cancel-delete popup with View access, viewUpdate and destroyView, plus a
 * CommonVCListener setter and an int button notify call.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;

public interface PopupCancelDeleteVCInterface {
	public abstract View getView();

	public abstract void destroyView();

	public abstract void viewUpdate();

	public abstract void setTouchListener(CommonVCListener listener);

	public void notifyTouchListener(int buttonId);

}
