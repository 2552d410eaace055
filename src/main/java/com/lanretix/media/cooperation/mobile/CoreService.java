/*
 * Runs a long-lived Android service that links this phone to a set-top device over TCP. It answers
 * connection-status requests from other apps and forwards key, pointer, touch, text and
 * remote-intent requests through a sender object, packing intent extras into protobuf
 * RemoteIntentHashData entries. It also opens a second, locked socket for extended API calls,
 * which invoke methods on the device and decode typed replies. Intents enter through
 * onStartCommand, while connection steps become Request messages run by ConnectionRequestCallback,
 * a state machine limited by ALLOWED_TRANSITION. ConnectionTask and ExpAPIConnectionTask build
 * sockets on executor threads and post results to the main looper; most link state lives in static
 * fields shared by all of these.
 */
package com.lanretix.media.cooperation.mobile;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.text.TextUtils;
import android.webkit.WebView;
import com.google.protobuf.ByteString;
import com.lanretix.media.cooperation.mobile.proto.Key;
import com.lanretix.media.cooperation.mobile.proto.Messages;
import com.lanretix.media.cooperation.mobile.protocol.ICommandSender;
import com.lanretix.media.cooperation.mobile.protocol.KddimoteSender;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Each ConnectionManager call, and most internal requests, becomes a Request message handled by
 * ConnectionRequestCallback through handler, while the intent-facing paths in onStartCommand read
 * the static link fields directly to decide whether a connection is up.
 */
public final class CoreService extends Service implements ConnectionManager {
    private static final String LOG_TAG = "MobileCoreService";

    private static final boolean INVALID_WiFi_AUTO = false;
    /**
     * Matches the -1 that loadRemoteDevice reads when no port was stored; isPortValid rejects it,
     * so a device saved without a port never loads.
     */
    private static final int INVALID_PORT = -1;

    /**
     * Extra key under which the registration method near the end hands the client's Messenger to
     * its activity.
     */
    protected static final String RES_MESSENGER = ForGooglePlayTools.CP_PACKAGE_NAME + ".RES_MESSENGER";
    /**
     * Unlike the suffix constants below, this action carries its full package prefix and is
     * compared with the incoming action as is; the reply action on the next line is built the same
     * way.
     */
    private static final String ACTION_REQ_CONNECT_STATUS = ConnectPlayPackageInfo.getPackageName() + ".ACTION_REQ_CONNECT_STATUS";
    public static final String ACTION_RES_CONNECT_STATUS = ConnectPlayPackageInfo.getPackageName() + ".ACTION_RES_CONNECT_STATUS";
    /**
     * Action suffixes from here on are appended to m_myPackName before comparison, so a client
     * sends this package's name followed by, for example, .ACTION_KEYEVENT; onStartCommand and the
     * intent conversion method compare against literal copies of these suffixes, which must change
     * together.
     */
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
    /**
     * Action of the alarm broadcast that tcpDisconnectTimerStart schedules; the matching branch in
     * onStartCommand queues TCP_DISCONNECTION.
     */
    public static final String ACTION_TCP_CONNECT_TIMEUP = ".ACTION_TCP_CONNECT_TIMEUP";
    /**
     * Broadcast by responseDisconnect when a request arrives with no link, and by cleanupSocket
     * after a live link is torn down.
     */
    private static final String ACTION_TCP_DISCONNECT = ".ACTION_TCP_DISCONNECT";
    /**
     * Appended to a device type string to form the name-query action sent to the device; the
     * answer returns to onStartCommand under the full type-prefixed action.
     */
    private static final String GET_STB_NAME = ".ACTION_INTENT_GET_STB_NAME";
    public static final String ACTION_SEND_INTENT = ".ACTION_SEND_INTENT";
    public static final String ACTION_STATUS_KDDI = "KDDI_action";
    public static final String STR_KICKREMOCON_SMART_TV_CAST_MODE = "SMART_TV_CAST_MODE";
    public static final String STR_KICKREMOCON_TRACK_PAD_MODE = "TRACK_PAD_MODE";
    /**
     * Result extra of the timer, operator ID and power status replies; the three values below are
     * OK, APIERROR and COMPETITIVE, the last sent when the extended API lock is held elsewhere
     * (exception type 100).
     */
    private static final String KDDI_ApiStatus = "KDDI_ApiStatus";
    private static final String KDDI_NO_OPE_TIMER_KIND = "KDDI_NoOpeTimerValue";
    private static final String KDDI_ApiStatus_OK = "OK";
    private static final String KDDI_ApiStatus_APIERROR = "APIERROR";
    private static final String KDDI_ApiStatus_COMPETITIVE = "COMPETITIVE";
    /**
     * Timer kinds a client may send; noOpeTimerSet accepts only these six strings because it looks
     * them up in mNoOpeTimerMap.
     */
    private static final String KDDI_NO_OPE_TIMER_KIND_10MINUTE = "TIMER_10MINUTE";
    private static final String KDDI_NO_OPE_TIMER_KIND_30MINUTE = "TIMER_30MINUTE";
    private static final String KDDI_NO_OPE_TIMER_KIND_1HOUR = "TIMER_1HOUR";
    private static final String KDDI_NO_OPE_TIMER_KIND_2HOUR = "TIMER_2HOUR";
    private static final String KDDI_NO_OPE_TIMER_KIND_3HOUR = "TIMER_3HOUR";
    private static final String KDDI_NO_OPE_TIMER_KIND_UNLIMITED = "TIMER_UNLIMITED";
    /**
     * Maps a timer kind to seconds of inactivity before the link is dropped, e.g. TIMER_2HOUR
     * gives 2 * 60 * 60 = 7200; the 0 for TIMER_UNLIMITED tells tcpDisconnectTimerStart to set no
     * alarm at all.
     */
    static final Map<String, Integer> mNoOpeTimerMap = new HashMap<String, Integer>() {{
        put(KDDI_NO_OPE_TIMER_KIND_10MINUTE, 10 * 60);
        put(KDDI_NO_OPE_TIMER_KIND_30MINUTE, 30 * 60);
        put(KDDI_NO_OPE_TIMER_KIND_1HOUR, 1 * 60 * 60);
        put(KDDI_NO_OPE_TIMER_KIND_2HOUR, 2 * 60 * 60);
        put(KDDI_NO_OPE_TIMER_KIND_3HOUR, 3 * 60 * 60);
        put(KDDI_NO_OPE_TIMER_KIND_UNLIMITED, 0);
    }};
    /**
     * The chosen kind string, not its seconds, is stored under this key in the NoOpeTimerPrefs
     * file; getTcpTimerKind falls back to TIMER_1HOUR when nothing is stored.
     */
    private static final String NO_OPE_TIMER_VALUE = "NoOpeTimerValue";
    private static final String SHARED_PREF_NO_OPE_TIMER = "NoOpeTimerPrefs";

    /**
     * Values of the intent-kind extra; the intent conversion method maps them to
     * RemoteIntent.StartType STARTSERVICE, STARTACTIVITY and SENDBROADCAST and ignores any other
     * value.
     */
    private static final String KDDI_REMOTE_INTENT_STARTSERVICE = "startService";
    public static final String KDDI_REMOTE_INTENT_STARTACTIVITY = "startActivity";
    private static final String KDDI_REMOTE_INTENT_SENDBROADCAST = "sendBroadCast";

    /**
     * Extra keys of a remote-intent request; the conversion reads package, class path, action,
     * category, URI, type and flag from them, and also forwards every extra of the intent, these
     * included, as name/value entries.
     */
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
     * Bit flags for the device search filter and for RemoteDevice.getConnectDevice(); a filter may
     * combine them, e.g. 6 = 2 | 4 selects the two middle kinds. The same four values pick the
     * preference key suffix in getConnectDeviceSuffix.
     */
    public static final int DEVICE_SEARCH_FILTER_STVB = 1; //0x01:STVB
    public static final int DEVICE_SEARCH_FILTER_NEO  = 2; //0x02:NEO(1stモデル)
    public static final int DEVICE_SEARCH_FILTER_NEO2  = 4; //0x04:NEO2(2ndモデル)
    public static final int DEVICE_SEARCH_FILTER_SAKU  = 8; //0x08:SAKU

    private static final int MAX_FILE_NUM = 101;
    private static final int PERIODIC_INTERVAL_MINUTE = 30;

    /**
     * Extra keys and state values of the connection-status reply; CONNECTING is what the service
     * sends once a link is up, not only while one is being built.
     */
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

    /**
     * States of ConnectionRequestCallback; only the moves listed in ALLOWED_TRANSITION are taken,
     * and changeState refuses any other.
     */
    private enum State {
        IDLE,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DEVICE_FINDER;
    }
    /**
     * Built once during class initialisation; allowedTransitions throws if any State lacks an
     * entry, so a state added without a row fails as soon as the class loads.
     */
    private static final Map<State, Set<State>> ALLOWED_TRANSITION = allowedTransitions();

    /**
     * Set from a successful ConnectionResult in handleConnected and cleared in cleanupSocket;
     * onStartCommand treats a non-null sender as a usable link and answers with
     * ACTION_TCP_DISCONNECT otherwise.
     */
    private KddimoteSender kddimoteSender;

    /**
     * Highest protocol versions this side offers per device kind; buildSocket offers 5 for filter
     * bit 1, 3 for bits 2, 4 and 8, and 1 otherwise, then keeps the lower of its own and the
     * device's value.
     */
    private static final int MY_PROTOCOL_VERSION_FOR_STVB = 5;
    private static final int MY_PROTOCOL_VERSION_FOR_NEO = 3;
    /**
     * Socket of the extended API session; written by ExpAPIConnectionTask on its worker thread or
     * by expLockProc, and cleared by handleExpApiClose or expUnLockProc.
     */
    private static Socket mExpSocket = null;

    /**
     * Handshake streams over the main socket, created in ConnectionTask.buildSocket and closed in
     * cleanupSocket or after a failed handshake.
     */
    private static DataInputStream m_Dis = null;
    private static DataOutputStream m_Dos = null;

    /**
     * Preference key prefixes; storeRemoteDevice and loadRemoteDevice append a per-device suffix,
     * e.g. DeviceIp plus Neo2 for flag 4, so up to four saved devices live side by side.
     */
    private static final String DEVICE_NAME_TAG = "DeviceName";
    private static final String DEVICE_DEVICE_TYPE_TAG = "DeviceType";
    private static final String DEVICE_DOMAIN_NAME_TAG = "DomainName";
    private static final String DEVICE_IP_TAG = "DeviceIp";
    private static final String DEVICE_PORT_TAG = "DevicePort";
    private static final String DEVICE_MAC_TAG = "DeviceMacAddress";

    /**
     * Defaults returned for missing keys; isConfigValid rejects any field still equal to its
     * default, so a partly saved device is never loaded.
     */
    private static final String INVALID_TARGET = "no#target";
    private static final String INVALID_DEVICE_TYPE = "no#devidetype";
    private static final String INVALID_DOMAIN_NAME = "no#domainname";
    private static final String INVALID_IP = "no#ip";
    private static final String INVALID_MAC = "no#mac";

    /**
     * Current target device, shared by every instance and the static helpers; set only through
     * handleSetTarget or handleReconnect and cleared by cleanupSocket and the constructor.
     */
    private static RemoteDevice mTarget = null;
    /**
     * Main socket of the live link; ConnectionRequestCallback treats non-null as connected, and
     * handleConnected refuses to overwrite a non-null value.
     */
    private static Socket sendSocket = null;

    /**
     * Source package from the latest start intent; status, operator ID and power replies are
     * addressed to it through setPackage.
     */
    String mFromIntentPackageName;

    /**
     * Holds the filter flag of the last stored device; loadConfig reads it, defaulting to 1, to
     * choose which saved device becomes the target.
     */
    private static final String LAST_CONNECTED_DEVICE_TAG = "LastConnectedDevice";
    private static final int MIN_PORT = 0x00;
    private static final int MAX_PORT = 0xFFFF;
    private static final String SHARED_PREF_NAME = "CoreServicePrefs";
    /**
     * Preference file and key of the automatic Wi-Fi flag that the connect-status branch reads
     * when Wi-Fi is down.
     */
    static final String SHARED_PREF_WiFi_AUTO = "WiFiPrefs";
    static final String DEVICE_SEARCH_FILTER = "KDDI_DeviceSearchFilter";
    static final String WiFi_AUTO_TAG = "WiFiAuto";
    private static final String WEB_DATA_DIR_NAME = "connect_play";

    private static final int MAX_CONNECTION_ATTEMPTS = 3;
    /**
     * Connect timeout of getSocket, 10 000 ms.
     */
    private static final int SOCKET_CREATION_TIMEOUT_MS = (int)TimeUnit.SECONDS.toMillis(10);
    /**
     * Multiplied by the attempt index in both connection tasks, so the four attempts start after
     * 0, 1, 2 and 3 seconds.
     */
    private static final long RECONNECTION_DELAY_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Read timeout during handshakes, 5000 ms; both tasks and expLockProc set it back to 0,
     * meaning no timeout, once the handshake is through.
     */
    public static final int CONNECT_TIMEOUT = (int)TimeUnit.SECONDS.toMillis(5);

    /**
     * Type and mode codes of the socket protocol; the code writes and compares these numbers as
     * literals, e.g. 99 marks an exception reply, 50 an object ID, 6 an int and 16 a String
     * result, and a 99 written by this side ends an extended API session.
     */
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
    /**
     * Connection ID the device assigned in the handshake; tcpNowDisconnect acts only for a
     * matching ID, and every later header repeats it.
     */
    private static int mConnectId = 0;
    private static InetAddress mSTBInetAddress = null;
    /**
     * Display resolution the device reported in the handshake, echoed in every CONNECTING reply.
     */
    private static int mDeviceWidth  = 0;
    private static int mDeviceHeight = 0;

    /**
     * Error codes passed to expAPIException: 1000 marks a failure on this side and is reported as
     * APIERROR, while PARAM_EXCEPTION_CONFLICT (100) is reported as COMPETITIVE.
     */
    static final int EXP_ERROR_FATAL_MOBILE_EXCEPTION           = 1000;
    static final int EXP_ERROR_STB_FATAL_EXCEPTION              = 999;
    static final int EXPAPI_REGIST_AUID_START                   = 1;
    static final int EXPAPI_REGIST_AUID_EXEC                    = 2;
    /**
     * Written by expLockTimerReset to ask the device to extend the extended API lock.
     */
    static final int EXPAPI_LOCK_TIMER_RESET                    = 3;
    static final int EXPAPI_LOCK_RESULT_OK                      = 0;
    static final int EXPAPI_LOCK_RESULT_NG                      = 1;
    /**
     * Delay of the EXPAPI_LONG_LOCK message that closes an idle extended API session: 10 s
     * normally, 5 min after the registration method has opened its activity.
     */
    private static final int EXPAPI_LOCK_TIMER                  = (int)TimeUnit.SECONDS.toMillis(10);
    private static final int AUID_LOCK_TIMER                    = (int)TimeUnit.MINUTES.toMillis(5);
    static final int PARAM_EXCEPTION_CONFLICT                   = 100;
    private static final String EXPAPI_CLASS_MOBILE_POWERMANAGER  = "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager";
    private static final String EXPAPI_CLASS_STB_CONFIG  = "com.zennolor.avc.stbnwbu.nxstb.config.StbConfig";

    /**
     * At most one listener each; handleConnect replaces connectionListener and handleExpAPIConnect
     * replaces m_expAPIConnectionListener.
     */
    private ConnectionManager.ConnectionListener connectionListener;
    private ConnectionManager.ExpAPIConnectionListener m_expAPIConnectionListener;

    /**
     * Set when startActivityForStartup opens the search flow and cleared when an input request
     * arrives or the finder reports it has finished.
     */
    public static boolean isShowDeviceFinder = false;

    /**
     * Created in onCreate on the main thread with ConnectionRequestCallback; static so that
     * tcpNowDisconnect and other static paths can reach it, which means the service must have been
     * created before they run.
     */
    static Handler handler;

    /**
     * Streams of the extended API socket; both are set together by handleExpAPIConnected or
     * expLockProc, and handleExpAPIConnected throws if either is still set, so a session must be
     * fully closed before the next one opens.
     */
    public DecodeDataInputStream m_expAPIDis = null;
    public DataOutputStream m_expAPIDos;
    /**
     * This app's package name, refreshed on every onStartCommand and used as the prefix of every
     * action suffix.
     */
    private String m_myPackName;
    /**
     * Service driving an extended API session; volatile because it is set through setExpApiService
     * and cleared on the main thread in handleExpApiClose and handleExpAPILongLock.
     */
    volatile ExpApiService mExpApiService;
    private ConnectionTask connectionTask = null;
    private ExpAPIConnectionTask m_expAPIConnectionTask = null;
    /**
     * True from the moment expAPISocketCloseNotSend posts handleExpApiClose until that post has
     * run; while true, further close calls return at once, so the streams are closed only once.
     */
    private boolean mIsHandleExpApiClosePost = false;
    private Handler mMainThreadHandler;
    /**
     * Alarm manager and pending intent of the no-operation alarm; both are non-null only while an
     * alarm is set, which is what tcpTimerClear checks.
     */
    private static AlarmManager mAlarmManager = null;
    private static PendingIntent mTcpTimeUpIntent = null;
    /**
     * Screen wake lock held while an extended API session is open; acquired in
     * expAPILockTimerStart and released in expAPISocketClose.
     */
    private static PowerManager.WakeLock mWakeLock = null;
    /**
     * Thread of the last intent-driven extended API call; expAPISocketClose2 checks whether it is
     * still alive.
     */
    private static IntentExpAPIPCall mIntentExpAPIPCall = null;
    /**
     * m_isExpSocketOpen marks an open extended API session, m_isExpLockRequest a lock request
     * still under way and m_isConnecting a main connection attempt in progress; all three are
     * static and set from several threads.
     */
    public static boolean m_isExpSocketOpen = false;
    public static boolean m_isExpLockRequest = false;
    public static boolean m_isConnecting = false;
    /**
     * Minimum spacing of the package check in onStartCommand, one minute.
     */
    private static final long AM_CHECK_INTERVAL = TimeUnit.MINUTES.toMillis(1);
    private long AMCheckTimestamp = 0;
    /**
     * Set by startActivityForStartup and cleared when the connection attempt ends, so repeated
     * status requests during a search are ignored.
     */
    public static boolean mIsConnectProcessing = false;

    /**
     * Operator IDs read in the handshake or fetched over the extended API; null means not yet
     * known, and a single-space value from the device becomes null through getOperatorId.
     */
    private static String mOperatorId = null;
    private static String mOperatorSubId = null;

    /**
     * Protocol version agreed with the device, the lower of both sides' versions; it stays 2 until
     * the first handshake and controls the optional cells read in createReserveInfoBundle and
     * createRecordContentInfoBundle.
     */
    private static int sFixedProtocolVersion = 2;
    /**
     * Type string of the target recorded by handleSetTarget; it starts empty so the equals checks
     * in isSmartTVBox and isSmartTVBoxLite return false instead of failing before any target
     * exists.
     */
    private static String sConnectedDeviceType = "";

    /**
     * Key codes dropped instead of sent when the target has filter bit 1; the conversion matches
     * them against the incoming key code number.
     */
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
    /**
     * Key codes dropped when the target has filter bit 2, 4 or 8.
     */
    private static final Key.Code[] NEO_INVALID_KEYS = {
            Key.Code.KEYCODE_SERVICE_VOD,
            Key.Code.KEYCODE_MENU,
            Key.Code.KEYCODE_STB_CALENDAR
    };

    private static final Key.Code[] NEO2_INVALID_KEYS = NEO_INVALID_KEYS;

    /**
     * Device type strings as RemoteDevice.getDeviceType() reports them; the code compares against
     * literal copies of these values.
     */
    public static final String DEVICE_TYPE_NEO = "com.lanretix.media.cooperation.smarttvbox2";
    public static final String DEVICE_TYPE_SMART_TV_BOX = "com.lanretix.stb.smartTVbox";
    public static final String DEVICE_TYPE_STB_LITE = "com.lanretix.stb.smartTVstick";
    public static final String DEVICE_TYPE_NEO2 = "com.lanretix.media.cooperation.smarttvbox3";
    public static final String DEVICE_TYPE_SAKU = "com.jcom.media.cooperation.jcomlinkxa401";

    public static final String APP_PACKAGENAME_VIDEOPASS = "com.lanretix.android.videopass";
    public static final String APP_PACKAGENAME_UTAPASS = "com.lanretix.android.UtaPass";
    public static final String APP_PACKAGENAME_SMART_TV_CAST_LITE = "com.lanretix.cable.smarttvcastlite";

    /**
     * Runs one extended API call for an intent request after the lock was granted; the action
     * picks operator ID, power status or power control, and any other action does nothing.
     */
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
            // Actions are compared with the package prefix, so m_myPackName must already have been
            // set by onStartCommand when the thread starts.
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
     * The target and socket fields are static, so a new service instance forgets any previous
     * target until loadConfig restores one.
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
     * Tests one bit of the target's flag, e.g. a flag of 1 gives true and a flag of 4 gives false;
     * false when there is no target.
     */
    public static boolean isConnectDeviceSTVB() {
        return mTarget != null &&
                ((mTarget.getConnectDevice() & DEVICE_SEARCH_FILTER_STVB) != 0);
    }

    /**
     * True when the target's flag has bit 2, 4 or 8, e.g. a flag of 8 gives true and a flag of 1
     * gives false.
     */
    public static boolean isConnectDeviceNEOOrSAKU(){
        return mTarget != null && ((mTarget.getConnectDevice()&DEVICE_SEARCH_FILTER_NEO) != 0 ||
                (mTarget.getConnectDevice()&DEVICE_SEARCH_FILTER_NEO2) != 0 ||
                (mTarget.getConnectDevice()&DEVICE_SEARCH_FILTER_SAKU) != 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8 and later a service started through startForegroundService must call
        // startForeground soon after starting, so this comes before any other setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper helper = new NotificationHelper(this);
            Notification notification = helper.generateNotification();
            startForeground(1, notification);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // setDataDirectorySuffix takes effect only before the first WebView in the process, so
            // it runs at creation; it keeps this process's WebView data in a directory of its own.
            WebView.setDataDirectorySuffix(WEB_DATA_DIR_NAME);
        }

        StbLog.i(LOG_TAG, "app version=2.0.0.0GP");
        // The handler must exist before loadConfig, because loadConfig reaches setTarget, which
        // dispatches through it.
        handler = new Handler(new ConnectionRequestCallback());
        mMainThreadHandler = new Handler(Looper.getMainLooper());

        // Restores the last stored device as target; nothing happens when none is saved or the
        // saved entry is incomplete.
        loadConfig();

        if (!KSLWrapper.init(this)) {
            // stopSelf does not return from onCreate, so the following check still runs.
            stopSelf();
        }

        if(ForGooglePlayTools.isExistConnectPlayForAuMarket(getPackageManager())){
            StbLog.w(LOG_TAG,"onCreate() Stop ConnectPlay For GooglePlay");
            stopSelf();
        }
    }

    /**
     * Formats the current local time as a four-digit year followed by two digits each for month,
     * day, hour, minute and second, 14 digits in all.
     */
    public static String getFileCreateTime(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPANESE);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static boolean isSdMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Connected means a main socket exists and reports itself connected; the sender and the
     * handler's state are not consulted.
     */
    public static boolean isConnected() {
        return null != sendSocket && sendSocket.isConnected();
    }

    // Records the current time and reports whether at least AM_CHECK_INTERVAL passed since the previous call.
    private boolean shouldCheckAM() {
        // On the first call the stored stamp is 0, so the check passes; every call stores the new
        // time, so calls 30 s apart never pass again, e.g. calls 30 and 60 s after the first both
        // return false.
        long previousTimestamp = AMCheckTimestamp;
        AMCheckTimestamp = System.currentTimeMillis();
        return Math.abs(AMCheckTimestamp - previousTimestamp) >= AM_CHECK_INTERVAL;
    }
	/**
	 * Result of the timer get and set requests: apiStatus is OK or APIERROR, and timerValue holds
	 * the kind string echoed in the reply.
	 */
	private static class NoOpeTimerResponse {
		String apiStatus;
		String timerValue;
	}

