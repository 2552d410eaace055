/*
 * Supplies the two PUD Gothic typefaces, loading each on first request and caching it. If loading
 * throws, the method logs the error and falls back to monospace. It also computes where to draw
 * text so that it is centred on a point. Another method shrinks a TextView's font in 1-pixel steps
 * until the text fits a width or the size reaches 10 px.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.InformationState;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

/**
 * フォント処理用ユーティリティです。
 */
public final class FontUtility {

    /**  テキストの最小サイズ */
    private static final float MIN_TEXT_SIZE = 10;

    // -------------------------------------------------------------------------
    // 内部定数
    // -------------------------------------------------------------------------

    private static final String PUD_B_PATH = "/system/fonts/PUDGoDpMtNB.ttf";
    /**
     * The medium weight is looked up by family name, while the bold weight is loaded from the font
     * file path above.
     */
    private static final String PUD_M_FAMILY_NAME = "pud";

    /**
     * Both typefaces are cached statically and guarded by the synchronized getters, so a typeface
     * is created once per process unless loading keeps failing.
     */
    private static Typeface mPudGothicM;
    private static Typeface mPudGothicB;

    // -------------------------------------------------------------------------
    // メソッド
    // -------------------------------------------------------------------------

    /**
     * コンストラクタ
     */
    private FontUtility() {
    }

    /**
     * PUDゴシック(細)
     *
     * @return PUDゴシック(細)
     */
    public static synchronized Typeface getPudM() {
        // Only a RuntimeException triggers the fallback, and the fallback is cached too, so a
        // failed load is not retried.
        if (mPudGothicM == null) {
            try {
                mPudGothicM = Typeface.create(PUD_M_FAMILY_NAME, Typeface.NORMAL);
            } catch (RuntimeException e) {
                LogManager.setLogDebug(InformationState.CODE.AP00002_FONT_NOT_FOUND, e.toString());
                mPudGothicM = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
            }
        }
        return mPudGothicM;
    }

    /**
     * PUDゴシック(太)
     *
     * @return PUDゴシック(太)
     */
    public static synchronized Typeface getPudB() {
        if (mPudGothicB == null) {
            try {
                mPudGothicB = Typeface.createFromFile(PUD_B_PATH);
            } catch (RuntimeException e) {
                LogManager.setLogDebug(InformationState.CODE.AP00002_FONT_NOT_FOUND, e.toString());
                mPudGothicB = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
            }
        }
        return mPudGothicB;
    }

    /**
     * テキストを描画すべき座標を計算します。
     *
     * @param paint   テキスト描画用のペイントオブジェクト
     * @param text    表示させるテキスト
     * @param centerX X座標の中心
     * @param centerY Y座標の中心
     * @return TextViewで文字を中央に表示させるための座標
     */
    public static PointF getTextPoint(final Paint paint, final String text, final int centerX, final int centerY) {
        // x subtracts half the measured width: text 40 px wide centred at 100 starts at 80.
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = centerX - (paint.measureText(text) / 2);
        // ascent is negative and descent positive, so with ascent -30 and descent 10 the baseline
        // sits at centerY + 10, which centres the glyphs vertically.
        float y = centerY - ((fm.ascent + fm.descent) / 2);
        return new PointF(x, y);
    }

    /**
     * 指定された幅に合うようにテキストサイズを調整します。
     *
     * @param textView TextView
     * @param width    幅(px)
     */
    public static void resizeFontSizeToWidth(final TextView textView, final int width) {
        if (textView == null) {
            return;
        }

        // A separate Paint measures candidate sizes so the view is resized only once, after the
        // loop.
        Paint paint = new Paint();

        // テキストサイズの実数値で取得
        float textSize = textView.getTextSize();

        // テキストサイズをセット
        paint.setTextSize(textSize);

        // MEMO:必ず一回は実行する。
        float textWidth = paint.measureText(textView.getText().toString());

        // テキスト幅に基づいたループ
        while (width < textWidth) {
            // 最小サイズで打ち切る
            if (MIN_TEXT_SIZE >= textSize) {
                // The loop stops at 10 px even if the text is still wider than the limit, so
                // overflow is possible at the minimum size.
                textSize = MIN_TEXT_SIZE;
                break;
            }
            textSize -= 1;

            // テキストサイズを設定
            paint.setTextSize(textSize);

            // テキスト幅を取得
            textWidth = paint.measureText(textView.getText().toString());
        }

        // テキストサイズを設定
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
