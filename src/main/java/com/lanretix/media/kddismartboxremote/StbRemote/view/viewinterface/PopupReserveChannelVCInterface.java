package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveChannelVCListener;

/**
 * View Controller Interface
 * 			( Channel selection Avandato Pop-up )
 */
public  interface PopupReserveChannelVCInterface {

    void setTouchListener(PopupReserveChannelVCListener listener);
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();
	/**
	 * Takes no argument, so the implementation must rebuild the view from state it already holds.
	 */
	void viewUpdate();

	/**
	 * The int is the touched element's index, passed on to the listener set above.
	 */
	void notifyTouchListener(int clickIndex);
}
