/*
 * Declares only getView, destroyView and viewUpdate for a progress popup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

public interface PopupProgressVCInterface {
	public abstract View getView();

	public abstract void destroyView();

	public abstract void viewUpdate();
}
