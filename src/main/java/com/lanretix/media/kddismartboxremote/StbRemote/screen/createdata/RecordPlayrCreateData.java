/*
 * Serializable holder for a recording player screen. It holds the recording given at construction,
 * plus a started flag that begins false and is changed through setContentsStartStatus.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

import java.io.Serializable;

public class RecordPlayrCreateData implements Serializable {
	private DlnaRecordingInterface mContents;
	private boolean mIsStarted = false;
	
	public RecordPlayrCreateData (DlnaRecordingInterface dlnaRecording) {
		mContents = dlnaRecording;
	}

	public DlnaRecordingInterface getContents() {
		return mContents;
	}
	
	public void setContentsStartStatus(boolean isStarted){
		mIsStarted = isStarted;
	}
	
	public boolean isContentsStart(){
		return mIsStarted;
	}
}
