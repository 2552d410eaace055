package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;

/**
 * View Controller listener
 */
public interface RecordDetailVCListener extends CommonVCListener{

	/**
	 * Called on completion of go back.
	 * 
	 * @return void  none
	 */
	void onTouchBack();
	
	/**
	 * Callback to change recording status dubbing
	 * 
	 * @return void  none
	 */
	void onDubbingStatus();

	/**
	 * Asks the listener to move to the record player screen. It inherits the CommonVCListener
	 * callbacks.
	 */
	void onTransitionRecordPlayer();
}
