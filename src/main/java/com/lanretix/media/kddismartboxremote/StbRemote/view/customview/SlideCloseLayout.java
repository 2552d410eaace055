/*
 * Collapses and expands this layout vertically with a Scroller. On each animation frame it scrolls
 * the content and sets the view's height to the full height minus the distance scrolled, so the
 * view shrinks as it slides up. The timed slides set mAnimFlg; when the Scroller finishes,
 * computeScroll flips mOpenFlg and either hides the view by alpha once closed or restores full
 * height once open. The instant variants flip the state themselves. Each start method returns at
 * once unless the view is VISIBLE, is in the opposite state, and has no timed slide running.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SlideCloseLayout extends FrameLayout {
	private Scroller mScr;
	private int mOffsetHeight = 0;
	private int mOffsetWidth = 0;
	private int mMoveTime = 500;
	private boolean mOpenFlg = true;
	private boolean mAnimFlg = false;
	
	public SlideCloseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mScr = new Scroller(context);
		this.setAlpha(1f);
		
		mOpenFlg = true;
		mAnimFlg = false;
	}
	
	@Override
	public void computeScroll() {
		// Height example: closing from scrollY 0 with mOffsetHeight 200 ends at scrollY -200,
		// giving 200 - 200 + 1 = 1 pixel. Opening then scrolls by 201 to scrollY 1, giving 200
		// pixels again. New LinearLayout params replace any others on every frame.
		if( mScr.computeScrollOffset() ) {
	        LinearLayout.LayoutParams lp = 
	        		new LinearLayout.LayoutParams(mOffsetWidth, mOffsetHeight - Math.abs(mScr.getCurrY()) + 1);
	        this.setLayoutParams(lp);
	        
	        scrollTo(mScr.getCurrX(), mScr.getCurrY());
	        postInvalidate();
		}
		else {
			if(mAnimFlg)
			{
				mAnimFlg = false;
			// アニメーション処理が終了したら
				mOpenFlg = !mOpenFlg;
				if(!mOpenFlg)
				{
				// 閉じた状態
					this.setAlpha(0f);
				}
				else
				{
				// 開いた状態
			        LinearLayout.LayoutParams lp = 
			        		new LinearLayout.LayoutParams(mOffsetWidth, mOffsetHeight);
			        this.setLayoutParams(lp);
				}
			}
		}	}
	
	public void slideStartOpen(){
		
		if(this.getVisibility() != VISIBLE)
		{
			return;
		}
		
		if(!mOpenFlg && !mAnimFlg)
		{
			setAlpha(1f);
			mOffsetWidth = getWidth();
			mAnimFlg = true;
			
		    mScr.startScroll(mScr.getCurrX(), mScr.getCurrY(), 
		    		0, Math.abs(0 - mScr.getCurrY()) + 1, 
		    		mMoveTime);
		    invalidate();
		}
	}
	
	public void slideStartClose() {
		
		if(this.getVisibility() != VISIBLE)
		{
			return;
		}
		
		if(mOpenFlg && !mAnimFlg)
		{
			mOffsetWidth = getWidth();
			mOffsetHeight = getHeight();
			mAnimFlg = true;
			
			 mScr.startScroll(mScr.getCurrX(), mScr.getCurrY(), 
		    		0, -Math.abs(mOffsetHeight + mScr.getCurrY()), 
		    		mMoveTime);
		    invalidate();
		}
	}
	
	public void startOpen() {

		if(this.getVisibility() != VISIBLE)
		{
			return;
		}
		
		if(!mOpenFlg && !mAnimFlg)
		{
			setAlpha(1f);
			mOffsetWidth = getWidth();
			
			mScr.startScroll(mScr.getCurrX(), mScr.getCurrY(), 
		    		0, Math.abs(0 - mScr.getCurrY()) + 1, 
		    		0);
			
			scrollTo(mScr.getCurrX(), mOffsetWidth);
			
			mOpenFlg = true;
			mAnimFlg = false;
		}
	}
	
	public void startClose() {

		if(this.getVisibility() != VISIBLE)
		{
			return;
		}
		
		if(mOpenFlg && !mAnimFlg)
		{
			mOffsetWidth = getWidth();
			mOffsetHeight = getHeight();
			
			mScr.startScroll(mScr.getCurrX(), mScr.getCurrY(), 
		    		0, -Math.abs(mOffsetHeight + mScr.getCurrY()), 
		    		0);
			try{
				scrollTo(mScr.getCurrX(), 1);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			mOpenFlg = false;
			mAnimFlg = false;
		}
	}

	public boolean getAnimFlg()
	{
		return mAnimFlg;
	}
	
	/**
	 * 無理やり閉じる高さを設定
	 * 
	 * @param Height
	 */
	public void setOffHeight(int Height)
	{
		// slideStartOpen does not re-read the height, so a value set here is the height reached
		// when opening; either close method overwrites it with getHeight().
		mOffsetHeight = Height;
	}
	
}
