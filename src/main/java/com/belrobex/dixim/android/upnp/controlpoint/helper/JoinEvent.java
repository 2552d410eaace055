/*
 * Immutable event that reports a device's UDN, device type and location string to
 * DeviceManagerEventListener.onJoin. The constructor fixes the values and the getters read them
 * back.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

public class JoinEvent  extends EventObject {
    private static final long serialVersionUID = -6545736354031301564L;
    private final String udn;
    private final String deviceType;
    private final String location;

    public JoinEvent(Object source, String udn, String deviceType, String location) {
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
