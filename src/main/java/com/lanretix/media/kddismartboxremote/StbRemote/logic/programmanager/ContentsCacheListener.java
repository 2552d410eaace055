package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;

/**
 * DLNA受信・録画番組情報通信結果通知リスナー
 */
public interface ContentsCacheListener {

    /**
     * ListingResponse受信通知
     * @param response 受信データ
     */
    public abstract void onContentsCacheListenerInterface(String uid, int kind, int updateId, final DlnaRecordingsInterface response);

    /**
     * ListingResponse受信通知（UpdateId字送り直後の通知）
     * @param uid
     * @param kind
     */
    public abstract void onContentsCacheListenerOverFlowInterface(String uid, int kind);

    /**
     * ListingResponse受信通知(STB録画)
     * @param uid
     * @param kind
     * @param updateId
     * @param response
     */
    public abstract void onStbContentsCacheListenerInterface(String uid, int kind, int updateId, final DlnaRecordingsInterface response);
}
