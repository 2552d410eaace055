package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveMethodSelectListVCListener;

/**
 * View Controller Interface
 * 			( Automatic reservation method selection Avandato Pop-up )
 */
public  interface PopupReserveMethodSelectListVCInterface {
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	
	/**
	 * Registers the receiver for both notifyTouchListener overloads below.
	 */
	void setTouchListener(PopupReserveMethodSelectListVCListener listener);

    /**
     * Raw form with the clicked index.
     */
    void notifyTouchListener(int clickIndex);
	
	/**
	 * Typed form with the chosen ScheduleActionType.CODE.
	 */
	void notifyTouchListener( ScheduleActionType.CODE result);
}
