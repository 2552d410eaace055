/*
 * Callback interface through which AvtEvent transport state updates reach a listener.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface DmrEventListener extends EventListener {
    void onAvtEvent(AvtEvent evt);
}
