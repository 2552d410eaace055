/*
 * Event reporting the result of one set-mute request: the id of the request it answers and its
 * ErrorType, both set once in the constructor.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

public class SetMuteResponseEvent extends EventObject {
	private static final long serialVersionUID = 6325304758786698353L;
	/**
	 * The constructor always overwrites this NONE default, so passing null leaves the field null.
	 */
	private ErrorType type = ErrorType.NONE;
	private int requestedId;
	
	public SetMuteResponseEvent(Object source, int requestedId, ErrorType type) {
		super(source);
		this.requestedId = requestedId;
		this.type = type;
	}

	public ErrorType getErrorType() {
		return type;
	}

	public int getRequestedId() {
		return requestedId;
	}
}
