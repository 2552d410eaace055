/*
 * Event reporting the result of one set-volume request, pairing the id of the request it answers
 * with its ErrorType; both values are set once in the constructor.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

public class SetVolumeResponseEvent extends EventObject {
	
	private static final long serialVersionUID = 2858242572312827433L;
	/**
	 * The constructor always overwrites this, so the NONE default never survives; a null argument
	 * stays null.
	 */
	private ErrorType type = ErrorType.NONE;
	private int requestedId;
	
	public SetVolumeResponseEvent(Object source, int requestedId, ErrorType type) {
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
