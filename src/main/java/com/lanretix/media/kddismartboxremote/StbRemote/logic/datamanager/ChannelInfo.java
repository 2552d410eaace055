/*
 * Pairs one broadcasting type code with its channel collection. It finds a channel in that
 * collection by the service, network and TS IDs read from a PEAKS-style URI, and orders instances
 * by the type's encoded value.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import androidx.annotation.NonNull;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.PeaksUri;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;

import java.util.Iterator;

/**
 * チャンネル情報クラス
 */

public class ChannelInfo implements Comparable<ChannelInfo> {
    /**
     * Package-visible so that compareTo can read another instance's code directly.
     */
    BroadcastingType.CODE code;

    /**
     * MW型のチャンネル配列情報
     */
    private ChannelsInterface channels;

    ChannelInfo(BroadcastingType.CODE code, ChannelsInterface channels) {
        this.code = code;
        this.channels = channels;
    }

    /**
     * 放送波種別取得
     *
     * @return 放送波種別
     */
    BroadcastingType.CODE getBroadcastingTypeCode() {
        return this.code;
    }

    /**
     * チャンネル情報取得
     *
     * @return チャンネル情報
     */
    public ChannelsInterface getChannels() {
        return channels;
    }

    /**
     * チャンネル情報設定
     *
     * @param channels チャンネル情報
     */
    public void setChannels(final ChannelsInterface channels) {
        this.channels = channels;
    }


    /**
     * チャンネルのUri(PEAKS生成Uri)からチャンネル情報を取得する
     *
     * @param channelUri PEAKS生成ユニークUri
     * @return Uriに一致したChannel情報、一致情報が無ければnull
     */
    ChannelInterface getChannelUli(final String channelUri) {
        ChannelInterface channel = null;

        // The three IDs are read once up front and compared against every channel in turn.
        PeaksUri uri = new PeaksUri(channelUri);

        int serviceID = uri.getServiceID();
        int networkID = uri.getNetworkID();
        int tsID = uri.getTsID();

        Iterator<ChannelInterface> iterator = this.channels.iterator();
        while (iterator.hasNext()) {
            final ChannelInterface ch = iterator.next();
            // 一項目でも違えば次のchannelへ進む
            if (!(serviceID == ch.getServiceId() && networkID == ch.getNetworkId() && tsID == ch.getTsId())) {
                continue;
            }

            channel = ch;

            // 全項目が一致したとき
            break;
        }
        return channel;
    }

    @Override
    public int compareTo(@NonNull final ChannelInfo channelInfo) {
        int compareResult = 0;
        // Sorts ascending by code.encode(). With this at 2 and the other at 5 the result is -1;
        // with the other equal at 2, or at 1, the result is 1, so 0 is never returned.
        if (channelInfo.code.encode() > this.code.encode()) {
            compareResult = -1;
        } else if (channelInfo.code.encode() <= this.code.encode()) {
            compareResult = 1;
        }
        return compareResult;
    }

    @Override
    public String toString() {
        return "(" + this.code + ", " + this.channels + ")";
    }

}
