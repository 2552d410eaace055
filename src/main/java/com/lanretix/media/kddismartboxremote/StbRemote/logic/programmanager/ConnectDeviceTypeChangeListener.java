package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

/**
 * スマートTV非対応タイプ変更通知リスナー
 */
public interface ConnectDeviceTypeChangeListener {

    /**
     * StbRemote追加機能切り替え通知
     */
    abstract public void onNotifyChangeConnectDeviceType();
}
