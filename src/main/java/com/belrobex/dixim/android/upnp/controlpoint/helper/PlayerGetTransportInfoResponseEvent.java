package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

/**
 * Response event for a transport-info query that carries the requested ID for matching, an
 * ErrorType outcome, and the transport state, status and speed strings, all fixed by the
 * constructor.
 */
public class PlayerGetTransportInfoResponseEvent extends EventObject {
    private static final long serialVersionUID = 2130266262907905408L;

    private int requestedId;
    private ErrorType type;
    private String state;
    private String status;
    private String speed;

    /**
     * The strings are stored unparsed, so listeners compare them as the raw text they were built
     * with.
     */
    public PlayerGetTransportInfoResponseEvent(Object source, int requestedId, ErrorType type, String state, String status, String speed) {
        super(source);
        this.requestedId = requestedId;
        this.type = type;
        this.state = state;
        this.status = status;
        this.speed = speed;
    }

    public int getRequestedId() {
        return this.requestedId;
    }

    public ErrorType getErrorType() {
        return this.type;
    }

    public String getState() {
        return this.state;
    }

    public String getStatus() {
        return this.status;
    }

    public String getSpeed() {
        return this.speed;
    }
}
