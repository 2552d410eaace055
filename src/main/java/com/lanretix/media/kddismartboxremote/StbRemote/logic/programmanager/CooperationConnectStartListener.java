package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

/**
 * STB連携接続開始ＩＦ供給リスナー
 */
public interface CooperationConnectStartListener {

    /**
     * STB連携接続開始通知
     */
    public abstract void onRequestConnectionStart();
}
