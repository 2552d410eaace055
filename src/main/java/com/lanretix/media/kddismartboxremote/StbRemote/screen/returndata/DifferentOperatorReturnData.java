/*
 * Wraps a single boolean result from a popup; it is fixed at construction and exposed read-only
 * through getCheck.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

public class DifferentOperatorReturnData implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private boolean mCheck;

	public DifferentOperatorReturnData (boolean check) {
		mCheck = check;
	}

	public boolean getCheck() {
		return mCheck;
	}
}
