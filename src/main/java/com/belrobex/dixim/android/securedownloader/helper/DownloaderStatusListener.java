package com.belrobex.dixim.android.securedownloader.helper;

/**
 * ダウンロードステータスの通知リスナー
 */
public interface DownloaderStatusListener {
    //ステータス
    enum Status {
        /**
         * Values map one-to-one from the native integer codes 0-4 in Helper; any unrecognised code
         * arrives as UNKNOWN.
         */
        UNKNOWN,      //不明
        DOWNLOADING,  //ダウンロード中
        COMPLETED,    //完了
        CANCELED,     //キャンセル
        ERRORED       //エラー
    }

    /**
     * ダウンロードステータス変更
     *
     * @param status DownloaderStatus
     */
    void onStateChange(final DownloaderStatusListener.Status status);

    /**
     * HTTP errorコード通知
     *
     * @param httpCode http error code
     */
    void onErrorHttpCode(final int httpCode);
}
