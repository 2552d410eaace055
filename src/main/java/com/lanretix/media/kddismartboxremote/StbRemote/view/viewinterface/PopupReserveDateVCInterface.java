package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

/**
 * View Controller Interface
 * 			( Select the date to make an automatic reservation Avandato Pop-up )
 */
public  interface PopupReserveDateVCInterface extends CommonVCObservable {

	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();
	
	/**
	 * Returns the index held by the view controller; it is an int with no range stated here.
	 */
	int getIndex();
	
	/**
	 * The method name is spelled this way; implementations and callers must match it exactly.
	 */
	void setFoucus();

	/**
	 * This overload carries only the transition screen ID; the two-argument form below also passes
	 * an index to update.
	 */
	void viewUpdate(ScreenIdType.CODE hasTransitionID);
	
	/**
	 * Together with keyDown, this moves the selection one step from key input rather than touch.
	 */
	void keyUp();
	
	/**
	 * Counterpart of keyUp, moving the selection the other way.
	 */
	void keyDown() ;

	/**
	 * Differs from the one-argument form by also passing the index of the entry to refresh.
	 */
	void viewUpdate(ScreenIdType.CODE transitionID, int updateIndex);
}
