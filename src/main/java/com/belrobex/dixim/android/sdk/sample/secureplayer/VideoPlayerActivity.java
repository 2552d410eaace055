/*
 * Full-screen player activity that plays one media source through a SecuredMediaPlayerController,
 * taking the source description, skip steps, buffering size and parental settings from the
 * launching intent in onCreate. onResume builds a new player, runs dtcpInit, and then either asks
 * whether to resume or opens the video with retries. After that, the player's state, format,
 * event, error and caption callbacks drive the progress overlay, the control overlay, error
 * dialogs and completion. onPause stores the position, releases the player and cancels the
 * seek-bar and auto-hide timers, so the next onResume rebuilds the player. Video and captions go
 * to the layout's views or to an external presentation, whichever ExternalDisplayHelper resumes,
 * and the nested dialog fragments call back into the activity for skip steps, captions, the resume
 * choice and error exits.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Presentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrobex.dixim.android.sdk.impl.PreferenceHelper;
import com.belrobex.dixim.android.sdk.sample.R;
import com.belrobex.dixim.android.sdk.sample.dmp.ChangeStartReceiveSizeReceiver;
import com.belrobex.dixim.android.sdk.sample.dmp.DeveloperModeChecker;
import com.belrobex.dixim.android.secureplayer.CaptionView;
import com.belrobex.dixim.android.secureplayer.MediaPlayerController;
import com.belrobex.dixim.android.secureplayer.SecureVideoView;
import com.belrobex.dixim.android.secureplayer.SecuredMediaPlayerController;
import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands;
import com.belrobex.dixim.android.util.CheckDisplay;
import com.belrobex.dixim.android.util.EnvironmentUtil;
import com.belrobex.dixim.android.util.ExternalDisplayHelper;
import com.belrobex.dixim.android.util.MessageDialogFragment;
import com.belrobex.dixim.android.util.SafetyRunnable;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * The activity registers itself with the player in initSecureplayer as its state, format, event
 * and error listener. Caption data is hooked up separately through setCaptionDataListener, and
 * termPlayer detaches it again before release.
 */
