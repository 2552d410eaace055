package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;

/**
 * View Controller Interface (Record List Section)
 */
public  interface RecordListVCInterface extends CommonVCObservable {

	/**
	 * Sets the title text shown for the record list section.
	 */
	void setScreenTitle( String title );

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

	/* Folder switch times */
	void moveFolder(boolean isGoBack, String moveFolder, String moveName, String moveEtarget);

	/* Delete the list data */
	void clearPageView();
	
	/* Get DLNA program list */
	void onGetDlnaProgramList(DlnaRecordingsInterface recordings);

	/**
	 * Refreshes the list after dubbing state changes, without reloading the recordings.
	 */
	void listviewUpdateDubbing();

	/**
	 * The listener type extends CommonVCListener, which adds the three record-touch callbacks.
	 */
	void setTouchListener(RecordListVCListener listener);
}
