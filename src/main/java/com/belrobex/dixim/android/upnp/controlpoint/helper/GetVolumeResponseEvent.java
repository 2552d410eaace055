package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

/**
 * Response event for a volume query that pairs the requested ID and an ErrorType outcome with the
 * current volume as an int, all fixed at construction.
 */
public class GetVolumeResponseEvent extends EventObject {
    private static final long serialVersionUID = -5779614926980729828L;

    /**
     * The constructor always replaces the NONE initializer, so a null type argument stays null.
     */
    private ErrorType type = ErrorType.NONE;
    private int requestedId;
    private int currentVolume;

    public GetVolumeResponseEvent(Object source, int requestedId, ErrorType type, int currentVolume) {
        super(source);
        this.requestedId = requestedId;
        this.type = type;
        this.currentVolume = currentVolume;
    }

    public ErrorType getErrorType() {
        return this.type;
    }

    public int getRequestedId() {
        return this.requestedId;
    }

    public int getCurrentVolume() {
        return this.currentVolume;
    }

}
