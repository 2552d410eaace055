/*
 * Serializable request data holding one recording mode code, fixed at construction and returned
 * unchanged by getRecordMode; there is no setter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;

import java.io.Serializable;

/**<br>
 * 子クラスで保持数が多い場合は Serializable を置き換えるのも有効<br>
 * 
 */
public class PopupRecordModeSelectCreateData implements Serializable {

	private static final long serialVersionUID = 1L;

	// Data
	private RecordingModeType.CODE mRecMode;

	public PopupRecordModeSelectCreateData(RecordingModeType.CODE recMode) {
		mRecMode = recMode;
	}

	public RecordingModeType.CODE getRecordMode() {
		return mRecMode;
	}
}
