/*
 * Static bridges forwarding Object-typed add and get calls to the typed overloads of
 * ChannelsInterface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

/**
 * インターフェースのメソッド呼び出しを委譲するヘルパー。
 */
public final /* synthetic */ class ChannelsInterface$_CC {
    public static /* synthetic */ boolean $default$add(ChannelsInterface channelsInterface, Object element) {
        // A non-ChannelInterface element fails here with ClassCastException before add runs.
        return channelsInterface.add((ChannelInterface) element);
    }

    public static /* synthetic */ Object $default$get(ChannelsInterface channelsInterface, int index) {
        return channelsInterface.get(index);
    }
}
