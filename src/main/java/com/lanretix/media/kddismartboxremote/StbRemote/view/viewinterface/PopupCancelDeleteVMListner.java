/*
 * Callback interface with one no-argument method, onUpdateDelete.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

public interface PopupCancelDeleteVMListner {
	public void onUpdateDelete();
}
