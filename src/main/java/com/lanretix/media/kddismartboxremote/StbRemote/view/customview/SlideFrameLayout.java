/*
 * Slides this layout's content with a Scroller, whose position computeScroll applies frame by
 * frame through scrollTo.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class SlideFrameLayout extends FrameLayout {
	private Scroller mScr;
	private int mMoveTime = 300;
	
	public SlideFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mScr = new Scroller(context);
	}
	
	@Override
	public void computeScroll() {
		if( mScr.computeScrollOffset() ) {
			scrollTo(mScr.getCurrX(), mScr.getCurrY());
			postInvalidate();
		}
	}
	
	/**
	 * The delta -(x + currX) lands the scroll at (-x, -y) whatever the current position:
	 * slideStartXY(100, 0) ends at scrollX -100, which draws the content 100 pixels to the right.
	 * setSlide does the same with zero duration.
	 */
	public void slideStartXY(int x, int y){
	    mScr.startScroll(mScr.getCurrX(), mScr.getCurrY(), 
	    		(x + mScr.getCurrX()) * -1, (y + mScr.getCurrY()) * -1, 
	    		mMoveTime);
	    invalidate();
	}
	
	public void setSlide(int x, int y)
	{
	    mScr.startScroll(mScr.getCurrX(), mScr.getCurrY(), 
	    		(x + mScr.getCurrX()) * -1, (y + mScr.getCurrY()) * -1, 
	    		0);
	    invalidate();
	}
}
