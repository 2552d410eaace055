/*
 * Runs the single activity of a set-top-box remote app and keeps a stack of screen objects that
 * stand for its pages and popups. Requests reach mUiHandler as messages. setContent and
 * execSetContent then build or pop screens on a background ControllerHandler thread. mLocalHandler
 * then attaches, animates and destroys them on the main looper. mScreenStack, the three transition
 * lists and HistoryManager are shared across these steps, and mStateChangeContent groups chained
 * requests into one transition until completeTransitionScreen clears it. Lifecycle callbacks start
 * and stop the controller thread and save or drop history. The activity also rescales display
 * metrics on small screens and forwards key and touch input to ReceiverManager.
 */
package com.lanretix.media.kddismartboxremote.StbRemote;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.belrobex.dixim.android.sdk.sample.dmp.DeveloperModeChecker;
import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.ScreenName;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerController;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenEventData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager.AdManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.historymanager.HistoryManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.AccessNetwork;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Advertisement;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Footer;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDifferentOperatorIdCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ASUSUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EphemeralGlobalDictionary;
import com.lanretix.media.kddismartboxremote.StbRemote.util.OperatorNotificationUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Queue;
import java.util.Stack;

public class MainActivity extends Activity implements CooperationConnectStatusListener {
    /**
     * Set in onCreate only after the auto-start prompt check passes, so it stays null while the
     * prompt is shown. getMainActivity and showToast read it.
     */
    private static MainActivity mActivity = null;

    public static MainActivity getMainActivity() {
        return mActivity;
    }

    private static void debugLog(String s) {
    }

    /**
     * Public message ids handled by UiHandler.handleMessage; other components send them to the
     * Handler they were given in their constructors, which is mUiHandler.
     */
    public static final int MESSAGE_ID_REQ_SCREEN_TRANSITION_CONTINUE = 1;

    public static final int MESSAGE_ID_REQ_SCREEN_TRANSITION_END = 2;

    public static final int MESSAGE_ID_REQ_EXTERNAL_APP_CALL = 3;

    public static final int MESSAGE_ID_REQ_TOUCH_EVENT_SETTING = 4;

    public static final int MESSAGE_ID_REQ_FOOTER_TOUCH_EVENT_SETTING = 5;

    public static final int MESSAGE_ID_REQ_HEADER_TOUCH_EVENT_SETTING = 6;

    public static final int MESSAGE_ID_REQ_SCREEN_EVENT_MESSAGE = 7;

    public static final int MESSAGE_ID_REQ_APP_FINISH = 8;

    public static final int MESSAGE_ID_REQ_EXTERNAL_SERVICE_CALL = 9;

    public static final int MESSAGE_ID_REQ_APP_RESTART = 10;

    /** 起動パラメーター */
    private static final String INTENT_EXTRA_NAME = "com.lanretix.media.gp.kddismartboxremote.StbRemote.entry";

    /**
     * These ids go only to mLocalHandler, whose switch is separate from UiHandler's, so sharing
     * the value 10 with MESSAGE_ID_REQ_APP_RESTART causes no clash.
     */
    private static final int MESSAGE_ID_DISPLAY_TRANSITION_SCREEN = 10;

    private static final int MESSAGE_ID_COMPLETE_TRANSITION_SCREEN = 11;

    private static final int MESSAGE_ID_DESTROY_PREV_SCREEN = 12;

    private static final int MESSAGE_ID_NOTIFY_ERROR = 13;

    /**
     * Compared by identity with screen ids in addTopScreen and destoryPreviousScreen; because it
     * is null, only a null screen id can match it.
     */
    private static final ScreenIdType.CODE CACHE_SCREEN_ID = null;

    /**
     * Carries the lifecycle state (restart, start, resume, pause, stop). Key and touch forwarding
     * is gated on RUN_STATE_RESUME, and screens, header, footer and advertisement receive this
     * same observable.
     */
    private RunStateObservable mRunStateObservable = new RunStateObservable();

    /**
     * Receives the public MESSAGE_ID_REQ_* requests on the main looper.
     */
    private Handler mUiHandler = null;

    /**
     * Runs the display, complete and destroy phases of a transition on the main looper.
     */
    private Handler mLocalHandler = null;

    /**
     * Wraps a background HandlerThread that runs screen construction and history work; posts made
     * while it is stopped are queued.
     */
    private ControllerHandler mControllerHandler = null;

    /**
     * When false, dispatchTouchEvent consumes and drops every touch. It is set through
     * MESSAGE_ID_REQ_TOUCH_EVENT_SETTING and set back to true by setContent and resetScreen.
     */
    private boolean mEnableTouchEvent = true;

    /**
     * True from onCreate until the first transition completes, and again after each accepted
     * onNewIntent. While true, onNewIntent ignores intents and onResume does not resume the top
     * screen, because a transition is already building screens.
     */
    private boolean mReceiveNewIntent = false;

    /**
     * Cleared in setStartContent. When true, every newly added screen is told
     * restrictTransitionAccessKey, and onNewIntent refreshes history and resets the screens.
     */
    private boolean mRestrictTransitionAccessKey = false;

    /**
     * Static, so it survives activity recreation within the process. onNewIntent sets it for a
     * smarttvremote URI, and onResume clears it only once the STB check passes.
     */
    private static boolean mIsSendIntent = false;

    private ViewGroup mViewMain = null;

    private ViewGroup mViewFooter = null;

    private ViewGroup mViewHeader = null;

    private ViewGroup mViewContents = null;

    private ViewGroup mViewBlackFilter = null;

    private ViewGroup mViewPopup = null;

    private ViewGroup mViewPopupFrontLayer = null;

    private ViewGroup mViewAd = null;

    /**
     * The top element is the active screen. The stack also serves as the lock for every traversal
     * or change across threads.
     */
    private final Stack<ScreenContentAbstract> mScreenStack = new Stack<>();

    /**
     * A screen kept across resetScreen (destroyScreen(false)) so it can be shown again instead of
     * rebuilt; setStartContent refreshes it.
     */
    private ScreenContentAbstract mCacheScreen = null;

    /**
     * True from the preparation step in setContent until completeTransitionScreen. While it is
     * set, further setContent calls skip the preparation step, so their changes pile into the same
     * add and remove lists and are displayed together.
     */
    private boolean mStateChangeContent = false;

    /**
     * Screens pushed during the current transition that displayTransitionScreen has not attached
     * yet.
     */
    private final List<ScreenContentAbstract> mTransitionAddScreens = Collections.synchronizedList(new ArrayList<ScreenContentAbstract>());

    /**
     * Screens popped during the current transition, waiting for their end animation or for hiding.
     */
    private final List<ScreenContentAbstract> mTransitionRemoveScreens = Collections.synchronizedList(new ArrayList<ScreenContentAbstract>());

    /**
     * Screens already hidden, waiting for destoryPreviousScreen to detach their views and destroy
     * them after the transition completes.
     */
    private final List<ScreenContentAbstract> mTransitionDestroyScreens = Collections.synchronizedList(new ArrayList<ScreenContentAbstract>());

    private AnimatorSet mAnimatorSet;

    /**
     * Start and end animations collected by displayTransitionScreen and played together as one
     * AnimatorSet.
     */
    private final List<Animator> mScreenAnimator = Collections.synchronizedList(new ArrayList<Animator>());

    private Animator.AnimatorListener mAnimatorListener = null;

    /**
     * Runnables that notifyEndScreenTransition moves onto the controller thread after it posts the
     * end notification, so they run after it.
     */
    private Queue<Runnable> mDelayWorkQueue = new LinkedList<>();

    /**
     * Visibility each view had before onConfigurationChanged hid it while the orientation was
     * wrong; recoverVisibility takes each entry back out.
     */
    private Map<View, Integer> mViewVisibilitySave = new HashMap<>();

    private List<View> mVisibilitySaveViews = Collections.synchronizedList(new ArrayList<View>());

    private ReceiverManager mReceiverManager = null;

    private ConfigManager mConfigManager = null;

    private AccessNetwork mAccessNetwork = null;

    private HistoryManager mHistoryManager = null;

    private ProgramManager mProgramManager = null;

    private Footer mFooterInstance = null;

    private Header mHeaderInstance = null;

    /**
     * WebView requires a per-process data directory suffix on API 28 and above before first use,
     * so it is set before any screen can create a WebView.
     */
    private static final String WEB_DATA_DIR_NAME = "smart_tv_remote";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        debugLog("MainActivity#onCreate() call");

        super.onCreate(savedInstanceState);
        // The marker is stored under its own key as its value, so this check passes only until the
        // first diversion in this process; a recreated activity then skips the prompt.
        if(!ONCE_BITTEN.equals(EphemeralGlobalDictionary.getGlobal(ONCE_BITTEN))) {
            // The launch is diverted only when the helper reports no STB connection at launch and
            // an auto-start manager is available.
            mActivationInterruption = !ASUSUtility.hadConnectedToSTBAtLaunch(MainActivity.this) && ASUSUtility.isAutoStartManagerAvailable();
            if (mActivationInterruption) {
                debugLog("MainActivity#onCreate activation is interrupted.");
                EphemeralGlobalDictionary.putGlobal(ONCE_BITTEN, ONCE_BITTEN);
                // Shows the prompt layout and returns before any handlers or managers exist, which
                // is why onResume, onPause, onDestroy, onNewIntent and input dispatch check
                // mActivationInterruption first.
                this.setContentView(R.layout.main_asus_auto_start_manager);
                View.OnClickListener li = ASUSUtility.getClickListener(MainActivity.this, REQUEST_CODE_ASUS_AUTO_START_MANAGER);
                ASUSUtility.findPositiveButton(this).setOnClickListener(li);
                ASUSUtility.findNegativeButton(this).setOnClickListener(li);
                return;
            }
        }
        // Returns true when the device's current orientation differs from the one just requested,
        // which means a configuration change will follow; the layout setup is then deferred to
        // onConfigurationChanged.
        boolean isSetupLater = setOrientation(this);

        final Context context = this.getApplicationContext();
        // Blocks onNewIntent until the first transition has completed.
        mReceiveNewIntent = true;
        mActivity = this;
        // The base managers are created before the handlers, while ManagerController.create and
        // getManageInstance come after them, because getManageInstance reports failures through
        // mLocalHandler.
        ManagerController.createBaseManager(context);

        mUiHandler = new UiHandler();
        mLocalHandler = new LocalHandler();
        mControllerHandler = new ControllerHandler();

