/*
 * Declares the callbacks a record-list controller uses to report which DLNA recording was tapped,
 * with separate entries for play, dubbing and detail.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;

/** 
 * View Controller Listener 
 */
public interface RecordListVCListener extends CommonVCListener{

    void onGetTouch( DlnaRecordingInterface selectRecord );
	
	/**
	 * The final on the parameter places no constraint on callers.
	 */
	void onGetTouchDubbing( final DlnaRecordingInterface selectRecord);

    void onGetTouchDetail(final DlnaRecordingInterface selectRecord);
}
