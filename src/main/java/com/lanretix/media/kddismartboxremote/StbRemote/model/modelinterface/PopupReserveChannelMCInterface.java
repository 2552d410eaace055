/*
 * Controller side declares only initializeChannel for the reserve channel popup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * ModelControllerのInterfaceクラス<br>
 *
 *
 */
public interface PopupReserveChannelMCInterface {

    void initializeChannel();

}
