package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.RecommendVodListVCListener;

/**
 * View Controller Interface
 */
public  interface RecommendVodListVCInterface {

    /**
     * This interface does not extend VCObservable; the listener type is specific to the VOD list.
     */
    void setTouchListener(RecommendVodListVCListener listener);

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
}
