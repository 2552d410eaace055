/*
 * Carries the broadcasting network code chosen in a popup as a serializable result object; the
 * code is set only in the constructor and then only read.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;

import java.io.Serializable;

public class PopupSelectNetworkRturndata implements Serializable {
	
	private static final long serialVersionUID = 1304788449746597521L;

	/**
	 * Holds exactly what the constructor received, so a null argument makes getBroadcast return
	 * null.
	 */
	private BroadcastingType.CODE mBroadcast = null;
	
	public PopupSelectNetworkRturndata(BroadcastingType.CODE broadcast) {
		mBroadcast = broadcast;
	}

	public BroadcastingType.CODE getBroadcast() {
		return mBroadcast;
	}
}
