/*
 * Input filter that breaks inserted text into lines no wider than a set width, measuring with the
 * target TextView's paint and inserting a newline before any character that would overflow,
 * whether or not it falls on a word boundary.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

public class NoWordWrapFilter implements InputFilter {
    /** テキストの改行幅を計算するためのTextPaintクラスのオブジェクト*/
    private final TextPaint mPaint;
    /** テキストの最大幅*/
    private final float mWidth;

    /**
     * コンストラクタ
     * @param target 自動改行を無しにしたい際に対象となるTextView
     * @param typeface 対象TextViewで使用しているTypefaceオブジェクト
     * @param width TextViewの幅
     */
    public NoWordWrapFilter(TextView target, Typeface typeface, float width) {

        // TextViewのテキストサイズでテキストの長さを計算
        mPaint = target.getPaint();
        mPaint.setTextSize(target.getTextSize());
        mPaint.setTypeface(typeface);
        mWidth = width;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int top = start;
        int left = top;
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // テキストの最大幅(TextViewの幅を基準に)見合いテキストを修正
        if (mWidth > 0) {
            while (top < end) {
                // テキストの幅を取得
                float w = Layout.getDesiredWidth(source, left, top + 1, mPaint);
                // 前回の位置からの幅が上限より多きくなったら幅より前の文字列を加える
                if (w > mWidth) {
                    // Example: width 100, 30-pixel characters, "abcd": at d the width is 120, so
                    // "abc" and a newline are added and d starts the next segment.
                    sb.append(source.subSequence(left, top));
                    sb.append("\n");
                    left = top;
                } else {
                    // A newline ends the segment but stays as the first character of the next one,
                    // so measuring restarts from it.
                    if (source.charAt(top) == '\n') {
                        sb.append(source.subSequence(left, top));
                        left = top;
                    }
                }
                top++;
            }
        }
        // 最後の文字列を加える
        if (left < end) {
            sb.append(source.subSequence(left, end));
        }
        return sb;
    }
}
