/*
 * EditText whose paint takes the typeface from FontUtility.getPudM() at construction, so typed and
 * shown text uses that font without further setup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lanretix.media.kddismartboxremote.StbRemote.util.FontUtility;

/**
 * [概 要] ParagraphUDPro-M用テキスト入力クラス
 */
public class PudNormalFontEditText extends EditText {
	
	public PudNormalFontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		getPaint().setTypeface(FontUtility.getPudM());
	}

}
