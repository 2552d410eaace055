/*
 * Callback that receives a success flag after a database access finishes.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

/**
 * 設定結果リスナインタフェース
 */
public interface ConfigResultListener {

    public void onResult(boolean result);
}
