package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

/**
 * To receive events in relation to program details from the Viewmodel
 */
public interface PopupReserveListOrderVMListner {
	
	/**
	 * Change the display of the delete button
	 */
	void onActivationDeleteButton();
}
