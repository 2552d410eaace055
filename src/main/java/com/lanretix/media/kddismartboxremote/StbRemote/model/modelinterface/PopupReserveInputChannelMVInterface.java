/*
 * Declares no methods, so any class can implement it without adding members.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface PopupReserveInputChannelMVInterface {



}
