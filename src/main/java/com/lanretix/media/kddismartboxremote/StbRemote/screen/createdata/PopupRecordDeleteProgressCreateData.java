/*
 * Serializable request data wrapping one DlnaRecordingsInterface reference. The getter returns the
 * same reference given to the constructor, so later changes to that object show through it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;

import java.io.Serializable;

public class PopupRecordDeleteProgressCreateData implements Serializable {

	private static final long serialVersionUID = -3774878950167777254L;

	private DlnaRecordingsInterface mDlnaRecordings;

	public PopupRecordDeleteProgressCreateData(DlnaRecordingsInterface dlnaRecordings) {
		mDlnaRecordings = dlnaRecordings;
	}

	public DlnaRecordingsInterface getDlnaRecordings() {
		return mDlnaRecordings;
	}
}
