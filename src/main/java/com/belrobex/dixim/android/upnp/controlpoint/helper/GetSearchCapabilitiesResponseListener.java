package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Callback interface that receives GetSearchCapabilitiesResponseEvent results.
 */
public interface GetSearchCapabilitiesResponseListener extends EventListener {
    void onGetSearchCapabilitiesResponse(GetSearchCapabilitiesResponseEvent evt);
}
