/*
 * Scrolls its own content smoothly: slideBy and slideTo start a Scroller, and computeScroll
 * applies the scroller's current offset on each draw until it stops. A listener set before a slide
 * starts gets onSlideFinished from a polling task on a background thread.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.graphics.Point;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EpgSlider extends LinearLayout {
	private Scroller mScroller;
	private Point mReference;
	private EpgSliderListener mListener;
	/**
	 * There is one worker thread, so the finish-watchers of successive slides run one after
	 * another, each waiting on the shared scroller.
	 */
	private ExecutorService mExecutor;
	
	public EpgSlider(Context context, Interpolator i) {
		super(context);
		mReference = new Point(0, 0);
		// With a null interpolator the Scroller uses its default easing.
		if(i == null) {
			mScroller = new Scroller(context);
		} else {
			mScroller = new Scroller(context, i);
		}
		 mExecutor = Executors.newSingleThreadExecutor();
	}

	
	public void setReferenceCoordinate(int x, int y) {
		mReference = new Point(x, y);
		// Scrolls the view relative to its current position; the Scroller's own coordinates are
		// not changed here.
		this.scrollBy(mReference.x, mReference.y);
	}
	
	@Override
	public void computeScroll() {
		if(mScroller.computeScrollOffset()) {
			this.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
	
	public void slideBy(int moveX, int moveY, int moveTime) {
		mScroller.startScroll(mScroller.getCurrX(), mScroller.getCurrY(), moveX, moveY, moveTime);
		invalidate();
		
		if(mListener != null) {
			mExecutor.execute(new Runnable() {
				
				@Override
				public void run() {
					// Polls every 50 ms, and onSlideFinished then runs on the worker thread, not
					// the UI thread.
					while(!mScroller.isFinished()) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
						}
					}
					
					mListener.onSlideFinished();
				}
			});
		}
	}

	public void slideTo(int destX, int destY, int moveTime) {
		// The delta is -(destX + currX), so the scroll ends at -destX: from currX 100 with destX
		// 40 the delta is -140, ending at -40.
		mScroller.startScroll(mScroller.getCurrX(), mScroller.getCurrY(), -(destX + mScroller.getCurrX()), -(destY + mScroller.getCurrY()), moveTime);
		invalidate();
		
		if(mListener != null) {
			mExecutor.execute(new Runnable() {
				
				@Override
				public void run() {
					while(!mScroller.isFinished()) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
						}
					}
					
					mListener.onSlideFinished();
				}
			});
		}
	}

	public void reset() {
		// Only moves the end point of the current or last scroll; no new scroll is started.
		mScroller.setFinalX(mReference.x);
		mScroller.setFinalY(mReference.y);
	}
	
	public void setEpgSliderListener(EpgSliderListener listener) {
		mListener = listener;
	}

	public int getFinalX() {
		return mScroller.getFinalX();
	}

	public int getFinalY() {
		return mScroller.getFinalY();
	}

	
	public interface EpgSliderListener {
		public void onSlideFinished();
	}

}
