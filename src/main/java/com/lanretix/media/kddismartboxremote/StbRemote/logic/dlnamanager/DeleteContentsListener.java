/*
 * Callbacks for a content-deletion request: completion, cancellation, and the list of object ids
 * that failed to delete.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import java.util.List;

public interface DeleteContentsListener {
    void onDeleteContentsListener(String udn, String objectId, int result, int requestMethod);
    void onDeleteContentsCancelListener(String udn, String objectId, int result, int requestMethod);
    void onDeleteContentsFailedListListener(String udn, String objectId, List<String> failedObjectId);
}
