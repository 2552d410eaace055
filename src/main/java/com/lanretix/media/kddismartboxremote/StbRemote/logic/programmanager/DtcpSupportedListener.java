package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

/**
 * DTCP対応可否取得リクエスト結果リスナー
 */
public interface DtcpSupportedListener {

    /**
     * DTCP対応可否取得リクエスト結果受信通知
     * @param uid
     * @param result
     */
    public abstract void onRequestDtcpSupportedResponse(String uid, boolean result);
}
