package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

/**
 * Response event for a position-info query that carries the requested ID for matching, an
 * ErrorType outcome, and the position, duration, track metadata and track URI of the current
 * track. All values are fixed by the constructor.
 */
public class PlayerGetPositionInfoResponseEvent extends EventObject {
    private static final long serialVersionUID = -8226466909009426902L;

    private int requestedId;
    private ErrorType type;
    private String position;
    private String duration;
    private String trackMetadata;
    private String trackUri;

    /**
     * Each string is kept exactly as supplied. Nothing here parses times or metadata, and no
     * argument is checked for null.
     */
    public PlayerGetPositionInfoResponseEvent(Object source, int requestedId, ErrorType type, String position, String duration, String trackMetadata, String trackUri) {
        super(source);
        this.requestedId = requestedId;
        this.type = type;
        this.position = position;
        this.duration = duration;
        this.trackMetadata = trackMetadata;
        this.trackUri = trackUri;
    }

    public int getRequestedId() {
        return this.requestedId;
    }

    public ErrorType getErrorType() {
        return this.type;
    }

    public String getPosition() {
        return this.position;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getTrackMetadata() {
        return this.trackMetadata;
    }

    public String getTrackUri() {
        return this.trackUri;
    }
}
