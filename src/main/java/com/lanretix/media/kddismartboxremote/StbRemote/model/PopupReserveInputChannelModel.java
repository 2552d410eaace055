/*
 * Satisfies the channel-input popup's model interfaces without keeping any state: the constructor
 * and initializeChannel have empty bodies.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveInputChannelMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveInputChannelMVInterface;

public class PopupReserveInputChannelModel implements PopupReserveInputChannelMCInterface, PopupReserveInputChannelMVInterface {
	public PopupReserveInputChannelModel() {

	}

	@Override
	public void initializeChannel() {
	}

}
