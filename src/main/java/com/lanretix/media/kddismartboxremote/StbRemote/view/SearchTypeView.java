/*
 * Draws one label for SearchTypeGroupView at a 13 dp font size, white when selected and gray
 * otherwise.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

public class SearchTypeView extends PseudoView {
	
	private TextPaint mTextPaint;
	private String mString;
	private boolean mColor = false;

	public SearchTypeView(Context context) {
		super(context);
		
		
		int fontSize = (int)dp2px(13);
		
		mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(fontSize);
	}
	
	public String getString() {
		return mString;
	}

	public void setString(String s) {
		mString = s;
	}

	public void setTextColorWhite(boolean isWhite) {
		mColor = isWhite;
	}
	
	/**
	 * The text area is the view inset by 2 px, with 23 px more at the top; a null or empty string
	 * draws nothing.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		float width = (float)getWidth();
		float height = (float)getHeight();
		
		float margin = 2;

		RectF rectf = new RectF();
		
		rectf.left		= margin;
		rectf.top		= margin + 23;
		rectf.right		= width - margin;
		rectf.bottom	= height - margin;

		if(mColor) {
			mTextPaint.setColor(Color.WHITE);
		} else {
			mTextPaint.setColor(Color.GRAY);

		}

		if(mString != null && mString.length() > 0) {
			renderText(canvas, mString, rectf, 5, mTextPaint);
		}
	}
}
