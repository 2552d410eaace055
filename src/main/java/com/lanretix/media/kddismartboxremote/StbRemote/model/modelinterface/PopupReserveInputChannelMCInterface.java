/*
 * Exposes one operation, initializeChannel, which takes no arguments and returns nothing.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface PopupReserveInputChannelMCInterface {


    /**
     * チャンネルを初期化する
     */
    void initializeChannel();

}
