/*
 * Converts between sp, dp and pixels using the display metrics of the given context. Each public
 * method first copies scaledDensity and density into the static fields and then computes from
 * them, so the result always reflects the context passed in that call.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * ピクセル密度算出ユーティリティー
 */

public class DensityUtility {
    private static float mScaleDensity = 0f;
    private static float mDensity = 0f;

    private static void DisplayMetrics(Context context) {
        DisplayMetrics  metrics = context.getResources().getDisplayMetrics();
        mScaleDensity = metrics.scaledDensity;
        mDensity = metrics.density;
    }

    public static float sp2px(float sp, Context context) {
        DisplayMetrics(context);
        // Adding 0.5 is a rounding offset, but the result stays a float: 10 sp at scaledDensity
        // 2.0 returns 20.5, and the caller must truncate to get 21.
        return (sp * mScaleDensity + 0.5f);
    }

    public static float px2sp(float px, Context context) {
        DisplayMetrics(context);
        return (px / mScaleDensity + 0.5f);
    }

    public static float dp2px(float dp, Context context) {
        DisplayMetrics(context);
        return (dp * mDensity + 0.5f);
    }

    public static float px2dp(float px, Context context) {
        DisplayMetrics(context);
        // Dividing by density that is still 0 is impossible here because the fields are refreshed
        // just before each use.
        return (px / mDensity + 0.5f);
    }
}
