package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.graphics.Bitmap;

import java.util.EventListener;

/**
 * Bitmapイメージイベントリスナー
 *
 */
public interface BitmapImageEventListener extends EventListener {


    /**
     * Bitmapイメージ受領通知
     *
     * @param uri     画像URI
     * @param bmp 画像
     */
    void onBitmapImageReceived(final String uri, final Bitmap bmp);
}
