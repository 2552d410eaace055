package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import android.graphics.Bitmap;

import java.util.EventListener;

/**
 * @class GetBitmap リクエスト結果のコールバック通知インタフェース
 *
 * */
public interface GetBitmapListener extends EventListener {
    /**
     * リクエドの実施結果の通知
     * @param uid 要求時に指定したuid
     * @param result 処理結果 (0:正常  -1:異常　1:中断)
     * @param bitmap 取得したBitmap
     */
    public void getContent(String uid,int result,final Bitmap bitmap);
}
