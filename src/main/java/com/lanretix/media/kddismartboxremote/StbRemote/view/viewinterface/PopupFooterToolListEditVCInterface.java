/*
 * Declares the footer tool edit popup, which uses the same FooterToolListVCListener as the footer
 * tool list. It has getView, destroyView, the listener setter, and notify overloads for an int
 * button id or a FooterToolInterface item.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FooterToolListVCListener;

public interface PopupFooterToolListEditVCInterface {

	public abstract View getView();

	public abstract void destroyView();

	public abstract void setTouchListener(FooterToolListVCListener listener);
	public void notifyTouchListener(int buttonId);
	public abstract void notifyTouchListener(FooterToolInterface info);
}
