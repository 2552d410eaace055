/*
 * Plays the remote's launch sequence. First a fade reveals the main layout over the splash. Then
 * the slot layout slides toward the header's slot, and in pairing mode a connected light blinks.
 * Callers set a VCListener, call initView, then call viewUpdate with a mode. Each animation end
 * reaches onAnimationEnd, which reports the shared field mAnimationKind to the listener: 1 after
 * the fade, 2 after the slide. The blink runs on a worker thread through run, and every view
 * change is posted to the UI handler. Because mAnimationKind is shared, a viewUpdate call made
 * before the fade ends makes that fade report 2.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SkinChangeUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.LaunchVCInterface;

/**
 * 起動画面側処理.
 * 
 * 起動画面の表示を司るクラス
 * 
 */
public class LaunchView implements LaunchVCInterface, Runnable,
        Animation.AnimationListener {
    /** 各画面のレイアウト */
    private View mView;
    private Context mContext;
    private Handler mUiHandler;
    private VCListener mVCListner;
    private int mDisplayHeight;
    /**
     * Top of the window's visible frame, used as the status bar height; only the portrait offset
     * uses it.
     */
    private int mStatusBarHeight;

    /**
     * Blink step in ms: run updates the light every 100 ms, 30 times over the 3000 ms of
     * ANIM_TIME.
     */
    private static final int FLASH_SPACE = 100;
    /**
     * Half of the blink's peak alpha, 112.5, so the light swings between 0 and 225 on the
     * ImageView's 0 to 255 scale.
     */
    private static final float HARF_ALPHA = 125 * 0.9f;
    private static final int ONE_SEC = 1000;

    private static final int ANIM_FADE_TIME = 2000;
    private static final int ANIM_TIME = 3000;
    /**
     * Pause in ms, taken on the callback thread, before the splash is hidden once the fade ends.
     */
    private static final int STOP_TIME = 500;

    private static final int MODE_PAIRING = 1;
    private static final int MODE_UNPAIRING = 2;
    private static final int MODE_DEMO = 3;

    private static final int ANIM_NEXT_CONNECT = 1;
    private static final int ANIM_NEXT_HOME = 2;

    private Animation mAnimation;

    /**
     * Holds ANIM_NEXT_CONNECT or ANIM_NEXT_HOME; onAnimationEnd passes it to the listener as the
     * code of the finished step.
     */
    private int mAnimationKind;
    /**
     * Written on the blink thread and read by the runnables it posts; each runnable reads the
     * value current when it runs, not when it was posted.
     */
    private int mElapsedTime;
    private int mSlotHeight;
    /**
     * Vertical slide offset in pixels for viewUpdate, computed once here; a negative value moves
     * the slot layout up.
     */
    private int mSlotMoveSize;
    private int mSlotY;

    /** 各レイアウトパーツ */
    private LinearLayout mLayBlack;
    private LinearLayout mLayLaunchMain;
    private View mLaySplash;
    private LinearLayout mLaySlot;
    private ImageView mImgSlotConnect;
    private LinearLayout mLaySlotDisable;
    private LayoutInflater mLayoutInflater;
    private Bitmap mBmpSlotConnect;

    public LaunchView(Context context, Handler handler, SettingDbModel model) {
        mUiHandler = handler;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.fs_launch, null);
        mLaySplash = mView.findViewById(R.id.lay_splash_launch);
        mLayBlack = (LinearLayout) mView.findViewById(R.id.lay_black_screen);
        mLayLaunchMain = (LinearLayout) mView
                .findViewById(R.id.lay_launch_main);
        mLaySlot = (LinearLayout) mView.findViewById(R.id.layc_slot);
        mImgSlotConnect = (ImageView) mView
                .findViewById(R.id.imgc_slot_connected);
        mLaySlotDisable = (LinearLayout) mView
                .findViewById(R.id.layc_slot_disable);

        // 画像の読み込み
        mBmpSlotConnect = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.slot_light_connected);
        // 透明度の設定
        mImgSlotConnect.setAlpha(0);
        mImgSlotConnect.setImageBitmap(mBmpSlotConnect);

        // 画面サイズの取得
        mDisplayHeight = ViewUtility
                .getDisplaySize((WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE)).y;

        // ステータスバーの確認
        Activity activity = MainActivity.getMainActivity();

        Rect rect = new Rect();
        Window window = activity.getWindow();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);

        mStatusBarHeight = rect.top;
        // スロットの座標取得
        try {
            // If the header's slot view can't be had, slot height and Y stay 0 and the offset
            // falls to minus half the display height.
            View slotView = Header.getInstance().getSlotView();
            mSlotHeight = slotView.getHeight();

            int[] location = new int[2];
            slotView.getLocationOnScreen(location);
            mSlotY = location[1];

        } catch (StbRemoteException e) {
        }

        // アニメーション位置の設定
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Centers the slot on the header slot, for example display 1920, slot Y 100, slot
            // height 80, bar 60: -960 + 100 + 40 - 30 = -850; in landscape the same numbers give
            // -820.
            mSlotMoveSize = -mDisplayHeight / 2 + mSlotY + mSlotHeight / 2
                    - mStatusBarHeight / 2;
        } else {
            mSlotMoveSize = -mDisplayHeight / 2 + mSlotY + mSlotHeight / 2;
        }

    }

    @Override
    public void initView() {
        // SharedPreferences を取得します。
        SharedPreferences pref = mContext.getSharedPreferences(
                mContext.getString(R.string.prif_name), 0);
        // A missing or empty launch value counts as first run and plays the fade.
        boolean isFirstRun = pref.getString(
                mContext.getString(R.string.remote_launch), "").equals("");
        if (isFirstRun) {
            // アニメーションの作成
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            AlphaAnimation alphaAnimHarf = new AlphaAnimation(0, 0.5f);
            AlphaAnimation alphaAnimEnd = new AlphaAnimation(1, 0);
            // 時間設定
            alphaAnim.setDuration(ANIM_FADE_TIME);
            alphaAnimHarf.setDuration(ANIM_FADE_TIME);
            alphaAnimEnd.setDuration(ANIM_FADE_TIME);
            // 補完設定
            alphaAnim.setInterpolator(new AccelerateInterpolator());
            alphaAnimHarf.setInterpolator(new AccelerateInterpolator());
            alphaAnimEnd.setInterpolator(new AccelerateInterpolator());
            // 終了リスナーの設定
            alphaAnim.setAnimationListener(this);
            // 起動アニメーション
            mAnimationKind = ANIM_NEXT_CONNECT;
            // アニメーション開始
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // setAnimation only attaches these; of the three, only alphaAnim (the main
                    // layout's fade-in) has this view as listener, so its end alone reaches
                    // onAnimationEnd.
                    mLayLaunchMain.setAnimation(alphaAnim);
                    mLayBlack.setAnimation(alphaAnimHarf);
                    mLaySplash.setAnimation(alphaAnimEnd);
                }
            });

        } else {
            // 起動済みの場合はスプラッシュを非表示にする
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLaySplash.setVisibility(View.INVISIBLE);
                }
            });
            // With no fade to wait for, the listener is told 1 at once on the calling thread,
            // while the splash hide may still be queued.
            notifyTouchListener(ANIM_NEXT_CONNECT);
        }

    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setTouchListener(VCListener listener) {
        mVCListner = listener;
    }

    @Override
    public void notifyTouchListener(ScreenIdType.CODE code, ScreenIdType.CODE item) {
        if (mVCListner != null) {
            mVCListner.onGetTouch(code, item);
        }
    }

    @Override
    public void notifyTouchListener(int code) {
        if (mVCListner != null) {
            mVCListner.onGetTouch(code);
        }
    }

    @Override
    public void destroyView() {
    }

    @Override
    public void run() {
        mElapsedTime = 0;
        // Thirty 100 ms steps; an interrupted sleep adds no time, so the loop keeps going until
        // 3000 ms are counted.
        while (mElapsedTime < ANIM_TIME) {
            try {
                Thread.sleep(FLASH_SPACE);
                mElapsedTime += FLASH_SPACE;
                // 点滅の明るさの変化
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The cosine gives a 2-second pulse: t = 0 gives (cos π + 1) × 112.5 = 0,
                        // t = 500 gives 112, and t = 1000 gives 225, so the light ends bright at
                        // 3000.
                        int alpha = (int) ((Math.cos(mElapsedTime * Math.PI
                                / ONE_SEC + Math.PI) + 1) * HARF_ALPHA);
                        mImgSlotConnect.setAlpha(alpha);
                        mImgSlotConnect.setImageBitmap(mBmpSlotConnect);
                    }
                });
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the fade end runs this branch; the slide end skips the pause and the splash hide.
        if (mAnimationKind == ANIM_NEXT_CONNECT) {
            // 停止時間の待機
            try {
                // Blocks the thread delivering the animation callback for 500 ms before the splash
                // is hidden and the listener is told.
                Thread.sleep(STOP_TIME);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLaySplash.setVisibility(View.INVISIBLE);
                    }
                });
            } catch (InterruptedException e) {
            }
        }
        // Reports 1 after the fade and 2 after the slide, since viewUpdate changes the shared kind
        // before starting the slide.
        notifyTouchListener(mAnimationKind);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void viewUpdate(int mode) {
        // スキンの設定
        new SkinChangeUtility(mContext, mUiHandler, mLayLaunchMain,
                mode == MODE_DEMO);
        // 画像アニメーション
        mAnimation = new TranslateAnimation(0, 0, 0, mSlotMoveSize);
        // Durationの設定(animation速度：ミリ秒)
        mAnimation.setDuration(ANIM_TIME);
        // 終了後の状態の保持
        mAnimation.setFillAfter(true);
        // The slide uses the same listener as the fade, so its end is told apart only by the kind
        // set next.
        mAnimation.setAnimationListener(this);

        // 終了リスナーの設定
        mAnimationKind = ANIM_NEXT_HOME;

        switch (mode) {
        // Pairing starts the blink thread, whose 3000 ms match the slide's duration, so light and
        // motion run together.
        case MODE_PAIRING:
            // 起動アニメーション
            new Thread(this).start();

            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLaySlot.setVisibility(View.VISIBLE);
                    mLaySlot.startAnimation(mAnimation);
                }
            });
            break;
        case MODE_UNPAIRING:
            // 機能無効のアニメーション
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLaySlotDisable.setVisibility(View.VISIBLE);
                    mLaySlotDisable.startAnimation(mAnimation);
                }
            });
            break;
        case MODE_DEMO:
            // デモ画面のアニメーション
            // 起動アニメーション
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLaySlot.setVisibility(View.VISIBLE);
                    // Demo hides the light and starts no blink thread, so only the slide plays.
                    mImgSlotConnect.setVisibility(View.INVISIBLE);
                    mLaySlot.startAnimation(mAnimation);
                }
            });
            break;
        // Any other mode starts no animation, so no end is reported and the listener gets no code
        // 2.
        default:
            break;

        }

    }
}
