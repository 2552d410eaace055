package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.graphics.Bitmap;

import java.util.EventListener;

/**
 * ビットマップデータ取得リスナー
 */
public interface BitmapImageListener extends EventListener {

    /**
     * ビットマップデータを受信完了
     *
     * @param process プロセス管理クラスの value
     * @param bitmap  取得写真データ
     */
    void onBitmapImageReceived(String process, Bitmap bitmap);

}