        ManagerController.create(context, mRunStateObservable);
        getManageInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(WEB_DATA_DIR_NAME);
        }

        // Builds the layout: views first, then the popup initial states in
        // setupTransitionAnimation, which touch those views, then header, footer and
        // advertisement, and finally the start screen. Kept in a field so onConfigurationChanged
        // can run it once the orientation matches.
        mSetupWork = new Runnable() {
            @Override
            public void run() {

                setContentView(R.layout.main);
                findMainViews();
                setupTransitionAnimation();
                mViewFooter.setVisibility(View.INVISIBLE);
                mViewHeader.setVisibility(View.INVISIBLE);
                mFooterInstance = Footer.getInstance(context, mUiHandler, mRunStateObservable, mReceiverManager, mViewFooter);
                mHeaderInstance = Header.getInstance(context, mUiHandler, mRunStateObservable, mReceiverManager, mViewHeader);
                Advertisement.getInstance(context, mUiHandler, mRunStateObservable, mReceiverManager, mViewAd);
                try {
                    AdManager.getInstance().setLayoutArea(mViewAd, mUiHandler);
                } catch (StbRemoteException e) {
                    e.printStackTrace();
                }

                // The controller thread is only started in onResume, so this post is queued in the
                // ControllerHandler work queue and runs when onResume starts the thread.
                mControllerHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        setStartContent(null);
                    }
                });

                // 可視設定保存用Viewリスト
                mVisibilitySaveViews.clear();
                // onConfigurationChanged hides and restores these container views while the device
                // is in the wrong orientation.
                mViewVisibilitySave.clear();
                mVisibilitySaveViews.add(mViewContents);
                mVisibilitySaveViews.add(mViewHeader);
                mVisibilitySaveViews.add(mViewFooter);
                mVisibilitySaveViews.add(mViewPopup);
                mVisibilitySaveViews.add(mViewPopupFrontLayer);
                mVisibilitySaveViews.add(mViewAd);
            }
        };

        // Passes 1 to ProgramManager for landscape and 0 otherwise.
        mProgramManager.setLayoutOrientation(mOrientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
        if (!isSetupLater) {
            // Posted rather than run inline, so the layout is built from the main looper after
            // onCreate returns.
            mLocalHandler.post(mSetupWork);
            mSetupWork = null;
        }
    }

    private Runnable mSetupWork;

    /**
     * Reads string_display_size and locks "tablet" to landscape and anything else to portrait. It
     * also computes scale factors against a reference size in dp: 1280x752 landscape, 320x533
     * portrait. Example: a 720x1280 px phone at density 2.5 is 288x512 dp, giving mScaleX 0.9 and
     * mScaleY 512/533≈0.96. Both are below 1, so getResources shrinks the density.
     */
    private boolean setOrientation(Activity activity) {
        Resources res = this.getApplicationContext().getResources();
        String displaySize = res.getString(R.string.string_display_size);

        DisplayMetrics dm = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Real display metrics are read from the Display, not from the possibly rescaled
            // Resources, so calling this again from execSetContent or onConfigurationChanged
            // always starts from the device's own values.
            activity.getDisplay().getRealMetrics(dm);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        mDisplayMetrics = dm;

        // These values and the physical diagonal are used only for the log line below; the scaling
        // uses density.
        float xdpi = dm.scaledDensity * DisplayMetrics.DENSITY_DEFAULT;
        float ydpi = dm.scaledDensity * DisplayMetrics.DENSITY_DEFAULT;
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float widthSize = (float) widthPixels / xdpi;
        float heightSize = (float) heightPixels / ydpi;
        double displaySizeD = Math.sqrt(widthSize * widthSize + heightSize * heightSize);

        MainActivity.debugLog(
                "Display Information : "
                        + displaySize
                        + " / widthPixels = " + widthPixels
                        + " / heightPixels = " + heightPixels
                        + " / xdpi = " + xdpi
                        + " / ydpi = " + ydpi
                        + " / density = " + String.valueOf(dm.density)
                        + " / scaledDensity = " + String.valueOf(dm.scaledDensity)
                        + " / widthSize = " + widthSize
                        + " / heightSize = " + heightSize
                        + " / displaySize = " + displaySizeD
        );

        mDefaultDensityDpi = dm.densityDpi;
        mDefaultDensity = dm.density;
        mDefaultXdpi = dm.xdpi;
        mDefaultYdpi = dm.ydpi;
        mDefaultScaledDensity = dm.scaledDensity;

        // Pixel size divided by density gives the size in dp, which is compared with the reference
        // layout size.
        float width = (float) widthPixels / mDefaultDensity;
        float height = (float) heightPixels / mDefaultDensity;

        int currentConfiguration = activity.getResources().getConfiguration().orientation;
        boolean isSetupLater;
        if (displaySize.equals("tablet")) {
            // If the device is currently portrait, this request will rotate it, so the setup has
            // to wait.
            isSetupLater = currentConfiguration != Configuration.ORIENTATION_LANDSCAPE;
            mOrientation = Configuration.ORIENTATION_LANDSCAPE;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if (width >= 1280) {
                mScaleX = 1;
            } else {
                mScaleX = width / 1280;
            }

            if (height >= 752) {
                mScaleY = 1;
            } else {
                mScaleY = height / 752;
            }
        } else {
            isSetupLater = currentConfiguration != Configuration.ORIENTATION_PORTRAIT;
            mOrientation = Configuration.ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (width >= 320) {
                mScaleX = 1;
            } else {
                mScaleX = width / 320;
            }

            if (height >= 533) {
                mScaleY = 1;
            } else {
                mScaleY = height / 533;
            }
        }
        return isSetupLater;
    }

    private float mDefaultDensity;

    private float mDefaultXdpi;

    private float mDefaultYdpi;

    private float mDefaultScaledDensity;

    private int mDefaultDensityDpi;

    private float mScaleX;

    private float mScaleY;

    private int mOrientation;

    /**
     * Density is overridden only when both scales are strictly between 0 and 1. They are 0 before
     * setOrientation has run, and if only one axis is small the metrics are left as they are. The
     * override is applied on every call because the display metrics can be reset elsewhere.
     */
    @Override
    public Resources getResources() {
        if (mScaleY < 1 && mScaleX < 1 && mScaleX > 0 && mScaleY > 0) {
            Resources res = super.getResources();
            overwriteDensity(res);
            return res;
        } else {
            return super.getResources();
        }
    }

    /**
     * Writes scaled values into the Resources' own DisplayMetrics object. Density, densityDpi,
     * xdpi and scaledDensity use mScaleX, and only ydpi uses mScaleY, so layouts shrink uniformly
     * by the width factor. Example: density 2.5 and densityDpi 400 with mScaleX 0.9 become 2.25
     * and 360.
     */
    private void overwriteDensity(Resources res) {
        DisplayMetrics dm = res.getDisplayMetrics();
        int densityDpi = Math.round(mDefaultDensityDpi * mScaleX);
        float density = mDefaultDensity * mScaleX;
        float xdpi = Math.round(mDefaultXdpi * mScaleX);
        float ydpi = Math.round(mDefaultYdpi * mScaleY);
        float scaledDensity = mDefaultScaledDensity * mScaleX;

        dm.densityDpi = densityDpi;
        dm.density = density;
        dm.xdpi = xdpi;
        dm.ydpi = ydpi;
        dm.scaledDensity = scaledDensity;
    }

    @Override
    protected void onRestart() {

        debugLog("MainActivity#onRestart() call");
        mRunStateObservable.setState(RunStateObservable.CODE.RUN_STATE_RESTART);
        // onPause pushed the current screen into history; dropping that entry here keeps the
        // visible screen from also being the newest history entry.
        if (mScreenStack.size() > 0) {
            removeScreenHistory();
        }
        super.onRestart();
    }

    @Override
    protected void onStart() {

        debugLog("MainActivity#onStart() call");
        mRunStateObservable.setState(RunStateObservable.CODE.RUN_STATE_START);
        super.onStart();
    }

    private static final String ONCE_BITTEN = "once bitten.";

    private static final int REQUEST_CODE_ASUS_AUTO_START_MANAGER = 3;
    private static final int REQUEST_CODE_DMP_ACTIVATION = 4;

    private boolean mActivationInterruption;

    @Override
    protected void onResume() {

        debugLog("MainActivity#onResume() call");
        // With USB debugging or root detected, only super.onResume runs, so the controller thread
        // never starts and no screen is built. During the auto-start prompt, the activity is
        // recreated only when returning from the prompt's request code.
        if (!DeveloperModeChecker.checkUsbDebug(this) && !DeveloperModeChecker.checkRooted(this)) {
            if(mActivationInterruption){
                super.onResume();
                debugLog("MainActivity#onResume mLastRequestCode:" + mLastRequestCode + " may recreate");
                if(mLastRequestCode == REQUEST_CODE_ASUS_AUTO_START_MANAGER) {
                    recreate();
                }
                return;
            }
        } else {
            super.onResume();
            return;
        }
        // Starting the thread flushes the queued work, such as the setStartContent post from
        // onCreate. mRestartFlag is cleared so transitions are accepted again.
        mControllerHandler.start();
        mRestartFlag = false;

        synchronized (mScreenStack) {
            // Only a plain return to the app resumes the existing top screen and its input; a new
            // launch or intent builds screens through a transition instead.
            if (!mReceiveNewIntent && mScreenStack.size() > 0) {
                ScreenContentAbstract screen = mScreenStack.peek();
                screen.resumeScreen();
                registerOperationEvent(screen);
            }
        }

        mRunStateObservable.setState(RunStateObservable.CODE.RUN_STATE_RESUME);

        super.onResume();

        // Results stored by onActivityResult are delivered here, after the activity has resumed,
        // instead of inside onActivityResult.
        afterActivityResult();

        if (mIsSendIntent) {
            if (!mProgramManager.isDemoMode()) {
                if(mProgramManager.isStbCheck()) {
                    mIsSendIntent = false;
                    Intent intent = getIntent();
                    Uri uri = intent.getData();
                    if (uri != null) {
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        if (scheme.equals("smarttvremote") && host.equals("start_stb_app")) {

                            String pkg = uri.getQueryParameter("package");
                            String cls = uri.getQueryParameter("class");
                            String kind = uri.getQueryParameter("intentkind");
                            String appid = uri.getQueryParameter("appid");
                            String data = uri.getQueryParameter("data");

                            // Builds an explicit service intent with the link's query values as
                            // extras. Empty package, class and data are left out, and a missing
                            // appid becomes "0".
                            if (!TextUtils.isEmpty(kind)) {
                                Intent internalIntent = new Intent();
                                internalIntent.setClassName(
                                        "com.lanretix.media.gp.kddismartboxremote",
                                        "com.lanretix.media.gp.cooperation.mobile.CoreService");
                                internalIntent.putExtra(
                                        "KDDI_SourcePackage",
                                        getPackageName());
                                internalIntent.putExtra(
                                        "KDDI_RemoteIntentKickRemoCon",
                                        "");
                                internalIntent.putExtra(
                                        "KDDI_RemoteIntentAnimation",
                                        "");
                                internalIntent.putExtra(
                                        "KDDI_RemoteIntentRotation",
                                        "");
                                internalIntent
                                        .setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_SEND_INTENT");
                                internalIntent
                                        .putExtra("KDDI_RemoteIntentIntentKind",
                                                kind);
                                if (!TextUtils.isEmpty(pkg)) {
                                    internalIntent
                                            .putExtra(
                                                    "KDDI_RemoteIntentPackage",
                                                    pkg);
                                }
                                if (!TextUtils.isEmpty(cls)) {
                                    internalIntent
                                            .putExtra(
                                                    "KDDI_RemoteIntentClassPath",
                                                    cls);
                                }
                                if (!TextUtils.isEmpty(appid)) {
                                    internalIntent.putExtra(
                                            "KDDI_RemoteIntentAppliId", appid);
                                } else {
                                    internalIntent.putExtra(
                                            "KDDI_RemoteIntentAppliId", "0");
                                }
                                if (!TextUtils.isEmpty(data)) {
                                    internalIntent
                                            .putExtra("KDDI_RemoteIntentUri",
                                                    data);
                                }
                                final Intent intent1 = internalIntent;
                                // If cooperation is already connecting, the service starts now.
                                // Otherwise a one-shot listener is registered and a connection is
                                // requested; the listener starts the service only on a CONNECTING
                                // status and cancels itself on any status or disconnect.
                                if (mProgramManager.isCooperationConnecting()) {
                                    if(mProgramManager.isStbCheck()) {
                                        startService(intent1);
                                    }
                                } else {
                                    mUid = mProgramManager.requestCooperationConnectStatusListener(new CooperationConnectStatusListener() {
                                        @Override
                                        public void onUpdateConnectionStatus(CooperationStatus status) {
                                            Logger.d("status:" + status.getCooperationState());
                                            if (status.getCooperationState() == CooperationCode.CODE.CONNECTING.encode().intValue()) {
                                                if(mProgramManager.isStbCheck()) {
                                                    startService(intent1);
                                                }
                                            }
                                            mProgramManager.cancelCooperationConnectStartListener(mUid);
                                        }

                                        @Override
                                        public void onDisconnect() {
                                            Logger.d("");
                                            mProgramManager.cancelCooperationConnectStartListener(mUid);
                                        }
                                    });
                                    mProgramManager.requestCooperationConnect();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    @Override
    protected void onPause() {

        debugLog("MainActivity#onPause() call");
        if (mActivationInterruption) {
            super.onPause();
            return;
        }
        // Stopping the controller makes later posts queue until the next onResume.
        mRunStateObservable.setState(RunStateObservable.CODE.RUN_STATE_PAUSE);
        mControllerHandler.stop();

        super.onPause();

        if (mScreenStack.size() > 0) {
            synchronized (mScreenStack) {
                ScreenContentAbstract currentScreen = mScreenStack.peek();
                debugLog("MainActivity#onStop() : " + currentScreen.getScreenId());
                // The visible screen's history data is saved so the screen can be rebuilt from
                // history after the process or activity is recreated. onRestart drops the entry
                // again on a plain return.
                addScreenHistory(currentScreen.getHistoryData());

                // Input is disabled on every stacked screen, not only the top one, so no screen
                // reacts while paused.
                for (ScreenContentAbstract screen : mScreenStack) {
                    removeOperationEvent(screen);
                }
            }
        }
        // When finishing, teardown happens here instead of waiting for onDestroy.
        if ( this.isFinishing() ) {
            this.destroyAll();
        }
    }

    @Override
    protected void onStop() {

        debugLog("MainActivity#onStop() call");
        mRunStateObservable.setState(RunStateObservable.CODE.RUN_STATE_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        debugLog("MainActivity#onDestroy() call");

        super.onDestroy();
        // Nothing was built while the prompt was shown, so there is nothing to tear down.
        if (mActivationInterruption) {
            return;
        }
        destroyAll();
    }

    /**
     * Tears down in dependency order: screens first, then header and footer, views, animators,
     * handlers, managers and the run-state observable. It ends by killing the process, so
     * singleton managers and static flags do not outlive the activity.
     */
    private void destroyAll(){
        // 画面コンテンツ破棄
        destroyScreen(true);

        // フッタ管理クラス終了処理
        mFooterInstance.destroy();
        mFooterInstance = null;

        // ヘッダ管理クラス終了処理
        mHeaderInstance.destroy();
        mHeaderInstance = null;

        mVisibilitySaveViews.clear();
        mVisibilitySaveViews = null;
        mViewVisibilitySave.clear();
        mViewVisibilitySave = null;

        mViewMain = null;
        mViewFooter = null;
        mViewHeader = null;
        mViewContents = null;
        mViewBlackFilter = null;
        mViewPopup = null;
        mViewPopupFrontLayer = null;
        mViewAd = null;

        clearScreenAnimator();
        mAnimatorListener = null;

        mUiHandler = null;
        mLocalHandler = null;

        mControllerHandler.destroy();
        mControllerHandler = null;

        mDelayWorkQueue.clear();
        mDelayWorkQueue = null;
        mSetupWork = null;

        ManagerController.destroy();
        mReceiverManager = null;
        mConfigManager = null;
        mAccessNetwork = null;
        mHistoryManager = null;
        mProgramManager = null;

        mRunStateObservable.destroy();
        mRunStateObservable = null;
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        debugLog("MainActivity#onNewIntent() call");
        // Ignored while a transition started by launch or an earlier intent is still pending, or
        // while the prompt is shown.
        if (mReceiveNewIntent || mActivationInterruption) {
            return;
        }
        mReceiveNewIntent = true;

        // An intent with the entry extra restarts from scratch: all screens are reset and the
        // start content is chosen from the extra.
        if (intent != null && intent.hasExtra(INTENT_EXTRA_NAME)) {
            resetScreen();
            setStartContent(intent);

        } else {
            if (mRestrictTransitionAccessKey) {
                mHistoryManager.refresh();
                resetScreen();
            }

            // If screens still exist, nothing needs rebuilding, so the flag is released at once.
            // Otherwise the flag stays set until the transition that rebuilds from history, or
            // falls back to EPG_MAIN_NOW_LIST, completes.
            if (mScreenStack.size() > 0) {
                mReceiveNewIntent = false;
            } else {
                mControllerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!recoverScreenFromHistory(null, true)) {
                            setRootScreen(ScreenIdType.CODE.EPG_MAIN_NOW_LIST, null);
                        }
                    }
                });
            }

        }
        if (intent != null) {
            final Uri uri = intent.getData();
            String action = intent.getAction();
            // Push-messaging intents replace getIntent for later readers. A smarttvremote URI is
            // stored the same way and flagged so onResume can act on it once the STB check passes.
            if (action != null
                    && (action.equals("com.google.android.c2dm.intent.RECEIVE") || action
                    .equals("com.google.android.c2dm.intent.REGISTRATION"))) {
                setIntent(intent);
            } else {
                if (uri != null) {
                    String scheme = uri.getScheme();
                    if (scheme.equals("smarttvremote")) {
                        debugLog("MainActivity#onNewIntent() Receive scheme smarttvremote.");
                        setIntent(intent);
                        mIsSendIntent = true;
                    }
                }
            }
         }
     }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 縦向き横向き切換時に呼び出される
        setOrientation(this);
        debugLog("MainActivity#onConfigurationChanged() call newConfig=" + newConfig);
        super.onConfigurationChanged(newConfig);

        // Deferred setup from onCreate runs only once the device has actually rotated to the
        // requested orientation.
        if (mSetupWork != null) {
            if (mOrientation == newConfig.orientation) {
                mLocalHandler.post(mSetupWork);
                mSetupWork = null;
            }
        } else {
            if (mScreenStack.size() > 0) {
                // While the device sits in the wrong orientation, every container is hidden after
                // its visibility is saved; it is shown again as it was once the orientation
                // matches.
                if (mOrientation != newConfig.orientation) {
                    for (View v : mVisibilitySaveViews) {
                        saveVisibility(v);
                        v.setVisibility(View.GONE);
                    }
                } else {
                    for (View v : mVisibilitySaveViews) {
                        recoverVisibility(v);
                    }
                }
            }
        }
    }

    /**
     * Overwrites any earlier saved value for the same view.
     */
    private void saveVisibility(final View v){
        mViewVisibilitySave.put(v, v.getVisibility());
    }

    private void recoverVisibility(final View v){
        // Removing the entry means each saved visibility is restored at most once.
        Integer value = mViewVisibilitySave.remove(v);
        if (value != null) {
            v.setVisibility(value);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // super is never called, so key events never reach views. They go to ReceiverManager only
        // while resumed, and true is returned to consume them unless the prompt is active.
        if (mReceiverManager != null) {
            if (mRunStateObservable.getState() == RunStateObservable.CODE.RUN_STATE_RESUME) {
                mReceiverManager.setKeyEvent(event);
                return !mActivationInterruption;
            }
        }
        return !mActivationInterruption;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The prompt's buttons need normal view dispatch.
        if (mActivationInterruption) {
            return super.dispatchTouchEvent(ev);
        }
        // Touches are consumed and dropped while touch is disabled or the activity is not resumed.
        if (mEnableTouchEvent) {
            if (mRunStateObservable.getState() == RunStateObservable.CODE.RUN_STATE_RESUME) {
                if (mReceiverManager == null) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    // Touches outside the bounds of the main view's parent go through normal view
                    // dispatch; touches inside are copied and offset by scroll minus left/top so
                    // coordinates become relative to that area. Example: raw y 300 with area top
                    // 100 and no scroll gives y 200.
                    ViewGroup viewMainArea = (ViewGroup) (mViewMain.getParent());
                    if (ev.getRawY() < viewMainArea.getTop() || ev.getRawY() > viewMainArea.getBottom()
                            || ev.getRawX() < viewMainArea.getLeft() || ev.getRawX() > viewMainArea.getRight()) {
                        return super.dispatchTouchEvent(ev);
                    }

                    MotionEvent newEvent = MotionEvent.obtain(ev);
                    // MainAreaからのオフセットに変換
                    newEvent.offsetLocation(viewMainArea.getScrollX() - viewMainArea.getLeft(),
                            viewMainArea.getScrollY() - viewMainArea.getTop());
                    synchronized (mScreenStack) {
                        if (mScreenStack.size() > 0) {
                            // The advertisement listener receives touches only while the top
                            // screen is a full screen.
                            if (mScreenStack.peek().getScreenId().isFullScreen()) {
                                mReceiverManager.notifyAdTouchReciveListener(newEvent);
                            }
                        }
                    }
                    mReceiverManager.notifyTouchReceiveListeners(newEvent);
                    mReceiverManager.notifyHeaderTouchReciveListener(newEvent);
                    // Footerからのオフセットに変換
                    newEvent.offsetLocation(mViewFooter.getScrollX() - mViewFooter.getLeft(),
                            mViewFooter.getScrollY() - mViewFooter.getTop());
                    mReceiverManager.notifyFooterTouchReciveListener(newEvent);
                    newEvent.recycle();

                    return true;
                }
            }
        }

        return true;
    }

    /**
     * Request codes tell afterActivityResult which pending external activity a result belongs to.
     * 3 and 4 are declared with the auto-start prompt.
     */
    private static final int REQUEST_CODE = 1;

    private static final int REQUEST_CODE_DLNA_PLAY = 2;

    private AsyncCallback<Intent> mLastCallback;

    private Integer mLastResultCode;

    private int mLastRequestCode;

    private Intent mLastData;

    /**
     * Only one external call can be pending: each call replaces the stored callback and clears any
     * earlier result. The outcome is delivered from onResume through afterActivityResult.
     */
    public synchronized void callActivity(Intent intent, AsyncCallback<Intent> callback) {
        mLastCallback = callback;
        mLastResultCode = null;
        mLastData = null;
        mLastRequestCode = REQUEST_CODE;
        startActivityForResult(
                intent,
                REQUEST_CODE);
    }

    public synchronized void callActivityForDlna(Intent intent, AsyncCallback<Intent> callback) {
        mLastCallback = callback;
        mLastResultCode = null;
        mLastData = null;
        mLastRequestCode = REQUEST_CODE_DLNA_PLAY;
        // If no activity handles the intent, the callback fails immediately. The stored callback
        // then has no result and is left until the next call replaces it.
        try {
            startActivityForResult(
                    intent,
                    REQUEST_CODE_DLNA_PLAY); // ActivityNotFoundException
        }catch(ActivityNotFoundException e){
            mLastCallback.onFailure(e);
        }
    }

    public synchronized void callActivityForActivation(Intent intent, AsyncCallback<Intent> callback) {
        mLastCallback = callback;
        mLastResultCode = null;
        mLastData = null;
        mLastRequestCode = REQUEST_CODE_DMP_ACTIVATION;
        startActivityForResult(
                intent,
                REQUEST_CODE_DMP_ACTIVATION);
    }


    /**
     * Only records the result; delivery waits for onResume. mLastRequestCode is overwritten only
     * for the auto-start prompt, whose result has no callback but must trigger recreate in
     * onResume. The other codes keep the value their call method set.
     */
    @Override
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
            case REQUEST_CODE_DLNA_PLAY:
            case REQUEST_CODE_ASUS_AUTO_START_MANAGER:
            case REQUEST_CODE_DMP_ACTIVATION:
                mLastResultCode = resultCode;
                mLastData = data;
                if(REQUEST_CODE_ASUS_AUTO_START_MANAGER == requestCode ){
                    mLastRequestCode = REQUEST_CODE_ASUS_AUTO_START_MANAGER;
                }
                break;
        }
    }

    /**
     * Both a callback and a result are required, so a result arriving before any call, or a call
     * still waiting, is left alone. The DLNA request also accepts result codes 1 and 2 as success.
     * The activation request passes the returned data to onFailure. All pending state is then
     * cleared.
     */
    private void afterActivityResult() {
        if (mLastCallback == null) {
            return;
        }
        if (mLastResultCode == null) {
            return;
        }
        if (mLastRequestCode == REQUEST_CODE) {
            if (mLastResultCode == RESULT_OK) {
                mLastCallback.onSuccess(mLastData);
            } else {
                mLastCallback.onFailure(new RuntimeException());
            }
        } else if (mLastRequestCode == REQUEST_CODE_DLNA_PLAY) {
            if (mLastResultCode == RESULT_OK) {
                mLastCallback.onSuccess(mLastData);
            } else if(mLastResultCode == 1
                    || mLastResultCode == 2){
                mLastCallback.onSuccess(mLastData);
            } else if (mLastResultCode == RESULT_CANCELED){
                mLastCallback.onFailure(new RuntimeException());
            }else{
                mLastCallback.onFailure(new RuntimeException());
            }
        } else if (mLastRequestCode == REQUEST_CODE_DMP_ACTIVATION) {
            if (mLastResultCode == RESULT_OK) {
                mLastCallback.onSuccess(mLastData);
            } else {
                mLastCallback.onFailure(mLastData);
            }
        }
        mLastCallback = null;
        mLastResultCode = null;
        mLastData = null;
        mLastRequestCode = 0;
    }

    /**
     * Main-looper handler for requests from screens and components. Each case checks the type of
     * msg.obj and ignores a message whose payload has the wrong type.
     */
    @SuppressLint("HandlerLeak")
    private class UiHandler extends Handler {

        public UiHandler() {

            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_ID_REQ_SCREEN_TRANSITION_CONTINUE:

                    debugLog("UiHandler#handleMessage() : receive MESSAGE_ID_REQ_SCREEN_TRANSITION_CONTINUE");

                    if (msg.obj instanceof SetContentData) {
                        setContent((SetContentData) msg.obj);
                    }
                    break;

                case MESSAGE_ID_REQ_SCREEN_TRANSITION_END:
                    debugLog("UiHandler#handleMessage() : receive MESSAGE_ID_REQ_SCREEN_TRANSITION_END");

                    mLocalHandler.sendEmptyMessage(MESSAGE_ID_DISPLAY_TRANSITION_SCREEN);
                    break;

                case MESSAGE_ID_REQ_EXTERNAL_APP_CALL:
                    debugLog("UiHandler#handleMessage() : receive MESSAGE_ID_REQ_EXTERNAL_APP_CALL");

                    // The payload map is keyed by the Class objects Intent.class and
                    // Runnable.class. A missing entry becomes null, and callExternalApp then runs
                    // the fallback Runnable, if present, in place of a launch.
                    if (msg.obj instanceof HashMap<?, ?>) {
                        HashMap<?, ?> objMap = (HashMap<?, ?>) msg.obj;
                        Intent intent;
                        Runnable exceptionRunnable;
                        Object object = objMap.get(Intent.class);
                        if (object instanceof Intent) {
                            intent = (Intent) object;

                        } else {
                            intent = null;
                        }
                        object = objMap.get(Runnable.class);
                        if (object instanceof Runnable) {
                            exceptionRunnable = (Runnable) object;

                        } else {
                            exceptionRunnable = null;
                        }
                        callExternalApp(intent, exceptionRunnable);
                    }
                    break;

                case MESSAGE_ID_REQ_TOUCH_EVENT_SETTING:
                    debugLog("UiHandler#handleMessage() : receive MESSAGE_ID_REQ_TOUCH_EVENT_SETTING");

                    if (msg.obj instanceof Boolean) {
                        mEnableTouchEvent = ((Boolean) msg.obj).booleanValue();
                    }
                    break;

                // Footer and header touch settings are accepted but have no effect here;
                // registerOperationEvent sets them from the screen's settings instead.
                case MESSAGE_ID_REQ_FOOTER_TOUCH_EVENT_SETTING:
                    debugLog("UiHandler#handleMessage() : receive MESSAGE_ID_REQ_FOOTER_TOUCH_EVENT_SETTING nop");
                    break;

                case MESSAGE_ID_REQ_HEADER_TOUCH_EVENT_SETTING:
                    debugLog("UiHandler#handleMessage() : receive MESSAGE_ID_REQ_HEADER_TOUCH_EVENT_SETTING nop");
                    break;

                case MESSAGE_ID_REQ_SCREEN_EVENT_MESSAGE:
                    debugLog("UiHandler#handleMessage() : receive MESSAGE_ID_REQ_SCREEN_EVENT_MESSAGE");
                    if (msg.obj instanceof ScreenEventData) {
                        sendScreenEventMessage((ScreenEventData)msg.obj);
                    }

                    break;
                case MESSAGE_ID_REQ_APP_FINISH:
                    debugLog("UiHandler#handleMessage() : receive MESSAGE_ID_REQ_APP_FINISH");

                    callAppFinish();

                    break;
                case MESSAGE_ID_REQ_EXTERNAL_SERVICE_CALL:
                    debugLog("UiHandler#handleMessage() : receive MESSAGE_ID_REQ_EXTERNAL_SERVICE_CALL");

                    if (msg.obj instanceof HashMap<?, ?>) {
                        HashMap<?, ?> objMap = (HashMap<?, ?>) msg.obj;
                        Intent intent;
                        Runnable exceptionRunnable;
                        Object object = objMap.get(Intent.class);
                        if (object instanceof Intent) {
                            intent = (Intent) object;

                        } else {
                            intent = null;
                        }
                        object = objMap.get(Runnable.class);
                        if (object instanceof Runnable) {
                            exceptionRunnable = (Runnable) object;

                        } else {
                            exceptionRunnable = null;
                        }
                        callExternalService(intent, exceptionRunnable);
                    }
                    break;
                case MESSAGE_ID_REQ_APP_RESTART:
                    debugLog("UiHandler#handleMessage() : receive MESSAGE_ID_REQ_APP_RESTART");

                    callAppRestart();

                    break;
            }
        }
    }

    /**
     * Main-looper handler for the three transition phases, in the order display, complete, destroy
     * previous.
     */
    @SuppressLint("HandlerLeak")
    private class LocalHandler extends Handler {

        LocalHandler() {

            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_ID_DISPLAY_TRANSITION_SCREEN:
                    debugLog("LocalHandler#handleMessage() : receive MESSAGE_ID_DISPLAY_TRANSITION_SCREEN");

                    displayTransitionScreen();
                    break;

                case MESSAGE_ID_COMPLETE_TRANSITION_SCREEN:
                    debugLog("LocalHandler#handleMessage() : receive MESSAGE_ID_COMPLETE_TRANSITION_SCREEN");

                    completeTransitionScreen();
                    break;

                case MESSAGE_ID_DESTROY_PREV_SCREEN:
                    debugLog("LocalHandler#handleMessage() : receive MESSAGE_ID_DESTROY_PREV_SCREEN");

                    destoryPreviousScreen();
                    break;

                // Error notifications from findMainViews and getManageInstance only arrive here
                // and trigger nothing further.
                case MESSAGE_ID_NOTIFY_ERROR:
                    debugLog("LocalHandler#handleMessage() : receive MESSAGE_ID_NOTIFY_ERROR");

                    break;
            }
        }
    }

    /**
     * Pushes a popup over the current screen without popping anything. The current screen's input
     * is disabled first so it ignores input while the popup is built. If the stack is empty, no
     * request is sent.
     */
    private void setContentOverTopScreen(ScreenIdType.CODE screenIdToolPopUpPage,
                                         String fromOperatorId,
                                         String toOperatorId) {
        synchronized (mScreenStack) {
            if (mScreenStack.size() > 0) {
                ScreenContentAbstract currentScreen = mScreenStack.peek();
                currentScreen.invalidateOperationEvent();
                SetContentData setContentData = new SetContentData(screenIdToolPopUpPage,
                                                                     currentScreen.getScreenId(),
                                                                     ScreenIdType.CODE.NOT_LINK,
                                                                     new PopupDifferentOperatorIdCreateData(fromOperatorId, toOperatorId));

                Message msg = Message.obtain();
                msg.what = MESSAGE_ID_REQ_SCREEN_TRANSITION_CONTINUE;
                msg.obj = setContentData;
                mUiHandler.sendMessage(msg);
            }
        }
    }

    private String mUid;

    /**
     * Owns a background HandlerThread at display priority, created by start and quit by stop.
     * While no thread exists, posts are queued in mWorkQueue and flushed in FIFO order by the next
     * start.
     */
    private class ControllerHandler {

        private static final String THREAD_NAME = "ControllerThread";

        private HandlerThread mHandlerThread = null;

        private Handler mHandler = null;

        private final Queue<Runnable> mWorkQueue = new LinkedList<>();

        ControllerHandler() {

            // 何もしない
        }

        public void start() {

            // A second start while running does nothing. The flush holds the same lock as post, so
            // no new work can jump ahead of the queued work.
            if (mHandler == null) {
                mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_DISPLAY);
                mHandlerThread.start();
                mHandler = new Handler(mHandlerThread.getLooper());
                // 実行待ちリクエストを処理
                synchronized (mWorkQueue) {
                    while (mWorkQueue.size() > 0) {
                        Runnable work = mWorkQueue.remove();
                        if (work != null) {
                            mHandler.post(work);
                        }
                    }
                }
            }
        }

        public void stop() {

            // Quit is posted rather than called, so work already posted still runs before the
            // thread exits. The fields are cleared at once, so later posts are queued for the next
            // start.
            if (mHandler != null) {
                final HandlerThread handlerThread = mHandlerThread;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        handlerThread.quit();
                    }
                });
                mHandlerThread = null;
                mHandler = null;
            }
        }

        /**
         * Discards queued work and drops the thread and handler references without posting a quit.
         */
        public void destroy() {

            mWorkQueue.clear();
            mHandlerThread = null;
            mHandler = null;
        }

        public void post(Runnable work) {

            if (work != null) {
                // 待ち行列への登録とビジー時の実行をほかのpost処理と同期
                synchronized (mWorkQueue) {
                    if (mHandler == null) {
                        mWorkQueue.add(work);
                    } else {
                        mHandler.post(work);
                    }
                }
            }
        }
    }

    /**
     * A missing required container only sends MESSAGE_ID_NOTIFY_ERROR, which LocalHandler does not
     * act on. The advertisement view is not checked.
     */
    private void findMainViews() {

        mViewMain = (ViewGroup) findViewById(R.id.lay_main);
        mViewFooter = (ViewGroup) findViewById(R.id.lay_footer);
        mViewHeader = (ViewGroup) findViewById(R.id.lay_header);
        mViewContents = (ViewGroup) findViewById(R.id.lay_Contents);
        mViewBlackFilter = (ViewGroup) findViewById(R.id.lay_BlackFilter);
        mViewPopup = (ViewGroup) findViewById(R.id.lay_Popup);
        mViewPopupFrontLayer = (ViewGroup) findViewById(R.id.lay_Popup_frontLayer);
        mViewAd = (ViewGroup) findViewById(R.id.gal_advertisement);
        // コンテンツ取得チェック
        if (mViewMain == null ||
                mViewContents == null ||
                mViewFooter == null ||
                mViewHeader == null) {
            mLocalHandler.sendEmptyMessage(MESSAGE_ID_NOTIFY_ERROR);
        } else if (mViewBlackFilter == null || mViewPopup == null || mViewPopupFrontLayer == null) {
            mLocalHandler.sendEmptyMessage(MESSAGE_ID_NOTIFY_ERROR);
        }
    }

    private void getManageInstance() {

        try {
            mReceiverManager = ReceiverManager.getInstance();
            mConfigManager = ConfigManager.getInstance();
            mAccessNetwork = AccessNetwork.getInstance();
            mHistoryManager = HistoryManager.getInstance();
            mProgramManager = ProgramManager.getInstance();
            // Registers the activity itself as a cooperation listener, so onUpdateConnectionStatus
            // keeps the connection flag in preferences up to date.
            mProgramManager.requestCooperationConnectStatusListener(this);
        } catch (StbRemoteException e) {
            e.printStackTrace();
            mLocalHandler.sendEmptyMessage(MESSAGE_ID_NOTIFY_ERROR);
        }
    }

    /**
     * The cache screen is first taken out of every list so the loops below cannot destroy it. With
     * isTotal true it is destroyed as well; resetScreen passes false to keep it for reuse.
     */
    private void destroyScreen(boolean isTotal) {

        // 画面コンテンツ破棄
        synchronized (mScreenStack) {
            if (mCacheScreen != null) {
                mScreenStack.remove(mCacheScreen);
                mTransitionAddScreens.remove(mCacheScreen);
                mTransitionRemoveScreens.remove(mCacheScreen);
                mTransitionDestroyScreens.remove(mCacheScreen);
                if (isTotal) {
                    mCacheScreen.destroyScreen();
                    mCacheScreen = null;
                }
            }
            for (ScreenContentAbstract sca : mScreenStack) {
                sca.destroyScreen();
                mTransitionAddScreens.remove(sca);
                mTransitionRemoveScreens.remove(sca);
            }
            mScreenStack.clear();

        }

        // A screen in both transition lists is removed from one of them so it is destroyed only
        // once. Everything left in the lists is then destroyed immediately rather than waiting for
        // destoryPreviousScreen.
        synchronized (mTransitionAddScreens) {
            mTransitionRemoveScreens.removeAll(mTransitionAddScreens);
        }
        mTransitionDestroyScreens.addAll(mTransitionAddScreens);
        mTransitionDestroyScreens.addAll(mTransitionRemoveScreens);
        mTransitionAddScreens.clear();
        mTransitionRemoveScreens.clear();
        synchronized (mTransitionDestroyScreens) {
            for (ScreenContentAbstract sca : mTransitionDestroyScreens) {
                sca.destroyScreen();
            }
        }
        mTransitionDestroyScreens.clear();
    }

    /**
     * Popup layers go back to their initial GONE state with matching tags, because
     * displayTransitionScreen reads the tags as target visibility. The black filter is a child of
     * mViewPopup, so it must be added back after removeAllViews.
     */
    private void resetScreen() {

        // 画面コンテンツ破棄
        this.destroyScreen(false);

        // タッチイベント検出および設定変更
        mEnableTouchEvent = true;
        mViewPopup.setVisibility(View.GONE);
        mViewPopup.setTag(View.GONE);
        mViewPopupFrontLayer.setVisibility(View.GONE);
        mViewPopupFrontLayer.setTag(View.GONE);
        mViewContents.removeAllViews();
        mViewPopup.removeAllViews();
        mViewPopupFrontLayer.removeAllViews();
        mViewPopup.addView(mViewBlackFilter);

        // ControllerHandlerを破棄して再生成し開始する
        mControllerHandler.destroy();
        mControllerHandler = new ControllerHandler();
        mControllerHandler.start();
    }

    private void setStartContent(Intent intent) {

        // Leftovers from an unfinished transition are moved to the destroy list and handled by the
        // next destoryPreviousScreen.
        mTransitionDestroyScreens.addAll(mTransitionAddScreens);
        mTransitionDestroyScreens.addAll(mTransitionRemoveScreens);
        mTransitionAddScreens.clear();
        mTransitionRemoveScreens.clear();

        Intent procIntent;
        if (intent == null) {
            procIntent = getIntent();
        } else {
            procIntent = intent;
        }

        ScreenIdType.CODE startContent = ScreenIdType.CODE.LAUNCH;
        String entry = procIntent.getStringExtra(INTENT_EXTRA_NAME);

        final String prifKey = getString(R.string.prif_name);
        SharedPreferences prif = getSharedPreferences(prifKey, MODE_PRIVATE);
        Editor editor = prif.edit();
        final String remoteLaunchKey = getString(R.string.remote_launch);
        mRestrictTransitionAccessKey = false;

        // The entry extra chooses how the app starts. Every handled value still shows LAUNCH. The
        // remote entries save their name under remote_launch, and some of them also call
        // OperatorNotificationUtility.setTransitionDisable. RemoteSelectChannal saves with commit,
        // which writes synchronously, while the others use apply.
        if (entry != null) {
            switch (entry) {
                case "PreviousScreen":
                    TransitionHistoriesInterface histories = mHistoryManager.getAllHistories();
                    int historySize = 0;
                    if (histories != null) {
                        historySize = histories.size();
                    }
                    // With empty history, PreviousScreen falls back to LAUNCH.
                    if (historySize <= 0) {
                        startContent = ScreenIdType.CODE.LAUNCH;
                    } else {
                        setupStartLayout();
                        // The history captured here is rebuilt on the controller thread. On
                        // success, the newest entry, which is the screen now on top, is dropped
                        // and the display phase is started directly. On failure, EPG_MAIN_NOW_LIST
                        // becomes the root. The early return skips the LAUNCH root below.
                        mControllerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!recoverScreenFromHistory(histories, true)) {
                                    setRootScreen(ScreenIdType.CODE.EPG_MAIN_NOW_LIST, null);
                                } else {
                                    removeScreenHistory();
                                    mUiHandler.sendEmptyMessage(MESSAGE_ID_REQ_SCREEN_TRANSITION_END);
                                }
                            }
                        });

                        return;
                    }
                    break;

                case "RemotePlayback":
                    editor.putString(remoteLaunchKey, "RemotePlayback");
                    editor.apply();
                    startContent = ScreenIdType.CODE.LAUNCH;
                    OperatorNotificationUtility.setTransitionDisable();
                    break;

                case "RemoteFlick":
                    editor.putString(remoteLaunchKey, "RemoteFlick");
                    editor.apply();
                    startContent = ScreenIdType.CODE.LAUNCH;
                    OperatorNotificationUtility.setTransitionDisable();
                    break;

                case "RemoteTrack":
                    editor.putString(remoteLaunchKey, "RemoteTrack");
                    editor.apply();
                    startContent = ScreenIdType.CODE.LAUNCH;
                    OperatorNotificationUtility.setTransitionDisable();
                    break;

                case "RemoteSelectChannal":  //チャンネル切り替え
                    editor.putString(remoteLaunchKey, "RemoteSelectChannal");
                    editor.commit();
                    startContent = ScreenIdType.CODE.LAUNCH;
                    OperatorNotificationUtility.setTransitionDisable();
                    break;

                case "InputTextHelp": // 起動直後の画面遷移禁止
                    editor.putString(remoteLaunchKey, "InputTextHelp");
                    editor.apply();
                    startContent = ScreenIdType.CODE.LAUNCH;
                    OperatorNotificationUtility.setTransitionDisable();
                    break;

                case "RemoteEpgMain":
                    debugLog("setStartContent: KEY_EPG_MAIN");
                    editor.putString(remoteLaunchKey, "RemoteEpgMain");
                    editor.apply();
                    startContent = ScreenIdType.CODE.LAUNCH;
                    break;

                case "RemoteRecordList":
                    debugLog("setStartContent: KEY_RECORD_LIST");
                    editor.putString(remoteLaunchKey, "RemoteRecordList");
                    editor.apply();
                    startContent = ScreenIdType.CODE.LAUNCH;
                    break;

                default:
                    break;
            }

            // キャッシュ画面を更新
            ScreenContentAbstract loadingScreen = mCacheScreen;
            if (loadingScreen != null) {
                loadingScreen.refreshScreen();
            }
        }
        // スタート画面ではフッタとヘッダを非表示にする
        setupStartLayout();
        setRootScreen(startContent, new CommonCreateData());
    }

    private void setupStartLayout() {
        // Posted to the front of the queue so header and footer are hidden before any queued
        // display-phase message runs.
        mLocalHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                mFooterInstance.setFooterViewVisibility(View.INVISIBLE);
                mHeaderInstance.setHeaderViewVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Clearing history first makes the new screen the root, since isRootScreen means empty
     * history. With NOT_LINK as the back target, execSetContent takes the push path; the new
     * screen is given EPG_APP_STOP, which checkAppMoveToBack treats as a move-to-back request when
     * it is the back target.
     */
    private void setRootScreen(ScreenIdType.CODE screenId, Serializable obj) {

        SetContentData setContentData = new SetContentData(
                screenId,
                ScreenIdType.CODE.EPG_APP_STOP,
                ScreenIdType.CODE.NOT_LINK,
                obj);

        debugLog("MainActivity#setRootScreen() : screen=" + screenId
                + ", key=" + (obj != null ? obj.toString() : "null"));
        mHistoryManager.refresh();
        Message msg = Message.obtain();
        msg.what = MESSAGE_ID_REQ_SCREEN_TRANSITION_CONTINUE;
        msg.obj = setContentData;
        mUiHandler.sendMessage(msg);
    }

    private boolean mRestartFlag = false;

    /**
     * Synchronized entry point for every transition request. After a POPUP_MESSAGE_NOTIFY_RESTART
     * screen is requested, every later request is dropped until onResume clears mRestartFlag.
     */
    private synchronized void setContent(SetContentData setContentData) {

        int removeCount = setContentData.getRemoveCount();

        // 再起動要求を受けた後は画面遷移を処理しない
        if (!mRestartFlag) {
            // 画面遷移中でなければ遷移準備を行う
            if (!mStateChangeContent) {
                if (setContentData.getScreenIdDest() == ScreenIdType.CODE.POPUP_MESSAGE_NOTIFY_RESTART) {
                    mRestartFlag = true;
                }

                debugLog("MainActivity#setContent() : setContentData="
                        + setContentData);

                this.mEnableTouchEvent = true;
                // The number of screens to pop is capped at the history size. Example: a
                // removeCount of 5 with 3 history entries becomes 3.
                if (removeCount > 0) {
                    int allSize = mHistoryManager.getAllSize();
                    if (removeCount > allSize) {
                        setContentData.setRemoveCount(allSize);
                    }
                }

                // EPGアプリ終了
                if (checkAppMoveToBack(setContentData)) {
                    debugLog("MainActivity#setContent() : EPG app goto back");
                    moveTaskToBack(false);
                    mStateChangeContent = false;
                    return;
                }

                // 画面遷移準備
                mTransitionAddScreens.clear();
                mTransitionRemoveScreens.clear();
                mStateChangeContent = true;
            }
            execSetContent(setContentData);
        } else {
            debugLog("MainActivity#setContent() mStateChangeContent : " + mStateChangeContent);
        }
    }

    /**
     * True when the back target is EPG_APP_STOP, or when the only stacked screen is the root
     * EPG_MAIN or EPG_MAIN_NOW_LIST and the request points back to that same id.
     */
    private boolean checkAppMoveToBack(SetContentData setContentData) {
        synchronized (mScreenStack) {
            if (setContentData.getScreenIdBack() == ScreenIdType.CODE.EPG_APP_STOP) {
                return true;
            }
            if (mScreenStack.size() == 1) {
                // ルート画面から自身への戻りならアプリを背面へ移動する
                if (isRootScreen()) {
                    ScreenIdType.CODE id = mScreenStack.peek().getScreenId();
                    if (id == ScreenIdType.CODE.EPG_MAIN && setContentData.getScreenIdBack() == ScreenIdType.CODE.EPG_MAIN) {
                        return true;
                    }
                    if (id == ScreenIdType.CODE.EPG_MAIN_NOW_LIST && setContentData.getScreenIdBack() == ScreenIdType.CODE.EPG_MAIN_NOW_LIST) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Orientation and scales are refreshed on the calling thread; the stack work then runs on the
     * controller thread.
     */
    private void execSetContent(final SetContentData setContentData) {

        // 処理前にOrientationの状態を確定
        setOrientation(this);

        mControllerHandler.post(new Runnable() {
            @Override
            public void run() {

                boolean isAddHistory = true;

                ScreenContentAbstract screen = null;

                checkScreenIdBack(setContentData);

                // NOT_LINK as the back target means push. If screens were already popped in this
                // transition, the push replaces them, so the current screen is not added to
                // history. If such a push fails, one history entry is dropped.
                if (setContentData.getScreenIdBack() == ScreenIdType.CODE.NOT_LINK) {
                    // スクリーン追加処理
                    if (mTransitionRemoveScreens.size() != 0) {
                        isAddHistory = false;
                    }
                    screen = addTopScreen(setContentData, isAddHistory);
                    if (!isAddHistory && screen == null) {
                        removeScreenHistory();
                    }
                    isAddHistory = false;

                } else {
                    // スクリーン削除処理
                    if (!checkRemoveRootScreen(setContentData)) {
                        return;
                    }

                    screen = removeTopScreen();
                    // Each pop decrements removeCount. When it reaches zero, the back target
                    // becomes the new top's id. Example: a count of 2 pops once to 1, and the
                    // second pop sets 0 and the new top's id.
                    int removeCount = setContentData.getRemoveCount();
                    if (removeCount > 0) {
                        setContentData.setRemoveCount(--removeCount);
                        if (removeCount <= 0) {
                            if (screen != null) {
                                setContentData.setScreenIdBack(screen.getScreenId());
                            }
                        }
                    }
                }

                if (screen != null) {
                    debugLog("MainActivity#execSetContent() : terminalUpdateScreen() or processUpdateScreen() call screen=" + screen.getScreenId());
                    sendGAPageView(screen.getScreenId());
                    // The screen receives the request and is expected to send either a further
                    // TRANSITION_CONTINUE or TRANSITION_END. Without a screen, the display phase
                    // starts directly so the transition can finish.
                    screen.setReturnData(setContentData);
                } else {
                    mLocalHandler.sendEmptyMessage(MESSAGE_ID_DISPLAY_TRANSITION_SCREEN);
                }

                // isAddHistory is still true only on the pop path, so each pop drops one history
                // entry.
                if (isAddHistory && setContentData.getScreenIdBack() != ScreenIdType.CODE.NOT_LINK) {
                    removeScreenHistory();
                }
            }

            // A page view is sent only for screen ids listed in ScreenIdType.PV_MAP.
            private void sendGAPageView(ScreenIdType.CODE screenId) {
                ScreenName screenName = ScreenIdType.PV_MAP.get(screenId);
                if (screenName != null) {
                    GASingleton.getInstance().sendPageView(screenName);
                }
            }
        });
    }

    /**
     * Assuring consistency of ScreenIdBack
     *
     * @param setContentData
     */
    private void checkScreenIdBack(SetContentData setContentData) {
        // A back target that is neither stacked nor in history is redirected to the root history's
        // screen. If there is no root history, it is left unchanged.
        if (setContentData.getScreenIdBack() != ScreenIdType.CODE.NOT_LINK) {
            boolean exists = false;
            for (ScreenContentAbstract sca : mScreenStack) {
                if (sca.getScreenId().equals(setContentData.getScreenIdBack())) {
                    exists = true;
                    break;
                }
            }
            if (!exists && !mHistoryManager.checkTransitionHistory(setContentData.getScreenIdBack())) {
                TransitionHistoryInterface root = mHistoryManager.getRootHistory();
                if (root != null) {
                    setContentData.setScreenIdBack(root.getScreenId());
                }
            }
        }
    }

    /**
     * Builds the screen by reflection, using the class name from ScreenClassMap and a (Context,
     * Handler, SetContentData, RunStateObservable) constructor. An unmapped or null id, or a
     * construction failure, returns null.
     */
    private synchronized ScreenContentAbstract addTopScreen(SetContentData setContentData, boolean isAddHistory) {

        ScreenContentAbstract newScreen = null;

        synchronized (mScreenStack) {
            final ScreenIdType.CODE screenId = setContentData.getScreenIdDest();

            final String className = ScreenClassMap.getClassName(screenId);
            final Class<?>[] classes = { Context.class, Handler.class, SetContentData.class, RunStateObservable.class };
            debugLog("MainActivity#addTopScreen() : add req screen=" + screenId);
            if (className != null) {
                if (screenId != null) {

                    // Before pushing onto an existing stack, the current screen is saved to
                    // history if its id allows it. Otherwise the new screen's source becomes the
                    // id at index 0 of getHistoriesWithBitmap, or EPG_APP_STOP when that list is
                    // empty.
                    if (isAddHistory && mScreenStack.size() > 0) {

                        ScreenContentAbstract currentScreen = mScreenStack.peek();
                        if (currentScreen.getScreenId().isEnableHistory()) {
                            addScreenHistory(currentScreen.getHistoryData());
                        } else {
                            TransitionHistoriesInterface histories = mHistoryManager.getHistoriesWithBitmap();
                            if (histories.size() > 0) {
                                setContentData.setScreenIdSource(histories.get(0).getScreenId());
                            } else {
                                setContentData.setScreenIdSource(ScreenIdType.CODE.EPG_APP_STOP);
                            }
                        }
                    }

                    // キャッシュ画面再利用ルート
                    if (screenId == CACHE_SCREEN_ID && mCacheScreen != null) {
                        newScreen = mCacheScreen;
                        View screenView = newScreen.getView();
                        if (screenView != null) {
                            screenView.setVisibility(View.VISIBLE);
                        }
                    // 新規画面積み上げルート
                    } else {
                        try {
                            newScreen = (ScreenContentAbstract) Class.forName(className).getConstructor(classes)
                                    .newInstance(MainActivity.this, mUiHandler, setContentData, mRunStateObservable);
                        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    // 引数は一回限りの利用なのでここでリセット
                    setContentData.setScreenKey(null);

                    if (newScreen != null) {
                        debugLog("MainActivity#addTopScreen() : success screen=" + newScreen.getScreenId());
                        // フルスクリーンの場合はスタックをクリアしてキャッシュ対象画面も処理対象とする
                        if (mScreenStack.size() > 0 && screenId.isFullScreen()) {
                            while(!mScreenStack.isEmpty()) {
                                mTransitionRemoveScreens.add(mScreenStack.pop());
                            }
                        }
                        mScreenStack.push(newScreen);
                        mTransitionAddScreens.add(newScreen);
                        // キャッシュ対象画面を設定
                        if (screenId == CACHE_SCREEN_ID) {
                            mCacheScreen = newScreen;
                        }
                        if (mRestrictTransitionAccessKey) {
                            newScreen.restrictTransitionAccessKey();
                        }
                    } else {
                        // The history entry pushed above for this attempt is dropped when
                        // construction fails.
                        if (isAddHistory) {
                            removeScreenHistory();
                        }
                    }
                }
            }
        }

        return newScreen;
    }

    /**
     * Pops the top screen into the remove list and returns the new top. If the stack becomes
     * empty, it is rebuilt from history; if that fails, the pop is undone and null is returned.
     */
    private ScreenContentAbstract removeTopScreen() {
        synchronized (mScreenStack) {
            debugLog("MainActivity#removeTopScreen() : remove req screen="
                    + (mScreenStack.size() > 0 ? mScreenStack.peek().getScreenId() : "none"));

            ScreenContentAbstract oldScreen = null;

            if (mScreenStack.size() > 0) {
                oldScreen = mScreenStack.pop();
                mTransitionRemoveScreens.add(oldScreen);

            }

            if (mScreenStack.size() <= 0) {
                debugLog("MainActivity#removeTopScreen() : recoverScreenFromHistory() call");
                if (!recoverScreenFromHistory(null, false)) {
                    if (oldScreen != null) {
                        mScreenStack.push(oldScreen);
                        mTransitionRemoveScreens.remove(oldScreen);
                    }
                    return null;
                }
            }

            debugLog("MainActivity#removeTopScreen() removed:"
                    + (oldScreen != null ? oldScreen.getScreenId() : "null"));

            return mScreenStack.peek();
        }
    }

    /**
     * The root screen cannot be popped. A request that also names a destination is re-sent as a
     * push, and one without a destination just runs the display phase so the transition ends. Both
     * return false to stop the caller.
     */
    private boolean checkRemoveRootScreen(SetContentData setContentData) {

        if (isRootScreen()) {
            if (setContentData.getScreenIdDest() != ScreenIdType.CODE.NOT_LINK) {
                setContentData.setScreenIdBack(ScreenIdType.CODE.NOT_LINK);
                Message msg = Message.obtain();
                msg.what = MESSAGE_ID_REQ_SCREEN_TRANSITION_CONTINUE;
                msg.obj = setContentData;
                mUiHandler.sendMessage(msg);
            } else {
                mLocalHandler.sendEmptyMessage(MESSAGE_ID_DISPLAY_TRANSITION_SCREEN);
            }
            return false;
        }
        return true;
    }

    private boolean isRootScreen() {

        return mHistoryManager.getAllSize() == 0;
    }

    /**
     * Runs the display phase on the main looper: hide removed screens, attach added screens,
     * restack the black filter and start the animations. A view's tag holds its target visibility
     * while animations are still running.
     */
    private synchronized void displayTransitionScreen() {

        final Integer VISIBLE = View.VISIBLE;
        final Integer GONE = View.GONE;

        clearScreenAnimator();

        // フルスクリーン化している場合はボタンのイベント有効化とアニメーション特例を適用
        synchronized (mScreenStack) {
            // Only the first newly added full screen applies its advertisement, header and footer
            // settings.
            for (ScreenContentAbstract sca : mScreenStack) {
                if (sca.getScreenId().isFullScreen() && mTransitionAddScreens.contains(sca)) {
                    applyScreenSetting(sca.getScreenSetting());
                    break;
                }
            }
        }

        // デストロイ対象画面をを取得してアニメーションを抽出
        // 既に描画している場合は非表示化
        synchronized (mTransitionRemoveScreens) {
            for (Iterator<ScreenContentAbstract> ite = mTransitionRemoveScreens.iterator(); ite.hasNext(); ) {
                ScreenContentAbstract sca = ite.next();
                View screen = sca.getView();
                // A removed screen with an end animation stays visible until the animation ends;
                // without one it is hidden at once. Removing it from the add list keeps a screen
                // added and removed in the same transition from being attached.
                if (screen != null) {
                    ObjectAnimator anim = sca.getEndAnimation();
                    if (anim != null) {
                        debugLog("MainActivity#displayTransitionScreen() : get End Animation");
                        mScreenAnimator.add(anim);
                    } else {
                        screen.setVisibility(View.GONE);
                    }
                    screen.setTag(GONE);
                }
                mTransitionAddScreens.remove(sca);
            }
        }
        // デストロイ対象画面をを破棄先に移動
        mTransitionDestroyScreens.addAll(mTransitionRemoveScreens);
        mTransitionRemoveScreens.clear();

        // 作成対象画面を取得してアニメーションを抽出
        synchronized (mTransitionAddScreens) {
            for (ScreenContentAbstract sca : mTransitionAddScreens) {

                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                View screen = sca.getView();
                if (screen == null) {
                    continue;
                }

                // 処理対象画面を画面に追加
                if (sca.getScreenId().isFullScreen()) {
                    mViewContents.addView(screen);
                } else if(sca.getScreenId().isFrontLayerPopup()){
                    mViewPopupFrontLayer.addView(screen);
                } else {
                    mViewPopup.addView(screen);
                }
                ObjectAnimator anim = sca.getStartAnimation();
                if (anim != null) {
                    debugLog("MainActivity#displayTransitionScreen() : get Start Animation");
                    mScreenAnimator.add(anim);
                }
                screen.setTag(VISIBLE);
            }
            mTransitionAddScreens.clear();
        }

        // 背景被い領域の状態復元
        int visible = GONE;
        int posPopupLayerVisibility = GONE;
        //タグによる可視状態確認
        View popupObject;
        // Scans popups from the top down for the first one tagged VISIBLE and moves the black
        // filter just below it. Example: children [filter, A visible, B gone] leave [A, B] after
        // removal, and inserting at A's index 0 gives [filter, A, B].
        for (int i = mViewPopup.getChildCount() - 1; i >= 0; i--) {
            popupObject = mViewPopup.getChildAt(i);
            if (popupObject != null && popupObject != mViewBlackFilter) {
                Object popupObj = popupObject.getTag();
                if (popupObj != null && ((Integer) popupObj).intValue() == VISIBLE) {
                    mViewPopup.removeView(mViewBlackFilter);
                    mViewPopup.addView(mViewBlackFilter, mViewPopup.indexOfChild(popupObject));
                    visible = VISIBLE;
                    break;
                }
            }
        }

        // The target visibility goes into the tag. Showing happens at once, while hiding waits
        // until the animations finish and the tag is applied.
        if (mViewPopup.getVisibility() != visible) {
            mViewPopup.setTag(visible);
            if (visible != GONE) {
                mViewPopup.setVisibility(visible);
            }
        }
        //ポップアップ最前面用被い領域
        View popupLayerObj;
        for (int i = mViewPopupFrontLayer.getChildCount() - 1; i >= 0; i--) {
            popupLayerObj = mViewPopupFrontLayer.getChildAt(i);

            if (popupLayerObj != null) {
                Object popupObj = popupLayerObj.getTag();
                if (popupObj != null && ((Integer) popupObj).intValue() == VISIBLE) {
                    posPopupLayerVisibility = VISIBLE;
                    break;
                }
            }
        }

        if (mViewPopupFrontLayer.getVisibility() != posPopupLayerVisibility) {
            mViewPopupFrontLayer.setTag(posPopupLayerVisibility);
            if (posPopupLayerVisibility != GONE) {
                mViewPopupFrontLayer.setVisibility(posPopupLayerVisibility);
            }
        }


        // Without animations, the transition completes at once; otherwise the animator listener
        // completes it when the set ends.
        if (mScreenAnimator.size() <= 0) {

            mLocalHandler.sendEmptyMessage(MESSAGE_ID_COMPLETE_TRANSITION_SCREEN);
            mViewPopup.setVisibility((Integer) mViewPopup.getTag());
            mViewPopupFrontLayer.setVisibility((Integer) mViewPopupFrontLayer.getTag());
        } else {
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(mScreenAnimator);
            mAnimatorSet.addListener(mAnimatorListener);
            mAnimatorSet.start();
        }
    }

    /**
     * Cancel is treated like end, so the completion message is always sent. Popup layers start as
     * GONE with matching tags because the display and end steps cast those tags to Integer.
     */
    private void setupTransitionAnimation() {
        mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator p1) {
            }

            @Override
            public void onAnimationEnd(Animator p1) {
                debugLog("Animation End");
                //アニメーション終了の処理
                mLocalHandler.sendEmptyMessage(MESSAGE_ID_COMPLETE_TRANSITION_SCREEN);
                clearScreenAnimator();
                mViewPopup.setVisibility((Integer) mViewPopup.getTag());
                mViewPopupFrontLayer.setVisibility((Integer) mViewPopupFrontLayer.getTag());
            }

            @Override
            public void onAnimationCancel(Animator p1) {
                onAnimationEnd(p1);
            }

            @Override
            public void onAnimationRepeat(Animator p1) {
            }
        };
        mViewPopup.setVisibility(View.GONE);
        mViewPopup.setTag(View.GONE);
        mViewPopupFrontLayer.setVisibility(View.GONE);
        mViewPopupFrontLayer.setTag(View.GONE);
    }

    /**
     * The list is cleared only while no set is running, so a running set keeps its animators.
     * Before the first animated transition, mAnimatorSet is null and the NullPointerException is
     * swallowed, so nothing is cleared then.
     */
    private void clearScreenAnimator() {
        try{
            if(mAnimatorSet.isRunning() == false){
                synchronized (mScreenAnimator) {
                    for (Animator anim : mScreenAnimator) {
                        anim.addListener(null);
                    }
                }
                mScreenAnimator.clear();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Detaches each finished screen's view from whichever container holds it, trying popup, then
     * front layer, then contents, and destroys it unless its id matches CACHE_SCREEN_ID. The
     * header is notified afterwards.
     */
    private void destoryPreviousScreen() {
        synchronized (mTransitionDestroyScreens) {
            for (ScreenContentAbstract sca : mTransitionDestroyScreens) {

                View screenView = sca.getView();
                if (screenView != null) {
                    int popupChildIdx = mViewPopup.indexOfChild(screenView);
                    int popupLayerIdx = -1;
                    if (popupChildIdx < 0) {
                        popupLayerIdx = mViewPopupFrontLayer.indexOfChild(screenView);
                    }
                    if (popupChildIdx >= 0) {
                        mViewPopup.removeViewAt(popupChildIdx);
                    } else if (popupLayerIdx >= 0) {
                        mViewPopupFrontLayer.removeViewAt(popupLayerIdx);
                    } else {
                        mViewContents.removeView(screenView);
                    }
                }
                if (sca.getScreenId() != CACHE_SCREEN_ID) {
                    sca.destroyScreen();
                }
            }

        }
        mTransitionDestroyScreens.clear();

        mHeaderInstance.notifyDestoryPrevScreen();
    }

    /**
     * Clearing mStateChangeContent lets the next setContent prepare a new transition; clearing
     * mReceiveNewIntent lets onNewIntent accept intents again.
     */
    private void completeTransitionScreen() {

        notifyEndScreenTransition();

        mStateChangeContent = false;

        mReceiveNewIntent = false;
    }

    /**
     * Apply screen setting
     * (advertisement, header and footer visibility)
     * @param settingData
     */
    private void applyScreenSetting(ScreenSettingData settingData) {
        final Integer MY_VISIBLE = View.VISIBLE;
        final Integer MY_INVISIBLE = View.INVISIBLE;
        try {
            // The advertisement is shown only when a setting exists and asks for it. A null
            // setting hides the advertisement but leaves header and footer as they are.
            if (settingData == null ? false : settingData.isAdvertisement() ){
                AdManager.getInstance().setAdvertisementVisibility(MY_VISIBLE);
            }else{
                AdManager.getInstance().setAdvertisementVisibility(MY_INVISIBLE);
            }
        } catch (StbRemoteException e) {
            //do nothing
        }

        if (settingData != null) {
            mHeaderInstance
                    .setHeaderViewVisibility(settingData.getHeaderSetting() == ScreenSettingType.CODE.VALIDATE_TOUCH ? MY_VISIBLE
                            : MY_INVISIBLE);
            mFooterInstance
                    .setFooterViewVisibility(settingData.getFooterSetting() == ScreenSettingType.CODE.VALIDATE_TOUCH ? MY_VISIBLE
                            : MY_INVISIBLE);
        }
    }

    /**
     * On the controller thread, the top screen is told the transition ended and its input is
     * enabled before previous screens are destroyed, so the old screens are destroyed only after
     * the new one is active.
     */
    private void notifyEndScreenTransition() {

        synchronized (mScreenStack) {
            if (mScreenStack.size() <= 0) {
                return;
            }

            final ScreenContentAbstract screen = mScreenStack.peek();
            mControllerHandler.post(new Runnable() {
                @Override
                public void run() {

                    screen.notifiedEndScreenTransition();
                    registerOperationEvent(screen);
                    mLocalHandler.sendEmptyMessage(MESSAGE_ID_DESTROY_PREV_SCREEN);
                    debugLog("MainActivity#notifyEndScreenTransition() : validateKeyEvent() call screen=" + screen.getScreenId());
                }
            });
            while (mDelayWorkQueue.size() > 0) {
                mControllerHandler.post(mDelayWorkQueue.remove());
            }
        }
    }

    /**
     * Null history is ignored. HOME on top of a LAUNCH root first clears history, so HOME becomes
     * the new root.
     */
    private void addScreenHistory(TransitionHistoryInterface history) {

        if (history == null) {
            return;

        } else {
            ScreenIdType.CODE screenId = history.getScreenId();

            if (screenId == ScreenIdType.CODE.HOME) {
                if (mHistoryManager.getRootHistory() != null &&
                        mHistoryManager.getRootHistory().getScreenId() == ScreenIdType.CODE.LAUNCH) {

                    mHistoryManager.refresh();
                }
            }

            TransitionHistoriesInterface histories = (TransitionHistoriesInterface)mHistoryManager.getAllHistories().clone();
            if (histories != null && histories.size() > 0) {
                // RESERVE_DELETE and RECORDING_DELETE are not stored twice in a row: a push is
                // skipped when the newest entry, at index 0, has the same id.
                if (checkNoOverlapHistoryScreen(screenId)) {
                    if (screenId == histories.get(0).getScreenId()) {
                        debugLog("MainActivity#addScreenHistory() Not addScreenHistory");
                        return;
                    }
                }
            }
            mHistoryManager.push(history);
        }
    }

    // 重複不可画面判定(重複した場合履歴を抑止する)
    private static boolean checkNoOverlapHistoryScreen(ScreenIdType.CODE screenId) {
        switch (screenId) {
            case RESERVE_DELETE:
            case RECORDING_DELETE:
                return true;
            default:
                return false;
        }
    }

    private void removeScreenHistory() {

        mHistoryManager.drop();
    }

    /**
     * history screen recovery.
     *
     * @param histories A list of previously screen history. (if null: use history cache)
     * @param isNewRoot If true, also notify the screen at index 0 of its recovery.
     * @return recovered.
     */
    private boolean recoverScreenFromHistory(TransitionHistoriesInterface histories, boolean isNewRoot) {

        if (histories == null) {
            histories = mHistoryManager.getAllHistories();
        }

        boolean recovered = false;

        if (mScreenStack.size() <= 0 && histories != null) {

            int deepHistoryIndex = histories.size();

            // get first full screen history index.
            for (int i = 0; i < histories.size(); i++) {
                TransitionHistoryInterface history = histories.get(i);
                if (history != null && history.isFullScreen()) {
                    deepHistoryIndex = i;
                    break;
                }
            }

            if (deepHistoryIndex >= histories.size()) {
                return false;
            }

            for (int i = deepHistoryIndex; i >= 0; --i) {

                SetContentData setContentData;
                try {
                    // Entries whose buffer is not a SetContentData are skipped.
                    setContentData = (SetContentData) histories.get(i).getSerializedBuffer();

                } catch (ClassCastException e) {
                    continue;
                }

                ScreenContentAbstract screen = addTopScreen(setContentData, false);
                // Every restored screen except the one rebuilt from index 0 is told it was
                // recovered; that one is told as well only when isNewRoot is true.
                if (isNewRoot || i > 0 ) {
                    if (screen != null) {
                        screen.notifiedRecoverScreen(setContentData);
                    }
                }
            }

            recovered = mScreenStack.size() > 0;
        }

        return recovered;
    }

    /**
     * The fallback Runnable runs when the intent is null or no activity can handle it.
     */
    private void callExternalApp(Intent intent, Runnable exceptionRunnable) {

        boolean error = true;

        if (intent != null) {
            try {
                startActivity(intent);
                error = false;
            } catch (ActivityNotFoundException e) {
                debugLog("MainActivity#callExternalApp() : " + e);
            }
        }

        if (error && exceptionRunnable != null) {
            exceptionRunnable.run();
        }
    }

    /**
     * Goes through the overridden startService, so a foreground start is used on newer platforms.
     * A null ComponentName or any of the listed exceptions counts as failure and runs the
     * fallback.
     */
    private void callExternalService(Intent intent, Runnable exceptionRunnable){
        boolean error = true;
        if (intent != null) {
            try {
                error = startService(intent) == null;
            } catch (ActivityNotFoundException | SecurityException | IllegalStateException e) {
                debugLog("MainActivity#callExternalService() : " + e);
            }
        }

        if (error && exceptionRunnable != null) {
            exceptionRunnable.run();
        }
    }

    private void callAppFinish() {
        this.finish();
    }

    /**
     * Finishes this activity and starts a fresh one with the connect extra set to "Stick".
     */
    private void callAppRestart() {
        callAppFinish();

        Intent intent = new Intent();
        intent.setClassName("com.lanretix.media.gp.kddismartboxremote", MainActivity.class
                .getName());
        intent.putExtra("com.lanretix.media.gp.kddismartboxremote.StbRemote.connect",
                "Stick");

        this.startActivity(intent);
    }

    /**
     * The event goes from the top screen downward and stops at the first screen whose handler
     * returns true.
     */
    private void sendScreenEventMessage(ScreenEventData screenEventData) {
        synchronized (mScreenStack) {
            int size = mScreenStack.size();
            ListIterator<ScreenContentAbstract> it = mScreenStack.listIterator(size);
            while (it.hasPrevious()) {
                ScreenContentAbstract screenAbstract = it.previous();
                if (screenAbstract.onReceiveScreenEventMessage(screenEventData)) {
                    break;
                }
            }
        }
    }

    /**
     * Enables the screen's own input. Footer and header touch follow the screen's settings and are
     * disabled when the screen or its setting is null.
     */
    private void registerOperationEvent(ScreenContentAbstract currentScreen) {

        ScreenSettingType.CODE footerSetting = ScreenSettingType.CODE.INVALIDATE_TOUCH;
        ScreenSettingType.CODE headerSetting = ScreenSettingType.CODE.INVALIDATE_TOUCH;

        if (currentScreen != null) {
            currentScreen.validateOperationEvent(mReceiverManager);
            ScreenSettingData settingData = currentScreen.getScreenSetting();
            if (settingData != null) {
                footerSetting = settingData.getFooterSetting();
                headerSetting = settingData.getHeaderSetting();
            }else{
                debugLog("SettingData NULL");
            }
        }



        if (mFooterInstance != null) {
            if (footerSetting == ScreenSettingType.CODE.VALIDATE_TOUCH) {
                mFooterInstance.validateFooterTouchEvent();
            } else {
                mFooterInstance.invalidateFooterTouchEvent();
            }
        } else {
            debugLog("NO ValidateFooter");
        }

        if (mHeaderInstance != null) {
            if (headerSetting == ScreenSettingType.CODE.VALIDATE_TOUCH) {
                mHeaderInstance.validateHeaderTouchEvent();
            } else {
                mHeaderInstance.invalidateHeaderTouchEvent();
            }
        } else {
            debugLog("NO ValidateHeader");
        }
    }

    /**
     * Disables input for the screen and always disables footer and header touch, whatever the
     * screen's settings are.
     */
    private void removeOperationEvent(ScreenContentAbstract currentScreen) {

        if (currentScreen != null) {
            currentScreen.invalidateOperationEvent();
        }

        if (mFooterInstance != null) {
            mFooterInstance.invalidateFooterTouchEvent();
        }

        if (mHeaderInstance != null) {
            mHeaderInstance.invalidateHeaderTouchEvent();
        }

    }


    /**
     * Stores whether the STB connection is up under stb_connect_status: true for CONNECTING, false
     * for the four listed errors. Any other state leaves the stored value unchanged.
     */
    @Override
    public void onUpdateConnectionStatus(CooperationStatus status) {
        int state = status.getCooperationState();
        final String key = getString(R.string.stb_connect_status);
        SharedPreferences sp = getSharedPreferences(getString(R.string.prif_name), MODE_PRIVATE);
        Editor editor = sp.edit();

        if (state == CooperationCode.CODE.CONNECTING.encode().intValue()) {
            debugLog("CONNECTING");
            editor.putBoolean(key, true);
            editor.apply();
        } else if (state == CooperationCode.CODE.ERROR_WIFI_NO_CONNECTION.encode().intValue()) {
            debugLog("ERROR_WIFI_NO_CONNECTION");
            editor.putBoolean(key, false);
            editor.apply();
        } else if (state == CooperationCode.CODE.ERROR_DEVICE_NOT_FOUND.encode().intValue()) {
            debugLog("ERROR_DEVICE_NOT_FOUND");
            editor.putBoolean(key, false);
            editor.apply();
        } else if (state == CooperationCode.CODE.ERROR_USER_CANCEL.encode().intValue()) {
            debugLog("ERROR_USER_CANCEL");
            editor.putBoolean(key, false);
            editor.apply();
        } else if (state == CooperationCode.CODE.ERROR_OTHER_REASON.encode().intValue()) {
            debugLog("ERROR_OTHER_REASON");
            editor.putBoolean(key, false);
            editor.apply();
        }
    }

    @Override
    public void onDisconnect() {
        SharedPreferences sp = getSharedPreferences(getString(R.string.prif_name), MODE_PRIVATE);
        Editor editor = sp.edit();
        debugLog("Disconnect");
        editor.putBoolean(getString(R.string.stb_connect_status), false);
        editor.apply();
    }

    /**
     * Pushes a DIFFERENT_OPERATOR_ID popup carrying both operator ids over the current screen.
     */
    public void showPopupOperatorDiff(final String fromOperatorId,
                                      final String toOperatorId) {
        setContentOverTopScreen(ScreenIdType.CODE.DIFFERENT_OPERATOR_ID,
                fromOperatorId,
                toOperatorId);
    }

    // Toast表示
    public void showToast(final String message){
        // Each call creates a new HandlerThread and shows the toast from its looper, using the
        // static activity as context.
        HandlerThread thread = new HandlerThread("ShowToast");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * On API 26 and above, every startService call from this class, including deep links and
     * external service calls, becomes startForegroundService. The platform then requires the
     * started service to call startForeground.
     */
    @Override
    public ComponentName startService(Intent service) {
        Logger.d("SDK_INT:" + Build.VERSION.SDK_INT + " package:" + service.getPackage());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return startForegroundService(service);
        } else {
            return super.startService(service);
        }
    }

    private DisplayMetrics mDisplayMetrics;
    /**
     * Holds the real display metrics from the latest setOrientation; it is null until
     * setOrientation has run.
     */
    @Nullable
    public DisplayMetrics getDisplayMetrics(){
        return mDisplayMetrics;
    }

}
