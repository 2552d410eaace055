/*
 * LinearLayout holding an animator set that would raise layoutHeight to 139 and move pivotY to 0
 * over 300 ms after a 2 s delay. The methods shown here do not start the set, and setSelected only
 * passes the state to the base class.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SearchResultSelectExpandView extends LinearLayout implements Animator.AnimatorListener{
    private int mLayoutHeight;
    /**
     * Each animator has a single end value, so the start values come from getLayoutHeight and
     * getPivotY.
     */
    private ObjectAnimator mAnimeScaleY = ObjectAnimator.ofInt(this,"layoutHeight",139);
    private ObjectAnimator mAnimePivotY = ObjectAnimator.ofFloat(this,"pivotY",0);
    private AnimatorSet mAnime = new AnimatorSet();
    public SearchResultSelectExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mAnime.playTogether(mAnimeScaleY,mAnimePivotY);
        mAnime.setStartDelay(2000);
        mAnime.setDuration(300);
        mAnime.addListener(this);

	}

    @Override
    public void setSelected(boolean bSelected){
        super.setSelected(bSelected);
    }

    public void startSelectAnimation(){
    }

    public void setLayoutHeight(int v){
        // Only stores the value; the view's layout params are not changed, and getLayoutHeight
        // returns the measured height instead.
        this.mLayoutHeight = v;
    }

    public int getLayoutHeight(){
        this.mLayoutHeight = this.getHeight();
        return mLayoutHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
