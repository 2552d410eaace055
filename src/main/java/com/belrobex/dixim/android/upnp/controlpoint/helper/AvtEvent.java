/*
 * Event that carries one transport state string to DmrEventListener.onAvtEvent. The constructor
 * sets the value once and getTransportState returns it unchanged.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

public class AvtEvent extends EventObject {
    private static final long serialVersionUID = 3033246495786335464L;

    private String transportState;

    public AvtEvent(Object source, String state) {
        super(source);
        this.transportState = state;
    }

    public String getTransportState() {
        return this.transportState;
    }
}
