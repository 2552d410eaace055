/*
 * Declares the controller contract for a web-view reservation screen. It loads a URL with post
 * data, passes key events in, and reports through a ReserveCSPVCListner.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.KeyEvent;
import android.view.View;

public interface ReserveCSPVCInterface{
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	void setListener(ReserveCSPVCListner listner);
	
	/**
	 * The boolean result tells the caller whether the web view dealt with the back key.
	 */
	boolean backKeyWebView();

	/**
	 * The postData string is sent together with the URL.
	 */
	void loadUrl(String url, String postData);

	void notifyPressKey(KeyEvent event);

}
