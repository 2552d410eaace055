package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;

import java.io.Serializable;

/**
 * EPGリクエスト時のパラメータ管理用
 */
public class EpgRequestParam implements Serializable {

    /** シリアライズID */
    private static final long serialVersionUID = 553246300826633765L;

    /** 保持キー */
    private String mKey;


    /** 対象チャンネル */
    private ChannelInterface mChannel;


    /**
     * コンストラクタ
     *
     * @param key データを保持するキー
     * @param channel 対象チャンネル
     */
    EpgRequestParam(String key, ChannelInterface channel) {
        mKey = key;
        mChannel = channel;
    }

    /**
     * キーを返す
     *
     * @return 保持キー
     */
    public String getKey() {
        return mKey;
    }


    /**
     * 対象チャンネルを返す
     *
     * @return 対象チャンネル
     */
    public ChannelInterface getChannel() {
        return mChannel;
    }

    /**
     * キーを設定する
     *
     * @param key 保持キー
     */
    public void setKey(String key) {
        mKey = key;
    }

    /**
     * 対象チャンネルを設定する
     *
     * @param channel 対象チャンネル
     */
    public void setChannel(ChannelInterface channel) {
        mChannel = channel;
    }

}
