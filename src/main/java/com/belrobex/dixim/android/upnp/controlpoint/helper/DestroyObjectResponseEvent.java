package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

/**
 * Result event for a destroy-object request that pairs the int ID of the request it answers with
 * its ErrorType outcome. Listeners get it through DestroyObjectResponseListener and match it to
 * their own request by getRequestedId.
 */
public class DestroyObjectResponseEvent extends EventObject {
    private static final long serialVersionUID = -1934835425753491739L;

    private int requestedId;
    private ErrorType errorType;

    public DestroyObjectResponseEvent(Object source, int requestedId, ErrorType errorType) {
        super(source);
        this.requestedId = requestedId;
        this.errorType = errorType;
    }

    public int getRequestedId() {
        return this.requestedId;
    }

    public ErrorType getErrorType() {
        return this.errorType;
    }
}
