/*
 * Declares the controller contract for the reservation-list ordering pop-up, which reports taps by
 * index to a CommonVCListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;

/**
 * View Controller Interface
 */
public  interface PopupReserveListOrderVCInterface {

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	/**
	 * The doubled "e" is part of the declared name, and implementers must match it exactly.
	 */
	void updateeView();
	
	void setTouchListener(CommonVCListener listener);

	/**
	 * Takes no arguments and returns nothing, so any source it switches to has to be held by the
	 * implementation.
	 */
	void changeScreenSource();

	/**
	 * The int is an index into the pop-up's choices.
	 */
	void notifyTouchListener(int updateIndex);
}
