/*
 * Callback interface through which CdsEvent instances reach a consumer.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface CdsEventListener extends EventListener {
    void onCdsEvent(CdsEvent evt);
}
