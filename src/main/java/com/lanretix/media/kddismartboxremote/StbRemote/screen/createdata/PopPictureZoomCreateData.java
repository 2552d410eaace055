/*
 * Hands a bitmap to the picture zoom popup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import android.graphics.Bitmap;

import java.io.Serializable;

/** 画像ズーム中ポップアップへのデータクロージャ */
public class PopPictureZoomCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Marked transient, so Java serialization skips it. An instance restored from its serialized
     * form has this field null; only an object passed in memory still holds the bitmap.
     */
    private final transient Bitmap mBitmap;

    /**
     * コンストラクタ
     * @param bitmap ポップアップで表示するビットマップ
     */
    public PopPictureZoomCreateData(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * ポップアップで表示するビットマップを取得する
     * @return ポップアップで表示するビットマップ
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

}
