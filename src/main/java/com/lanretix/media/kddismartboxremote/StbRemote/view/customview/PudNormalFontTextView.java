/*
 * TextView whose paint takes the typeface from FontUtility.getPudM() at construction;
 * SearchResultSelectTextShadowColorView builds on it to get the same font.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.StbRemote.util.FontUtility;

/**
 * [概 要] ParagraphUDPro-M用テキスト表示クラス
 */
public class PudNormalFontTextView extends TextView {
	
	public PudNormalFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getPaint().setTypeface(FontUtility.getPudM());
	}

}
