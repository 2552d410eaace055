package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

/**
 * View Controller Interface
 */
public  interface VCInterface extends VCObservable {

	/**
	 * Overridden method for discarding the view controller.
	 * 
	 * @return void 
	 * 			none
	 */
	void destroyView();

	/**
	 * Overridden method for getting the View.
	 * 
	 * @return View 
	 * 			view
	 */
	View getView();


	/**
	 * Overridden view controller to update the view.
	 * 
	 * @return void 
	 * 			none
	 */
	void viewUpdate();
}
