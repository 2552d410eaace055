/*
 * Declares the controller for the channel-number input pop-up, which exposes its View and the
 * number currently picked.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

/**
 * Its listener methods come from CommonVCObservable rather than from VCObservable.
 */
public  interface PopupReserveInputChannelVCInterface  extends CommonVCObservable{
	void viewUpdate();
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/**
	 * The number is returned as a String, not an int.
	 */
	String getPickerNum();


}
