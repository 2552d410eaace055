package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import java.util.EventListener;

/**
 * CATV地デジチャンネル取得通知イベントライブラリ.
 *
 */
public interface DataManagerChannelListener extends EventListener {
    /**
     * STB CATV局情報受領通知.
     *
     * @param uri チャンネル情報URI
     */
    void onCatvPFChannelReceived(final String uri);
}
