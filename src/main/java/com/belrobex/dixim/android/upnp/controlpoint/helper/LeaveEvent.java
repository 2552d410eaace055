package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

/**
 * Event that carries only the UDN of the device reported to DeviceManagerEventListener.onLeave.
 */
public class LeaveEvent extends EventObject {
    private static final long serialVersionUID = 7838934549584272165L;
    private String udn;

    public LeaveEvent(Object source, String udn) {
        super(source);
        this.udn = udn;
    }

    public String getUdn() {
        return udn;
    }
}
