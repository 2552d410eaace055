/*
 * Serializable holder for a record list screen with a single flag. The flag is false by default
 * and can be changed only through setIsSelfDmsOnly.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

public class RecordListCreateData implements Serializable {
	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = 1L;

	private boolean mSelfDmsOnlyFlag = false;


	public RecordListCreateData() {

	}

	public boolean isSelfDmsOnly(){
		return mSelfDmsOnlyFlag;
	}

	public void setIsSelfDmsOnly(boolean b){
		mSelfDmsOnlyFlag = b;
	}
}
