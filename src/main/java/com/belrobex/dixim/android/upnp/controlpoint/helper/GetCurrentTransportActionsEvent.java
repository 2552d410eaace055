/*
 * Response event for a current-transport-actions query that carries the requested ID for matching,
 * an ErrorType outcome and the possible actions as an int. All values are fixed by the
 * constructor.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

public class GetCurrentTransportActionsEvent extends EventObject {
    private static final long serialVersionUID = -6229730775919439155L;

    private int requestedId;
    private ErrorType errorType;
    /**
     * Stored exactly as the caller passed it; nothing here decodes the int.
     */
    private int possibleAction;

    public GetCurrentTransportActionsEvent(Object source, int requestedId, ErrorType errorType, int possibleAction) {
        super(source);

        this.requestedId = requestedId;
        this.errorType = errorType;
        this.possibleAction = possibleAction;
    }

    public int getRequestedId() {
        return this.requestedId;
    }

    public ErrorType getErrorType() {
        return this.errorType;
    }

    public int getPossibleAction(){
        return this.possibleAction;
    }
}
