package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;

import java.util.EventListener;

/**
 * CATV PFチャンネルリスナー
 */
public interface CatvPFChannelListenerInterface extends EventListener {

    /**
     * ChcList/v1/get
     * 
     * @param process プロセス管理クラスのvalue
     * @param chList チャンネル情報リスト
     */
    void onCatvPFChannelListener(String process,
            ChannelsInterface chList);

}
