/*
 * Declares the controller contract for the recommendation view. It is bound to a
 * ScreenContentAbstract, can lay out and fill an advertisement area, and reports its category
 * position and index as ints.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;

/**
 * View Controller Interface
 */
public  interface RecommendVCInterface {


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

	void setScreen(ScreenContentAbstract screen);

	
	void setAdPadding();
	
	/**
	 * When needImage is false, the caller is asking for the advertisement without an image.
	 */
	void setAdvertisement(boolean needImage);

	/**
	 * This method is declared void, so any data it obtains is not returned to the caller.
	 */
	void getAdvertisementData();

	int getCategoryPosition();

	/**
	 * This value is separate from getCategoryPosition, and the two ints should not be mixed up.
	 */
	int getIndex();

}
