/*
 * Image view that, when selected, waits 2 s and then animates its layout width to 173 and its
 * height to 137 over 300 ms, and that snaps to 90 by 67 when deselected. The animators drive
 * setImageWidth and setImageHeight by property name and read their start values from the getters,
 * which return the current measured size. Cancelling is left to onDraw, which stops the set on the
 * first draw after deselection.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchResultSelectExpandImageView extends ImageView implements Animator.AnimatorListener{

    private boolean mSelectedFlag = true;
    private int mLayoutWidth;
    private int mLayoutHeight;
    /**
     * Only an end value is given, so ObjectAnimator calls getImageWidth for the start value;
     * renaming these accessors breaks the animation.
     */
    private ObjectAnimator mAnimeScaleIntX = ObjectAnimator.ofInt(this,"imageWidth",173);
    private ObjectAnimator mAnimeScaleIntY = ObjectAnimator.ofInt(this,"imageHeight",137);
    private AnimatorSet mAnime = new AnimatorSet();

	
	public SearchResultSelectExpandImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.mAnime.playTogether(mAnimeScaleIntX, mAnimeScaleIntY);
        this.mAnime.setStartDelay(2000);
        this.mAnime.setDuration(300);
        mAnime.addListener(this);

	}

    @Override
    public void setSelected(boolean bSelected){
        super.setSelected(bSelected);
        if(bSelected){
            this.mSelectedFlag = true;
            startSelectAnimation();
        }else if(!bSelected) {
            this.mSelectedFlag = false;
            setLayoutParams(new LinearLayout.LayoutParams(90,67));
        }
    }

    public void startSelectAnimation(){
        this.mAnime.start();
    }

    public void setImageWidth(int v){
        this.mLayoutWidth = v;
        // Writes the width of the existing params in place, so getLayoutParams must not return
        // null by the time the animation runs.
        this.getLayoutParams().width = this.mLayoutWidth;
    }

    public int getImageWidth(){
        this.mLayoutWidth = this.getWidth();
        return this.mLayoutWidth;
    }

    public void setImageHeight(int v){
        this.mLayoutHeight = v;
        this.getLayoutParams().height = this.mLayoutHeight;
    }

    public int getImageHeight(){
        this.mLayoutHeight = this.getHeight();
        return this.mLayoutHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //アニメーションキャンセル処理
        if(!this.mSelectedFlag){
            // A deselected view stops a pending or running animation here rather than in
            // setSelected.
            this.mAnime.cancel();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
