/*
 * Declares the controller contract for the pop-up that selects an automatic reservation event. A
 * caller gets the View, refreshes it with the chosen RESERVE_EVENT_CODE, and reports taps either
 * as raw view ids or as resolved codes to one PopupReserveEventVCListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleValue;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEventVCListener;

/**
 * View Controller Interface
 * 			( Automatic reservation method selection Avandato Pop-up )
 */
public  interface PopupReserveEventVCInterface {
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	/**
	 * The code passed in names the option that should show as selected.
	 */
	void viewUpdate( ScheduleValue.RESERVE_EVENT_CODE hasSelectViewId );

	/**
	 * Java picks this overload for an int argument and the one below for a RESERVE_EVENT_CODE, so
	 * a raw view id never reaches the coded path by mistake.
	 */
	void notifyTouchListener(int viewId);
	
	void notifyTouchListener( ScheduleValue.RESERVE_EVENT_CODE resultCode);
	
	void setTouchListener(PopupReserveEventVCListener listener);
}
