/*
 * Callback pair for device discovery: a join reports the UDN, descriptive device fields and a
 * result code, while a leave reports only the UDN.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

public interface RequestDiscoveryDeviceResponseListenerInterface {
    void onRequestDiscoveryJoinResponse(String udn, String friendlyName, String manufacturer, String modelName, String serialNumber, ProgramManagerResult.CODE code);
    void onRequestDiscoveryLeaveResponse(String udn);
}