	/**
	 * Dispatches on the intent action and always returns START_NOT_STICKY, so the system does not
	 * recreate the service after a kill unless new start intents are pending; device requests
	 * check the sender and then forward, reply or broadcast ACTION_TCP_DISCONNECT.
	 */
	@Override
	public int onStartCommand(final Intent myIntent, final int flags, final int startId) {
		String myAction;
		if (myIntent == null) {
			return START_NOT_STICKY;
		}
		
		// The package check runs at most once a minute; when it finds the other app installed,
		// this request is dropped.
		if(shouldCheckAM()
			&& ForGooglePlayTools.isExistConnectPlayForAuMarket(getPackageManager())){
				StbLog.w("MobileCoreService", "onStartCommand() Stop ConnectPlay For GooglePlay");
				return START_NOT_STICKY;
		}

		// Refreshed here because every suffix comparison below depends on it.
		m_myPackName = getPackageName();
		mFromIntentPackageName = myIntent
				.getStringExtra("KDDI_SourcePackage");
		myAction = myIntent.getAction();

		StbLog.d("MobileCoreService", "onStartCommand() action = "
				+ "["
				+ myAction
				+ "]"
				+ " packName ="
				+ "["
				+ mFromIntentPackageName
				+ "]");

		// An intent without an action cannot be routed to any branch.
		if (TextUtils.isEmpty(myAction)) {
			return START_NOT_STICKY;
		}

		StbLog.d("MobileCoreService", "onStartCommand() :RemoteApp_PackageName ["
				+ mFromIntentPackageName + "]");

		// Repeated for each start command, because a start through startForegroundService, as
		// onBind performs, also demands it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationHelper notificationHelper = new NotificationHelper(this);
			Notification notification = notificationHelper.generateNotification();
			startForeground(1, notification);
		}

		// On an x86 device with no sender, dummyResponse answers from stored state instead of
		// contacting a device.
		if (kddimoteSender == null && isInEmulator()) {
			dummyResponse(myIntent);
			return START_NOT_STICKY;
		}

