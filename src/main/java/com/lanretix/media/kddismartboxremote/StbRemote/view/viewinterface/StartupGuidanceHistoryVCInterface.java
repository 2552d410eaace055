/*
 * Declares the controller contract for the startup-guidance history screen, which shows a web
 * view. Because it extends VCObservable, implementers must also supply its touch-listener methods,
 * together with a separate StartupGuidanceHistoryVCListener setter and key handling.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.StartupGuidanceHistoryVCListener;

/**
 * View Controller Interface
 */
public  interface StartupGuidanceHistoryVCInterface extends VCObservable{


	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#viewUpdate()
	 */
	void viewUpdate();

	/**
	 * This listener is separate from the VCListener that the inherited setTouchListener takes.
	 */
	void setStartupGuidanceHistoryVCListener(StartupGuidanceHistoryVCListener listener);

	/**
	 * The boolean result tells the caller whether the back key was used inside the web view.
	 */
	boolean backKeyWebView();

	void notifyPressKey(KeyEvent event);

}
