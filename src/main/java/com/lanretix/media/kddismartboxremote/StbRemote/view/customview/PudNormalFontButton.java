/*
 * Button whose paint takes the typeface from FontUtility.getPudM() at construction, so inflated
 * instances draw their text in that font without further setup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanretix.media.kddismartboxremote.StbRemote.util.FontUtility;

/**
 * [概 要] ParagraphUDPro-M用ボタンクラス
 */
public class PudNormalFontButton extends Button {

	public PudNormalFontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		getPaint().setTypeface(FontUtility.getPudM());
	}

}
