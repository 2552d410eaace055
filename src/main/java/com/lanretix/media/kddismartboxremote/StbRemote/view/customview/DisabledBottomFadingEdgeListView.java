package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 【リモコンスマートフォンアプリ】
 * 下部フェージングエッジ無効ListView
 */
public class DisabledBottomFadingEdgeListView extends ListView {
    /**
     * コンストラクタ
     * @param context
     */
	public DisabledBottomFadingEdgeListView(Context context) {
		super(context);
	}
	/**
	 * コンストラクタ
	 * @param context
	 * @param attrs
	 */
	public DisabledBottomFadingEdgeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * コンストラクタ
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public DisabledBottomFadingEdgeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * 機能概要：下部フェージングエッジ強度取得。
	 */
	@Override
	protected float getBottomFadingEdgeStrength() {
		// Returning 0 draws no fade at the bottom edge, while the top fade is still drawn.
		return 0;
	}
}
