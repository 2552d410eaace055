/*
 * Callback interface with a single no-argument method, onGetDmrList.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

public interface PlayerMenuVMListner {
	public void onGetDmrList();
}
