package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

/**
 * Declares the same single callback as PopupReserveListOrderVMListner, but the two share no
 * supertype, so an implementation of one cannot be passed where the other is expected.
 */
public interface PopupRecordListOrderVMListner {

	/**
	 * Record List Delete Button Activation
	 * @return void none
     */
	void onActivationDeleteButton();
}
