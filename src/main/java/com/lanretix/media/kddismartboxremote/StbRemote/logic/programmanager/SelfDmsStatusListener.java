package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

/**
 * セルフDMS状況通知のコールバックインターフェース
 */

public interface SelfDmsStatusListener {
    /**
     * セルフDMSの起動状態取得完了のコールバック
     * @param isSelfDmsIsRunning セルフDMSの起動状態 true:起動中 false:停止中
     * @param isSelfDmsStatusAbled セルフDMSの対応状態 true:対応 false:未対応
     */
    void onNotifySelfDmsStatus(boolean isSelfDmsIsRunning, boolean isSelfDmsStatusAbled);
}
