package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupSelectNetworkVCListener;

/**
 * View Controller Interface
 * 			(broadcast type Avandato Pop-up )
 */
public  interface PopupSelectNetworkVCInterface {

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();

	/**
	 * Rebuilds the view for the given broadcasting type. The final modifier only affects
	 * implementations.
	 */
	void renewView(final BroadcastingType.CODE themeID);

	
	/**
	 * The listener type is specific to this popup.
	 */
	void setTouchListener(PopupSelectNetworkVCListener listener);


	/**
	 * Passes the clicked item as an int index.
	 */
	void notifyTouchListener(int clickIndex);

}//end
