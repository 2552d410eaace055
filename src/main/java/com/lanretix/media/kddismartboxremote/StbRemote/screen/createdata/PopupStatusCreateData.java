/*
 * Serializable holder for a status popup's message string. The constructor goes through
 * setMessage, so the text can also be replaced after the holder is built.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

public class PopupStatusCreateData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mMessage;

	public PopupStatusCreateData(String message) {
		setMessage(message);
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}
}
