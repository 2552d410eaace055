/*
 * GridView that reports zero bottom fading-edge strength, so no fade is drawn along its bottom
 * edge, while the top edge and all other behaviour stay as in GridView. Each constructor just
 * forwards to the matching super constructor.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 【リモコンスマートフォンアプリ】
 * 下部フェージングエッジ無効GridView
 */
public class DisabledBottomFadingEdgeGridView extends GridView {

    /**
     * コンストラクタ
     * @param context
     */
    public DisabledBottomFadingEdgeGridView(Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     * @param context
     * @param attrs
     */
    public DisabledBottomFadingEdgeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     * @param context
     * @param attrs
     * @param defStyle
     */
    public DisabledBottomFadingEdgeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 機能概要：下部フェージングエッジ強度取得。
     */
    @Override
    protected float getBottomFadingEdgeStrength() {
        // Returning 0 removes the bottom fade at every scroll position, including when more items
        // lie below the visible area.
        return 0;
    }
}
