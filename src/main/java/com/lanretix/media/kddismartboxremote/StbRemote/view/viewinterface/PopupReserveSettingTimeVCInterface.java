/*
 * Declares the controller contract for the time-setting pop-up. Taps are reported to one
 * PopupReserveSettingTimeVCListener either as a click index or as the chosen Date, and renewView
 * redraws the pop-up.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveSettingTimeVCListener;

import java.util.Date;

/**
 * View Controller Interface
 * 			( Time Setting Avandato Pop-up )
 */
public  interface PopupReserveSettingTimeVCInterface {


	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	void renewView();


	void notifyTouchListener(int clickIndex);

	/**
	 * Java picks this overload when the argument is a Date, so the chosen time reaches the
	 * listener without any conversion from an index.
	 */
	void notifyTouchListener( Date setDate );
	
	void setTouchListener(PopupReserveSettingTimeVCListener listener);
}
