/*
 * Implements both channel model interfaces with one method that has no effect, so the class
 * carries no state.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveChannelMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveChannelMVInterface;

public class PopupReserveChannelModel implements PopupReserveChannelMCInterface,
		PopupReserveChannelMVInterface {
	
	@Override
	public void initializeChannel() {
		// 何もしない
	}
	
}
