/*
 * Serializable holder for a network-selection popup that carries a list of broadcasting types
 * together with one chosen type, both stored exactly as passed.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;

import java.io.Serializable;
import java.util.ArrayList;

public class PopupSelectNetworkCreateData implements Serializable {
	private static final long serialVersionUID = 2474849072910275868L;

	private BroadcastingType.CODE mBroadcast;

	/**
	 * Kept by reference, and getBroadcastList returns that same list. Nothing here checks that
	 * mBroadcast appears in it.
	 */
	private ArrayList<BroadcastingType.CODE> mBroadcastList;

    public PopupSelectNetworkCreateData(ArrayList<BroadcastingType.CODE> broadcastList,
			BroadcastingType.CODE broadcast) {
		mBroadcast = broadcast;
		mBroadcastList = broadcastList;
	}

	public BroadcastingType.CODE getBroadcast() {
		return mBroadcast;
	}

	public ArrayList<BroadcastingType.CODE> getBroadcastList() {
		return mBroadcastList;
	}
}
