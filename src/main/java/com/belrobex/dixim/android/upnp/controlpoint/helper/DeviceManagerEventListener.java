/*
 * Callbacks for device allow-join, join and leave events, where only onAllowJoin returns a value,
 * an int.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface DeviceManagerEventListener extends EventListener {
    int onAllowJoin(AllowJoinEvent evt);
    void onJoin(JoinEvent evt);
    void onLeave(LeaveEvent evt);
}
