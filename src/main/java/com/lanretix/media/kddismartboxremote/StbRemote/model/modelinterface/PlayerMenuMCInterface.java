/*
 * Controller-side player menu contract with only a destroyModel call.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * プレーヤー選択画面ModelController用Interface
 *

 */
public interface PlayerMenuMCInterface {
    void destroyModel();
}
