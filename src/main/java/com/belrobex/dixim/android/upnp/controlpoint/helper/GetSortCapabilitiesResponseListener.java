package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Callback interface that receives GetSortCapabilitiesResponseEvent results.
 */
public interface GetSortCapabilitiesResponseListener extends EventListener {
    void onGetSortCapabilitiesResponse(GetSortCapabilitiesResponseEvent evt);
}
