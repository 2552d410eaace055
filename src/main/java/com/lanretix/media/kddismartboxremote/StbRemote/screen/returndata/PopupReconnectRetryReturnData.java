/*
 * Holds a single boolean result, set in the constructor and returned by getCheck; there is no
 * setter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

public class PopupReconnectRetryReturnData implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean mCheck;

	public PopupReconnectRetryReturnData (boolean check) {
		mCheck = check;
	}

	public boolean getCheck() {
		return mCheck;
	}
}
