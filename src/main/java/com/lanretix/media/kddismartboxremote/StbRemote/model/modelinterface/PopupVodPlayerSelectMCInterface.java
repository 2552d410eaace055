/*
 * Exposes only destroyModel, which takes no arguments and returns nothing.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface PopupVodPlayerSelectMCInterface {



    void destroyModel();
}
