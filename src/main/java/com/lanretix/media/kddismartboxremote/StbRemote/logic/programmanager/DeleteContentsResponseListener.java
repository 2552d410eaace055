package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

/**
 * DLNAコンテンツ削除リスナー
 */
public interface DeleteContentsResponseListener {

    /**
     * DLNAコンテンツ削除アクション結果受信通知
     * @param recordingID 削除対象録画番組ID
     */
    public abstract void onDeleteContentsResponse(String recordingID, int ResultCode, String CompletionCode);
}
