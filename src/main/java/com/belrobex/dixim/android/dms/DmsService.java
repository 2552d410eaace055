/*
 * Runs a media server as an Android service whose clients bind to it and call the IDmsService stub
 * to start, stop and free the server through DmsHelper, edit access permission lists, read or
 * change the friendly name and choose the upload directory. The first start command or bind calls
 * initialize(), which unpacks a zipped raw resource into the work directory, seeds database files
 * under the database directory, and creates the locks, receivers and auto-stop alarm. A static
 * state field moves between uninitialized, stopped, running and error codes, and setState
 * broadcasts every change. Transfer callbacks from DmsHelper are posted to the service handler,
 * where they count GET and POST transfers, switch the status notification and report upload
 * results to a DmsMoveListener.
 */
package com.belrobex.dixim.android.dms;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.RawRes;

import com.belrobex.dixim.android.definitions.DmsDefinition;
import com.belrobex.dixim.android.dms.customize.FeatureSettings;
import com.belrobex.dixim.android.dms.helper.DmsHelper;
import com.belrobex.dixim.android.util.DeveloperOption;
import com.belrobex.dixim.android.util.FileSystemUtil;
import com.belrobex.dixim.android.util.StringUtil;
import com.belrobex.dixim.android.util.WiFiSecurityChecker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DmsService extends Service {
    /**
     * Intent extras read once by initialize(): the work directory that receives the unpacked
     * configuration, the database base directory, and the raw resource id of the zipped
     * configuration (default -1 when absent).
     */
    public static final String EXTRA_KEY_WORK_DIR = "dms_work_dir";
    public static final String EXTRA_KEY_DB_DIR = "dms_db_dir";
    public static final String EXTRA_KEY_CONF_FILE_RES_ID = "dms_conf_file_res_id";

    /**
     * Values of the static state field. isInitialized() counts START_IN_PROGRESS,
     * STOP_IN_PROGRESS, RUNNING, STOPPED and ERROR_NEED_ACTIVATION as initialized, so
     * UNINITIALIZED, ERROR_SDCARD_UNUSABLE and UPNP_PORT_IN_USE are the codes that read as not
     * initialized.
     */
    public static final int DMS_STATE_UNINITIALIZED = 0;
    public static final int DMS_STATE_START_IN_PROGRESS = 1;
    public static final int DMS_STATE_STOP_IN_PROGRESS = 2;
    public static final int DMS_STATE_RUNNING = 3;
    public static final int DMS_STATE_STOPPED = 4;
    public static final int DMS_STATE_ERROR_SDCARD_UNUSABLE = 5;
    public static final int DMS_STATE_ERROR_NEED_ACTIVATION = 6;
    /**
     * Set by startDms when either the UPnP port or the AKE port cannot be bound; both failures
     * share this one code.
     */
    public static final int DMS_STATE_UPNP_PORT_IN_USE = 7;

    private static final String LOG_TAG = DmsService.class.getSimpleName();
    /**
     * Prefix and URI pairs registered in SimpleNamespaceContext so the XPath queries in
     * updateHdrlStorageParams can name elements of dms.xml; the third pair is also the fallback
     * prefix for the X_ elements that createHdrlStorageElement builds.
     */
    private static final String UPNP_NAMESPACE_PREFIX = "upnp";
    private static final String UPNP_NAMESPACE_URN = "urn:schemas-upnp-org:device-1-0";
    private static final String BELROBEX_NAMESPACE_PREFIX = "dixim";
    private static final String BELROBEX_NAMESPACE_URN = "urn:schemas-belrobex-com:device-1-0";
    private static final String DLNA_NAMESPAEC_PREFIX = "dlna";
    private static final String DLNA_NAMESPACE_URN = "urn:schemas-dlna-org:device-1-0";

    /**
     * Passed to getDmsStateNotification to pick the notification content. showNotification always
     * asks for the notification id with DMS_NOTIFICATION_STATE_RUNNING, so all three states post
     * under one id and each replaces the previous one.
     */
    public static final int DMS_NOTIFICATION_STATE_RUNNING = 0;
    public static final int DMS_NOTIFICATION_STATE_GET_TRANSPORTING = 1;
    public static final int DMS_NOTIFICATION_STATE_POST_TRANSPORTING = 2;

    /**
     * Returned by convertToCode when a transfer status string is not an integer; passed on to
     * DmsMoveListener.onError as the error code.
     */
    private static final int ERROR_UNKNOWN = 10000;
    /**
     * DMSのバージョンコードを保存するファイル名
     */
    public static final String VERSION_CODE_FILE_NAME = "version_code";

    /**
     * Strings given to the DmsHelper access-control calls. getDefaultAccessPermission compares the
     * stored default to "allow" only, so any other value read back counts as deny.
     */
    private static final String PERMISSION_ALLOW = "allow";
    private static final String PERMISSION_DENY = "deny";

    /**
     * Created while the service object is built, so the runnables posted by the transport listener
     * all run on that handler's thread, one after another; the GET and POST counters are only
     * changed inside those runnables.
     */
    private Handler handler = new Handler();
    /**
     * Static, so it is shared by every service instance and read by the static isRunning,
     * isInitialized and getState; only setState writes it, and each write is broadcast.
     */
    private static int state = DMS_STATE_UNINITIALIZED;
    /**
     * Also static. xmlDmsMoveListenerOnStart keeps the xml path of a POST transfer that began
     * while no listener was set; setDmsMoveListener delivers it to the next listener and clears
     * it. Only the latest path is kept.
     */
    private static DmsMoveListener dmsMoveListener;
    private static WiFiSecurityChecker wiFiSecurityChecker;
    private static String xmlDmsMoveListenerOnStart;
    /**
     * Number of GET and POST transfers in flight, raised in preTransport and lowered in
     * postTransport; the notification shown depends on which of them are zero.
     */
    private int getRequestNum = 0;
    private int postRequestNum = 0;
    /**
     * Delay set by setAutoStopDelayMinutes; auto-stop is only active when this is above zero and
     * autoStopScheduler exists, so 0 or a negative value turns it off.
     */
    private int stopDelayMinutes = 0;
    private NotificationManager notificationManager;
    private WifiManager.MulticastLock multicastLock;
    /**
     * Action names resolved in onCreate from DmsDefinition; contentsChangedReceiver is registered
     * for and compares against exactly these two.
     */
    private String notifyLocalContentsCreatedAction;
    private String notifyLocalContentsDeletedAction;
    /**
     * Acquired in startDms after the state becomes running and released in stopDms. wifiLock and
     * multicastLock are set not reference counted in initialize, so one release undoes any number
     * of acquires.
     */
    private PowerManager.WakeLock wakelock;
    private WifiManager.WifiLock wifiLock;
    /**
     * Index into syncDirListSecure of the current upload directory; only selectUploadDirSecure
     * changes it, and only when the helper accepts the directory.
     */
    private int uploadDirIndexSecure = 0;
    /**
     * DLNA転送を中止
     */
    private boolean isCancelEncTransporter = false;

    /**
     * dbBaseDir holds the seeded database files under conf/dms/database and its own version_code
     * file; dmsWorkDir receives the unpacked conf tree and its version_code file. Both come from
     * intent extras in initialize.
     */
    private File dbBaseDir;
    private File dmsWorkDir;
    private AutoStopScheduler autoStopScheduler;

    private DmsHelper helper;

    /**
     * Parallel lists given to startDms: entry i of the paths matches entry i of the names.
     * startDms rejects lists of different sizes, and updateHdrlStorageParams pairs them by index.
     */
    private List<String> syncDirListSecure = Collections.emptyList();
    private List<String> syncDirNameList = Collections.emptyList();
    /**
     * Remote callback that supplies notifications, notification ids and the
     * onDisableWhenAvctsjpaact flag; stays null until a client calls setCustomizeCallback.
     */
    private IDmsCustomizeCallback dmsCustomizeCallback = null;
    /**
     * Guards initialize() so its setup runs once per service instance; onDestroy checks it to know
     * whether the receivers were registered before unregistering them.
     */
    private boolean serviceInitialized = false;

    /**
     * AVCTSデバイス向けサービス利用可否設定を判定
     * @return true:サービス利用可能
     * @return false:サービス利用不可
     */
    public boolean isSupportedAvctsjpaact(){
        // Asks the remote callback whether the feature is disabled and inverts the answer; a
        // RemoteException counts as unsupported. initDms turns the result into the 1 or 0 flag
        // given to helper.init.
        boolean isDisableAvctsjpaact;
        try {
            isDisableAvctsjpaact = dmsCustomizeCallback.onDisableWhenAvctsjpaact();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }

        return !isDisableAvctsjpaact;
    }

    /**
     * Registered for ACTION_USER_BACKGROUND and ACTION_SHUTDOWN. stopDms already frees a running
     * server; the extra freeDms covers a server that is initialized but not running, such as one
     * in ERROR_NEED_ACTIVATION.
     */
    private BroadcastReceiver receiverShutdown = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(LOG_TAG, "receiverShutdown: Action name: " + intent.getAction());
            stopDms();
            freeDms();
        }
    };

    /**
     * Receives the alarm broadcast created in initialize when the auto-stop delay expires; stopDms
     * also frees the server, so the state ends UNINITIALIZED.
     */
    private final BroadcastReceiver autoStopAlarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopDms();
        }
    };

    /**
     * Created broadcasts carry a content path in "local_contents_path" and deleted broadcasts a
     * content id in "local_contents_id"; both handlers return without effect unless the server is
     * running.
     */
    private final BroadcastReceiver contentsChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Action name
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (notifyLocalContentsCreatedAction.equals(action)) {
                String contentsPath = intent.getStringExtra("local_contents_path");
                addSecureContents(contentsPath);
            } else if (notifyLocalContentsDeletedAction.equals(action)) {
                String localContentsId = intent.getStringExtra("local_contents_id");
                removeSecureContents(localContentsId);
            }
        }
    };

    /**
     * Given to DmsHelper.setTransportListener in initialize. preTransport and postTransport post
     * their work to handler so the counters, notifications and listener calls are handled on one
     * thread in arrival order.
     */
    private DmsHelper.TransportEventListener transportEventListener = new DmsHelper
        .TransportEventListener() {
        @Override
        public void preTransport(final String transportMethod, final String xmlFilePath,
                                 final String contentDirPath) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Pairs with enableAutoStop in postTransport so the auto-stop timer is held
                    // while a transfer is in progress.
                    disableAutoStop();
                    if (transportMethod.equals("GET")) {
                        ++getRequestNum;
                        // POST has priority in the notification. Example: a POST is running
                        // (postRequestNum 1) and a GET starts; getRequestNum becomes 1 but the
                        // POST notification stays.
                        if (postRequestNum == 0) {
                            showGetTransportNotification();
                        }
                    } else if (transportMethod.equals("POST")) {
                        ++postRequestNum;
                        // リスナー未設定時はxmlを保持し、リスナー設定時に通知する
                        if (dmsMoveListener != null) {
                            try {
                                dmsMoveListener.onStart(xmlFilePath);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Kept until a listener is set; a second POST before that overwrites
                            // the first path.
                            xmlDmsMoveListenerOnStart = xmlFilePath;
                        }

                        showPostTransportNotification();
                    }
                }
            });
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void postTransport(final String transportMethod, final String xmlFilePath,
                                  final String contentsPath, final String dcTitle,
                                  final String status, final boolean errorOccurred) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Counter is lowered before the notification is chosen. Example: GET 2 and
                    // POST 1, the POST ends, so POST is 0 and GET is 2 and the GET notification is
                    // shown; when both reach 0 the plain running notification returns. With a POST
                    // still open the notification is left as it is.
                    enableAutoStop();
                    if (transportMethod.equals("GET")) {
                        --getRequestNum;
                    } else if (transportMethod.equals("POST")) {
                        --postRequestNum;
                    }
                    if (isRunning()) {
                        if (postRequestNum == 0 && getRequestNum == 0) {
                            showNotification();
                        } else if (postRequestNum == 0 && getRequestNum != 0) {
                            showGetTransportNotification();
                        }
                    }
                    // Everything below concerns upload results, so GET transfers stop here.
                    if (!transportMethod.equals("POST")) {
                        return;
                    }

                    Notification uploadResultNotification = null;
                    int dmsNotificationId = 0;

                    if (dmsCustomizeCallback == null) {
                        return;
                    }
                    try {
                        // getUploadResultNotification receives 0 for an error and 1 for success;
                        // the id is asked for with the literal 1, unlike showNotification, which
                        // asks with DMS_NOTIFICATION_STATE_RUNNING.
                        uploadResultNotification = dmsCustomizeCallback.getUploadResultNotification(
                            errorOccurred ? 0 : 1, dcTitle);
                        dmsNotificationId = dmsCustomizeCallback.getDmsNotificationId(1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        return;
                    }

                    if (errorOccurred) {
                        // Example: status "404" becomes 404; "abc" or null makes parseInt throw
                        // and gives ERROR_UNKNOWN, 10000.
                        int errorCode = convertToCode(status);

                        // 移動リスナー未設定、またはキャンセルによるエラーでない場合は通知領域にエラーを表示する
                        if (dmsMoveListener == null || !isCancelEncTransporter) {
                            // With a listener set and a cancel requested, this is skipped and the
                            // error only reaches the listener through onError.
                            notificationManager.notify(dmsNotificationId, uploadResultNotification);
                        }

                        if (dmsMoveListener != null) {
                            try {
                                dmsMoveListener.onError(xmlFilePath, errorCode);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        notificationManager.notify(dmsNotificationId, uploadResultNotification);

                        if (dmsMoveListener != null) {
                            try {
                                dmsMoveListener.onComplete(xmlFilePath);
                                // Cleared only after a successful onComplete; an error leaves any
                                // stored start path in place.
                                xmlDmsMoveListenerOnStart = null;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reset after every POST result, so a cancel request applies only to the
                    // transfer that ends next.
                    isCancelEncTransporter = false;
                }
            });
        }

        @Override
        public void cdsRequest(String contentDirPath) {
            // Each content directory request calls scheduleAutoStop, which passes the current
            // delay to the scheduler and calls schedule() again when auto-stop is enabled.
            scheduleAutoStop();
        }
    };

    private int convertToCode(String status) {
        try {
            return Integer.parseInt(status);
        } catch (Exception e) {
            Log.e(LOG_TAG, "status:" + status);
            return ERROR_UNKNOWN;
        }
    }

    @SuppressLint("MissingPermission")
    public static int getWifiSecurity(String ssid) {
        // Returns 1 when the checker reports true for the SSID, else 0. wiFiSecurityChecker is
        // created in initialize and cleared in onDestroy, so this needs a live, initialized
        // service.
        return wiFiSecurityChecker.check(ssid) ? 1 : 0;
    }

    /**
     * Joins every allowed and denied entry into one comma list and removes them in one call.
     * Example: allow [a, b] and deny [c] give "a,b,c". Two empty lists give an empty string;
     * success means acRemoveEntry returned exactly 1, and a null list returns false without any
     * removal.
     */
    private boolean removeAllAccessPermissionDms() {
        ArrayList<String> allowList = DmsHelper.acGetAllowList();
        ArrayList<String> denyList = DmsHelper.acGetDenyList();

        if (allowList == null || denyList == null) {
            Log.e(LOG_TAG, "removeAllAccessPermissionDms: list is null");
            return false;
        }

        String removeList = new String();
        for (int i = 0; i < allowList.size(); i++) {
            if (removeList.length() != 0) {
                removeList += ",";
            }
            removeList += allowList.get(i);
        }
        for (int i = 0; i < denyList.size(); i++) {
            if (removeList.length() != 0) {
                removeList += ",";
            }
            removeList += denyList.get(i);
        }
        return DmsHelper.acRemoveEntry(removeList) == 1;
    }

    private int getPackageVersionCode() throws PackageManager.NameNotFoundException {
        // Version code of this package, written into the version_code files and compared by
        // verifyCompatibility.
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        return info.versionCode;
    }

    /**
     * With null it returns dbBaseDir itself; with "conf/" it returns dbBaseDir/conf.
     */
    private File getSdcardDMSDir(@SuppressWarnings("SameParameterValue") String childPath) {
        File result = dbBaseDir;
        if (childPath != null) {
            result = new File(result, childPath);
        }
        return result;
    }

    /**
     * Root of the unpacked configuration; device_conf.xml, dms.xml, the setting files and the seed
     * database files are all found below it.
     */
    private File getConfDir() {
        return new File(dmsWorkDir.getAbsolutePath(), "conf");
    }

    /**
     * Reads the UPnP port from device_conf.xml and tries to bind a ServerSocket on it. A bind
     * failure means the port is in use; a port of 0, which readUpnpPortDeviceConf returns on any
     * read problem, is also treated as in use, so startDms aborts.
     */
    private boolean checkUpnpPortInUse() {
        File confDir = getConfDir();
        File deviceConfPath = new File(confDir, "dms/device_conf.xml");
        int upnpPort = readUpnpPortDeviceConf(deviceConfPath);
        if (upnpPort == 0) {
            Log.e(LOG_TAG, "fail read upnp_port.");
            return true;
        }

        try {
            // Binding and closing at once only proves the port was free at that moment; a close
            // failure is ignored because the bind already succeeded.
            ServerSocket sv = new ServerSocket(upnpPort);
            try {
                sv.close();
            } catch (IOException e) {
                // ポートは確保できたため使用中ではない
            }
        } catch (IOException e) {
            return true;
        }

        return false;
    }

    /**
     * Same bind test as the UPnP check, but for the port that readAkePortDeviceConfFile takes from
     * the placeholder entries; 0 again counts as in use.
     */
    private boolean checkAkePortInUse() {
        File confDir = getConfDir();
        File deviceConfPath = new File(confDir, "dms/device_conf.xml");
        int akePort = readAkePortDeviceConfFile(deviceConfPath);

        if (akePort == 0) {
            Log.e(LOG_TAG, "fail read ake port.");
            return true;
        }

        try {
            ServerSocket sv = new ServerSocket(akePort);
            try {
                sv.close();
            } catch (IOException e) {
                // ポートは確保できたため使用中ではない
            }
        } catch (IOException e) {
            return true;
        }

        return false;
    }

    /**
     * Takes the string value of /root/port; a missing or empty element returns 0 before parsing,
     * and parse or XPath exceptions are logged and also give 0.
     */
    private int readUpnpPortDeviceConf(File deviceConfFile) {
        XPath xpath = XPathFactory.newInstance().newXPath();
        int upnpPort = 0;
        try {
            String port = xpath.evaluate("/root/port", XmlUtil.openXmlDocument(deviceConfFile));
            if (port == null || port.isEmpty()) {
                return 0;
            }
            upnpPort = Integer.parseInt(port);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (DOMException e) {
            e.printStackTrace();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

        return upnpPort;
    }

    /**
     * Scans every placeholder element for a key child whose text is "[[AKE_PORT]]", then returns
     * the integer in the first value child after it. Example: a placeholder holding key
     * [[AKE_PORT]] followed by value 1234 returns 1234. Text and other nodes fail the tag check
     * and are skipped; 0 means no match or a parse error.
     */
    private int readAkePortDeviceConfFile(File deviceConfFile) {
        try {
            Document document = XmlUtil.openXmlDocument(deviceConfFile);
            NodeList root = document.getElementsByTagName("placeholder");
            for (int i = 0; i < root.getLength(); i++) {
                Element placeholder = (Element) root.item(i);
                NodeList details = placeholder.getChildNodes();
                for (int j = 0; j < details.getLength(); j++) {
                    Node keyNode = details.item(j);
                    String keyTag = keyNode.getNodeName();
                    if (keyTag == null || !keyTag.equals("key")) {
                        continue;
                    }
                    Node keyValueNode = keyNode.getFirstChild();
                    if (keyValueNode == null) {
                        continue;
                    }
                    String keyValue = keyValueNode.getNodeValue();
                    if (keyValue == null || !keyValue.equals("[[AKE_PORT]]")) {
                        continue;
                    }

                    // Advances the same j as the outer loop; if no value follows the key, j
                    // reaches the end and that placeholder's scan ends.
                    while (++j < details.getLength()) {
                        Node detailNode = details.item(j);
                        String valueTag = detailNode.getNodeName();
                        if (valueTag == null || !valueTag.equals("value")) {
                            continue;
                        }
                        Node valueNode = detailNode.getFirstChild();
                        if (valueNode == null) {
                            continue;
                        }
                        String value = valueNode.getNodeValue();
                        return Integer.parseInt(value);
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (DOMException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns true at once when already initialized. Otherwise it prepares the database directory
     * (failure sets ERROR_SDCARD_UNUSABLE), then calls helper.init with the conf directory,
     * dbBaseDir/conf and the feature flag; a result of 0 is failure and leaves the state as it
     * was, success sets STOPPED.
     */
    private boolean initDms() {
        if (isInitialized()) {
            // 既に初期化済み
            return true;
        }

        if (!prepareDmsConfFilesAtSdcard()) {
            setState(DMS_STATE_ERROR_SDCARD_UNUSABLE);
            return false;
        }

        String dmsInitFilePath = getConfDir().getAbsolutePath();
        String dbPath = getSdcardDMSDir("conf/").getAbsolutePath();
        int isBuildIni = isSupportedAvctsjpaact() ? 1 : 0;
        if (helper.init(this, dmsInitFilePath, dbPath, isBuildIni) == 0) {
            Log.e(LOG_TAG, "Failed DMS initialize.");
            return false;
        }

        setState(DMS_STATE_STOPPED);
        Log.i(LOG_TAG, "DMS was initialized.");
        return true;
    }

    /**
     * Frees the helper only for an initialized state and sets UNINITIALIZED, so calling it twice
     * is harmless.
     */
    private synchronized void freeDms() {
        if (!isInitialized()) {
            // 既に初期化解除済み
            return;
        }
        helper.free();
        setState(DMS_STATE_UNINITIALIZED);
        Log.i(LOG_TAG, "DMS was freed.");
    }

    /**
     * Order matters: lists are stored, sizes checked, dms.xml rewritten, a pending activation
     * error cleared, init run if needed, both ports checked, the helper started, the upload
     * directory selected, and only then are foreground mode, RUNNING, the locks and auto-stop set
     * up. Returns true at once if already running.
     */
    private synchronized boolean startDms(List<String> syncDirListSecure,
                                          List<String> syncDirNameList, int uploadDirIndexSecure) {
        if (isRunning()) {
            // 既に起動済み
            return true;
        }
        this.syncDirListSecure = syncDirListSecure;
        this.syncDirNameList = syncDirNameList;

        if (syncDirListSecure.size() != syncDirNameList.size()) {
            Log.e(LOG_TAG, "syncDirListSecure and syncDirNameList size not match");
            return false;
        }
        this.uploadDirIndexSecure = uploadDirIndexSecure;

        // Rewrites the storage entries of dms.xml from the new lists before any init or start call
        // of this attempt.
        updateHdrlStorageParams();

        if (state == DMS_STATE_ERROR_NEED_ACTIVATION) {
            // アクティベーション未完了状態の場合は一旦停止・解放する
            stopDms();
            // Trace: in ERROR_NEED_ACTIVATION isRunning is false, so stopDms returns at once;
            // isInitialized is true, so freeDms frees and sets UNINITIALIZED, and the check below
            // runs initDms again.
            freeDms();
        }

        if (!isInitialized()) {
            Log.w(LOG_TAG, "DMS isn't initialized yet.");
            if (!initDms()) {
                return false;
            }
        }

        // Broadcast before the port checks, so listeners see the attempt even when it fails on a
        // busy port.
        setState(DMS_STATE_START_IN_PROGRESS);

        if (checkUpnpPortInUse()) {
            setState(DMS_STATE_UPNP_PORT_IN_USE);
            Log.e(LOG_TAG, "Failed to starting DMS. (upnp port in use)");
            return false;
        }
        if (checkAkePortInUse()) {
            setState(DMS_STATE_UPNP_PORT_IN_USE);
            Log.e(LOG_TAG, "Failed to starting DMS. (ake port in use)");
            return false;
        }

        // helper.start takes an ArrayList, so the list is copied.
        ArrayList<String> syncDirList = new ArrayList<String>(syncDirListSecure);
        if (helper.start(syncDirList) == 0) {
            if (DmsHelper.isDeviceKeyNotFound() == 1) { //デバイスキー未検出の場合はアクティベーション未完了とする
                setState(DMS_STATE_ERROR_NEED_ACTIVATION);
            } else {
                setState(DMS_STATE_STOPPED);
            }
            Log.e(LOG_TAG, "Failed to starting DMS.");
            return false;
        }

        // Rollback when the upload index is out of range or refused: the helper is stopped,
        // STOPPED is broadcast and freeDms leaves the state UNINITIALIZED.
        if (!selectUploadDirSecure(uploadDirIndexSecure)) {
            helper.stop();
            setState(DMS_STATE_STOPPED);
            freeDms();
            return false;
        }
        Notification dmsStateNotification =
            makeNotification(DMS_NOTIFICATION_STATE_RUNNING);
        // The foreground notification and its id both come from the callback, so without one the
        // service does not enter foreground mode here.
        if (dmsCustomizeCallback != null) {
            try {
                startForeground(dmsCustomizeCallback.getDmsNotificationId(
                    DMS_NOTIFICATION_STATE_RUNNING), dmsStateNotification);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        setState(DMS_STATE_RUNNING);

        // The wake lock uses the default reference counting, so each start's acquire is matched by
        // the release in stopDms.
        if (wakelock != null) {
            wakelock.acquire();
        }
        if (wifiLock != null) {
            wifiLock.acquire();
        }
        acquireMulticastLock();
        scheduleAutoStop();

        Log.i(LOG_TAG, "DMS was started.");
        return true;
    }

    /**
     * Teardown in order: cancel the alarm, STOP_IN_PROGRESS, drop the foreground notification,
     * stop the helper, STOPPED, free (ending UNINITIALIZED), then release the locks. The next
     * startDms therefore runs initDms again. Returns at once unless running.
     */
    private synchronized void stopDms() {
        if (!isRunning()) {
            return;
        }

        cancelAutoStop();
        setState(DMS_STATE_STOP_IN_PROGRESS);
        stopForeground(true);
        helper.stop();
        setState(DMS_STATE_STOPPED);
        freeDms();

        if (wakelock != null) {
            wakelock.release();
        }
        if (wifiLock != null) {
            wifiLock.release();
        }
        releaseMulticastLock();

        Log.i(LOG_TAG, "DMS was stopped.");
    }

    @SuppressLint("MissingPermission")
    private void acquireMulticastLock() {
        // multicastLock is created in initialize, so both helpers need initialize to have run.
        multicastLock.acquire();
    }

    @SuppressLint("MissingPermission")
    private void releaseMulticastLock() {
        multicastLock.release();
    }

    /**
     * Every status notification is posted under the id asked for with
     * DMS_NOTIFICATION_STATE_RUNNING, so the chosen state only changes the content; without a
     * callback nothing is posted.
     */
    private void showNotification(int state) {
        Notification dmsStateNotification = makeNotification(state);
        if (dmsCustomizeCallback != null) {
            try {
                notificationManager.notify(dmsCustomizeCallback.getDmsNotificationId(
                    DMS_NOTIFICATION_STATE_RUNNING), dmsStateNotification);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no callback is set or the remote call fails.
     */
    private Notification makeNotification(int iconType) {
        if (dmsCustomizeCallback == null) {
            return null;
        }
        try {
            return dmsCustomizeCallback.getDmsStateNotification(iconType);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showNotification() {
        showNotification(DMS_NOTIFICATION_STATE_RUNNING);
    }

    private void showGetTransportNotification() {
        showNotification(DMS_NOTIFICATION_STATE_GET_TRANSPORTING);
    }

    private void showPostTransportNotification() {
        showNotification(DMS_NOTIFICATION_STATE_POST_TRANSPORTING);
    }

    /**
     * Resolves the content action names before anything else and drops any foreground notification
     * left over. For products that FeatureSettings does not target it returns early and leaves the
     * static state as it was.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DeveloperOption.initialize(this);
        this.notifyLocalContentsCreatedAction =
            DmsDefinition.getNotifyLocalContentsCreated(this);
        this.notifyLocalContentsDeletedAction =
            DmsDefinition.getNotifyLocalContentsDeleted(this);

        stopForeground(true);

        if (!FeatureSettings.isTargetProduct()) {
            return;
        }
        setState(DMS_STATE_UNINITIALIZED);
        serviceInitialized = false;
    }

    /**
     * Runs once per instance. Both directory extras must be present, since new File(null) throws
     * NullPointerException.
     */
    private void initialize(Intent intent) {
        if (serviceInitialized) {
            return;
        }
        int confResourceId = intent.getIntExtra(EXTRA_KEY_CONF_FILE_RES_ID, -1);
        dmsWorkDir = new File(intent.getStringExtra(EXTRA_KEY_WORK_DIR));
        dbBaseDir = new File(intent.getStringExtra(EXTRA_KEY_DB_DIR));

        // On failure serviceInitialized stays false, so the next start command or bind repeats the
        // whole setup.
        if (!prepareDmsConfFilesAtData(confResourceId)) {
            return;
        }
        // A database-directory failure only records ERROR_SDCARD_UNUSABLE; the rest of setup
        // continues and startDms retries it through initDms.
        if (!prepareDmsConfFilesAtSdcard()) {
            setState(DMS_STATE_ERROR_SDCARD_UNUSABLE);
        }

        wiFiSecurityChecker = new WiFiSecurityChecker(this);

        helper = new DmsHelper(this);
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        setBroadcastReceiver();

        WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        multicastLock = wifiManager.createMulticastLock(LOG_TAG);
        multicastLock.setReferenceCounted(false);
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the CPU running with the screen dimmed while held.
        wakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "dixim-play:DmsService");
        wifiLock = wifiManager.createWifiLock(LOG_TAG);
        wifiLock.setReferenceCounted(false);

        DmsHelper.setTransportListener(transportEventListener);
        DmsHelper.setWifiDirectChecker(null);
        // The alarm PendingIntent and autoStopAlarmReceiver share this action string;
        // FLAG_UPDATE_CURRENT makes later requests reuse the same PendingIntent.
        String autoStopScheduledAction = getPackageName() + ".DmsService.action.AUTO_STOP_SCHEDULED";
        registerReceiver(autoStopAlarmReceiver, new IntentFilter(autoStopScheduledAction));
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        PendingIntent alarmPendingIntent =
            PendingIntent.getBroadcast(this, 0, new Intent(autoStopScheduledAction), PendingIntent
                .FLAG_UPDATE_CURRENT);
        autoStopScheduler = new AutoStopScheduler(alarmManager, alarmPendingIntent);

        serviceInitialized = true;
    }

    /**
     * The alarm receiver and the other receivers are unregistered only when initialize registered
     * them. Clearing autoStopScheduler makes isAutoStopEnabled false and getAutoStopDelayMinutes
     * return -1 afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceInitialized) {
            unregisterReceiver(autoStopAlarmReceiver);
        }
        stopDms();
        freeDms();
        if (serviceInitialized) {
            removeBroadcastReceiver();
        }
        autoStopScheduler = null;

        wiFiSecurityChecker = null;

        serviceInitialized = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        initialize(intent);

        // START_NOT_STICKY: if the process is killed the service is not recreated until another
        // start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind runs the one-time setup and returns a new stub; all stubs act on this same
        // service instance.
        initialize(intent);

        return new IDmsServiceImpl();
    }

    /**
     * Binder entry points for clients. Incoming AIDL calls run on binder threads, and startDms,
     * stopDms and freeDms are synchronized on the service so they do not interleave.
     */
    class IDmsServiceImpl extends IDmsService.Stub {
        @Override
        public boolean start(List<String> syncDirListSecure, List<String> syncDirNameList,
                             int uploadDirIndexSecure) {
            return DmsService.this.startDms(syncDirListSecure, syncDirNameList, uploadDirIndexSecure);
        }

        @Override
        public void stop() {
            DmsService.this.stopDms();
        }

        @Override
        public void free() {
            DmsService.this.freeDms();
        }

        @Override
        public String getDeviceDescriptionUrl() throws RemoteException {
            // Null unless running, because the helper only serves a description URL while the
            // server is up.
            if (!DmsService.isRunning()) {
                return null;
            }
            return DmsHelper.getDeviceDescriptionUrl();
        }

        @Override
        public String getUdn() throws RemoteException {
            return DmsService.this.getUdn();
        }

        @Override
        public int getState() throws RemoteException {
            // Reads the static state directly, so it matches what was last broadcast.
            return DmsService.state;
        }

        @Override
        public void setState(int state) throws RemoteException {
            // Lets a client set any state code; setState broadcasts it like any internal change.
            DmsService.this.setState(state);
        }

        @Override
        public boolean selectUploadDirSecure(int index) {
            return DmsService.this.selectUploadDirSecure(index);
        }

        @Override
        public int getCurrentIndexUploadDirSecure() {
            return DmsService.this.getCurrentIndexUploadDirSecure();
        }

        @Override
        public String getPrivateDataHome() throws RemoteException {
            return DmsHelper.getPrivateDataHome();
        }

        @Override
        public boolean setDefaultAccessPermission(boolean allow) throws RemoteException {
            // The DmsHelper access-control calls use different success codes: here 0 means
            // success, setAccessPermission treats any nonzero value as success, and acRemoveEntry
            // must return 1.
            return DmsHelper.acSetDefaultPermission(allow ? PERMISSION_ALLOW : PERMISSION_DENY) ==
                0;
        }

        @Override
        public boolean getDefaultAccessPermission() throws RemoteException {
            return PERMISSION_ALLOW.equals(DmsHelper.acGetDefaultPermission());
        }

        @Override
        public List<String> getAccessPermissionAllowedList() throws RemoteException {
            return DmsHelper.acGetAllowList();
        }

        @Override
        public List<String> getAccessPermissionDeniedList() throws RemoteException {
            return DmsHelper.acGetDenyList();
        }

        @Override
        public boolean removeAllAccessPermission() throws RemoteException {
            return DmsService.this.removeAllAccessPermissionDms();
        }

        @Override
        public boolean getAccessPermission(String UDN) throws RemoteException {
            // Linear search of the allowed list; a null UDN or a null list gives false.
            ArrayList<String> allowedList = DmsHelper.acGetAllowList();
            if (allowedList != null && UDN != null) {
                for (String tmp : allowedList) {
                    if (tmp != null && UDN != null && tmp.equals(UDN)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean setAccessPermission(String UDN, boolean permission) throws RemoteException {
            return DmsHelper.acSetPermission(UDN,
                permission ? PERMISSION_ALLOW : PERMISSION_DENY) != 0;
        }

        @Override
        public long getMovedByte(String srcUuid, String dstUuid) throws RemoteException {
            return DmsHelper.getMovedBytes();
        }

        @Override
        public boolean setDmsMoveListener(DmsMoveListener listener) {
            // Replays a start that happened while no listener was set, then clears it; setting
            // null also drops any pending start path.
            dmsMoveListener = listener;
            if (listener == null) {
                xmlDmsMoveListenerOnStart = null;
            } else if (xmlDmsMoveListenerOnStart != null) {
                try {
                    dmsMoveListener.onStart(xmlDmsMoveListenerOnStart);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                xmlDmsMoveListenerOnStart = null;
            }
            return true;
        }

        @Override
        public boolean cancelEncTransporterPost() {
            // Only one cancel may be pending: a second call returns false until postTransport
            // resets the flag or the send below fails.
            if (isCancelEncTransporter) {
                return false;
            } else {
                isCancelEncTransporter = true;
            }

            // DLNA転送を中止
            boolean isEncCancelStarted = DmsHelper.cancelEncTransporterPost();
            if (!isEncCancelStarted) {
                // 転送中止シグナル送信エラー
                isCancelEncTransporter = false;
                return false;
            }
            return true;
        }

        @Override
        public boolean prepareInitEncTransporterPost() {
            return DmsHelper.prepareInitEncTransporterPost();
        }

        @Override
        public boolean prepareCancelEncTransporterPost() {
            return DmsHelper.prepareCancelEncTransporterPost();
        }

        @Override
        public String getFriendlyName() throws RemoteException {
            // Asks the running server, otherwise reads the name from dms.xml; the stopped path
            // returns null on a read error.
            if (DmsService.isRunning()) {
                return DmsHelper.getFriendlyName();
            } else {
                return DmsService.this.getElementTextOfDmsDesc("/root/device/friendlyName");
            }
        }

        @Override
        public boolean setFriendlyName(String friendlyName) throws RemoteException {
            // Accepts names of 1 to 63 characters; for example a 64-character name is rejected.
            if (friendlyName == null || friendlyName.isEmpty() || friendlyName.length() <= 0 ||
                friendlyName.length() >= 64) {
                return false;
            }
            // Unusable characters are removed before saving, whereas isValidFriendlyName rejects a
            // name that contains any; a running server takes the name through the helper, a
            // stopped one gets it written into dms.xml.
            String filteredDeviceName = StringUtil.removeUnusableChars(friendlyName);
            if (DmsService.isRunning()) {
                return DmsHelper.setFriendlyName(filteredDeviceName) != 0 ? true : false;
            } else {
                return DmsService.this.setElementTextOfDmsDesc("/root/device/friendlyName", filteredDeviceName);
            }
        }

        @Override
        public boolean isValidFriendlyName(String friendlyName) throws RemoteException {
            if (friendlyName == null || friendlyName.isEmpty() || friendlyName.length() <= 0 ||
                friendlyName.length() >= 64) {
                return false;
            }
            return StringUtil.isOnlyUsableChars(friendlyName);
        }

        @Override
        public String getUploadDir() throws RemoteException {
            return DmsService.this.getCurrentUploadDirSecure();
        }

        @Override
        public void setUploadDir(String path) throws RemoteException {
            // Passes the path straight to the helper without changing uploadDirIndexSecure, so
            // getUploadDir still reports the directory at the stored index.
            DmsHelper.setSecureUploadDir(path);
        }

        @Override
        public int getAutoStopDelayMinutes() throws RemoteException {
            if (autoStopScheduler == null) {
                return -1;
            }
            // -1 when the scheduler does not exist yet or the service was destroyed.
            return autoStopScheduler.getStopDelayMinutes();
        }

        @Override
        public void setAutoStopDelayMinutes(int minute) throws RemoteException {
            // Stored even when stopped, so the next startDms schedules it. Example: while running,
            // 10 reschedules the alarm and 0 cancels it.
            stopDelayMinutes = minute;
            if (!isRunning()) {
                return;
            }
            if (isAutoStopEnabled()) {
                scheduleAutoStop();
            } else {
                cancelAutoStop();
            }
        }

        @Override
        public void setCustomizeCallback(IDmsCustomizeCallback callback) throws RemoteException {
            dmsCustomizeCallback = callback;
        }
    }

    public static int getState() {
        return state;
    }

    public static boolean isInitialized() {
        // ERROR_NEED_ACTIVATION counts as initialized because init succeeded before start failed,
        // so freeDms still frees the helper in that state.
        return state == DMS_STATE_START_IN_PROGRESS
            || state == DMS_STATE_STOP_IN_PROGRESS
            || state == DMS_STATE_RUNNING
            || state == DMS_STATE_STOPPED
            || state == DMS_STATE_ERROR_NEED_ACTIVATION;
    }

    public static boolean isRunning() {
        return state == DMS_STATE_RUNNING;
    }

    /**
     * The static field is written before the broadcast because getUdn checks isRunning; for
     * RUNNING this order lets the broadcast carry the UDN in "dms_udn".
     */
    private void setState(int state) {
        DmsService.state = state;
        Intent intent = new Intent(DmsDefinition.getActionStateChanged(this));
        intent.putExtra("dms_state", state);
        if (state == DMS_STATE_RUNNING) {
            intent.putExtra("dms_udn", getUdn());
        }
        sendBroadcast(intent);
    }

    private String getUdn() {
        if (!isRunning()) {
            return null;
        }
        return DmsHelper.getUdn();
    }

    /**
     * Evaluates as a string, so a missing element gives an empty string, while parse or XPath
     * errors give null.
     */
    private String getElementTextOfDmsDesc(String xpathExpression) {
        XPath xpath = XPathFactory.newInstance().newXPath();
        File confDir = getConfDir();
        File deviceXmlPath = new File(confDir, "dms/root/dms/doc/desc/dms.xml");

        try {
            Document xmlDocument = XmlUtil.openXmlDocument(deviceXmlPath);
            return xpath.evaluate(xpathExpression, xmlDocument);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (DOMException e) {
            e.printStackTrace();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads dms.xml, sets the node text through XmlUtil and writes the file back; returns true
     * only after the write succeeded.
     */
    private boolean setElementTextOfDmsDesc(String xpathExpression, String newContent) {
        XPath xpath = XPathFactory.newInstance().newXPath();
        File confDir = getConfDir();
        File deviceXmlPath = new File(confDir, "dms/root/dms/doc/desc/dms.xml");
        try {
            Document xmlDocument = XmlUtil.openXmlDocument(deviceXmlPath);
            XmlUtil.setNodeValue(xpath, xmlDocument, xpathExpression, newContent);
            XmlUtil.outputXmlFile(xmlDocument, deviceXmlPath);
            return true;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (DOMException e) {
            e.printStackTrace();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }

        return false;
    }

    private String makeHdrlStorageNameValue(String syncDirName) {
        // Example: name "Music" gives "hdrl_storage-Music"; updateHdrlStorageParams finds and
        // removes old entries by this prefix.
        return "hdrl_storage-" + syncDirName;
    }

    /**
     * Example: index 2 and directory /x give
     * "path-dtcp:/x,path-nondtcp:/x,container_id_dtcp:HDRL-2"; the same path fills both path
     * fields.
     */
    private String makeHdrlStoragaValue(int index, File syncDir) {
        String syncDirPath = syncDir.getAbsolutePath();
        String containerId = "HDRL-" + index;
        return "path-dtcp:" + syncDirPath
            + ",path-nondtcp:" + syncDirPath
            + ",container_id_dtcp:" + containerId;
    }

    private Element createHdrlStorageElement(Document xmlDocument, int index, File syncDir,
                                             String syncDirName) {
        // Reuses the prefix the document already binds to this namespace, else falls back to the
        // fixed prefix; the result is an X_param holding X_name and X_value.
        String namespacePrefix = xmlDocument.lookupPrefix(BELROBEX_NAMESPACE_URN);
        if (namespacePrefix == null) {
            namespacePrefix = BELROBEX_NAMESPACE_PREFIX;
        }

        Element nameElement =
            xmlDocument.createElementNS(BELROBEX_NAMESPACE_URN, namespacePrefix + ":X_name");
        nameElement.setTextContent(makeHdrlStorageNameValue(syncDirName));

        Element valueElement =
            xmlDocument.createElementNS(BELROBEX_NAMESPACE_URN, namespacePrefix + ":X_value");
        valueElement.setTextContent(makeHdrlStoragaValue(index, syncDir));

        Element param =
            xmlDocument.createElementNS(BELROBEX_NAMESPACE_URN, namespacePrefix + ":X_param");
        param.appendChild(nameElement);
        param.appendChild(valueElement);

        return param;
    }

    /**
     * Finds X_paramList under the service whose serviceType starts with the ContentDirectory URN,
     * removes every X_param whose X_name starts with "hdrl_storage-", appends one per sync
     * directory and writes dms.xml back. A missing X_paramList is logged and leaves the file
     * untouched.
     */
    private void updateHdrlStorageParams() {
        File confDir = getConfDir();
        File dmsXmlPath = new File(confDir, "dms/root/dms/doc/desc/dms.xml");
        XPath xpath = XPathFactory.newInstance().newXPath();
        SimpleNamespaceContext namespaceContext = new SimpleNamespaceContext();
        namespaceContext.addNamespaceMapping(UPNP_NAMESPACE_PREFIX, UPNP_NAMESPACE_URN);
        namespaceContext.addNamespaceMapping(DLNA_NAMESPAEC_PREFIX, DLNA_NAMESPACE_URN);
        namespaceContext.addNamespaceMapping(BELROBEX_NAMESPACE_PREFIX, BELROBEX_NAMESPACE_URN);
        xpath.setNamespaceContext(namespaceContext);
        try {
            Document xmldocument = XmlUtil.openXmlDocument(dmsXmlPath, true);
            String path = "/"
                + UPNP_NAMESPACE_PREFIX + ":" + "root"
                + "/" + UPNP_NAMESPACE_PREFIX + ":" + "device"
                + "/" + UPNP_NAMESPACE_PREFIX + ":" + "serviceList"
                + "/" + UPNP_NAMESPACE_PREFIX + ":" + "service"
                + "[starts-with(" + UPNP_NAMESPACE_PREFIX + ":" + "serviceType, 'urn:schemas-upnp-org:service:ContentDirectory:')]"
                + "/" + BELROBEX_NAMESPACE_PREFIX + ":" + "X_paramList";
            Node xParamListnode = (Node)xpath.evaluate(path,
                xmldocument, XPathConstants.NODE);
            if (xParamListnode == null) {
                Log.e(LOG_TAG, "parse dms.xml failed.");
                return;
            }

            // 既存のhdrl_storage-x要素を全て削除
            NodeList storageLists = (NodeList)xpath.evaluate(
                BELROBEX_NAMESPACE_PREFIX + ":" + "X_param"
                    + "[starts-with(" + BELROBEX_NAMESPACE_PREFIX + ":" + "X_name/text()"
                    + ", '" + "hdrl_storage-" + "')]",
                    xParamListnode, XPathConstants.NODESET);

            if (storageLists != null) {
                for (int i = 0; i < storageLists.getLength(); i++) {
                    Node storageNode = storageLists.item(i);
                    if (storageNode != null) {
                        xParamListnode.removeChild(storageNode);
                    }
                }
            }

            // Keeps the list position as the container index even when entries are skipped.
            // Example: three paths with the second one missing on disk give HDRL-0 and HDRL-2; a
            // null name or path is also skipped.
            if (syncDirListSecure != null) {
                // hdrl_storage-x要素をdmsXmlPathファイルに設定
                for (int i = 0; i < syncDirListSecure.size(); i++) {
                    String syncDirName = syncDirNameList.get(i);
                    String syncDirPath = syncDirListSecure.get(i);
                    if (syncDirName == null || syncDirPath == null) {
                        continue;
                    }
                    File syncDir = new File(syncDirListSecure.get(i));
                    if (syncDir.exists() && syncDir.isDirectory()) {
                        xParamListnode.appendChild(createHdrlStorageElement(xmldocument, i, syncDir,
                            syncDirName));
                    }
                }
            }
            XmlUtil.outputXmlFile(xmldocument, dmsXmlPath);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (DOMException e) {
            e.printStackTrace();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the old version code (0 if absent). A work directory from another version is replaced:
     * dms.xml, the access database pair and dir_list are backed up to a private temp directory,
     * the directory is deleted, and the resource is unpacked again. Setting files, empty
     * upload_dir and dir_list, and the version file are created, then the backups are merged back.
     * Returns false only when unpacking or file creation fails.
     */
    private boolean prepareDmsConfFilesAtData(@RawRes int confResourceId) {
        int prevVersionCode;
        try {
            prevVersionCode = readVersionCode(dmsWorkDir);
        } catch (Exception e) {
            prevVersionCode = 0;
        }

        File dmsXmlPath;
        File dmsDirListPath;
        File dmsAccessDbPath;
        File dmsAccessBakDbPath;

        File confDir = getConfDir();
        dmsXmlPath = new File(confDir, "dms/root/dms/doc/desc/dms.xml");
        dmsDirListPath = new File(confDir, "dms/sync/dir_list");
        dmsAccessDbPath = new File(confDir, "dms/database/access_control.db");
        dmsAccessBakDbPath = new File(confDir, "dms/database/access_control.db.bak");

        File tempDir = getDir("dms_conf_backup_temp", Context.MODE_PRIVATE);
        File backupDmsXmlPath = new File(tempDir, "dms.xml");
        File backupDmsDirListPath = new File(tempDir, "dir_list");
        File backupDmsAccessDbPath = new File(tempDir, "access_control.db");
        File backupDmsAccessBakDbPath = new File(tempDir, "access_control.db.bak");

        // verifyCompatibility also returns false when version_code is missing or unreadable, so
        // such a directory is treated as stale.
        if (dmsWorkDir.exists() && !verifyCompatibility(dmsWorkDir)) {
            try {
                if (dmsXmlPath.exists()) {
                    copyFile(dmsXmlPath, backupDmsXmlPath);
                }
                if (dmsAccessDbPath.exists()) {
                    copyFile(dmsAccessDbPath, backupDmsAccessDbPath);
                }
                if (dmsAccessBakDbPath.exists()) {
                    copyFile(dmsAccessBakDbPath, backupDmsAccessBakDbPath);
                }
                if (dmsDirListPath.exists()) {
                    copyFile(dmsDirListPath, backupDmsDirListPath);
                }
            } catch (IOException e) {
                // 退避処理に失敗しても無視
            }
            deleteFile(dmsWorkDir);
        }

        if (!dmsWorkDir.exists()) {
            dmsWorkDir.mkdirs();
            if (!unzipAndReplaceText(confResourceId)) {
                return false;
            }

            try {
                createCacheAndTempDirSettingFile();
                new FileWriter(new File(confDir, "dms/upload_dir")).close();
                // Created empty first; a backed-up dir_list copied below replaces it.
                new FileWriter(new File(confDir, "dms/sync/dir_list")).close();
                writeVersionCode(dmsWorkDir);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            boolean resetUdn = needUdnReset(prevVersionCode);
            if (backupDmsXmlPath.exists()) {
                // Parameters of the old dms.xml are merged into the new one rather than copied
                // over it, with the UDN reset when needUdnReset says so.
                XmlUtil.importDmsDescParameters(backupDmsXmlPath, dmsXmlPath, resetUdn);
                backupDmsXmlPath.delete();
            }

            try {
                if (backupDmsDirListPath.exists()) {
                    copyFile(backupDmsDirListPath, dmsDirListPath);
                    backupDmsDirListPath.delete();
                }

                if (backupDmsAccessDbPath.exists()) {
                    copyFile(backupDmsAccessDbPath, dmsAccessDbPath);
                    backupDmsAccessDbPath.delete();
                }
                if (backupDmsAccessBakDbPath.exists()) {
                    copyFile(backupDmsAccessBakDbPath, dmsAccessBakDbPath);
                    backupDmsAccessBakDbPath.delete();
                }
            } catch (IOException e) {
                // 移行処理に失敗しても無視
            }
        }
        // The temp directory is deleted on every successful path, including when no migration
        // happened.
        FileSystemUtil.deleteFile(tempDir);
        return true;
    }

    /**
     * True only when the device and model strings both match and the previous version code equals
     * the one listed; every other case returns false.
     */
    private boolean needUdnReset(int prevVersionCode) {
        if (!android.os.Build.DEVICE.equals("b6")) {
            return false;
        }

        if (!android.os.Build.MODEL.equals("LGT02")) {
            return false;
        }

        if (prevVersionCode == 2001000) {
            return true;
        }
        return false;
    }

    /**
     * Creates cache, cache_tmp and tmp under the work directory and writes each absolute path, as
     * one line, into its matching setting file in conf/dms.
     */
    private void createCacheAndTempDirSettingFile() throws IOException {
        File confDir = getConfDir();
        File cachePathSettingFile = new File(confDir, "dms/cache_dir");
        File cacheTmpPathSettingFile = new File(confDir, "dms/cache_temp_dir");
        File tmpPathSettingFile = new File(confDir, "dms/temp_dir");
        File cacheDir = new File(dmsWorkDir, "cache");
        File cacheTmpDir = new File(dmsWorkDir, "cache_tmp");
        File tmpDir = new File(dmsWorkDir, "tmp");

        cacheDir.mkdirs();
        cacheTmpDir.mkdirs();
        tmpDir.mkdirs();

        createPathSettingFile(cachePathSettingFile, cacheDir);
        createPathSettingFile(cacheTmpPathSettingFile, cacheTmpDir);
        createPathSettingFile(tmpPathSettingFile, tmpDir);
    }

    private void createPathSettingFile(File file, File dir) throws IOException {
        BufferedWriter out = new BufferedWriter(new FileWriter(file));
        out.write(dir.getAbsolutePath());
        out.newLine();
        out.flush();
        out.close();
    }

    /**
     * Needs writable storage; resets dbBaseDir when its version file does not match, makes
     * conf/dms/database, copies the three seed files from the work directory's conf tree, then
     * writes the version file. Any failed step returns false.
     */
    private boolean prepareDmsConfFilesAtSdcard() {
        if (!isUsableSdcard()) {
            return false;
        }

        File dmsSdcardDir = getSdcardDMSDir(null);
        File dbDir;

        if (dmsSdcardDir.exists() && !verifyCompatibility(dmsSdcardDir)) {
            deleteFile(dmsSdcardDir);
        }
        dmsSdcardDir.mkdirs();

        dbDir = getSdcardDMSDir("conf/dms/database/");
        String sdcardInitDbPath = dbDir.getAbsolutePath() + File.separator;
        // mkdirs also returns false for a directory that already exists, hence the exists check
        // first.
        if (!dbDir.exists() && !dbDir.mkdirs()) {
            Log.e(LOG_TAG, "Failed to mkdirs: " + dbDir.getPath());
            return false;
        }
        String dataInitDbPath = getConfDir().getAbsolutePath() + File.separator;

        if (!copyFileIfNotExist(dataInitDbPath + "dms/database/dms.db.bak", sdcardInitDbPath +
            "dms.db.bak")) {
            return false;
        }

        if (!copyFileIfNotExist(dataInitDbPath + "dms/database/metadata.xml", sdcardInitDbPath +
            "metadata.xml")) {
            return false;
        }

        if (!copyFileIfNotExist(dataInitDbPath + "dms/database/cache.db.bak", sdcardInitDbPath +
            "cache.db.bak")) {
            return false;
        }

        try {
            writeVersionCode(getSdcardDMSDir(null));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Storage must be mounted and a test file must be creatable and visible in dbBaseDir; the test
     * file is deleted before and after the probe.
     */
    private boolean isUsableSdcard() {
        String tmpStorageState = Environment.getExternalStorageState();
        if (!tmpStorageState.equals(Environment.MEDIA_MOUNTED)) {
            Log.e(LOG_TAG, "The external storage isn't mounted: " + tmpStorageState);
            return false;
        }

        File dmsSdcardDir = getSdcardDMSDir(null);
        dmsSdcardDir.mkdirs();
        File writeTestFile = new File(dmsSdcardDir, ".writetest");
        writeTestFile.delete();
        try {
            new FileWriter(writeTestFile).close();
        } catch (IOException e) {
            Log.e(LOG_TAG, "The external storage is unwritable.");
            return false;
        }
        if (!writeTestFile.exists()) {
            Log.e(LOG_TAG, "The external storage is unwritable.");
            return false;
        }
        writeTestFile.delete();

        return true;
    }

    /**
     * Any exception, such as a missing version file or missing package info, counts as
     * incompatible.
     */
    private boolean verifyCompatibility(File dmsDir) {
        try {
            int currentVersionCode = getPackageVersionCode();

            int registeredVersionCode = readVersionCode(dmsDir);

            return currentVersionCode == registeredVersionCode;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Parses the first line as an int; an empty file makes readLine return null and parseInt
     * throw. A close failure is thrown from finally, replacing the returned value.
     */
    private int readVersionCode(File dmsDir) throws Exception {
        FileReader fileReader = null;
        BufferedReader in = null;
        IOException closeException = null;
        try {
            fileReader = new FileReader(new File(dmsDir, VERSION_CODE_FILE_NAME));
            in = new BufferedReader(fileReader);
            return Integer.parseInt(in.readLine());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    closeException = e;
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    closeException = e;
                }
            }
            if (closeException != null) {
                throw closeException;
            }
        }
    }

    /**
     * Never overwrites an existing file, so a stale version file goes away only when its directory
     * is deleted. The descriptor is synced so the version survives a crash.
     */
    private void writeVersionCode(File dmsDir) throws IOException,
        PackageManager.NameNotFoundException {
        File file = new File(dmsDir, VERSION_CODE_FILE_NAME);
        if (file.exists()) {
            return;
        }
        FileOutputStream out = null;
        OutputStreamWriter writer = null;
        try {
            out = new FileOutputStream(file);
            writer = new OutputStreamWriter(out);
            writer.write(Integer.toString(getPackageVersionCode()));
            writer.flush();
            out.getFD().sync();
        } finally {
            if (writer != null) {
                writer.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * A missing source returns false. An existing destination of the same length is kept without
     * comparing content (100 bytes against 100 bytes counts as done); a different length is
     * deleted and copied again, and a failed copy removes the partial file.
     */
    private static boolean copyFileIfNotExist(String srcPath, String dstPath) {
        File fromFile = new File(srcPath);
        if (!fromFile.exists()) {
            return false;
        }
        File toFile = new File(dstPath);
        if (toFile.exists()) {
            if (toFile.length() == fromFile.length()) {
                Log.i(LOG_TAG, "The target file already exists." + toFile.getPath());
                return true;
            }
            toFile.delete();
        }

        try {
            copyFile(fromFile, toFile);
            return true;
        } catch (IOException e) {
            toFile.delete();
            return false;
        }
    }

    /**
     * Copies with one transferTo call, then closes both channels; the last close failure is thrown
     * after both closes were tried.
     */
    private static void copyFile(File srcFile, File dstFile) throws IOException {
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        IOException closeException = null;
        try {
            srcChannel = new FileInputStream(srcFile).getChannel();
            dstChannel = new FileOutputStream(dstFile).getChannel();
            srcChannel.transferTo(0, srcChannel.size(), dstChannel);
        } finally {
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                } catch (IOException e) {
                    closeException = e;
                }
            }
            if (dstChannel != null) {
                try {
                    dstChannel.close();
                } catch (IOException e) {
                    closeException = e;
                }
            }
            if (closeException != null) {
                throw closeException;
            }
        }

        Log.i(LOG_TAG, "Succeeded to copy file: " + dstFile.getPath());
    }

    /**
     * Deletes depth first and stops at the first failure with false; a missing path counts as
     * success.
     */
    private static boolean deleteFile(File deleteFile) {
        if (!deleteFile.exists()) {
            return true;
        }
        if (deleteFile.isFile()) {
            if (!deleteFile.delete()) {
                return false;
            }
        } else if (deleteFile.isDirectory()) {
            File[] deleteflarray = deleteFile.listFiles();
            for (int i = 0; i < deleteflarray.length; i++) {
                if (!deleteFile(deleteflarray[i])) {
                    return false;
                }
            }
            if (!deleteFile.delete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies a raw resource to outFilePath in 1024-byte chunks and syncs the descriptor before
     * closing.
     */
    private boolean writeOut(@RawRes int resId, String outFilePath) {
        InputStream in = getResources().openRawResource(resId);

        int size;
        byte[] buf = new byte[1024];
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFilePath);
            while ((size = in.read(buf)) != -1) {
                out.write(buf, 0, size);
            }
            out.flush();
            out.getFD().sync();
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * On an unpack failure the conf directory is deleted and false is returned, which makes
     * prepareDmsConfFilesAtData fail.
     */
    private boolean unzipAndReplaceText(@RawRes int resId) {
        File confDir = getConfDir();
        try {
            unzipAndReplaceText(this,
                getResources().openRawResource(resId),
                dmsWorkDir,
                dbBaseDir);
        } catch (IOException e) {
            deleteFile(confDir);
            Log.e(LOG_TAG, "Failed to unzip: " + confDir);
            return false;
        }
        Log.i(LOG_TAG, "Succeeded to unzip: " + confDir);
        return true;
    }

    /**
     * Only entries whose path ends with "/device_conf.xml" get placeholder replacement; a
     * top-level "device_conf.xml" without a slash does not match.
     */
    private static boolean isReplaceTargetFile(String path) {
        if (path == null) {
            return false;
        }

        if (path.endsWith("/device_conf.xml")) {
            return true;
        }
        return false;
    }

    /**
     * Rewrites the file line by line into a .tmp file and renames it over the original. readLine
     * drops line terminators and each line is written with "\n", so "\r\n" endings become "\n" and
     * a last line gains one; a failed rename throws RuntimeException.
     */
    private static void replace(String filename, String before, String after) {
        File file = new File(filename);
        File tempFile = new File(filename + ".tmp");

        BufferedReader reader = null;
        OutputStreamWriter out = null;
        FileOutputStream outputStream = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            outputStream = new FileOutputStream(tempFile);
            out = new OutputStreamWriter(outputStream);

            // ファイルの書き込み
            String oneline;
            while ((oneline = reader.readLine()) != null) {
                oneline = oneline.replace(before, after);

                out.write(oneline + "\n");
            }
            out.flush();
            outputStream.getFD().sync();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // ファイルのリネーム
        if (!tempFile.renameTo(file)) {
            throw new RuntimeException("Could Not rename");
        }
    }

    /**
     * Writes every entry under targetDir; an entry whose canonical path does not start with
     * targetDir's canonical path, such as "../x", throws SecurityException. Directories use mkdir
     * and files are opened without creating parents, so each parent directory must appear earlier
     * in the archive.
     */
    public static void unzipAndReplaceText(Context context, InputStream in, File targetDir,
                                           File dbDir) throws IOException {
        String targetDirPath = targetDir.getAbsolutePath();
        String dbDirPath = dbDir.getAbsolutePath();
        String DMS_PRIVATE_DATA_HOME_DIR = EnvironmentDMSUtil.getDeviceKeyPath(context);
        ZipInputStream zis = new ZipInputStream(in);

        try {
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {

                try {
                    File targetFile = new File(targetDir, zipEntry.getName());
                    if (!targetFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath())) {
                        throw new SecurityException();
                    }
                    if (zipEntry.isDirectory()) {
                        targetFile.mkdir();
                    } else {
                        byte buffer[] = new byte[1024];
                        int count;
                        FileOutputStream fos = new FileOutputStream(targetFile);
                        try {
                            while ((count = zis.read(buffer)) != -1) {
                                fos.write(buffer, 0, count);
                            }
                            fos.flush();
                            fos.getFD().sync();
                        } finally {
                            fos.close();
                        }
                        if (isReplaceTargetFile(zipEntry.getName())) {
                            String targetPath =
                                targetFile.getAbsolutePath();

                            // Three full passes, each rewriting the file, fill in the work
                            // directory, the database directory and the device key path.
                            replace(targetPath, "{{APP_TARGET_DIR}}", targetDirPath);
                            replace(targetPath, "{{SDCARD_DMS_PATH}}", dbDirPath);
                            replace(targetPath, "{{PRIVATE_DATA_HOME_DIR}}", DMS_PRIVATE_DATA_HOME_DIR);
                        }
                    }
                } finally {
                    zis.closeEntry();
                }
            }
        } finally {
            zis.close();
        }
    }

    private void setBroadcastReceiver() {
        setShutdownBroadcastReceiver();
        setContentsChangedReceiver();
    }

    private void removeBroadcastReceiver() {
        removeShutdownBroadcastReceiver();
        removeContentsChangedReceiver();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setShutdownBroadcastReceiver() {
        // Registered in initialize and removed in onDestroy together with the content receiver.
        IntentFilter filter = new IntentFilter();
        //ユーザー切り替え時
        filter.addAction(Intent.ACTION_USER_BACKGROUND);
        //電源OFF時
        filter.addAction(Intent.ACTION_SHUTDOWN);
        registerReceiver(receiverShutdown, filter);
    }

    private void removeShutdownBroadcastReceiver() {
        unregisterReceiver(receiverShutdown);
    }

    private void setContentsChangedReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(notifyLocalContentsCreatedAction);
        filter.addAction(notifyLocalContentsDeletedAction);
        // From API 33 on, not exported: only this app's own broadcasts add or remove contents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(contentsChangedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(contentsChangedReceiver, filter);
        }
    }

    private void removeContentsChangedReceiver() {
        unregisterReceiver(contentsChangedReceiver);
    }

    /**
     * Enabled only when the scheduler exists and the delay is above zero; cancelAutoStop skips
     * that check so turning the delay to 0 can still clear a pending alarm.
     */
    private boolean isAutoStopEnabled() {
        if (autoStopScheduler == null) {
            return false;
        }

        return stopDelayMinutes > 0;
    }

    private void scheduleAutoStop() {
        if (!isAutoStopEnabled()) {
            return;
        }

        // The delay is passed again on every scheduling, so a change made through
        // setAutoStopDelayMinutes applies to the next alarm.
        autoStopScheduler.setStopDelayMinutes(stopDelayMinutes);
        autoStopScheduler.schedule();
    }

    private void cancelAutoStop() {
        if (autoStopScheduler == null) {
            return;
        }

        autoStopScheduler.cancel();
    }

    private void enableAutoStop() {
        if (!isAutoStopEnabled()) {
            return;
        }

        autoStopScheduler.enable();
    }

    private void disableAutoStop() {
        if (!isAutoStopEnabled()) {
            return;
        }

        autoStopScheduler.disable();
    }

    /**
     * An out-of-range index returns false; otherwise the directory is created and offered to the
     * helper, where 0 means refused. The stored index changes only on success.
     */
    private boolean selectUploadDirSecure(int index) {
        String uploadDirSecure = getSyncDirSecure(index);
        if (uploadDirSecure == null) {
            return false;
        }

        File uploadDir = new File(uploadDirSecure);
        uploadDir.mkdirs();
        if (DmsHelper.setSecureUploadDir(uploadDirSecure) == 0) {
            Log.e(LOG_TAG, "Failed select secure upload dir. index=" + index);
            return false;
        }
        uploadDirIndexSecure = index;
        return true;
    }

    private int getCurrentIndexUploadDirSecure() {
        return uploadDirIndexSecure;
    }

    private String getSyncDirSecure(int index) {
        // Returns null for a negative index or one at or past the list size, including any index
        // on the initial empty list.
        if (index >= 0 && index < syncDirListSecure.size()) {
            return syncDirListSecure.get(index);
        }
        return null;
    }

    private String getCurrentUploadDirSecure() {
        return getSyncDirSecure(getCurrentIndexUploadDirSecure());
    }

    /**
     * Both content changes are ignored unless the server is running, so content changes made while
     * it is stopped are not passed to the helper.
     */
    private void addSecureContents(String path) {
        if (!isRunning()) {
            return;
        }
        DmsHelper.addDtcpContents(path);
    }

    private void removeSecureContents(String id) {
        if (!isRunning()) {
            return;
        }
        DmsHelper.removeDtcpContents(id);
    }

    /**
     * Resolves prefixes for the XPath queries on dms.xml. An unknown prefix maps to
     * XMLConstants.NULL_NS_URI, a null prefix throws NullPointerException, and reverse lookups by
     * URI throw UnsupportedOperationException, so it only serves prefix-to-URI resolution.
     */
    private static class SimpleNamespaceContext implements NamespaceContext {
        private final Map<String, String> namespaceMap = new HashMap<String, String>();

        public SimpleNamespaceContext() {
            addNamespaceMapping(XMLConstants.XML_NS_PREFIX, XMLConstants.NULL_NS_URI);
        }

        public void addNamespaceMapping(String prefix, String namespaceURI) {
            namespaceMap.put(prefix, namespaceURI);
        }

        @Override
        public String getNamespaceURI(String prefix) {
            if (prefix == null) {
                throw new NullPointerException();
            }
            String result = namespaceMap.get(prefix);
            if (result != null) {
                return result;
            }
            return XMLConstants.NULL_NS_URI;
        }

        @Override
        public String getPrefix(String uri) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Iterator<String> getPrefixes(String uri) {
            throw new UnsupportedOperationException();
        }
    }
}
