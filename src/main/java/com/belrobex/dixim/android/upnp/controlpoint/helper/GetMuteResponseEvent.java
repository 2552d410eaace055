package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

/**
 * Response event for a mute query that pairs the requested ID and an ErrorType outcome with the
 * current mute flag, all fixed at construction.
 */
public class GetMuteResponseEvent extends EventObject {
    private static final long serialVersionUID = 6542759653685568419L;

    /**
     * The constructor always replaces the NONE initializer, so a null type argument stays null.
     */
    private ErrorType type = ErrorType.NONE;
    private int requestedId;
    private boolean currentMute;

    public GetMuteResponseEvent(Object source, int requestedId, ErrorType type, boolean currentMute) {
        super(source);
        this.requestedId = requestedId;
        this.type = type;
        this.currentMute = currentMute;
    }

    public ErrorType getErrorType() {
        return this.type;
    }

    public int getRequestedId() {
        return this.requestedId;
    }

    public boolean getCurrentMute() {
        return this.currentMute;
    }
}
