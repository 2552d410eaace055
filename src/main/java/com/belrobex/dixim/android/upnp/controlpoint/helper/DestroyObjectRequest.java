/*
 * Holds the DestroyObjectResponseListener to notify about a destroy-object response. The listener
 * is fixed at construction, and nothing checks it for null.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

public class DestroyObjectRequest {
    private DestroyObjectResponseListener listener;

    public DestroyObjectRequest(DestroyObjectResponseListener listener) {
        this.listener = listener;
    }

    public DestroyObjectResponseListener getListener() {
        return this.listener;
    }
}
