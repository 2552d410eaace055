/*
 * Callbacks for a dubbing or move request: one when it starts for a device, and one with the
 * result and the details of the inserted object.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

public interface DubbingMoveResponseListener {
    void onNotifyDubbingMoveResponse(boolean success, int result, String udn, String objectId, String insertedObject, String title, int requestMethod);

    void onNotifyDubbingMoveStart(String udn);
}
