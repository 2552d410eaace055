package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Receives the upload profiles result for one device.
 */
public interface GetDlnaUploadProfilesEventListener extends EventListener {
    void onGetDlnaUploadProfilesResponse(GetDlnaUploadProfilesEvent evt);
}
