/*
 * Declares an order popup with getView, destroyView, updateeView, a CommonVCListener setter, an
 * int button notify call, and changeScreenSource.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;

public interface PopupRecordListOrderVCInterface {

	public abstract View getView();

	public abstract void destroyView();

	public abstract void updateeView();

	public abstract void setTouchListener(CommonVCListener listener);

	public void notifyTouchListener(int buttonId);

	public void changeScreenSource();
}
