/*
 * Immutable event that carries a device's UDN, device type and location string to
 * DeviceManagerEventListener.onAllowJoin. All three values are fixed by the constructor and are
 * only read back through the getters.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

public class AllowJoinEvent extends EventObject {
    private static final long serialVersionUID = 1184874356614183573L;
    private final String udn;
    private final String deviceType;
    private final String location;

    public AllowJoinEvent(Object source, String udn, String deviceType, String location) {
        super(source);

        this.udn = udn;
        this.deviceType = deviceType;
        this.location = location;
    }

    public String getUdn() {
        return udn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLocation() {
        return location;
    }
}
