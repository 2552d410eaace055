/*
 * Declares a playback model's control side: starting contents, starting and stopping
 * playback-position retrieval, and teardown through destroyModel.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import java.io.Serializable;

public interface RecordPlayrMCInterface {

    Serializable getCreateKey();

    boolean requestContentsStart();
    void startGetPlaybackPosition();
    void stopGetPlaybackPosition();
    void destroyModel();
}
