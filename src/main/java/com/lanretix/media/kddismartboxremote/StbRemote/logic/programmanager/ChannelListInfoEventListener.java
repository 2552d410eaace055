package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;

/**
 * スマートBOX選局通信結果通知リスナー
 */
public interface ChannelListInfoEventListener {

    /**
     * 番組配信サーバとの通信完了したことを通知する
     * @param code 結果コード
     * @param cannels スマートBOX選局通信結果
     */
    abstract public void onChannelListComplete(ProgramManagerResult.CODE code, ChannelsInterface cannels);

}
