/*
 * Stores a ChannelsInterface and a ChannelInterface given together at construction and returns
 * them through getChannelList and getChannel. Nothing here checks that the channel belongs to the
 * list, and either value may be null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;

import java.io.Serializable;

public class PopupReserveChannelCreateData implements Serializable{
	/** 予約チャンネル絞込みPOPUP用要求データクラス.  */
	private static final long serialVersionUID = 2459657650473209746L;
	private ChannelsInterface mChannnelList;
	private ChannelInterface mChannel;

	public PopupReserveChannelCreateData(ChannelsInterface channnelList, ChannelInterface channel ){
		mChannnelList = channnelList;
		mChannel = channel;
	}

	public ChannelsInterface getChannelList() {
		return mChannnelList;
	}

	public ChannelInterface getChannel() {
		return mChannel;
	}
}
