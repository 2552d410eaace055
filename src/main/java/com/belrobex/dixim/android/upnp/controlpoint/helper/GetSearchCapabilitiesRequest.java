package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Holds the GetSearchCapabilitiesResponseListener to notify when a search-capabilities response
 * arrives. It is set once at construction.
 */
public class GetSearchCapabilitiesRequest {
    private GetSearchCapabilitiesResponseListener listener;

    public GetSearchCapabilitiesRequest(GetSearchCapabilitiesResponseListener listener) {
        this.listener = listener;
    }

    public GetSearchCapabilitiesResponseListener getListener() {
        return this.listener;
    }
}
