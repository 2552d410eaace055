/*
 * A timer task that drops a connection when no intent has arrived since its previous run. Each run
 * reads the sender's mLastIntentReceiveTime. Zero means nothing was recorded since the last reset,
 * so tcpNowDisconnect closes connection mConnectId. Otherwise the value is reset to zero, so the
 * next run again requires fresh traffic.
 */
package com.lanretix.media.cooperation.mobile;

import com.lanretix.media.cooperation.mobile.protocol.KddimoteSender;

import java.util.TimerTask;

/**
 * Intentブロック監視用タイマークラス.
 */
public class IntentBlockMonitor extends TimerTask {
    /** クラス名. */
    static final String TAG = "IntentBlockMonitor";

    /** KddimoteSenderクラスのインスタンス */
    KddimoteSender mKddimoteSender;
    /** 接続ID */
    int mConnectId;

    /**
     * コンストラクタ.
     *
     * @param sender
     * @param connectId
     */
    public IntentBlockMonitor(KddimoteSender sender, int connectId) {
        StbLog.d(TAG, "IntentBlockMonitor() Start connectId = [" + connectId + "]");
        mKddimoteSender = sender;
        mConnectId = connectId;
    }

    /*
     * (非 Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    public void run() {
        StbLog.d(TAG, "IntentBlockMonitor() run() Start mConnectId = [" + mConnectId + "]");

        // Because the value is cleared on every passing run, each timer period must see at least
        // one intent that makes the value non-zero, or the connection is closed.
        if (0 == mKddimoteSender.mLastIntentReceiveTime) {
            StbLog.e(TAG, "Intent keep Alive time out");

            // Intentが進んでいないのでTCPソケットクローズ
            CoreService.tcpNowDisconnect(mConnectId);
        } else {
            StbLog.d(TAG, "IntentBlockMonitor() Intent socket check OK");
            // Intentソケットが進んでいるのでタイムアウト判定をクリア
            mKddimoteSender.mLastIntentReceiveTime = 0;
        }
    }
}
