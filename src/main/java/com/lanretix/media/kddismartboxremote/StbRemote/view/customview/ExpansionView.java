/*
 * Grows its own size along a Scroller: startExpansion aims it at an absolute width and height, and
 * each computeScroll frame sets layout params of currX+1 by currY+1 and requests another frame.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ExpansionView extends View {

	private Scroller mScr;

	// move time msec.
	private int mMoveTime = 500;

	public ExpansionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScr = new Scroller(context);
		LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(1, mScr.getCurrY() + 1);
		this.setLayoutParams(lp);
		
	}

	@Override
	public void computeScroll() {
		if (mScr.computeScrollOffset()) {
			LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(mScr.getCurrX() + 1, mScr.getCurrY() + 1);
			this.setLayoutParams(lp);
			this.scrollTo(mScr.getCurrX(), mScr.getCurrY());
			postInvalidate();
		}
	}
	
	public void startExpansion(int dx, int dy){
		// The delta is target minus current, so from currY 40 and dy 100 it moves by 60 and ends
		// at a height of 101, over 500 ms.
		mScr.startScroll(mScr.getCurrX(), mScr.getCurrY(), dx - mScr.getCurrX(), dy - mScr.getCurrY(), mMoveTime);
		invalidate();
	}
}
