package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;

/**
 * Observed by the listener that responds to the user-operation information.
 */
public interface VCObservable {

	/**
	 * Configuring a listener class that handles the callback of the user operation information.
	 * 
	 * @param listener
	 * 			the listener which implements the VCListener
	 * @return void 
	 * 			none
	 */
	void setTouchListener(VCListener listener);

	/**
	 * Notify the listener of the user operation.
	 * 
	 * @param id
	 * 			uniqe ID of the focused View
	 * @return void 
	 * 			none
	 */
	void notifyTouchListener(int id);

	/**
	 * Carries both the next and the previous screen IDs, so the receiver can tell where the
	 * transition comes from.
	 */
	void notifyTouchListener(ScreenIdType.CODE nextScreenID, ScreenIdType.CODE previousScreenID);

}
