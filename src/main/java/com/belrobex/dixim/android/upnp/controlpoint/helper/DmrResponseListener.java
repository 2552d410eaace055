/*
 * Receives the response events for player requests, with one method for each of set media,
 * playback action, position info, transport info and current transport actions.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface DmrResponseListener extends EventListener {
    void onPlayerSetMediaResponse(PlayerSetMediaResponseEvent evt);
    void onPlayerPlaybackActionResponse(PlayerPlaybackActionResponseEvent evt);
    void onPlayerGetPositionInfoResponse(PlayerGetPositionInfoResponseEvent evt);
    void onPlayerGetTransportInfoResponse(PlayerGetTransportInfoResponseEvent evt);
    void onGetCurrentTransportActions(GetCurrentTransportActionsEvent evt);
}
