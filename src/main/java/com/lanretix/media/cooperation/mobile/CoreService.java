package com.lanretix.media.cooperation.mobile;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.webkit.WebView;
import com.lanretix.media.cooperation.mobile.proto.Key;
import com.lanretix.media.cooperation.mobile.protocol.KddimoteSender;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class CoreService extends Service implements ConnectionManager {
    private static final String LOG_TAG = "MobileCoreService";

    private static final boolean INVALID_WiFi_AUTO = false;
    private static final int INVALID_PORT = -1;

    /**
     * The actions that start with a dot are suffixes. They are meant to be joined to a package
     * name before use.
     */
    protected static final String RES_MESSENGER = ForGooglePlayTools.CP_PACKAGE_NAME + ".RES_MESSENGER";
    private static final String ACTION_REQ_CONNECT_STATUS = ConnectPlayPackageInfo.getPackageName() + ".ACTION_REQ_CONNECT_STATUS";
    public static final String ACTION_RES_CONNECT_STATUS = ConnectPlayPackageInfo.getPackageName() + ".ACTION_RES_CONNECT_STATUS";
    private static final String ACTION_KEYEVENT = ".ACTION_KEYEVENT";
    private static final String ACTION_TOUCHEVENT = ".ACTION_TOUCHEVENT";
    private static final String ACTION_MOUSEEVENT = ".ACTION_MOUSEEVENT";
    private static final String ACTION_MOUSEWHEEL = ".ACTION_MOUSEWHEEL";
    private static final String ACTION_SENDTEXT = ".ACTION_SENDTEXT";
    private static final String ACTION_REQ_SETTING_START = ".ACTION_REQ_SETTING_START";
    private static final String ACTION_REQ_SHOW_TERMS_OF_USE = ".ACTION_REQ_SHOW_TERMS_OF_USE";
    private static final String ACTION_REQ_AUTO_WIFI_SETTING = ".ACTION_REQ_AUTO_WIFI_SETTING";
    private static final String ACTION_REQ_GET_NO_OPERATION_TIMER_VALUE = ".ACTION_REQ_GET_NO_OPERATION_TIMER_VALUE";
    private static final String ACTION_REQ_SET_NO_OPERATION_TIMER_VALUE = ".ACTION_REQ_SET_NO_OPERATION_TIMER_VALUE";
    private static final String ACTION_RES_NO_OPERATION_TIMER_VALUE = ".ACTION_RES_NO_OPERATION_TIMER_VALUE";
    private static final String ACTION_REQ_POWER_STATUS = ".ACTION_REQ_POWER_STATUS";
    private static final String ACTION_RES_POWER_STATUS = ".ACTION_RES_POWER_STATUS";
    private static final String ACTION_REQ_STB_POWER_CONTROL = ".ACTION_REQ_STB_POWER_CONTROL";
    private static final String ACTION_REQ_OPERATOR_ID = ".ACTION_REQ_OPERATOR_ID";
    private static final String ACTION_RES_OPERATOR_ID = ".ACTION_RES_OPERATOR_ID";
    public static final String ACTION_TCP_CONNECT_TIMEUP = ".ACTION_TCP_CONNECT_TIMEUP";
    private static final String ACTION_TCP_DISCONNECT = ".ACTION_TCP_DISCONNECT";
    private static final String GET_STB_NAME = ".ACTION_INTENT_GET_STB_NAME";
    public static final String ACTION_SEND_INTENT = ".ACTION_SEND_INTENT";
    public static final String ACTION_STATUS_KDDI = "KDDI_action";
    public static final String STR_KICKREMOCON_SMART_TV_CAST_MODE = "SMART_TV_CAST_MODE";
    public static final String STR_KICKREMOCON_TRACK_PAD_MODE = "TRACK_PAD_MODE";
    private static final String KDDI_ApiStatus = "KDDI_ApiStatus";
    private static final String KDDI_NO_OPE_TIMER_KIND = "KDDI_NoOpeTimerValue";
    private static final String KDDI_ApiStatus_OK = "OK";
    private static final String KDDI_ApiStatus_APIERROR = "APIERROR";
    private static final String KDDI_ApiStatus_COMPETITIVE = "COMPETITIVE";
    private static final String KDDI_NO_OPE_TIMER_KIND_10MINUTE = "TIMER_10MINUTE";
    private static final String KDDI_NO_OPE_TIMER_KIND_30MINUTE = "TIMER_30MINUTE";
    private static final String KDDI_NO_OPE_TIMER_KIND_1HOUR = "TIMER_1HOUR";
    private static final String KDDI_NO_OPE_TIMER_KIND_2HOUR = "TIMER_2HOUR";
    private static final String KDDI_NO_OPE_TIMER_KIND_3HOUR = "TIMER_3HOUR";
    private static final String KDDI_NO_OPE_TIMER_KIND_UNLIMITED = "TIMER_UNLIMITED";
    /**
     * Values are in seconds, for example TIMER_2HOUR gives 2 * 60 * 60 = 7200. UNLIMITED maps to
     * 0, so code reading this map must treat 0 as "no timeout" and not as "expire now". An unknown
     * kind string gets null from get(), not a default.
     */
    static final Map<String, Integer> mNoOpeTimerMap = new HashMap<String, Integer>() {{
        put(KDDI_NO_OPE_TIMER_KIND_10MINUTE, 10 * 60);
        put(KDDI_NO_OPE_TIMER_KIND_30MINUTE, 30 * 60);
        put(KDDI_NO_OPE_TIMER_KIND_1HOUR, 1 * 60 * 60);
        put(KDDI_NO_OPE_TIMER_KIND_2HOUR, 2 * 60 * 60);
        put(KDDI_NO_OPE_TIMER_KIND_3HOUR, 3 * 60 * 60);
        put(KDDI_NO_OPE_TIMER_KIND_UNLIMITED, 0);
    }};
    private static final String NO_OPE_TIMER_VALUE = "NoOpeTimerValue";
    private static final String SHARED_PREF_NO_OPE_TIMER = "NoOpeTimerPrefs";

    private static final String KDDI_REMOTE_INTENT_STARTSERVICE = "startService";
    public static final String KDDI_REMOTE_INTENT_STARTACTIVITY = "startActivity";
    private static final String KDDI_REMOTE_INTENT_SENDBROADCAST = "sendBroadCast";

    public static final String KDDI_RemoteIntentAppId = "KDDI_RemoteIntentAppliId";
    public static final String KDDI_RemoteIntentAppIdLocal = "KDDI_RemoteIntentAppIdLocal";
    public static final String KDDI_RemoteIntentAction = "KDDI_RemoteIntentAction";
    public static final String KDDI_RemoteIntentPackage = "KDDI_RemoteIntentPackage";
    public static final String KDDI_RemoteIntentCategory = "KDDI_RemoteIntentCategory";
    public static final String KDDI_RemoteIntentClassPath = "KDDI_RemoteIntentClassPath";
    public static final String KDDI_RemoteIntentUri = "KDDI_RemoteIntentUri";
    public static final String KDDI_RemoteIntentType = "KDDI_RemoteIntentType";
    public static final String KDDI_RemoteIntentIntentKind = "KDDI_RemoteIntentIntentKind";
    public static final String KDDI_RemoteIntentCaptureData = "KDDI_RemoteIntentCaptureData";
    public static final String KDDI_RemoteIntentflag = "KDDI_RemoteIntentflag";
    public static final String KDDI_RemoteIntentAnimation = "KDDI_RemoteIntentAnimation";
    public static final String KDDI_SourcePackage = "KDDI_SourcePackage";
    public static final String KDDI_RemoteIntentRotation = "KDDI_RemoteIntentRotation";
    public static final String KDDI_RemoteIntentCheckSkipFlag = "KDDI_RemoteIntentCheckSkipFlag";
    public static final String KDDI_RemoteIntentKickRemoCon = "KDDI_RemoteIntentKickRemoCon";

    /**
     * These are single-bit flags so one device value can carry several of them. The
     * isConnectDevice checks test bits with & and do not compare for equality.
     */
    public static final int DEVICE_SEARCH_FILTER_STVB = 1; //0x01:STVB
    public static final int DEVICE_SEARCH_FILTER_NEO  = 2; //0x02:NEO(1stモデル)
    public static final int DEVICE_SEARCH_FILTER_NEO2  = 4; //0x04:NEO2(2ndモデル)
    public static final int DEVICE_SEARCH_FILTER_SAKU  = 8; //0x08:SAKU

    private static final int MAX_FILE_NUM = 101;
    private static final int PERIODIC_INTERVAL_MINUTE = 30;

    public static final String CONNECTION_DISPLAYNAME = "KDDI_DisplayName";
    public static final String CONNECTION_DEVICETYPE = "KDDI_DeviceType";
    public static final String CONNECTION_DISPLAY_RESOLUTION_X = "KDDI_DisplayResolution_X";
    public static final String CONNECTION_DISPLAY_RESOLUTION_Y = "KDDI_DisplayResolution_Y";
    public static final String CONNECTION_PROTOCOL_VERSION = "KDDI_ProtocolVersion";
    public static final String CONNECTION_STATUS_COOPERATION = "KDDI_CooperationState";
    public static final String CONNECTION_STATUS_CONNECTING = "CONNECTING";
    public static final String CONNECTION_STATUS_ERROR_WIFI_NO_CONNECTION = "ERROR_WIFI_NO_CONNECTION";
    public static final String CONNECTION_STATUS_ERROR_DEVICE_NOT_FOUND = "ERROR_DEVICE_NOT_FOUND";
    public static final String CONNECTION_STATUS_ERROR_NO_USER_PERMISSION = "ERROR_NO_USER_PERMISSION";
    public static final String CONNECTION_STATUS_ERROR_USER_CANCEL = "ERROR_USER_CANCEL";
    public static final String CONNECTION_STATUS_ERROR_OVER_CONNECTION = "ERROR_OVER_CONNECTION";
    public static final String CONNECTION_STATUS_ERROR_OTHER_REASON = "ERROR_OTHER_REASON";

    private enum State {
        IDLE,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DEVICE_FINDER;
    }
    /**
     * Table of which State may follow which. State changes are meant to be checked against it.
     */
    private static final Map<State, Set<State>> ALLOWED_TRANSITION = allowedTransitions();

    private KddimoteSender kddimoteSender;

    private static final int MY_PROTOCOL_VERSION_FOR_STVB = 5;
    private static final int MY_PROTOCOL_VERSION_FOR_NEO = 3;
    private static Socket mExpSocket = null;

    private static DataInputStream m_Dis = null;
    private static DataOutputStream m_Dos = null;

    private static final String DEVICE_NAME_TAG = "DeviceName";
    private static final String DEVICE_DEVICE_TYPE_TAG = "DeviceType";
    private static final String DEVICE_DOMAIN_NAME_TAG = "DomainName";
    private static final String DEVICE_IP_TAG = "DeviceIp";
    private static final String DEVICE_PORT_TAG = "DevicePort";
    private static final String DEVICE_MAC_TAG = "DeviceMacAddress";

    /**
     * Stored in preferences when no device has been saved. The "no#" prefix keeps these apart from
     * real names, addresses and types.
     */
    private static final String INVALID_TARGET = "no#target";
    private static final String INVALID_DEVICE_TYPE = "no#devidetype";
    private static final String INVALID_DOMAIN_NAME = "no#domainname";
    private static final String INVALID_IP = "no#ip";
    private static final String INVALID_MAC = "no#mac";

    private static RemoteDevice mTarget = null;
    private static Socket sendSocket = null;

    String mFromIntentPackageName;

    private static final String LAST_CONNECTED_DEVICE_TAG = "LastConnectedDevice";
    /**
     * The valid TCP port range is 0 to 65535. INVALID_PORT of -1 lies outside it on purpose, so it
     * cannot be confused with a real port.
     */
    private static final int MIN_PORT = 0x00;
    private static final int MAX_PORT = 0xFFFF;
    private static final String SHARED_PREF_NAME = "CoreServicePrefs";
    static final String SHARED_PREF_WiFi_AUTO = "WiFiPrefs";
    static final String DEVICE_SEARCH_FILTER = "KDDI_DeviceSearchFilter";
    static final String WiFi_AUTO_TAG = "WiFiAuto";
    private static final String WEB_DATA_DIR_NAME = "connect_play";

    /**
     * With 3 attempts, the 1 second delay and a 10 second socket timeout, a failed connect can
     * take about 3 * 10 + 2 * 1 = 32 seconds.
     */
    private static final int MAX_CONNECTION_ATTEMPTS = 3;
    /**
     * These are int milliseconds, 10000 and 5000, the unit that Socket connect timeouts take.
     */
    private static final int SOCKET_CREATION_TIMEOUT_MS = (int)TimeUnit.SECONDS.toMillis(10);
    private static final long RECONNECTION_DELAY_MS = TimeUnit.SECONDS.toMillis(1);
    public static final int CONNECT_TIMEOUT = (int)TimeUnit.SECONDS.toMillis(5);

    private static final int PARAM_MODEL_EXCEPTION              = 99;
    private static final int PARAM_MODEL_OBJECT_ID              = 50;
    private static final int PARAM_MODEL_INT                    = 6;
    private static final int PARAM_MODEL_STRING                 = 16;
    private static final int COM_MODE_INTENT                    = 0;
    private static final int COM_MODE_EXPAPI                    = 1;
    private static final int COM_MODE_REQUEST_CONNECT_ID        = 1;
    public static final int COM_MODE_NOTIFY_CONNECT_MODE        = 2;
    private static final int COM_MODE_KEEP_ALIVE                = 9;
    private static final int EXPAPI_PACKMODE_CALL               = 0;
    private static final int EXPAPI_PACKMODE_END                = 99;
    private static int mConnectId = 0;
    private static InetAddress mSTBInetAddress = null;
    private static int mDeviceWidth  = 0;
    private static int mDeviceHeight = 0;

    static final int EXP_ERROR_FATAL_MOBILE_EXCEPTION           = 1000;
    static final int EXP_ERROR_STB_FATAL_EXCEPTION              = 999;
    static final int EXPAPI_REGIST_AUID_START                   = 1;
    static final int EXPAPI_REGIST_AUID_EXEC                    = 2;
    static final int EXPAPI_LOCK_TIMER_RESET                    = 3;
    static final int EXPAPI_LOCK_RESULT_OK                      = 0;
    static final int EXPAPI_LOCK_RESULT_NG                      = 1;
    private static final int EXPAPI_LOCK_TIMER                  = (int)TimeUnit.SECONDS.toMillis(10);
    /**
     * 5 minutes is 300000 ms, which still fits in an int.
     */
    private static final int AUID_LOCK_TIMER                    = (int)TimeUnit.MINUTES.toMillis(5);
    static final int PARAM_EXCEPTION_CONFLICT                   = 100;
    private static final String EXPAPI_CLASS_MOBILE_POWERMANAGER  = "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager";
    private static final String EXPAPI_CLASS_STB_CONFIG  = "com.zennolor.avc.stbnwbu.nxstb.config.StbConfig";

    private ConnectionManager.ConnectionListener connectionListener;
    private ConnectionManager.ExpAPIConnectionListener m_expAPIConnectionListener;

    public static boolean isShowDeviceFinder = false;

    static Handler handler;

    public DecodeDataInputStream m_expAPIDis = null;
    public DataOutputStream m_expAPIDos;
    private String m_myPackName;
    volatile ExpApiService mExpApiService;
    private ConnectionTask connectionTask = null;
    private ExpAPIConnectionTask m_expAPIConnectionTask = null;
    private boolean mIsHandleExpApiClosePost = false;
    private Handler mMainThreadHandler;
    private static AlarmManager mAlarmManager = null;
    private static PendingIntent mTcpTimeUpIntent = null;
    private static PowerManager.WakeLock mWakeLock = null;
    private static IntentExpAPIPCall mIntentExpAPIPCall = null;
    public static boolean m_isExpSocketOpen = false;
    public static boolean m_isExpLockRequest = false;
    public static boolean m_isConnecting = false;
    private static final long AM_CHECK_INTERVAL = TimeUnit.MINUTES.toMillis(1);
    private long AMCheckTimestamp = 0;
    public static boolean mIsConnectProcessing = false;

    private static String mOperatorId = null;
    private static String mOperatorSubId = null;

    /**
     * The protocol version starts at 2 until a connected device sets it. STVB and NEO report their
     * own versions through the constants above.
     */
    private static int sFixedProtocolVersion = 2;
    private static String sConnectedDeviceType = "";

    private static final Key.Code[] STVB_INVALID_KEYS = {
            Key.Code.KEYCODE_SERVICE_VOD_NEO,
            Key.Code.KEYCODE_FAVORITE,
            Key.Code.KEYCODE_SERVICE_START,
            Key.Code.KEYCODE_SUB_MENU,
            Key.Code.KEYCODE_TV_CONTENTS_MENU,
            Key.Code.KEYCODE_LAST_CHANNEL,
            Key.Code.KEYCODE_YOUTUBE,
            Key.Code.KEYCODE_SERVICE_INTERNET,
            Key.Code.KEYCODE_RESERVATION_LIST,
            Key.Code.KEYCODE_HELP,
            Key.Code.KEYCODE_TIME_SHIFT,
    };
    private static final Key.Code[] NEO_INVALID_KEYS = {
            Key.Code.KEYCODE_SERVICE_VOD,
            Key.Code.KEYCODE_MENU,
            Key.Code.KEYCODE_STB_CALENDAR
    };

    /**
     * This is the same array object as NEO_INVALID_KEYS, so a change made through either name is
     * seen through both.
     */
    private static final Key.Code[] NEO2_INVALID_KEYS = NEO_INVALID_KEYS;

    public static final String DEVICE_TYPE_NEO = "com.lanretix.media.cooperation.smarttvbox2";
    public static final String DEVICE_TYPE_SMART_TV_BOX = "com.lanretix.stb.smartTVbox";
    public static final String DEVICE_TYPE_STB_LITE = "com.lanretix.stb.smartTVstick";
    public static final String DEVICE_TYPE_NEO2 = "com.lanretix.media.cooperation.smarttvbox3";
    public static final String DEVICE_TYPE_SAKU = "com.jcom.media.cooperation.jcomlinkxa401";

    public static final String APP_PACKAGENAME_VIDEOPASS = "com.lanretix.android.videopass";
    public static final String APP_PACKAGENAME_UTAPASS = "com.lanretix.android.UtaPass";
    public static final String APP_PACKAGENAME_SMART_TV_CAST_LITE = "com.lanretix.cable.smarttvcastlite";

    private class IntentExpAPIPCall extends Thread{

        private final String action;
        private final String appPackName;

        IntentExpAPIPCall(String action,String appPackName){
            this.action = action;
            this.appPackName = appPackName;
        }

        @Override
        public void run() {
            super.run();
            // Request actions arrive prefixed with the package name, so the bare suffix constants
            // never match alone. An action that matches none of the branches ends the thread
            // without doing anything.
            if(action.equals(m_myPackName + ACTION_REQ_OPERATOR_ID)){
                expAPIGetOperatorId(action,appPackName);
            }
            else if(action.equals(m_myPackName + ACTION_REQ_POWER_STATUS)){
                expAPIPowerStatus(action,appPackName);
            }
            else if (action.equals(m_myPackName + ACTION_REQ_STB_POWER_CONTROL)){
                expAPIStbPowerControl(action,appPackName);
            }
        }
    }

    /**
     * These fields are static, so creating a service instance clears the target and socket that an
     * earlier instance left behind. m_expAPIDis and m_expAPIDos are per instance and start null.
     */
    public CoreService() {
        mTarget = null;
        sendSocket = null;
        m_expAPIDis = null;
        m_expAPIDos = null;
    }

    private static int getConnectId() {
        return mConnectId;
    }

    protected static InetAddress getSTBInetAddress() {
        return mSTBInetAddress;
    }

    private static void setSTBInetAddress(InetAddress inetAddress) {
        mSTBInetAddress = inetAddress;
    }

    public ArrayList<Intent> intentList = new ArrayList<>();

    public RemoteDevice queRemoteDevice;

    /**
     * False when no target is set. A target whose flags also hold other bits still counts as STVB.
     */
    public static boolean isConnectDeviceSTVB() {
        return mTarget != null &&
                ((mTarget.getConnectDevice() & DEVICE_SEARCH_FILTER_STVB) != 0);
    }

    /**
     * True if any of the NEO, NEO2 or SAKU bits is set. A target can pass both this check and
     * isConnectDeviceSTVB when its flags mix device bits.
     */
    public static boolean isConnectDeviceNEOOrSAKU(){
        return mTarget != null && ((mTarget.getConnectDevice()&DEVICE_SEARCH_FILTER_NEO) != 0 ||
                (mTarget.getConnectDevice()&DEVICE_SEARCH_FILTER_NEO2) != 0 ||
                (mTarget.getConnectDevice()&DEVICE_SEARCH_FILTER_SAKU) != 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android 8 on, a service started in the foreground must call startForeground quickly
        // or the system stops it. The notification id must not be 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper helper = new NotificationHelper(this);
            Notification notification = helper.generateNotification();
            startForeground(1, notification);
        }

        // The suffix has to be set before any WebView is created in this process, otherwise the
        // call throws. It keeps this app's WebView data in its own directory.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WebView.setDataDirectorySuffix(WEB_DATA_DIR_NAME);
        }

        StbLog.i(LOG_TAG, "app version=2.0.0.0GP");
        // The static handler is replaced on every onCreate and dispatches through
        // ConnectionRequestCallback on the creating thread.
        handler = new Handler(new ConnectionRequestCallback());
        mMainThreadHandler = new Handler(Looper.getMainLooper());

        loadConfig();

        // stopSelf() only asks for the stop. onCreate still runs to the end, so the check below
        // runs even when init has failed.
        if (!KSLWrapper.init(this)) {
            stopSelf();
        }

        // When the au Market build of the app is installed, this copy stops itself, so only one
        // copy keeps running.
        if(ForGooglePlayTools.isExistConnectPlayForAuMarket(getPackageManager())){
            StbLog.w(LOG_TAG,"onCreate() Stop ConnectPlay For GooglePlay");
            stopSelf();
        }
    }

    public static String getFileCreateTime(){
        Calendar calendar = Calendar.getInstance();
        // The pattern gives 14 fixed-width digits, so the strings sort in the same order as the
        // times. HH is the 24-hour clock, and the device default time zone applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPANESE);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static boolean isSdMounted(){
        // Only MEDIA_MOUNTED counts. A read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isConnected() {
        // Reads the static socket shared by all instances. isConnected() stays true after a socket
        // that once connected is closed, so this does not detect a peer that has gone away.
        return null != sendSocket && sendSocket.isConnected();
    }

    // Records the current time and reports whether at least AM_CHECK_INTERVAL passed since the previous call.
    private boolean shouldCheckAM() {
        long previousTimestamp = AMCheckTimestamp;
        AMCheckTimestamp = System.currentTimeMillis();
        // abs() lets a backwards clock change also count as elapsed time, so a clock set back by
        // an hour triggers a check at once instead of waiting an hour.
        return Math.abs(AMCheckTimestamp - previousTimestamp) >= AM_CHECK_INTERVAL;
    }
}
