/*
 * Callback that receives one success flag when database work completes.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

public interface ConfigResultListener {
    /**
     * DB処理の完了通知
     *
     * @param result 処理結果
     */
    void onResult(final boolean result);
}
