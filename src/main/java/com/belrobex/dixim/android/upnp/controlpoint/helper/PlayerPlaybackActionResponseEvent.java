package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

/**
 * Response event for a playback action that carries only the requested ID for matching and an
 * ErrorType outcome.
 */
public class PlayerPlaybackActionResponseEvent extends EventObject {
    private static final long serialVersionUID = 2960473862437743114L;

    /**
     * The constructor always replaces the NONE initializer, so a null type argument stays null.
     */
    private ErrorType type = ErrorType.NONE;
    private int requestedId;

    public PlayerPlaybackActionResponseEvent(Object source, int requestedId, ErrorType type) {
        super(source);
        this.requestedId = requestedId;
        this.type = type;
    }

    public ErrorType getErrorType() {
        return this.type;
    }

    public int getRequestedId() {
        return this.requestedId;
    }
}
