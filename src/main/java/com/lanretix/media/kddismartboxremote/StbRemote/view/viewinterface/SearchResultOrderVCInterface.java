/*
 * Declares the controller contract for the search-result ordering view. It binds to a
 * ScreenContentAbstract, exposes its View and redraws on request.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;

/**
 * View Controller Interface
 */
public  interface SearchResultOrderVCInterface {

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	/**
	 * Binds the ScreenContentAbstract the view works with.
	 */
	void setScreen(ScreenContentAbstract screen);

	void viewUpdate();
}
