/*
 * Carries a popup's boolean result, fixed at construction, plus a message id that can be set
 * afterwards.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

public class CommonPopReturnData implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays -1 until setMessageId is called.
	 */
	private int mMessageId = -1;

	private boolean mCheck;

	public CommonPopReturnData (boolean check) {
		mCheck = check;
	}

	public boolean getCheck() {
		return mCheck;
	}

	public void setMessageId(int messageId) {
		this.mMessageId = messageId;
	}

	public int getMessageId() {
		return mMessageId;
	}
}
