/*
 * Controller-side video site menu contract with only a destroyModel call.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * ビデオサイト選択画面ModelController用Interface
 *

 */
public interface PlayerMenuVideoSiteMCInterface {
    void destroyModel();
}
