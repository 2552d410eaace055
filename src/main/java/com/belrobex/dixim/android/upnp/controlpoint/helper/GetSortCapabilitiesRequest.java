package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Holds the GetSortCapabilitiesResponseListener to notify when a sort-capabilities response
 * arrives. It is set once at construction.
 */
public class GetSortCapabilitiesRequest {
    private GetSortCapabilitiesResponseListener listener;

    public GetSortCapabilitiesRequest(GetSortCapabilitiesResponseListener listener) {
        this.listener = listener;
    }

    public GetSortCapabilitiesResponseListener getListener() {
        return this.listener;
    }
}
