package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ProgramDetailUIVCListener;

/**
 * View Controller Interface
 */
public  interface ProgramDetailUIVCInterface {

    /**
     * Takes a listener type specific to the program-detail screen, and this interface does not
     * extend VCObservable.
     */
    void setTouchListener(ProgramDetailUIVCListener listener);
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#viewUpdate()
	 */
	void viewUpdate();
}
