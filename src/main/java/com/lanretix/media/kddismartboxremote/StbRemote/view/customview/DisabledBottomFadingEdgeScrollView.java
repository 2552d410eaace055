/*
 * ScrollView that reports zero bottom fading-edge strength, so content is never faded at the
 * bottom edge, while the top edge and scrolling behave as in ScrollView. Each constructor forwards
 * to the matching super constructor.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 【リモコンスマートフォンアプリ】
 * 下部フェージングエッジ無効スクロールView
 */
public class DisabledBottomFadingEdgeScrollView extends ScrollView {
    /**
     * コンストラクタ
     * @param context
     */
   public DisabledBottomFadingEdgeScrollView(Context context) {
       super(context);
   }
    /**
     * コンストラクタ
     * @param context
     * @param attrs
     */
   public DisabledBottomFadingEdgeScrollView(Context context, AttributeSet attrs) {
       super(context, attrs);
   }
    /**
     * コンストラクタ
     * @param context
     * @param attrs
     * @param defStyle
     */
   public DisabledBottomFadingEdgeScrollView(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
   }
   /**
    * 機能概要：下部フェージングエッジ強度取得。
    */
   @Override
   protected float getBottomFadingEdgeStrength() {
       // A constant 0 disables the bottom fade regardless of how much content remains below.
       return 0;
   }
}
