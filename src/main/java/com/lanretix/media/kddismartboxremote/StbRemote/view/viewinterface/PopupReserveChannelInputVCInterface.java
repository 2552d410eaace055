package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

/**
 * View Controller Interface
 */
public  interface PopupReserveChannelInputVCInterface {
}
