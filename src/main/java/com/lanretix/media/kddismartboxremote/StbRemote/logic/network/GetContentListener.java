package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import java.util.EventListener;

import okhttp3.Headers;

/**
 * @class GetContent リクエスト結果のコールバック通知インタフェース
 *
 * */
public interface GetContentListener extends EventListener {
    /**
     * リクエドの実施結果の通知
     * @param uid 要求時に指定したuid
     * @param httpResult http のステータスコード
     * @param result 処理結果 (0:正常  -1:異常　1:中断)
     * @param httpHeader 取得したHTTPヘッダ情報
     * @param responseStr 取得したレスポンス文字列
     */
    public void getContent(String uid,int httpResult, int result,Headers httpHeader,String responseStr);
}
