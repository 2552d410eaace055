package com.lanretix.media.kddismartboxremote.StbRemote.util;

/**
 * 結果を返却するコールバック
 *
 * @param <T>
 *            コールバック返却値
 */
public interface ResultCallback<T> {

    /**
     * コールバックメソッド
     *
     * @param result
     *            結果の正否
     * @param value
     *            コールバック返却値
     */
    void onCallback(boolean result, T value);

}
