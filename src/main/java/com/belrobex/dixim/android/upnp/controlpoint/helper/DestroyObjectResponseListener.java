/*
 * Callback interface that receives DestroyObjectResponseEvent results for destroy-object requests.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface DestroyObjectResponseListener extends EventListener {
    void onDestroyObjectResponse(DestroyObjectResponseEvent evt);
}
