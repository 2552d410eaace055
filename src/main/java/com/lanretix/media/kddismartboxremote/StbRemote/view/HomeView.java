/*
 * Builds and drives the home screen of the remote: a set of navigation buttons, a date and time
 * display assembled from image resources, and a dubbing progress panel when a dubbing is running
 * at construction time. The constructor reads connection, demo and orientation state and inflates
 * one of three layouts, and viewUpdate must then be called to set images, visibility, alpha and
 * touch listeners. Touches go from onTouch into iconAction, which swaps pressed and released
 * images and, on release, reports the target screen code to the HomeVCListener, sometimes with a
 * record-list extra. Most view changes are posted to the supplied UI Handler and run in the order
 * they were posted.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DubbingInfoInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DubbingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.HomeVCInterface;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Silences the lint warning raised because onTouch consumes touches without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class HomeView implements HomeVCInterface, View.OnTouchListener {

    /**
     * Listener contract for the home screen; beyond the plain touch callback it adds
     * onGetTouchPrecise, whose extra map iconAction fills with RECORD_LIST_KEY mapped to one of
     * the two list values below whenever the target is the record list.
     */
    public interface HomeVCListener extends VCListener {
        String RECORD_LIST_KEY = "RECORD_LIST_TYPE";
        /**
         * Copied list is chosen by Record in portrait non-stick, by Reserve in landscape non-stick
         * and by the dubbing arrow after a successful dubbing; the normal list covers the
         * remaining record-list routes.
         */
        String RECORD_LIST_VALUE_COPIED = "COPIED_LIST";
        String RECORD_LIST_VALUE_NORMAL = "NORMAL_LIST";

        void onGetTouchPrecise(ScreenIdType.CODE touchCode, ScreenIdType.CODE swipeCode, Map<String, String> extra);
    }

    // ログタグ
    private static final String TAG = "HomeView";

    // メンバ変数
    private View mView;                            /* メインビュー */
    private ProgramManager mProgramManager;        /* 接続管理 */
    /**
     * Holds whichever animation was assigned last: the appear animation from viewUpdate or the
     * disappear animation from startAnimation.
     */
    private ObjectAnimator mAnimation;            /* アニメーション */
    /**
     * Colon and slash separators of the date display; viewUpdate sets their images only in
     * landscape.
     */
    private ImageView mImgColon;
    private ImageView mImgSlash;
    /**
     * Target view of both the appear and the disappear animation.
     */
    private View mIconView;
    /**
     * Digit images for month, day, hour and minute, filled by setDate through getImgDay and
     * getImgTime.
     */
    private ImageView mImgMonth, mImgDate, mImgHour, mImgMinute;
    /**
     * Set only when viewCreate inflates the dubbing layout and null otherwise, which the start
     * callback in startAnimation checks.
     */
    private LinearLayout mIconAdvanceView;

    // リソース名
    private static final String CENTER = "c_";
    /**
     * Drawable names are built as IMG_HEADER + position prefix + number, e.g. "date_" + "c_" + "5"
     * gives "date_c_5"; the centre prefix serves most values, the left and right prefixes only the
     * values the digit helpers single out.
     */
    private static final String LEFT = "l_";
    private static final String RIGHT = "r_";
    private static final String IMG_HEADER = "date_";
    /**
     * Resource type passed to getIdentifier, so only drawables are looked up.
     */
    private static final String TYPE = "drawable";
    private static final String COLON = "colon";
    private static final String SLASH = "slash";

    // 表示設定
    private static final float ALPHA = 0.3f;                        /* アルファ値 */
    /**
     * Alpha 50 of 255, roughly 20 percent opacity, used for the search hint text.
     */
    private static final int WHITE_TEXT = Color.argb(50, 255, 255, 255);    /* 白文字を半透明で表示 */

    // ステータス
    private static final int PAIRING = 1;        /* 接続状態 */
    private static final int NOT_PAIRED = 2;    /* 非接続状態 */
    private static final int DEMO = 3;            /* デモ状態 */

    // 変数
    private int mConnectStatus = 0;            /* 連携の接続状態 */
    /**
     * Captured once in the constructor; later orientation changes are not seen by this instance.
     */
    private final boolean mPortraitFlag;    /* 面情報 */
    private Handler mUiHandler;                /* メインスレッド */
    private HomeVCListener mVCListener;            /* 画面間のリスナ */
    private Context mContext;                    /* コンテキスト */
    /**
     * True when ProgramManager.isStbCheck() is false; viewUpdate refreshes it, but the layout
     * chosen in viewCreate depends on the value at construction.
     */
    private boolean mIsStick;
    private TextView mTxtMainSearch;
    private ImageView mImgTopApp, mImgTopTimetable, mImgTopRecord, mImgTopReserve;
    /**
     * Resolved once from resources and used to colour the three dubbing status texts.
     */
    private final int mColorWhite;

    private ImageView mImgAdvanceFrame;
    private ImageView mImgAdvanceIcon;
    private ImageView mImgAdvanceIconArrow;
    private ProgressBar mImgAdvanceBar;
    private TextView mTextAdvanceState1;
    private TextView mTextAdvanceState2;
    private TextView mTextAdvanceState3;
    /**
     * Chooses where the dubbing arrow leads in iconAction: copied record list when true, recording
     * detail otherwise.
     */
    private boolean mDubbingSuccess = false;
    /**
     * Id of the view whose release last produced a navigation, 0 until then.
     */
    private int mTouchResourceId = 0;
    /**
     * Set by viewCreate from ProgramManager, then changed by setIsDubbing and cleared by the
     * success and error handlers.
     */
    private boolean mIsDubbing = false;

    /**
     * コンストラクタ
     *
     * @param app         アプリケーションコンテキスト
     * @param uiHandler    メインスレッド
     * @param progManager 接続管理
     */
    public HomeView(Context app, Handler uiHandler, ProgramManager progManager) {
        mUiHandler = uiHandler;
        mContext = app;
        mProgramManager = progManager;
        // Fetched once here so the dubbing texts can be recoloured without further resource
        // lookups.
        mColorWhite = mContext.getResources().getColor(R.color.whiteColor);
        // A cooperation connection wins over demo mode, the same precedence setPairing applies
        // with its caller-supplied flag.
        if (mProgramManager.isCooperationConnecting()) {
            mConnectStatus = PAIRING;
        } else if (mProgramManager.isDemoMode()) {
            mConnectStatus = DEMO;
        } else {
            mConnectStatus = NOT_PAIRED;
        }

        // mPortraitFlag and mIsStick must be assigned before viewCreate, which reads both to
        // choose the layout.
        mPortraitFlag = (app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        mIsStick = !mProgramManager.isStbCheck();
        viewCreate();
    }

    /********************************************************************
     * <br>カプセル化 getter
     ********************************************************************/
    @Override
    public View getView() {
        // Returns the view inflated in the constructor; later calls to viewUpdate restyle this
        // same view rather than replacing it.
        return mView;
    }

    /**
     * Reapplies the whole screen from current state: button visibility, touch listeners and alpha
     * by demo status, button images by orientation and stick state, the dubbing panel, the
     * landscape date, and the appear animation. Views are looked up and listeners set on the
     * calling thread, while image and visibility changes are posted to mUiHandler and run in post
     * order.
     */
    @Override
    public void viewUpdate() {
        final Resources res = mContext.getResources();

        /* ビューの取得 */
        final LinearLayout iconlayout00 = mView.findViewById(R.id.iconlayout00);
        // findViewById returns null when the inflated layout lacks these ids, so their use below
        // sits behind a null check on iconlayout00.
        final LinearLayout iconlayout99 = mView.findViewById(R.id.iconlayout99);

        /* 状態の取得 */
        mIsStick = !mProgramManager.isStbCheck();

        /* ビューの変更 */
        mUiHandler.post(() -> {
            // Stick mode shows two of the four top buttons, App and Timetable in portrait, Record
            // and Timetable in landscape; otherwise all four are shown.
            if (mIsStick) {
                if (mPortraitFlag) {
                    mImgTopApp.setVisibility(View.VISIBLE);
                    mImgTopRecord.setVisibility(View.GONE);
                    mImgTopReserve.setVisibility(View.GONE);
                    mImgTopTimetable.setVisibility(View.VISIBLE);
                } else {
                    mImgTopApp.setVisibility(View.GONE);
                    mImgTopRecord.setVisibility(View.VISIBLE);
                    mImgTopReserve.setVisibility(View.GONE);
                    mImgTopTimetable.setVisibility(View.VISIBLE);
                }
                /* background未設定の為iconlayoutGoneと共に設定 */
                if (null != iconlayout00) {
                    iconlayout00.setVisibility(View.GONE);
                    iconlayout99.setVisibility(View.GONE);
                }
            } else {
                mImgTopApp.setVisibility(View.VISIBLE);
                mImgTopRecord.setVisibility(View.VISIBLE);
                mImgTopReserve.setVisibility(View.VISIBLE);
                mImgTopTimetable.setVisibility(View.VISIBLE);
                /* background設定 */
                if (null != iconlayout00) {
                    iconlayout00.setVisibility(View.GONE);
                    iconlayout99.setVisibility(View.VISIBLE);
                }
            }
        });

        /* リスナの登録 */
        if (mConnectStatus == DEMO) {            /* デモ時 */
            /* 登録 */
            final ImageView iv = mPortraitFlag ? mImgTopReserve : mImgTopRecord;
            final ImageView iv99 = mPortraitFlag ? mImgTopRecord : mImgTopReserve;
            iv.setOnTouchListener(this);
            mTxtMainSearch.setOnTouchListener(null);
            mImgTopTimetable.setOnTouchListener(null);
            mImgTopApp.setOnTouchListener(null);
            iv99.setOnTouchListener(null);
            /* 薄くする */
            mUiHandler.post(() -> {
                mTxtMainSearch.setAlpha(ALPHA);
                mImgTopTimetable.setAlpha(ALPHA);
                mImgTopApp.setAlpha(ALPHA);
                iv99.setAlpha(ALPHA);
            });
        } else { /* デモ時以外 */
            /* 登録 */
            mImgTopApp.setOnTouchListener(this);
            mImgTopRecord.setOnTouchListener(this);
            mImgTopReserve.setOnTouchListener(this);
            mTxtMainSearch.setOnTouchListener(this);
            mImgTopTimetable.setOnTouchListener(this);
            /* 透明度を戻す */
            mUiHandler.post(() -> {
                mTxtMainSearch.setAlpha(1f);
                mImgTopTimetable.setAlpha(1f);
                mImgTopApp.setAlpha(1f);
                mImgTopRecord.setAlpha(1f);
                mImgTopReserve.setAlpha(1f);
            });
            /* ダビング設定 */
            if (mIsDubbing) {
                mImgAdvanceIconArrow.setOnTouchListener(this);
                mTextAdvanceState3.setOnTouchListener(this);
            }
        }

        mUiHandler.post(() -> {
            // Resets the search field to its hint text in translucent white.
            mTxtMainSearch.setText(mContext.getString(R.string.search_InputKeyword_Hint));
            mTxtMainSearch.setTextColor(WHITE_TEXT);

            // Portrait buttons change via setImageResource and landscape buttons via
            // setBackgroundResource; iconAction uses the same split for pressed images, so a
            // change to one side must be mirrored in the other.
            if (mPortraitFlag) {
                /* プロパティの変更 */
                mTxtMainSearch.setBackgroundResource(R.drawable.bt_main_search_off);
                if (mIsStick) {
                    mImgTopTimetable.setImageResource(R.drawable.bt_main_flick_off);
                    mImgTopApp.setImageResource(R.drawable.bt_main_controler0_off);
                } else {
                    mImgTopApp.setImageResource(R.drawable.bt_main_epg_off);
                    mImgTopTimetable.setImageResource(R.drawable.bt_main_epglist_off);
                    mImgTopRecord.setImageResource(R.drawable.bt_main_mobiletakeout_off);
                    mImgTopReserve.setImageResource(R.drawable.bt_main_record_off);
                }
            } else {
                /* プロパティの変更 */
                mTxtMainSearch.setBackgroundResource(R.drawable.bt_main_search_off_t);
                // Landscape stick mode draws the controller image on Record, matching its
                // hardware-remote target in iconAction.
                if (mIsStick) {
                    mImgTopTimetable.setBackgroundResource(R.drawable.bt_main_flick_off_t);
                    mImgTopRecord.setBackgroundResource(R.drawable.bt_main_controler0_off_t);
                } else {
                    mImgTopApp.setBackgroundResource(R.drawable.bt_main_epg_off_t);
                    mImgTopTimetable.setBackgroundResource(R.drawable.bt_main_epglist_off_t);
                    mImgTopRecord.setBackgroundResource(R.drawable.bt_main_record_off_t);
                    mImgTopReserve.setBackgroundResource(R.drawable.bt_main_mobiletakeout_off_t);
                }
            }

            // ダビングが実行中の場合
            if (mIsDubbing) {
                mImgAdvanceFrame.setBackgroundResource(R.drawable.bg_home_frame_normal);
                if (mPortraitFlag) {
                    mImgAdvanceIcon.setImageResource(R.drawable.setting_dubbing_normal_w);
                    // Portrait and landscape use different progress drawables, chosen by the same
                    // orientation flag as the icon.
                    mImgAdvanceBar.setProgressDrawable(res.
                            getDrawable(R.drawable.bg_progress_dubbing));
                } else {
                    mImgAdvanceIcon.setImageResource(R.drawable.setting_dubbing_normal_tab_w);
                    mImgAdvanceBar.setProgressDrawable(res.
                            getDrawable(R.drawable.bg_progress_dubbing_tab));
                }
                mImgAdvanceIconArrow.setImageResource(R.drawable.record_transition_w);
                mTextAdvanceState1.setTextColor(mColorWhite);
                mTextAdvanceState2.setTextColor(mColorWhite);
                mTextAdvanceState3.setTextColor(mColorWhite);
            }
        });

        // プログレスバーの描画を再設定する
        mUiHandler.post(() -> {
            // ダビング実行中の場合
            if (mIsDubbing) {
                if (mPortraitFlag) {
                    mImgAdvanceBar.setProgressDrawable(res
                            .getDrawable(R.drawable.bg_progress_dubbing));
                } else {
                    mImgAdvanceBar.setProgressDrawable(res
                            .getDrawable(R.drawable.bg_progress_dubbing_tab));
                }
            }
        });
        // Separators and date digits are drawn only in landscape; the names resolve to
        // "date_colon" and "date_slash".
        if (!mPortraitFlag) {
            mUiHandler.post(() -> {
                int colon = res.getIdentifier(
                        IMG_HEADER + COLON, TYPE, mContext.getPackageName());
                int slash = res.getIdentifier(
                        IMG_HEADER + SLASH, TYPE, mContext.getPackageName());
                mImgColon.setBackgroundResource(colon);
                mImgSlash.setBackgroundResource(slash);
            });
            // setDate posts its own update, so the digits appear after the separator post above.
            setDate();
        }

        // Fills the dubbing panel with the rate and remaining time currently held by
        // ProgramManager.
        if (mIsDubbing) {
            /* ダビング画像を変更する。 */
            dubbingAdvanceFirstIndicate();
        }

        /* アニメ再生 */
        mAnimation = ViewUtility.getAnimationMainAppear(mContext, mIconView);
        // The appear animation is built on the calling thread and started on the UI thread after
        // all updates posted above, since the handler runs posts in order.
        mUiHandler.post(() -> {
            /* はじめに再生をかける */
            mAnimation.start();
        });
    }

    /*********************************************************************
     * <br>viewCreateメソッド<br>
     * メインビューを生成する.<br>
     ********************************************************************/
    private void viewCreate() {
        // Chooses the dubbing layout when ProgramManager reports a dubbing in progress, else the
        // plain home layout; the panel fields are looked up only in the first case and stay null
        // otherwise.
        if (dubbingState()) {
            mIsDubbing = true;
            mView = View.inflate(mContext, R.layout.fs_home_advance, null);
            mIconAdvanceView = mView.findViewById(R.id.lay_Advance_view);

            mImgAdvanceFrame = mView.findViewById(R.id.img_Advance_Frame);
            mImgAdvanceIcon = mView.findViewById(R.id.img_Advance_Icon);
            mImgAdvanceIconArrow = mView.findViewById(R.id.img_Advance_Arrow);
            mImgAdvanceBar = mView.findViewById(R.id.bar_Advance_Progress);

            mTextAdvanceState1 = mView.findViewById(R.id.txt_Advance_State1);
            mTextAdvanceState2 = mView.findViewById(R.id.txt_Advance_State2);
            mTextAdvanceState3 = mView.findViewById(R.id.txt_Advance_State3);
        } else {
            mIsDubbing = false;
            mView = View.inflate(mContext, R.layout.fs_home, null);
        }

        // In landscape stick mode the stick layout replaces whichever layout was inflated above,
        // and the lookups below run on that final view.
        if (mIsStick) {
            if (!mPortraitFlag) {
                mView = View.inflate(mContext, R.layout.fs_home_stick, null);
            }
        }

        // Button and date views are taken from the final mView, so all later code works on the
        // layout that getView returns.
        mTxtMainSearch = (TextView) mView.findViewById(R.id.txtc_main_search);
        mImgTopApp = (ImageView) mView.findViewById(R.id.imgc_top_app);
        mImgTopTimetable = (ImageView) mView.findViewById(R.id.imgc_top_timetable);
        mImgTopRecord = (ImageView) mView.findViewById(R.id.imgc_top_record);
        mImgTopReserve = (ImageView) mView.findViewById(R.id.imgc_top_reserve);

        mIconView = mView.findViewById(R.id.lay_icon_view);
        mImgMonth = (ImageView) mView.findViewById(R.id.img_Month);
        mImgDate = (ImageView) mView.findViewById(R.id.img_Date);
        mImgHour = (ImageView) mView.findViewById(R.id.img_Hour);
        mImgMinute = (ImageView) mView.findViewById(R.id.img_Minute);
        mImgSlash = (ImageView) mView.findViewById(R.id.img_Slash);
        mImgColon = (ImageView) mView.findViewById(R.id.img_Colon);
    }

    /*********************************************************************
     * <br>setTouchListenerメソッド<br>
     * タッチリスナをセットする.<br>
     ********************************************************************/
    @Override
    public void setTouchListener(VCListener listener) {
        // Always throws; the home screen reports through onGetTouchPrecise as well, so callers
        // must register through setHomeTouchListener.
        throw new UnsupportedOperationException("use #setHomeTouchListener(HomeVCListener)");
    }

    public void setHomeTouchListener(HomeVCListener listener) {
        // Replaces any earlier listener; passing null turns notifications off because both notify
        // methods skip a null listener.
        mVCListener = listener;
    }

    /*********************************************************************
     * <br>notifyTouchListenerメソッド<br>
     * タッチイベントを通知する.<br>
     *
     * @param touch  ターゲットID
     * @param swipe フリックID
     ********************************************************************/
    @Override
    public void notifyTouchListener(ScreenIdType.CODE touch, ScreenIdType.CODE swipe) {
        // Touches reported before a listener is set are dropped without error.
        if (null != mVCListener) {
            mVCListener.onGetTouch(touch, swipe);
        }
    }

    /**
     * Same as notifyTouchListener but goes through onGetTouchPrecise, so the record-list extra
     * reaches the listener.
     */
    private void notifyTouchWithExtra(ScreenIdType.CODE touch, ScreenIdType.CODE swipe, Map<String, String> extra) {
        if (null != mVCListener) {
            mVCListener.onGetTouchPrecise(touch, swipe, extra);
        }
    }

    /*********************************************************************
     * <br>setPairingメソッド<br>
     * 接続状態を設定してビューを更新する.
     *
     * @param paired 接続中かどうか
     ********************************************************************/
    @Override
    public void setPairing(boolean paired) {
        // A caller-reported connection takes precedence; otherwise demo mode is queried from
        // ProgramManager.
        if (paired) {
            mConnectStatus = PAIRING;
        } else if (mProgramManager.isDemoMode()) {
            mConnectStatus = DEMO;
        } else {
            mConnectStatus = NOT_PAIRED;
        }
        // viewUpdate reapplies listeners and alpha for the new status and also restarts the appear
        // animation.
        viewUpdate();
    }

    /*******************************************************************
     * <br>setDateメソッド<br>
     ********************************************************************/
    @Override
    public void setDate() {
        // The time is read when the post runs on the UI thread, not when setDate is called.
        mUiHandler.post(() -> {
            /* 月日時分取得 */
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so March yields 2 and becomes 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);

            /* 月日時分を反映 */
            mImgMonth.setBackgroundResource(getImgDay(month, true));
            mImgDate.setBackgroundResource(getImgDay(day, false));
            mImgHour.setBackgroundResource(getImgTime(hour, true));
            mImgMinute.setBackgroundResource(getImgTime(min, false));
        });
    }

    /*******************************************************************
     * <br>getImgTimeメソッド<br>
     *
     * @param in  数値
     * @param lr true で右寄せ、false で左寄せ
     * @return ID 数値をリソースIDに変更する。
     ********************************************************************/
    private int getImgTime(int in, boolean lr) {
        // Only 11 gets a side-specific image: getImgTime(11, true) builds "date_r_11" and
        // getImgTime(11, false) "date_l_11", while any other value, e.g. 5, builds "date_c_5".
        // Numbers are not zero-padded, and getIdentifier returns 0 when no drawable has that name.
        String id;
        Resources res = mView.getResources();
        /* 左右の接頭辞 */
        String right = RIGHT;
        String left = LEFT;
        /* 11の場合 */
        if (in == 11) {
            /* 引数を判断する */
            if (lr) {
                id = IMG_HEADER + right + String.valueOf(in);
            } else {
                id = IMG_HEADER + left + String.valueOf(in);
            }
        } else { /* 真ん中の場合 */
            String center = CENTER;
            id = IMG_HEADER + center + String.valueOf(in);
        }
        return res.getIdentifier(id, TYPE, mContext.getPackageName());
    }

    /********************************************************************
     * <br>getImgDayメソッド<br>
     *
     * @param in  数値
     * @param lr true で右寄せ、false で左寄せ
     * @return ID 数値をリソースIDに変更する。
     ******************************************************************/
    private int getImgDay(int in, boolean lr) {
        // Values 10 and 12 or more use the centred image; all values below 10 and the value 11 use
        // the side chosen by lr. Example: month 3 with lr true gives "date_r_3", day 25 gives
        // "date_c_25", day 11 with lr false gives "date_l_11".
        String id;
        Resources res = mView.getResources();
        /* 左右の接頭辞 */
        String left = LEFT;
        String right = RIGHT;
        /* 10または12以上の時 */
        if (in == 10 || in > 11) {
            /* 真ん中の場合 */
            String center = CENTER;
            id = IMG_HEADER + center + String.valueOf(in);
        } else {
            /* 引数を判断する */
            if (lr) {
                id = IMG_HEADER + right + String.valueOf(in);
            } else {
                id = IMG_HEADER + left + String.valueOf(in);
            }
        }
        return res.getIdentifier(id, TYPE, mContext.getPackageName());
    }

    /********************************************************************
     * <br>onTouchメソッド<br>
     *
     * @param view ビュー
     * @param event イベント
     * @return true 常時可能
     ********************************************************************/
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Coordinates are relative to the touched view, and the strict bounds test counts the
        // edges as outside. Inside, ACTION_DOWN shows the pressed image and ACTION_UP restores it
        // and fires the click, while moves change nothing. Any event outside, including a drag off
        // the button or a release there, restores the released image without firing, which cancels
        // the press.
        if (event.getX() > 0 && event.getX() < view.getWidth()
                && event.getY() > 0 && event.getY() < view.getHeight()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.iconAction(view, true, false);
                    break;
                case MotionEvent.ACTION_UP:
                    this.iconAction(view, false, true);
                    break;
                default:
                    break;
            }
        } else {
            this.iconAction(view, false, false);
        }
        // Consuming every event keeps the gesture stream flowing to this view after DOWN, so the
        // UP that triggers navigation arrives here.
        return true;
    }

    /*******************************************************************
     * <br>iconActionメソッド<br>
     *
     * @param view  ビュー
     * @param bgon  背景登録
     * @param click クリック
     ********************************************************************/
    private void iconAction(View view, final boolean bgon, final boolean click) {

        /* スレッドに投げる */
        mUiHandler.post(() -> {
            /* 次画面設定 */
            ScreenIdType.CODE next;
            /* リストの中身 */
            String type = null;
            // Runs inside the posted runnable, so image swaps and navigation happen on the UI
            // thread in touch order. Each button case sets the pressed image when bgon is true and
            // the released one otherwise, then computes the target screen; the dubbing panel case
            // leaves images alone.
            switch (view.getId()) {
                case R.id.imgc_top_app:    // APP
                    if (bgon) {
                        if (mPortraitFlag) {
                            if (mIsStick) {
                                mImgTopApp.setImageResource(R.drawable.bt_main_controler0_on);
                            } else {
                                mImgTopApp.setImageResource(R.drawable.bt_main_epg_on);
                            }
                        } else {
                            mImgTopApp.setBackgroundResource(R.drawable.bt_main_epg_on_t);
                        }
                    } else {
                        if (mPortraitFlag) {
                            if (mIsStick) {
                                mImgTopApp.setImageResource(R.drawable.bt_main_controler0_off);
                            } else {
                                mImgTopApp.setImageResource(R.drawable.bt_main_epg_off);
                            }
                        } else {
                            mImgTopApp.setBackgroundResource(R.drawable.bt_main_epg_off_t);
                        }
                    }
                    /* 次画面設定 */
                    next = (mIsStick && mPortraitFlag) ? ScreenIdType.CODE.REMOTE_HARD : ScreenIdType.CODE.EPG_MAIN;
                    break;
                case R.id.imgc_top_timetable:        // EPGリスト or フリック
                    if (bgon) {
                        if (mPortraitFlag) {
                            if (mIsStick) {
                                mImgTopTimetable.setImageResource(R.drawable.bt_main_flick_on);
                            } else {
                                mImgTopTimetable.setImageResource(R.drawable.bt_main_epglist_on);
                            }
                        } else {
                            if (mIsStick) {
                                mImgTopTimetable.setBackgroundResource(R.drawable.bt_main_flick_on_t);
                            } else {
                                mImgTopTimetable.setBackgroundResource(R.drawable.bt_main_epglist_on_t);
                            }
                        }
                    } else {
                        if (mPortraitFlag) {
                            if (mIsStick) {
                                mImgTopTimetable.setImageResource(R.drawable.bt_main_flick_off);
                            } else {
                                mImgTopTimetable.setImageResource(R.drawable.bt_main_epglist_off);
                            }
                        } else {
                            if (mIsStick) {
                                mImgTopTimetable.setBackgroundResource(R.drawable.bt_main_flick_off_t);
                            } else {
                                mImgTopTimetable.setBackgroundResource(R.drawable.bt_main_epglist_off_t);
                            }
                        }
                    }
                    /* 次画面設定 */
                    next = (mIsStick) ? ScreenIdType.CODE.REMOTE_GESTURE : ScreenIdType.CODE.EPG_MAIN_NOW_LIST;
                    break;
                case R.id.imgc_top_record:    // 録画一覧 or モバイル持ち出し
                    if (bgon) {
                        if (mPortraitFlag) {
                            if (mIsStick) {
                                mImgTopRecord.setImageResource(R.drawable.bt_main_record_on);
                            } else {
                                mImgTopRecord.setImageResource(R.drawable.bt_main_mobiletakeout_on);
                            }
                        } else {
                            if (mIsStick) {
                                mImgTopRecord.setBackgroundResource(R.drawable.bt_main_controler0_on_t);
                            } else {
                                mImgTopRecord.setBackgroundResource(R.drawable.bt_main_record_on_t);
                            }
                        }
                    } else {
                        if (mPortraitFlag) {
                            if (mIsStick) {
                                mImgTopRecord.setImageResource(R.drawable.bt_main_record_off);
                            } else {
                                mImgTopRecord.setImageResource(R.drawable.bt_main_mobiletakeout_off);
                            }
                        } else {
                            if (mIsStick) {
                                mImgTopRecord.setBackgroundResource(R.drawable.bt_main_controler0_off_t);
                            } else {
                                mImgTopRecord.setBackgroundResource(R.drawable.bt_main_record_off_t);
                            }
                        }
                    }
                    /* 次画面設定 */
                    if (mIsStick && !mPortraitFlag) {
                        next = ScreenIdType.CODE.REMOTE_HARD;
                        type = null;
                    } else {
                        next = ScreenIdType.CODE.FS_RECORDLIST;
                        // 縦画面かつスティック以外の場合はコピー済一覧を表示
                        type = !mIsStick && mPortraitFlag ?
                                HomeVCListener.RECORD_LIST_VALUE_COPIED :
                                HomeVCListener.RECORD_LIST_VALUE_NORMAL;
                    }
                    break;
                case R.id.imgc_top_reserve: // 映像の取得 or 予約
                    if (bgon) {
                        if (mPortraitFlag) {
                            if (mIsStick) {
                                mImgTopReserve.setImageResource(R.drawable.bt_main_reserve_on);
                            } else {
                                mImgTopReserve.setImageResource(R.drawable.bt_main_record_on);
                            }
                        } else {
                            if (mIsStick) {
                                mImgTopReserve.setBackgroundResource(R.drawable.bt_main_reserve_on_t);
                            } else {
                                mImgTopReserve.setBackgroundResource(R.drawable.bt_main_mobiletakeout_on_t);
                            }
                        }
                    } else {
                        if (mPortraitFlag) {
                            if (mIsStick) {
                                mImgTopReserve.setImageResource(R.drawable.bt_main_reserve_off);
                            } else {
                                mImgTopReserve.setImageResource(R.drawable.bt_main_record_off);
                            }
                        } else {
                            if (mIsStick) {
                                mImgTopReserve.setBackgroundResource(R.drawable.bt_main_reserve_off_t);
                            } else {
                                mImgTopReserve.setBackgroundResource(R.drawable.bt_main_mobiletakeout_off_t);
                            }
                        }
                    }
                    /* 次画面設定 */
                    if (mIsStick) {
                        next = ScreenIdType.CODE.RESERVE_LIST;
                        type = null;
                    } else {
                        next = ScreenIdType.CODE.FS_RECORDLIST;
                        // 縦画面は通常一覧、横画面はコピー済一覧を表示
                        type = mPortraitFlag ?
                                HomeVCListener.RECORD_LIST_VALUE_NORMAL :
                                HomeVCListener.RECORD_LIST_VALUE_COPIED;
                    }
                    break;
                case R.id.txtc_main_search:    // キーワードから
                    if (bgon) {
                        mTxtMainSearch.setBackgroundResource(R.drawable.bt_main_search_on);
                    } else {
                        mTxtMainSearch.setBackgroundResource(R.drawable.bt_main_search_off);
                    }
                    /* 次画面設定 */
                    next = ScreenIdType.CODE.SEARCH_BY_KEYWORD;
                    break;
                // ダビングのアドバンスアイコンのクリック処理
                case R.id.img_Advance_Arrow:
                case R.id.txt_Advance_State3:
                    // ダビングが成功の場合
                    if (mDubbingSuccess) {
                        next = ScreenIdType.CODE.FS_RECORDLIST;
                        type = HomeVCListener.RECORD_LIST_VALUE_COPIED;
                        // 失敗などの場合
                    } else {
                        next = ScreenIdType.CODE.RECORDING_DETAIL;
                        type = null;
                    }
                    break;
                default:
                    // Any view without a case maps to NOT_LINK and never produces a notification.
                    next = ScreenIdType.CODE.NOT_LINK;
                    type = null;
                    break;
            }

            //タッチを離したときのみ、リスナーに値を通知する
            if (click && next != ScreenIdType.CODE.NOT_LINK) {
                mTouchResourceId = view.getId();
                if (type != null) {
                    // A new single-entry map per click, e.g. {RECORD_LIST_TYPE=COPIED_LIST} for
                    // Record in portrait non-stick.
                    Map<String, String> extra = new HashMap<>();
                    extra.put(HomeVCListener.RECORD_LIST_KEY, type);
                    notifyTouchWithExtra(next, ScreenIdType.CODE.NOT_LINK, extra);
                } else {
                    notifyTouchListener(next, ScreenIdType.CODE.NOT_LINK);
                }
            }
        });
    }

    /*******************************************************************
     * <br>startAnimationメソッド<br>
     ********************************************************************/
    @Override
    public void startAnimation() {
        /* アニメ代入 */
        mAnimation = ViewUtility.getAnimationMainDisappear(mContext, mIconView);
        // Replaces mAnimation with the disappear animation, whose start callback hides the dubbing
        // panel; in stick mode the animation is built but never started, so the callback never
        // runs and the panel stays as it is.
        mAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (null != mIconAdvanceView) {
                    mIconAdvanceView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });

        /* スティック以外の場合のみ再生 */
        if (!mIsStick) {
            mUiHandler.post(() -> {
                /* スタート */
                mAnimation.start();
            });
        }
    }

    /**
     * Returns ProgramManager's current dubbing recording, null when none is running; dubbingState
     * reduces it to the flag viewCreate uses.
     */
    private DlnaRecordingInterface isDubbing() {
        return mProgramManager.isDuringDubbing();
    }

    private boolean dubbingState() {
        return isDubbing() != null;
    }

    @Override
    public void setDubbingSuccess(boolean isDubbingSuccess) {
        // Only records the outcome; iconAction reads it when the dubbing arrow or third status
        // text is released.
        mDubbingSuccess = isDubbingSuccess;
    }

    @Override
    public void setIsDubbing(boolean isDubbing) {
        // Changes only the flag; viewUpdate reads it to style and wire the dubbing panel, whose
        // views are looked up only when viewCreate inflated the dubbing layout.
        mIsDubbing = isDubbing;
    }

    /**
     * ダビング開始時の処理
     */
    private void dubbingAdvanceFirstIndicate() {


        // UI更新
        mUiHandler.post(() -> {
            // ステータス１表示
            mTextAdvanceState1.setText(R.string.txt_DubbingAdvanceDubbingDuring);


            // ProgramManager is read when the post runs; without dubbing info only the first
            // status line is updated.
            final DubbingInfoInterface dubbingInfo = mProgramManager.getDubbingInfo();
            if (null != dubbingInfo) {
                StringBuilder messageUi = new StringBuilder();

                // 処理済データ量
                long progressContentSize = mProgramManager.getDubbingInfoUiReceiveSize();

                // DLNAコンテンツの録画情報
                DlnaRecordingInterface dlnaRecording = mProgramManager.getDubbingInfoUiDubbingDlnaRecording();

                // クエリコンテンツの録画情報
                QueryRecordingInterface queryRecording = dubbingInfo.getQueryRecording();

                // 進捗率
                int rate = DubbingUtility.getProgressRate(
                        progressContentSize, dlnaRecording, queryRecording);
                // Elapsed milliseconds since the dubbing started, which DubbingUtility turns into
                // remaining minutes together with the bytes received and the two recording
                // records.
                long millis = System.currentTimeMillis() - mProgramManager.getDubbingInfoUiDubbingStartTime();
                // 残り時間計算（ミリ秒→分）
                long remainingMinute = DubbingUtility.getRecordRemainingTime(
                        millis, progressContentSize, dlnaRecording, queryRecording);

                // 進捗率
                messageUi.append(String.valueOf(rate));
                // Builds, for rate 42 and 7 minutes left, "42" + percent text + two spaces + rest
                // text + "7" + minute text; a remaining time of 0 leaves only the percent part.
                messageUi.append(mContext.getString(R.string.txt_DubbingAdvancePercent));

                // 残り時間
                if (0 != remainingMinute) {
                    messageUi.append("  ");
                    messageUi.append(mContext.getString(R.string.txt_DubbingAdvanceRest));
                    messageUi.append(String.valueOf(remainingMinute));
                    messageUi.append(mContext.getString(R.string.txt_DubbingAdvanceMinute));
                }

                // ステータス２表示
                mTextAdvanceState2.setText(messageUi.toString());

                // ローディングバー表示
                mImgAdvanceBar.setProgress(rate);

                // ステータス３表示
                mTextAdvanceState3.setText(R.string.txt_DubbingAdvanceRecordDetail);
                // Shows the third status and the arrow, the two views viewUpdate wires as touch
                // targets while dubbing.
                mTextAdvanceState3.setVisibility(View.VISIBLE);
                mImgAdvanceIconArrow.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * ダビング進捗率の処理
     */
    @Override
    public void dubbingAdvanceRate(final int rate, final long remainingMinute) {
        // UI更新
        mUiHandler.post(() -> {
            // Uses the same message format and progress handling as dubbingAdvanceFirstIndicate,
            // but the rate and remaining minutes come from the caller instead of being computed
            // from ProgramManager; the rate goes to setProgress as given.
            StringBuilder messageUi = new StringBuilder();
            // 進捗率
            messageUi.append(String.valueOf(rate));
            messageUi.append(mContext.getString(R.string.txt_DubbingAdvancePercent));

            // 残り時間
            if (0 != remainingMinute) {
                messageUi.append("  ");
                messageUi.append(mContext.getString(R.string.txt_DubbingAdvanceRest));
                messageUi.append(String.valueOf(remainingMinute));
                messageUi.append(mContext.getString(R.string.txt_DubbingAdvanceMinute));
            }

            // ステータス２表示
            mTextAdvanceState2.setText(messageUi.toString());

            // ローディングバー表示
            mImgAdvanceBar.setProgress(rate);

            // ステータス３表示
            mTextAdvanceState3.setText(R.string.txt_DubbingAdvanceRecordDetail);
            mTextAdvanceState3.setVisibility(View.VISIBLE);
            mImgAdvanceIconArrow.setVisibility(View.VISIBLE);
        });
    }

    /**
     * ダビング成功時の処理
     */
    @Override
    public void dubbingAdvanceSuccess() {

        // UI更新
        mUiHandler.post(() -> {
            // Cleared on the UI thread, so a viewUpdate running later no longer restyles the panel
            // or adds its listeners, though listeners already attached remain.
            mIsDubbing = false;
            // ステータス1表示
            mTextAdvanceState1.setText(R.string.txt_DubbingAdvanceDubbingComplete);
            // ステータス2表示
            mTextAdvanceState2.setText(R.string.txt_DubbingAdvanceDubbingHundredPercent);
            // ステータス3表示
            mTextAdvanceState3.setText(R.string.txt_DubbingAdvanceRecordList);

            // ローディングバー表示
            mImgAdvanceBar.setProgress(100);

            // The arrow stays visible; with setDubbingSuccess(true) it leads to the copied record
            // list.
            mImgAdvanceIconArrow.setVisibility(View.VISIBLE);
        });
    }

    /**
     * ダビング失敗時の処理
     */
    @Override
    public void dubbingAdvanceError() {

        // UI更新
        mUiHandler.post(() -> {
            // Empties the second line and zeroes the bar; the arrow then leads to the recording
            // detail unless setDubbingSuccess(true) was called.
            mIsDubbing = false;
            // ステータス1表示
            mTextAdvanceState1.setText(R.string.txt_DubbingAdvanceDubbingError);
            // ステータス2表示
            mTextAdvanceState2.setText("");
            // ステータス3表示
            mTextAdvanceState3.setText(R.string.txt_DubbingAdvanceRecordDetail);

            // ローディングバー表示
            mImgAdvanceBar.setProgress(0);

            mImgAdvanceIconArrow.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public int getTouchResourceId() {
        // Id of the view whose release last triggered navigation, or whatever setTouchResourceId
        // stored since.
        return mTouchResourceId;
    }

    @Override
    public void setTouchResourceId (int resourceId) {
        // Overwrites the stored id; the next navigating click replaces it again.
        mTouchResourceId = resourceId;
    }

    // 本クラスでこのメソッドを使うことはありませんが、Interfaceにあるため実装しています。
    @Override
    public void notifyTouchListener(int resourceId) {}
}
