/*
 * Immutable bundle of the udn, object id, request method and uuid for one content-deletion
 * request; the constructor sets them once.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

class DeleteContentsJob {
    final String udn;
    final String objectId;
    final int requestMethod;
    final String uuid;

    DeleteContentsJob(final String udn, final String objectId, final int requestMethod, final String uuid) {
        this.udn = udn;
        this.objectId = objectId;
        this.requestMethod = requestMethod;
        this.uuid = uuid;
    }
}
