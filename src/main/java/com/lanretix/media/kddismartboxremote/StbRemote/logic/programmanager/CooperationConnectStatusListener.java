package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;

/**
 * STB連携接続状態ＩＦ供給リスナー
 */
public interface CooperationConnectStatusListener {

    /**
     * STB連携接続状態更新通知
     * @param cooperationStatus STB連携接続状態
     */
    public abstract void onUpdateConnectionStatus(CooperationStatus cooperationStatus);

    /**
     * STB連携接続状態Disconnect通知
     */
    public abstract void onDisconnect();
}
