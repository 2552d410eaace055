/*
 * Callback interface that receives GetProtocolInfoEvent responses.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface GetProtocolInfoEventListener extends EventListener {
    void onGetProtocolInfoResponse(GetProtocolInfoEvent evt);
}
