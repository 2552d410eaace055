/*
 * Wraps one boolean outcome, fixed when constructed, which a screen reads back through getCheck.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

public class ParentalUnlockReturnData implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean mCheck;

	public ParentalUnlockReturnData (boolean check) {
		mCheck = check;
	}

	public boolean getCheck() {
		return mCheck;
	}
}
