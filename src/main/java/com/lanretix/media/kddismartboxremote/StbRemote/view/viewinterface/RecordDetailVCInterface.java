package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

/**
 * View Controller Interface
 */
public interface RecordDetailVCInterface extends CommonVCObservable {

	/**
	 * Overridden method for discarding the view controller.
	 * 
	 * @return void  none
	 */
	void destroyView();

	/**
	 * Overridden view controller to return a View object.
	 * 
	 * @return View View
	 */
	View getView();

	/**
	 * The listener type is declared in this package and extends CommonVCListener, unlike the
	 * screeninterface listeners used elsewhere.
	 */
	void setTouchListener(RecordDetailVCListener listener);

	/**
	 * Dubbing STATUS Change
	 */
	void dubbingIndication();

	/**
	 * Setting Dubbing Status
	 */
	boolean dubbingState();

	/**
	 * Dubbing progress change
	 * @param rate ProgressRate
	 * @param yet ByteMoveSize
	 */
	void dubbingAdvanceRate(int rate, long yet);

	/**
	 * True shows the dubbing progress display and false hides it.
	 */
	void setDubbingAdvanceVisible(boolean isEnable);

	/**
	 * Completion of Dubbing
	 */
	void dubbingAdvanceStop();

	/**
	 * Dubbing Success
	 */
	void dubbingAdvanceSuccess();

	/**
	 * The error outcome, alongside dubbingAdvanceStop and dubbingAdvanceSuccess.
	 */
	void dubbingAdvanceError();

	/**
	 * Declared here directly because this interface extends CommonVCObservable, not VCInterface.
	 */
	void viewUpdate();

	/**
	 * Takes no argument, so which buttons show is decided from the controller's own state.
	 */
	void setRecordDetailButtonDisplay();
}//end
