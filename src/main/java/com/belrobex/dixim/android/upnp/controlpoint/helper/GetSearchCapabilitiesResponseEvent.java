package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

/**
 * Response event for a search-capabilities query that pairs the requested ID with an ErrorType,
 * the device UDN and the capabilities string. Listeners match it to their request by
 * getRequestedId.
 */
public class GetSearchCapabilitiesResponseEvent extends EventObject {
    private static final long serialVersionUID = 8814280903647324652L;

    private String udn;
    private int requestedId;
    private ErrorType errorType;
    private String searchCapabilities;

    /**
     * Values are stored as given, with no validation or defaults, so null arguments reach
     * listeners unchanged.
     */
    public GetSearchCapabilitiesResponseEvent(Object source, int requestedId, ErrorType errorType, String udn, String searchCapabilities) {
        super(source);
        this.requestedId = requestedId;
        this.errorType = errorType;
        this.udn = udn;
        this.searchCapabilities = searchCapabilities;
    }

    public int getRequestedId() {
        return requestedId;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getUdn() {
        return udn;
    }

    public String getSearchCapabilities() {
        return searchCapabilities;
    }
}