                // Status request: replies with ERROR_WIFI_NO_CONNECTION or with a CONNECTING
                // record of the current target, or starts a device search; some cases reply later
                // or not at all.
                if (myAction.equals(ACTION_REQ_CONNECT_STATUS)) {
			String deviceType;
			Intent returnIntent = new Intent();
                                
			returnIntent.setPackage(mFromIntentPackageName);
                                returnIntent.setAction(ACTION_RES_CONNECT_STATUS);

			// Without Wi-Fi the automatic Wi-Fi flag chooses between opening WifiOnActivity, which
			// sends no reply from here, and an immediate ERROR_WIFI_NO_CONNECTION reply.
			if (isWifiAvailable() != true) {
				SharedPreferences sp = getSharedPreferences("WiFiPrefs", MODE_PRIVATE);
				boolean isWifiAuto = sp.getBoolean("WiFiAuto", false);

				if (isWifiAuto == true) {
					// Reloads the saved target before the Wi-Fi activity starts; when a saved
					// device exists, setTarget also disconnects any current link.
					loadConfig();
					Intent wifiSetting = new Intent(this, WifiOnActivity.class);

					wifiSetting.putExtra("KDDI_SourcePackage", mFromIntentPackageName);

					setDeviceSearchFilter( myIntent, wifiSetting );

					wifiSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(wifiSetting);

					return START_NOT_STICKY;
				}

				returnIntent.putExtra("KDDI_CooperationState",
						"ERROR_WIFI_NO_CONNECTION");
				} else  {
					// Connected: the reply depends on whether the current device fits the
					// requested filter and whether its name must first be fetched.
					if(isConnected() == true) {
						deviceType = mTarget.getDeviceType();

						StbLog.d("MobileCoreService", "onStartCommand() isConnected = [true]");
						StbLog.d("MobileCoreService", "onStartCommand() deviceType = " + deviceType);

						// A request without a filter is treated as filter 1.
						int searchType = myIntent.getIntExtra("KDDI_DeviceSearchFilter", 1);

						StbLog.d("MobileCoreService", "onStartCommand() searchType:" + searchType);

						// When the current device's kind is not in the filter, the link is dropped
						// and a new search starts, e.g. a connected device checked against bit 1
						// with filter 6.
						if (isReconnectionNecessity(mTarget, searchType)) {
							StbLog.d("MobileCoreService", "onStartCommand() Search!");
							// tcpNowDisconnect only queues TCP_DISCONNECTION on the handler, so
							// the link is torn down after this call has returned.
							tcpNowDisconnect(getConnectId());

							startActivityForStartup(myIntent);

							return START_NOT_STICKY;
						}
						// For these three device types the name is asked from the device first;
						// its answer arrives as a separate start command handled by the name
						// branch below, which then sends the status reply.
						if (deviceType.equals("com.lanretix.media.cooperation.smarttvbox2")
								|| deviceType.equals("com.lanretix.media.cooperation.smarttvbox3")
								|| deviceType.equals("com.jcom.media.cooperation.jcomlinkxa401")) {
							StbLog.d("MobileCoreService", "onStartCommand() deviceType = NEO/NEO2  get deviceName");
							// Built like a client's remote-intent request so the conversion can
							// send it to the device as a broadcast; the action is the device type
							// plus the name-query suffix, and this app is named as the source.
							Intent nameRequest = new Intent();
							nameRequest.setAction(m_myPackName + ".ACTION_SEND_INTENT");
							nameRequest.putExtra("KDDI_RemoteIntentAppliId",
									"0");
							nameRequest.putExtra(
									"KDDI_RemoteIntentIntentKind",
									"sendBroadCast");
							nameRequest.putExtra("KDDI_SourcePackage",
									getApplicationContext().getPackageName());
							nameRequest.putExtra("KDDI_RemoteIntentAction",
									deviceType
											+ ".ACTION_INTENT_GET_STB_NAME");
							nameRequest.putExtra(
									"KDDI_RemoteIntentKickRemoCon",
									"NOTHING");
							nameRequest.putExtra(
									"KDDI_RemoteIntentAnimation",
									"NOTHING");
							nameRequest.putExtra(
									"KDDI_RemoteIntentRotation",
									"ROTATION_0");
							nameRequest.putExtra("KDDI_CP_ClassName",
									"com.lanretix.media.cooperation.mobile.CoreService");

							// Sent directly rather than through the input branch, so isEssentialOK
							// and the animation handoff do not apply to it.
							intent2KddimoteMessage(nameRequest);

							return START_NOT_STICKY;
						}

						// Reply for a connected device that needs no name query; the no-operation
						// alarm restarts because the request counts as activity.
						returnIntent
								.putExtra("KDDI_CooperationState",
										"CONNECTING");
						returnIntent.putExtra("KDDI_DeviceType", mTarget.getDeviceType());
						returnIntent.putExtra("KDDI_DisplayName", mTarget.getDisplayName());
						returnIntent.putExtra("KDDI_ProtocolVersion", sFixedProtocolVersion);
						returnIntent.putExtra("KDDI_DisplayResolution_X", mDeviceWidth);
						returnIntent.putExtra("KDDI_DisplayResolution_Y", mDeviceHeight);
						tcpDisconnectTimerStart();
					} else {
						// A connection attempt is already running; starting another search now
						// would duplicate it.
						if (mIsConnectProcessing) {
							StbLog.d("MobileCoreService", "mIsConnectProcessing = [true]");
							return START_NOT_STICKY;
						}
						// Not connected and nothing in progress: the connection flow starts and
						// answers later through its own broadcasts.
						startActivityForStartup(myIntent);
						return START_NOT_STICKY;
					}
			}

			// Only the no-Wi-Fi and plain CONNECTING cases reach this broadcast.
			StbLog.d("MobileCoreService", "sendBroadcast() CALL");
			sendBroadcast(returnIntent);

			return START_NOT_STICKY;

		} else if (myAction.equals(
				"com.lanretix.media.cooperation.smarttvbox2.ACTION_INTENT_GET_STB_NAME")
			||myAction.equals("com.lanretix.media.cooperation.smarttvbox3.ACTION_INTENT_GET_STB_NAME")
			||myAction.equals("com.jcom.media.cooperation.jcomlinkxa401.ACTION_INTENT_GET_STB_NAME")){
			// Answer from one of the three device types that are asked for their name; the name
			// extra updates the cached target when present.
			String stbName = myIntent.getStringExtra("NEO_name");
			StbLog.d("MobileCoreService", "onStartCommand() stbName [" + stbName + "]");

				// If the device answers without a name, the cached display name is used and left
				// unchanged. A reply that arrives after the target was cleared changes no name, and
				// the connection check below then sends no reply.
				if (mTarget == null) {
						StbLog.w("MobileCoreService", "onStartCommand() mTarget is null");
				} else if (stbName == null){
						stbName = mTarget.getDisplayName();
						StbLog.w("MobileCoreService", "onStartCommand() stbName is null");
				} else {
						mTarget.setDisplayName(stbName);
				}

				// Completes the status request deferred in the connect-status branch, using the
				// name just received or the cached one.
				if(isConnected() == true){
						Intent returnIntent = new Intent();

						returnIntent.setPackage(mFromIntentPackageName);
						returnIntent.setAction(ACTION_RES_CONNECT_STATUS);

						returnIntent.putExtra("KDDI_CooperationState",
							"CONNECTING");
						returnIntent.putExtra("KDDI_DeviceType", mTarget.getDeviceType());
						returnIntent.putExtra("KDDI_DisplayName", stbName);
						returnIntent.putExtra("KDDI_ProtocolVersion", sFixedProtocolVersion);
						returnIntent.putExtra("KDDI_DisplayResolution_X", mDeviceWidth);
						returnIntent.putExtra("KDDI_DisplayResolution_Y", mDeviceHeight);

						StbLog.d("MobileCoreService", "onStartCommand() sendBroadcast CALL");
						sendBroadcast(returnIntent);

				} else {
					StbLog.w("MobileCoreService", "onStartCommand() already disconnected");
				}

				return START_NOT_STICKY;

			} else if ((myAction.equals(m_myPackName + ".ACTION_SEND_INTENT"))||
					   (myAction.equals(m_myPackName + ".ACTION_KEYEVENT"))|	
					   (myAction.equals(m_myPackName + ".ACTION_MOUSEEVENT"))|					   
					   (myAction.equals(m_myPackName + ".ACTION_MOUSEWHEEL"))|					   
					   (myAction.equals(m_myPackName + ".ACTION_TOUCHEVENT"))|
					   (myAction.equals(m_myPackName + ".ACTION_SENDTEXT"))){
					
					// Input and remote-intent requests; all six actions share the checks below
					// before being converted and sent.
					StbLog.d("MobileCoreService", "kddimoteSender=["
							+ kddimoteSender
							+ "]"
							+ " : sendSocket = " + sendSocket);

					// Only remote-intent requests are checked for their required extras; the other
					// input actions skip this test.
					if ((myAction.equals(m_myPackName + ".ACTION_SEND_INTENT"))&&(!isEssentialOK(myIntent))){
						StbLog.e("MobileCoreService", "Intent was skipped");
						return START_NOT_STICKY;
					}
					
					if (kddimoteSender != null) {
						// Any input request ends a pending device-search context: the queued
						// intents, the finder flag and the queued device are dropped.
						intentList.clear();
						isShowDeviceFinder = false;
						queRemoteDevice = null;
						if (myAction.equals(m_myPackName + ".ACTION_SEND_INTENT")){
							// When a transition animation is requested, SelectDeviceActivity takes
							// over the intent and nothing is forwarded from here.
							if (showTransition(myIntent)){
								return START_NOT_STICKY;
							}
						}
						intent2KddimoteMessage(myIntent);
						// Each forwarded request restarts the no-operation alarm.
						tcpDisconnectTimerStart();
					} else {
						// No sender: the client is told the link is down.
						responseDisconnect();
					}

			} else if (myAction.equals(m_myPackName + ".ACTION_REQ_OPERATOR_ID")) {
				if (kddimoteSender != null) {
					tcpDisconnectTimerStart();
					// Both IDs already cached from the handshake or an earlier call are answered
					// at once; otherwise they are fetched over the extended API.
					if ((mOperatorId == null) || (mOperatorSubId == null)) {
						intentExpAPIConnect(myAction, this.mFromIntentPackageName);
						return START_NOT_STICKY;
					} else {
						resIntentOperatorId(this.mFromIntentPackageName, mOperatorId, mOperatorSubId, "OK");
						return START_NOT_STICKY;
					}
				} else {
					responseDisconnect();
				}

			} else if (myAction.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS")) {
				// A DEVICE_TYPE_STB_LITE target gets the request as a remote intent over the main
				// link; other types go through the extended API, which refuses that type.
				if (kddimoteSender != null) {
					tcpDisconnectTimerStart();
					if ((null != mTarget) && (mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick"))) {
						intent2KddimoteMessage(myIntent);
						return START_NOT_STICKY;
					} else {
						intentExpAPIConnect(myAction, this.mFromIntentPackageName);
						return START_NOT_STICKY;
					}
				} else {
					responseDisconnect();
				}

			} else if (myAction.equals(m_myPackName + ".ACTION_REQ_STB_POWER_CONTROL")) {
				// Same split as the power status request: a remote intent for
				// DEVICE_TYPE_STB_LITE, the extended API for every other type.
				if (kddimoteSender != null) {
					tcpDisconnectTimerStart();
					if ((null != mTarget) && (mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick"))) {
						intent2KddimoteMessage(myIntent);
						return START_NOT_STICKY;
					} else {
						intentExpAPIConnect(myAction, this.mFromIntentPackageName);
						return START_NOT_STICKY;
					}
				} else {
					responseDisconnect();
				}

		} else if ((m_myPackName + ".ACTION_REQ_SHOW_TERMS_OF_USE").equals(myAction)) {
			// The search filter is passed on to TermsOfUse unchanged, defaulting to 1.
			int searchType = myIntent.getIntExtra("KDDI_DeviceSearchFilter", 1);

			Intent gotoTermsOfUse = new Intent(getApplicationContext(), TermsOfUse.class);
			gotoTermsOfUse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			gotoTermsOfUse.putExtra("KDDI_DeviceSearchFilter", searchType);

			startActivity(gotoTermsOfUse);

			return START_NOT_STICKY;

		} else if ((m_myPackName + ".ACTION_REQ_SETTING_START").equals(myAction)) {
			Intent gotoSetting = new Intent(getApplicationContext(), CooperationSettingActivity.class);
			gotoSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The filter is normalised by setDeviceSearchFilter before CooperationSettingActivity
			// sees it.
			setDeviceSearchFilter( myIntent, gotoSetting );

			startActivity(gotoSetting);

			return START_NOT_STICKY;

		} else if ((m_myPackName + ".ACTION_REQ_AUTO_WIFI_SETTING").equals(myAction)) {
			Intent gotoAutoWifiSetting = new Intent(getApplicationContext(), CooperationAutoWifiSettingActivity.class);
			gotoAutoWifiSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(gotoAutoWifiSetting);

			return START_NOT_STICKY;

		} else if ((m_myPackName + ".ACTION_TCP_CONNECT_TIMEUP").equals(myAction)) {
				// The alarm fired: TCP_DISCONNECTION is queued, not run inline, so the teardown
				// happens later on the handler's thread.
				Message tcpMsg = handler.obtainMessage(Request.TCP_DISCONNECTION
					.ordinal());
				handler.sendMessage(tcpMsg);

				return START_NOT_STICKY;

		} else if ((m_myPackName + ".ACTION_REQ_SET_NO_OPERATION_TIMER_VALUE").equals(myAction)) {
				// Stores the requested kind; the reply carries the kind only on success, and the
				// alarm restarts with the new value when a link exists.
				NoOpeTimerResponse ret = this.noOpeTimerSet(myIntent);
				Intent responseIntent = new Intent();
				responseIntent.setAction(m_myPackName + ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
				responseIntent.putExtra("KDDI_ApiStatus", ret.apiStatus);
				if (ret.apiStatus.equals("OK")) {
					responseIntent.putExtra("KDDI_NoOpeTimerValue", ret.timerValue);
					if (kddimoteSender != null) {
						// Restarting here applies the new timer value at once, counted from this
						// request.
						tcpDisconnectTimerStart();
					}
				}
				sendBroadcast(responseIntent);

				return START_NOT_STICKY;

		} else if ((m_myPackName + ".ACTION_REQ_GET_NO_OPERATION_TIMER_VALUE").equals(myAction)) {
				// Returns the stored kind; noOpeTimerGet always reports OK.
				NoOpeTimerResponse ret = this.noOpeTimerGet();

				Intent responseIntent = new Intent();
				responseIntent.setAction(m_myPackName + ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
				responseIntent.putExtra("KDDI_ApiStatus", ret.apiStatus);
				if (ret.apiStatus.equals("OK")) {
					responseIntent.putExtra("KDDI_NoOpeTimerValue", ret.timerValue);
					if (kddimoteSender != null) {
						tcpDisconnectTimerStart();
					}
				}
				sendBroadcast(responseIntent);

				return START_NOT_STICKY;
		}
		return START_NOT_STICKY;
	}

	/**
	 * Answers the same actions as onStartCommand without any device link: a loaded target counts
	 * as connected, input and power control are ignored, and power status is always ON.
	 */
	private void dummyResponse(
			final Intent myIntent) {
		String myAction = myIntent.getAction();

                if (myAction.equals(ACTION_REQ_CONNECT_STATUS)) {
			String deviceType;
			Intent returnIntent = new Intent();

			returnIntent.setPackage(mFromIntentPackageName);
                                returnIntent.setAction(ACTION_RES_CONNECT_STATUS);

					// A loaded target is reported as CONNECTING although no socket exists.
					if (mTarget != null) {
						deviceType = mTarget.getDeviceType();

						StbLog.d("MobileCoreService", "onStartCommand() isConnected = [true]");
						StbLog.d("MobileCoreService", "onStartCommand() deviceType = " + deviceType);

						int searchType = myIntent.getIntExtra("KDDI_DeviceSearchFilter", 1);

						StbLog.d("MobileCoreService", "onStartCommand() searchType:" + searchType);

						if (isReconnectionNecessity(mTarget, searchType)) {
							StbLog.d("MobileCoreService", "onStartCommand() Search!");
							tcpNowDisconnect(getConnectId());

							startActivityForStartup(myIntent);

							return;
						}

						returnIntent
								.putExtra("KDDI_CooperationState",
										"CONNECTING");
						returnIntent.putExtra("KDDI_DeviceType", mTarget.getDeviceType());
						returnIntent.putExtra("KDDI_DisplayName", mTarget.getDisplayName());
						returnIntent.putExtra("KDDI_ProtocolVersion", sFixedProtocolVersion);
						returnIntent.putExtra("KDDI_DisplayResolution_X", mDeviceWidth);
						returnIntent.putExtra("KDDI_DisplayResolution_Y", mDeviceHeight);
						sendBroadcast(returnIntent);
					} else {
						startActivityForStartup(myIntent);
					}

		} else if ((myAction.equals(m_myPackName + ".ACTION_SEND_INTENT"))||
				   (myAction.equals(m_myPackName + ".ACTION_KEYEVENT"))|	
				   (myAction.equals(m_myPackName + ".ACTION_MOUSEEVENT"))|					   
				   (myAction.equals(m_myPackName + ".ACTION_MOUSEWHEEL"))|					   
				   (myAction.equals(m_myPackName + ".ACTION_TOUCHEVENT"))|
				   (myAction.equals(m_myPackName + ".ACTION_SENDTEXT"))){
			// Input events are not forwarded when running in the emulator.

		} else if (myAction.equals(m_myPackName + ".ACTION_REQ_OPERATOR_ID")) {
				// Replies with whatever IDs are cached, which may be null, and status OK.
				resIntentOperatorId(this.mFromIntentPackageName, mOperatorId, mOperatorSubId, "OK");

		} else if (myAction.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS")) {
				// Power status is always reported as ON here.
				resIntentPowerStatus(this.mFromIntentPackageName, "ON", "OK");

		} else if (myAction
				.equals(m_myPackName + ".ACTION_REQ_STB_POWER_CONTROL")) {
			// Power control is ignored when running in the emulator.

		} else if ((m_myPackName + ".ACTION_REQ_SHOW_TERMS_OF_USE").equals(myAction)) {
			int searchType = myIntent.getIntExtra("KDDI_DeviceSearchFilter", 1);

			Intent gotoTermsOfUse = new Intent(getApplicationContext(), TermsOfUse.class);
			gotoTermsOfUse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			gotoTermsOfUse.putExtra("KDDI_DeviceSearchFilter", searchType);

			startActivity(gotoTermsOfUse);

		} else if((m_myPackName + ".ACTION_REQ_SETTING_START").equals(myAction)) {
			Intent gotoSetting = new Intent(getApplicationContext(), CooperationSettingActivity.class);
			gotoSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			setDeviceSearchFilter( myIntent, gotoSetting );

			startActivity(gotoSetting);

		} else if((m_myPackName + ".ACTION_REQ_AUTO_WIFI_SETTING").equals(myAction)) {
			Intent gotoAutoWifiSetting = new Intent(getApplicationContext(), CooperationAutoWifiSettingActivity.class);
			gotoAutoWifiSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(gotoAutoWifiSetting);

		} else if ((m_myPackName + ".ACTION_TCP_CONNECT_TIMEUP").equals(myAction)) {
				// Same timeout handling as with a real link.
				Message tcpMsg = handler.obtainMessage(Request.TCP_DISCONNECTION
					.ordinal());
				handler.sendMessage(tcpMsg);

		} else if ((m_myPackName + ".ACTION_REQ_SET_NO_OPERATION_TIMER_VALUE").equals(myAction)) {
				NoOpeTimerResponse ret = this.noOpeTimerSet(myIntent);
				Intent responseIntent = new Intent();
				responseIntent.setAction(m_myPackName + ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
				responseIntent.putExtra("KDDI_ApiStatus", ret.apiStatus);
				if (ret.apiStatus.equals("OK")) {
					responseIntent.putExtra("KDDI_NoOpeTimerValue", ret.timerValue);
					if (kddimoteSender != null) {
						tcpDisconnectTimerStart();
					}
				}
				sendBroadcast(responseIntent);

		} else if ((m_myPackName + ".ACTION_REQ_GET_NO_OPERATION_TIMER_VALUE").equals(myAction)) {
				NoOpeTimerResponse ret = this.noOpeTimerGet();

				Intent responseIntent = new Intent();
				responseIntent.setAction(m_myPackName + ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
				responseIntent.putExtra("KDDI_ApiStatus", ret.apiStatus);
				if (ret.apiStatus.equals("OK")) {
					responseIntent.putExtra("KDDI_NoOpeTimerValue", ret.timerValue);
					if (kddimoteSender != null) {
						tcpDisconnectTimerStart();
					}
				}
				sendBroadcast(responseIntent);
		}
	}

	/**
	 * Copies the source's filter to device_search_filter when at least one of the four known bits
	 * is set, else writes 1; e.g. 6 stays 6, while 16 and a missing extra (read as 0) both become
	 * 1. Extra bits ride along with a known one, e.g. 17 stays 17.
	 */
	public static void setDeviceSearchFilter(Intent source, Intent target) {
		boolean hasKnownDevice = false;
		int searchFilter = source.getIntExtra("KDDI_DeviceSearchFilter", 0);
		int[] deviceBits = {1, 2, 4, 8};
		for (int deviceBit : deviceBits) {
			if ((deviceBit & searchFilter) != 0) {
				hasKnownDevice = true;
				break;
			}
		}
		// Falls back to 1 when no known device bit is set.
		target.putExtra("device_search_filter", hasKnownDevice ? searchFilter : 1);
	}

	/**
	 * Returns false only when the current device's type matches a bit set in searchType; a null
	 * device, null type or unknown type always needs reconnection. E.g. a type checked against bit
	 * 1 gives false with searchType 3 and true with searchType 2.
	 */
	private boolean isReconnectionNecessity(final RemoteDevice currentDevice, int searchType) {

		boolean ret = true;

		// Types not listed in the switch keep ret true.
		if ((currentDevice != null) && (currentDevice.getDeviceType() != null)) {

			String type = currentDevice.getDeviceType();

			// Reconnection is unnecessary when the search filter includes the current device's bit.
			switch (type) {
			case "com.lanretix.stb.smartTVbox":
			case "com.lanretix.stb.smartTVstick":
				StbLog.d("MobileCoreService",
										"isReconnectionNecessity() currentDevice is STVB ["
										+ currentDevice.getDeviceType() +"]");
				if ((searchType & 1) != 0) {
					ret = false;
				}
				break;
			case "com.lanretix.media.cooperation.smarttvbox2":
				StbLog.d("MobileCoreService", "isReconnectionNecessity() currentDevice is NEO");
				if ((searchType & 2) != 0) {
					ret = false;
				}
				break;
			case "com.lanretix.media.cooperation.smarttvbox3":
				StbLog.d("MobileCoreService", "isReconnectionNecessity() currentDevice is NEO2");
				if ((searchType & 4) != 0) {
					ret = false;
				}
				break;
			case "com.jcom.media.cooperation.jcomlinkxa401":
				StbLog.d("MobileCoreService", "isReconnectionNecessity() currentDevice is SAKU");
				if ((searchType & 8) != 0) {
					ret = false;
				}
				break;
			default:
				StbLog.d("MobileCoreService",
										"isReconnectionNecessity() currentDevice is invalid ["
										+ currentDevice.getDeviceType() +"]"
										+ " searchFilter [" + searchType+ "]");
				break;
			}

			return ret;
		} else {
			StbLog.d("MobileCoreService", "isReconnectionNecessity() currentDevice is null");
		}

		return ret;
	}

	/**
	 * Handler message codes are the ordinals of these values, both when sending and in
	 * handleMessage, so every sender and removeMessages call must go through ordinal().
	 */
	enum Request {
		CONNECT,            // Activityとの接続
		CONNECTED,          // STBと接続
		SET_TARGET,         // STBをセット
		DISCONNECT,         // STBを切断
		CONNECTION_ERROR,   // STBとの接続エラー
		REQUEST_DEVICE_FINDER,  // デバイス一覧の要求
		DEVICE_FINDER_FINISHED, // デバイス一覧の検索終了
		EXPAPI_CONNECT,     // 拡張API用
		EXPAPI_CONNECTED,   // 拡張API用
		EXPAPI_LOCK_NG,     // 拡張APIロック不可
		// 拡張APIロック期限間近メッセージ
		EXPAPI_LONG_LOCK,
		TCP_DISCONNECTION,
		RECONNECT,
	}

    /**
     * Opens StartupActivity with a connection request after reloading the saved target and marking
     * a connection as in progress; the search filter from the original intent is normalised on the
     * way.
     */
    private void startActivityForStartup(Intent intent) {
        // Blocks further status requests in onStartCommand until sendResConnectStatusIntent,
        // handleConnected or ConnectionTask.onPostExecute clears it.
        mIsConnectProcessing = true;

        StbLog.d("MobileCoreService", "startActivity() CALL");

        loadConfig();
        isShowDeviceFinder = true;
        Intent i = new Intent(this, StartupActivity.class);
        i.putExtra("KDDI_action", "request_connection");
        i.putExtra("KDDI_SourcePackage", mFromIntentPackageName);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        setDeviceSearchFilter(intent, i);
        startActivity(i);
    }

    /**
     * Reads the kind from preferences; a client that never set one gets TIMER_1HOUR.
     */
    private NoOpeTimerResponse noOpeTimerGet() {
        StbLog.d("MobileCoreService", "noOpeTimerGet() START");

        NoOpeTimerResponse response = new NoOpeTimerResponse();
        response.timerValue = getTcpTimerKind();
        response.apiStatus =  "OK";
        return response;
    }

    /**
     * Validates the kind against mNoOpeTimerMap before storing it; a missing or unknown kind
     * leaves APIERROR and stores nothing, e.g. TIMER_30MINUTE is stored while a numeric value such
     * as 1800 is rejected.
     */
    private NoOpeTimerResponse noOpeTimerSet(Intent intent) {
        StbLog.d("MobileCoreService", "noOpeTimerSet() START");
        NoOpeTimerResponse response = new NoOpeTimerResponse();
        response.apiStatus = "APIERROR";
        response.timerValue = intent.getStringExtra("KDDI_NoOpeTimerValue");
        if (response.timerValue == null) {
            StbLog.d("MobileCoreService", "timerValue is null");
            return response;
        }
        Integer timerValue = mNoOpeTimerMap.get(response.timerValue);
        StbLog.d("MobileCoreService", "noOpeTimerSet() kind = [" + response.timerValue + "] timerValue = [" + timerValue + "]");
        if (timerValue == null) {
            response.apiStatus = "APIERROR";
        } else {
            // apply writes to disk in the background, but getTcpTimerKind sees the new value at
            // once through the same in-memory preferences.
            SharedPreferences pref = getSharedPreferences("NoOpeTimerPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("NoOpeTimerValue", response.timerValue);
            editor.apply();
            response.apiStatus = "OK";
        }
        return response;
    }

    /**
     * Returns true after handing the intent to SelectDeviceActivity for one of the four animation
     * values; a set skip flag bypasses the check and returns false.
     */
    private boolean showTransition(Intent intent) {
        boolean isAnimation = false;
        // The animation extra is used without a null check; this runs only after isEssentialOK,
        // which guarantees the extra whenever the skip flag is false.
        if (!intent.getBooleanExtra("KDDI_RemoteIntentCheckSkipFlag", false) == true) {
            String animation = intent.getStringExtra("KDDI_RemoteIntentAnimation");
            if (animation.equals("SLOT_IN_PICT_ON")
                    || animation.equals("SLOT_IN_PICT_OFF")
                    || animation.equals("SELECT_PICT_ON")
                    || animation.equals("SELECT_PICT_OFF")) {
                // The same intent object is retargeted to SelectDeviceActivity, so its action and
                // all extras travel with it.
                intent.setClassName(getPackageName(), SelectDeviceActivity.class.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                isAnimation = true;
            }
        }
        return isAnimation;
    }

    /**
     * A set skip flag accepts the intent outright; otherwise the five extras checked below must
     * all be present, though empty strings pass.
     */
    private boolean isEssentialOK(Intent intent) {
        StbLog.d("MobileCoreService", "isEssentialOK() START");

        if (intent.getBooleanExtra("KDDI_RemoteIntentCheckSkipFlag", false) == true) {
            StbLog.d("MobileCoreService", "Intent check skipped");
            return true;
        }
        if (intent.getStringExtra("KDDI_RemoteIntentIntentKind") == null) {
            StbLog.e("MobileCoreService", "KDDI_RemoteIntentIntentKind is null");
            return false;
        }
        if (intent.getStringExtra("KDDI_SourcePackage") == null) {
            StbLog.e("MobileCoreService", "KDDI_SourcePackage is null");
            return false;
        }
        if (intent.getStringExtra("KDDI_RemoteIntentKickRemoCon") == null) {
            StbLog.e("MobileCoreService", "KDDI_RemoteIntentKickRemoCon is null");
            return false;
        }
        if (intent.getStringExtra("KDDI_RemoteIntentAnimation") == null) {
            StbLog.e("MobileCoreService", "KDDI_RemoteIntentAnimation is null");
            return false;
        }
        if (intent.getStringExtra("KDDI_RemoteIntentRotation") == null) {
            StbLog.e("MobileCoreService", "KDDI_RemoteIntentRotation is null");
            return false;
        }
        return true;
    }

    /**
     * Tells clients a request could not be served because no link exists; the broadcast has no
     * package set, so any receiver of the action gets it.
     */
    private void responseDisconnect() {
        StbLog.d("MobileCoreService", "responseDisconnect() START");

        Intent intent = new Intent(m_myPackName + ".ACTION_TCP_DISCONNECT");
        sendBroadcast(intent);
    }

    /**
     * Obtains the extended API lock for an intent request and runs the call on success; mTarget
     * must be non-null. A DEVICE_TYPE_STB_LITE target, an open session or a pending lock request
     * gets an immediate COMPETITIVE reply without touching any socket.
     */
    private void intentExpAPIConnect(final String myAction, final String myAppPackName) {
        StbLog.i("MobileCoreService", "intentExpAPICall() START appPackName=[" + myAppPackName + "]");
        if (mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick")){
            StbLog.e("MobileCoreService", "intentExpAPICall() Connected to STBLite. Can't lock.");
            expAPIException2(myAction,100, null, myAppPackName);
        } else if (m_isExpSocketOpen == true || m_isExpLockRequest == true){
            StbLog.e("MobileCoreService", "intentExpAPICall() LOCK NG m_isExpSocketOpen = [" + m_isExpSocketOpen + "] m_isIntentExpRequest = [" + m_isExpLockRequest + "]");
            expAPIException2(myAction,100, null, myAppPackName);
        } else {
            // Set before the connect request so a second intent during the handshake is refused;
            // each listener callback clears it again.
            m_isExpLockRequest = true;
            // The callbacks run later on the main thread, once ExpAPIConnectionTask's posted
            // result reaches handleExpAPIConnected or handleExpAPILockNG.
            expAPIConnect(new ConnectionManager.ExpAPIConnectionListener() {
                @Override
                public void onConnectionSuccessful(ICommandSender sender) {
                    // Starts the lock timers and the wake lock before the call thread, then clears
                    // the request flag; m_isExpSocketOpen, now true, keeps later requests out
                    // until the session closes.
                    CoreService.this.expAPILockTimerStart();
                    CoreService.this.intentExpAPIPCall(myAction, myAppPackName);
                    m_isExpLockRequest = false;
                }

                @Override
                public void onConflict() {
                    // Lock refused: conflict code 100 becomes a COMPETITIVE reply, and the
                    // half-open socket is closed.
                    CoreService.this.expAPIException(myAction,100,  null, myAppPackName);
                    CoreService.this.expAPISocketClose();
                    m_isExpLockRequest = false;
                }

                @Override
                public void onApiError() {
                    // Stream setup failed: code 1000 becomes an APIERROR reply.
                    CoreService.this.expAPIException(myAction,1000,  null, myAppPackName);
                    CoreService.this.expAPISocketClose();
                    m_isExpLockRequest = false;
                }
            });
        }
    }

    /**
     * Runs the call on a new thread because the exchange reads and writes sockets; cancelling the
     * pending long-lock message first keeps the 10 s idle close from cutting this call.
     */
    private void intentExpAPIPCall(String action, String appPackName) {
        StbLog.i("MobileCoreService", "intentExpAPIPCall() START appPackName=[" + appPackName + "] action=[" + action + "]");

        // 長時間ロックの通知メッセージを取り消す
        handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());

        mIntentExpAPIPCall = new IntentExpAPIPCall(action, appPackName);
        mIntentExpAPIPCall.start();
    }


    /**
     * Asks the device to switch on through its power manager object: obtains the object ID, calls
     * setPowerOn with no arguments and closes the session. Unlike the other two calls it sends no
     * reply broadcast; the result is only logged.
     */
    private void expAPIStbPowerControl(String action, String appPackName) {
        StbLog.d("MobileCoreService", "expAPIStbPowerControl() START appPackName=[" + appPackName + "]");

        try {
            // On failure getObjMobilePowerManager has already reported and closed the session, so
            // this only returns.
            String uuid = getObjMobilePowerManager(action, appPackName);
            if (uuid == null) {
                StbLog.e("MobileCoreService", "getObjMobilePowerManager() ERROR");
                return;
            } else if (m_expAPIDos == null) {
                StbLog.e("MobileCoreService", "m_expAPIDos is null");
                expAPISocketClose();
                return;
            }

            // Call frame: 0 as call marker, package, class, method name, object ID, then argument
            // count 0.
            m_expAPIDos.writeInt(0);
            m_expAPIDos.writeUTF( getPackName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );
            m_expAPIDos.writeUTF( getClassName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );

            m_expAPIDos.writeUTF("setPowerOn");
            m_expAPIDos.writeUTF(uuid);
            m_expAPIDos.writeInt( 0 );

            if(m_expAPIDis == null) {
                StbLog.e("MobileCoreService", "m_expAPIDis is null");
                expAPISocketClose();
                return;
            }

            // Reads the device's reply; the echoed package, class, method and type code must be
            // consumed in this order before the result can be read.
            m_expAPIDis.receiveMessage(-1);

            m_expAPIDis.decodeReadUTF(); // パッケージ名
            m_expAPIDis.decodeReadUTF(); // クラス名
            m_expAPIDis.decodeReadUTF(); // メソッド名
            m_expAPIDis.decodeReadInt(); // 引数型
            int ret = m_expAPIDis.decodeReadInt();
            m_expAPIDis.term();
            StbLog.d("MobileCoreService", "setPowerOn() ret = [" + ret +"]");
            expAPISocketClose();

        } catch (IOException e) {
            StbLog.e("MobileCoreService", "expAPIStbPowerControl() IOException=[" + e.getMessage() +"]");
            // 接続失敗時の処理
            e.printStackTrace();
            if (m_expAPIDis != null) m_expAPIDis.term();
            expAPISocketClose();
        }
    }

    /**
     * Fetches the device's power state through its power manager object and replies with ON,
     * OPERATION_WAITING or BOOTING; device exceptions and local failures become COMPETITIVE or
     * APIERROR replies through expAPIException.
     */
    private void expAPIPowerStatus(String action, String appPackName) {
        StbLog.d("MobileCoreService", "expAPIPowerStatus() START appPackName=[" + appPackName + "]");

        String uuid;
        try {
            uuid = getObjMobilePowerManager(action, appPackName);

            if (uuid == null) {
                StbLog.e("MobileCoreService", "getObjMobilePowerManager() ERROR");
                return;
            } else if (m_expAPIDos == null) {
                StbLog.e("MobileCoreService", "m_expAPIDos is null");
                expAPIException(action,1000, null, appPackName);
                return;
            }

            m_expAPIDos.writeInt(0);

            m_expAPIDos.writeUTF( getPackName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );
            m_expAPIDos.writeUTF( getClassName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );

            m_expAPIDos.writeUTF( "getPowerStatus" );

            m_expAPIDos.writeUTF( uuid );
            m_expAPIDos.writeInt( 0 );

            if(m_expAPIDis == null) {
                StbLog.e("MobileCoreService", "m_expAPIDis is null");
                expAPIException(action,1000, null, appPackName);
                return;
            }

            m_expAPIDis.receiveMessage( -1 );

            m_expAPIDis.decodeReadUTF(); // パッケージ名
            m_expAPIDis.decodeReadUTF(); // クラス名
            m_expAPIDis.decodeReadUTF(); // メソッド名
            int paramModel = m_expAPIDis.decodeReadInt(); // 引数型

            // データを持ってくる
            switch ( paramModel )
            {
                // An int result: 0, 1 and 2 map to the three state names; any other number leaves
                // the state null, and the reply still says OK with a null state extra.
                case 6: // int型
                {
                    int ret = m_expAPIDis.decodeReadInt();
                    String stat = null;
                    switch (ret) {
                        case 0:
                            stat = "ON";
                            break;
                        case 1:
                            stat = "OPERATION_WAITING";
                            break;
                        case 2:
                            stat = "BOOTING";
                            break;
                    }
                    m_expAPIDis.term();

                    resIntentPowerStatus(appPackName, stat, "OK");
                    expAPISocketClose();
                    break;
                }
                // An exception reply: its type decides the reply, 100 giving COMPETITIVE and
                // anything else APIERROR.
                case 99: // 例外の返却
                {
                    int exceptionType = m_expAPIDis.decodeReadInt();
                    String exceptionMassege = m_expAPIDis.decodeReadUTF();

                    m_expAPIDis.term();

                    StbLog.d("MobileCoreService", "exception:"+"["+exceptionType+"]["+exceptionMassege+"]");

                    expAPIException(action,exceptionType, exceptionMassege, appPackName);

                    break;
                }
                default: {
                    m_expAPIDis.term();
                    StbLog.e("MobileCoreService", "paramModel ERROR ["+paramModel+"]");
                    expAPIException(action,1000, null, appPackName);
                    break;
                }
            }
        } catch (IOException e) {
            StbLog.e("MobileCoreService", "expAPIPowerStatus() IOException=[" + e.getMessage() +"]");
            // 接続失敗時の処理
            e.printStackTrace();
            if (m_expAPIDis != null) m_expAPIDis.term();
            // Any read or write failure is reported as code 1000, so the client sees APIERROR.
            expAPIException(action,1000, null, appPackName);
        }

        StbLog.d("MobileCoreService", "expAPIPowerStatus() END");
    }

    /**
     * Gets the object ID of the device's power manager by sending a frame whose method and object
     * fields are a single space and expecting a reply of type 50 carrying the ID. Returns null
     * after already replying and closing the session on any failure.
     */
    private String getObjMobilePowerManager(String action, String appPackName) {
        StbLog.d("MobileCoreService", "getObjMobilePowerManager() START");
        String uuid = null;
        try {
            if (m_expAPIDos == null) {
                StbLog.e("MobileCoreService", "m_expAPIDos is null");
                expAPIException(action, 1000, null, appPackName);
                return null;
            }

            // Same frame layout as a method call, with a blank method name and object ID.
            m_expAPIDos.writeInt( 0 );
            m_expAPIDos.writeUTF( getPackName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );
            m_expAPIDos.writeUTF( getClassName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );
            m_expAPIDos.writeUTF( " " );
            m_expAPIDos.writeUTF( " " );
            m_expAPIDos.writeInt( 0 );

            if(m_expAPIDis == null) {
                StbLog.e("MobileCoreService", "m_expAPIDis is null");
                expAPIException(action, 1000, null, appPackName);
                return null;
            }

            m_expAPIDis.receiveMessage( -1 );

            // Package and class are read inside the log argument; Java evaluates it before the
            // call, so these reads happen whether or not logging is on, and removing the log would
            // shift every later field.
            StbLog.d("MobileCoreService", "pack:["+m_expAPIDis.decodeReadUTF()+"] className:["+m_expAPIDis.decodeReadUTF()+"]");
            m_expAPIDis.decodeReadUTF(); // メソッド名をとって捨てる
            int paramModel = m_expAPIDis.decodeReadInt(); // 引数型

            switch ( paramModel ) {
                // Type 50 carries the object ID as a string.
                case 50: // UUIDを受信
                    uuid = m_expAPIDis.decodeReadUTF();
                    m_expAPIDis.term();
                    break;
                case 99: // 例外の返却
                    int exceptionType = m_expAPIDis.decodeReadInt();
                    String exceptionMassege = m_expAPIDis.decodeReadUTF();
                    StbLog.d("MobileCoreService", "exception:"+"["+exceptionType+"]["+exceptionMassege+"]");
                    m_expAPIDis.term();
                    expAPIException(action, exceptionType, exceptionMassege, appPackName);
                    return null;
                default:
                    StbLog.e("MobileCoreService", "paramModel ERROR ["+paramModel+"]");
                    m_expAPIDis.term();
                    expAPIException(action, 1000, null, appPackName);
                    return null;
            }
        } catch (IOException e) {
            // 接続失敗時の処理
            e.printStackTrace();
            if (m_expAPIDis != null) m_expAPIDis.term();
            expAPIException(action, 1000, null, appPackName);
        }
        // Null after an IOException, whose handler has already reported the error.
        return uuid;
    }


    /**
     * The state extra is added only for an OK status; error replies carry just the API status.
     */
    private void resIntentPowerStatus(String appPackName, String stat, String status) {
        StbLog.d("MobileCoreService", "resIntentPowerStatus() START appPackName=[" + appPackName + "] stat = [" + stat + "]");

        Intent intent = new Intent();
        intent.setPackage(appPackName);
        intent.setAction(m_myPackName + ".ACTION_RES_POWER_STATUS");
        if (status.equals("OK")) {
            intent.putExtra("KDDI_PowerStatus", stat);
        }
        intent.putExtra("KDDI_ApiStatus", status);
        sendBroadcast(intent);
    }

    /**
     * Closes the session without sending the end marker, then replies; used when the stream may
     * already be unusable.
     */
    private void expAPIException(String action,int exceptionType, String exceptionMassege, String appPackName) {
        StbLog.d("MobileCoreService", "expAPIException() START");
        expAPISocketCloseNotSend();
        expAPIException2(action,exceptionType, exceptionMassege, appPackName);
    }

    /**
     * Maps the exception type to a reply for the two actions that expect one: 100 gives
     * COMPETITIVE, anything else APIERROR; power control and other actions get no reply.
     */
    private void expAPIException2(String action,int exceptionType, String exceptionMassege, String appPackName) {
        StbLog.d("MobileCoreService", "expAPIException2() START appPackName=[" + appPackName + "] expString=[" + exceptionMassege + "]");

        if (exceptionType == 100) {
            if (action.equals(m_myPackName + ".ACTION_REQ_OPERATOR_ID")) {
                resIntentOperatorId(appPackName, null, null, "COMPETITIVE");
            } else if (action.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS")) {
                resIntentPowerStatus(appPackName, null, "COMPETITIVE");
            }
        } else {
            if (action.equals(m_myPackName + ".ACTION_REQ_OPERATOR_ID")) {
                resIntentOperatorId(appPackName, null, null, "APIERROR");
            } else if (action.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS")) {
                resIntentPowerStatus(appPackName, null, "APIERROR");
            }
        }

    }

    /**
     * Fetches operator ID and sub ID with two calls on one session, caches both and replies OK; if
     * either call fails, the helper has already replied and closed, so this only stops. The first
     * ID stays cached when only the second call fails.
     */
    private void expAPIGetOperatorId(String action, String appPackName) {
        StbLog.d("MobileCoreService", "expAPIGetOperatorId() START appPackName=[" + appPackName + "]");

        // A single-space ID is stored as null by getOperatorId.
        String operatorIdResult = expAPIGetOperatorIdMessage(action, appPackName, "getOperatorId");
        if (operatorIdResult == null) {
            return;
        }
        mOperatorId = getOperatorId(operatorIdResult);

        String operatorSubIdResult = expAPIGetOperatorIdMessage(action, appPackName, "getOperatorSubId");
        if (operatorSubIdResult == null) {
            return;
        }
        mOperatorSubId = getOperatorId(operatorSubIdResult);

        resIntentOperatorId(appPackName, mOperatorId, mOperatorSubId, "OK");
        expAPISocketClose();
    }

    /**
     * Calls a no-argument method on the device's configuration class, with a single space as
     * object ID, and returns its String result; on any failure it replies through expAPIException
     * and returns null.
     */
    private String expAPIGetOperatorIdMessage(String action, String appPackName, String methodName) {
        StbLog.d("MobileCoreService", "expAPIGetOperatorIdMessage() START appPackName=[" + appPackName + "] methodName = [" + methodName + "]");

        try {
            if (m_expAPIDos == null) {
                StbLog.e("MobileCoreService", "m_expAPIDos is null");
                expAPIException(action,1000, null, appPackName);
                return null;
            }

            m_expAPIDos.writeInt(0);
            m_expAPIDos.writeUTF(getPackName("com.zennolor.avc.stbnwbu.nxstb.config.StbConfig" ));
            m_expAPIDos.writeUTF( getClassName("com.zennolor.avc.stbnwbu.nxstb.config.StbConfig" ) );
            m_expAPIDos.writeUTF(methodName);
            m_expAPIDos.writeUTF( " " );
            m_expAPIDos.writeInt(0);

            if(m_expAPIDis == null) {
                StbLog.e("MobileCoreService", "m_expAPIDis is null");
                expAPIException(action,1000, null, appPackName);
                return null;
            }

            m_expAPIDis.receiveMessage(-1);
            m_expAPIDis.decodeReadUTF(); // パッケージ名
            m_expAPIDis.decodeReadUTF(); // クラス名
            m_expAPIDis.decodeReadUTF(); // メソッド名
            int paramModel = m_expAPIDis.decodeReadInt(); // 引数型

            // データを持ってくる
            switch (paramModel) {
                // Type 16 is a String result.
                case 16: {// String型
                    String operatorId = m_expAPIDis.decodeReadUTF();
                    m_expAPIDis.term();
                    return operatorId;
                }
                case 99: {// 例外の返却
                    int exceptionType = m_expAPIDis.decodeReadInt();
                    String exceptionMassege = m_expAPIDis.decodeReadUTF();
                    StbLog.d("MobileCoreService", "exception:" + "[" + exceptionType + "][" + exceptionMassege + "]");
                    m_expAPIDis.term();
                    expAPIException(action,exceptionType, exceptionMassege, appPackName);
                    return null;
                }
                default:
                    StbLog.e("MobileCoreService", "paramModel ERROR [" + paramModel + "]");
                    m_expAPIDis.term();
                    expAPIException(action,1000, null, appPackName);
                    return null;
            }
        } catch (IOException e) {
            StbLog.e("MobileCoreService", "expAPIGetOperatorIdMessage() IOException=[" +e.getMessage() +"]" );
            // 接続失敗時の処理
            e.printStackTrace();
            if (m_expAPIDis != null) m_expAPIDis.term();
            expAPIException(action,1000, null, appPackName);
            return null;
        }
    }

    // 引数のクラス名からパッケージ名を取得
    private String getPackName(String className) {
        // E.g. a.b.C gives a.b; a name without a dot gives null.
        int lastDot = className.lastIndexOf('.');
        return lastDot > -1 ? className.substring(0, lastDot) : null;
    }

    // 引数のクラス名から単体のクラス名を取得
    private String getClassName(String className) {
        // E.g. a.b.C gives C; a name without a dot gives null.
        int lastDot = className.lastIndexOf('.');
        return lastDot > -1 ? className.substring(lastDot + 1, className.length()) : null;
    }

    /**
     * Returned by onBind; lets a bound client reach this service instance directly.
     */
    public final class LocalBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

	/**
	 * IDs are attached only for status OK and only when non-null, so a client sees a missing extra
	 * for an ID the device never set.
	 */
	private void resIntentOperatorId(final String appPackName, final String operatorId, final String operatorSubId, final String apiStatus ) {
		StbLog.d("MobileCoreService", "resIntentOperatorId() START appPackName=[" + appPackName + "] operatorId = [" + operatorId + "] operatorSubId = [" + operatorSubId + "]");
		Intent intent = new Intent();
		intent.setPackage(appPackName);
		intent.setAction(m_myPackName + ".ACTION_RES_OPERATOR_ID");
		if( apiStatus.equals( "OK" )) {
			if( operatorId != null ) {
				intent.putExtra("KDDI_OperatorId", operatorId);
			}
			if( operatorSubId != null ) {
				intent.putExtra("KDDI_SubOperatorId", operatorSubId);
			}
		}
		intent.putExtra("KDDI_ApiStatus", apiStatus);
		this.sendBroadcast(intent);
	}

	/**
	 * TCP timer Start
	 */
	public void tcpDisconnectTimerStart() {
		StbLog.d("MobileCoreService", "tcpDisconnectTimerStart() START" );
		// Cancels any earlier alarm first, so at most one timeout is pending and each call
		// restarts the countdown.
		tcpTimerClear();
		String kind = getTcpTimerKind();
		// An unknown stored kind falls back to one hour.
		Integer timerValue = mNoOpeTimerMap.get(kind);
		if( timerValue == null ) {
			timerValue = mNoOpeTimerMap.get("TIMER_1HOUR");
		}
		StbLog.d("MobileCoreService", "noOpeTimerSet() kind = [" + kind + "] timerValue = [" + timerValue + "]");
		// 0 (TIMER_UNLIMITED) sets no alarm; the earlier one is already cancelled, so the link
		// stays until dropped another way.
		if( timerValue > 0 ) {
			Intent intent = new Intent(getApplicationContext(), TimeUpReceiver.class);
			intent.setAction(getPackageName() + ".ACTION_TCP_CONNECT_TIMEUP");
			// Request code 0 and the same action every time, so the system returns an equal
			// PendingIntent that tcpTimerClear can cancel.
			mTcpTimeUpIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, timerValue);
			mAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
			// From API 19 set is inexact, so setExact is used there; both use wall-clock time and
			// wake the device.
			if(Build.VERSION.SDK_INT < 19 ) {
				mAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mTcpTimeUpIntent);
			} else {
				// E.g. TIMER_30MINUTE gives 1800 s, so the alarm fires 1 800 000 ms from now; the
				// largest kind, 3 h, gives 10 800 000 ms, well within int range.
				long delay = (System.currentTimeMillis() + (timerValue*1000)); // timer value is in seconds
				mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, delay, mTcpTimeUpIntent );
			}
		}
	}

	/**
	 * And get a No-Operation TIMER type.
	 */
	private String getTcpTimerKind() {
		StbLog.d("MobileCoreService", "getTcpTimerKind() START" );
		// Mode 0 is MODE_PRIVATE, the same file noOpeTimerSet writes.
		String timerKind = getSharedPreferences("NoOpeTimerPrefs", 0).getString("NoOpeTimerValue", "TIMER_1HOUR");
		StbLog.d("MobileCoreService", "timerKind = [" + timerKind + "]");
		return timerKind;
	}

	/**
	 * Clear TCP Timer.
	 */
	private static void tcpTimerClear() {
		StbLog.d("MobileCoreService", "tcpTimerClear() START" );
		// Does nothing unless both were set by tcpDisconnectTimerStart; clearing them afterwards
		// makes a second call harmless.
		if((mAlarmManager != null) && (mTcpTimeUpIntent != null)) {
			mAlarmManager.cancel(mTcpTimeUpIntent);
			mAlarmManager = null;
			mTcpTimeUpIntent = null;
		}
	}

	/**
 	 * Forcible disconnect the TCP
	 * @param connectId connectId
	 */
	public static void tcpNowDisconnect(int connectId) {
		// Requests a teardown only for the current connection, so a call carrying an older
		// connection's ID does nothing; it also cancels the alarm, and the teardown itself is
		// queued for the handler's thread.
		StbLog.d("MobileCoreService", "tcpNowDisconnect() START connectId = [" + connectId + "]");
		// 接続Idが同じ
		if( connectId == getConnectId() ) {
			StbLog.d("MobileCoreService", "m_isExpSocketOpen = [" + m_isExpSocketOpen + "]" );
			// The extended API session is marked closed at once, before the queued teardown runs.
			m_isExpSocketOpen = false;
			tcpTimerClear();
			Message	message = handler.obtainMessage(Request.TCP_DISCONNECTION.ordinal());
			handler.sendMessage(message);
		}
	}

	/**
	 * Starts the TCP disconnection timer and the ExpAPI lock timer, and holds a wake lock.
	 */
	void expAPILockTimerStart() {
		// Called when a session opens and after each reply: restarts the no-operation alarm,
		// re-arms the 10 s EXPAPI_LONG_LOCK message so only the latest deadline remains, and holds
		// a screen wake lock.
		StbLog.d("MobileCoreService", "expAPILockTimerStart() START" );
		// 計測のスタート
		tcpDisconnectTimerStart();
		m_isExpSocketOpen = true;
		handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());

		// 一定時間後に切断する
		Message	message = handler.obtainMessage(Request.EXPAPI_LONG_LOCK.ordinal());
		handler.sendMessageDelayed(message,EXPAPI_LOCK_TIMER);

        // A new lock is created when none exists or the previous one is no longer held; a held
        // lock is kept, so repeated calls do not stack acquisitions.
        PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        if( powerManager != null ) {
            if( mWakeLock != null ) {
                if( mWakeLock.isHeld() == false ) {     // HeldでないときはWake Lock STARTする
                    StbLog.d("MobileCoreService", "Wake Lock START");
                    mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MobileCoreService:wakeLock");
                    mWakeLock.acquire();
                }
            } else {
                StbLog.d("MobileCoreService", "Wake Lock START");
                mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MobileCoreService:wakeLock");
                mWakeLock.acquire();
            }
        }
	}

	@Override
	public void onDestroy() {
		StbLog.d("MobileCoreService", "onDestroy() START" );
		// Cancels the pending alarm so it does not fire after the service is gone.
		tcpTimerClear();
		// Must run before cleanupSocket, which clears mTarget; afterwards there would be nothing
		// to save.
		storeConfig();
		cleanupSocket();
		intentList.clear();

		super.onDestroy();

		// Ends the whole process after destruction, so every static field starts fresh on the next
		// start.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public IBinder onBind(Intent arg0) {
		StbLog.d("MobileCoreService", "onBind() START" );
		// Also starts the service as a started service so it keeps running after clients unbind;
		// from API 26 this has to be startForegroundService. The action-less intent makes
		// onStartCommand return early, and the startForeground call made in onCreate covers it.
		Intent startServiceIntent = new Intent();
		startServiceIntent.setClassName(getPackageName(), "com.lanretix.media.cooperation.mobile.CoreService");
		if (Build.VERSION.SDK_INT  > 25)
		{
			startForegroundService(startServiceIntent);
		}
		else
		{
			this.startService(startServiceIntent);
		}
		// A new binder on each bind; every one returns the same service.
		return new LocalBinder();
	}

	/**
	 * Valid only when no field still holds its missing-key default and the port lies in 1..65534.
	 */
	private static boolean isConfigValid(final String displayName, final String ip, final int port, final String mac, final String domainName, String deviceType) {
		return !("no#target".equals(displayName))
			&& !("no#ip".equals(ip))
			&& isPortValid(port)
			&& !("no#mac".equals(mac))
			&& !("no#domainname".equals(domainName))
			&& !("no#devidetype".equals(deviceType));
	}

	/**
	 * Tears down the extended API session and then the main link: the sender disconnects before
	 * streams and socket close, then target and socket are cleared and ACTION_TCP_DISCONNECT is
	 * broadcast. Without a main socket only the extended API part runs and nothing is broadcast.
	 */
	private void cleanupSocket() {
		StbLog.d("MobileCoreService", "cleanupSocket() START" );
		expAPISocketClose();
		if (sendSocket == null) {
			return;
		}
		StbLog.i("MobileCoreService", "Closing connection to " + sendSocket.getInetAddress() + ":" + sendSocket.getPort());

		if (kddimoteSender != null) {
			kddimoteSender.disconnect();
			kddimoteSender = null;
		}
		try {
		    m_Dos.close();
		    m_Dis.close();
			sendSocket.close();
		} catch (IOException e) {
			StbLog.e("MobileCoreService", "failed to close socket");
		}
		// Clearing the target means a later storeConfig has nothing to save.
		mTarget = null;
		sendSocket = null;
        Intent intent = new Intent();
        intent.setAction(getPackageName()+".ACTION_TCP_DISCONNECT");
        sendBroadcast(intent);
	}

    /**
     * Execute the ExpApi process endings that had received from STB.
     */
    public void expAPISocketClose( ) {
        StbLog.d("MobileCoreService", "expAPISocketClose() START" );
        if( (mWakeLock != null) && (mWakeLock.isHeld()) ) {         //WAKE_LOCK解除
            StbLog.d("MobileCoreService", "mWakeLock.release() CALL");
			mWakeLock.release();
            mWakeLock = null;
        }
		if(mIsHandleExpApiClosePost) {
			StbLog.d("MobileCoreService", "expAPISocketCloseNotSend() END mIsHandleExpApiClosePost=[true]");
			return;
		}
        // The socket write runs on its own thread because the caller may be the main thread, where
        // Android forbids network I/O.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    if (m_expAPIDos != null) {
                        StbLog.d("MobileCoreService", "EXPAPI_PACKMODE_END send");
                        m_expAPIDos.writeInt(99); // send EXPAPI_PACKMODE_END
                    }
                } catch (IOException e) {
                    StbLog.e("MobileCoreService", "expAPISocketClose() IOException=[" + e.getMessage() + "]");
                    e.printStackTrace();
                }
                expAPISocketCloseNotSend();  // not send to Stb
            }
        };
        thread.start();
    }

    /**
     * Closes the ExpAPI socket unless an intent-driven ExpAPI call is still running.
     */
    public void expAPISocketClose2( ) {
        // Skips closing while an intent-driven call thread is alive; that thread closes the
        // session itself when it finishes or fails.
        StbLog.d("MobileCoreService", "expAPISocketClose2() START" );
        if(  ( mIntentExpAPIPCall != null ) && ( mIntentExpAPIPCall.isAlive() )) {
            StbLog.d("MobileCoreService", "ExpAPI process from INTENT is ongoing");
        } else {
            expAPISocketClose();
        }
    }

    /**
     * Closes the extended API streams and socket without telling the device, then posts
     * handleExpApiClose to the main thread to reset the session fields; the flag set below turns
     * later calls into no-ops until that post has run.
     */
    public void expAPISocketCloseNotSend( ) {
        StbLog.d("MobileCoreService", "expAPISocketCloseNotSend() START Thread=[" + Thread.currentThread().getName() + "]");
        // Cancels the idle-close message first so it cannot fire for a session already being
        // closed.
        handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());
        if(mIsHandleExpApiClosePost) {
            StbLog.d("MobileCoreService", "expAPISocketCloseNotSend() END mIsHandleExpApiClosePost=[true]");
            return;
        }
        try {
            if (m_expAPIDos != null) {
                m_expAPIDos.close();
            }
            if (m_expAPIDis != null) {
                m_expAPIDis.close();
            }
            if (mExpSocket != null) {
                StbLog.d("MobileCoreService", "mExpSocket close");
                mExpSocket.close();
            }
        } catch (IOException e) {
            StbLog.e("MobileCoreService", "expAPISocketCloseNotSend() IOException=[" + e.getMessage() + "]");
            e.printStackTrace();
        }
        mIsHandleExpApiClosePost = true;
        // The field reset runs on the main thread, where handleExpApiClose may wait for the
        // ExpApiService sending task to finish.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                handleExpApiClose();
            }
        });
        StbLog.d("MobileCoreService", "expAPISocketCloseNotSend() END");
    }

    // Mainスレッドで実行
    private void handleExpApiClose() {
        StbLog.d("MobileCoreService", "handleExpApiClose() START Thread=[" + Thread.currentThread().getName() + "]");
        // Waits for the ExpApiService sending task before dropping the service, then clears
        // streams, socket and flags in every case; the finally block runs even when mExpSocket is
        // already null.
        try {
            if(mExpSocket == null) {
                StbLog.d("MobileCoreService", "handleExpApiClose() null END");
                return;
            }
            if(mExpApiService != null) {
                Future<Boolean> expSendDataToCoreServiceThreadFuture = mExpApiService.getExpSendDataToCoreServiceThreadFuture();
                if (expSendDataToCoreServiceThreadFuture != null) {
                    try {
                        StbLog.d("MobileCoreService", "ExpSendDataToCoreServiceThread_future.get() START");
                        // Blocks the main thread until that task completes; a failure of the task
                        // is only logged.
                        expSendDataToCoreServiceThreadFuture.get();
                        StbLog.d("MobileCoreService", "ExpSendDataToCoreServiceThread_future.get() END");
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                mExpApiService = null;
            }
        } finally {
            m_expAPIDos = null;
            m_expAPIDis = null;
            mExpSocket = null;
            m_isExpSocketOpen = false;
            m_isExpLockRequest = false;
            mIsHandleExpApiClosePost = false;
        }
        StbLog.d("MobileCoreService", "handleExpApiClose() END");
    }

	/**
	 * Stores the configuration of the currently connected target.
	 */
	private void storeConfig() {

		StbLog.d("MobileCoreService", "storeConfig() START" );
		// Saves only while a target exists; with none, earlier saved entries stay as they were.
		SharedPreferences.Editor editor = getSharedPreferences("CoreServicePrefs", 0).edit();
		if (mTarget != null) {
			storeRemoteDevice(editor, mTarget);
			editor.apply();
		}
	}

	/**
	 * Stores the given RemoteDevice in the preferences.
	 * @param editor SharedPreferences.Editor instance.
	 * @param rd RemoteDevice instance.
	 */
	private void storeRemoteDevice(SharedPreferences.Editor editor, final RemoteDevice rd) {

		StbLog.d("MobileCoreService", "storeRemoteDevice() START" );
		// A device whose flag is not exactly one of 1, 2, 4 and 8 has no suffix and is not stored.
		final String key = getConnectDeviceSuffix(rd.getConnectDevice());
		if (key == null) {
			return;
		}
		editor.putString("DeviceName" + key, rd.getDisplayName());
		final InetAddress address = rd.getAddress();
		// putString with null removes the key, so a device without an address loads back with the
		// no#ip default and fails isConfigValid.
		final String addressString = (address != null) ? address.getHostAddress(): null;
		editor.putString("DeviceIp" + key, addressString);
		editor.putInt("DevicePort" + key, rd.getPort());
		editor.putString("DeviceMacAddress" + key, rd.getMacAddress());
		editor.putString("DomainName" + key, rd.getDomainName());
		editor.putString("DeviceType" + key, rd.getDeviceType());
		// Remembers which of the four saved entries loadConfig should restore next time.
		editor.putInt("LastConnectedDevice", rd.getConnectDevice());
	}

	/**
	 * Loads the configuration of the currently connected target from preferences.
	 */
	private void loadConfig() {

		StbLog.d("MobileCoreService", "loadConfig() START" );
		SharedPreferences pref = getSharedPreferences("CoreServicePrefs", 0);
		// Without a stored flag, the entry for flag 1 is tried.
		final int connectDevice = pref.getInt("LastConnectedDevice", 1);
		RemoteDevice rd = loadRemoteDevice(pref, connectDevice);
		if (rd != null) {
			// setTarget dispatches SET_TARGET synchronously, and its handler first disconnects any
			// current link or attempt.
			setTarget(rd);
		}
	}

	/**
	 * Loads RemoteDevice from preferences.
	 * @param pref SharedPreferences instance.
	 * @param connectedDevice DEVICE_ID.
	 */
	private RemoteDevice loadRemoteDevice(final SharedPreferences pref, final int connectedDevice) {

		// Returns null when the flag has no suffix, a field is missing, the port is outside
		// 1..65534, or the address does not resolve for a device other than the dummy.
		final String key = getConnectDeviceSuffix(connectedDevice);
		if (key == null) {
			return null;
		}
		String displayName = pref.getString("DeviceName" + key, "no#target");
		String ipString = pref.getString("DeviceIp" + key, "no#ip");
		int port = pref.getInt("DevicePort"+key, -1);
		String mac = pref.getString("DeviceMacAddress" + key, "no#mac");
		String domain = pref.getString("DomainName"+key, "no#domainname");
		String deviceType = pref.getString("DeviceType"+key, "no#devidetype");
		if (!isConfigValid(displayName, ipString, port, mac, domain, deviceType)) {
			return null;
		}

		InetAddress address = null;
		try {
			// getByName parses a stored numeric address without a lookup; a host name would be
			// resolved on the calling thread.
			address = InetAddress.getByName(ipString);
		} catch (UnknownHostException e) {
			// Only the dummy device, recognised by DeviceFinder.DUMMY_DEVICE's MAC, survives an
			// unresolvable address, and it is built with a null address.
			if (!Objects.equals(mac, DeviceFinder.DUMMY_DEVICE.getMacAddress())) {
				return null;
			}
		}
		return new RemoteDevice(displayName, address, port, mac, deviceType, domain, connectedDevice);
	}

	/**
	 * Add recently connected.
	 */
	private void addRecentlyConnected() {

		// save to preferences
		storeConfig();
	}

	/**
	 * Reported as CONNECTION_ERROR, which moves to DISCONNECTING and tears down the sockets when
	 * that move is allowed.
	 */
	public void notifyConnectionFailed() {

		sendMessage(Request.CONNECTION_ERROR, null);
	}

	@Override
	public void connect(ConnectionListener listener) {
		sendMessage(Request.CONNECT, listener);
	}

	/**
	 * Starts a lock request; the listener hears onConnectionSuccessful, onConflict or onApiError
	 * once ExpAPIConnectionTask finishes, and nothing at all when there is no target.
	 */
	public void expAPIConnect(ExpAPIConnectionListener listener) {
		sendMessage(Request.EXPAPI_CONNECT, listener);
	}

	@Override
	public void reconnected(RemoteDevice remote) {
		sendMessage(Request.RECONNECT, remote);
	}

	/**
	 * Called with a task result; the matching handler runs immediately on the calling thread, as
	 * sendMessage dispatches without queuing.
	 */
	public void connected(ConnectionResult result) {
		sendMessage(Request.CONNECTED, result);
	}

	public void expAPIConnected(ExpAPIConnectionResult result) {
		sendMessage(Request.EXPAPI_CONNECTED, result);
	}

	public void expAPILockNG(ExpAPIConnectionResult result) {
		sendMessage(Request.EXPAPI_LOCK_NG, result);
	}

	/**
	 * remote must be non-null; its address is logged before the handler swaps the target.
	 */
	@Override
	public void setTarget(RemoteDevice remote) {
		StbLog.d("MobileCoreService", "setTarget START ip=[" + remote.getAddress() + "]");
		sendMessage(Request.SET_TARGET, remote);
	}

	@Override
	public RemoteDevice getTarget() {

		return mTarget;
	}

	/**
	 * Returns the saved devices that can be loaded from preferences.
	 */
	@Override
	public ArrayList<RemoteDevice> getConnectedTarget() {

		SharedPreferences pref = getSharedPreferences("CoreServicePrefs", 0);
		ArrayList<RemoteDevice>	remoteDeviceList = new ArrayList<RemoteDevice>();

		// Tries the four filter flags in order, so the list holds at most four saved devices in
		// flag order.
		int[] deviceIds = {1, 2, 4, 8 };
		for( int i : deviceIds ) {
			RemoteDevice rd = loadRemoteDevice(pref, i);
			if (rd != null) {
				remoteDeviceList.add(rd);
			}
		}
		return remoteDeviceList;
	}

	@Override
	public void deviceFinderFinished() {

		sendMessage(Request.DEVICE_FINDER_FINISHED, null);
	}

	@Override
	public void requestDeviceFinder() {

		sendMessage(Request.REQUEST_DEVICE_FINDER, null);
	}

	/**
	 * dispatchMessage calls ConnectionRequestCallback on the current thread right away instead of
	 * queuing; only the timeout branches, tcpNowDisconnect and the EXPAPI_LONG_LOCK timers go
	 * through the main looper's queue.
	 */
	private void sendMessage(Request request, Object object) {
		Message message = handler.obtainMessage(request.ordinal());
		message.obj = object;
		handler.dispatchMessage(message);
	}

	/**
	 * Cancels any running task before starting a new one; cancelling only sets a flag the old task
	 * checks between steps, and its result is then not delivered.
	 */
	private void startConnectionTask(RemoteDevice target) {
		StbLog.d("MobileCoreService", "startConnectionTask() START");
		stopConnectionTask();
		connectionTask = new ConnectionTask(this);
		connectionTask.execute(target);
	}

	private void stopConnectionTask() {
		if (connectionTask != null) {
			connectionTask.cancel(true);
			connectionTask = null;
		}
	}

	private void startExpAPIConnectionTask(RemoteDevice target) {
		stopExpAPIConnectionTask();
		m_expAPIConnectionTask = new ExpAPIConnectionTask(this);
		m_expAPIConnectionTask.execute(target);
	}

	private void stopExpAPIConnectionTask() {
		if (m_expAPIConnectionTask != null) {
			m_expAPIConnectionTask.cancel(true);
			m_expAPIConnectionTask = null;
		}
	}

	/**
	 * Outcome of ConnectionTask: on OK, the sender and socket of the new link, both null for the
	 * dummy device; otherwise both null.
	 */
	private static class ConnectionResult {

		final ConnectionStatus status;
		final KddimoteSender sender;
		final Socket socket;

		private ConnectionResult(ConnectionStatus status, KddimoteSender sender, Socket socket) {

			this.status = status;
			this.sender = sender;
			this.socket = socket;
		}
	}

	/**
	 * Outcome of ExpAPIConnectionTask; socket is set only for OK.
	 */
	private static class ExpAPIConnectionResult {

		final ConnectionStatus status;
		final Socket socket;

		private ExpAPIConnectionResult(ConnectionStatus status, Socket socket) {

			this.status = status;
			this.socket = socket;
		}
	}

	/**
	 * Constructing Map of state transition.
	 * This Map determines the States and transitions of Handler.
	 */
	private static Map<State, Set<State>> allowedTransitions() {

		// Read as a from-state and the states it may move to; e.g. CONNECTED may only go to
		// DISCONNECTING, so a second CONNECTED, as in handleReconnect, is refused, while IDLE may
		// repeat itself.
		Map<State, Set<State>> result = new HashMap<State, Set<State>>();

		result.put(State.IDLE, EnumSet.of(State.IDLE, State.CONNECTING, State.DEVICE_FINDER));
		result.put(State.CONNECTING, EnumSet.of(State.CONNECTED, State.DEVICE_FINDER, State.DISCONNECTING));
		result.put(State.CONNECTED, EnumSet.of(State.DISCONNECTING));
		result.put(State.DEVICE_FINDER, EnumSet.of(State.IDLE));
		result.put(State.DISCONNECTING, EnumSet.of(State.IDLE, State.CONNECTING));

		// Catches a State added without a row here; class initialisation then fails.
		for (State s : State.values()) {
			if (!result.containsKey(s)) {
				throw new IllegalStateException("Incomplete transition map");
			}
		}
		return result;
	}

	/**
	 * Checks the validity of the state transition.
	 */
	private static boolean isTransitionLegal(State from, State to) {

		// Every State has a row, so get never returns null here.
		return ALLOWED_TRANSITION.get(from).contains(to);
	}

	/**
	 * Turns an input or remote-intent request into calls on the sender. Key, mouse, wheel and
	 * touch actions are sent directly; remote-intent, text and DEVICE_TYPE_STB_LITE power actions
	 * become a StartType plus every extra of the intent. Returns true once the action is
	 * recognised, even if nothing could be sent; exceptions are caught and logged.
	 */
	public boolean intent2KddimoteMessage(Intent intent) {
		StbLog.d("MobileCoreService", "intent2KddimoteMessage() START");

		// stays false until the action has been recognised and its data read
		boolean ret = false;
		final String action = intent.getAction();

		try {
			if(action.equals(m_myPackName + ".ACTION_KEYEVENT")) {
				// Missing extras read as Integer.MIN_VALUE and are passed on as such.
				final int keyCode = intent.getIntExtra("KDDI_KeyEventCode", Integer.MIN_VALUE);
				final int keyAction = intent.getIntExtra("KDDI_KeyEventAction", Integer.MIN_VALUE);
				ret = true;
				if (kddimoteSender != null){
					boolean isInvalidKeyCode = false;
					Key.Code[] invalidKeys = {};
					if (mTarget != null) {
						if (isConnectDeviceSTVB()) {
							invalidKeys = STVB_INVALID_KEYS;
						}else if (isConnectDeviceNEOOrSAKU()) {
							invalidKeys = NEO_INVALID_KEYS;
						}
						// Codes listed for the target's kind are dropped; with no target, or a
						// target of neither kind, no code is dropped.
						for ( Key.Code code : invalidKeys ){
							if ( code.getNumber() == keyCode ) {
								isInvalidKeyCode = true;
								break;
							}
						}
					}

					if (isInvalidKeyCode) {
						StbLog.d("MobileCoreService", "invalid keycode : " + keyCode);
					} else {
						// The raw numbers are turned into the protobuf enums Key.Code and
						// Key.Action before sending.
						kddimoteSender.key(Key.Code.valueOf(keyCode), Key.Action.valueOf(keyAction));
					}
				} else {
					StbLog.d("MobileCoreService", "kddimoteSender is null");
				}
			}else if(action.equals(m_myPackName + ".ACTION_MOUSEEVENT")) {
				final int mouseX = intent.getIntExtra("KDDI_MouseEventX", Integer.MIN_VALUE);
				final int mouseY = intent.getIntExtra("KDDI_MouseEventY", Integer.MIN_VALUE);
				ret = true;
				if (kddimoteSender != null){
					// Relative pointer movement; missing extras arrive as Integer.MIN_VALUE.
					kddimoteSender.moveRelative(mouseX, mouseY);
				} else {
					StbLog.d("MobileCoreService", "kddimoteSender is null");
				}
			}else if(action.equals(m_myPackName + ".ACTION_MOUSEWHEEL")) {
				final int mouseWheelX = intent.getIntExtra("KDDI_MouseWheelX", Integer.MIN_VALUE);
				final int mouseWheelY = intent.getIntExtra("KDDI_MouseWheelY", Integer.MIN_VALUE);
				ret = true;
				if (kddimoteSender != null){
					// Wheel and touch go out only when the target has filter bit 1; otherwise they
					// are logged and dropped, and true is still returned.
					if(isConnectDeviceSTVB()) kddimoteSender.scroll(mouseWheelX, mouseWheelY);
					else StbLog.e("MobileCoreService", "ACTION_MOUSEWHEEL is not available");
				} else {
					StbLog.d("MobileCoreService", "kddimoteSender is null");
				}
			}else if(action.equals(m_myPackName + ".ACTION_TOUCHEVENT")) {
				final int touchAction = intent.getIntExtra("KDDI_TouchEventAction", Integer.MIN_VALUE);
				final int touchMotion1x = intent.getIntExtra("KDDI_TouchEventMotion1X", Integer.MIN_VALUE);
				final int touchMotion1y = intent.getIntExtra("KDDI_TouchEventMotion1Y", Integer.MIN_VALUE);
				ret = true;
				if (kddimoteSender != null){
					if ( isConnectDeviceSTVB()){
						kddimoteSender.touchEvent(touchAction, touchMotion1x, touchMotion1y);
					} else StbLog.e("MobileCoreService", "ACTION_TOUCHEVENT is not available");
				} else {
					StbLog.d("MobileCoreService", "kddimoteSender is null");
				}
			}

			// From here on only actions that map to a StartType continue; the key, mouse, wheel
			// and touch actions leave remoteType null and return below.
			Messages.RemoteIntent.StartType remoteType = null;
			StbLog.d("MobileCoreService", "action:[" + action + "]");

			// A missing or unknown intent kind returns without sending; ret is still false here
			// because this action set nothing above.
			if(action.equals(m_myPackName + ".ACTION_SEND_INTENT")) {
				String intentKind = intent.getStringExtra("KDDI_RemoteIntentIntentKind");
				if ( intentKind == null ) {
					StbLog.e("MobileCoreService", "intentKind is null");
					return ret;	// do nothing get out from this method.
				}

				switch(intentKind) {
					case "startActivity":
						remoteType = Messages.RemoteIntent.StartType.STARTACTIVITY;
						break;
					case "startService":
						remoteType = Messages.RemoteIntent.StartType.STARTSERVICE;
						break;
					case "sendBroadCast":
						remoteType = Messages.RemoteIntent.StartType.SENDBROADCAST;
						break;
					default:
						StbLog.e("MobileCoreService", "unknown KDDI_RemoteIntentIntentKind kind =[" + intentKind + "]");
						return ret; // do nothing get out from this method
				}
			}
			else if (action.equals(m_myPackName + ".ACTION_SENDTEXT")) {
				// Text goes out as a broadcast whose action is replaced with a fixed text action;
				// any text extra travels with the other extras.
				remoteType = Messages.RemoteIntent.StartType.SENDBROADCAST;
				intent.putExtra("KDDI_RemoteIntentAction", "com.lanretix.media.cooperation.mobile.ACTION_SENDTEXT");
			}
			else if (action.equals(m_myPackName + ".ACTION_REQ_STB_POWER_CONTROL") && mTarget != null
					&& mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick")) {
				// For a DEVICE_TYPE_STB_LITE target the power control request becomes a
				// start-service call to a fixed agent package and service on the device, with an
				// ON extra added.
				remoteType = Messages.RemoteIntent.StartType.STARTSERVICE;
				intent.putExtra("KDDI_RemoteIntentAction", "com.lanretix.media.cooperation.mobile.ACTION_REQ_STB_POWER_CONTROL");
				intent.putExtra("KDDI_RemoteIntentPackage", "com.funai.media.cooperationagent");
				intent.putExtra("KDDI_RemoteIntentClassPath", "com.funai.media.cooperationagent.CooperationAgentService");
				intent.putExtra("KDDI_StbPowerControl", "ON");
			}
			else if (action.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS") && mTarget != null
					&& mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick")) {
				// Same for power status; putting the source-package extra again stores the value
				// it already holds.
				remoteType = Messages.RemoteIntent.StartType.STARTSERVICE;
				intent.putExtra("KDDI_RemoteIntentAction", "com.lanretix.media.cooperation.mobile.ACTION_REQ_POWER_STATUS");
				intent.putExtra("KDDI_RemoteIntentPackage", "com.funai.media.cooperationagent");
				intent.putExtra("KDDI_RemoteIntentClassPath", "com.funai.media.cooperationagent.CooperationAgentService");
				intent.putExtra("KDDI_SourcePackage", intent.getStringExtra("KDDI_SourcePackage"));
			}

			StbLog.d("MobileCoreService", "remoteType=[" + remoteType + "]");
			// Unrecognised actions, and the power actions for other device types, end here without
			// sending.
			if(remoteType == null) {
				return ret; // do nothing get out from this method
			}
			ret = true;

			final String name = intent.getStringExtra("KDDI_RemoteIntentPackage");
			final String classPath = intent.getStringExtra("KDDI_RemoteIntentClassPath");
			final String intentAction = intent.getStringExtra("KDDI_RemoteIntentAction");
			final String category = intent.getStringExtra("KDDI_RemoteIntentCategory");
			final String uri = intent.getStringExtra("KDDI_RemoteIntentUri");
			final String iType = intent.getStringExtra("KDDI_RemoteIntentType");
			// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, used when the request carries no flag.
			final int flag = intent.getIntExtra("KDDI_RemoteIntentflag", 0x10000000);

			Messages.RemoteIntentHashData data;
			// Every extra is forwarded, including the control extras read above.
			final Bundle bundle = intent.getExtras();
			final Object[] keys = bundle.keySet().toArray();
			Object value;
			Messages.RemoteIntentValue.Builder val;
			Messages.RemoteIntentHashData.Builder tmpData;

			final List<Messages.RemoteIntentHashData> remoteIntentData = new ArrayList<>();

			for(int i = 0; i < keys.length; i++) {
				StbLog.d("MobileCoreService", "extra key = [" + keys[i] + "]");
				// One entry per extra: its name, a type tag and one value, or one value per
				// element for arrays.
				tmpData = Messages.RemoteIntentHashData.newBuilder();
				value = bundle.get((String)keys[i]);
				tmpData.setName((String)keys[i]);
				// Primitive arrays (int[], long[], float[], ...) are boxed for the array branch below.
				if(value != null && value.getClass().isArray() && !(value instanceof Object[])) {
					// E.g. an int[] {1, 2} becomes Object[] {1, 2} of Integer, so it takes the
					// INT_ARY branch below.
					final Object[] boxed = new Object[Array.getLength(value)];
					for (int j = 0; j < boxed.length; j++) {
						boxed[j] = Array.get(value, j);
					}
					value = boxed;
				}

				// Scalars are read again with the matching getter; the type tag tells the receiver
				// how to decode the value.
				if(value instanceof Boolean) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.BOOL);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueBool(bundle.getBoolean((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof Byte) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.BYTE);
					val =  Messages.RemoteIntentValue.newBuilder();
					// A byte travels as a one-byte ByteString.
					val.setValueBytes(ByteString.copyFrom(new byte[]{bundle.getByte((String)keys[i])}));
					tmpData.addData(val);
				}
				else if(value instanceof Character) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.CHAR);
					val =  Messages.RemoteIntentValue.newBuilder();
					// A char is sent as the bytes of a one-character String in the default
					// charset, UTF-8 on Android, e.g. 'A' gives one byte and a Japanese kana
					// three.
					val.setValueBytes(ByteString.copyFrom(new String(new char[]{bundle.getChar((String)keys[i])}).getBytes()));
					tmpData.addData(val);
				}
				else if(value instanceof Integer) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.INT);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueInt(bundle.getInt((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof Long) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.LONG);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueLong(bundle.getLong((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof Short) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.SHORT);
					val =  Messages.RemoteIntentValue.newBuilder();
					final short tmp = bundle.getShort((String)keys[i]);
					// A short is sent big-endian in two bytes, e.g. 0x1234 gives {0x12, 0x34} and
					// -1 gives {0xFF, 0xFF}.
					val.setValueBytes(ByteString.copyFrom(new byte[]{(byte)(tmp >> 8), (byte)tmp}));
					tmpData.addData(val);
				}
				else if(value instanceof Float) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.FLOAT);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueFloat(bundle.getFloat((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof Double) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.DOUBLE);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueDouble(bundle.getDouble((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof String) {
					tmpData.setType(Messages.RemoteIntentHashData.DataType.STRING);
					val =  Messages.RemoteIntentValue.newBuilder();
					val.setValueString(bundle.getString((String)keys[i]));
					tmpData.addData(val);
				}
				else if(value instanceof Object[] && ((Object[])value).length > 0) {
					final Object[] valArray = (Object[])value;
					if(valArray[0] instanceof Long) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.LONG_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Long b = (Long)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueLong(b);
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Boolean) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.BOOL_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Boolean b = (Boolean)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueBool(b);
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Byte) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.BYTE_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Byte b = (Byte)valArray[j];
							StbLog.d("MobileCoreService", "BYTE_ARY b=[" + b + "]");
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueBytes(ByteString.copyFrom(new byte[]{b}));
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Character) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.CHAR_ARY);
						for (int j = 0; j < valArray.length; j++) {
							// Each char uses the same one-character encoding as the scalar case.
							final char b = (char)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueBytes(ByteString.copyFrom(new String(new char[]{b}).getBytes()));
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Integer) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.INT_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Integer i0 = (Integer)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueInt(i0);
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Short) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.SHORT_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Short s = (Short)valArray[j];
							final byte[] b = new byte[2];
							// Same big-endian layout as a scalar short.
							b[0] = (byte)((short)(s >> 8) & 0xFF);
							b[1] = (byte)(short) s;
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueBytes(ByteString.copyFrom(b));
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Float) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.FLOAT_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final float f = (float)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueFloat(f);
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof Double) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.DOUBLE_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final Double d = (Double)valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueDouble(d);
							tmpData.addData(val);
						}
					}
					else if(valArray[0] instanceof String) {
						tmpData.setType(Messages.RemoteIntentHashData.DataType.STRING_ARY);
						for (int j = 0; j < valArray.length; j++) {
							final String s = (String) valArray[j];
							val =  Messages.RemoteIntentValue.newBuilder();
							val.setValueString(s);
							tmpData.addData(val);
						}
					}
				}

				data = tmpData.build();
				remoteIntentData.add(data);
			}

			StbLog.d("MobileCoreService", "kddimoteSender = [" + kddimoteSender+ "]");
			if (kddimoteSender != null){
				// Missing string fields go out as empty strings, since protobuf setters reject
				// null.
				kddimoteSender.intent(remoteType, nullToEmpty(name), nullToEmpty(classPath), nullToEmpty(intentAction), nullToEmpty(category),
						nullToEmpty(uri), nullToEmpty(iType), flag, remoteIntentData);
			} else {
				StbLog.d("MobileCoreService", "kddimoteSender is null");
			}
		}catch(Exception e) {
			// Any exception is only logged; ret keeps the value reached so far, so true can come
			// back for an intent that was not sent.
			StbLog.e("MobileCoreService", "kddimoteSender becomes null, duaring the process");
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * A missing package throws NameNotFoundException, which is read as not installed.
	 */
	public boolean isAppInstalled(final String appPackage) {
		boolean ret = false;
		try {
			getPackageManager().getApplicationInfo(appPackage, PackageManager.GET_META_DATA);
			StbLog.d("MobileCoreService","[" + appPackage  + "] is installed");
			ret = true;
		} catch (PackageManager.NameNotFoundException e) {
			StbLog.d("MobileCoreService","[" + appPackage  + "] is not installed");
		}
		return ret;
	}

	/**
	 * 接続デバイスがSmartTV BOXかの判定
	 * @return STBが接続デバイスであるか否かの結果 true:STBである,false:STBではない
	 */
	public static boolean isSmartTVBox() {
		// Compares the type recorded by handleSetTarget; before any target the empty default gives
		// false.
		return getConnectedDeviceType().equals("com.lanretix.stb.smartTVbox");
	}

	private static void setConnectedDeviceType(String deviceType){
		sConnectedDeviceType = deviceType;
	}

	public static String getConnectedDeviceType(){
		return sConnectedDeviceType;
	}
	public static boolean isSmartTVBoxLite(){
		return getConnectedDeviceType().equals("com.lanretix.stb.smartTVstick");
	}
    private static final String TAG_NAME = "MobileCoreService";

    /**
     * True only for a target with filter bit 1, an agreed protocol of 3 or more,
     * APP_PACKAGENAME_SMART_TV_CAST_LITE installed, and the DEVICE_TYPE_SMART_TV_BOX type.
     */
    public boolean isOpenSmartTVCastLite(){
        return (isConnectDeviceSTVB())
                && (getFixedProtocolVersion() >= 3)
                && (isAppInstalled("com.lanretix.cable.smarttvcastlite"))
                && (isSmartTVBox());
    }

    /**
     * True when some network is active and the Wi-Fi network's state is CONNECTED; an active
     * mobile network alone gives false.
     */
    private boolean isWifiAvailable()
    {
        boolean res = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info != null)
        {   // Wi-Fi接続確認
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo.getState() == NetworkInfo.State.CONNECTED)
            {
                res = true;
            }
        }
        return res;
    }

    /**
     * Opens the extended API session for ExpApiMethod.expLock, returning 0 on success and 1 on any
     * refusal or failure. It needs a live main link, no open session and a target that is not
     * DEVICE_TYPE_STB_LITE; the device grants the lock by answering a single 0 byte.
     */
    private int expLockProc()
    {
        StbLog.d(TAG_NAME, "expLockProc() START");

        if (isConnected() == false)
        {
            StbLog.d(TAG_NAME, "STB disconnected");
            return 1;
        }

        // 既にExpSocketOpenならエラー返す
        if (m_isExpSocketOpen)
        {
            StbLog.d(TAG_NAME, "already exp socket open");
            return 1;
        }
        // 接続先が無ければエラー返す
        if (mTarget == null)
        {
            StbLog.d(TAG_NAME, "target is null");
            return 1;
        }

        if(mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick")){
            // STBLiteに接続中の場合は拡張APIロックさせない
            StbLog.e(TAG_NAME, "Connected to STBLite. Can't lock.");
            return 1;
        }

        try
        {
            // A second connection to the same address and port as the main link.
            mExpSocket = getSocket(mTarget.getAddress(), mTarget.getPort());
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
            return 1;
        }

        OutputStream os = null;
        InputStream is = null;

        // 拡張API用ソケットの接続要求
        try
        {
            // Handshake read timeout of 5 s, reset to 0 once the lock is held.
            mExpSocket.setSoTimeout(CONNECT_TIMEOUT); // 5秒でタイムアウトさせる
            StbLog.d(TAG_NAME, "COM_MODE ExpAPI START");
            os = mExpSocket.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // Header: identifier 2, the connection ID, operation mode 1 for the extended API, then
            // the agreed protocol version, the same four ints ExpAPIConnectionTask sends.
            dos.writeInt(2);
            // 接続番号
            dos.writeInt(getConnectId());
            dos.writeInt(1);
            dos.writeInt(getFixedProtocolVersion());

            is = mExpSocket.getInputStream();

            // One-byte answer: 0 grants the lock; anything else, including -1 at end of stream, is
            // a refusal.
            if (is.read() != 0)
            { // 0:OK 0以外:NG
                // Closing the streams also closes the socket underneath.
                is.close();
                dos.close();
                return 1;
            }

            StbLog.d(TAG_NAME, "連携基盤_拡張APIロック成功");

            // Reply decoder and call writer over the same socket, used by ExpApiMethod for the
            // rest of the session.
            m_expAPIDis = new DecodeDataInputStream(mExpSocket.getInputStream());

            m_expAPIDos = new DataOutputStream(mExpSocket.getOutputStream());

        }
        catch (IOException e)
        {
            StbLog.e(TAG_NAME, "com mode ERROR");
            e.printStackTrace();
            return 1;
        }

        // expAPILockTimerStart arms the 10 s idle close and takes the wake lock.
        m_isExpSocketOpen = true;
        expAPILockTimerStart();
        tcpDisconnectTimerStart();

        try{
            // Removes the handshake timeout so later reads wait indefinitely; a failure here is
            // logged and the session stays open.
            mExpSocket.setSoTimeout(0); 
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Opens a TCP connection with keep-alive and no Nagle delay, waiting at most 10 s; throws
     * IOException, a SocketTimeoutException on timeout, when the device does not answer.
     */
    protected static Socket getSocket(InetAddress address, int port) throws IOException
    {
        Socket socket = new Socket();
        socket.setKeepAlive(true);
        socket.setTcpNoDelay(true);
        SocketAddress socketAddress = new InetSocketAddress(address, port);
        StbLog.d(TAG_NAME, "getSocket() Connect START ip=[" + address + "] port=[" + port + "]");
        socket.connect(socketAddress, SOCKET_CREATION_TIMEOUT_MS);
        StbLog.d(TAG_NAME, "getSocket() Connect OK");
        return socket;
    }

    /**
     * Ends the session for ExpApiMethod.expUnLock: cancels the idle close, sends the end marker 99
     * and closes streams and socket directly on the calling thread. With no target it does nothing
     * beyond the cancel.
     */
    private void expUnLockProc()
    {
        StbLog.d(TAG_NAME, "expUnLockProc() START");

        handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());

        if (mTarget == null)
        {
            StbLog.d(TAG_NAME, "target is null");

            return;
        }

        try
        {
            if (m_expAPIDos != null)
            {

                StbLog.d(TAG_NAME, "EXPAPI_PACKMODE_END send");
                m_expAPIDos.writeInt(99);

                m_expAPIDos.close();
                m_expAPIDos = null;
            }

            if (m_expAPIDis != null)
            {
                m_expAPIDis.close();
                m_expAPIDis = null;
            }

            if (mExpSocket != null)
            {
                StbLog.d(TAG_NAME, "mExpSocket close");
                mExpSocket.close();
                mExpSocket = null;
            }

        }
        catch (IOException e1)
        {
            StbLog.e(TAG_NAME, "expUnLockProc() IOException=[" + e1.getMessage() + "]");
            e1.printStackTrace();
        }

        m_isExpSocketOpen = false;
        StbLog.d(TAG_NAME, "expUnLockProc() END");

    }

    public void setExpApiService(ExpApiService expapi_service)
    {
        mExpApiService = expapi_service;
    }

    /**
     * Opens the registration activity with the client's Messenger and whether the target has
     * filter bit 1; the idle close is moved to 5 min ahead so the session stays open while that
     * activity runs.
     */
    public void registerAuId(Messenger messenger)
    {
        StbLog.d(TAG_NAME, "registerAuId() START");
        handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());
        Message msg = handler.obtainMessage(Request.EXPAPI_LONG_LOCK.ordinal());
        handler.sendMessageDelayed(msg, AUID_LOCK_TIMER);
        Intent intent = new Intent(this, RegisterAuIdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RES_MESSENGER, messenger);
        intent.putExtra("device type stvb", isConnectDeviceSTVB());
        startActivity(intent);
        StbLog.d(TAG_NAME, "registerAuId() END");
    }

    public static int getFixedProtocolVersion()
    {
        return sFixedProtocolVersion;
    }

    // 空白1文字のIDは未設定としてnullを返す
    private static String getOperatorId(String id)
    {
        StbLog.d(TAG_NAME, "getOperatorId() START id = [" + id + "]");
        // id must be non-null; a single space gives null, while any other value, even an empty
        // string, is returned as is.
        if (id.equals(" "))
        {
            StbLog.d(TAG_NAME, "return null");
            return null;
        }
        StbLog.d(TAG_NAME, "return id = [" + id + "]");
        return id;
    }

    /**
     * Counted as an emulator when any supported ABI is exactly x86; a device listing only x86_64
     * does not match.
     */
    public static boolean isInEmulator()
    {
        String[] abis = Build.SUPPORTED_ABIS;
        for (String abi : abis)
        {
            if ("x86".equals(abi))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Preference key suffix per flag; flag 1 uses the unsuffixed keys. Combined flags such as 3
     * have no suffix and are never stored or loaded.
     */
    private static String getConnectDeviceSuffix(int deviceFlag)
    {
        switch (deviceFlag)
        {
        case 1:
            return "";
        case 2:
            return "Neo";
        case 4:
            return "Neo2";
        case 8:
            return "Saku";
        default:
            return null;
        }
    }

    /**
     * Accepts 1 to 65534; 0, 65535 and the -1 default are rejected.
     */
    private static boolean isPortValid(int port)
    {
        return port > 0 && port < 65535;
    }

    private static String nullToEmpty(String s)
    {
        return s == null ? "" : s;
    }

    /**
     * Extended API operations over the service's static session fields: lock, unlock, lock timer
     * reset, and sending one method call with typed arguments while decoding the typed reply.
     */
    class ExpApiMethod
    {
        /**
         * Result of the last expLock: 0 on success, 1 otherwise.
         */
        int res;

        int expLock()
        {
            StbLog.i(TAG_NAME, "ExpApiMethod.expLock() START");

            // m_isExpLockRequest is shared with intentExpAPIConnect, so a lock from either side is
            // refused while the other's request is still under way.
            if (m_isExpLockRequest) // 同期が取れていない状態
            {
                StbLog.e(TAG_NAME, "already Lock Request going");
                res = 1;
            }
            else
            {
                m_isExpLockRequest = true;
                res = expLockProc();
                m_isExpLockRequest = false;
            }

            StbLog.i(TAG_NAME, "expLock() END res = [" + res + "]");
            return res;

        }

        public void expUnLock()
        {
            StbLog.i(TAG_NAME, "ExpApiMethod.expUnLock() START");

            expUnLockProc();

            StbLog.i(TAG_NAME, "ExpApiMethod.expUnLock() END");
        }

        public int expLockTimerReset()
        {
          
            StbLog.d(TAG_NAME, "ExpApiMethod.expLockTimerReset() START");
            
            // expLockTimerResetに対応しているプロトコルの場合にtrueとする。
            boolean isCall = isConnectDeviceSTVB()
                    ? getFixedProtocolVersion() >= 2
                    : isConnectDeviceNEOOrSAKU();
            // Supported for a filter-bit-1 target at protocol 2 or higher and for any bit 2, 4 or
            // 8 target; elsewhere 0 is returned without contacting the device.
            if (!isCall)
            {
                StbLog.d(TAG_NAME, "expLockTimerReset not support");
                return 0;
            }

            // The write of reset code 3 runs on a separate single thread while this method waits
            // for its result; a missing stream counts as success.
            ExecutorService executor = Executors.newSingleThreadExecutor();

            Future<Boolean> future = executor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {

                    try {
                        if (m_expAPIDos != null)
                        {
                            m_expAPIDos.writeInt(3);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }

                    return true;
                }
            });

            try {
                // A failed write gives -1; success restarts the idle close and the alarm.
                if (!future.get()) {
                    return -1;
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                return -1;
            }

            expAPILockTimerStart();
            tcpDisconnectTimerStart();

            return 0;
        }

        boolean isExpSocketOpen()
        {
            return m_isExpSocketOpen;
        }

        /**
         * Sends one method call and returns the decoded reply bundle: call marker 0, package,
         * class, method and object ID, then the arguments from inputData. Any IOException yields a
         * bundle with resultType 99 whose returnData holds errType 1000 and the exception text,
         * the same shape as a device exception.
         */
        Bundle expSendDataToStb(Bundle sendData)
        {
            StbLog.v(TAG_NAME, "ExpApiMethod.expSendDataToStb() START");
            // The idle close is cancelled for the duration of the call and re-armed once the reply
            // has been read.
            handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());
            String packageName = sendData.getString("exppackagename");
            String className = sendData.getString("expclassname");
            String methodName = sendData.getString("expmethodname");
            String objectId = sendData.getString("expobjectid");
            Bundle _bidStr = sendData.getBundle("inputData");
            Bundle responseData = null;

            try
            {
                if (m_isExpSocketOpen == false)
                {
                    throw new IOException("expAPISocket is Closed");
                }
                // Sent through type 6 as an int; the four strings follow as type 16.
                sendTcpIpToStb(6, 0);
                sendTcpIpToStb(16, packageName);
                sendTcpIpToStb(16, className);
                sendTcpIpToStb(16, methodName);
                sendTcpIpToStb(16, objectId);

                // inputDataをSTBに送信
                sendArgsData(_bidStr);
                StbLog.v(TAG_NAME, "ExpApiMethod.expSendDataToStb() End");

                return receiveResponseFromStb();

            }
            catch (IOException e)
            {
                StbLog.e(TAG_NAME, "expSendDataToStb() IOException");
                e.printStackTrace();

                responseData = new Bundle();
                responseData.putString("exppackagename", packageName);
                responseData.putString("expclassname", className);
                responseData.putString("expmethodname", methodName);
                responseData.putInt("resultType", 99);
                responseData.putInt("fixedProtocolVersion", sFixedProtocolVersion);

                Bundle b = new Bundle();
                b.putInt("errType", 1000);
                b.putString("errString", e.toString());
                responseData.putBundle("returnData", b);
            }

            return responseData;
        }

        /**
         * Reads the reply: echoed package, class and method, then the result type, which decides
         * how returnData is decoded. 0 to 51 and 100 go through setReturnData, 60 is a table and
         * 99 an exception; any other type leaves returnData absent.
         */
        private Bundle receiveResponseFromStb() throws IOException
        {
            StbLog.d(TAG_NAME, "ExpApiMethod.receiveResponseFromStb() start");
            if (m_isExpSocketOpen == false)
            {
                throw new IOException("expAPISocket is Closed");
            }
            m_expAPIDis.receiveMessage(-1);
            StbLog.d(TAG_NAME, "receiveMessage() return");

            Bundle bundle = new Bundle();
            bundle.putInt("fixedProtocolVersion", sFixedProtocolVersion);
            bundle.putString("exppackagename", m_expAPIDis.decodeReadUTF());
            bundle.putString("expclassname", m_expAPIDis.decodeReadUTF());
            bundle.putString("expmethodname", m_expAPIDis.decodeReadUTF());
            int resultType = m_expAPIDis.decodeReadInt();
            // メソッドの返り値の型
            bundle.putInt("resultType", resultType);

            if ((resultType == 100) || (resultType >= 0 && resultType <= 51))
            {
                setReturnData(bundle, "returnData", resultType);
            }
            else if (resultType == 60)
            {
                bundle.putBundle("returnData", setReturnDataDb());
            }
            else if (resultType == 99)
            {
                bundle.putBundle("returnData", setReturnDataErr());
            }

            // The reply is complete; the idle close restarts from now.
            m_expAPIDis.term();

            expAPILockTimerStart();

            StbLog.d(TAG_NAME, "ExpApiMethod.receiveResponseFromStb() end");

            return bundle;
        }

        /**
         * Decodes one value of the given type into b under key. Even codes up to 16 are scalars
         * and odd codes up to 17 their arrays, as the case comments show; 50 and 16 read a string,
         * 51 reads like 17, 70 like 3, and 18 and 100 read nothing.
         */
        private void setReturnData(Bundle b, String key, int typeNum) throws IOException
        {
            int count;

            if (m_isExpSocketOpen == false)
            {
                throw new IOException("expAPISocket is Closed");
            }

            // Type 50 is an object ID, read as a string.
            if (typeNum != 50)
            {
                switch (typeNum)
                {
    
                case 0: // boolean
                    b.putBoolean(key, m_expAPIDis.decodeReadBoolean());
                    break;
    
                case 1: // boolean[]
                    // The array length comes first and must not be negative.
                    count = readArrayCount();
                    boolean[] boolArray = new boolean[count];
                    for (int i = 0; i < count; i++)
                    {
                        boolArray[i] = m_expAPIDis.decodeReadBoolean();
                    }
                    b.putBooleanArray(key, boolArray);
                    break;
    
                case 2: // byte
                    b.putByte(key, m_expAPIDis.decodeReadByte());
                    break;
    
                case 3: // byte[]
                case 70: // byte[]
                    count = readArrayCount();
                    byte[] byteArray = new byte[count];
                    for (int i = 0; i < count; i++)
                    {
                        byteArray[i] = m_expAPIDis.decodeReadByte();
                    }
                    b.putByteArray(key, byteArray);
                    break;
    
                case 4: // char
                    b.putChar(key, m_expAPIDis.decodeReadChar());
                    break;
    
                case 5: // char[]
                    count = readArrayCount();
                    char[] charArray = new char[count];
                    for (int i = 0; i < count; i++)
                    {
                        charArray[i] = m_expAPIDis.decodeReadChar();
                    }
                    b.putCharArray(key, charArray);
                    break;
    
                case 6: // int
                    b.putInt(key, m_expAPIDis.decodeReadInt());
                    break;
    
                case 7: // int[]
                    count = readArrayCount();
                    int[] intArray = new int[count];
                    for (int i = 0; i < count; i++)
                    {
                        intArray[i] = m_expAPIDis.decodeReadInt();
                    }
                    b.putIntArray(key, intArray);
                    break;
    
                case 8: // long
                    b.putLong(key, m_expAPIDis.decodeReadLong());
                    break;
    
                case 9: // long[]
                    count = readArrayCount();
                    long[] longArray = new long[count];
                    for (int i = 0; i < count; i++)
                    {
                        longArray[i] = m_expAPIDis.decodeReadLong();
                    }
                    b.putLongArray(key, longArray);
                    break;
    
                case 10: // short
                    b.putShort(key, m_expAPIDis.decodeReadShort());
                    break;
    
                case 11: // short[]
                    count = readArrayCount();
                    short[] shortArray = new short[count];
                    for (int i = 0; i < count; i++)
                    {
                        shortArray[i] = m_expAPIDis.decodeReadShort();
                    }
                    b.putShortArray(key, shortArray);
                    break;
    
                case 12: // float
                    b.putFloat(key, m_expAPIDis.decodeReadFloat());
                    break;
    
                case 13: // float[]
                    count = readArrayCount();
                    float[] floatArray = new float[count];
                    for (int i = 0; i < count; i++)
                    {
                        floatArray[i] = m_expAPIDis.decodeReadFloat();
                    }
                    b.putFloatArray(key, floatArray);
                    break;
    
                case 14: // double
                    b.putDouble(key, m_expAPIDis.decodeReadDouble());
                    break;
    
                case 15: // double[]
                    count = readArrayCount();
                    double[] doubleArray = new double[count];
                    for (int i = 0; i < count; i++)
                    {
                        doubleArray[i] = m_expAPIDis.decodeReadDouble();
                    }
                    b.putDoubleArray(key, doubleArray);
                    break;
    
                case 16: // string
                    b.putString(key, m_expAPIDis.decodeReadUTF());
                    break;
                case 51:
                case 17: // string[]
                    count = readArrayCount();
                    String[] strArray = new String[count];
                    for (int i = 0; i < count; i++)
                    {
                        // Each element is preceded by a boolean: true means null and no string
                        // follows.
                        if (m_expAPIDis.decodeReadBoolean()) // isNull判定
                        {
                            strArray[i] = null;
                        }
                        else
                        {
                            strArray[i] = m_expAPIDis.decodeReadUTF();
                        }
                    }
                    b.putStringArray(key, strArray);
                    break;
    
                // 18 and 100 carry no payload, so nothing is read and no key is stored.
                case 18:
                    break;
    
                case 100:
                    break;
    
                default:
                    StbLog.e(TAG_NAME, "unkown type [" + typeNum + "]");
                }
            }
            else
            {
                b.putString(key, m_expAPIDis.decodeReadUTF());
            }
        }

        /**
         * E.g. -1 throws IOException before any array is allocated.
         */
        private int readArrayCount() throws IOException
        {
            int count = m_expAPIDis.decodeReadInt();
            if (count < 0)
            {
                throw new IOException("invalid array length [" + count + "]");
            }
            return count;
        }

        /**
         * Exception reply: an int error type and a message string, stored as errType and
         * errString.
         */
        private Bundle setReturnDataErr() throws IOException
        {
            StbLog.w(TAG_NAME, "setReturnDataErr() Start");

            if (m_isExpSocketOpen == false)
            {
                throw new IOException("expAPISocket is Closed");
            }

            Bundle bundle = new Bundle();

            int errType = m_expAPIDis.decodeReadInt();

            bundle.putInt("errType", errType);
            bundle.putString("errString", m_expAPIDis.decodeReadUTF());

            StbLog.w(TAG_NAME, "setReturnDataErr() end errType=[" + errType + "]");
            return bundle;
        }
        /**
         * DBリターン値取得処理
         * 
         * @return Bundle リターン値格納Bundle
         * @throws IOException
         */
        private Bundle setReturnDataDb() throws IOException
        {
            StbLog.w("MobileCoreService", "setReturnDataDb() Start");

            if (!m_isExpSocketOpen)
            {
                throw (new IOException("expAPISocket is Closed"));
            }
            // Table reply: table type, row count, then cells. Cell keys follow the pattern
            // data<row>_clum<column>_<type> and are also listed in order under dbKeyList.
            int index = 1;
            int resultDbCount;
            int tableType;
            int dataKey;
            int secKey = 1;
            boolean isRun = true;
            tableType = m_expAPIDis.decodeReadInt();
            resultDbCount = m_expAPIDis.decodeReadInt();

            Bundle bundle = new Bundle();
            ArrayList<String> dbKeyList = new ArrayList<String>();

            StbLog.w("MobileCoreService", "setReturnDataDb() tableType = " + tableType + " : "
                    + "resultDbCount = " + resultDbCount);

            // The key is spelled tabeType, and readers of the bundle must use that spelling.
            bundle.putInt("tabeType", tableType);
            // Zero rows return with only tabeType and no dbKeyList.
            if (resultDbCount == 0)
            {
                return bundle;
            }
            // Table types 0, 2 and 6 have their own layouts; all others are read column by column
            if (!isSmartTVBox())
            {
                // Except for the box device type, tables 0 and 6 use the reservation layout, 6
                // with one extra cell, and table 2 the recorded-content layout.
                if (0 == tableType)
                {
                    createReserveInfoBundle(dbKeyList, resultDbCount, bundle, false);
                    isRun = false;
                }
                else if (2 == tableType)
                {
                    createRecordContentInfoBundle(dbKeyList, resultDbCount, bundle);
                    isRun = false;
                }
                else if (6 == tableType)
                {
                    createReserveInfoBundle(dbKeyList, resultDbCount, bundle, true);
                    isRun = false;
                }
            }

            if (isRun)
            {
                // Generic layout: each cell is a type code followed by a value decoded through
                // setReturnData, with the column count from ExpApiService.getColumnCount. E.g. 3
                // columns and 2 rows give keys data1_clum1 to data1_clum3, then data2_clum1 to
                // data2_clum3, each followed by its type.
                int columCnt = ExpApiService.getColumnCount(isConnectDeviceNEOOrSAKU(),
                                                            tableType);
                while (isRun)
                {
                    dataKey = m_expAPIDis.decodeReadInt();
                    String dbKeyName = getDbKeyName(dataKey, index, secKey);
                    setReturnData(bundle, dbKeyName, dataKey);
                    dbKeyList.add(dbKeyName);

                    // After the last column the column counter resets and the row advances; the
                    // loop stops once the last row's last cell has been read.
                    if (secKey >= columCnt)
                    {
                        secKey = 1;
                        if (index >= resultDbCount)
                        {
                            isRun = false;
                        }

                        index++;
                    }
                    else
                    {
                        secKey++;
                    }
                }
            }
            bundle.putStringArrayList("dbKeyList", dbKeyList);
            StbLog.w("MobileCoreService", "setReturnDataDb() end");
            return bundle;
        }

        /**
         * 予約プログラムのBundle作成処理
         * 
         * @param dbKeyList DBキーリスト
         * @param count 取得プログラム数
         * @param bundle リターン値格納Bundle
         * @throws IOException
         */
        private void createReserveInfoBundle(ArrayList<String> dbKeyList,
                int count, Bundle bundle, boolean isSupportSecondVersion) throws IOException
        {
            // Each row is a fixed run of type-tagged cells: a long, ints, optional strings, two
            // int-array cells and a long date, 28 cells, plus one long at protocol 2 or higher and
            // one int for table 6. E.g. at protocol 2 a table 0 row has 29 cells, so row 2 starts
            // at data2_clum30.
            String key;
            boolean isRun = true;
            int resultColCount = 0;
            int dataKey = 0;
            int mainKey = 1;
            int secKey;
            int index = 1;
            while (isRun)
            {
                // Column numbers keep counting across rows
                dataKey = m_expAPIDis.decodeReadInt();
                // A row's first cell continues after the previous row's last column.
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putLong(key, m_expAPIDis.decodeReadLong());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                // A data key of 100 means no string value follows
                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                // A string cell with type 100 has no value and no bundle entry, but its key is
                // still listed.
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                if (100 != dataKey)
                {
                    bundle.putString(key, m_expAPIDis.decodeReadUTF());
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                bundle.putInt(key, m_expAPIDis.decodeReadInt());
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                // Array cell: a flag of 1 means no array and stores 100; otherwise a length and
                // that many ints follow.
                int arrayVal = m_expAPIDis.decodeReadInt();
                if (1 != arrayVal)
                {
                    arrayVal = m_expAPIDis.decodeReadInt();
                    int param[] = readIntArray(arrayVal);
                    bundle.putIntArray(key, param);
                }
                else
                {
                    bundle.putInt(key, 100);
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                // Only type 7 carries an array here; a first int of 1 gives an empty array, else a
                // length follows. Any other type stores 100 and reads no value.
                if (7 == dataKey)
                {
                    int paramLang = m_expAPIDis.decodeReadInt();

                    paramLang = (paramLang == 1 ? 0 : m_expAPIDis.decodeReadInt());
                    int param[] = readIntArray(paramLang);
                    bundle.putIntArray(key, param);
                }
                else
                {
                    bundle.putInt(key, 100);
                }
                dbKeyList.add(key);

                dataKey = m_expAPIDis.decodeReadInt();
                resultColCount = secKey;
                secKey = resultColCount + 1;
                key = "data" + index + "_clum" + secKey + "_" + dataKey;
                long dateData = m_expAPIDis.decodeReadLong();
                bundle.putLong(key, dateData);
                dbKeyList.add(key);
                // Protocol 2 and higher add one long cell with its own type code.
                if (sFixedProtocolVersion >= 2)
                {
                    int fixedKey = m_expAPIDis.decodeReadInt();
                    resultColCount = secKey;
                    secKey = resultColCount + 1;
                    key = "data" + index + "_clum" + secKey + "_" + fixedKey;
                    dateData = m_expAPIDis.decodeReadLong();
                    bundle.putLong(key,dateData);
                    dbKeyList.add(key);
                }
                // Table 6 adds a final int cell.
                if (isSupportSecondVersion)
                {
                    dataKey = m_expAPIDis.decodeReadInt();
                    resultColCount = secKey;
                    secKey = resultColCount + 1;
                    key = "data" + index + "_clum" + secKey + "_" + dataKey;
                    bundle.putInt(key, m_expAPIDis.decodeReadInt());
                    dbKeyList.add(key);
                }
                resultColCount = secKey;

                // count rows are read, and at least one even when count is smaller.
                if (mainKey >= count)
                {
                    isRun = false;
                }

                index++;
                mainKey++;
            }
        }

        /**
         * Arrays start at most this large and grow as elements actually arrive, so a large
         * announced length is not allocated up front.
         */
        private static final int INITIAL_ARRAY_CAPACITY = 1024;

        /**
         * E.g. length 3000 starts at 1024, grows to 2048 and then to 3000; a negative length
         * throws IOException.
         */
        private int[] readIntArray(int length) throws IOException {
            if (length < 0) {
                throw new IOException("invalid array length [" + length + "]");
            }
            int[] array = new int[Math.min(length, INITIAL_ARRAY_CAPACITY)];
            for (int j = 0; j < length; j++) {
                if (j == array.length) {
                    array = Arrays.copyOf(array, (int) Math.min((long) length, array.length * 2L));
                }
                array[j] = m_expAPIDis.decodeReadInt();
            }
            return array;
        }

        /**
         * Each element is preceded by a type int: 16 means a string follows, anything else gives
         * null with nothing more read.
         */
        private String[] readStringArray(int length) throws IOException {
            if (length < 0) {
                throw new IOException("invalid array length [" + length + "]");
            }
            String[] array = new String[Math.min(length, INITIAL_ARRAY_CAPACITY)];
            for (int j = 0; j < length; j++) {
                if (j == array.length) {
                    array = Arrays.copyOf(array, (int) Math.min((long) length, array.length * 2L));
                }
                if (16 == m_expAPIDis.decodeReadInt()) {
                    array[j] = m_expAPIDis.decodeReadUTF();
                } else {
                    array[j] = null;
                }
            }
            return array;
        }

        /**
         * Recorded-content rows: a fixed run of 20 type-tagged cells, plus one int at protocol 3
         * or higher. As in createReserveInfoBundle, column numbers keep counting across rows, e.g.
         * at protocol 3 row 2 starts at column 22.
         */
        private void createRecordContentInfoBundle(ArrayList<String> keyList, int setCount, Bundle recordContentInfoBundle) throws IOException {
            int columNo = 1;
            boolean isEndCount = true;
            int dataRecNo = 1;

            while (isEndCount) {
                int dataKind = m_expAPIDis.decodeReadInt();
                String keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                // Type 100 marks an absent string: the key is listed but no value is read or
                // stored.
                if (100 != dataKind) {
                    recordContentInfoBundle.putString(keyName, m_expAPIDis.decodeReadUTF());
                }
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                if (100 != dataKind) {
                    recordContentInfoBundle.putString(keyName, m_expAPIDis.decodeReadUTF());
                }
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putLong(keyName, m_expAPIDis.decodeReadLong());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName( dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();

                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                if (100 != dataKind) {
                    recordContentInfoBundle.putString(keyName, m_expAPIDis.decodeReadUTF());
                }
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                if (100 != dataKind) {
                    recordContentInfoBundle.putString(keyName, m_expAPIDis.decodeReadUTF());
                }
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putBoolean(keyName, m_expAPIDis.decodeReadBoolean());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName( dataKind, dataRecNo, columNo);
                // int[] recordContentInfo.でNULL判定するとEXP_NULLになってしまうのでフラグで判断
                if (1 == m_expAPIDis.decodeReadInt()) {
                    recordContentInfoBundle.putInt(keyName, 100);
                } else {
                    int[] intTypeArray = readIntArray(m_expAPIDis.decodeReadInt());
                    recordContentInfoBundle.putIntArray(keyName, intTypeArray);
                }
                keyList.add(keyName);
                columNo++;

                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName( dataKind, dataRecNo, columNo);
                // Type 17 carries a string array: a first int of 1 gives an empty array, otherwise
                // a length and the elements follow; other types store 100 without reading.
                if (17 == dataKind) {
                    int length = m_expAPIDis.decodeReadInt();
                    // 未定義の場合は長さ0の配列とする
                    length = (length == 1) ? 0 : m_expAPIDis.decodeReadInt();
                    String[] objecttypeArray = readStringArray(length);
                    recordContentInfoBundle.putStringArray(keyName, objecttypeArray);
                } else {
                    recordContentInfoBundle.putInt(keyName, 100);
                }
                keyList.add(keyName);
                columNo++;


                dataKind = m_expAPIDis.decodeReadInt();
                keyName = getDbKeyName(dataKind, dataRecNo, columNo);

                if (dataKind == 7) {
                    // int[] recordContentInfo.でNULL判定するとEXP_NULLになってしまうのでフラグで判断
                    int length = m_expAPIDis.decodeReadInt();
                    length = (length == 1) ? 0 : m_expAPIDis.decodeReadInt();
                    int[] inttypeArray = readIntArray(length);
                    recordContentInfoBundle.putIntArray(keyName, inttypeArray);
                } else {
                    recordContentInfoBundle.putInt(keyName, 100);
                }

                keyList.add(keyName);
                columNo++;
                // Protocol 3 and higher add one int cell.
                if (sFixedProtocolVersion >= 3) {
                    dataKind = m_expAPIDis.decodeReadInt();
                    keyName = getDbKeyName(dataKind, dataRecNo, columNo);
                    recordContentInfoBundle.putInt(keyName, m_expAPIDis.decodeReadInt());
                    keyList.add(keyName);
                    columNo++;
                }
                // setCount rows are read, and at least one.
                if (dataRecNo >= setCount) {
                    isEndCount = false;
                } else {
                    dataRecNo++;
                }
            }
        }

        /**
         * E.g. row 2, column 5, type 6 gives data2_clum5_6.
         */
        private String getDbKeyName(Integer dataKind, int dataRecNo, int columNo) {
            return "data" + dataRecNo + "_clum" + columNo + "_" + dataKind;
        }

        /**
         * Writes one value by type code, with the value boxed as that type, so a mismatched box
         * throws ClassCastException; unknown codes write nothing. The session must be open.
         */
        private void sendTcpIpToStb(int type, Object data) throws IOException {

            StbLog.v("MobileCoreService", "ExpApiMethod.sendTcpIpToStb() START");
            StbLog.d("MobileCoreService", "ExpApiMethod.sendTcpIpToStb()  type = " + type + " : data = [" + data + "] : m_expAPIDos = " + m_expAPIDos);
            if (!m_isExpSocketOpen) {
                throw new IOException("expAPISocket is Closed");
            }
            switch (type) {
                case 0: // boolean
                    m_expAPIDos.writeBoolean((Boolean) data);
                    break;

                case 2: // byte
                    m_expAPIDos.writeByte((Byte) data);
                    break;

                case 4: // char
                    m_expAPIDos.writeChar((Character) data);
                    break;

                case 6: // int
                    m_expAPIDos.writeInt((Integer) data);
                    break;

                case 8: // long
                    m_expAPIDos.writeLong((Long) data);
                    break;

                case 10:// short
                    m_expAPIDos.writeShort((Short) data);
                    break;

                case 12:// float
                    m_expAPIDos.writeFloat((Float) data);
                    break;

                case 14:// double
                    m_expAPIDos.writeDouble((Double) data);
                    break;

                case 16:// String
                case 50:// objecttype
                    m_expAPIDos.writeUTF((String) data);
                    break;

                default:
                    StbLog.e("MobileCoreService", "unkown type [" + type + "]");
                    break;
            }
            StbLog.v("MobileCoreService", "ExpApiMethod.sendTcpIpToStb() END");
        }

        /**
         * One argument: its type code as an int, then the value unless the code is 100, which
         * stands for null.
         */
        void sendArgsData(int type, Object data) throws IOException {
            sendTcpIpToStb(6, type);
            if (type != 100) {
                sendTcpIpToStb(type, data);
            }
        }

        /**
         * Writes the argument count, then each argument, in the order of the argsKeyList string
         * list, whose keys begin with the type code before the first underscore, e.g. 6_0 is an
         * int. A null or empty bundle writes count 0; a bundle without the list writes nothing.
         */
        private void sendArgsData(Bundle argsBundle) throws IOException {

            StbLog.v("MobileCoreService", "ExpApiMethod.sendArgsData() START");
            if (null == argsBundle || argsBundle.isEmpty()) {

                sendTcpIpToStb(6, 0);

                return;
            }


            ArrayList<String> keysList = argsBundle.getStringArrayList("argsKeyList");
            if (null == keysList) {
                return;
            }

            sendTcpIpToStb(6, keysList.size());
            for (String key : keysList) {
                // Only the part before the first underscore is the type.
                int type = Integer.parseInt(key.split("_")[0]);

                StbLog.v("MobileCoreService", " sendArgsData() : key = " + key);

                switch (type) {

                    case 100: // null
                        sendArgsData(100, null);
                        break;

                    case 0: // boolean
                        sendArgsData(0, argsBundle.getBoolean(key));
                        break;

                    case 2: // byte
                        sendArgsData(2, argsBundle.getByte(key));
                        break;

                    case 4: // char
                        StbLog.v("MobileCoreService", " chartype : key = " + key + ": value =  " + argsBundle.getChar(key));
                        sendArgsData(4, argsBundle.getChar(key));
                        break;

                    case 6: // int
                        StbLog.v("MobileCoreService", " inttype : key = " + key + ": value =  " + argsBundle.getInt(key));
                        sendArgsData(6, argsBundle.getInt(key));
                        break;

                    case 8: // long
                        StbLog.v("MobileCoreService", " longtype : key = " + key + ": value =  " + argsBundle.getLong(key));
                        sendArgsData(8, argsBundle.getLong(key));
                        break;

                    case 10: // short
                        StbLog.v("MobileCoreService", " shorttype : key = " + key + ": value =  " + argsBundle.getShort(key));
                        sendArgsData(10, argsBundle.getShort(key));
                        break;

                    case 12: // float
                        StbLog.v("MobileCoreService", " floattype :  key = " + key + ": value =  " + argsBundle.getFloat(key));
                        sendArgsData(12, argsBundle.getFloat(key));
                        break;

                    case 14: // double
                        StbLog.v("MobileCoreService", " doubletype : key = " + key + ": value =  " + argsBundle.getDouble(key));
                        sendArgsData(14, argsBundle.getDouble(key));
                        break;

                    case 16: // String
                        StbLog.v("MobileCoreService", " stringtype :  key = " + key + ": value =  " + argsBundle.getString(key));
                        sendArgsData(16, argsBundle.getString(key));
                        break;

                    case 50: // objecttype
                        StbLog.v("MobileCoreService", "expApiClasstype : key = " + key + ": value =  " + argsBundle.getString(key));
                        sendArgsData(50, argsBundle.getString(key));
                        break;

                    case 1: // boolean[]
                        // Arrays go out as the array type code, the length, then each element with
                        // its scalar code, e.g. an int[] {4, 5} as the ints 7, 2, 4, 5.
                        sendTcpIpToStb(6, 1);
                        {
                            boolean[] booleantypeArray = argsBundle.getBooleanArray(key);
                            sendTcpIpToStb(6, booleantypeArray.length);
                            for (int i = 0; i < booleantypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + booleantypeArray.length + ": value =  " + booleantypeArray[i]);
                                sendTcpIpToStb(0, booleantypeArray[i]);
                            }
                        }
                        break;

                    case 3: // byte[]
                        StbLog.v("MobileCoreService", " bytetypeArray : key = " + key + ": value =  " + argsBundle.getByteArray(key));
                        sendTcpIpToStb(6, 3);
                        {
                            byte[] bytetypeArray = argsBundle.getByteArray(key);
                            sendTcpIpToStb(6, bytetypeArray.length);
                            for (int i = 0; i < bytetypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + bytetypeArray.length + ": value =  " + bytetypeArray[i]);
                                sendTcpIpToStb(2, bytetypeArray[i]);
                            }
                        }
                        break;

                    case 5: // char[]
                        sendTcpIpToStb(6, 5);
                        {
                            char[] chartypeArray = argsBundle.getCharArray(key);
                            sendTcpIpToStb(6, chartypeArray.length);
                            for (int i = 0; i < chartypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + chartypeArray.length + ": value =  " + chartypeArray[i]);
                                sendTcpIpToStb(4, chartypeArray[i]);
                            }
                        }
                        break;

                    case 7: // int[]
                        StbLog.v("MobileCoreService", " intTypeArray : key = " + key + ": value =  " + argsBundle.getIntArray(key));
                        sendTcpIpToStb(6, 7);
                        {
                            int[] inttypeArray = argsBundle.getIntArray(key);
                            sendTcpIpToStb(6, inttypeArray.length);
                            for (int i = 0; i < inttypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + inttypeArray.length + ": value =  " + inttypeArray[i]);
                                sendTcpIpToStb(6, inttypeArray[i]);
                            }
                        }
                        break;

                    case 9: // long[]
                        StbLog.v("MobileCoreService", "  longtypeArray :key = " + key + ": value =  " + argsBundle.getLongArray(key));
                        sendTcpIpToStb(6, 9);
                        {
                            long[] longtypeArray = argsBundle.getLongArray(key);
                            sendTcpIpToStb(6, longtypeArray.length);
                            for (int i = 0; i < longtypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + longtypeArray.length + ": value =  " + longtypeArray[i]);
                                sendTcpIpToStb(8, longtypeArray[i]);
                            }
                        }
                        break;

                    case 11: // short[]
                        StbLog.v("MobileCoreService", " shorttypeArray :key = " + key + ": value =  " + argsBundle.getShortArray(key));
                        sendTcpIpToStb(6, 11);
                        {
                            short[] shorttypeArray = argsBundle.getShortArray(key);
                            sendTcpIpToStb(6, shorttypeArray.length);
                            for (int i = 0; i < shorttypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + shorttypeArray.length + ": value =  " + shorttypeArray[i]);
                                sendTcpIpToStb(10, shorttypeArray[i]);
                            }
                        }
                        break;

                    case 13: // float[]
                        StbLog.v("MobileCoreService", " floattypeArray : key = " + key + ": value =  " + argsBundle.getFloatArray(key));
                        sendTcpIpToStb(6, 13);
                        {
                            float[] floattypeArray = argsBundle.getFloatArray(key);
                            sendTcpIpToStb(6, floattypeArray.length);
                            for (int i = 0; i < floattypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + floattypeArray.length + ": value =  " + floattypeArray[i]);
                                sendTcpIpToStb(12, floattypeArray[i]);
                            }
                        }
                        break;

                    case 15: // double[]
                        StbLog.v("MobileCoreService", "   doubletype : key = " + key + ": value =  " + argsBundle.getDoubleArray(key));
                        sendTcpIpToStb(6, 15);
                        {
                            double[] doubletypeArray = argsBundle.getDoubleArray(key);
                            sendTcpIpToStb(6, doubletypeArray.length);
                            for (int i = 0; i < doubletypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + doubletypeArray.length + ": value =  " + doubletypeArray[i]);
                                sendTcpIpToStb(14, doubletypeArray[i]);
                            }
                        }
                        break;

                    case 17: // String[]
                        StbLog.v("MobileCoreService", " stringtypeArray : key = " + key + ": value =  " + argsBundle.getStringArray(key));
                        sendTcpIpToStb(6, 17);
                        {
                            String[] stringtypeArray = argsBundle.getStringArray(key);
                            sendTcpIpToStb(6, stringtypeArray.length);
                            for (int i = 0; i < stringtypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + stringtypeArray.length + ": value =  " + stringtypeArray[i]);
                                // Each string is preceded by a boolean null flag; an element equal
                                // to the null-marker string goes out as true with no string,
                                // matching how setReturnData reads string arrays.
                                if (stringtypeArray[i].equals("comKddiMediaCooperationMobile-ExpNull")) {
                                    sendTcpIpToStb(0, true);
                                } else {
                                    sendTcpIpToStb(0, false);
                                    sendTcpIpToStb(16, stringtypeArray[i]);
                                }
                            }
                        }
                        break;

                    case 51: // objecttype[]
                        StbLog.v("MobileCoreService", " objecttypeArray : key = " + key + ": value =  " + argsBundle.getStringArray(key));
                        sendTcpIpToStb(6, 51);
                        {
                            String[] objecttypeArray = argsBundle.getStringArray(key);
                            sendTcpIpToStb(6, objecttypeArray.length);
                            for (int i = 0; i < objecttypeArray.length; i++) {
                                StbLog.v("MobileCoreService", " count = " + objecttypeArray.length + ": value =  " + objecttypeArray[i]);
                                if (objecttypeArray[i].equals("comKddiMediaCooperationMobile-ExpNull")) {
                                    sendTcpIpToStb(0, true);
                                } else {
                                    sendTcpIpToStb(0, false);
                                    sendTcpIpToStb(50, objecttypeArray[i]);
                                }
                            }
                        }
                        break;

                    default:
                        StbLog.v("LOG_TAG", "sendArgsData() Warn default sendArgsData = [" + key + "]");
                        break;
                }
            }
            StbLog.v("MobileCoreService", "ExpApiMethod.sendArgsData() END");
        }
    }

    /** 基盤接続ステータス */
    public enum ConnectionStatus {
        /** 接続完了 */
        OK,
        /** 接続に失敗した場合 */
        ERROR_CREATE,
        /** ハンドシェイクエラーが発生した場合 */
        ERROR_HANDSHAKE,
        /** 拡張APIのlockの問題の場合 */
        ERROR_EXP_LOCK_NG
    }

    /**
     * 接続で使用するタスククラス
     *
     */
    private static class ConnectionTask {

        /** タスクのキャンセルを表すフラグ */
        private boolean isCancelled;

        /** リモートデバイス */
        protected RemoteDevice remoteDevice;

        /** ネットワークコネクション結果 */
        protected ConnectionResult result;

        /** ハンドラ */
        protected Handler handler = new Handler(Looper.getMainLooper());

        /** CoreService アクセス用参照 */
        private final CoreService coreService;

        /** 送出用ソケット */
        private Socket socket;

        /** 送出用sender */
        private KddimoteSender sender;

        /**
         * コンストラクタ
         *
         * @param coreService
         *            CoreServiceへアクセスするための参照
         */
        private ConnectionTask(CoreService coreService) {
            // Starts not cancelled; the flag is a plain field set from the main thread and read by
            // the worker between steps.
            this.coreService = coreService;
            cancel(false);
        }

        /**
         * キャンセルフラグ取得
         *
         * @return isCancelled
         */
        public boolean isCancelled() {
            return isCancelled;
        }

        /**
         * 実行
         *
         * @param remoteDevice
         *            実行する対象のリモートデバイス
         */
        public void execute(RemoteDevice remoteDevice) {
            this.remoteDevice = remoteDevice;
            // A new single-thread executor per run; its worker does all the socket work.
            Executors.newSingleThreadExecutor().submit(new ConnectionTaskRunnable());
        }

        /**
         * キャンセルフラグセット
         *
         * @param isCancelled
         *            キャンセルフラグ
         */
        public void cancel(boolean isCancelled) {
            this.isCancelled = isCancelled;
        }

        private class ConnectionTaskRunnable implements Runnable {

            @Override
            public void run() {
                // Do in background
                ConnectionTask.this.result = doInBackground(remoteDevice);
                // Post executeメソッドで使うHandlerと同じものを使う
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // メインスレッドで実行する
                        if (!isCancelled()) {
                            // A cancelled task's result is dropped on the main thread.
                            onPostExecute(result);
                        }
                    }
                });
            }
        }

        /**
         * バックグラウンド処理
         *
         * @param remoteDevices
         *            実行する対象のリモートデバイス
         * @return 接続結果
         */
        protected ConnectionResult doInBackground(RemoteDevice... remoteDevices) {

            // Exactly one device is expected.
            if (remoteDevices.length != 1) {
                throw new IllegalStateException("Expected exactly one remote device");
            }

            // 接続に失敗した場合、最大3回までリトライする
            final int retryMax = 3;
            // Up to four attempts, i = 0 to 3, starting after 0, 1, 2 and 3 s; only ERROR_CREATE
            // retries and ERROR_HANDSHAKE ends at once, and because socket creation failure
            // returns ERROR_HANDSHAKE here, an unreachable device is tried once.
            for (int i = 0; i <= retryMax; i++) {
                try {
                    // 時間をおいてリトライするためにWaitを入れる
                    Thread.sleep(RECONNECTION_DELAY_MS * i);
                } catch (InterruptedException e) {
                    return null;
                }

                // Cleared per attempt so a failed attempt leaves nothing behind for the result.
                sender = null;
                socket = null;

                // キャンセル時リターン
                if (isCancelled()) {
                    return null;
                }

                ConnectionStatus ret;
                // The dummy device gets no socket; buildDummySocket sets what a real handshake
                // would, and the result is OK with null sender and socket.
                if (remoteDevices[0].getMacAddress().equals(
                        DeviceFinder.DUMMY_DEVICE.getMacAddress())) {
                    // ダミーデバイスの場合buildSocketをスキップする
                    // buildSocketをスキップした場合はレスポンスを再現しなければならないので再現する
                    ret = ConnectionStatus.OK;
                    buildDummySocket(remoteDevices[0]);
                } else {
                    // ソケット構築
                    ret = buildSocket(remoteDevices[0]);
                }
                StbLog.d("MobileCoreService", "buildSocket() ret=[" + ret + "]");

                // キャンセル時リターン
                if (isCancelled()) {
                    return null;
                }

                // ステータス
                switch (ret) {
                case OK:
                    return new ConnectionResult(ret, sender, socket);
                case ERROR_HANDSHAKE:
                    return new ConnectionResult(ret, null, null);
                case ERROR_CREATE:
                    break;
                default:
                    throw new IllegalStateException("Unsupported status: " + ret);
                }
            }

            // All four attempts ended in ERROR_CREATE.
            return new ConnectionResult(ConnectionStatus.ERROR_CREATE, null, null);
        }

        /**
         * ソケット構築
         *
         * @param remoteDevice
         *            実行する対象のリモートデバイス
         * @return 接続結果
         */
        private ConnectionStatus buildSocket(RemoteDevice remoteDevice) {

            StbLog.d("MobileCoreService", "buildSocket() START");

            // Marks a connection attempt; onPostExecute or handleConnected clear it.
            m_isConnecting = true;

            if (remoteDevice == null) {
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                throw new IllegalStateException();
            }

            // ソケットを作成
            try {
                // Socket creation failure is reported as ERROR_OTHER_REASON and returned as
                // ERROR_HANDSHAKE, so it is not retried.
                socket = getSocket(remoteDevice.getAddress(), remoteDevice.getPort());
            } catch (Exception e) {
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                StbLog.e("MobileCoreService", "(GSE) Could not create socket to " + remoteDevice, e);
                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            StbLog.i("MobileCoreService", "Connected to " + remoteDevice);

            // Cancelled after connecting: the socket is closed and doInBackground, seeing the
            // cancel, returns null.
            if (isCancelled()) {
                StbLog.d("MobileCoreService", "isCancelled() = true");
                try {
                    socket.close();
                } catch (IOException e) {
                    // 無視
                    e.printStackTrace();
                }
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_CREATE;
            }

            // connect_id取得
            int yourProtocolVersion;
            int keepAlivePort;
            try {

                // Step 1 with a 5 s read timeout: write 1 to request a connection ID, then read
                // it; -1 means the device is already linked to another device, and the client gets
                // ERROR_OVER_CONNECTION.
                socket.setSoTimeout(CONNECT_TIMEOUT);

                StbLog.d("MobileCoreService", "COM_MODE Request connect_id");
                m_Dos = new DataOutputStream(socket.getOutputStream());
                m_Dos.writeInt(1);
                m_Dis = new DataInputStream(socket.getInputStream());
                int connectID = m_Dis.readInt();
                if (connectID == -1) {
                    StbLog.d("MobileCoreService", " connect_id == -1 ");
                    sendResConnectStatusIntent(ERROR_OVER_CONNECTION);
                    try {
                        m_Dis.close();
                        m_Dos.close();
                        // 接続先への接続を一旦切る
                        socket.close();
                    } catch (IOException e) {
                        StbLog.e("MobileCoreService", "failed to close socket");
                    }
                    return ConnectionStatus.ERROR_HANDSHAKE;
                }

                mConnectId = connectID;

                // STBアドレス取得
                CoreService.setSTBInetAddress(remoteDevice.getAddress());

                // Rest of the reply in this order: the device's protocol version, screen width and
                // height, operator ID and sub ID as UTF strings, and the device's keep-alive port.
                yourProtocolVersion = m_Dis.readInt();

                mDeviceWidth = m_Dis.readInt();
                mDeviceHeight = m_Dis.readInt();
                mOperatorId = getOperatorId(m_Dis.readUTF());
                mOperatorSubId = getOperatorId(m_Dis.readUTF());
                keepAlivePort = m_Dis.readInt();

            } catch (IOException e) {
                // 正常の場合は例外が発生しません。
                e.printStackTrace();
                StbLog.e("MobileCoreService", "buildSocket() IOException:[" + e.getMessage() + "]");

                try {
                    // If the failure happened before m_Dis was assigned in this attempt, m_Dis is
                    // null (first connection) or belongs to an older, already closed socket.
                    if (m_Dis != null) m_Dis.close();
                    m_Dos.close();
                    // 接続先への接続を一旦切る
                    socket.close();
                } catch (IOException e2) {
                    // 無視
                    StbLog.e("MobileCoreService", "buildSocket() close() IOException:["
                            + e2.getMessage() + "]");
                    e2.printStackTrace();
                }
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            // keepAlive用ポートの作成
            final int keepAlivePort_Server = createPort();
            if (keepAlivePort_Server == 0) {
                StbLog.e("MobileCoreService", "buildSocket() ERROR createPort ret = ["
                        + keepAlivePort_Server + "]");
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_HANDSHAKE;
            }
            StbLog.d("MobileCoreService", "keepAlivePort=[" + keepAlivePort_Server + "]");
            // The keep-alive server listens on the port just picked, before step 3 tells the
            // device its number.
            KeepAliveServerThread keepAliveServerThread = new KeepAliveServerThread(
                    remoteDevice.getAddress(), keepAlivePort_Server, getConnectId());
            keepAliveServerThread.start();

            // 接続デバイスに応じて自端末のプロトコルバージョンを決める
            int myProtocolVersion = 1;
            // E.g. flag 1 offers 5, so a device reporting 4 agrees on 4; flag 2 offers 3, so the
            // same device agrees on 3.
            if (remoteDevice.getConnectDevice() == 1) {
                myProtocolVersion = 5;
            } else if (remoteDevice.getConnectDevice() == 2
                    || remoteDevice.getConnectDevice() == 4
                    || remoteDevice.getConnectDevice() == 8) {
                myProtocolVersion = 3;
            }

            // 使用するバージョンを決定
            sFixedProtocolVersion = decideProtocolVersion(
                    myProtocolVersion, yourProtocolVersion);
            StbLog.d("MobileCoreService", "sFixedProtocolVersion = ["
                    + sFixedProtocolVersion + "]");

            // Step 2 selects intent mode: identifier 2, connection ID, mode 0 and the agreed
            // version.
            try {
                StbLog.d("MobileCoreService", "COM_MODE Intent START");

                // start send intent
                m_Dos.writeInt(2);
                m_Dos.writeInt(getConnectId());
                m_Dos.writeInt(0);
                m_Dos.writeInt(sFixedProtocolVersion);

            } catch (IOException e) {
                StbLog.e("MobileCoreService", "com mode ERROR");
                try {
                    m_Dis.close();
                    m_Dos.close();
                    socket.close();
                } catch (IOException e2) {
                    StbLog.e("MobileCoreService", "com mode ERROR close() IOException:["
                            + e2.getMessage() + "]");
                    e2.printStackTrace();
                }
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            // キープアライブ接続メジャー送信
            try {
                // Step 3 registers keep-alive: identifier 2, connection ID, mode 9, version and
                // this side's keep-alive server port.
                int msg_code = 2;
                int msg_connectID = getConnectId();
                int msg_mode = 9;
                int version = getFixedProtocolVersion();

                StbLog.d("MobileCoreService", "msg code=[" + msg_code + "]");
                m_Dos.writeInt(msg_code);
                StbLog.d("MobileCoreService", "msg connectID=[" + msg_connectID + "]");
                m_Dos.writeInt(msg_connectID);
                StbLog.d("MobileCoreService", "msg mode=[" + msg_mode + "]");
                m_Dos.writeInt(msg_mode);
                StbLog.d("MobileCoreService", "msg version=[" + version + "]");
                m_Dos.writeInt(version);
                StbLog.d("MobileCoreService", "msg keepAlivePort=[" + keepAlivePort_Server + "]");
                m_Dos.writeInt(keepAlivePort_Server);

            } catch (Exception e) {
                // 例外が発生しているので接続失敗とする
                StbLog.e("MobileCoreService", "keepAlive connect mode send ERROR");
                e.printStackTrace();
                try {
                    m_Dis.close();
                    m_Dos.close();
                    socket.close();
                } catch (Exception e2) {
                    StbLog.e("MobileCoreService", "keepAlive connect mode send ERROR close() Exception:[" + e2.getMessage() + "]");
                    e2.printStackTrace();
                }
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            // キープアライブスレッドのスタート
            KeepAliveClientThread keepAliveClientThread = new KeepAliveClientThread(
                    remoteDevice.getAddress(), keepAlivePort, getConnectId(), coreService);
            // The client thread connects to the port the device sent in step 1.
            keepAliveClientThread.start();

            // connect mode 送信終了の為、タイムアウト設定を戻す
            try {
                // No read timeout on the main link from here on.
                socket.setSoTimeout(0);
            } catch (SocketException e2) {
                // 例外が発生しているのでエラーとする
                e2.printStackTrace();
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_CREATE;
            }

            // The sender takes over the socket; if its initial message fails the link is closed
            // and the attempt retried as ERROR_CREATE.
            sender = new KddimoteSender(coreService, getConnectId());
            if (!sender.setSocket(socket)) {
                StbLog.e("MobileCoreService", "Initial message failed");
                sender.disconnect();
                try {
                    m_Dis.close();
                    m_Dos.close();
                    // 接続先への接続を一旦切る
                    socket.close();
                } catch (IOException e2) {
                    // 無視
                    StbLog.e("MobileCoreService", "failed to close socket");
                }
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_CREATE;
            }

            return ConnectionStatus.OK;
        }

        /**
         * ダミーデバイス用に接続情報を設定する（接続成功時の処理を再現する）
         *
         * @param remoteDevice リモートデバイス
         */
        private void buildDummySocket(RemoteDevice remoteDevice) {
            // Sets what the handshake would for the dummy device: connection ID 0, a fixed
            // operator ID, no sub ID, and this side's own version as the agreed one, since no
            // device version exists to compare.
            mConnectId = 0;
            mOperatorId = "991";
            mOperatorSubId = null;
            int myProtocolVersion = 1;
            if (remoteDevice.getConnectDevice() == 1) {
                myProtocolVersion = 5;
            } else if (remoteDevice.getConnectDevice() == 2
                    || remoteDevice.getConnectDevice() == 4
                    || remoteDevice.getConnectDevice() == 8) {
                myProtocolVersion = 3;
            }
            sFixedProtocolVersion = myProtocolVersion;
        }

        /** ERROR_OTHER_REASON */
        public static final String ERROR_OTHER_REASON = "ERROR_OTHER_REASON";

        /** ERROR_OVER_CONNECTION　既に他機器と連携中 */
        public static final String ERROR_OVER_CONNECTION = "ERROR_OVER_CONNECTION";

        /** ステータスのintent送信 */
        private void sendResConnectStatusIntent(String ERROR_STATUS) {

            // Sends a status reply to the package BaseActivity recorded and ends the in-progress
            // state, so a new search may start.
            StbLog.d("MobileCoreService", "sendResConnectStatusIntent() START [" + ERROR_STATUS
                    + "]");

            Intent intent = new Intent();
            intent.setAction(ACTION_RES_CONNECT_STATUS);
            intent.setPackage(BaseActivity.mFromIntentPackageName);
            intent.putExtra("KDDI_CooperationState", ERROR_STATUS);
            coreService.sendBroadcast(intent);

            // 連打対策の普遍フラグ操作
            mIsConnectProcessing = false;

        }

        /**
         * 自身と相手の持つプロトコルバージョンから、決められたプロトコルバージョンを判別する.
         *
         * @param myProtocolVersion
         *            自身の持つプロトコルバージョン
         * @param yourProtocolVersion
         *            相手の持つプロトコルバージョン
         * @return より低いプロトコルバージョン
         */
        private int decideProtocolVersion(int myProtocolVersion, int yourProtocolVersion) {
            StbLog.d("MobileCoreService", "decideProtocolVersion() START myProtocolVersion=["
                    + myProtocolVersion + "] yourProtocolVersion=[" + yourProtocolVersion
                    + "]");
            // E.g. 5 and 3 give 3.
            return Math.min(myProtocolVersion, yourProtocolVersion);
        }

        /**
         * ポート生成
         * <pre>
         * localhostで接続できないポートが見つかるまで乱数で選び直す
         * </pre>
         *
         * @return 生成されたポートを返す
         */
        private static int createPort() {
            // Tries random ports from 30000 to 39999 and returns the first where a connection to
            // localhost fails, taken as unused; a port that accepts is closed and another is
            // drawn.
            int port;
            while (true) {
                port = new Random().nextInt(10000) + 30000;
                try {
                    Socket ss = new Socket("localhost", port);
                    ss.close();
                } catch (Exception e) {
                    StbLog.d("MobileCoreService", "createPort() Exception:[" + e.getMessage() + "]");
                    break;
                }
            }
            return port;
        }

        /**
         * 非同期処理が終了した場合に呼ばれる
         *
         * @param result
         *            接続結果
         */
        protected void onPostExecute(ConnectionResult result) {
            // OK hands the result to connected, which dispatches CONNECTED at once; ERROR_CREATE
            // after all retries opens the device finder; every outcome clears the in-progress
            // flag.
            StbLog.d("MobileCoreService", "onPostExecute() START status=[" + result.status + "]");

            // 結果を処理する
            switch (result.status) {
            case OK:
                coreService.connected(result);
                break;
            case ERROR_HANDSHAKE:
                m_isConnecting = false;
                break;
            case ERROR_CREATE:
                m_isConnecting = false;
                coreService.requestDeviceFinder();
                break;
            default:
                m_isConnecting = false;
                break;
            }

            // 連打対策普遍フラグ操作
            mIsConnectProcessing = false;
        }
    }

    /**
    * 拡張API接続タスク
    */
    private static class ExpAPIConnectionTask {

        /** タスクのキャンセルを表すフラグ */
        private boolean isCancelled;

        /** リモートデバイス */
        protected RemoteDevice remoteDevice;

        /** 拡張APIロック接続結果 */
        protected ExpAPIConnectionResult result;

        /** ハンドラ */
        protected Handler handler = new Handler(Looper.getMainLooper());

        /** CoreService アクセス用参照 */
        private final CoreService coreService;

        /**
         * Same executor and cancel pattern as ConnectionTask, for the extended API socket.
         */
        private ExpAPIConnectionTask(CoreService coreService) {

            this.coreService = coreService;
            cancel(false);
        }

        public void execute(RemoteDevice remote) {

            this.remoteDevice = remote;
            Executors.newSingleThreadExecutor().submit(new ExpAPIConnectionTaskRunnable());
        }

        public void cancel(boolean isCancelled) {
            // スレッド実行中にcancel()が呼ばれた場合
            this.isCancelled = isCancelled;
        }

        public boolean isCancelled() {
            return isCancelled;
        }

        private class ExpAPIConnectionTaskRunnable implements Runnable {

            @Override
            public void run() {

                // Do in background
                result = doInBackground(remoteDevice);

                // Post executeメソッドで使うHandlerと同じものを使う
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // メインスレッドで実行する
                        if (!isCancelled()) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        }

        /**
         * バックグラウンド処理
         *
         * @param remoteDevices
         *            実行する対象のリモートデバイス
         * @return 拡張API結果
         */
        protected ExpAPIConnectionResult doInBackground(RemoteDevice... remoteDevices) {

            if (remoteDevices.length != 1) {
                throw new IllegalStateException("Expected exactly one remote device");
            }

            // 接続に失敗した場合、最大3回までリトライする
            int maxRetry = 3;

            // Up to four attempts with 0 to 3 s delays; here socket creation failure is
            // ERROR_CREATE and is retried, while a handshake failure or refused lock ends at once.
            for (int i = 0; i <= maxRetry; i++) {

                try {
                    // 時間をおいてリトライするためにwaitを入れる
                    Thread.sleep(RECONNECTION_DELAY_MS * i);
                } catch (InterruptedException e) {
                    return null;
                }

                // Cleared per attempt; buildSocket writes the new socket into the shared static
                // field.
                mExpSocket = null;

                // キャンセル時リターン
                if (isCancelled()) {
                    return null;
                }

                // ソケット構築
                ConnectionStatus ret = buildSocket(remoteDevices[0]);

                // キャンセル時リターン
                if (isCancelled()) {
                    return null;
                }

                switch (ret) {
                case OK:
                    return new ExpAPIConnectionResult(ret, mExpSocket);
                case ERROR_HANDSHAKE:
                    return new ExpAPIConnectionResult(ret, null);
                case ERROR_CREATE:
                    break;
                case ERROR_EXP_LOCK_NG:
                    return new ExpAPIConnectionResult(ConnectionStatus.ERROR_EXP_LOCK_NG, null);
                default:
                    throw new IllegalStateException("Unsupported status: " + ret);
                }
            }

            return new ExpAPIConnectionResult(ConnectionStatus.ERROR_CREATE, null);
        }

        /**
         * リモートデバイスへの接続を試みる
         * <pre>
         * ソケットの構築とラッチ確認、ラッチ取得の要求を行います。
         * </pre>
         *
         * @param remoteDevice
         *            接続対象のデバイス
         * @return 接続結果
         */
        private ConnectionStatus buildSocket(RemoteDevice remoteDevice) {

            if (remoteDevice == null) {
                throw new IllegalStateException();
            }

            // ソケットを作成
            try {
                // The socket goes straight into the shared mExpSocket, so it is visible before the
                // lock is granted.
                mExpSocket = getSocket(remoteDevice.getAddress(), remoteDevice.getPort());

            } catch (IOException e) {
                StbLog.e("MobileCoreService", "(IOE) Could not create socket to " + remoteDevice, e);
                return ConnectionStatus.ERROR_CREATE;
            }

            StbLog.i("MobileCoreService", "Connected to " + remoteDevice);

            if (isCancelled()) {
                StbLog.d("MobileCoreService", "isCancelled = [" + isCancelled() + "]");
                return ConnectionStatus.ERROR_CREATE;
            }

            try {

                StbLog.d("MobileCoreService", "COM_MODE ExpAPI START");

                // Header as the step comments below describe, then one byte back: 0 grants the
                // lock.
                DataOutputStream eDos = new DataOutputStream(mExpSocket.getOutputStream());

                // 1つ目:通信機能識別子
                eDos.writeInt(2);

                // 2つ目:通信IF ID
                eDos.writeInt(getConnectId());

                // 3つ目:オペレーションモード(拡張API=1)
                eDos.writeInt(1);

                // 4つ目:拡張API プロトコルバージョン
                eDos.writeInt(getFixedProtocolVersion());

                // 読み込みのタイムアウト設定
                mExpSocket.setSoTimeout(CONNECT_TIMEOUT);

                // 受信し返り値を取得
                InputStream is = mExpSocket.getInputStream();
                int ret = is.read();

                StbLog.d("MobileCoreService", "Lock ans = [" + ret + "]");

                // Refused: closing the streams closes the socket, and the result is
                // ERROR_EXP_LOCK_NG.
                if (ret != 0) {
                    // ラッチ取得失敗
                    eDos.close();
                    is.close();

                    return ConnectionStatus.ERROR_EXP_LOCK_NG;
                }
                StbLog.d("MobileCoreService", "連携基盤_拡張APIロック成功");

            } catch (Exception e) {
                StbLog.e("MobileCoreService", "com mode ERROR");
                e.printStackTrace();

                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            // 接続完了
            try {
                // The lock is held; reads wait without timeout from now on.
                mExpSocket.setSoTimeout(0);
            } catch (SocketException e2) {
                // 例外が発生しているのでエラーとする
                e2.printStackTrace();
                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            return ConnectionStatus.OK;
        }

        /**
         * 非同期処理が終了した場合に呼ばれる
         *
         * @param result
         *            拡張API結果
         */
        protected void onPostExecute(ExpAPIConnectionResult result) {

            StbLog.d("MobileCoreService", "onPostExecute() START result = [" + result + "]");

            // Every non-OK status, including a socket that could not be created, reaches the
            // listener as onConflict through expAPILockNG.
            switch (result.status) {
            case OK:
                coreService.expAPIConnected(result);
                break;
            default:
                coreService.expAPILockNG(result);
                break;
            }
        }

        protected void onCancelled() {
        }

    }

	/**
	 * Handles every Request, on the dispatching thread or, for queued messages, on the main
	 * thread; it owns currentState, and each legal state change notifies the single connection
	 * listener.
	 */
	private class ConnectionRequestCallback implements Handler.Callback {

		private static final int NOTIFICATION_ID = 1;

		/**
		 * Starts IDLE; only changeState moves it.
		 */
		private State currentState = State.IDLE;
		/**
		 * Set when a state change happened with no listener attached; handleConnect then tells the
		 * next listener the current state.
		 */
		private boolean pendingNotification;

		private boolean changeState(State newState) {

			return changeState(newState, null);
		}

		/**
		 * A refused move changes nothing and notifies nobody; afterStateChange runs only after a
		 * legal move, before the listener is told.
		 */
		private boolean changeState(State newState, Runnable afterStateChange) {

			if (isTransitionLegal(currentState, newState)) {
				currentState = newState;
				if (afterStateChange != null) {
					afterStateChange.run();
				}
				sendNotification();
				return true;
			}
			return false;
		}

		@Override
		public boolean handleMessage(Message msg) {

			// msg.what is a Request ordinal, so unknown codes have no entry.
			Request r = Request.values()[msg.what];
			StbLog.d("MobileCoreService", "handleMessage:" + r + " (" + msg.obj + ")");

			switch (r) {
				case CONNECT:
					handleConnect((ConnectionListener) msg.obj);
					return true;

				case CONNECTED:
					// The finished task is forgotten before handleConnected calls
					// stopConnectionTask.
					connectionTask = null;
					handleConnected((ConnectionResult) msg.obj);
					return true;

				case DISCONNECT:
					handleDisconnect((ConnectionListener) msg.obj);
					return true;

				case SET_TARGET:
					handleSetTarget((RemoteDevice) msg.obj);
					return true;

				case CONNECTION_ERROR:

					handleConnectionError();
					return true;

				case REQUEST_DEVICE_FINDER:

					handleRequestDeviceFinder();
					return true;

				case DEVICE_FINDER_FINISHED:

					// Finder done: the search flag is cleared and the state returns to IDLE, which
					// is allowed only from DEVICE_FINDER or IDLE.
					isShowDeviceFinder = false;
					changeState(State.IDLE);
					return true;

				case EXPAPI_CONNECT:
					handleExpAPIConnect((ExpAPIConnectionListener) msg.obj);
					return true;
				case EXPAPI_CONNECTED:
					handleExpAPIConnected((ExpAPIConnectionResult) msg.obj);
					return true;
				case EXPAPI_LOCK_NG:
					handleExpAPILockNG();
					return true;
				case EXPAPI_LONG_LOCK:
					handleExpAPILongLock();
					return true;

				case TCP_DISCONNECTION:

					handleTcpDisconnection();
					return true;

				case RECONNECT:
					handleReconnect((RemoteDevice) msg.obj);
					return true;
			}
			return false;
		}

		private void handleTcpDisconnection(){
			StbLog.d("MobileCoreService","handleTcpDisconnection() START");

			// Same teardown as other disconnects; the alarm and tcpNowDisconnect arrive here.
			disconnect();
		}

		private void handleExpAPILongLock(){
			StbLog.d("MobileCoreService","handleExpAPILongLock() START");

			// An active session is told it timed out before its socket closes.
			if(m_isExpSocketOpen && mExpApiService != null){
				mExpApiService.sendTimeOut();
				mExpApiService = null;
			}
			expAPISocketClose();
		}

		/**
		 * Shadows the service's static isConnected inside this class: only the presence of
		 * sendSocket counts.
		 */
		private boolean isConnected() {

			return sendSocket != null;
		}

		private boolean isConnecting() {

			return State.CONNECTING.equals(currentState);
		}

		private void handleConnectionError() {

			// Allowed from CONNECTING or CONNECTED; the state then stays DISCONNECTING, from which
			// a new connect may begin.
			if (changeState(State.DISCONNECTING)) {
				cleanupSocket();
			}
		}

		private void handleConnect(ConnectionListener listener) {
			StbLog.d("MobileCoreService","handleConnect() START");

			// A new listener immediately hears the current state when a notification was missed or
			// a link is up or being built.
			if (listener != connectionListener) {
				connectionListener = listener;
				if (pendingNotification) {
					sendNotification();
				} else if (isConnecting() || isConnected()) {
					sendNotification();
				}
			}

			// A target plus a legal move to CONNECTING, from IDLE or DISCONNECTING, starts a task;
			// no target opens the finder; a target in any other state changes nothing.
			if (mTarget != null && changeState(State.CONNECTING)) {
				connect();
			}
			else if(mTarget == null){
				changeState(State.DEVICE_FINDER);
			}
		}

		private void handleExpAPIConnect(ExpAPIConnectionListener listener) {
			StbLog.d("MobileCoreService","handleExpAPIConnect() START");

			// Without a target nothing happens and no listener callback is made.
			if (mTarget != null) {
				m_expAPIConnectionListener = listener;
				expAPIConnect();
			}
		}

		private void handleRequestDeviceFinder() {

			// Stops any attempt and drops any link, then moves to DEVICE_FINDER, which is allowed
			// from IDLE, the state disconnect leaves behind.
			stopConnectionTask();
			disconnect();
			changeState(State.DEVICE_FINDER);
		}

		private void handleConnected(ConnectionResult connectionResult) {
			StbLog.d("MobileCoreService","handleConnected() START");

			stopConnectionTask();
			// A null result, as from handleReconnect, keeps the current sender and socket; a real
			// one must not meet an existing socket.
			if(connectionResult != null){
				if (sendSocket != null) {
					throw new IllegalStateException();
				}
				kddimoteSender = connectionResult.sender;
				sendSocket = connectionResult.socket;
			}

			m_isConnecting = false;
			// Tells the client that started the flow, as recorded by BaseActivity, that the link
			// is up, then clears the in-progress flag.
			Intent intent = new Intent();
			intent.setAction(ACTION_RES_CONNECT_STATUS);
			intent.setPackage(BaseActivity.mFromIntentPackageName);

			intent.putExtra("KDDI_CooperationState", "CONNECTING");
			intent.putExtra("KDDI_DeviceType", mTarget.getDeviceType());
			intent.putExtra("KDDI_DisplayName", mTarget.getDisplayName());
			intent.putExtra("KDDI_ProtocolVersion", sFixedProtocolVersion);
			intent.putExtra("KDDI_DisplayResolution_X", mDeviceWidth);
			intent.putExtra("KDDI_DisplayResolution_Y", mDeviceHeight);
			StbLog.d("MobileCoreService","sendBroadcast() [ACTION_RES_CONNECT_STATUS][CONNECTING]");
			sendBroadcast(intent);
			mIsConnectProcessing = false;

			// Saving the device runs only when the move to CONNECTED is legal, that is from
			// CONNECTING.
			changeState(State.CONNECTED, new Runnable() {
				@Override
				public void run() {
					addRecentlyConnected();
				}
			});

		}

		private void handleExpAPIConnected(ExpAPIConnectionResult connectionResult) {
			StbLog.d("MobileCoreService","handleExpAPIConnected() START");

			stopExpAPIConnectionTask();

			// Streams from a previous session must be gone; handleExpApiClose clears them.
			if (m_expAPIDis != null || m_expAPIDos != null) {
				throw new IllegalStateException();
			}
			try {
				m_expAPIDis = new DecodeDataInputStream(connectionResult.socket.getInputStream());
				m_expAPIDos = new DataOutputStream(connectionResult.socket.getOutputStream());
			} catch (IOException e) {
				StbLog.d("MobileCoreService","handleExpAPIConnected() IOException:["+e.getMessage()+"]");
				e.printStackTrace();
				m_expAPIConnectionListener.onApiError();
				return;
			}
			// No sender is passed for an extended API session.
			m_expAPIConnectionListener.onConnectionSuccessful(null);
		}

		private void handleExpAPILockNG() {
			StbLog.d("MobileCoreService","handleExpAPILockNG() START");

			// The listener hears the refusal before the task is dropped.
			m_expAPIConnectionListener.onConflict();
			stopExpAPIConnectionTask();
		}

		private void handleDisconnect(ConnectionListener disconnectListener) {
			StbLog.d("MobileCoreService","handleDisconnect() START listener = "+disconnectListener);

			// Only the current listener is detached; the link itself is untouched.
			if (disconnectListener == connectionListener) {
				connectionListener = null;
			}
		}

		private void handleSetTarget(RemoteDevice target) {

			// The old link or attempt ends before the target changes; the type is recorded for
			// isSmartTVBox and the related checks.
			disconnect();
			mTarget = target;
			setConnectedDeviceType(mTarget.getDeviceType());
		}

		private void handleReconnect(RemoteDevice target) {

			// Only a different display name counts as a new device; the new target is announced
			// through handleConnected(null) and saved here, since handleConnected's own save is
			// skipped when the state is already CONNECTED.
			if (!mTarget.getDisplayName().equals(target.getDisplayName())) {
				mTarget = target;
				handleConnected(null);

				storeConfig();
			}
		}

		private void disconnect() {
			StbLog.d("MobileCoreService","handleSetKeepConnected() isConnected = "+isConnected());
			StbLog.d("MobileCoreService","handleSetKeepConnected() isConnecting = "+isConnecting());

			// A live socket passes through DISCONNECTING to IDLE with the socket closed in
			// between; a pending attempt does the same with the task stopped; in any other state
			// nothing happens.
			if (isConnected()) {
				changeState(State.DISCONNECTING);
				cleanupSocket();
				changeState(State.IDLE);
			} else if (isConnecting()) {
				changeState(State.DISCONNECTING);
				stopConnectionTask();
				changeState(State.IDLE);
			}
		}

		private void connect() {
			StbLog.d("MobileCoreService","connect() START");

			// Callers must disconnect before connecting again.
			if (sendSocket != null) {
				throw new IllegalStateException("Already connected");
			}
			if (mTarget == null) {
				StbLog.d("MobileCoreService","mTarget = null");
				changeState(State.DEVICE_FINDER);
				return;
			}

			startConnectionTask(mTarget);
		}

		private void expAPIConnect() {
			StbLog.d("MobileCoreService","expAPIConnect() START m_expAPIDis=["+m_expAPIDis+"] m_expAPIDos=["+m_expAPIDos+"]");

			if (m_expAPIDis != null || m_expAPIDos != null) {
				throw new IllegalStateException("Already connected");
			}

			startExpAPIConnectionTask(mTarget);
		}

		private void sendNotification() {
			StbLog.d("MobileCoreService","sendNotification() START");

			// Without a listener the notification is marked pending and delivered by
			// handleConnect.
			if (connectionListener == null) {
				pendingNotification = true;
				return;
			}
			pendingNotification = false;

			// IDLE is not reported to the listener.
			switch (currentState) {
				case IDLE:
					break;

				case CONNECTING:
					StbLog.d("MobileCoreService","CONNECTING");
					connectionListener.onConnecting();
					break;

				case CONNECTED:
					StbLog.d("MobileCoreService","CONNECTED");
					connectionListener.onConnectionSuccessful(kddimoteSender);
					break;

				case DISCONNECTING:
					StbLog.d("MobileCoreService","DISCONNECTING");
					connectionListener.onDisconnected();
					// DISCONNECTING also leaves the foreground state and removes the notification.
					stopForeground(true);
					break;

				case DEVICE_FINDER:
					connectionListener.onShowDeviceFinder();
					break;

				default:
					throw new IllegalStateException("Unsupported state: " + currentState);
			}
		}
	}
}
