/*
 * Holds the parameters of one program request: a key, the target channel, a time and a DBResult.
 * All four fields are final and set once by the constructor, and the class is marked Serializable.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * プログラムリクエスト時のパラメータ管理用
 */
class RequestProgram implements Serializable {
    /** シリアライズID */
    private static final long serialVersionUID = -3029755595206949268L;

    /** 保持キー */
    final String key;

    /** 対象チャンネル */
    final ChannelInterface channel;

    /** 時刻 */
    final Date time;

    final DBResult dbProgram;

    /**
     * コンストラクタ
     */
    RequestProgram(String key, ChannelInterface channel, Date time, DBResult dbProgram) {
        this.key = key;
        this.channel = channel;
        this.time = time;
        this.dbProgram = dbProgram;
    }
}
