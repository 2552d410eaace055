/*
 * Declares getView and viewSetTitle, whose title is a boxed Integer.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

public interface PopupProcessingVCInterface {
	public abstract View getView();
	public abstract void viewSetTitle(Integer title);
}
