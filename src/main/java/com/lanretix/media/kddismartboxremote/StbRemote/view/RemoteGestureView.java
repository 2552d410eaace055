/*
 * Builds a remote-control screen with two pages in a ViewFlipper and sends the resulting key and
 * mouse events through ProgramManager. One page is a trackpad that sends pointer moves and presses
 * of key code 254; the other is a flick pad with arrow keys that sends D-pad keys. Each control's
 * touch listener updates shared fields, and the pads and arrows then feed one GestureDetector,
 * whose callbacks in this class decide what to send. The field mTouchFlick records which control
 * owns the current touch, and a listener acts only while it is NONE or its own value. With no link
 * up, a key press is stored in mSendKeyCode and mEvent, a connection is requested, and
 * onUpdateConnectionStatus replays it once the link reports connecting and the operator check
 * passes.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.GestureRemoteVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.GestureRemoteVCInterface;

import java.util.concurrent.TimeUnit;

/**
 * Implements the gesture, animation, seek bar and connection-status listeners as well as Runnable,
 * so one instance is both the detector's listener and the body of the arrow repeat thread that
 * onDown starts.
 */
public class RemoteGestureView implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        Animation.AnimationListener, GestureRemoteVCInterface, CooperationConnectStatusListener,
        Runnable, SeekBar.OnSeekBarChangeListener {

    /**
     * Duration in milliseconds of each page slide when switching between the two modes.
     */
    private static final int SLIDE_TIME = 400;

    /**
     * Starting pointer scale; initializeSensitivity replaces it with the stored setting during
     * construction.
     */
    private static final double MOVE_ADJUST = 1.0;
    private static final double MOVE_ADJUST_MAX = 1.4;
    /**
     * Scale at a sensitivity of zero; updateSensitivity adds up to 0.8 on top of it.
     */
    private static final double MOVE_ADJUST_MIN = 0.6;

    /**
     * Built once in the constructor; only the two incoming slides carry this object as listener,
     * so onAnimationEnd runs once per mode switch.
     */
    private final Animation mInFromRightAnimation;
    private final Animation mOutToLeftAnimation;
    private final Animation mInFromLeftAnimation;
    private final Animation mOutToRightAnimation;

    private View mView;
    private Handler mUiHandler;
    private Context mContext;
    private GestureDetector mGestureDetector;
    private ViewFlipper mViewFlipper;
    private View mLayRemoteTrack;
    private View mLayRemoteFlick;


    private ImageView mImgRemoteUp;
    private ImageView mImgRemoteDown;
    private ImageView mImgRemoteLeft;
    private ImageView mImgRemoteRight;
    private ImageView mImgRemoteMenu;
    private ImageView mImgRemoteHome;
    private ImageView mImgRemoteBack;
    private ImageView mImgRemoteFlick;
    private ImageView mImgRemoteTrack;

    /**
     * Drag toggle image; its picture follows mDrag and switches to the drag picture while a press
     * is held on the trackpad.
     */
    private ImageView mImgRemoteHold;
    /**
     * Key to send later when a press must wait for a connection; set by each arrow listener and by
     * keyEventDownUp.
     */
    private int mSendKeyCode;
    private GestureRemoteVCListener mVCListener;


    //制御情報の通知
    private ProgramManager mProgramManager;
    /**
     * Handle returned when registering for connection updates, used by destroyView to unregister.
     */
    private String mUid;

    /**
     * True while the flick (four-way) page is active, false on the trackpad page; the gesture
     * callbacks check it to pick what they send.
     */
    private boolean mRemoteToggle;

    /**
     * Drag mode toggled by the hold button: when set, scrolling on the trackpad first presses key
     * code 254 and then moves.
     */
    private boolean mDrag = false;
    /**
     * Set by onShowPress when a finger rests on the trackpad and cleared by onDown; while set, the
     * trackpad listener sends moves instead of onScroll.
     */
    private boolean mPressFlg = false;
    /**
     * Set once the finger leaves the control it started on, so leave handling runs once and later
     * moves, scrolls and releases of that touch are ignored.
     */
    private boolean mAreaLeaveFlg = false;
    /**
     * Marks that onScroll already sent the key-down for a drag, so the matching key-up is sent on
     * lift or on leaving the pad.
     */
    private boolean mDragPassFlg = false;
    private double mMoveAdjust = MOVE_ADJUST;

    private SettingDbMVInterface mSettingModel;

    /**
     * True only between a connection request made here and the next status update, so updates
     * started elsewhere are ignored.
     */
    private boolean mConnectRequest = false;
    /**
     * EVENT_CODE means the pending request should replay mSendKeyCode once connected; EVENT_MOVE
     * means no key is replayed.
     */
    private int mEvent;
    private static final int EVENT_CODE = 1;
    private static final int EVENT_MOVE = 2;

    /**
     * Owner of the current touch, one of the constants below; each touch listener checks it so two
     * controls never act on one stream.
     */
    private int mTouchFlick = NONE;
    /**
     * Owner at the end of the last flick-pad touch or arrow release; onSingleTapUp sends centre
     * only when it was FLICK_PAD, not FLICK_PAD_OUT.
     */
    private int mTouchFlickBefore = NONE;

    /**
     * Start and end of the flick-pad touch, written by its listener before the detector runs, so
     * onFling can read the swipe direction.
     */
    private float mFlickTouchDownX;
    private float mFlickTouchDownY;
    private float mFlickTouchUpX;
    private float mFlickTouchUpY;

    /**
     * Latest trackpad position; the Tmp pair holds the position last sent, and each held move
     * sends the difference between them.
     */
    private double mTouchX;
    private double mTouchY;
    private double mTouchXTmp;
    private double mTouchYTmp;

    /**
     * True when that arrow is not held; the repeat loop in run keeps sending while its flag is
     * false.
     */
    private boolean mArwUpEnd = true;
    private boolean mArwDownEnd = true;
    private boolean mArwLeftEnd = true;
    private boolean mArwRightEnd = true;

    /**
     * Set while a repeat thread is waiting or looping, so onDown does not start a second one.
     */
    private boolean mThreadFlg = false;
    private Thread mRepeatThread;



    /**
     * Owner values for mTouchFlick; STATUS blocks every control while a page slide runs.
     */
    private static final int NONE = 0;
    private static final int ARROW_UP = 1;
    private static final int ARROW_DOWN = 2;
    private static final int ARROW_LEFT = 3;
    private static final int ARROW_RIGHT = 4;
    private static final int FLICK_PAD = 5;
    private static final int FLICK_PAD_OUT = 6;
    private static final int STATUS = 7;
    private static final int TRACK_PAD = 8;
    private static final int BACK_BUTTON = 9;
    private static final int HOME_BUTTON = 10;
    private static final int MENU_BUTTON = 11;

    /**
     * Milliseconds an arrow must be held before repeats start, and the gap between repeats, so a
     * one-second hold sends about a dozen extra key-downs.
     */
    private static final int LONG_PRESS_JUDGE = 500;
    private static final int SEND_INTERVAL = 40;

    /**
     * Range each mouse delta is clamped to after scaling.
     */
    private static final int MOVE_MIN = -127;
    private static final int MOVE_MAX = 128;


    /**
     * Order matters: the handler is stored before setEvent builds the detector with it, setEvent
     * finds the views before showRemote and the listeners use them, and mView exists before
     * initializeSensitivity reads the seek bar.
     */
    public RemoteGestureView(Context context, Handler handler,
                             SettingDbModel settingModel, ProgramManager programManager) {

        mView = View.inflate(context, R.layout.fs_remote_gesture, null);

        mUiHandler = handler;
        mContext = context;
        mSettingModel = settingModel;
        mProgramManager = programManager;

        initializeSensitivity();
        setEvent(context);
        showRemote(context);

        // Registers this object for connection updates; the returned handle is kept for
        // destroyView.
        mUid = mProgramManager.requestCooperationConnectStatusListener(this);

        // The flick pad records its start and end points and its own ownership, then forwards each
        // event to the detector so onFling and onSingleTapUp can use them.
        mLayRemoteFlick.setOnTouchListener((view, event) -> {
            if (mTouchFlick == NONE || mTouchFlick == FLICK_PAD || mTouchFlick == FLICK_PAD_OUT) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchFlick = FLICK_PAD;
                        mAreaLeaveFlg = false;
                        mFlickTouchDownX = event.getX();
                        mFlickTouchDownY = event.getY();
                        mLayRemoteFlick.setBackgroundResource(R.drawable.pad_area_on);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mFlickTouchUpX = event.getX();
                        mFlickTouchUpY = event.getY();

                        // Leaving the pad mid-swipe marks the touch FLICK_PAD_OUT, which later
                        // keeps a tap from sending centre.
                        if (mTouchFlick == FLICK_PAD && (event.getX() < 0 || event.getX() > view.getWidth() || event.getY() < 0 || event.getY() > view.getHeight())) {
                            mTouchFlick = FLICK_PAD_OUT;
                            mLayRemoteFlick.setBackgroundResource(R.drawable.pad_area_off);
                        }


                        break;

                    case MotionEvent.ACTION_UP:
                        // Keeps the final owner for onSingleTapUp, which the detector calls after
                        // this listener has run.
                        mTouchFlickBefore = mTouchFlick;
                        mTouchFlick = NONE;

                        mFlickTouchUpX = event.getX();
                        mFlickTouchUpY = event.getY();
                        mLayRemoteFlick.setBackgroundResource(R.drawable.pad_area_off);
                        break;
                }
            }

            return mGestureDetector.onTouchEvent(event);
        });

        // The trackpad sends pointer moves itself only while a press is held; plain sliding is
        // left to onScroll through the detector.
        mLayRemoteTrack.setOnTouchListener(new View.OnTouchListener() {

            // Minimum gap in milliseconds between held-press moves, so a slow drag sends at most
            // about five moves a second.
            private final long MOVE_INTERVAL = TimeUnit.MILLISECONDS.toMillis(200);

            private long moveEventTimestamp;

            public boolean onTouch(View view, MotionEvent event) {
                if (mTouchFlick == NONE || mTouchFlick == TRACK_PAD) {
                    // Touches on or past the edge end the interaction once: ownership is dropped
                    // and any held press or started drag gets its key-up.
                    if (event.getX() <= 0 || event.getX() >= mLayRemoteTrack.getWidth()
                            || event.getY() <= 0 || event.getY() >= mLayRemoteTrack.getHeight()) {
                        if (!mAreaLeaveFlg) {
                            mTouchFlick = NONE;
                            mLayRemoteTrack.setBackgroundResource(R.drawable.pad_area_off);
                            mAreaLeaveFlg = true;

                            if (mPressFlg || mDragPassFlg) {
                                keyEventUp(254);

                                // In drag mode the image stays as it is; otherwise it returns to
                                // the hold picture.
                                if (!mDrag) {
                                    mImgRemoteHold.setImageResource(R.drawable.bt_cursor_hold);
                                }
                            }
                        }
                    } else {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Starting the throttle clock at touch-down means the first held
                                // move waits at least MOVE_INTERVAL.
                                moveEventTimestamp = System.currentTimeMillis();
                                mTouchFlick = TRACK_PAD;
                                mTouchX = event.getX();
                                mTouchY = event.getY();
                                mAreaLeaveFlg = false;
                                mLayRemoteTrack.setBackgroundResource(R.drawable.pad_area_on);
                                break;

                            case MotionEvent.ACTION_MOVE:

                                long currentTimestamp = System.currentTimeMillis();

                                mTouchX = event.getX();
                                mTouchY = event.getY();

                                // Only a held press moves from here; for example, with the last
                                // sent point at (100, 100) and the finger at (112, 95) after 250
                                // ms, it sends (12, -5) before scaling.
                                if (mPressFlg && !mAreaLeaveFlg) {
                                    if (currentTimestamp - moveEventTimestamp > MOVE_INTERVAL) {
                                        moveEventTimestamp = currentTimestamp;

                                        mouseMoveEvent((int) (mTouchX - mTouchXTmp), (int) (mTouchY - mTouchYTmp));
                                        mTouchXTmp = mTouchX;
                                        mTouchYTmp = mTouchY;
                                    }
                                }

                                break;

                            case MotionEvent.ACTION_UP:
                                mTouchFlick = NONE;

                                mLayRemoteTrack.setBackgroundResource(R.drawable.pad_area_off);

                                // A held press or a started drag is released here; otherwise any
                                // remaining offset from the stored point is sent.
                                if ((mPressFlg && !mAreaLeaveFlg) || (mDragPassFlg && !mAreaLeaveFlg)) {
                                    keyEventUp(254);

                                    if (!mDrag) {
                                        mImgRemoteHold
                                                .setImageResource(R.drawable.bt_cursor_hold);
                                    }

                                } else {
                                    // The stored point is reset to zero after each lift and set
                                    // only by onShowPress and held moves, so this runs only for a
                                    // touch that had a press.
                                    if (mTouchXTmp != 0 && mTouchYTmp != 0) {

                                        mouseMoveEvent((int) (event.getX() - mTouchXTmp), (int) (event.getY() - mTouchYTmp));
                                    }
                                }

                                // Reset so the next touch starts without a stored point.
                                mTouchXTmp = 0;
                                mTouchYTmp = 0;
                                break;
                        }
                    }

                    // Events inside and outside the pad both reach the detector, which keeps its
                    // press and scroll state in step.
                    return mGestureDetector.onTouchEvent(event);
                }

                // Returning false while another control owns the touch lets this view drop the
                // rest of that stream.
                return false;
            }
        });


        arrowKeyTouchListener();
        remoteStateIconListener();
        remote3ButtonListener();
        remoteHoldButtonListener();

        // The incoming slides have this object as listener; onAnimationEnd clears the STATUS lock
        // and refreshes the icons.
        mInFromRightAnimation = getInFromRightAnimation();
        mOutToLeftAnimation = getOutToLeftAnimation();
        mInFromLeftAnimation = getInFromLeftAnimation();
        mOutToRightAnimation = getOutToRightAnimation();

        // Optional view; when the layout has it, a tap on it asks the screen listener to go back.
        View remainingView = mView.findViewById(R.id.remote_gesture_remaining);
        if (remainingView != null) {
            remainingView.setOnClickListener(view -> {
                if (mVCListener != null) {
                    mVCListener.shouldGoBack();
                }
            });
        }
    }

    /**
     * Toggles drag mode on each touch-down inside the button and updates its picture; the stream
     * is consumed only while no other control owns the touch.
     */
    private void remoteHoldButtonListener() {
        mImgRemoteHold.setOnTouchListener((view, event) -> {
            if (mTouchFlick == NONE) {
                if (event.getX() > 0 && event.getX() < view.getWidth()
                        && event.getY() > 0
                        && event.getY() < view.getHeight()) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDrag = !mDrag;

                        if (!mDrag) {
                            mImgRemoteHold
                                    .setImageResource(R.drawable.bt_cursor_hold);
                        } else {
                            mImgRemoteHold
                                    .setImageResource(R.drawable.bt_cursor_drag_off);
                        }
                    }
                }

                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Back, home and menu share one pattern: down inside takes ownership and lights the button,
     * sliding off cancels without sending, and lifting inside while still owner sends a key down
     * and up.
     */
    private void remote3ButtonListener() {
        mImgRemoteBack.setOnTouchListener((view, event) -> {
            if (mTouchFlick == NONE || mTouchFlick == BACK_BUTTON) {
                if (event.getX() <= 0 || event.getX() >= view.getWidth()
                        || event.getY() <= 0 || event.getY() >= view.getHeight()) {

                    if (!mAreaLeaveFlg) {
                        mAreaLeaveFlg = true;
                        mTouchFlick = NONE;
                        mImgRemoteBack.setBackgroundResource(R.drawable.com_pad_back_off);
                    }

                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mTouchFlick = BACK_BUTTON;
                            mAreaLeaveFlg = false;
                            mImgRemoteBack.setBackgroundResource(R.drawable.com_pad_back_on);
                            break;

                        case MotionEvent.ACTION_UP:
                            mAreaLeaveFlg = true;

                            // A lift after sliding off sends nothing, because ownership was
                            // already dropped when the finger left.
                            if (mTouchFlick == BACK_BUTTON) {
                                mTouchFlick = NONE;
                                mImgRemoteBack.setBackgroundResource(R.drawable.com_pad_back_off);
                                keyEventDownUp(KeyEvent.KEYCODE_BACK);
                            }
                            break;
                    }
                }

                return true;
            }

            return false;

        });

        // Same handling as back, for the home key.
        mImgRemoteHome.setOnTouchListener((view, event) -> {
            if (mTouchFlick == NONE || mTouchFlick == HOME_BUTTON) {
                if (event.getX() <= 0 || event.getX() >= view.getWidth()
                        || event.getY() <= 0 || event.getY() >= view.getHeight()) {

                    if (!mAreaLeaveFlg) {
                        mAreaLeaveFlg = true;
                        mTouchFlick = NONE;
                        mImgRemoteHome.setBackgroundResource(R.drawable.com_pad_home_off);
                    }

                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mTouchFlick = HOME_BUTTON;
                            mAreaLeaveFlg = false;
                            mImgRemoteHome.setBackgroundResource(R.drawable.com_pad_home_on);
                            break;

                        case MotionEvent.ACTION_UP:
                            mAreaLeaveFlg = true;

                            if (mTouchFlick == HOME_BUTTON) {
                                mTouchFlick = NONE;
                                mImgRemoteHome.setBackgroundResource(R.drawable.com_pad_home_off);
                                keyEventDownUp(KeyEvent.KEYCODE_HOME);
                            }
                            break;
                    }
                }
                return true;
            }

            return false;
        });

        // Same handling as back, for the menu key.
        mImgRemoteMenu.setOnTouchListener((view, event) -> {
            if (mTouchFlick == NONE || mTouchFlick == MENU_BUTTON) {
                if (event.getX() <= 0 || event.getX() >= view.getWidth()
                        || event.getY() <= 0 || event.getY() >= view.getHeight()) {

                    if (!mAreaLeaveFlg) {
                        mAreaLeaveFlg = true;
                        mTouchFlick = NONE;
                        mImgRemoteMenu.setBackgroundResource(R.drawable.com_pad_menu_off);
                    }

                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mTouchFlick = MENU_BUTTON;
                            mAreaLeaveFlg = false;
                            mImgRemoteMenu.setBackgroundResource(R.drawable.com_pad_menu_on);
                            break;

                        case MotionEvent.ACTION_UP:
                            mAreaLeaveFlg = true;

                            if (mTouchFlick == MENU_BUTTON) {
                                mTouchFlick = NONE;
                                mImgRemoteMenu.setBackgroundResource(R.drawable.com_pad_menu_off);
                                keyEventDownUp(KeyEvent.KEYCODE_MENU);
                            }
                            break;
                    }
                }

                return true;
            }

            return false;
        });
    }

    /**
     * Each mode icon responds only on the page it switches away from; a down inside sets STATUS so
     * no control reacts until the slide's onAnimationEnd clears it.
     */
    private void remoteStateIconListener() {
        mImgRemoteFlick.setOnTouchListener((view, event) -> {
            if (!mRemoteToggle && mTouchFlick == NONE) {
                if (event.getX() > 0 && event.getX() < view.getWidth()
                        && event.getY() > 0
                        && event.getY() < view.getHeight()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mTouchFlick = STATUS;
                            mViewFlipper
                                    .setInAnimation(mInFromLeftAnimation);
                            mViewFlipper
                                    .setOutAnimation(mOutToRightAnimation);
                            // Slides to the flick page; mRemoteToggle flips now, while the icons
                            // and the saved mode change in onAnimationEnd.
                            mViewFlipper.showNext();
                            mRemoteToggle = !mRemoteToggle;

                            break;

                        default:
                            break;
                    }
                }

                return true;
            } else {
                return false;
            }
        });

        mImgRemoteTrack.setOnTouchListener((view, event) -> {
            if (mRemoteToggle && mTouchFlick == NONE) {
                if (event.getX() > 0 && event.getX() < view.getWidth()
                        && event.getY() > 0
                        && event.getY() < view.getHeight()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mTouchFlick = STATUS;
                            // Clears the pointer icon before the slide; updateRemoteStatus sets
                            // the final icons afterwards.
                            mImgRemoteTrack
                                    .setBackgroundResource(R.drawable.com_pointer_off);

                            mViewFlipper
                                    .setInAnimation(mInFromRightAnimation);
                            mViewFlipper
                                    .setOutAnimation(mOutToLeftAnimation);
                            mViewFlipper.showPrevious();
                            mRemoteToggle = !mRemoteToggle;

                            break;

                        default:
                            break;
                    }
                }

                return true;
            } else {
                return false;
            }
        });

    }

    /**
     * Each arrow records its D-pad code in mSendKeyCode for a possible replay after connecting,
     * handles press and release, then feeds the detector so onDown can start the repeat thread.
     */
    private void arrowKeyTouchListener() {
        mImgRemoteUp.setOnTouchListener((view, event) -> {
            if (mTouchFlick == NONE || mTouchFlick == ARROW_UP) {
                mSendKeyCode = KeyEvent.KEYCODE_DPAD_UP;
                arrowKeyTouchEvent(mImgRemoteUp, event, ARROW_UP);
            }

            return mGestureDetector.onTouchEvent(event);
        });

        mImgRemoteDown.setOnTouchListener((view, event) -> {
            if (mTouchFlick == NONE || mTouchFlick == ARROW_DOWN) {
                mSendKeyCode = KeyEvent.KEYCODE_DPAD_DOWN;
                arrowKeyTouchEvent(mImgRemoteUp, event, ARROW_DOWN);
            }

            return mGestureDetector.onTouchEvent(event);
        });

        mImgRemoteLeft.setOnTouchListener((view, event) -> {
            if (mTouchFlick == NONE || mTouchFlick == ARROW_LEFT) {
                mSendKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                arrowKeyTouchEvent(mImgRemoteUp, event, ARROW_LEFT);
            }

            return mGestureDetector.onTouchEvent(event);
        });

        mImgRemoteRight.setOnTouchListener((view, event) -> {
            if (mTouchFlick == NONE || mTouchFlick == ARROW_RIGHT) {
                mSendKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                arrowKeyTouchEvent(mImgRemoteUp, event, ARROW_RIGHT);
            }

            return mGestureDetector.onTouchEvent(event);
        });
    }

    /**
     * Down inside presses the arrow and takes ownership; a lift inside, or the first event
     * outside, releases it, so sliding off acts like letting go.
     */
    private void arrowKeyTouchEvent(ImageView imageView, MotionEvent event, int arrowKey) {
        if (event.getX() > 0 && event.getX() < imageView.getWidth()
                && event.getY() > 0
                && event.getY() < imageView.getHeight()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchFlick = arrowKey;
                    mAreaLeaveFlg = false;
                    arrowKeyProcess(arrowKey, true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                    mAreaLeaveFlg = true;
                    arrowKeyProcess(arrowKey, false);
                    break;
            }

        } else {
            if (!mAreaLeaveFlg) {
                mAreaLeaveFlg = true;
                arrowKeyProcess(arrowKey, false);
            }
        }
    }

    /**
     * A press clears the arrow's end flag, sends key-down and lights it; a release drops
     * ownership, stops the repeat thread and sends key-up only if the arrow was still down, so a
     * second release sends nothing.
     */
    private void arrowKeyProcess(int arrowKey, boolean pressArw) {
        if (pressArw) {
            switch (arrowKey) {
                case ARROW_UP:
                    mArwUpEnd = false;
                    keyEventDown(KeyEvent.KEYCODE_DPAD_UP);
                    mImgRemoteUp.setBackgroundResource(R.drawable.arw_up_on);
                    break;

                case ARROW_DOWN:
                    mArwDownEnd = false;
                    keyEventDown(KeyEvent.KEYCODE_DPAD_DOWN);
                    mImgRemoteDown.setBackgroundResource(R.drawable.arw_down_on);
                    break;

                case ARROW_LEFT:
                    mArwLeftEnd = false;
                    keyEventDown(KeyEvent.KEYCODE_DPAD_LEFT);
                    mImgRemoteLeft.setBackgroundResource(R.drawable.arw_left_on);
                    break;

                case ARROW_RIGHT:
                    mArwRightEnd = false;
                    keyEventDown(KeyEvent.KEYCODE_DPAD_RIGHT);
                    mImgRemoteRight.setBackgroundResource(R.drawable.arw_right_on);
                    break;
            }
        } else {
            // Saving the owner before clearing it lets onSingleTapUp see which control was last
            // touched.
            mTouchFlickBefore = mTouchFlick;
            mTouchFlick = NONE;
            // Clearing the flag lets the next onDown start a new thread; the interrupt wakes a
            // sleeping one so it exits through the catch.
            mThreadFlg = false;
            if (mRepeatThread != null) {
                mRepeatThread.interrupt();
            }

            switch (arrowKey) {
                case ARROW_UP:
                    if (!mArwUpEnd) {
                        mArwUpEnd = true;
                        keyEventUp(KeyEvent.KEYCODE_DPAD_UP);
                        mImgRemoteUp.setBackgroundResource(R.drawable.arw_up_off);
                    }
                    break;

                case ARROW_DOWN:
                    if (!mArwDownEnd) {
                        mArwDownEnd = true;
                        keyEventUp(KeyEvent.KEYCODE_DPAD_DOWN);
                        mImgRemoteDown.setBackgroundResource(R.drawable.arw_down_off);
                    }
                    break;

                case ARROW_LEFT:
                    if (!mArwLeftEnd) {
                        mArwLeftEnd = true;
                        keyEventUp(KeyEvent.KEYCODE_DPAD_LEFT);
                        mImgRemoteLeft.setBackgroundResource(R.drawable.arw_left_off);
                    }
                    break;

                case ARROW_RIGHT:
                    if (!mArwRightEnd) {
                        mArwRightEnd = true;
                        keyEventUp(KeyEvent.KEYCODE_DPAD_RIGHT);
                        mImgRemoteRight.setBackgroundResource(R.drawable.arw_right_off);
                    }
                    break;
            }
        }

    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setTouchListener(GestureRemoteVCListener mVCListener) {
        this.mVCListener = mVCListener;
    }

    @Override
    public void notifyTouchListener(String operatorId, String operatorName) {
        // Passes an operator that differs from the saved one to the screen listener; does nothing
        // if no listener has been set.
        if (mVCListener != null) {
            mVCListener.onGetTouch(operatorId, operatorName);
        }
    }

    //矢印連打用スレッド
    public void run() {
        // Waits LONG_PRESS_JUDGE, reads the owner once, then repeats that arrow's key-down every
        // SEND_INTERVAL until its end flag is set; a release during the first wait interrupts the
        // sleep, so nothing repeats.
        try {
            mThreadFlg = true;
            Thread.sleep(LONG_PRESS_JUDGE);

            switch (mTouchFlick) {
                case ARROW_UP:
                    while (!mArwUpEnd) {
                        keyEventDown(KeyEvent.KEYCODE_DPAD_UP);
                        Thread.sleep(SEND_INTERVAL);
                    }
                    break;

                case ARROW_DOWN:
                    while (!mArwDownEnd) {
                        keyEventDown(KeyEvent.KEYCODE_DPAD_DOWN);
                        Thread.sleep(SEND_INTERVAL);
                    }
                    break;

                case ARROW_LEFT:
                    while (!mArwLeftEnd) {
                        keyEventDown(KeyEvent.KEYCODE_DPAD_LEFT);
                        Thread.sleep(SEND_INTERVAL);
                    }
                    break;

                case ARROW_RIGHT:
                    while (!mArwRightEnd) {
                        keyEventDown(KeyEvent.KEYCODE_DPAD_RIGHT);
                        Thread.sleep(SEND_INTERVAL);
                    }
                    break;

                default:
                    break;
            }

            // Not reached after an interrupt, but arrowKeyProcess has already cleared the flag in
            // that case.
            mThreadFlg = false;
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // Ends the STATUS lock set when a mode icon was touched, then shows and saves the new
        // mode.
        mTouchFlick = NONE;
        updateRemoteStatus();
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {

    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // On the trackpad page a double tap sends another press and release of key code 254;
        // returning false leaves the event unhandled for the detector.
        if (!mRemoteToggle) {
            keyEventDownUp(254);
        }

        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Runs for each new gesture: clears the press and drag marks, asks for a connection when
        // none is up outside demo mode, and starts the arrow repeat thread when an arrow is held.
        mPressFlg = false;
        mDragPassFlg = false;

        if (mProgramManager.isCooperationConnecting() == false && mProgramManager.isDemoMode() == false) {
            if (!mRemoteToggle) {
                mEvent = EVENT_MOVE;
                mConnectRequest = true;
                mProgramManager.requestCooperationConnect();

            } else {
                // An arrow pressed while disconnected sent nothing, so it is released here and
                // replayed as one key press from mSendKeyCode once the connection comes up.
                if (mTouchFlick == ARROW_UP || mTouchFlick == ARROW_DOWN
                        || mTouchFlick == ARROW_LEFT || mTouchFlick == ARROW_RIGHT) {
                    arrowKeyProcess(mTouchFlick, false);

                    mEvent = EVENT_CODE;
                    mConnectRequest = true;
                    mProgramManager.requestCooperationConnect();
                }
            }
        }

        // When connected the arrow still owns the touch; after a disconnected press the release
        // above has set the owner to NONE, so no thread starts.
        if ((mTouchFlick == ARROW_UP || mTouchFlick == ARROW_DOWN
                || mTouchFlick == ARROW_LEFT || mTouchFlick == ARROW_RIGHT)
                && mThreadFlg == false) {
            mRepeatThread = new Thread(this);
            mRepeatThread.start();
        }

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Direction comes from the flick pad's recorded points, not the detector's events; the
        // larger axis wins and a tie counts as vertical. For example a swipe from (100, 100) to
        // (40, 120) gives -60 across and 20 down, so it sends left.
        if (mRemoteToggle && !mAreaLeaveFlg) {

            float remote_Gesture_X = mFlickTouchUpX - mFlickTouchDownX;
            float remote_Gesture_Y = mFlickTouchUpY - mFlickTouchDownY;

            if (Math.abs(remote_Gesture_X) > Math.abs(remote_Gesture_Y)) {
                if (remote_Gesture_X > 0) {
                    keyEventDownUp(KeyEvent.KEYCODE_DPAD_RIGHT);
                } else {
                    keyEventDownUp(KeyEvent.KEYCODE_DPAD_LEFT);
                }

            } else {
                if (remote_Gesture_Y > 0) {
                    keyEventDownUp(KeyEvent.KEYCODE_DPAD_DOWN);
                } else {
                    keyEventDownUp(KeyEvent.KEYCODE_DPAD_UP);
                }
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Distances are the previous position minus the current one, so they are negated: moving
        // the finger 10 pixels right gives distanceX -10 and a move of +10.
        if (!mRemoteToggle) {
            // Skipped during a held press, whose moves the trackpad listener sends at a limited
            // rate.
            if (!mPressFlg && mDrag && !mAreaLeaveFlg) {
                if (!mDragPassFlg) {
                    keyEventDown(254);
                    mDragPassFlg = true;
                }

                mouseMoveEvent((int) (-distanceX), (int) (-distanceY));
            } else if (!mPressFlg && !mAreaLeaveFlg) {
                mouseMoveEvent((int) (-distanceX), (int) (-distanceY));
            }
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // A finger resting on the trackpad presses key code 254 and stores the point that held
        // moves are measured from; the image change is posted to the UI handler.
        if (!mRemoteToggle) {
            mPressFlg = true;
            mTouchXTmp = e.getX();
            mTouchYTmp = e.getY();
            keyEventDown(254);
            mUiHandler.post(() -> mImgRemoteHold
                    .setImageResource(R.drawable.bt_cursor_drag_off));
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // On the trackpad page a tap is a press and release of key code 254 unless a held press
        // already sent one; on the flick page only a tap that ended inside the pad sends centre.
        if (!mRemoteToggle) {
            if (!mPressFlg) {
                keyEventDownUp(254);
            }
        } else {
            if (mTouchFlickBefore == FLICK_PAD) {
                keyEventDownUp(KeyEvent.KEYCODE_DPAD_CENTER);
            }
        }
        return false;
    }

    private void keyEventDownUp(int keyCode) {

        // When connected, sends down and up and flashes the header slot; otherwise, outside demo
        // mode, stores the key and requests a connection so onUpdateConnectionStatus can send it
        // later.
        if (mProgramManager.isCooperationConnecting()) {
            mProgramManager.sendKeyEvent(keyCode, KeyEvent.ACTION_DOWN);
            mProgramManager.sendKeyEvent(keyCode, KeyEvent.ACTION_UP);

            try {
                // A failure to get the header is ignored, since the key was already sent.
                Header.getInstance().requestSlotFlash();
            } catch (StbRemoteException e) {
            }

        } else {

            if (!mProgramManager.isDemoMode()) {
                mSendKeyCode = keyCode;
                mEvent = EVENT_CODE;
                mConnectRequest = true;
                mProgramManager.requestCooperationConnect();
            }
        }
    }

    private void keyEventDown(int keyCode) {
        // Sends only while connected; a press made while disconnected is dropped here, and onDown
        // makes the connect request.
        if (mProgramManager.isCooperationConnecting()) {
            mProgramManager.sendKeyEvent(keyCode, KeyEvent.ACTION_DOWN);

            try {
                Header.getInstance().requestSlotFlash();
            } catch (StbRemoteException e) {
            }

        }
    }

    private void keyEventUp(int keyCode) {
        // Sends only while connected, so it pairs with a key-down sent through keyEventDown.
        if (mProgramManager.isCooperationConnecting()) {
            mProgramManager.sendKeyEvent(keyCode, KeyEvent.ACTION_UP);
        }
    }

    private void mouseMoveEvent(int moveX, int moveY) {
        // Scales by the sensitivity and truncates toward zero, then clamps each axis to
        // MOVE_MIN..MOVE_MAX. For example (100, -100) at scale 1.4 becomes (140, -140) and is sent
        // as (128, -127).
        if (mProgramManager.isCooperationConnecting()) {
            int moveXAdd = (int) (moveX * mMoveAdjust);
            int moveYAdd = (int) (moveY * mMoveAdjust);

            if (moveXAdd < MOVE_MIN) {
                moveXAdd = MOVE_MIN;
            } else if (moveXAdd > MOVE_MAX) {
                moveXAdd = MOVE_MAX;
            }

            if (moveYAdd < MOVE_MIN) {
                moveYAdd = MOVE_MIN;
            } else if (moveYAdd > MOVE_MAX) {
                moveYAdd = MOVE_MAX;
            }

            mProgramManager.sendMouseEvent(moveXAdd, moveYAdd);
        }
    }

    private Animation getInFromRightAnimation() {
        // Slides in from one parent width to the right over SLIDE_TIME; this object listens for
        // its end.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(SLIDE_TIME);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        inFromRight.setAnimationListener(this);
        return inFromRight;
    }

    private Animation getOutToLeftAnimation() {
        // Slides out one parent width to the left; it has no listener, so only the incoming slide
        // ends the lock.
        Animation outToLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outToLeft.setDuration(SLIDE_TIME);
        outToLeft.setInterpolator(new AccelerateInterpolator());
        return outToLeft;
    }

    private Animation getInFromLeftAnimation() {
        // Slides in from one parent width to the left; this object listens for its end.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(SLIDE_TIME);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        inFromLeft.setAnimationListener(this);
        return inFromLeft;
    }

    private Animation getOutToRightAnimation() {
        // Slides out one parent width to the right, with no listener.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(SLIDE_TIME);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private void initializeSensitivity() {
        // Reads the stored sensitivity and applies it; a missing or empty value, or a read
        // failure, gives progress 0 and a scale of 0.6.
        SeekBar seek = mView.findViewById(R.id.seek_remote_sensitivity);
        seek.setOnSeekBarChangeListener(this);
        String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.REMOTE_SENSITIVITY);
        String value = "";
        try {
            value = ConfigManager.getInstance().getSettingDBAccess().getSetting(key);
        } catch (StbRemoteException ex) {
            // 何もしない
        }

        int progress = (value != null && !value.isEmpty())
                ? Integer.parseInt(value)
                : 0;

        // setProgress may call onProgressChanged, but the direct call below sets the scale even
        // when no callback fires.
        seek.setProgress(progress);
        updateSensitivity(progress);
    }

    private void setEvent(Context context) {
        // Finds the views and builds the detector on mUiHandler, so timed callbacks such as
        // onShowPress arrive through that handler.
        mViewFlipper = mView.findViewById(R.id.flp_remote);
        mLayRemoteTrack = mView.findViewById(R.id.lay_remote_track);
        mLayRemoteFlick = mView.findViewById(R.id.lay_remote_flick);

        mImgRemoteUp = mView.findViewById(R.id.imgc_remote_up);
        mImgRemoteDown = mView.findViewById(R.id.imgc_remote_down);
        mImgRemoteLeft = mView.findViewById(R.id.imgc_remote_left);
        mImgRemoteRight = mView.findViewById(R.id.imgc_remote_right);
        mImgRemoteMenu = mView.findViewById(R.id.imgc_remote_menu);
        mImgRemoteHome = mView.findViewById(R.id.imgc_remote_home);
        mImgRemoteBack = mView.findViewById(R.id.imgc_remote_back);
        mImgRemoteFlick = mView.findViewById(R.id.imgc_remote_flick);
        mImgRemoteTrack = mView.findViewById(R.id.imgc_remote_track);
        mImgRemoteHold = mView.findViewById(R.id.imgc_remote_hold);

        mGestureDetector = new GestureDetector(context, this, mUiHandler);
    }

    private void showRemote(Context context) {
        // Picks the start page: a one-shot launch value wins, then the last saved mode, and
        // anything but "RemoteTrack" opens the flick page.
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.prif_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();

        String remoteLaunch = pref.getString(context.getString(R.string.remote_launch), "");

        switch (remoteLaunch) {
            case "RemoteTrack":
                // The flipper starts on the flick page, so stepping back shows the trackpad.
                mViewFlipper.showPrevious();
                mRemoteToggle = false;
                break;

            case "RemoteFlick":
                mRemoteToggle = true;
                break;

            default:
                String gesturePref = pref.getString(mContext.getString(R.string.gesture_mode), "");

                if (gesturePref.equals("RemoteTrack")) {
                    mViewFlipper.showPrevious();
                    mRemoteToggle = false;
                } else {
                    mRemoteToggle = true;
                }
                break;
        }

        // The launch value is cleared so it applies to a single start.
        prefEditor.putString(context.getString(R.string.remote_launch), "");
        prefEditor.apply();

        updateRemoteStatus();
    }

    private void updateRemoteStatus() {
        // Posts to the UI handler to light the icon for the active mode and save its name, which
        // showRemote reads on the next start.
        mUiHandler.post(() -> {
            String prifName = mContext.getString(R.string.prif_name);
            SharedPreferences pref = mContext.getSharedPreferences(prifName, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = pref.edit();

            if (mRemoteToggle) {
                mImgRemoteFlick.setBackgroundResource(R.drawable.com_4way_on);
                mImgRemoteTrack.setBackgroundResource(R.drawable.com_pointer_off);

                prefEditor.putString(mContext.getString(R.string.gesture_mode), "RemoteFlick");
                prefEditor.apply();
            } else {
                mImgRemoteFlick.setBackgroundResource(R.drawable.com_4way_off);
                mImgRemoteTrack.setBackgroundResource(R.drawable.com_pointer_on);

                prefEditor.putString(mContext.getString(R.string.gesture_mode), "RemoteTrack");
                prefEditor.commit();
            }
        });
    }

    @Override
    public void onUpdateConnectionStatus(CooperationStatus cooperationStatus) {
        // Acts only on the first update after a request made here, and only when it reports the
        // connecting state. It then fetches the current operator: an empty one, or one matching
        // the saved setting, replays the stored key for EVENT_CODE, while a different one goes to
        // the screen listener.
        if (!mConnectRequest) {
            return;
        }

        // Cleared before the state check, so a failed attempt does not leave a replay pending.
        mConnectRequest = false;

        if (cooperationStatus.getCooperationState() != CooperationCode.CODE.CONNECTING.encode().intValue()) {
            return;
        }

        // Read before the lookup so the callback compares against the saved operator id.
        String operatorIdfromSetting = mSettingModel.getValue(mContext.getString(R.string.operator_id));

        mProgramManager.getOperatorId((operatorId, operatorName) -> {
            if (operatorId == null || operatorId.equals("")) {
                if (mEvent == EVENT_CODE) {
                    keyEventDownUp(mSendKeyCode);
                }
            } else {
                if (operatorIdfromSetting.equals(operatorId)) {
                    if (mEvent == EVENT_CODE) {
                        keyEventDownUp(mSendKeyCode);
                    }
                } else {
                    notifyTouchListener(operatorId, operatorName);
                }
            }
        });

    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void destroyView() {
        // Unregisters from connection updates if registration returned a handle.
        if (mUid != null) {
            mProgramManager.cancelCooperationConnectStatusListener(mUid);
        }
    }

    @Override
    public void operatorAccord(boolean checkResult) {
        // Replays the stored key when the pending request was a key press, whatever checkResult
        // holds.
        if (mEvent == EVENT_CODE)
            keyEventDownUp(mSendKeyCode);
    }

    @Override
    public void pause() {
        // Sends key-up for any arrow still held and marks it ended, which also stops its repeat
        // loop.
        if (!mArwUpEnd) {
            mArwUpEnd = true;
            keyEventUp(KeyEvent.KEYCODE_DPAD_UP);
        }

        if (!mArwDownEnd) {
            mArwDownEnd = true;
            keyEventUp(KeyEvent.KEYCODE_DPAD_DOWN);
        }

        if (!mArwLeftEnd) {
            mArwLeftEnd = true;
            keyEventUp(KeyEvent.KEYCODE_DPAD_LEFT);
        }

        if (!mArwRightEnd) {
            mArwRightEnd = true;
            keyEventUp(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    @Override
    public void resume() {
        // Posts the off image for the arrow still recorded as owner through the UI handler.
        switch (mTouchFlick) {
            case ARROW_UP:
                mUiHandler.post(() -> mImgRemoteUp.setBackgroundResource(R.drawable.arw_up_off));
                break;

            case ARROW_DOWN:
                mUiHandler.post(() -> mImgRemoteDown.setBackgroundResource(R.drawable.arw_down_off));
                break;

            case ARROW_LEFT:
                mUiHandler.post(() -> mImgRemoteLeft.setBackgroundResource(R.drawable.arw_left_off));
                break;

            case ARROW_RIGHT:
                mUiHandler.post(() -> mImgRemoteRight.setBackgroundResource(R.drawable.arw_right_off));
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Recomputes the scale while the bar moves; saving happens only in onStopTrackingTouch.
        updateSensitivity(seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 何もしない
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Applies the final progress and stores it as text under the sensitivity key; a write
        // failure is ignored and the scale still holds for this session.
        int currentProgress = seekBar.getProgress();
        updateSensitivity(currentProgress);

        String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.REMOTE_SENSITIVITY);
        if (currentProgress >= 0) {
            try {
                ConfigManager
                        .getInstance()
                        .getSettingDBAccess()
                        .setSetting(key, String.valueOf(currentProgress));
            } catch (StbRemoteException ex) {
                // 何もしない
            }
        }
    }

    private void updateSensitivity(int progress) {
        // Maps progress linearly onto 0.6 plus up to 0.8: 0 gives 0.6, 50 gives 1.0 and 100 gives
        // 1.4.
        mMoveAdjust = (((double) progress / 100) * 80.0) / 100 + MOVE_ADJUST_MIN;
    }
}
