/*
 * Captures an activity's whole window as a bitmap by enabling the decor view's drawing cache,
 * scaling that image to half size and copying it into RGB_565 format. The intermediate bitmaps and
 * the cache are released before returning, leaving only the returned copy for the caller.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.Window;

/**
 * 画面のスクリーンショットを撮るユーティリティクラス。
 */
public final class ScreenShot {

    /**
     * スクリーンショット画像のコンフィグ。
     */
    private static final Bitmap.Config sConfig = Bitmap.Config.RGB_565;

    /**
     * スクリーンショット画像の縮尺（0.0 ～ 1.0）。
     */
    private static final float sScale = 0.5f;

    /**
     * プライベートコンストラクタ。
     */
    private ScreenShot() {
    }

    /**
     * 指定されたアクティビティでスクリーンショットを取得します。
     *
     * @param activity アクティビティ
     * @return スクリーンショット
     */
    public static Bitmap shoot(final Activity activity) {

        /* Windowを取得 */
        Window window = activity.getWindow();

        /* Windowからルートビューを取得 */
        View view = window.getDecorView();

        /* ルートビューの描画キャッシュを有効化 */
        view.setDrawingCacheEnabled(true);

        /* ルートビューの描画キャッシュをビットマップとして取得 */
        Bitmap screenShot = view.getDrawingCache();

        /* 縮尺を生成 */
        Matrix matrix = new Matrix();
        // A scale of 0.5 on both axes halves each dimension, so a 1080 × 1920 window becomes 540 ×
        // 960.
        matrix.postScale(sScale, sScale);

        /* 縮小画像を生成 */
        Bitmap scaledScreenShot = Bitmap.createBitmap(screenShot, 0, 0,
                screenShot.getWidth(), screenShot.getHeight(), matrix, true);

        /* ビットマップのコンフィグ設定のためコピー */
        Bitmap resultScreenShot = scaledScreenShot.copy(sConfig, true);

        /* 各オブジェクトを解放 */
        screenShot.recycle();
        // The returned bitmap is a separate copy, so the cached and scaled bitmaps can be recycled
        // and the cache turned off without affecting it.
        scaledScreenShot.recycle();
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);

        return resultScreenShot;
    }

}
