package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Receives the response events for volume and mute get and set requests, with one callback per
 * action.
 */
public interface RcsResponseListener extends EventListener {
    void onGetVolumeResponse(GetVolumeResponseEvent evt);
    void onSetVolumeResponse(SetVolumeResponseEvent evt);
    void onGetMuteResponse(GetMuteResponseEvent evt);
    void onSetMuteResponse(SetMuteResponseEvent evt);
}
