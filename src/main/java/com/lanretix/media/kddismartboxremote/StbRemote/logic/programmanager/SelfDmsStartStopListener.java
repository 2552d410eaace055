/*
 * Callback for self DMS start or stop completion: a flag for which one finished and an int status,
 * checked against the constants declared here.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

public interface SelfDmsStartStopListener {

    /** 起動失敗ステータス */
    public static final int STATUS_FAIL_OR_STOPPED = 4;
    /** 起動開始ステータス */
    public static final int STATUS_START_RUNNING = 3;
    /** 未起動ステータス */
    public static final int STATUS_NOT_ACTIVATED = 6;
    /** ポート使用中ステータス */
    public static final int STATUS_PORT_IN_USE = 7;

    /**
     * セルフDMSの起動・停止完了のコールバック
     * @param status 通知ステータス
     */
    void onSelfDmsStartStopCompleted(boolean isStartOrStop, int status);
}