public class VideoPlayerActivity extends AppCompatActivity
        implements MediaPlayerController.OnStateChangeListener,
                   MediaPlayerController.OnFormatChangeListener,
                   MediaPlayerController.OnPlayerEventListener,
                   MediaPlayerController.OnErrorListener,
                   MediaPlayerController.OnCaptionDataListener {
    /**
     * Factor between stream volume steps and volume bar progress. A stream maximum of 15 gives a
     * bar maximum of 150, and bar progress 87 maps back to volume 8 by integer division.
     */
    private static final int VOLUME_SCALE = 10;

    public static final boolean SECUREPLAYER_USE_EXTERNAL_DISPLAY_PRESENTATION = true;

    /**
     * API-level gates evaluated once at class load. They choose between legacy
     * system-UI-visibility flags, stable-layout flags, Presentation support and, further down, the
     * WindowInsetsController path.
     */
    private static final boolean SUPPORTED_SYSTEM_UI_VISIBILITY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    private static final boolean SUPPORTED_STABLE_LAYOUT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    private static final boolean SUPPORTED_PRESENTATION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    /**
     * Logging shim whose methods discard the message and return 0, so the debug and warn calls in
     * this class produce no output.
     */
    private static class Dlog {
        private static int debug(String s) {
            return 0;
        }

        private static int warn(String s) {
            return 0;
        }
    }

    private final Handler getHandler() {
        return mHandler;
    }

    /**
     * Starts true and stays true from onPause until the next onResume. The volume watcher and
     * changeSystemUi check it so they skip UI work while the activity is not in the foreground.
     */
    private final boolean isPausing() {
        return this.mblPausing;
    }

    /**
     * Directory handed to dtcpInit on every onResume.
     */
    private String getPrivateDataHome() {
        return EnvironmentUtil.getPrivateDataHome(this, EnvironmentUtil.ACTIVATE_DATA_HOME.PLAYER);
    }

    /* DMS of the Neo series */
    private boolean isNeoDMS = false;
    /**
     * Set in onCreate when MODEL_NAME matches one of the listed model strings. Either flag makes
     * convertResultCode use the Neo mapping, which gives more HTTP statuses their own error code.
     */
    private boolean isNeo2DMS = false;

    /** true if to use parental rate feature */
    private boolean useParentalRating = false;

    /**
     * Read from the intent only when a rating is supplied. Otherwise it stays VERSION_NONE (-1),
     * which is below CHECK_TUNER_VERSION, so no X-ParentalLock header is added.
     */
    private float sptvTunerVersion = VERSION_NONE;

    private static final float CHECK_TUNER_VERSION = 1.0f;
    private static final float VERSION_NONE = -1;

    /**
     * Last aspect ratio requested through setAspectRatio. It is only stored while no video view is
     * current; applyAspectRatio pushes it once a view is resumed.
     */
    private int currentAspectRatio = 1048585;
    /** force disable control UI update (Development) */
    private boolean forbidUpdate = false;

    /**
     * Cleared each time openVideoViewImpl runs and set by player event 8. needRetry refuses to
     * reconnect before it is set, and event 7 only hides the progress overlay once it is set.
     */
    private boolean alreadyRendered = false;

    /**
     * Main-looper handler. Timer tasks, open retries and parental rechecks all post through it, so
     * their UI work runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mblPausing = true;

    /**
     * parentalAge values below RATING_SETTING_LIMIT_4_AGE are sent as 1 in the X-ParentalLock
     * header. A parentalAge equal to RATING_SETTING_NO_LIMIT_20_AGE makes checkParentalRate skip
     * the check entirely.
     */
    private static final int RATING_SETTING_LIMIT_4_AGE = 1;
    private static final int RATING_SETTING_NO_LIMIT_20_AGE = 17;

    /**
     * delay time to hide Control UI while video playing.(msec)
     */
    private static final int PLAYER_OSD_HIDE_TIME_MS = 5 * 1000;
    /**
     * A zero message id passed to showErrorDialog selects the generic could-not-play text.
     */
    private static final int DEFAULT_DIALOG_MSG = 0;

    /**
     * A zero error code tells showErrorDialog to show a plain message, without code conversion or
     * a code line.
     */
    private static final int HAS_NO_ERROR_CODE = 0;

    /**
     * Chosen output, one of the MENU_ITEM_CHANGE_SOUND_* values. It starts as PRIMARY in onCreate,
     * is cycled by changeAudioStream, and is reapplied by onFormatChanged when a single stream is
     * dual mono.
     */
    private int mChannelOutputType;

    /** use software H.264 codec */
    private boolean useSoftwareH264Codec = false;

    /**
     * Skip steps in seconds. They come from intent extras with preference defaults, and
     * SkipVolumeSettingDialog can change them for this activity only. performSkip multiplies them
     * by 1000.
     */
    private int skipBackwardSec = 0;
    private int skipForwardSec = 0;

    /**
     * Key in this activity's private preferences. setCurrentCaption writes the caption index under
     * it, and initSecureplayer reads it back with a default of 0.
     */
    private static final String CURRENT_CAPTION_NUM = "CurrentCaptionNum";

    /**
     * Maps the final error code, after convertResultCode, to a string resource. getErrorMessage
     * falls back to the generic could-not-play text for codes missing here. The double-brace
     * initializer makes this an anonymous HashMap subclass created per activity instance.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Integer> errorMessageMap = new HashMap<Integer, Integer>(){{
        put(1001, R.string.error_dtcp_not_supported);

        put(2001, R.string.error_network_disconnected);

        put(2002, R.string.error_message_code_2002);
        put(2003, R.string.error_message_code_2003);
        put(2004, R.string.error_message_code_2004);
        put(2005, R.string.error_message_code_2005);
        put(2006, R.string.error_message_code_2006);
        put(2007, R.string.error_message_code_2007);
        put(2008, R.string.error_message_code_2008);
        put(2009, R.string.error_message_code_2009);
        put(2010, R.string.error_message_code_2010);

        put(2100, R.string.error_message_code_2100);
        put(2101, R.string.error_message_code_2101);
        put(2102, R.string.error_message_code_2102);

        put(2103, R.string.error_connection_http_neo_403);
        put(2104, R.string.error_connection_http_neo_404);
        put(2105, R.string.error_connection_http_neo_500);
        put(2106, R.string.error_connection_http_neo_503);
        put(2107, R.string.error_connection_http_neo_511);
        put(2108, R.string.error_connection_http_neo_512);
        put(2109, R.string.error_connection_http_neo_513);
        put(2110, R.string.error_connection_http_neo_515);
        put(2111, R.string.error_connection_http_neo_521);
        put(2112, R.string.error_connection_http_neo_522);
        put(2113, R.string.error_connection_http_neo_other);

        put(2900, R.string.error_message_code_2900);

        put(2999, R.string.error_message_code_2999);

        put(3001, R.string.error_message_code_3001);
        put(3002, R.string.error_message_code_3002);
        put(3003, R.string.error_message_code_3003);
        put(3004, R.string.error_message_code_3004);
        put(3005, R.string.error_message_code_3005);

        put(4001, R.string.error_message_code_4001);
        put(4002, R.string.error_message_code_4002);
        put(4003, R.string.error_message_code_4003);
        put(4004, R.string.error_message_code_4004);

        put(5001, R.string.error_message_code_5001);
        put(5002, R.string.error_message_code_5002);
        put(5003, R.string.error_message_code_5003);
        put(5004, R.string.error_message_code_5004);
    }};
    /**
     * Package that the error dialog offers to launch for the codes listed in
     * shouldAppendWifiToolClient, and only while it is installed.
     */
    private static final String WIFI_TOOL_CLIENT_PACKAGE =
            "com.lanretix.media.cooperation.wifitoolclient";

    /**
     * player seek bar
     */
    private SeekBar seekBar;

    /**
     * player Play/Pause button
     */
    private View playpauseButtonArea;
    private View playpauseButton;

    /**
     * page back button
     */
    private ImageButton pagebackButton;

    /**
     * player setting button
     */
    private ImageButton playerSettingButton;

    /**
     * skip backward button area
     */
    private View skipBackButtonArea;

    /**
     * skip forward button area
     */
    private View skipForwardButtonArea;

    /**
     * mute setting
     */
    private ImageButton speakerMute;

    /**
     * volume setting bar
     */
    private SeekBar volumeBar;

    /**
     * header layout for medias controller.
     */
    private ViewGroup headerLayout;
    /**
     * footer layout for medias controller.
     */
    private ViewGroup controlLayout;
    /**
     * view of secure-player controller parts.
     */
    private View viewController = null;

    /**
     * option menu
     */
    private CommonOptionMenu option = new CommonOptionMenu();

    /**
     * total duration time of media
     */
    private long totalDuration = 0;

    /**
     * audio plug monitoring
     */
    private AudioPlugMonitoring audioPlugMonitoring = null;

    /** audio recording monitoring */
    private AudioRecordMonitoring audioRecordMonitoring;

    /**
     * When true, the next open (event 1) leaves playback paused with controls shown instead of
     * starting. onPause sets it and it is saved across recreation; execPlayPause and event 1 clear
     * it.
     */
    private boolean isPauseContinuousPlaying = false;

    /**
     * Set on completion and by onError when it captures the failure position, so a later error
     * cannot overwrite playStartPosition. It is cleared by each new open, by user seeks and by
     * play.
     */
    private boolean isCompleted = false;

    private boolean isRemoteDeviceHasTuner=false;

    private WindowManager windowManager;

    /**
     * seekBarTimer refreshes position every 300 ms, and viewTimer fires once to hide the overlay.
     * Both are replaced by cancel-and-recreate, because a cancelled java.util.Timer cannot be
     * scheduled again.
     */
    private Timer seekBarTimer;
    private Timer viewTimer;
    private AudioManager audioManager;
    private SeekBar.OnSeekBarChangeListener volumeBarChangeListener;
    private TextView current;
    private TextView duration;

    private View waitProgress;
    private TextView progressMessageTextView;
    private ActionBar overlayActionBar;

    private ExternalDisplayHelper externalDisplayHelper;

    /**
     * Refreshed in onCreate and on configuration change. onTouchEvent uses its height to locate
     * the footer.
     */
    private Point displaySize = new Point();

    /**
     * True while the user drags the volume bar. The volume watcher skips syncing during that time
     * so it does not fight the drag.
     */
    private boolean volumeTrackingFlag = false;

    private SecuredMediaPlayerController secureplayer;

    /**
     * additional HTTP headers for the secure player
     */
    private Map<String, String> additionalHeaders;
    /**
     * Built once in onCreate from the intent extras. Seeking, titles, retries, error mapping and
     * resume storage all read it.
     */
    private MediaSourceInfo currentMediaInfo;

    private SecureVideoView defaultVideoView;
    private CaptionView defaultCaptionView;

    private SecureVideoView externalVideoView;
    private CaptionView externalCaptionView;

    /**
     * Points at the default or external views, whichever the display helper last resumed. It is
     * null while suspended, and in that state caption data and aspect changes are dropped and the
     * volume watcher ends.
     */
    private SecureVideoView currentVideoView;
    private CaptionView currentCaptionView;

    private static final long VOLUME_WATCH_INTERVAL = TimeUnit.MILLISECONDS.toMillis(500);

    /**
     * Resume positions keyed by URI for file: sources. The value is peeked in onCreate, stored in
     * onPause and reset to 0 on completion.
     */
    private LocalContentsResumePointStore mLocalContentsResumePoint;

    /**
     * Position in ms where playback should begin. A positive value in onResume shows the resume
     * dialog instead of opening directly.
     */
    private int playStartPosition;
    private static final String SAVEDVARIABLE_PLAY_START_POSITION = "playStartPosition";
    private static final String SAVEDVARIABLE_IS_PAUSE_CONTINUOUS_PLAYING = "isPauseContinuousPlaying";

    private static final String MUTE_BOOLEAN_KEY = "mute_key";

    /**
     * checkParentalRate lets a restricted programme play for up to this many ms before stopping
     * it, rechecking after the remaining time.
     */
    private static final int PARENTAL_CHECK_MARGINE_MS = 10000;
    /**
     * Number of open attempts in tryOpenVideo, spaced 200 ms apart. That is 25 attempts with 24
     * waits, about 4.8 s before the error handler runs.
     */
    private static final int OPEN_SECURE_VIDEO_RETRY_TIME = 25;

    private static final String flaverNameForSaku = "for_saku";

    /**
     * needRetry stops reconnecting 60 s after the first retried error, or 30 s after
     * dmsDisconnectedTime when that is non-zero.
     */
    private static final long REMOTEACCESS_RECONNECT_TIMEOUT = 60 * 1000;
    private static final long REMOTEACCESS_DMS_DISCONNECT_TIMEOUT = 30 * 1000;
    /**
     * Both are volatile and reset to 0 in onCreate, onResume and on player event 7. A zero value
     * means unset.
     */
    private volatile long dmsDisconnectedTime;
    private volatile long reconnectStartTime;

    /**
     * Taken from OPTION_RATING. It is compared with the player's rating in checkParentalRate and
     * sent in the X-ParentalLock header.
     */
    private int parentalAge;
    /**
     * Start receive size in bytes. The intent gives kilobytes as a string, so "64" becomes 65536,
     * and a non-numeric value becomes 0. Event 1 applies it only when positive.
     */
    private int forceStartReceiveSize;

    /**
     * Extra key for both buffering-size broadcasts. The value sent is in kilobytes.
     */
    public static final String NEW_BUFFERING_SIZE = "newBufferingSize";
    /**
     * Output types passed to setAudioChannelOutputType. Their numeric order BOTH(0), PRIMARY(1),
     * SECONDARY(2) is what changeAudioStream cycles through.
     */
    public static final int MENU_ITEM_CHANGE_SOUND_BOTH = 0;
    public static final int MENU_ITEM_CHANGE_SOUND_PRIMARY = 1;
    public static final int MENU_ITEM_CHANGE_SOUND_SECONDARY = 2;

    private static final boolean SUPPORTED_WINDOWINSETS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    /**
     * Linear scan of the installed applications list by package name. It returns false when
     * nothing matches.
     */
    private static boolean isApplicationPackageInstalled(final Context context, final String packageName) {
        List<ApplicationInfo> infos = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo info : infos) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for the display codes "2002", "2003" and "2100" while the target package is
     * installed. A null code, used for plain messages, gives false. The codes are compared after
     * convertResultCode has run.
     */
    private static boolean shouldAppendWifiToolClient(final Context context,
                                                      final String displayErrorCode) {
        final List<String> wifiToolClient = new ArrayList<String>(){{
            add("2002");
            add("2003");
            add("2100");
        }};
        return displayErrorCode != null && wifiToolClient.contains(displayErrorCode)
                && isApplicationPackageInstalled(context, WIFI_TOOL_CLIENT_PACKAGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default display size is measured before layout. onTouchEvent needs it to find the
        // footer area.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(displaySize);

        // Must precede setContentView below; the platform throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        mChannelOutputType = MENU_ITEM_CHANGE_SOUND_PRIMARY;

        // window attributes
        WindowManager.LayoutParams attr = getWindow().getAttributes();

        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // From API 28 the window may extend into a display cutout on the short edges, so video can
        // use the full screen.
        if (Build.VERSION.SDK_INT >= 28) {
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attr);
        }

        mLocalContentsResumePoint = new LocalContentsResumePointStore(this).load();

        reconnectStartTime = 0;
        dmsDisconnectedTime = 0;

        // All launch parameters come from the intent extras bundle.
        Bundle bundle = getIntent().getExtras();
        String userAgent = bundle.getString("OPTION_USER_AGENT");
        String modelName = bundle.getString("MODEL_NAME");
        Dlog.debug("userAgent:" + userAgent + " modelName:" + modelName);

        // Only the exact model strings listed set a Neo flag. Any other name, or no name, leaves
        // both false, and the non-Neo error mapping is used.
        if (null != modelName){
            if( null!=modelName && (modelName.equals("C02AS5") || modelName.equals("XA401")) ){
                isNeo2DMS = true;
            }
            else if(null!=modelName && modelName.equals("C02AS")) {
                isNeoDMS = true;
            }
        }

        String bufferSize = bundle.getString("buffering_size","0");
        Dlog.warn("BUFFER_SIZE:"+bufferSize);

        // A string that does not parse falls back to 0 KB, which event 1 treats as "do not
        // override the receive size".
        try{
            forceStartReceiveSize = Integer.parseInt(bufferSize);
        }
        catch(NumberFormatException e){
            forceStartReceiveSize = 0;
        }
        forceStartReceiveSize = forceStartReceiveSize * 1024;

        // Intent values override the stored skip preferences for this session.
        skipBackwardSec = bundle.getInt("skipBackward", PreferenceHelper.getPlayerSkipBackwardUnitInSecond(this));
        skipForwardSec = bundle.getInt("skipForward", PreferenceHelper.getPlayerSkipForwardUnitInSecond(this));

        // The presence of the key alone turns the rating feature on. A tuner version is read only
        // in that case.
        useParentalRating = bundle.containsKey("OPTION_RATING");
        if (useParentalRating) {
            parentalAge = bundle.getInt("OPTION_RATING");
            Dlog.warn("parentalAge:" + parentalAge);

            sptvTunerVersion = bundle.getFloat("sptvTunerVersion", VERSION_NONE);
        }

        // Must run before totalDuration and playStartPosition are read, since both come from
        // currentMediaInfo.
        setCurrentMediaInfo(bundle);

        useSoftwareH264Codec = bundle.getBoolean("useSoftwareH264Codec");

        totalDuration = currentMediaInfo.getDurationMs();
        isPauseContinuousPlaying = false;
        playStartPosition = getIntent().getIntExtra("seekToMSec", 0);

        // The stored resume point is used only for file: sources and only when the intent gave no
        // explicit position.
        if( playStartPosition == 0 && isLocalFile() ) {
            playStartPosition = mLocalContentsResumePoint.peak( currentMediaInfo.getUri().toString() );
        }

        // After recreation, the saved position and pause flag override both the intent and the
        // resume store.
        if (savedInstanceState != null) {
            isPauseContinuousPlaying = savedInstanceState.getBoolean(SAVEDVARIABLE_IS_PAUSE_CONTINUOUS_PLAYING);
            playStartPosition = savedInstanceState.getInt(SAVEDVARIABLE_PLAY_START_POSITION);
        }

        // Created before setContentView. Its display callbacks later decide which video and
        // caption views the player draws into.
        externalDisplayHelper = createExternalDisplayHelper();

        // setContentView fires onContentChanged, which inflates and binds the control overlay
        // through initContentView and installs the system-bar listener.
        setContentView(R.layout.secure_video);
        waitProgress = findViewById(R.id.waitProgress);
        progressMessageTextView = (TextView) findViewById(R.id.textProgressMessage);

        defaultVideoView = (SecureVideoView) findViewById(R.id.VideoView);
        defaultCaptionView = (CaptionView) findViewById(R.id.CaptionView);
        initCaptionFont();

        // On API 30 and later the bars are hidden through the insets controller; older versions
        // use the FLAG_FULLSCREEN window flag.
        if(SUPPORTED_WINDOWINSETS){
            getWindow().getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        }
        else {
            // フルスクリーン
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //  set content-header
        Map<String, String> headers = new HashMap<String, String>();
        // A User-Agent header is sent only when a non-empty agent was supplied.
        if (userAgent != null && !userAgent.isEmpty()) {
            headers.put("User-Agent", userAgent);
        }
        // set "X-ParentalLock"

        if (useParentalRating) {
            // With tuner version 1.0 and parentalAge 12 the header is "Tuner/1.0; rateset=12". A
            // parentalAge of 0 is raised to rateset=1.
            if (sptvTunerVersion >= CHECK_TUNER_VERSION) {
                headers.put("X-ParentalLock", "Tuner/"
                        + CHECK_TUNER_VERSION
                        + "; rateset="
                        + ((parentalAge >= RATING_SETTING_LIMIT_4_AGE) ? String.valueOf(parentalAge)
                                                                        : String.valueOf(RATING_SETTING_LIMIT_4_AGE)));
            }
        }

        headers.put("DIXIM-DAS-STREAMING-CONFIG", "video-profile=main");

        // These headers are passed with every setDataSource call in openSecurePlayer.
        additionalHeaders = headers;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        /* monitoring audio plug events */
        initAudioPlugListener();
        // Both monitors are unregistered in onDestroy.
        initAudioRecordingListener();
    }

    /**
     * When recording starts, open dialogs are closed and a recording error is shown. execPlayPause
     * then runs; it refuses to start while the monitor reports recording, so it takes its pause
     * path.
     */
    private void initAudioRecordingListener() {
        AudioRecordMonitoring.AudioRecListener audioRecListener = new AudioRecordMonitoring.AudioRecListener() {
            @Override
            public void changeAudioRecording(boolean isRecording) {
                if( isRecording ){ // 録画開始したら
                    dismissAllDialogFragments( getSupportFragmentManager() );
                    showErrorDialog(HAS_NO_ERROR_CODE, HAS_NO_ERROR_CODE, R.string.screen_recording_error);
                    execPlayPause();
                }
            }
        };

        audioRecordMonitoring = new AudioRecordMonitoring(this, audioRecListener);
        audioRecordMonitoring.initScreenRecording();
        audioRecordMonitoring.registerAudioRecording();
    }

    /**
     * Missing string extras give null and missing numeric extras give 0. A null resourceUrl
     * therefore gives a null Uri, which isLocalFile treats as non-local.
     */
    private void setCurrentMediaInfo(Bundle bundle) {
        String resourceUrl = bundle.getString("resourceUrl");
        boolean isResourceUrlAvailable = resourceUrl != null;
        Uri resourceUri = isResourceUrlAvailable ? Uri.parse(resourceUrl) : null;

        final String PARAM_mediaSize = "size";
        final String PARAM_mediaDuration = "duration";
        final String PARAM_remoteTitle = "title";
        final String PARAM_isRemote = "isRemote";
        final String PARAM_contentFormat = "contentFormat";

        String mimeType = bundle.getString("resourceMimetype");
        long mediaSize = bundle.getLong(PARAM_mediaSize);
        long mediaDuration = bundle.getLong(PARAM_mediaDuration);
        int mediaBitrate = bundle.getInt("bitrate");
        boolean isSupportedByteSeek = bundle.getBoolean("isSupportedByteSeek");
        boolean isSupportedTimeSeek = bundle.getBoolean("isSupportedTimeSeek");
        boolean isAvailableConnectionStalling = bundle.getBoolean("isAvailableConnectionStalling");
        boolean isVideoBroadcast = bundle.getBoolean("isLiveMode");
        boolean isRemote = bundle.getBoolean(PARAM_isRemote);
        String remoteTitle = bundle.getString(PARAM_remoteTitle);
        String contentFormat = bundle.getString(PARAM_contentFormat);

        currentMediaInfo = new MediaSourceInfo(resourceUri, mimeType, mediaSize, mediaDuration,
                mediaBitrate, isSupportedByteSeek, isSupportedTimeSeek,
                isAvailableConnectionStalling, isVideoBroadcast,
                isRemote, remoteTitle, contentFormat);

        if (currentMediaInfo.isRemote()) {
            isRemoteDeviceHasTuner = false;
        } else {
            isRemoteDeviceHasTuner = false;
        }
    }

    /**
     * Re-measures the display and rebuilds the overlay for the new configuration, leaving it
     * hidden until the next touch or key.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        windowManager.getDefaultDisplay().getSize(displaySize);
        initContentView();
        hideControlLayout();
    }

    /**
     * Inflates the controller overlay and binds its views.
     */
    private void initContentView() {
        // Called from onContentChanged and onConfigurationChanged. It removes any earlier
        // controller so only one overlay exists, then rebinds every control field, listener and
        // the mute and volume state.
        LayoutInflater inflater = getLayoutInflater();

        RelativeLayout videoRoot = (RelativeLayout) findViewById(R.id.videoroot);
        if (null != viewController) {
            videoRoot.removeView(viewController);
        }
        viewController = inflater.inflate(R.layout.video_controller_str, videoRoot, false);
        videoRoot.addView(viewController);
        viewController.setFocusable(true);
        viewController.requestFocus();

        // The toolbar doubles as the overlay header and the support action bar, and it starts
        // hidden.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        headerLayout = toolbar;
        headerLayout.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // Reset so a rebuilt overlay does not keep the hide timer waiting on a dialog flag.
        actionBarMenuVisible = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //noinspection deprecation
            actionBar.addOnMenuVisibilityListener(new ActionBar.OnMenuVisibilityListener() {
                @Override
                public void onMenuVisibilityChanged(boolean shown) {
                }
            });

            overlayActionBar = actionBar;
        }

        /* init PlayPauseButton */
        playpauseButton = findViewById(R.id.PlayPauseButton);

        playpauseButtonArea = findViewById(R.id.PlayPauseButtonArea);
        skipBackButtonArea = findViewById(R.id.SkipBackButtonArea);
        skipForwardButtonArea = findViewById(R.id.SkipForwardButtonArea);

        // The play/pause icon follows the current player state, because this runs again on every
        // rebuild.
        if (isPlaying())
            playpauseButton.setBackgroundResource(R.drawable.pnl_bt_stop_on_off);
        else
            playpauseButton.setBackgroundResource(R.drawable.pnl_bt_play_on_off);

        /* init PageBackButton */
        pagebackButton = (ImageButton) findViewById(R.id.pagebackButton);
        playerSettingButton = (ImageButton) findViewById(R.id.playerSettingButton);
        /* init SeekBar */
        seekBar = (SeekBar) findViewById(R.id.SeekBar);
        seekBar.setFocusable(false);

        /* init CurrentPosition */
        current = (TextView) findViewById(R.id.CurrentPosition);
        /* init Duration */
        duration = (TextView) findViewById(R.id.Duration);

        //Speaker
        speakerMute = (ImageButton) findViewById(R.id.speakerMuteButton);
        final boolean createdIsMute = isMuted();
        updateSpeakerMuteButton(createdIsMute);

        //Set VolumeButton and bar
        volumeBar = (SeekBar) findViewById(R.id.volumeBar);

        // Listeners are attached only after all the control fields above are bound, since the
        // handlers use them.
        initOverlayController();

        controlLayout = (ViewGroup) findViewById(R.id.control_footer);
        controlLayout.setVisibility(View.GONE);

        /* init Duration */
        duration.setText(convertSecToHhmmss((int)(totalDuration / 1000)));

        // Content without time seek or a known duration hides the seek area and the skip-setting
        // button.
        if (!isSeekable()) {
            setSeekBarVisibility(View.INVISIBLE);
            playerSettingButton.setVisibility(View.INVISIBLE);
        }
        updateTitle();
    }

    /**
     * Formats whole seconds, each part padded to at least two digits. 3725 gives "01:02:05", and
     * hours are not capped, so 360000 gives "100:00:00".
     */
    public static String convertSecToHhmmss(final int duration) {
        DecimalFormat format = new DecimalFormat("00");
        int hh = duration / 3600;
        int mm = duration % 3600 / 60;
        int ss = duration % 60;
        return format.format(hh) + ":" + format.format(mm) + ":" + format.format(ss);
    }

    private boolean isRemoteDeviceHasTuner(){
        return this.isRemoteDeviceHasTuner;
    }

    /**
     * Binds the overlay, then installs a listener that shows the controls whenever the navigation
     * bar becomes visible again, for example after a swipe while playing full screen.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initContentView();
        View contentView = findViewById(android.R.id.content);
        if (!SUPPORTED_SYSTEM_UI_VISIBILITY)
            return;

        if(SUPPORTED_WINDOWINSETS){
            contentView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    // On the first callback mLastWindowInsets is null, so the insets are only
                    // recorded. Later, the controls are shown only on a hidden-to-visible
                    // navigation bar transition.
                    if(mLastWindowInsets!=null
                            && !mLastWindowInsets.isVisible(WindowInsets.Type.navigationBars())
                            && insets.isVisible(WindowInsets.Type.navigationBars())) {
                        changeSystemUi();
                    }
                    mLastWindowInsets = insets;
                    return insets;
                }
            });
        }else {
            contentView.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int syntemkUiVis) {
                            // XOR yields the flags that changed. If the previous value had
                            // HIDE_NAVIGATION and the new one lacks it, the bit is set in diff and
                            // clear in the new value, which triggers changeSystemUi.
                            int diff = mLastSystemUiVis ^ syntemkUiVis;
                            mLastSystemUiVis = syntemkUiVis;
                            if ((diff & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
                                    && (syntemkUiVis & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                                changeSystemUi();
                            }
                        }
                    });
        }
    }

    private WindowInsets mLastWindowInsets;

    private int mLastSystemUiVis = 0;

    /**
     * Shows the overlay with fresh refresh and hide timers in response to the bars reappearing. It
     * does nothing beyond cancelling the hide timer while the activity is paused.
     */
    private void changeSystemUi(){
        if (viewTimer != null) {
            viewTimer.cancel();
        }
        if (isPausing())
            return;
        showControlLayout();
        startSeekBarTimer(true);
        startViewTimer();
        showSystemUi(true);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showSystemUi(boolean show){
        if (!SUPPORTED_STABLE_LAYOUT) {
            if (show) {
                overlayActionBar.show();
            } else {
                overlayActionBar.hide();
            }
        }

        if(!SUPPORTED_SYSTEM_UI_VISIBILITY)
            return;

        if(SUPPORTED_WINDOWINSETS){
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if(!show){
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            }else {
                insetsController.show(WindowInsets.Type.navigationBars());
            }
        }else {
            int visibility = 0;
            if (SUPPORTED_STABLE_LAYOUT)
                visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (!show) {
                visibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                if (SUPPORTED_STABLE_LAYOUT)
                    visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            findViewById(android.R.id.content).setSystemUiVisibility(visibility);
        }
    }

    /**
     * A negative position is clamped to 0, in the field as well as the bundle, before saving.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVEDVARIABLE_IS_PAUSE_CONTINUOUS_PLAYING, isPauseContinuousPlaying);
        if (playStartPosition < 0)
            playStartPosition = 0;
        outState.putInt(SAVEDVARIABLE_PLAY_START_POSITION, playStartPosition);
    }

    private void initOverlayController() {
        playpauseButtonArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                execPlayPause();
            }
        });
        skipBackButtonArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back skip passes a negative step, so performSkip moves the thumb toward 0.
                performSkip(-skipBackwardSec);
            }
        });
        skipForwardButtonArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSkip(skipForwardSec);
            }
        });
        pagebackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secureplayerLogger.add(SecureplayerLogger.Event.BACK);
                // While the buffering-size suggestion is shown, back pauses playback instead of
                // leaving the player.
                if (isShownChangeBufferingSizeDialog()){
                    playpauseButton.setBackgroundResource(R.drawable.play_button);
                    if(isPlaying()) pause();
                } else {
                    setResultAndFinish(Activity.RESULT_OK);
                }
            }
        });
        playerSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTemporarySkipVolumeSettingDialog();
            }
        });
        // シークバー
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // Toggling mute updates the player, the persisted preference and the icon, so the next
        // player built in initSecureplayer starts in the same state.
        speakerMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isMute = isMuted();
                secureplayer.setMute(!isMute);
                setMuteState(!isMute);
                updateSpeakerMuteButton(!isMute);
            }
        });
        /* init VolumeBar */
        initVolumeControl();
    }

    /**
     * The bar runs at VOLUME_SCALE times the stream resolution. The listener writes the stream
     * volume only when the integer step changes, so with a stream maximum of 15, progress 80 to 89
     * all mean volume 8.
     */
    private void initVolumeControl() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * VOLUME_SCALE);
        final int initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(initialVolume * VOLUME_SCALE);
        volumeBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            int lastVolume = initialVolume;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int currentVolume = progress / VOLUME_SCALE;
                if (currentVolume != lastVolume) {
                    lastVolume = currentVolume;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                volumeTrackingFlag = true;
                // The overlay stays visible while the bar is dragged; the release restarts the
                // hide timer.
                if(viewTimer != null) viewTimer.cancel();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                volumeTrackingFlag = false;
                startViewTimer();
            }
        };
        volumeBar.setOnSeekBarChangeListener(volumeBarChangeListener);
        volumeTrackingFlag = false;
    }

    /**
     * Polls the music stream volume every 500 ms and moves the bar when the volume was changed
     * elsewhere, such as with hardware keys. The loop ends at the first tick after
     * currentVideoView becomes null.
     */
    private void startWatchingVolumeControl() {
        Dlog.debug("startWatchingVolumeControl");

        final Runnable watchingVolume = new Runnable() {
            @Override
            public void run() {
                // stop watching once there is no video view
                if (currentVideoView == null) {
                    Dlog.debug("watchingVolume exit.");
                    return;
                }
                if (!isPausing()
                 && audioManager != null
                 && volumeTrackingFlag == false) {
                    final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // The comparison works at step granularity, so a bar at 87 matches a volume of
                    // 8 and is left alone.
                    if (volumeBar.getProgress() / VOLUME_SCALE == currentVolume) {
                     // 同じ
                    } else  {
                        // 異なる
                        final int update = currentVolume * VOLUME_SCALE;
                        volumeBar.setProgress(update);
                        // Replaying a full drag keeps the listener's lastVolume in step and
                        // restarts the overlay hide timer.
                        volumeBarChangeListener.onStartTrackingTouch(volumeBar);
                        volumeBarChangeListener.onProgressChanged(volumeBar, update, true);
                        volumeBarChangeListener.onStopTrackingTouch(volumeBar);
                    }
                }
                mHandler.postDelayed(this, VOLUME_WATCH_INTERVAL);
            }
        };

        mHandler.postDelayed(watchingVolume, VOLUME_WATCH_INTERVAL);
    }

    /**
     * Moves from the seek bar's progress, not the player position, clamped to the range 0 to
     * duration-1. At 30000 ms a 10 s back skip gives 20000; at 595000 of 600000 a 10 s forward
     * skip gives 599999. It then replays a drag so the seek runs on release.
     */
    private void performSkip(int diffSec) {
        int diff = diffSec * (int) TimeUnit.SECONDS.toMillis(1);
        int duration = (int) totalDuration;
        int pos = Math.min(Math.max(0, seekBar.getProgress() + diff), duration - 1);
        seekBar.setProgress(pos);
        seekBarChangeListener.onStartTrackingTouch(seekBar);
        seekBarChangeListener.onProgressChanged(seekBar, pos, true);
        seekBarChangeListener.onStopTrackingTouch(seekBar);
    }

    /**
     * User progress changes are only recorded. A single seek to the last recorded value runs on
     * release, and the refresh and hide timers are cancelled during the drag so the refresh does
     * not move the thumb under the finger.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        private boolean mustSeek = false;
        private int lastProgress = 0;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mustSeek) {
                mustSeek = false;
                performSeekTo(lastProgress);
            }
            startSeekBarTimer(true);
            startViewTimer(); // 矩形表示維持
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (seekBarTimer != null) seekBarTimer.cancel();
            if (viewTimer != null) viewTimer.cancel(); // 矩形表示消去
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                lastProgress = progress;
                mustSeek = true;
                isCompleted = false;
                // The time label follows the thumb while dragging, before any seek has happened.
                current.setText(convertSecToHhmmss(lastProgress / 1000));
            }

        }
    };

    /**
     * Controls are disabled only when seeking during playback. A failed seek re-enables them here;
     * otherwise state changes or event 8 re-enable them later.
     */
    private boolean performSeekTo(int position) {
        if (isPlaying())
            disablePlaybackControls();
        if (!seekTo(position)) {
            enablePlaybackControls();
            return false;
        }
        return true;
    }

    /**
     * Posts open attempts on the main handler, retrying every 200 ms up to
     * OPEN_SECURE_VIDEO_RETRY_TIME times. successHandler may be null, but errorHandler runs on the
     * last failure without a null check.
     */
    private void tryOpenVideo(final int position, final Runnable successHandler, final Runnable errorHandler) {
        getHandler().post(new SafetyRunnable(this) {
            private int retry = OPEN_SECURE_VIDEO_RETRY_TIME;

            @Override
            protected void main() {
                if (openVideoView(position)) {
                    if (currentVideoView != null) {
                        currentVideoView.setVisibility(View.VISIBLE);
                    }
                    if (successHandler != null)
                        successHandler.run();
                    return;
                }

                // The decrement happens before the test, so the 25th failed attempt reaches 0 and
                // ends the retries.
                if (--retry == 0) {
                    errorHandler.run();
                } else {
                    getHandler().postDelayed(this, 200);
                }
            }
        });
    }

    /**
     * Set in onPause and cleared on play. showControlLayout shows the footer for broadcasts only
     * while it is set.
     */
    private boolean restartPlayingFlag = false;

    /**
     * Marks pausing first so the watchers stop. The position is read before termPlayer, because
     * getCurrentPosition returns 0 once the player field is null.
     */
    @Override
    protected void onPause() {
        mblPausing = true;
        super.onPause();

        secureplayerLogger.finish();

        externalDisplayHelper.onPause();
        if (isSeekable()) {
            pausePosition = getCurrentPosition();
            if( isLocalFile() ){
                mLocalContentsResumePoint.store( currentMediaInfo.getUri().toString(), pausePosition );
                // playStartPosition follows the pause point only when a resume was already
                // pending. That way the resume dialog is offered again on return; otherwise
                // onResume reopens at pausePosition directly.
                if (playStartPosition > 0) {
                    playStartPosition = pausePosition;
                }
            }
        }
        // Makes the next open stay paused with controls shown, rather than auto-starting.
        restartPlayingFlag = true;
        isPauseContinuousPlaying = true;

        termPlayer();

        playpauseButton.setBackgroundResource(R.drawable.pnl_bt_play_on_off);

        if (null != seekBarTimer) {
            seekBarTimer.cancel();
            seekBarTimer.purge(); //elapsed Timerを初期化
            seekBarTimer = null;
        }

        if (null != viewTimer) {
            viewTimer.cancel();
            viewTimer.purge(); //elapsed Timerを初期化
            viewTimer = null;
        }

        // The overlay is hidden while paused so it reappears only on interaction.
        headerLayout.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);

        showSystemUi(false);
    }

    /* Monitoring
     */
    private SecureplayerLogger secureplayerLogger = new SecureplayerLogger();

    @Override
    protected void onResume() {
        super.onResume();

        mblPausing = false;
        // With developer mode on, the method returns before a player is created, so nothing is
        // opened.
        if (DeveloperModeChecker.check(this, getString(R.string.sys_start_err_developer_mode_msg))) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        /* stop playing music */
        sendBroadcast(new Intent("com.android.music.musicservicecommand")
                            .putExtra("command", "pause"));

        /* Monitoring */
        secureplayerLogger.start();

        /* set secure player */
        initSecureplayer();

        /* start to set PlayerView */
        externalDisplayHelper.onResume();

        reconnectStartTime = 0;
        dmsDisconnectedTime = 0;

        // A non-zero dtcpInit result shows an error dialog instead of opening. Dismissing that
        // dialog finishes the activity with RESULT_CANCELED.
        int dtcpErrorCode = secureplayer.dtcpInit(getPrivateDataHome());
        if (dtcpErrorCode != 0) {
            showErrorDialog(dtcpErrorCode, 0, 0);
        } else{
            // Order of choice: an active recording shows an error, a pending resume point asks the
            // user, and anything else opens at pausePosition.
            if(audioRecordMonitoring.isRecording()){
                showErrorDialog(HAS_NO_ERROR_CODE, HAS_NO_ERROR_CODE, R.string.screen_recording_error);
            } else  if (playStartPosition > 0) {
                showResumePlaybackDialog();
            } else {
                preparePlayer(pausePosition);
            }
        }
    }

    /**
     * Does nothing while recording. On a successful open, a paused resume shows the controls with
     * running timers, while a normal start leaves header and footer INVISIBLE. If every attempt
     * fails, the generic could-not-play dialog appears.
     */
    private void preparePlayer(int position) {
        if( !audioRecordMonitoring.isRecording() ) {
            showProgressDialog(getString(R.string.prepare_dialog_msg));
            tryOpenVideo(position, new Runnable() {
            @Override
            public void run() {
                if (isPauseContinuousPlaying) {
                    showControlLayout();
                    showSystemUi(true);

                    // update SeekBar and current position
                    startSeekBarTimer(true);
                    startViewTimer();
                } else {
                    headerLayout.setVisibility(View.INVISIBLE);
                    controlLayout.setVisibility(View.INVISIBLE);
                    showSystemUi(true);
                }
            }
        }, new Runnable() {
                @Override
                public void run() {
                    showErrorDialog(HAS_NO_ERROR_CODE, HAS_NO_ERROR_CODE, HAS_NO_ERROR_CODE);
                }
            });
        }
    }

    // Wakelockの設定
    private void setSecurePlayerWakeMode() {
        // 再生中に画面がOFFにならないよう FULL_WAKE_LOCK を設定する
        final int wakeFlag = PowerManager.FULL_WAKE_LOCK;
        secureplayer.setWakeMode(this, wakeFlag);
    }

    /**
     * True below API 23. From API 23 on it is true unless Build.DEVICE is one of the two listed
     * devices.
     */
    public static boolean useLowLatencyTrack() {
        return getDefaultLowLatencyTrackOption();
    }

    private static boolean getDefaultLowLatencyTrackOption() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || !Arrays.asList("SGP611", "SGP612").contains(Build.DEVICE);
    }

    /**
     * Builds a new controller on each call and registers the listeners before any data source is
     * set. It then restores the mute preference and the saved caption index, which defaults to 0.
     */
    protected void initSecureplayer() {
        SecuredMediaPlayerController.Option mediaControllerOption = new SecuredMediaPlayerController.Option()
                .setEnableCaption(true) // キャプションデータを受け取る
                .setUseLowLatencyTrack(useLowLatencyTrack()) // 低遅延トラックを使う
                .setUseSoftwareH264Codec(useSoftwareH264Codec);
        secureplayer = new SecuredMediaPlayerController(this,mediaControllerOption);

        secureplayer.setOnStateChangeListener(VideoPlayerActivity.this);
        secureplayer.setOnFormatChangeListener(VideoPlayerActivity.this);
        secureplayer.setOnPlayerEventListener(VideoPlayerActivity.this);
        secureplayer.setOnErrorListener(this);

        setSecurePlayerWakeMode();

        // No video view is current yet at this point, so applyAspectRatio only stores the value
        // until a view is resumed.
        setAspectRatio(1048585);
        secureplayer.setMute(isMuted()); // ミュートへの対応

        // キャプションを表示する
        secureplayer.setCaptionDataListener(this);
        // キャプション状態を復元する
        int captionNum = getPreferences(Context.MODE_PRIVATE).getInt(CURRENT_CAPTION_NUM, 0);
        secureplayer.setCurrentCaption(captionNum);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissProgressDialog();

        externalDisplayHelper.onStop();
    }

    /**
     * Each dialog is found by its class-name tag, which matches the tag its show method uses.
     * dismissAllowingStateLoss lets this run even after state has been saved.
     */
    private static void dismissAllDialogFragments(FragmentManager fragmentManager) {
        {
            final Fragment fragment =
                    fragmentManager.findFragmentByTag(CaptionSelectDialogFragment.class.getName());
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        {
            final Fragment fragment =
                    fragmentManager.findFragmentByTag(ResumePlaybackDialogFragment.class.getName());
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        {
            final Fragment fragment =
                    fragmentManager.findFragmentByTag(SkipVolumeSettingDialog.class.getName());
            // The skip dialog's spinners are reattached before it is dismissed.
            if (fragment instanceof DialogFragment) {
                ((SkipVolumeSettingDialog) fragment).clearSpinner();
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        {
            final Fragment fragment =
                    fragmentManager.findFragmentByTag(ErrorDialogFragment.class.getName());
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    private boolean openVideoView(int position) {
        return openVideoViewImpl(position);
    }

    // 判定例外などにより処理中止が必要な場合は"false"を返却
    private boolean openVideoViewImpl(int position) {

        alreadyRendered = false;
        isCompleted = false;

        // Positions outside 0..totalDuration restart from the beginning. With a totalDuration of
        // 600000, a request for 700000 opens at 0 and clears playStartPosition. An unknown
        // duration of 0 turns any positive position into 0.
        if (position < 0 || totalDuration < position) {
            playStartPosition = 0;
            position = 0;
        }

        if (!openSecurePlayer(position)) {
            return false;
        }

        // Rebuilds the options menu so the sound and caption items reflect the newly opened
        // source.
        invalidateOptionsMenu();
        return true;
    }

    // 判定例外などにより処理中止が必要な場合は"false"を返却
    private boolean openSecurePlayer(int position) {
        if (secureplayer == null) {
            return false;
        }
        if (isFinishing()) {
            return false;
        }
        try {
            secureplayer.setDataSource(currentMediaInfo, additionalHeaders, position);
        } catch (IOException e) {
            return false;
        }
        secureplayer.setScreenOnWhilePlaying(true);
        return true;
    }

    // 現在のソースが放送かを取得
    private boolean isLiveMode() {
      return currentMediaInfo.isVideoBroadcast();
    }

    /**
     * A VISIBLE request is lowered to INVISIBLE for non-seekable content. The result applies to
     * the position area and both skip buttons, and the seek widgets are enabled only on the
     * visible path.
     */
    protected void setSeekBarVisibility(int visivility) {
        // シーク不可の場合はシークバーを表示しない
        switch ( visivility ) {
        case View.VISIBLE:
        	if ( !isSeekable() ) {
        		visivility = View.INVISIBLE;
        	}
        	break;
        case View.INVISIBLE:
            break;
        default:
            break;
        }

    	findViewById(R.id.PositionArea).setVisibility(visivility);

    	skipBackButtonArea.setVisibility(visivility);
        skipForwardButtonArea.setVisibility(visivility);

        if( visivility == View.VISIBLE ) {
	        final boolean is = isSeekable();

	        seekBar.setEnabled(is);
	        current.setEnabled(is);
	        duration.setEnabled(is);
        }
    }

    private void updateTitle() {
        TextView title = (TextView) findViewById(R.id.Title);
        String currentTitle = currentMediaInfo.getTitle();
        // A missing title shows as an empty label.
        title.setText(currentTitle == null ? "" : currentTitle);
    }

    /**
     * Unplugging headphones pauses playback only while it is playing; a paused player is left as
     * it is.
     */
    private void initAudioPlugListener() {
        AudioPlugMonitoring.AudioPlugListener audioPlugListener = new AudioPlugMonitoring.AudioPlugListener() {
            @Override
            public void onRemoveAudioPlug(Context context, Intent intent) {
            // プラグ抜き時、停止中はそのまま
                if (isPlaying()) {
                    execPlayPause();
                }
            }
        };

        audioPlugMonitoring = new AudioPlugMonitoring(this, audioPlugListener);
        audioPlugMonitoring.registerReceiver();
    }

    private void setResultAndFinish(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * Any key restarts the hide timer while the footer is shown. A BACK key down is consumed here
     * and finishes with RESULT_OK before onKeyDown or onBackPressed see it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (controlLayout.isShown()) {
            startViewTimer();
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResultAndFinish(Activity.RESULT_OK);
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Same rule as the on-screen back button: while the buffering-size suggestion is shown,
     * playback is paused instead of leaving.
     */
    @Override
    public void onBackPressed() {
        secureplayerLogger.add(SecureplayerLogger.Event.BACK);
        if (isShownChangeBufferingSizeDialog()){
            playpauseButton.setBackgroundResource(R.drawable.play_button);
            if(isPlaying()) pause();
        } else {
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                // Centre and Enter only reveal hidden controls and are consumed either way.
                if (!controlLayout.isShown()) {
                    startSeekBarTimer(true);
                    startViewTimer();
                    showControlLayout();
                    showSystemUi(true);
                } // 一旦 shown の状態を確認してから有効化
                return true;
            } case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                execPlayPause();
                return true;
            } case KeyEvent.KEYCODE_MEDIA_STOP: { // 停止
                setResultAndFinish(Activity.RESULT_OK);
                return true;
            } case KeyEvent.KEYCODE_MEDIA_PLAY: { // 再生
                // PLAY and PAUSE act only when they change the state; otherwise they fall through
                // to the default handling.
                if (!isPlaying()) {
                    execPlayPause();
                    return true;
                }
                break;
            } case KeyEvent.KEYCODE_MEDIA_PAUSE: { // 一時停止
                if (isPlaying()) {
                    execPlayPause();
                    return true;
                }
                break;
            } case KeyEvent.KEYCODE_MENU: {
                // Only the first MENU press invalidates the options menu.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && oneTimeFlag) {
                    invalidateOptionsMenu(); // 1回目のキー押下のみメニュー登録
                    oneTimeFlag = false;
                }
                return super.onKeyDown(keyCode, event);
            } case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: // 早送り
            case KeyEvent.KEYCODE_MEDIA_REWIND: { // 巻戻し
                // Fast-forward and rewind keys are consumed without any action.
                return true; // ここは何もせず true を返す
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean oneTimeFlag = true;

    /**
     * termPlayer does nothing if onPause already released the player. Clearing currentVideoView
     * ends the volume watcher at its next tick.
     */
    @Override
    public void onDestroy() {
        termPlayer();

        currentVideoView = null;

        // Broadcast解除
        if (audioPlugMonitoring != null) {
            audioPlugMonitoring.unregisterReceiver();
        }

        if (audioRecordMonitoring != null) {
            audioRecordMonitoring.unregisterAudioRecording();
        }

        externalDisplayHelper = null;

        super.onDestroy();
    }

    /**
     * On touch down the hide timer stops and position refresh restarts. A hidden action bar brings
     * the overlay up; a visible footer is hidden only for taps between header and footer, so with
     * a 1080 display, a 120 header and a 200 footer that means y in (120, 880). Touch up restarts
     * the hide timer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // Down
            if (viewTimer != null)
                viewTimer.cancel();
            startSeekBarTimer(true);

            if (!overlayActionBar.isShowing()) {
                showControlLayout();
                showSystemUi(true);
            } else if (controlLayout.isShown()) {
                // CTRLの領域外のみ非表示、CTRL領域内は挙動は変わらない
                float y = event.getY();
                View linearHeader = findViewById(R.id.LinearLayout_Header);
                View linearFooter = findViewById(R.id.LinearLayout_Footer);
                if (y > linearHeader.getHeight() && displaySize.y - linearFooter.getHeight() > y)
                    hideControlLayout();
            } else {
                hideControlLayout();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) { //Up
            startViewTimer();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return option.onCreateOptionsMenu(this, menu, R.menu.secure_video_menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.ChangeSound) {
            changeAudioStream();
            return true;
        } else if (itemId == R.id.ChangeCaption) {
            showCaptionSettingDialog();
            return true;
        } else if (option.onOptionsItemSelected(this, item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If both-mode is unsupported, or only one stream exists, the output types cycle. With
     * both-mode that is PRIMARY, SECONDARY, BOTH, PRIMARY; without it, BOTH is replaced by
     * PRIMARY, so it alternates PRIMARY and SECONDARY. Otherwise it steps to the next stream
     * index, wrapping so that with 3 streams index 2 goes to 0.
     */
    private void changeAudioStream() {
        final boolean isSupportedBothMode = isSupportedDualMonoBothMode();
        int next;

        if ((isSupportedBothMode ? getAudioStreamCount() : 1) == 1) {
            next = mChannelOutputType + 1;
            if (MENU_ITEM_CHANGE_SOUND_SECONDARY < next) {
                next = MENU_ITEM_CHANGE_SOUND_BOTH;
            }
            mChannelOutputType =
                    isSupportedBothMode || next != MENU_ITEM_CHANGE_SOUND_BOTH ? next : MENU_ITEM_CHANGE_SOUND_PRIMARY;
            setAudioChannelOutputType(mChannelOutputType);
        } else {
            next = getCurrentAudioStream() + 1;
            if (next >= getAudioStreamCount()) {
                next = 0;
            }
            setAudioStream(next);
        }
        invalidateOptionsMenu();
    }

    /**
     * Persists the value getCurrentCaption returns after the change, rather than the requested
     * index, so initSecureplayer restores what the player reports.
     */
    private void setCurrentCaption(int caption) {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        if (secureplayer == null) return;

        secureplayer.setCurrentCaption(caption);

        final SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putInt(CURRENT_CAPTION_NUM, secureplayer.getCurrentCaption());
        editor.apply();
    }

    /**
     * Changes only this activity's skip step; the stored preference is not written.
     */
    private void setBackwardSkipVolume(int backwardSkipVolumeSettingTemporarily) {
        skipBackwardSec = backwardSkipVolumeSettingTemporarily;
    }

    private void setForwardSkipVolume(int forwardSkipVolumeSettingTemporarily) {
        skipForwardSec = forwardSkipVolumeSettingTemporarily;
    }

    private void showCaptionSettingDialog() {
        final SecuredMediaPlayerController secureplayer = this.secureplayer;
        if (secureplayer == null) return;
        // At least two caption entries are offered. The dialog adds an "off" entry at index 0, so
        // the spinner holds captionCount + 1 items.
        final int captionCount = Math.max(2, secureplayer.getNumCaption());
        CaptionSelectDialogFragment.show(
                getSupportFragmentManager(),

                captionCount,

                secureplayer.getCurrentCaption()
        );
    }

    private void showResumePlaybackDialog() {
        if ( secureplayer == null ) return;
        ResumePlaybackDialogFragment.show( getSupportFragmentManager() );
    }

    /**
     * Declining or dismissing starts from 0, while accepting keeps playStartPosition. Either way
     * the open then goes through preparePlayer.
     */
    private void onResumePlaybackDialogDetermined(boolean isResume) {
        if( !isResume ) {
            playStartPosition = 0;
        }

        preparePlayer( playStartPosition );
    }

    /**
     * Single-stream sources label the item from the player's output type. With several streams,
     * stream 0 reads as primary and any other as the secondary variant. The item is enabled only
     * when not loading, at least one stream exists, and there are several streams or the single
     * one is dual mono.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // ChangeSound 項目の文字列・有効無効制御
        MenuItem changeSound = menu.findItem(R.id.ChangeSound);
        if (changeSound != null) {
            final boolean isSupportedBothMode = isSupportedDualMonoBothMode();
            final int audioStreamCount = getAudioStreamCount();
            final int outputType = audioStreamCount == 1
                    ? getAudioChannelOutputType()
                    : getCurrentAudioStream() == 0 ? MENU_ITEM_CHANGE_SOUND_PRIMARY : MENU_ITEM_CHANGE_SOUND_SECONDARY;
            switch (outputType) {
                case MENU_ITEM_CHANGE_SOUND_PRIMARY:
                    changeSound.setTitle(R.string.menu_sound_primary);
                    break;
                case MENU_ITEM_CHANGE_SOUND_SECONDARY:
                    if (isSupportedBothMode && audioStreamCount == 1) {
                        changeSound.setTitle(R.string.menu_sound_secondary);
                    } else {
                        changeSound.setTitle(R.string.menu_sound_secondary2);
                    }
                    break;
                default:
                    changeSound.setTitle(isSupportedBothMode
                            ? R.string.menu_sound_both
                            : R.string.menu_sound_primary);
                    break;
            }

            if (waitProgress.isShown() || audioStreamCount <= 0
             || (audioStreamCount == 1 && !isDualMono())) {
                changeSound.setEnabled(false);
            } else {
                changeSound.setEnabled(true);
            }
        }
        MenuItem changeCaption = menu.findItem(R.id.ChangeCaption);
        if (changeCaption != null) {
            SecuredMediaPlayerController secureplayer = this.secureplayer;
            // The caption item is removed when there is no player or no captions. Otherwise
            // caption 0 reads as off and any other shows its number.
            if (secureplayer != null && secureplayer.isAvailableCaption()) {
                final int caption = secureplayer.getCurrentCaption();
                if (caption == 0) {
                    changeCaption.setTitle(R.string.menu_caption_off);
                } else {
                    changeCaption.setTitle(String.format(getString(R.string.menu_caption_on), caption));
                }
            } else {
                menu.removeItem(R.id.ChangeCaption);
            }
        }

        super.onPrepareOptionsMenu(menu);
        // Returns true after editing the menu so that it is shown.
        return true;
    }

    /**
     * Setting actionBarMenuVisible makes the hide timer wait until the dialog's onDismiss clears
     * it.
     */
    private void showTemporarySkipVolumeSettingDialog() {
        if ( secureplayer == null )
            return;
        actionBarMenuVisible = true;
        SkipVolumeSettingDialog.show(getSupportFragmentManager(),
                skipBackwardSec,
                skipForwardSec);
    }

    /**
     * While true, the overlay hide task reposts itself every 300 ms instead of hiding.
     */
    private boolean actionBarMenuVisible;
    /**
     * Position to reopen at on the next preparePlayer. Pause and onPause set it, and completion
     * resets it to 0.
     */
    private int pausePosition = 0;

    /**
     * Replaces any running refresh timer with a non-daemon Timer that polls every 300 ms from the
     * start. The flag also resets the seek bar maximum to the player's duration. Updates are
     * posted to the main thread and skipped while there is no player or forbidUpdate is set.
     */
    private void startSeekBarTimer(boolean updateSeekbarLengthFlag) {
        if (null != seekBarTimer)
            seekBarTimer.cancel();

        seekBarTimer = new Timer(false);

        if (updateSeekbarLengthFlag) {
            seekBar.setMax(getDuration());
        }

        seekBarTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getHandler().post(new SafetyRunnable(VideoPlayerActivity.this) {
                    @Override
                    public void main() {
                        if (secureplayer == null)
                            return;
                        if (forbidUpdate) return;

                        final int pos = getCurrentPosition();
                        seekBar.setProgress(pos);
                        current.setText(convertSecToHhmmss(pos / 1000));
                    }
                });
            }
        }, 0, 300);
    }

    /**
     * One-shot timer that hides the overlay after PLAYER_OSD_HIDE_TIME_MS. While a settings dialog
     * holds actionBarMenuVisible, the same runnable reposts itself 300 ms later. It does nothing
     * while finishing.
     */
    private void startViewTimer() {
        if (isFinishing()) return;
        if (viewTimer != null) viewTimer.cancel();
        viewTimer = new Timer(false);

        viewTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getHandler().post(new SafetyRunnable(VideoPlayerActivity.this) {
                    @Override
                    public void main() {
                        if (actionBarMenuVisible) {
                            /* Try again next time */
                            getHandler().postDelayed(this, 300);
                        } else {
                            hideControlLayout();
                        }
                    }
                });
            }
        }, PLAYER_OSD_HIDE_TIME_MS);
    }

    /**
     * Stops position refresh, clears every resume point including the stored one for local files,
     * resets the controls to position 0 and closes dialogs. It then finishes with RESULT_OK one
     * second later.
     */
    private void onCompletion() {
        isCompleted = true;

        if (seekBarTimer != null) seekBarTimer.cancel();

        playStartPosition = 0;
        pausePosition = 0;

        if( isLocalFile() ){
            mLocalContentsResumePoint.store( currentMediaInfo.getUri().toString(), 0 );
        }

        if (playpauseButton != null) playpauseButton.setBackgroundResource(R.drawable.pnl_bt_play_on_off);
        enablePlaybackControls();
        seekBar.setProgress(0);
        current.setText(convertSecToHhmmss(0));

        dismissAllDialogFragments(getSupportFragmentManager());

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResultAndFinish(Activity.RESULT_OK);
            }
        }, TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Converted error code plus HTTP-style detail; a detail of 0 means none.
     */
    private static class ErrorResult {
        public final int result;
        public final int detail;

        public ErrorResult(int errorCode, int errorDetail) {
            this.result = errorCode;
            this.detail = errorDetail;
        }
    }

    /**
     * The message gets an extra paragraph and a launch button when shouldAppendWifiToolClient
     * holds. Any dismissal, including the OK button, finishes the activity with RESULT_CANCELED.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        private static final String TITLE_STRING_KEY = "title_string";
        private static final String MESSAGE_STRING_KEY = "message_string";
        private static final String ERRORCODE_STRING_KEY = "error_code_string";

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            String title = args.getString(TITLE_STRING_KEY);

            String message = args.getString(MESSAGE_STRING_KEY);
            String errorcode = args.getString(ERRORCODE_STRING_KEY);

            final boolean isNotWifiToolClient =
                    VideoPlayerActivity.shouldAppendWifiToolClient(getActivity(), errorcode);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(message);
            if( isNotWifiToolClient )
                builder.append(getActivity().getString(R.string.error_message_wifitoolclient_appending));
            View customLayout = getActivity().getLayoutInflater().inflate(R.layout.secureplayer_error_dialog, null);

            TextView errorMessage = (TextView) customLayout.findViewById(R.id.errorMessage);
            // LinkMovementMethod makes links in the appended text clickable.
            errorMessage.setMovementMethod(LinkMovementMethod.getInstance()); // WifiToolClient導線対応
            errorMessage.setText(builder);

            TextView errorCode = (TextView) customLayout.findViewById(R.id.errorcode);
            errorCode.setVisibility(View.GONE);

            AlertDialog.Builder builder1  = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setView(customLayout);

            if( isNotWifiToolClient ) {
                DialogInterface.OnClickListener startWifiToolClient = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Installation is rechecked at click time, because the app may have been
                        // removed while the dialog was open.
                        if( isApplicationPackageInstalled( getActivity(), WIFI_TOOL_CLIENT_PACKAGE ) ){
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setClassName(WIFI_TOOL_CLIENT_PACKAGE
                                    , WIFI_TOOL_CLIENT_PACKAGE + ".MainActivity");
                            startActivity(intent);
                        }
                    }
                };
                builder1
                        .setPositiveButton(R.string.start_advice_app, startWifiToolClient)
                        .setNegativeButton(R.string.no_act,null);
            } else {
                builder1.setNegativeButton(android.R.string.ok, null);
            }

            return builder1.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            if (getActivity() == null)
                return;
            ((VideoPlayerActivity)getActivity()).setResultAndFinish(Activity.RESULT_CANCELED);
        }

        public static void show(FragmentManager fragmentManager,String title ,String message,String errorCode) {

            Bundle b = new Bundle();
            b.putString(TITLE_STRING_KEY, title);

            b.putString(MESSAGE_STRING_KEY, message);
            b.putString(ERRORCODE_STRING_KEY,errorCode);

            DialogFragment dialog = new ErrorDialogFragment();

            dialog.setArguments(b);

            // The class-name tag is what dismissAllDialogFragments searches for.
            dialog.show(fragmentManager, dialog.getClass().getName());
        }

    }

    /**
     * The progress overlay is cleared first. A zero errorCode shows msgid's text (or the generic
     * text for 0) without a code; any other code is converted and shown with a code line.
     */
    protected void showErrorDialog(int errorCode, int errorDetail, int msgid) {
        dismissProgressDialog();

        String title = getResources().getString(R.string.dmp_app_name);

        String msg;
        String displayErrorCode;
        if (errorCode == HAS_NO_ERROR_CODE) {
            msg = msgid == DEFAULT_DIALOG_MSG
               ? getResources().getString(R.string.could_not_play_video_msg)
               : getResources().getString(msgid);
            displayErrorCode = null;
        } else {
            ErrorResult result = convertResultCode(errorCode, errorDetail);
            msg = getErrorMessage(result);
            displayErrorCode = String.valueOf(result.result);
        }

        ErrorDialogFragment.show(
                getSupportFragmentManager(),
                title,
                msg,
                displayErrorCode
        );
    }

    /**
     * Builds the text and a code line. For example, non-Neo 2002 with detail 404 becomes 2100, and
     * the message is the 2100 text plus "(404)", a newline, the errorcode label and "2100". With
     * detail 0 only the mapped or generic text precedes the code line.
     */
    @NonNull
    private String getErrorMessage(@NonNull ErrorResult result) {
        Integer msgid = errorMessageMap.get( result.result );
        String msg = msgid != null ? getString(msgid) : null;
        if (msg == null)
            msg = getString(R.string.could_not_play_video_msg);

        String code = "";
        if (result.detail > 0)
            code = getString( msgid ) + "(" + result.detail + ")";
        else
            code = msg;

        code = code + "\n" + getString(R.string.errorcode) + result.result;

        return code;
    }

    /**
     * The Neo mapping applies when either Neo flag was set in onCreate.
     */
    @NonNull
    private ErrorResult convertResultCode(int errorCode, int errorDetail) {
        if (isNeoDMS || isNeo2DMS)
            return convertResultCodeForNeo(errorCode, errorDetail);

        return convertResultCodeForNotNeo(errorCode, errorDetail);
    }

    // Neo用エラー処理
    @NonNull
    private ErrorResult convertResultCodeForNeo(int code, int detail) {
        if (code == 2002) {
            if (isLocalFile()) {
                code = 2900;
            } else if (detail > 0) {
                switch (detail) { // HTTPステータスごとのエラーコード
                case 403:
                    code = 2103;
                    break;
                case 404:
                    code = 2104;
                    break;
                case 500:
                    code = 2105;
                    break;
                case 503:
                    code = 2106;
                    break;
                case 511:
                    code = 2107;
                    break;
                case 512:
                    code = 2108;
                    break;
                case 513:
                    code = 2109;
                    break;
                case 515:
                    code = 2110;
                    break;
                case 521:
                    code = 2111;
                    break;
                case 522:
                    code = 2112;
                    break;
                case 701:
                    code = 2104;
                    break;
                default:
                    code = 2113;
                    break;
                }
            } else if (!isNetworkConnected()) {
                code = 2001;
            }
        } else {
            detail = 0;
        }

        return new ErrorResult(code, detail);
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    // Neo以外用エラー処理
    @NonNull
    private ErrorResult convertResultCodeForNotNeo(int code, int detail) {
        if (code == 2002) {
            if (isLocalFile()) {
                code = 2900;
            } else if (detail > 0) {
                switch (detail) {
                    case 403:
                        code = 2101;
                        break;
                    case 503:
                        code = 2102;
                        break;
                    default:
                        code = 2100;
                        break;
                }
            } else if (!isNetworkConnected()) {
                code = 2001;
            }
        } else {
            detail = 0;
        }

        return new ErrorResult(code, detail);
    }

    /**
     * Resets the play icon before showing the error, since playback has stopped.
     */
    private void showThreadErrorDialog(int errorCode, int errorDetail, int msgid) {
        if (playpauseButton != null)
            playpauseButton.setBackgroundResource(R.drawable.pnl_bt_play_on_off);

        showErrorDialog(errorCode, errorDetail, msgid);
    }

    /**
     * The header fades in if hidden. For broadcasts the footer appears only after a pause;
     * otherwise it fades in and the seek area follows setSeekBarVisibility's seekability rule.
     */
    private void showControlLayout() {
        final Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);

        if( !headerLayout.isShown() ) {
            headerLayout.startAnimation(anim);
            headerLayout.setVisibility(View.VISIBLE);
        }

        if (currentMediaInfo.isVideoBroadcast() && !restartPlayingFlag) {
            // header only
        } else {
            if( !controlLayout.isShown() ) {
                controlLayout.startAnimation(anim);
                controlLayout.setVisibility(View.VISIBLE);
            }

            setSeekBarVisibility(View.VISIBLE);
        }
    }

    /**
     * Also hides the system bars, so the overlay and bars leave together.
     */
    private void hideControlLayout() {
        final Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        if (headerLayout.isShown()) {
            headerLayout.startAnimation(anim);
            headerLayout.setVisibility(View.GONE);
        }
        if (controlLayout.isShown()) {
            controlLayout.startAnimation(anim);
            controlLayout.setVisibility(View.GONE);
        }

        showSystemUi(false);
    }

    /**
     * The progress overlay's visibility also disables the sound menu item in onPrepareOptionsMenu.
     */
    private void showProgressDialog(String message) {
        progressMessageTextView.setText(message);
        waitProgress.setVisibility(View.VISIBLE);
    }

    protected void dismissProgressDialog() {
        waitProgress.setVisibility(View.GONE);
    }

    // MediaPlayerController.OnStateChangeListener
    @Override
    public void onStateChanged(MediaPlayerController mp, int state) {
        // Any state other than 2, the value isPlaying tests, clears the progress overlay and
        // re-enables the controls disabled by performSeekTo.
        if (state != 2) { // any state other than playing
            dismissProgressDialog();
            enablePlaybackControls();
        }
    }

    // MediaPlayerController.OnFormatChangeListener
    @Override
    public void onFormatChanged(MediaPlayerController mp) {
        // Posted to the main thread. A single dual-mono stream keeps the user's chosen output, a
        // single ordinary stream is set to PRIMARY, and several streams use BOTH.
        getHandler().post(new SafetyRunnable(this) {
            @Override
            public void main() {
                setAspectRatio(getVideoAspectRatio());
                checkParentalRate();

                if (getAudioStreamCount() == 1) {
                    int outputType = isDualMono() ? mChannelOutputType : MENU_ITEM_CHANGE_SOUND_PRIMARY;
                    setAudioChannelOutputType(outputType);
                } else {
                    setAudioChannelOutputType(MENU_ITEM_CHANGE_SOUND_BOTH);
                }
            }
        });
    }

    // アスペクト比
    private void setAspectRatio(int aspectRatio) {
        currentAspectRatio = aspectRatio;
        applyAspectRatio();
    }

    /**
     * Only a changed ratio is applied, and the caption view is kept in step with the video view.
     */
    private void applyAspectRatio() {
        if (currentVideoView == null)
            return;

        if (currentVideoView.getAspectRatio() != currentAspectRatio) {
            currentVideoView.setAspectRatio(currentAspectRatio);
            if (currentCaptionView != null) {
                currentCaptionView.setAspectRatio(currentAspectRatio);
            }
        }
    }

    // 視聴レート
    private void checkParentalRate() {
        if (isFinishing() || secureplayer == null) return;
        if (!useParentalRating)
            return;
        if (parentalAge == RATING_SETTING_NO_LIMIT_20_AGE) {
            return;
        }

        int parental = getParentalRating();
        if (parental <= parentalAge) {
            return;
        }

        int currentPosition = getCurrentPosition();
        if (currentPosition >= PARENTAL_CHECK_MARGINE_MS) {
            stop();
            // toast
            Toast.makeText(this, R.string.parental_rate_error, Toast.LENGTH_LONG).show();

            finish();
            return;
        }

        //retry check
        getHandler().postDelayed(new SafetyRunnable(this) {
            @Override
            public void main() {
                checkParentalRate();
            }
        }, PARENTAL_CHECK_MARGINE_MS - currentPosition);
    }

    // MediaPlayerController.OnErrorListener#onError
    @Override
    public void onError(MediaPlayerController film, final int what, final long extra) {
        // For seekable content the failure position is captured once, while no reconnect is under
        // way. If needRetry allows, the source is reopened there, and the error is shown only if
        // every attempt fails.
        if (secureplayer != null && isSeekable()) {
            if (!isCompleted && isSeekable()
                    && reconnectStartTime == 0){

                playStartPosition = getCurrentPosition();
                isCompleted = true;
            }

            if ( needRetry( what ) ) {
                tryOpenVideo(
                        playStartPosition,
                        null,
                        new Runnable() {
                            @Override
                            public void run() {
                                showSecurePlayerError( what, extra );
                            }
                        }
                );
                return;
            }
        }
        showSecurePlayerError( what, extra );
    }

    /**
     * Reconnects only remote sources, only for codes 2002 and 2007, and only after the first frame
     * was rendered. The first retried error sets reconnectStartTime: starting at 100 s, an error
     * at 170 s is 70 s later, over the 60 s limit, so no retry.
     */
    private boolean needRetry( int error ) {
        if (currentMediaInfo == null) return false;
        if (!currentMediaInfo.isRemote()) return false;
        switch (error) {
            case 2002:
            case 2007:
                break;
            default:
                return false;
        }

        if (!alreadyRendered) return false;

        final long nowTime = SystemClock.elapsedRealtime();

        if (reconnectStartTime == 0) {
            reconnectStartTime = nowTime;
        }
        if (nowTime - reconnectStartTime > REMOTEACCESS_RECONNECT_TIMEOUT) {
            return false;
        }

        if (dmsDisconnectedTime != 0) {
            if (nowTime - dmsDisconnectedTime > REMOTEACCESS_DMS_DISCONNECT_TIMEOUT) {
                return false;
            }
        }
        return true;
    }

    /**
     * The long extra is narrowed to int and used as the error detail.
     */
    private void showSecurePlayerError(int error, long extra) {
        dismissProgressDialog();
        showThreadErrorDialog( error, (int)extra, HAS_NO_ERROR_CODE );
        enablePlaybackControls();
    }

    // MediaPlayerController.OnPlayerEventListener#onPlayerEvent
    @Override
    public void onPlayerEvent(MediaPlayerController mp, int percent, long missingUpdateStartReceiveSize) {
        switch (percent) {
        case 3:
            secureplayerLogger.add(SecureplayerLogger.Event.COMPLETED);
            onCompletion();
            break;
        case 6:
            secureplayerLogger.add(SecureplayerLogger.Event.BUFFERING);
            setMaxSeekBarDuration( getDuration() );
            showProgressDialog( getResources().getString( R.string.buffering_dialog_msg ) );
            break;
        case 4:
            showProgressDialog( getResources().getString( R.string.connecting_dialog_msg ) );
            break;
        case 1:
            secureplayerLogger.add(SecureplayerLogger.Event.OPENED);

            // A forced receive size is applied once the source is open, before playback starts.
            if (forceStartReceiveSize > 0) {
                setStartReceiveSize(forceStartReceiveSize);
            }

            seekBar.setEnabled(secureplayer.isSupportedSeek());
            // A normal open starts playback. An open after onPause stays paused with controls
            // enabled and clears the flag, so the next open starts normally.
            if (!isPauseContinuousPlaying) {
                start();
                playpauseButton.setBackgroundResource(R.drawable.pnl_bt_stop_on_off);
            } else {
                dismissProgressDialog();
                isPauseContinuousPlaying = false;
                playpauseButton.setBackgroundResource(R.drawable.pnl_bt_play_on_off);
                enablePlaybackControls();
            }
            if (controlLayout.isShown()) {
                startViewTimer();
                startSeekBarTimer(true);
            }
            break;
        case 5:
            showProgressDialog( getResources().getString( R.string.authenticating_dialog_msg ) );
            break;
        case 8:
            alreadyRendered = true;
            dismissProgressDialog();
            enablePlaybackControls();
            break;
        case 7:
            if (alreadyRendered)
                dismissProgressDialog();
            reconnectStartTime = 0;
            dmsDisconnectedTime = 0;
            hideControlLayout();
            break;
        default:
            break;
        }
    }

    /**
     * Sets the bar range to the given ms and the duration label to the same value in seconds.
     */
    private void setMaxSeekBarDuration(int duration) {
        seekBar.setMax(duration);
        this.duration.setText(convertSecToHhmmss(duration / 1000));
    }

    /**
     * Seeking needs both a known duration and time-seek support from the source.
     */
    private boolean isSeekable() {
        return totalDuration > 0 && currentMediaInfo.isSupportedTimeSeek();
    }

    /**
     * Starts only when not playing and no recording is active. Every other case, including a
     * blocked start, pauses, records pausePosition and may offer a new buffering size.
     */
    private void execPlayPause() {
        if( !isPlaying() && !audioRecordMonitoring.isRecording()){
            restartPlayingFlag = false;
            isPauseContinuousPlaying = false;
            isCompleted = false;
            start();
            playpauseButton.setBackgroundResource(R.drawable.pnl_bt_stop_on_off);

            hideControlLayout();
        } else {
            startViewTimer();
            pause();
            pausePosition = getCurrentPosition();
            playpauseButton.setBackgroundResource(R.drawable.pnl_bt_play_on_off);

            // The result is ignored; the call is made so the suggestion dialog can appear.
            isShownChangeBufferingSizeDialog();
        }
    }

    /**
     * Counts BUFFERING events in the last 120000 ms and asks SecureplayerBuffering for a new size,
     * where a negative value means none. When a size comes back it shows the dialog, calls
     * secureplayerLogger.finish(), and returns true.
     */
    private boolean isShownChangeBufferingSizeDialog() {
        final int diffrenceMs = 120000;
        int bufferCount = secureplayerLogger.countEventFromLatest(SecureplayerLogger.Event.BUFFERING, diffrenceMs);

        final int newBufferingSize = new SecureplayerBuffering(this).getChangeBufferingSize(bufferCount);
        if (newBufferingSize >= 0) {
            showChangeBufferingSizeDialog(newBufferingSize);
            secureplayerLogger.finish();

            return true;
        }

        return false;
    }

    /**
     * Accepting converts the size from KB to bytes, applies it to a live player at once,
     * broadcasts it to ChangeStartReceiveSizeReceiver and to the action name, and shows a toast.
     * Dismissal resumes playback if it is not already playing.
     */
    private void showChangeBufferingSizeDialog(final int newBufferingSize) {
        getHandler().post(new SafetyRunnable(VideoPlayerActivity.this) {
            @Override
            public void main() {

                MessageDialogFragment dialog = new MessageDialogFragment();

                dialog.setCancelable(true);
                dialog.mTitle = getString(R.string.dmp_app_name);
                dialog.mMessage = getString(R.string.change_buffering_size_dialog_msg);
                dialog.mNegative = getString(android.R.string.cancel);

                dialog.mPositiveEvent = new SafetyRunnable(VideoPlayerActivity.this) {
                    @Override
                    protected void main() {
                        forceStartReceiveSize = newBufferingSize * 1024;
                        if (null != secureplayer) {
                            secureplayer.setStartReceiveSize(forceStartReceiveSize);
                        }

                        Intent bufferingSizeIntent = new Intent(VideoPlayerActivity.this, ChangeStartReceiveSizeReceiver.class);
                        bufferingSizeIntent.putExtra(VideoPlayerActivity.NEW_BUFFERING_SIZE, newBufferingSize);
                        sendBroadcast(bufferingSizeIntent);

                        Intent secureplayerIntent = new Intent(VideoPlayerActivity.getBufferSizeChangeActionName());
                        secureplayerIntent.putExtra(VideoPlayerActivity.NEW_BUFFERING_SIZE, newBufferingSize);
                        sendBroadcast(secureplayerIntent);

                        Toast.makeText(VideoPlayerActivity.this, R.string.changed_buffering_size_toast_msg, Toast.LENGTH_SHORT).show();
                    }
                };

                dialog.mDismissEvent = new SafetyRunnable(VideoPlayerActivity.this) {
                    @Override
                    protected void main() {
                        playpauseButton.setBackgroundResource(R.drawable.pause_button);
                        if (!isPlaying()) {
                            execPlayPause();
                        }
                    }
                };

                dialog.show(getSupportFragmentManager());
            }
        });
    }

    /**
     * Built from the class name, so senders and receivers can derive it without a shared string
     * constant.
     */
    public static String getBufferSizeChangeActionName() {
        return VideoPlayerActivity.class.getName() + ".BUFFER_SIZE_CHANGE_ACTION";
    }

    /**
     * The seek bar is re-enabled only for seekable content; the buttons are always re-enabled.
     */
    private void enablePlaybackControls() {
        playpauseButtonArea.setEnabled(true);
        skipBackButtonArea.setEnabled(true);
        skipForwardButtonArea.setEnabled(true);
        seekBar.setEnabled(isSeekable());
    }

    private void disablePlaybackControls() {
        playpauseButtonArea.setEnabled(false);
        skipBackButtonArea.setEnabled(false);
        skipForwardButtonArea.setEnabled(false);
        seekBar.setEnabled(false);
    }

    /**
     * Only file: URIs count as local; a null media info or Uri gives false.
     */
    private boolean isLocalFile() {
        if (currentMediaInfo == null) return false;

        Uri uri = currentMediaInfo.getUri();
        return uri != null && "file".equals(uri.getScheme());
    }

    /**
     * Clearing the log before PLAY restarts the buffering count for each play.
     */
    private void start() {
        secureplayerLogger.clear();
        secureplayerLogger.add(SecureplayerLogger.Event.PLAY);
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        if(secureplayer != null) secureplayer.start();
    }

    private void pause() {
        secureplayerLogger.add(SecureplayerLogger.Event.PAUSE);
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        if (secureplayer != null)  {
            secureplayer.pause();
        }
    }

    private void stop() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        if (secureplayer != null) {
            secureplayer.stop();
        }
    }

    /**
     * Seeks also clear the log, so buffering caused by a seek does not count toward a new
     * buffering size.
     */
    private boolean seekTo(int positionInMs) {
        secureplayerLogger.clear();
        secureplayerLogger.add(SecureplayerLogger.Event.SEEK);
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        if (secureplayer != null) {
            return secureplayer.seekTo(positionInMs);
        }
        return false;
    }

    /**
     * Each state helper reads the player field once into a local and returns false when there is
     * no player. isStopped is the exception: it reports true without a player, which ends the wait
     * in suspendPresentation.
     */
    private boolean isPlaying() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null && secureplayer.getState() == 2;
    }

    private boolean isPaused() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null && secureplayer.getState() == 3;
    }

    private boolean isStopped() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer == null || secureplayer.getState() == 1;
    }

    /**
     * These wrappers return 0 or do nothing while no player exists, for example between onPause
     * and onResume.
     */
    private int getDuration() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null ? secureplayer.getDuration() : 0;
    }

    private int getCurrentPosition() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null ? secureplayer.getCurrentPosition() : 0;
    }

    private int getVideoAspectRatio() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null ? secureplayer.getVideoAspectRatio() : 0;
    }

    private int getAudioStreamCount() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null ? secureplayer.getAudioStreamCount() : 0;
    }

    private void setAudioStream(int index) {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        if (secureplayer != null) {
            secureplayer.setAudioStream(index);
        }
    }

    private int getCurrentAudioStream() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null ? secureplayer.getCurrentAudioStream() : 0;
    }

    private boolean isDualMono() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null && secureplayer.isDualMono();
    }

    private void setAudioChannelOutputType( int mode ) {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        if (secureplayer != null) {
            secureplayer.setAudioChannelOutputType(mode);
        }
    }

    private int getAudioChannelOutputType(){
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null ? secureplayer.getAudioChannelOutputType() : 0;
    }

    private void setStartReceiveSize(int size) {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        if (secureplayer != null) {
            secureplayer.setStartReceiveSize(size);
        }
    }

    private int getStartReceiveSize() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null ? secureplayer.getStartReceiveSize() : 0;
    }

    private int getParentalRating() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null ? secureplayer.getParentalRating() : 0;
    }

    private boolean isSupportedDualMonoBothMode(){
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        return secureplayer != null && secureplayer.isSupportedDualMonoBothMode();
    }

    /**
     * Detaches the caption listener before release and clears the field, so calling it again does
     * nothing.
     */
    private void termPlayer() {
        SecuredMediaPlayerController secureplayer = this.secureplayer;
        if (secureplayer != null) {
            secureplayer.setCaptionDataListener(null);
            secureplayer.release();
            this.secureplayer = null;
        }
    }

    @NonNull
    private ExternalDisplayHelper createExternalDisplayHelper() {
        // From API 17 the helper also gets a presentation listener; older versions use the compat
        // helper with display events only.
        return SUPPORTED_PRESENTATION
                ? ExternalDisplayHelper.create(this, displayeventListener, createPresentationEventListener())
                : ExternalDisplayHelper.createForCompat(this, displayeventListener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @NonNull
    private ExternalDisplayHelper.OnPresentationEventListener
        createPresentationEventListener() {

        // Refuses a presentation on a display other than the default one, on one without
        // FLAG_SECURE, or when CheckDisplay.hasCheckDisplay(display, 5) is true. Each refusal
        // shows a toast, finishes and returns null. Otherwise the presentation's video and caption
        // views are captured when its content is set and cleared on dismissal.
        return new ExternalDisplayHelper.OnPresentationEventListener() {
            @Override
            public Presentation onCreatePresentation(Display display) {
                // Presentation on a display other than the default one is refused.
                if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                    Toast.makeText(VideoPlayerActivity.this, R.string.protected_video_error, Toast.LENGTH_SHORT).show();
                    finish();
                    return null;
                }
                if ((display.getFlags() & Display.FLAG_SECURE) == 0) {
                    Toast.makeText(VideoPlayerActivity.this, R.string.protected_video_error, Toast.LENGTH_SHORT).show();
                    finish();
                    return null;
                }
                if (CheckDisplay.hasCheckDisplay(display, 5)) {
                    Toast.makeText(VideoPlayerActivity.this, R.string.protected_video_error, Toast.LENGTH_SHORT).show();
                    finish();
                    return null;
                }
                return new ExternalDisplayPresentation(VideoPlayerActivity.this, display) {
                    @Override
                    public void onContentChanged() {
                        super.onContentChanged();
                        externalVideoView = getVideoView();
                        externalCaptionView = getCaptionView();
                    }
                };
            }

            @Override
            public void onDismissPresentation(Presentation presentation) {
                externalVideoView = null;
                externalCaptionView = null;
            }
        };
    }

    /**
     * Empty hook, called in onCreate after the default caption view is bound.
     */
    public void initCaptionFont() {
    }

    /**
     * Requires secureplayer to exist, since the video view is initialised with it. The current
     * aspect ratio is then reapplied and a volume watcher is started.
     */
    private void resumePresentaion(SecureVideoView videoView, CaptionView captionView) {
        currentVideoView = videoView;
        currentCaptionView = captionView;
        currentVideoView.init(secureplayer);
        currentVideoView.setVisibility(View.VISIBLE);
        currentCaptionView.setVisibility(View.VISIBLE);

        applyAspectRatio();
        startWatchingVolumeControl();
    }

    /**
     * Clears and hides both views, then stops the player and blocks the calling thread, polling
     * every 100 ms until isStopped holds.
     */
    private void suspendPresentation() {
        if (currentVideoView != null) {
            currentVideoView.clear();
            currentVideoView.setVisibility(View.INVISIBLE);
            currentVideoView = null;
        }
        if (currentCaptionView != null) {
            currentCaptionView.clear();
            currentCaptionView.setVisibility(View.INVISIBLE);
            currentCaptionView = null;
        }
        stop();
        while (!isStopped()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignore) {
            }
        }
        playpauseButton.setBackgroundResource(R.drawable.pnl_bt_play_on_off);
    }

    /**
     * Routes display changes. Resuming the default or external display binds the matching view
     * pair, and either suspend releases the views and stops playback.
     */
    private ExternalDisplayHelper.OnDisplayEventListener displayeventListener = new ExternalDisplayHelper.OnDisplayEventListener() {
        @Override
        public void onResumeDefaultDisplay() {
            resumePresentaion(defaultVideoView, defaultCaptionView);
        }

        @Override
        public void onSuspendDefaultDisplay() {
            suspendPresentation();
        }

        @Override
        public void onSuspendExternalDisplay() {
            suspendPresentation();
        }

        @Override
        public void onResumeExternalDisplay() {
            resumePresentaion(externalVideoView, externalCaptionView);
        }
    };

    /**
     * Stored in the default shared preferences with a default of false, so it persists between
     * sessions.
     */
    private boolean isMuted() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(MUTE_BOOLEAN_KEY, false);
    }

    private void setMuteState(boolean state) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor pedit = pref.edit();
        pedit.putBoolean(MUTE_BOOLEAN_KEY, state);
        pedit.apply();
    }

    private void updateSpeakerMuteButton(boolean isMute) {
        if (isMute) speakerMute.setImageResource(R.drawable.pnl_bt_sound_mute_on_off);
        else speakerMute.setImageResource(R.drawable.pnl_bt_speaker_on_off);
    }

    // MediaPlayerController.OnCaptionDataListener#onCaptionData
    @Override
    public void onCaptionData(MediaPlayerController film, CaptionDrawCommands drawCmd) {
        if (currentCaptionView != null) {
            currentCaptionView.pushCaptionDrawCommands(drawCmd);
        }
    }

    // MediaPlayerController.OnCaptionDataListener#onSuperData
    @Override
    public void onSuperData(MediaPlayerController film, CaptionDrawCommands drawCmd) {
        if (currentCaptionView != null) {
            currentCaptionView.pushSuperDrawCommands(drawCmd);
        }
    }

    /**
     * Dialog to choose the skip backward/forward seconds.
     */
    public static class SkipVolumeSettingDialog extends DialogFragment {
        static final String BACKWARD_KEY = "backward";
        static final String FORWARD_KEY = "forward";

        private VideoPlayerActivity getVideoPlayerActivity() {
            return (VideoPlayerActivity) getActivity();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Lists the values of the skip-unit string array with a "秒" suffix, and preselects the
            // entries equal to the current steps, or index 0 when none match. With entries "5",
            // "10", "30" and backward 10, the backward spinner starts at index 1. Both spinners
            // share one adapter, and a selection applies immediately; there is only a back button.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.skip_volume_dialog_title);
            View customLayout = getActivity().getLayoutInflater().inflate(R.layout.skip_volume_select_dialog, null);

            final int backward = getArguments().getInt(BACKWARD_KEY);
            final int forward = getArguments().getInt(FORWARD_KEY);

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_spinner_item );

            List<String> dialogList = Arrays.asList(getActivity().getResources().getStringArray( R.array.preference_select_skip_unit_second ));
            final List<Integer> skipUnitSeconds = new ArrayList<Integer>();

            int indexBackward = 0;
            int indexForward = 0;

            for ( int i = 0; i < dialogList.size(); i ++ ) {
                String value = dialogList.get(i);
                arrayAdapter.add(value + "秒");
                // Integer.valueOf requires every array entry to be numeric, or creating the dialog
                // throws.
                skipUnitSeconds.add(Integer.valueOf(value));

                if (value.equals(String.valueOf(backward))) indexBackward = i;
                if (value.equals(String.valueOf(forward))) indexForward = i;
            }

            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner backwardSpinner = (Spinner)customLayout.findViewById(R.id.spinner_backward);
            backwardSpinner.setAdapter(arrayAdapter);
            backwardSpinner.setSelection(indexBackward);
            Spinner forwardSpinner = (Spinner)customLayout.findViewById(R.id.spinner_forward);
            forwardSpinner.setAdapter(arrayAdapter);
            forwardSpinner.setSelection(indexForward);

            backwardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int index = ((Spinner) parent).getSelectedItemPosition();
                    VideoPlayerActivity videoPlayerActivity = getVideoPlayerActivity();
                    if (videoPlayerActivity != null) videoPlayerActivity.setBackwardSkipVolume(skipUnitSeconds.get(index));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            forwardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int index = ((Spinner) parent).getSelectedItemPosition();
                    VideoPlayerActivity videoPlayerActivity = getVideoPlayerActivity();
                    if (videoPlayerActivity != null) videoPlayerActivity.setForwardSkipVolume(skipUnitSeconds.get(index));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            builder
                    .setNegativeButton(R.string.back, null);

            builder.setView(customLayout);

            return  builder.create();
        }

        public static void show(FragmentManager manager, int backward, int forward) {
            Bundle arg = new Bundle();
            arg.putInt(BACKWARD_KEY, backward);
            arg.putInt(FORWARD_KEY, forward);
            DialogFragment dialogFragment = new SkipVolumeSettingDialog();
            dialogFragment.setArguments(arg);
            dialogFragment.show(manager, SkipVolumeSettingDialog.class.getName());
        }

        /**
         * Clearing the flag lets the pending overlay hide task proceed.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            final VideoPlayerActivity videoPlayerActivity = getVideoPlayerActivity();
            if (videoPlayerActivity != null) videoPlayerActivity.actionBarMenuVisible = false;
        }

        /**
         * Removes and re-adds the spinner views found in the activity's content view.
         */
        private void clearSpinner() {
            // Looks in the activity's content view rather than the dialog's layout. If no view
            // with these ids is found there, nothing changes.
            if (getVideoPlayerActivity() == null) {
                return ;
            }
            final ViewGroup viewGroup = (ViewGroup)getVideoPlayerActivity().findViewById(android.R.id.content);
            if (viewGroup == null) {
                return ;
            }
            View spinner = viewGroup.findViewById(R.id.spinner_backward);
            if (spinner != null) {
                viewGroup.removeView(spinner);
                viewGroup.addView(spinner);
            }

            spinner = viewGroup.findViewById(R.id.spinner_forward);
            if (spinner != null) {
                viewGroup.removeView(spinner);
                viewGroup.addView(spinner);
            }
        }

        /**
         * The dialog is dismissed on any configuration change rather than rebuilt.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            dismiss();
        }
    }

    public static class ResumePlaybackDialogFragment extends DialogFragment {
        /**
         * Set by either button so onDismiss, which also runs after a button click, does not report
         * a second choice.
         */
        private boolean isDetermined = false;

        private VideoPlayerActivity getVideoPlayerActivity() {
            return (VideoPlayerActivity) getActivity();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder
                    .setTitle(R.string.dialog_title_resume_playback)
                    .setMessage(R.string.dialog_message_resume_playback)
                    .setPositiveButton(R.string.dialog_positive_resume_playback,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isDetermined = true;
                                    getVideoPlayerActivity().onResumePlaybackDialogDetermined(true);
                                }
                            }
                    )
                    .setNegativeButton(R.string.dialog_negative_resume_playback,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isDetermined = true;
                                    getVideoPlayerActivity().onResumePlaybackDialogDetermined(false);
                                }
                            }
                    );
            return  builder.create();
        }

        public static void show(FragmentManager manager) {
            DialogFragment dialogFragment = new ResumePlaybackDialogFragment();
            dialogFragment.show(manager, ResumePlaybackDialogFragment.class.getName());
        }

        @Override
        public void onPause() {
            super.onPause();
            // Leaving the activity dismisses the question. onDismiss then treats it as declined,
            // and playback starts from 0.
            dismiss();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            // Back, a touch outside or the onPause dismissal all count as declining.
            if (!isDetermined && getVideoPlayerActivity() != null) {
                getVideoPlayerActivity().onResumePlaybackDialogDetermined(false);
            }
        }
    }

    /**
     * Dialog to choose the caption to display.
     */
    public static class CaptionSelectDialogFragment extends DialogFragment {
        public static final String CAPTION_COUNT_KEY = "caption_count";
        public static final String CURRENT_CAPTION_KEY = "current_caption";

        private VideoPlayerActivity getVideoPlayerActivity() {
            return (VideoPlayerActivity) getActivity();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.player_caption_setting);
            Context context = builder.getContext();
            View customLayout = View.inflate(context, R.layout.player_caption_select_dialog, null);

            int captionCount = getArguments().getInt(CAPTION_COUNT_KEY);
            int currentCaption = getArguments().getInt(CURRENT_CAPTION_KEY);

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>( context, android.R.layout.simple_spinner_item );

            arrayAdapter.add(getString(R.string.player_caption_off));
            for (int i = 0; i < captionCount; i ++) {
                String str = getString(R.string.player_caption_on, i + 1);
                arrayAdapter.add(str);
            }
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner captionSpinner = (Spinner)customLayout.findViewById(R.id.spinner_caption);
            captionSpinner.setAdapter(arrayAdapter);
            captionSpinner.setSelection(currentCaption);
            captionSpinner.setPromptId(R.string.player_caption);

            captionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int index = ((Spinner) parent).getSelectedItemPosition();
                    VideoPlayerActivity videoPlayerActivity = getVideoPlayerActivity();
                    if (videoPlayerActivity != null) videoPlayerActivity.setCurrentCaption(index);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            builder
                    .setNegativeButton(R.string.back, null);

            builder.setView(customLayout);

            return  builder.create();
        }

        public static void show(FragmentManager manager, int captionCount, int currentCaption) {
            Bundle arg = new Bundle();
            arg.putInt(CAPTION_COUNT_KEY, captionCount);
            arg.putInt(CURRENT_CAPTION_KEY, currentCaption);
            DialogFragment dialogFragment = new CaptionSelectDialogFragment();
            dialogFragment.setArguments(arg);
            dialogFragment.show(manager, CaptionSelectDialogFragment.class.getName());
        }
    }
}
