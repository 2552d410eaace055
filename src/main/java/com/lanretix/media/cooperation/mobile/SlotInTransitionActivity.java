/*
 * Plays a slot-in animation labelled with the target device name, then returns to the core
 * service. On first window focus it uses a capture image from the intent if the bytes decode.
 * Otherwise it fades in the symbol layout and then slots that in. The slot-in shrinks the view
 * toward half the slot width relative to the screen, fades in the overlay and plays a flash. When
 * the flash ends, the shine runs a progress animation and returnToCoreService is called. bAnim
 * limits the sequence to one start; a later regain of focus, or onStop, finishes the activity.
 */
package com.lanretix.media.cooperation.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SlotInTransitionActivity extends TransitionBaseActivity {

    private View mCaptureImg       = null;
    private View mSlotBg           = null;
    private ImageView mSlotFlash   = null;
    private ImageView mSlotShine   = null;
    private View mSlotInSymbol     = null;
    private TextView mTargetDeviceNameUnder = null;
    private TextView mTargetDeviceNameOver = null;
    private RelativeLayout mSlotLayout = null;
    private RelativeLayout mSlotOverLayout = null;
    /**
     * True until the first focused window starts the sequence; afterwards any new focus finishes
     * the activity.
     */
    private boolean bAnim          = true;

    private AnimationListener shadeAnimationListener
                            = new ShadeAnimationListener();
    private AnimationListener slotInAnimationListener
                            = new SlotInAnimationListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.slot_in_transition);

        mCaptureImg = findViewById(R.id.capture_view);
        mSlotInSymbol = findViewById(R.id.slot_in_symbol_layout);
        mSlotBg = findViewById(R.id.slot_bg);
        mSlotFlash = (ImageView) findViewById(R.id.slot_flash);
        mSlotShine = (ImageView) findViewById(R.id.slot_shine);
        mTargetDeviceNameOver = (TextView) findViewById(R.id.target_device_name_over);
        mTargetDeviceNameUnder = (TextView) findViewById(R.id.target_device_name_under);
        mSlotLayout = (RelativeLayout) findViewById(R.id.slot_layout);
        mSlotOverLayout = (RelativeLayout) findViewById(R.id.slot_over_layout);

        bAnim = true;

        if (null != mSlotShine) {
            // The shine starts half transparent (127 of 255) and is raised to full when the
            // slot-in ends.
            mSlotShine.setAlpha( 127);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Starting here rather than in onCreate means views are laid out, which startSlotIn needs
        // to read the slot width.
        if (hasFocus && bAnim) {
            if (getIntent().hasExtra("KDDI_RemoteIntentCaptureData")) {
                getCaptureData();
            }
            else {
                startShade();
            }
            bAnim = false;
        } else if (hasFocus && !bAnim){
            finish();
        }
    }

    @Override
    protected void onServiceAvailable(CoreService coreService){
        RemoteDevice targetRemoteDevice =
                getConnectionManager().getTarget();

        // Both the under and over layers show the same name so that it reads the same through the
        // overlay fade.
        mTargetDeviceNameOver.setText(targetRemoteDevice.getDisplayName());
        mTargetDeviceNameUnder.setText(targetRemoteDevice.getDisplayName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    private final void getCaptureData() {
        // キャプチャデータのためbitmapを取得してスロット画像とする
        byte[] CaptureData = (byte[]) getIntent().getExtras().get("KDDI_RemoteIntentCaptureData");
        final Bitmap bmp = BitmapFactory.decodeByteArray(CaptureData, 0, CaptureData.length);
        if (bmp != null) {
            BitmapDrawable bmpDrawable = new BitmapDrawable(bmp);
            // The decoded capture becomes the background of the view that startSlotIn then
            // animates.
            mCaptureImg.setBackgroundDrawable(bmpDrawable);
            mCaptureImg.invalidate();

            // キャプチャデータがある時だけSLOT演出実行
            startSlotIn(mCaptureImg);
        }
        else {
            startShade();
        }
    }

    /**
     * Fades the symbol layout in; its listener then chains into startSlotIn with that same layout.
     */
    private final void startShade() {
    	
        // shade
        Animation shadeAnim   = AnimationUtils.loadAnimation(
                this, R.anim.slot_bg_fade_in);
        shadeAnim.setAnimationListener(shadeAnimationListener);
        mSlotInSymbol.startAnimation(shadeAnim);
    }

    // シャドー表示終了後にスロット演出を開始
    class ShadeAnimationListener implements AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            startSlotIn(mSlotInSymbol);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationStart(Animation animation) {}
    }

    private final void startSlotIn(final View view) {
        mSlotLayout.setVisibility(View.VISIBLE);

        // scale
        mSlotBg.setVisibility(View.VISIBLE);
        View mSlot = findViewById(R.id.slot);
        // Float division: a 400 px slot on a 1080 px display gives 400 / 2 / 1080 ≈ 0.185.
        float scale = (float) mSlot.getWidth() / 2f
            / (float) getWindowManager().getDefaultDisplay().getWidth();
        // Shrinks from full size about the view's centre over 800 ms, decelerating, and fillAfter
        // keeps the final size.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, scale, 1.0f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(800);
        scaleAnim.setFillAfter(true);
        scaleAnim.setInterpolator(new DecelerateInterpolator());

        // alpha & translate & scale
        Animation alphaTransScaleAnim = AnimationUtils.loadAnimation(
                this, R.anim.slot_in_image);
        // false keeps each child's own interpolator, so the scale keeps its decelerate curve.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(alphaTransScaleAnim);

        // flash
        Animation overFadeAnim   = AnimationUtils.loadAnimation(
                this, R.anim.slot_over_fade_in);
        Animation flashAnim = AnimationUtils.loadAnimation(
                this, R.anim.slot_in_shine);

        // Only the flash's end drives completion, so the total timing follows that resource's
        // duration.
        flashAnim.setAnimationListener(slotInAnimationListener);

        view.startAnimation(animSet);
        // setAnimation only schedules the animation; it runs once the layout is drawn, after it is
        // made visible on the next line.
        mSlotOverLayout.setAnimation(overFadeAnim);
        mSlotOverLayout.setVisibility(View.VISIBLE);
        mSlotFlash.startAnimation(flashAnim);
    }

    class SlotInAnimationListener implements AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            // The capture view is hidden on both paths, including when the symbol was animated.
            mCaptureImg.setVisibility(View.INVISIBLE);
            ImageView progress_bar = mSlotShine;
            progress_bar.setAlpha( 255);

            Animation progressAnim = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.slot_progress);
            progress_bar.startAnimation(progressAnim);
            // Called right after the progress animation starts, without waiting for it to finish.
            returnToCoreService();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationStart(Animation animation) {}
    }

    @Override
    protected void onServiceDisconnecting(CoreService coreService){}

}
