/*
 * Event passed to CdsEventListener.onCdsEvent with a device UDN plus a system update ID and a
 * container update ID string. The constructor stores all three as given, and nothing here parses
 * them, so listeners get the raw text.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

public class CdsEvent  extends EventObject {
    private static final long serialVersionUID = 9147756112961651469L;
    private String udn;
    private String systemUpdateId;
    private String containerUpdateIds;

    public CdsEvent(Object source, String udn, String systemUpdateId, String containerUpdateIds) {
        super(source);
        this.udn = udn;
        this.systemUpdateId = systemUpdateId;
        this.containerUpdateIds = containerUpdateIds;
    }

    public String getUdn() {
        return this.udn;
    }

    public String getSystemUpdateId() {
        return this.systemUpdateId;
    }

    public String getContainerUpdateIds() {
        return this.containerUpdateIds;
    }
}
