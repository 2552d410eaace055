/*
 * Acts as the app's single entry point to DLNA. It binds to the SDK's control point and media
 * server services, keeps a list of discovered servers, and serves content listing, search, batch
 * deletion, playback, content moves and local-server settings. Browse and search requests become
 * DlnaManagerQueueMessage objects on mQueue, which DlnaManagerGetContentThread consumes. The
 * results come back to onRequestContentsResponse or onRequestStbContentsResponse, and each
 * response is routed by the request info stored in mRecordingsInformationMap under its request
 * UUID. Listed pages are cached in a settings database keyed by server, container and page, and
 * their counts are kept in ObjectDataTotalMatches. notifyStartMode sets demo mode and runs the
 * initialisation; in demo mode most calls answer from a stub list or return early.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.belrobex.dixim.android.sdk.BrowseMetaDataResponseInfo;
import com.belrobex.dixim.android.sdk.BrowseMetaDataResponseListener;
import com.belrobex.dixim.android.sdk.ControlPoint;
import com.belrobex.dixim.android.sdk.ControlPointService;
import com.belrobex.dixim.android.sdk.DestroyObjectResponseListener;
import com.belrobex.dixim.android.sdk.DidlObjectInfo;
import com.belrobex.dixim.android.sdk.DigitalMediaServer;
import com.belrobex.dixim.android.sdk.DigitalMediaServerService;
import com.belrobex.dixim.android.sdk.GetSearchCapabilitiesResponseListener;
import com.belrobex.dixim.android.sdk.Helper;
import com.belrobex.dixim.android.sdk.LocalContentsManager;
import com.belrobex.dixim.android.sdk.MoveProgramInfo;
import com.belrobex.dixim.android.sdk.MoveResponseListener;
import com.belrobex.dixim.android.sdk.impl.ControlPointServiceImpl;
import com.belrobex.dixim.android.sdk.impl.DigitalMediaServerServiceImpl;
import com.belrobex.dixim.android.sdk.impl.LocalContentsStorageUtil;
import com.belrobex.dixim.android.sdk.impl.PreferenceHelper;
import com.belrobex.dixim.android.sdk.sample.activation.ActivationActivity;
import com.belrobex.dixim.android.sdk.sample.dmp.DidlObjectInfoUtil;
import com.belrobex.dixim.android.sdk.sample.dmp.SecurePlayerSampleIntentBuilder;
import com.belrobex.dixim.android.sdk.sample.secureplayer.VideoPlayerActivity;
import com.belrobex.dixim.android.util.EnvironmentUtil;
import com.belrobex.dixim.android.util.ErrorType;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingObjectKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateListener;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaDeviceInformation;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaDeviceInformationList;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaDeviceInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaDeviceInformationListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CommonDmcRebootListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ContentsCacheListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DtcpSupportedListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.RequestContentsResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.RequestDiscoveryDeviceResponseListenerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ReturnInformation;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SelfDmsStartStopListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SelfDmsStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.BroadcastReceiveListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ResultCallback;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SearchWordPartition;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SearchDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class DlnaManager implements RunStateListener, ManagerInterface, BroadcastReceiveListener, RequestContentsResponseListener {

    private static final String TAG = "DlnaManager";

    /**
     * Root container ID. An empty container ID is replaced with it, and it is returned as the
     * parameter when a server is unknown.
     */
    static final String DLNA_STB_ROOT_CONTAINER_ID = "0";
    /**
     * Container browsed for the channel table. Methods 5 and 6 request it, and any response whose
     * container starts with it fills mChannelIdUdnMap.
     */
    static final String DLNA_STB_TUNAR_CONTAINER_ID = "t";
    /**
     * Container requested for the HDD list and for genre and keyword searches (methods 10 and 11).
     */
    static final String DLNA_STB_VIDEO_CONTAINER_ID = "v";
    public static final int NAS_MAX_CONTENTS = 200000;
    /**
     * Page size for cached and delivered lists: page N covers items N*200 to N*200+199, so page 2
     * starts at item 400.
     */
    public static final int PAGE_MAX_CONTENTS = 200;
    // Placeholder UDN for the self DMS until its real UDN is known.
    private static final String ALT_SELF_DMS_UDN = "SelfDmsUdn";
    /**
     * Capacity of mQueue, the bounded queue that addQueue fills and the worker thread drains.
     */
    private static final int QUEUE_SIZE = 16;
    /**
     * requestMethod values for delete jobs and delete notifications. A cancel job ends the delete
     * loop, and notifications sent with it reach the cancel callback instead of the progress
     * callback.
     */
    private static final int DELETE_CONTENTS_CANCEL = 1;
    private static final int DELETE_CONTENTS_REQUEST = 0;
    /**
     * Device types as they appear in discovery broadcasts and in DlnaDeviceInformation entries;
     * only DMS entries get cache cleanup.
     */
    private static final String DEVICE_TYPE_DMS = "DMS";
    private static final String DEVICE_TYPE_DMR = "DMR";
    /**
     * Extra keys read from the bundle of a discovery join or leave broadcast.
     */
    private static final String STRING_UDN = "udn";
    private static final String STRING_DEVICE_TYPE = "device_type";
    private static final String STRING_DEVICE_DESCRIPTION = "device_description";
    private static final String STRING_FRIENDLY_NAME = "friendly_name";
    private static final String STRING_ICON_URL = "icon_url";
    private static final String STRING_IS_SMART_BOX = "is_smart_box";

    /**
     * Network suffixes placed after "-tuner-" in channel object IDs, chosen by
     * networkNameFromBroadcastingType.
     */
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_CS1 = "t-cs1";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_CS2 = "t-cs2";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_BS = "t-bs";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_TR = "t-td";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_CATV = "t-catv";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_JCHITS = "t-jchits";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_MYCH = "t-mych";
    /**
     * Separator between the channel number and the network suffix, as in "0231-tuner-t-bs".
     */
    static private final String WORD_TUNER = "-tuner-";
    static private final String WORD_FORWARD1 = "(";
    static private final String WORD_FORWARD2 = " contains \"";
    static private final String WORD_GENRE_FORWARD = WORD_FORWARD1 + "upnp:genre" + WORD_FORWARD2;
    static private final String WORD_BACKWARD = "\")";
    static private final String WORD_OR = " or ";
    /**
     * Closes the outer group opened by WORD_FORWARD1 and limits matches to video items that are
     * not references (no refID).
     */
    static private final String WORD_UPNPCLASS = ") and (@refID exists false)" +
            " and (upnp:class derivedfrom " + "\"" + "object.item.videoItem" + "\"" + ")";
    /**
     * Intent extra key. If a move-init broadcast carries it, updateMovingState leaves the moving
     * state unchanged.
     */
    private static final String MOVE_INIT_ON_CANCEL = "MOVE_INIT_ON_CANCEL";

    // Prefixes of my-channel object IDs.
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_MYCH_TR = "td_";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_MYCH_CS1 = "cs1_";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_MYCH_CS2 = "cs2_";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_MYCH_BS = "bs_";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_MYCH_CATV = "catv_";
    static private final String DLNA_STB_TUNAR_CONTAINER_ID_MYCH_JCHITS = "jchits_";

    /**
     * Broadcast action names, each filled on the first call of its getter and kept in a static
     * field. onBroadcast compares actions with these fields directly, so an action matches only
     * after its getter has run once.
     */
    private static String sDiscoveryJoinActionName = null;
    private static String sDiscoveryLeaveActionName = null;
    private static String sAllowPreparedName = null;
    private static String sMoveInitActionName = null;
    private static String sMoveCancelActionName = null;
    private static String sMoveCompleteActionName = null;
    private static String sPlayerBufferSizeChangeActionName = null;
    private static String sLocalPlayerName = null;

    /**
     * Starts true, and notifyStartMode overwrites it. Static, so it is shared by every instance.
     */
    private static boolean mDemoMode = true;
    /**
     * Singleton slot. getInstance(context, ...) fills it and destroy clears it.
     */
    private static DlnaManager mInstance = null;
    private static DlnaManagerStubRecordingList mStubRecordingList;
    /**
     * Set false by a failed DB access callback. isAlive recomputes it from the control point
     * status alone.
     */
    private boolean mIsValid = true;
    /**
     * Set when the DMS service disconnects. After the following reboot,
     * onReceiveControlPointPrepared starts the local server once and clears the flag.
     */
    private boolean mShouldDmsAutoStart;
    /**
     * Last container asked for. The delivery filter in callOnRequestContentsResponse also lets
     * through responses for exactly this container.
     */
    private String mRequestBrowseContentListContainerId;

    Context mContext = null;
    /**
     * Known devices. setDeviceInfoList replaces the whole list, and both accessors are
     * synchronized on this manager.
     */
    private DlnaDeviceInformationListInterface mDeviceInfoList;
    /**
     * Rebuilt by every local listing in getLocalContents. All reads and writes hold
     * mLocalContentsMonitor, so playback and delete never see a manager that is half built.
     */
    private LocalContentsManager mLocalContentsManager;
    private final Object mLocalContentsMonitor = new Object();
    /**
     * Cached UDN of the built-in server. getSelfDmsUdn fills it lazily, and only once that server
     * has started.
     */
    private String mSelfDmsUdn = null;
    private DmsRebootEventListener mDmsRebootEventListener;
    /**
     * Set when the prepared broadcast arrives before the control point is bound;
     * onServiceConnected then runs the preparation and clears it.
     */
    private boolean mReceivedCpPrepared = false;

    /**
     * Returns the bound control point, or null when it is unbound or after a disconnect.
     */
    ControlPoint getControlPoint() {
        return mControlPoint;
    }

    /**
     * Work queue shared with DlnaManagerGetContentThread; startThread hands this same queue to
     * each new worker.
     */
    private final ArrayBlockingQueue<DlnaManagerQueueMessage> mQueue
            = new ArrayBlockingQueue<>(QUEUE_SIZE);
    /**
     * Worker that runs queued browse requests. addQueue starts it lazily if dlnaInitialize has
     * not.
     */
    private DlnaManagerGetContentThread mThread = null;

    /**
     * Copy-on-write, so notifyDeleteContentsListeners can iterate on a pool thread while listeners
     * register or leave.
     */
    private final List<DeleteContentsListener> mDeleteContentsListener = new CopyOnWriteArrayList<>();
    private final List<SearchDao.SearchListener> mSearchListener = new ArrayList<>();
    private final List<DubbingMoveResponseListener> mDubbingMoveResponseListener = new ArrayList<>();
    /**
     * True from a move-init broadcast (one not sent on cancel) until a move-cancel or
     * move-complete broadcast. Guarded by synchronizing on this manager.
     */
    private boolean mUploadContentMovingState = false;
    /**
     * Cached thread pool. Callbacks, blocking waits and binder hand-offs run here so the caller's
     * thread is not held.
     */
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    /**
     * On connect, stores the control point proxy and replays a prepared broadcast that came early.
     * On disconnect, marks the control point stopped and clears the proxy.
     */
    private ServiceConnection mCPConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mControlPoint = ControlPoint.Stub.asInterface(binder);
            Logger.d("receivedCpPrepared:" + mReceivedCpPrepared);
            if (mReceivedCpPrepared) {
                // Runs on the pool because onReceiveControlPointPrepared can poll for a set-top
                // box for about five minutes, and onServiceConnected is called on the main thread.
                mPool.execute(() -> {
                    onReceiveControlPointPrepared();
                    mReceivedCpPrepared = false;
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            setCurrentStatus(DmcStatus.DMC_STOPPED);
            mControlPoint = null;
        }
    };

    /**
     * Stores the media server proxy on connect. Losing the service triggers a full reboot of both
     * bindings.
     */
    private ServiceConnection mDMSConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mDMS = DigitalMediaServer.Stub.asInterface(binder);
            Logger.d();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mDMS = null;
            // Makes the prepared handler restart the local server once the control point is back.
            mShouldDmsAutoStart = true;
            // With a null listener, no caller is told when this reboot finishes.
            commonDmcRebootRequest(null);
        }
    };

    /**
     * This getter and the ones below query the SDK only on the first call and reuse the cached
     * name afterwards.
     */
    public static String getDiscoveryJoinActionName(Context context) {
        if (sDiscoveryJoinActionName == null) {
            sDiscoveryJoinActionName = ControlPointService.getDisoveryJoinActionName(context);
        }
        return sDiscoveryJoinActionName;
    }

    public static String getDiscoveryLeaveActionName(Context context) {
        if (sDiscoveryLeaveActionName == null) {
            sDiscoveryLeaveActionName = ControlPointService.getDiscoveryLeaveActionName(context);
        }
        return sDiscoveryLeaveActionName;
    }

    public static String getAllowPreparedName(Context context) {
        if (sAllowPreparedName == null) {
            sAllowPreparedName = ControlPointService.getAllowPreparedName(context);
        }
        return sAllowPreparedName;
    }

    public static String getMoveInitActionName(Context context) {
        if (sMoveInitActionName == null) {
            sMoveInitActionName = DigitalMediaServerService.getPrepareMoveInitActionName(context);
        }
        return sMoveInitActionName;
    }

    public static String getMoveCancelActionName(Context context) {
        if (sMoveCancelActionName == null) {
            sMoveCancelActionName = DigitalMediaServerService.getPrepareMoveCancelActionName(context);
        }
        return sMoveCancelActionName;
    }

    public static String getMoveCompleteActionName(Context context) {
        if (sMoveCompleteActionName == null) {
            sMoveCompleteActionName = DigitalMediaServerService.getMoveCompleteActionName(context);
        }
        return sMoveCompleteActionName;
    }

    /**
     * Buffer-size action name comes from the player activity rather than a service; onBroadcast
     * matches it to save a new start receive size.
     */
    public static String getPlayerBufferSizeChangeActionName() {
        if (sPlayerBufferSizeChangeActionName == null) {
            sPlayerBufferSizeChangeActionName = VideoPlayerActivity.getBufferSizeChangeActionName();
        }
        return sPlayerBufferSizeChangeActionName;
    }

    /**
     * Dummy UDN of the app's own player. getIntentDeviceJoin compares a joining DMR against it to
     * log that the player has joined.
     */
    private static String getLocalPlayerName(Context context) {
        if (sLocalPlayerName == null) {
            sLocalPlayerName = ControlPointService.getDummyUdnForLocalPlayerName(context);
        }
        return sLocalPlayerName;
    }

    /**
     * Every call goes through ObjectDataConfig.getInstance, the settings store that holds cached
     * pages of recordings.
     */
    private ObjectDataConfig getObjectDataDBAccess() {
        return ObjectDataConfig.getInstance(mContext);
    }

    /**
     * Static binder proxies set by the two service connections; each is null while its service is
     * unbound.
     */
    private static ControlPoint mControlPoint = null;
    private static DigitalMediaServer mDMS = null;

    /**
     * Private, so creation only goes through getInstance. Registers for run-state changes and
     * marks the manager invalid if the DB reports a failed access.
     */
    private DlnaManager(Context context, RunStateObservable runStateObservable) {
        mContext = context;
        runStateObservable.addObserver(this);
        getObjectDataDBAccess().setOnDBAccessResultListener(result -> {
            if (!result) {
                mIsValid = false;
            }
        });

    }

    /**
     * Returns the instance without creating it: null before the two-argument getInstance has run
     * or after destroy.
     */
    public static DlnaManager getInstance() {
        return mInstance;
    }

    /**
     * Synchronized so concurrent first callers share one instance; later calls ignore their
     * arguments.
     */
    public static synchronized DlnaManager getInstance(Context context,
                                                       RunStateObservable runStateObservable) {
        if (mInstance == null) {
            mInstance = new DlnaManager(context, runStateObservable);
        }
        return mInstance;
    }

    /**
     * Overwrites mIsValid with the control point status, so a DB failure flag lasts only until the
     * next call.
     */
    @Override
    public boolean isAlive() {
        mIsValid = getCurrentStatus() == DmcStatus.DMC_WORKING;
        return mIsValid;
    }

    /**
     * Tears down in this order: undo a temporary access permission, drop each server's channel
     * cache, stop the local server, clear the listeners, stop the worker, unbind, mark stopped and
     * clear the singleton. Demo mode returns before any of it.
     */
    @Override
    public synchronized void destroy() {

        if (mDemoMode) {
            return;
        }

        if (mIsTemporarilyPermitted) {
            // Set default as restricted
            setDefaultAccessPermission(false);
        }

        // Seeds the device list from the control point if it is empty, so servers known only there
        // also get their channel cache dropped.
        makeDeviceInfoList();
        DlnaDeviceInformationListInterface deviceInfoList = getDeviceInfoList();

        for (int i = 0; i < deviceInfoList.size(); i++) {
            if (deviceInfoList.get(i).getDeviceType().equals(DEVICE_TYPE_DMS)) {
                // Cache keys start with UDN plus container ID, so UDN + "t" selects that server's
                // channel-table pages and counts.
                deleteDbDlnaRecordings(deviceInfoList.get(i).getUdn() + DLNA_STB_TUNAR_CONTAINER_ID);
                deleteDbTotalMatches(deviceInfoList.get(i).getUdn() + DLNA_STB_TUNAR_CONTAINER_ID);
            }
            deviceInfoList.remove(i);
        }

        // Stops the local server while its binder is still bound; the unbind comes later.
        stopServerIfStarted();
        mDeleteContentsListener.clear();
        mDubbingMoveResponseListener.clear();
        if (mThread != null) {
            mThread.destroyFinalizeFlag();
        }
        if (!mDemoMode) {
            if (!ProgramManager.isInEmulator()) {
                unbindServices();
            }
        }
        setCurrentStatus(DmcStatus.DMC_STOPPED);
        // With the slot empty, the next getInstance(context, ...) builds a fresh manager.
        mInstance = null;
    }

    /**
     * Offers only the app's own player as a renderer; checkStartContentsParameter requires this
     * same string as playerDevice.
     */
    public List<String> getDmrUdnList() {
        return new ArrayList<String>() {
            {
                add("PLAYBACK_OWN_PLAYER");
            }
        };
    }

    /**
     * Merges the control point's server list with the built-in server. Returns an empty list while
     * the control point is not working. A RemoteException marks it stopped and leaves only the
     * self entry.
     */
    public List<String> getDmsUdnList() {
        if (mDemoMode) {
            return mStubRecordingList.getDmsUdnList();
        }
        Logger.d();
        if (getCurrentStatus() != DmcStatus.DMC_WORKING) {
            Logger.d("ControlPoint is not working");
            return new ArrayList<>();
        }
        List<String> dmsUdnList = new ArrayList<>();

        try {
            dmsUdnList = mControlPoint.getDmsUdnList();
        } catch (RemoteException e) {
            setCurrentStatus(DmcStatus.DMC_STOPPED);
            Logger.w("ignore RemoteException from ControlPoint");
        }

        // getSelfDmsUdn never returns null, so until the built-in server has started the
        // placeholder UDN is added; isSelfDms recognises it.
        String mySelfDmsUdn = getSelfDmsUdn();
        if (mySelfDmsUdn != null && dmsUdnList != null && !dmsUdnList.contains(mySelfDmsUdn)) {
            dmsUdnList.add(mySelfDmsUdn);
        }

        Logger.d("dmsUdnList.size:" + (dmsUdnList == null ? 0 : dmsUdnList.size()));
        return dmsUdnList;
    }

    /**
     * Returns null for a null udn, a control point that is not working, or a failed remote call;
     * the last also marks the control point stopped.
     */
    public String getFriendlyName(String udn) {
        if (mDemoMode) {
            return mStubRecordingList.getFriendlyName(udn);
        }
        String friendlyName = null;
        if (udn == null) {
            return friendlyName;
        }
        if (getCurrentStatus() != DmcStatus.DMC_WORKING) {
            Logger.d("ControlPoint is not working");
            return friendlyName;
        }
        try {
            friendlyName = mControlPoint.getFriendlyName(udn);
        } catch (RemoteException e) {
            setCurrentStatus(DmcStatus.DMC_STOPPED);
            Logger.w("ignore RemoteException from ControlPoint");
        }
        return friendlyName;
    }

    /**
     * Null when the control point is unbound or the call throws; isSTVB and the playback intent
     * use the result.
     */
    private String getModelName(String udn) {
        if (mControlPoint == null) return null;
        try {
            return mControlPoint.getModelName(udn);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The set-top-box test depends only on the model name the control point reports for the UDN.
     */
    public boolean isSTVB(String udn) {
        return Helper.isSmartBox(getModelName(udn));
    }

    /**
     * Caches the real UDN the first time the server reports it has started. Until then it returns
     * the placeholder, so callers never receive null.
     */
    public String getSelfDmsUdn() {
        if (mSelfDmsUdn == null) {
            if (mDMS != null) {
                try {
                    if (mDMS.isLocalStrsStarted()) {
                        mSelfDmsUdn = mDMS.getUdn();
                    }
                } catch (RemoteException e) {
                    Logger.w(e.getMessage());
                }
            }
        }
        if (mSelfDmsUdn == null) {
            return ALT_SELF_DMS_UDN;
        }
        return mSelfDmsUdn;
    }

    /**
     * False whenever the server service is unbound. Otherwise it also accepts the placeholder, so
     * items listed before the real UDN was known still route to local handling.
     */
    public boolean isSelfDms(String udn) {
        if (mDMS == null || udn == null) {
            return false;
        }
        return udn.equals(getSelfDmsUdn()) || udn.equals(ALT_SELF_DMS_UDN);
    }

    /**
     * Starts an asynchronous batch delete and returns its UUID at once. Progress, failures and
     * cancellation arrive through DeleteContentsListener. Returns null for null arguments.
     */
    public String deleteContents(String udn, List<String> objectIdList) {
        if (udn == null || objectIdList == null) {
            return null;
        }
        // The IDs are hidden from cached pages straight away (filterDeletedContent), before any
        // request is sent; failures put them back.
        synchronized (mDeleteObjectIdList) {
            mDeleteObjectIdList.addAll(objectIdList);
        }
        if (getCurrentStatus() != DmcStatus.DMC_WORKING && mDemoMode) {
            Logger.d("ControlPoint is not working. or in demo mode.");
            return null;
        }
        String result = UUID.randomUUID().toString();
        // A fresh request map per run. Its size counts the requests issued so far, less the
        // failed ones.
        mDeleteContentRequests = new SparseArray<>();
        // A dedicated thread runs the loop, which blocks on mDeleteQueue.take between jobs;
        // isDeletingContent reports whether that thread is still alive.
        mDeleteContentsThread = new Thread() {
            @Override
            public void run() {
                onDeleteContentsThread(udn, objectIdList, result);
            }
        };
        mDeleteContentsThread.start();
        return result;
    }

    /**
     * One job is queued at a time. Each response (onDestroyObjectResponse) queues the next ID, and
     * this loop takes and sends jobs. With IDs a, b, c: notify 0/3, queue a, send a, a's response
     * queues b, and so on until three have been sent.
     */
    private void onDeleteContentsThread(String udn, List<String> objectIdList, String result) {
        int size = objectIdList.size();
        // The first progress report, 0 of size, goes out before anything is sent.
        notifyDeleteContentsListeners(result, udn,
                0, size, null, DELETE_CONTENTS_REQUEST);
        // Batch state used by the response path; it must be in place before the first job, because
        // addDeleteContentsQueue reads it.
        mDeleteContentsObjectIdList = objectIdList;
        setDeleteContentsFailedObjectIdList(new ArrayList<>());
        mDeleteContentsUdn = udn;
        mDeleteContentsUuid = result;
        mDeleteContentsCount = 0;
        // Drops jobs left over from an earlier batch.
        mDeleteQueue.clear();
        addDeleteContentsQueue(udn, DELETE_CONTENTS_REQUEST, result);
        boolean working = true;
        int requested = 0;
        // Failed requests are removed from mDeleteContentRequests, so the loop counts the jobs it
        // has executed and stops once every ID has been requested or a cancel job arrives.
        while (working && size > requested) {
            try {
                DeleteContentsJob deleteContentsJob = mDeleteQueue.take();
                if (deleteContentsJob.requestMethod == DELETE_CONTENTS_CANCEL) {
                    working = false;
                } else {
                    executeDeleteContentsMessage(
                            deleteContentsJob.uuid, deleteContentsJob.udn, deleteContentsJob.objectId);
                    requested++;
                }
            } catch (InterruptedException ignore) {
                // retry
            }
        }
    }

    /**
     * Runs at the start and after each response. When every ID has been queued, it sends the final
     * report (the failed list if any, otherwise progress count/total). A cancel queues a job that
     * stops the loop and reports progress. Otherwise it queues the next ID and advances the
     * counter.
     */
    private void addDeleteContentsQueue(final String udn, final int requestMethod, final String uuid) {
        // Local copy used for reading; the increments below write the field itself.
        int mDeleteContentsCount = this.mDeleteContentsCount;
        int size = mDeleteContentsObjectIdList.size();
        if (size <= mDeleteContentsCount) {
            notifyDeleteContentsListeners(uuid, udn,
                    mDeleteContentsCount, size, getDeleteContentsFailedObjectIdList(), requestMethod);
        } else if (requestMethod == DELETE_CONTENTS_CANCEL) {
            mDeleteQueue.add(new DeleteContentsJob(
                    udn, mDeleteContentsObjectIdList.get(mDeleteContentsCount), requestMethod, uuid));
            this.mDeleteContentsCount++;
            notifyDeleteContentsListeners(uuid, udn,
                    mDeleteContentRequests.size(), mDeleteContentsObjectIdList.size(),
                    getDeleteContentsFailedObjectIdList(), requestMethod);
        } else if (size > mDeleteContentsCount) {
            mDeleteQueue.add(new DeleteContentsJob(
                    udn, mDeleteContentsObjectIdList.get(mDeleteContentsCount), requestMethod, uuid));
            this.mDeleteContentsCount++;
        }
    }

    /**
     * Request ID to object ID for the current batch; onDestroyObjectResponse uses it to find which
     * item an answer belongs to.
     */
    private SparseArray<String> mDeleteContentRequests = null;
    /**
     * Request ID to server UDN for pending search-capability queries. dlnaInitialize creates it
     * outside demo mode and the emulator.
     */
    private SparseArray<String> mSearchCapabilityRequests = null;
    /**
     * Discovery listeners by the UUID returned to their caller; every join and leave is sent to
     * each of them.
     */
    private HashMap<String, RequestDiscoveryDeviceResponseListenerInterface> mRequestDiscoveryDeviceResponseListenerMap = new HashMap<>();
    private Thread mDeleteContentsThread = null;

    /**
     * Unbounded queue between the response path and the delete loop.
     */
    private BlockingQueue<DeleteContentsJob> mDeleteQueue = new LinkedBlockingQueue<>();

    /**
     * Sends one delete and records requestId to objectId. Demo mode waits a second and answers
     * with a random ID as a failure. For the self DMS, deleteLocalContent deletes and reports the
     * result itself. Otherwise the control point is asked. A refused request (ID <= 0) gets a
     * random ID and is answered here as failed, so the batch keeps moving.
     */
    private void executeDeleteContentsMessage(String uuid, String udn, String objectId) {
        boolean callDestroyObjectResponse = false;
        int requestId = 0;
        if (mDemoMode) {
            Random random = new Random();
            requestId = random.nextInt(100000);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {
                // retry
            }
            callDestroyObjectResponse = true;
        } else if (isSelfDms(udn)) {
            requestId = deleteLocalContent(objectId);
        } else if (mControlPoint == null) {
            // NOP
        } else {
            try {
                requestId = mControlPoint.destroyObject(udn, objectId, mDestroyObjectResponseListenerWrapperInstance);
                if (requestId <= 0) {
                    Logger.w("ControlPoint.destroyObject failed. requestId:" + requestId);
                    Random random = new Random();
                    requestId = random.nextInt(100000);
                    callDestroyObjectResponse = true;
                }
            } catch (RemoteException e) {
                setCurrentStatus(DmcStatus.DMC_STOPPED);
                Logger.w("ignore RemoteException from ControlPoint");
            }
        }

        mDeleteContentRequests.append(requestId, objectId);
        // Intermediate progress is reported only while the recorded count differs from the batch
        // size; addDeleteContentsQueue sends the final report.
        if (mDeleteContentRequests.size() != mDeleteContentsObjectIdList.size()) {
            notifyDeleteContentsListeners(uuid, mDeleteContentsUdn,
                    mDeleteContentRequests.size(), mDeleteContentsObjectIdList.size(), null, DELETE_CONTENTS_REQUEST);
        }

        // requestId stays 0 when there is no control point or the call threw. Answering such a
        // request as failed here lets the next job be queued.
        if (callDestroyObjectResponse || requestId == 0) {
            onDestroyObjectResponse(requestId, false);
        }
    }

    /**
     * Deletes a file through the local contents manager under its monitor. A null manager (no
     * local listing yet) or a null ID counts as failure. The random ID exists only for the
     * caller's bookkeeping.
     */
    private int deleteLocalContent(String objectId) {
        Random random = new Random();
        int requestId = random.nextInt(100000);
        boolean success = false;
        synchronized (mLocalContentsMonitor) {
            if (objectId != null && mLocalContentsManager != null) {
                success = mLocalContentsManager.deleteItem(objectId);
                Logger.d("LocalContentsManager#deleteItem:" + objectId + " result:" + success);
            }
        }
        onDestroyObjectResponse(requestId, success);

        return requestId;
    }

    /**
     * Binder stub that forwards destroy results from the control point to the manager; it is
     * called on a binder thread.
     */
    static class DestroyObjectResponseListenerWrapper extends DestroyObjectResponseListener.Stub {
        private final DlnaManager mListener;

        DestroyObjectResponseListenerWrapper(DlnaManager listener) {
            mListener = listener;
        }

        @Override
        public void onDestroyObjectResponse(int requestId, boolean result) throws RemoteException {
            mListener.onDestroyObjectResponse(requestId, result);
        }
    }

    private DestroyObjectResponseListenerWrapper mDestroyObjectResponseListenerWrapperInstance;

    /**
     * On failure, the ID is dropped from the hidden-deletion list so it reappears in cached pages,
     * removed from the request map so progress counts only live requests, and added to the failed
     * list. An unknown requestId changes nothing. Either way the next job is queued.
     */
    void onDestroyObjectResponse(int requestId, boolean result) {
        Logger.d("id:" + requestId + " success:" + result);
        String objectId = mDeleteContentRequests.get(requestId);
        if (!result && objectId != null) {
            synchronized (mDeleteObjectIdList) {
                mDeleteObjectIdList.remove(objectId);
            }
            mDeleteContentRequests.delete(requestId);
            List<String> failedList = getDeleteContentsFailedObjectIdList();
            failedList.add(objectId);
            setDeleteContentsFailedObjectIdList(failedList);
        }
        addDeleteContentsQueue(mDeleteContentsUdn, DELETE_CONTENTS_REQUEST, mDeleteContentsUuid);
    }

    /**
     * Clears the queued jobs and queues a cancel job, so the loop ends after the request already
     * in flight. Uses the current batch UUID.
     */
    public synchronized void cancelDeleteContents(String udn) {
        mDeleteQueue.clear();
        addDeleteContentsQueue(udn, DELETE_CONTENTS_CANCEL, mDeleteContentsUuid);
    }

    private String mDeleteContentsUdn = null;
    private String mDeleteContentsUuid = null;
    private int mDeleteContentsCount = 0;

    /**
     * True only while the delete loop thread of the latest batch is running.
     */
    public boolean isDeletingContent() {
        return mDeleteContentsThread != null && mDeleteContentsThread.isAlive();
    }

    /**
     * Ignores a listener that is already registered, so each listener is called once per event.
     */
    public synchronized void registerDeleteContentsListener(DeleteContentsListener listener) {
        if (mDeleteContentsListener.indexOf(listener) < 0) {
            mDeleteContentsListener.add(listener);
        }
    }

    public synchronized void removeDeleteContentsListener(DeleteContentsListener listener) {
        int index = mDeleteContentsListener.indexOf(listener);
        if (index >= 0) {
            mDeleteContentsListener.remove(index);
        }
    }

    /**
     * Runs on the pool. A non-empty failList always goes to the failed-list callback, whatever
     * requestMethod is. Otherwise cancel or progress is chosen by requestMethod, with progress as
     * a count out of total, such as 2 of 5.
     */
    protected void notifyDeleteContentsListeners(String uuid, String udn,
                                                 int progress, int total, List<String> failList, int requestMethod) {
        mPool.execute(() -> {
            for (DeleteContentsListener listener : mDeleteContentsListener) {
                if (failList == null || failList.size() == 0) {
                    if (requestMethod == DELETE_CONTENTS_CANCEL) {
                        listener.onDeleteContentsCancelListener(uuid, udn, progress, total);
                    } else {
                        listener.onDeleteContentsListener(uuid, udn, progress, total);
                    }
                } else {
                    listener.onDeleteContentsFailedListListener(uuid, udn, failList);
                }
            }
        });
    }

    /**
     * Asks for the video container with method 1 from the first item; only the result code is
     * returned, and the list arrives later through the listener.
     */
    public CODE requestHddList(String udn, RequestContentsResponseListener listener) {
        if (mDemoMode) {
            return mStubRecordingList.requestHddList(udn, listener);
        }

        return requestContentsInformation(udn, DLNA_STB_VIDEO_CONTAINER_ID, 0, 0, listener, 1, null, null).getExecutionResult();
    }

    public void cancelRequestContentsInformation(String uuid) {
        if (mThread != null) {
            if (uuid != null)
                mThread.setCancelRequestContents(uuid);
        }
    }

    /**
     * Asks for one page and keeps the cache, unlike requestBrowseContentList.
     */
    public ReturnInformation requestContentList(String requestUdn, String requestCid,
                                                int pageIndex, int startIndex, RequestContentsResponseListener listener) {
        if (mDemoMode) {
            return mStubRecordingList.requestContentsInformation(requestUdn, requestCid, listener);
        }
        isUpdateCache = false;
        mRequestBrowseContentListContainerId = requestCid;
        return requestContentsInformation(requestUdn, requestCid, pageIndex, startIndex, listener, 0, null, null);
    }

    public void cancelRequestBrowseContentList(String uuid) {
        if (mThread != null) {
            mThread.setCancelRequestContents(uuid);
        }
    }

    /**
     * Browse from scratch. An empty container becomes the root. The cache entries for that server
     * and container are deleted before the first page is requested.
     */
    public ReturnInformation requestBrowseContentList(String requestUdn, String requestCid,
                                                      RequestContentsResponseListener listener) {
        if (mDemoMode) {
            return mStubRecordingList.requestContentsInformation(requestUdn, requestCid, listener);
        }
        isUpdateCache = false;
        // Unlike other entry points, a null requestCid is not accepted here; equals is called on
        // it directly.
        if (requestCid.equals("")) requestCid = DLNA_STB_ROOT_CONTAINER_ID;

        // Key scope is UDN plus container, the start of the keys roadDbDlnaRecordings reads.
        deleteDbDlnaRecordings(requestUdn + requestCid);
        deleteDbTotalMatches(requestUdn + requestCid);
        mRequestBrowseContentListContainerId = requestCid;
        return requestContentsInformation(requestUdn, requestCid, 0, 0, listener, 0, null, null);
    }

    /**
     * Fills the device list from the control point only when it is empty, typing every entry as
     * DMS. Callers run it before reading the list.
     */
    void makeDeviceInfoList() {
        DlnaDeviceInformationListInterface deviceInfoList = getDeviceInfoList();

        // is there data in the DB yet?
        if (deviceInfoList.size() == 0) {
            List<String> dmsUdnList = getDmsUdnList();
            for (String udn : dmsUdnList) {
                String friendlyName = getFriendlyName(udn);
                DlnaDeviceInformationInterface dlnaDeviceInformationInterface =
                        new DlnaDeviceInformation(udn, DEVICE_TYPE_DMS, friendlyName);
                deviceInfoList.add(dlnaDeviceInformationInterface);
            }
            setDeviceInfoList(deviceInfoList);
        }
    }

    /**
     * Builds a fresh list from the control point. The entries are new objects, so search
     * capabilities recorded on old entries are not carried over.
     */
    void remakeDeviceInfoList() {
        DlnaDeviceInformationListInterface deviceInfoList = new DlnaDeviceInformationList();
        List<String> dmsUdnList = getDmsUdnList();
        for (String udn : dmsUdnList) {
            String friendlyName = getFriendlyName(udn);
            DlnaDeviceInformationInterface dlnaDeviceInformationInterface =
                    new DlnaDeviceInformation(udn, DEVICE_TYPE_DMS, friendlyName);
            deviceInfoList.add(dlnaDeviceInformationInterface);
        }
        setDeviceInfoList(deviceInfoList);
    }

    /**
     * Common path for browse, cache-fill and search requests. It checks arguments, server and
     * status, primes the worker with the request UUID, then lists local content for the self DMS
     * or queues a message. Method 4 may pass a null listener and keeps the given UUID; other
     * methods get a new UUID when none is given. Returns the code with the UUID as its parameter.
     */
    private ReturnInformation requestContentsInformation(
            String udn, String containerId, int pageIndex, int startIndex, RequestContentsResponseListener listener, int requestMethod, String searchCriterial, String uuid) {
        String resultUuid = uuid;
        ReturnInformation returnInformation = new ReturnInformation();
        if (udn == null || containerId == null) {
            return returnInformation.setExecutionResult(CODE.PARAMETER_ERROR);
        }
        // 4: request for cache
        if (requestMethod != 4 && listener == null) {
            return returnInformation.setExecutionResult(CODE.PARAMETER_ERROR);
        }

        List<String> dmsUdnList = getDmsUdnList();
        // A server missing from the current list fails, with the root container ID as the
        // parameter.
        if (dmsUdnList == null || dmsUdnList.indexOf(udn) < 0) {
            return returnInformation.setExecutionResult(CODE.FAILED).setReturnParameter(DLNA_STB_ROOT_CONTAINER_ID);
        }

        if (getCurrentStatus() != DmcStatus.DMC_WORKING) {
            Logger.d("ControlPoint is not working.");
            return returnInformation.setExecutionResult(CODE.STATUS_ERROR);
        }

        // Searches (10, 11, 13) were already primed by preSearchReady under their search UUID, so
        // here they are only logged.
        if (requestMethod != 10
                && requestMethod != 11
                && requestMethod != 13) {
            // A cache fill primes with the caller's uuid as given, and resultUuid stays that
            // value.
            if (requestMethod == 4) {
                if (mThread != null) {
                    mThread.preRequestContentsInformation(uuid);
                }
            } else {
                if (resultUuid == null) {
                    resultUuid = UUID.randomUUID().toString();
                }
                if (mThread != null) {
                    mThread.preRequestContentsInformation(resultUuid);
                }
            }
        } else {
            Logger.w("something strange with requestMethod:" + requestMethod);
        }

        // The local listing runs on the pool and returns its own request ID, not resultUuid.
        if (isSelfDms(udn)) {
            String myUuid = getLocalContents(udn, containerId, pageIndex, startIndex, listener, null);
            return returnInformation
                    .setReturnParameter(myUuid)
                    .setExecutionResult(CODE.SUCCESS);
        }
        // Recorded again so the delivery filter accepts responses for this container.
        mRequestBrowseContentListContainerId = containerId;
        CODE result = addQueue(new DlnaManagerQueueMessage(0,
                udn, containerId, startIndex, listener, requestMethod, searchCriterial, pageIndex));
        if (result == null) {
            Logger.e("queueing failed.");
            returnInformation.setExecutionResult(CODE.FAILED);
        } else {
            returnInformation.setExecutionResult(result).setReturnParameter(resultUuid);
        }

        return returnInformation;
    }

    /**
     * Maps a broadcasting type to its tuner network suffix; types not listed give null.
     */
    private static String networkNameFromBroadcastingType(BroadcastingType.CODE broadcastingType) {
        if (broadcastingType == BroadcastingType.CODE.TERRESTRIAL) {
            return DLNA_STB_TUNAR_CONTAINER_ID_TR;
        } else if (broadcastingType == BroadcastingType.CODE.BS) {
            return DLNA_STB_TUNAR_CONTAINER_ID_BS;
        } else if (broadcastingType == BroadcastingType.CODE.CS1) {
            return DLNA_STB_TUNAR_CONTAINER_ID_CS1;
        } else if (broadcastingType == BroadcastingType.CODE.CS2) {
            return DLNA_STB_TUNAR_CONTAINER_ID_CS2;
        } else if (broadcastingType == BroadcastingType.CODE.CABLE) {
            return DLNA_STB_TUNAR_CONTAINER_ID_CATV;
        } else if (broadcastingType == BroadcastingType.CODE.JHITS) {
            return DLNA_STB_TUNAR_CONTAINER_ID_JCHITS;
        } else {
            return null;
        }
    }

    /**
     * Same mapping, but to the my-channel ID prefixes such as "td_".
     */
    private static String myChannelNetworkNameFromBroadcastingType(BroadcastingType.CODE broadcastingType) {
        if (broadcastingType == BroadcastingType.CODE.TERRESTRIAL) {
            return DLNA_STB_TUNAR_CONTAINER_ID_MYCH_TR;
        } else if (broadcastingType == BroadcastingType.CODE.BS) {
            return DLNA_STB_TUNAR_CONTAINER_ID_MYCH_BS;
        } else if (broadcastingType == BroadcastingType.CODE.CS1) {
            return DLNA_STB_TUNAR_CONTAINER_ID_MYCH_CS1;
        } else if (broadcastingType == BroadcastingType.CODE.CS2) {
            return DLNA_STB_TUNAR_CONTAINER_ID_MYCH_CS2;
        } else if (broadcastingType == BroadcastingType.CODE.CABLE) {
            return DLNA_STB_TUNAR_CONTAINER_ID_MYCH_CATV;
        } else if (broadcastingType == BroadcastingType.CODE.JHITS) {
            return DLNA_STB_TUNAR_CONTAINER_ID_MYCH_JCHITS;
        } else {
            return null;
        }
    }

    /**
     * Terrestrial, BS and CS use main*10+branch, zero-padded by the size of the main number; cable
     * types use the plain number. Channel 23 branch 1 on BS gives "0231-tuner-t-bs"; cable 123
     * gives "123-tuner-t-catv".
     */
    public String getChannelObjectId(int channelNr, int channelNrSub, BroadcastingType.CODE broadcastingType) {
        String channelObjectId = null;
        switch (broadcastingType) {
            case TERRESTRIAL:
            case BS:
            case CS1:
            case CS2:
                channelObjectId = makeChannelNrWithBranch(channelNr, channelNrSub);
                break;

            case CABLE:
            case JHITS:
                channelObjectId = Integer.toString(channelNr);
                break;
        }

        return channelObjectId + WORD_TUNER + networkNameFromBroadcastingType(broadcastingType);
    }

    /**
     * No padding: 23 branch 1 on BS gives "231-tuner-t-bs".
     */
    public String getChannelObjectIdNotZeroPadding(int channelNr, int channelNrSub, BroadcastingType.CODE broadcastingType) {
        String containerIdCs = networkNameFromBroadcastingType(broadcastingType);
        return Integer.toString(channelNr * 10 + channelNrSub) + WORD_TUNER + containerIdCs;
    }

    /**
     * Prefix, number, "-tuner-" and the my-channel container. Terrestrial my-channel 5 is "td_" +
     * makeChannelNr(0, 5) = "td_50-tuner-t-mych"; cable 5 is "catv_5-tuner-t-mych".
     */
    public String getMyChannelObjectId(int channelNr, BroadcastingType.CODE broadcastingType) {
        StringBuilder channelObjectId = new StringBuilder();
        String containerIds = myChannelNetworkNameFromBroadcastingType(broadcastingType);

        switch (broadcastingType) {
            case TERRESTRIAL:
            case BS:
            case CS1:
            case CS2:
                channelObjectId.append(containerIds).
                        append(makeChannelNr(0, channelNr)).
                        append(WORD_TUNER).
                        append(DLNA_STB_TUNAR_CONTAINER_ID_MYCH);
                break;

            case CABLE:
            case JHITS:
                channelObjectId.append(containerIds).
                        append(makeChannelNrForCatvMych(0, channelNr)).
                        append(WORD_TUNER).
                        append(DLNA_STB_TUNAR_CONTAINER_ID_MYCH);
                break;
        }

        return channelObjectId.toString();
    }

    /**
     * main*10000 + sub*10, so (1, 2) gives "10020" and (0, 5) gives "50".
     */
    private static String makeChannelNr(int channelNr, int channelNrSub) {
        return Integer.toString(channelNr * 10000 + channelNrSub * 10);
    }

    /**
     * main*1000 + sub, so (0, 5) gives "5".
     */
    private static String makeChannelNrForCatvMych(int channelNr, int channelNrSub) {
        return Integer.toString(channelNr * 1000 + channelNrSub);
    }

    /**
     * 101 branch 0 gives "1010", 23 branch 1 gives "0231", 5 branch 1 gives "0051".
     */
    private static String makeChannelNrWithBranch(int channelNr, int channelNrSub) {
        if (channelNr >= 100) {
            return Integer.toString(channelNr * 10 + channelNrSub);
        } else if (channelNr >= 10) {
            return "0" + Integer.toString(channelNr * 10 + channelNrSub);
        }

        return "00" + Integer.toString(channelNr * 10 + channelNrSub);
    }

    /**
     * Channel object ID to server UDN. It is filled from tuner-container responses and cleared
     * before a channel-table rebuild (methods 5 and 6).
     */
    private HashMap<String, String> mChannelIdUdnMap = new HashMap<>();

    /**
     * Cable, jchits and my-channel IDs need an exact key. Any other ID matches a stored key that
     * contains it as a substring, so "231-tuner-t-bs" matches "0231-tuner-t-bs".
     */
    public boolean checkObjectId(String objectId) {
        if (mDemoMode) {
            return false;
        }

        boolean catvMyChannel
                = objectId.contains("tuner-" + DLNA_STB_TUNAR_CONTAINER_ID_CATV)
                || objectId.contains("tuner-" + DLNA_STB_TUNAR_CONTAINER_ID_JCHITS)
                || objectId.contains("tuner-" + DLNA_STB_TUNAR_CONTAINER_ID_MYCH);

        boolean result = false;
        for (String key : mChannelIdUdnMap.keySet()) {
            if (catvMyChannel) {
                if (key.equals(objectId)) {
                    result = true;
                    break;
                }
            } else {
                if (key.contains(objectId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Exact key match only, whatever the network.
     */
    public boolean checkObjectIdForSubChannel(String objectId) {
        if (mDemoMode) {
            return false;
        }

        boolean result = false;
        for (String key : mChannelIdUdnMap.keySet()) {
            if (key.equals(objectId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Looks up the server and stored channel ID. Cable and jchits IDs need an exact key; other
     * IDs, including my-channel ones, match the first key that contains them.
     */
    public CODE startContents(String objectId, int parentalRate, String playerDevice) {
        Logger.d("objectId:" + objectId);
        if (mDemoMode) {
            return CODE.FAILED;
        }

        String udn = null;
        String startObjectId = null;
        boolean catvMyChannel
                = objectId.contains("tuner-" + DLNA_STB_TUNAR_CONTAINER_ID_CATV)
                || objectId.contains("tuner-" + DLNA_STB_TUNAR_CONTAINER_ID_JCHITS);
        for (String key : mChannelIdUdnMap.keySet()) {

            if (catvMyChannel) {
                if (key.equals(objectId)) {
                    udn = mChannelIdUdnMap.get(key);
                    startObjectId = key;
                    break;
                }
            } else {
                if (key.contains(objectId)) {
                    udn = mChannelIdUdnMap.get(key);
                    startObjectId = key;
                    break;
                }
            }
        }

        // A miss leaves udn null, so the check starts a channel-table rebuild and returns
        // PARAMETER_ERROR.
        CODE result = checkStartContentsParameter(udn, startObjectId, playerDevice);
        if (result != CODE.SUCCESS) return result;

        return startContents(udn, startObjectId, parentalRate, null);
    }

    public CODE startContentsForSubChannel(String objectId, int parentalRate, String playerDevice) {
        Logger.d("objectId:" + objectId);
        if (mDemoMode) {
            return CODE.FAILED;
        }

        String udn = null;
        String startObjectId = null;
        for (String key : mChannelIdUdnMap.keySet()) {
            if (key.equals(objectId)) {
                udn = mChannelIdUdnMap.get(key);
                startObjectId = key;
                break;
            }
        }

        CODE result = checkStartContentsParameter(udn, startObjectId, playerDevice);
        if (result != CODE.SUCCESS) return result;

        return startContents(udn, startObjectId, parentalRate, null);
    }

    /**
     * Plays a recording from a given server. resultCallback receives whether the player was
     * started and an error code.
     */
    public CODE startRecordingContents(
            String udn, String objectId, int parentalRate, String playerDevice, ResultCallback<Integer> resultCallback) {
        if (mDemoMode) {
            return CODE.FAILED;
        }
        CODE result = checkStartContentsParameter(udn, objectId, playerDevice);
        if (result != CODE.SUCCESS) return result;

        return startContents(udn, objectId, parentalRate, resultCallback);
    }

    /**
     * Returns SUCCESS once this point is reached. When activation is needed, the activation screen
     * is opened and no callback is made. For local content the callback gets the result with code
     * 1.
     */
    private CODE startContents(String udn, String objectId, int parentalRate, ResultCallback<Integer> resultCallback) {
        Logger.d("udn:" + udn + " objectId:" + objectId
                + " parentalRate:" + parentalRate);
        if (activateIfNeeded()) {
            if (isSelfDms(udn)) {
                boolean result = startPlaybackLocalContent(objectId, parentalRate);
                if (resultCallback != null) {
                    mPool.execute(() -> resultCallback.onCallback(result, 1));
                }
            } else {
                startPlaybackOwnPlayer(udn, objectId, parentalRate, resultCallback);
            }
        }
        return CODE.SUCCESS;
    }

    /**
     * Searches the manager's current list by object ID. Returns false if no local listing has run
     * yet or the ID is absent.
     */
    private boolean startPlaybackLocalContent(String objectId, int parentalRate) {
        Logger.d(objectId + " parentalRating:" + parentalRate);
        synchronized (mLocalContentsMonitor) {
            if (mLocalContentsManager == null) {
                return false;
            }
            for (LocalContentsManager.ContentInfo contentInfo : mLocalContentsManager.getList()) {
                DidlObjectInfo didlObjectInfo = contentInfo.getDidlObjectInfo();
                if (didlObjectInfo != null) {
                    if (didlObjectInfo.getObjectId().equals(objectId)) {
                        return sendPlaybackIntent(didlObjectInfo, parentalRate, contentInfo.getResourceUri());
                    }
                }
            }
        }

        return false;
    }

    /**
     * Uses the SDK's abridged activation check. When it fails, the activation screen is launched
     * on the pool with the player's private data path as device key, and false is returned.
     */
    public boolean activateIfNeeded() {
        if (!EnvironmentUtil.isActivatedAbridgedCheck(mContext)) {
            Logger.d("Not Activated!");
            mPool.execute(() -> {
                Intent intent = new Intent();
                intent.setClass(mContext, ActivationActivity.class);
                intent.putExtra("deviceKey", EnvironmentUtil.getPrivateDataHome(mContext, EnvironmentUtil.ACTIVATE_DATA_HOME.PLAYER));
                // nothing to do with the result
                MainActivity.getMainActivity().callActivityForActivation(intent, null);
            });
            return false;
        }

        return true;
    }

    /**
     * Requests the item's metadata. The response builds and sends the player intent, then reports
     * the browse error code. If the request cannot be sent (no control point, exception, or ID <=
     * 0), the callback gets false at once: code 3 when the ID was 0, else 0.
     */
    private void startPlaybackOwnPlayer(
            final String dmsUdn, final String objectId, final int ratingInStr, final ResultCallback<Integer> asyncCallback) {
        Logger.d("DMS:" + dmsUdn + " objectId:" + objectId);
        int browseMetaDataId = -1;
        boolean result = false;
        if (mControlPoint != null) {
            try {
                browseMetaDataId = mControlPoint.browseMetaData(dmsUdn, objectId, new BrowseMetaDataResponseListener.Stub() {
                            @Override
                            public void onBrowseMetaDataResponse(int requestId, BrowseMetaDataResponseInfo info) throws RemoteException {
                                DidlObjectInfo didlObjectInfo = info.getObjectInfo();
                                Logger.d("didl is not null:" + (didlObjectInfo != null));
                                boolean result = false;
                                if (didlObjectInfo != null) {
                                    result = sendPlaybackIntent(didlObjectInfo, ratingInStr, null);
                                }
                                if (asyncCallback != null) {
                                    asyncCallback.onCallback(result, selectBrowseError(dmsUdn, info));
                                }
                            }
                        }
                );
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // A positive ID means the answer will come through the listener above; -1 remains when
            // there was no control point or the call threw.
            result = 0 < browseMetaDataId;
        }

        if (!result && asyncCallback != null) {
            // 3 when browseMetaData returned zero, otherwise 0
            int errorCode = 0 == browseMetaDataId ? 3 : 0;
            mPool.execute(() -> asyncCallback.onCallback(false, errorCode));
        }
    }

    private static boolean isSoapError(final BrowseMetaDataResponseInfo info) {
        return ErrorType.SOAP == info.getErrorType() && "500".equals(info.getHttpStatusCode());
    }

    /**
     * Turns a browse result into the codes passed to callbacks: SOAP fault with HTTP 500 and UPnP
     * error 701 gives 1, socket error gives 3, anything else, including success, gives 0.
     */
    private int selectBrowseError(final String dmsUdn, final BrowseMetaDataResponseInfo info) {
        int result = 0;
        if (isSoapError(info) && "701".equals(info.getSoapErrorCode())) {
            // invalid object identifier
            result = 1;
        } else if (ErrorType.SOCKET == info.getErrorType()) {
            // unreachable
            result = 3;
        }
        return result;
    }

    /**
     * Only items DidlObjectInfoUtil reports as secure are played, through the SDK's secure player
     * intent; other items and containers return false. Local items pass their file URI as
     * resourceUrl.
     */
    private boolean sendPlaybackIntent(final DidlObjectInfo didlObjectInfo, final int ratingInStr, final Uri resourceUri) {
        if (didlObjectInfo == null || didlObjectInfo.isContainer()) {
            return false;
        }

        if (DidlObjectInfoUtil.isSecureContents(didlObjectInfo)) {
            final Intent intent = SecurePlayerSampleIntentBuilder.createIntent(mContext, didlObjectInfo, ratingInStr,
                    PreferenceHelper.useSoftwareH264Codec(mContext));
            Logger.d("isSecureContents and intent is not null:" + (intent != null));
            if (intent != null) {
                if (resourceUri != null) {
                    intent.putExtra("resourceUrl", resourceUri.toString());
                }
                intent.putExtra("MODEL_NAME", getModelName(didlObjectInfo.getUdn()));
                MainActivity.getMainActivity().startActivity(intent);
                if (shouldOverridePlayerTransition()) {
                    MainActivity.getMainActivity().overridePendingTransition(0, android.R.anim.fade_out);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Compared with Build.MANUFACTURER. On a match, sendPlaybackIntent starts the player with no
     * enter animation and the system fade-out as exit.
     */
    private static boolean shouldOverridePlayerTransition() {
        // Xiaomi devices use a fade-out transition when the player starts
        return TextUtils.equals(Build.MANUFACTURER, "Xiaomi");
    }

    /**
     * A null udn means the channel lookup missed, so a channel-table rebuild (method 5) starts
     * before PARAMETER_ERROR is returned. Only "PLAYBACK_OWN_PLAYER" is accepted as player.
     */
    private CODE checkStartContentsParameter(String udn, String objectId, String playerDevice) {
        if (udn == null) {
            // 5: request for making the channel table
            startRequestStbDmsContentsInformation(5, "", "", 0, 0);

            return CODE.PARAMETER_ERROR;
        }
        if (objectId == null
                || playerDevice == null
                || !playerDevice.equals("PLAYBACK_OWN_PLAYER")) {
            return CODE.PARAMETER_ERROR;
        }

        if (getCurrentStatus() != DmcStatus.DMC_WORKING) {
            Logger.w("ControlPoint is not working.");
            return CODE.STATUS_ERROR;
        }
        return CODE.SUCCESS;

    }

    /**
     * Registers a listener under a new UUID. It receives every later join and leave until
     * requestCancelDiscoveryDevice is called with that UUID.
     */
    public ReturnInformation requestDiscoveryDevice(RequestDiscoveryDeviceResponseListenerInterface
                                                            requestDiscoveryDeviceResponseListenerInterface) {
        ReturnInformation returnInformation = new ReturnInformation();
        if (requestDiscoveryDeviceResponseListenerInterface == null) {
            return returnInformation.setExecutionResult(CODE.PARAMETER_ERROR);
        }
        String uuid = UUID.randomUUID().toString();
        mRequestDiscoveryDeviceResponseListenerMap.put(uuid, requestDiscoveryDeviceResponseListenerInterface);
        return returnInformation.setReturnParameter(uuid).setExecutionResult(CODE.SUCCESS);
    }

    public void requestCancelDiscoveryDevice(String uuid) {
        if (mRequestDiscoveryDeviceResponseListenerMap.containsKey(uuid)) {
            mRequestDiscoveryDeviceResponseListenerMap.remove(uuid);
        }
    }

    /**
     * For each ID pending deletion, removes at most one non-container item whose ID the deleted ID
     * ends with. Deleted "x/123" removes item "123".
     */
    private void filterDeletedContent(DlnaRecordingsInterface list) {
        synchronized (mDeleteObjectIdList) {
            for (String deletedObjectId : mDeleteObjectIdList) {
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isContainer()) {
                        if (deletedObjectId.endsWith(list.get(i).getId())) {
                            list.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Answers a page from the DB cache. When the cache is missing or incomplete, it starts a cache
     * fill (method 4). Set-top boxes and other servers use different completeness tests, and the
     * self DMS is listed directly. Results reach contentsCacheListener, either from the pool or
     * through mContentsCacheListener when the fill answers.
     */
    public ReturnInformation getCache(String udn, String containerId, final int pageIndex, int startIndex, ContentsCacheListener contentsCacheListener) {
        // The local listing gets the container ID as passed; everything else uses the root for an
        // empty one.
        final String requestedContainerId = containerId;
        if (StringUtils.isEmpty(containerId)) containerId = DLNA_STB_ROOT_CONTAINER_ID;
        ReturnInformation returnInformation = new ReturnInformation();
        if (mDemoMode) {
            final String requestContainerId = containerId;
            mPool.execute(() -> {
                DlnaRecordingsInterface list = mStubRecordingList.GetStubDlnaRecordings();
                list.setCompleteFlag(true);

                if (isSTVB(udn)) {
                    contentsCacheListener.onStbContentsCacheListenerInterface(requestContainerId, pageIndex, list.getTotalMaches(), list);
                } else {
                    contentsCacheListener.onContentsCacheListenerInterface(requestContainerId, pageIndex, list.getTotalMaches(), list);
                }
            });
            return returnInformation.setExecutionResult(CODE.SUCCESS).setReturnParameter(DLNA_STB_ROOT_CONTAINER_ID);
        }

        List<String> dmsUdnList = getDmsUdnList();
        if (TextUtils.isEmpty(udn) || dmsUdnList == null || dmsUdnList.indexOf(udn) < 0) {
            return returnInformation.setExecutionResult(CODE.FAILED).setReturnParameter(DLNA_STB_ROOT_CONTAINER_ID);
        }

        // A server reported by the control point but missing from the device list causes a rebuild
        // of that list.
        boolean discovered = isDmsJoined(udn);
        if (!discovered) {
            remakeDeviceInfoList();
            Logger.d("#getCache remakeDeviceInfoList.");
        }

        DlnaDeviceInformationListInterface deviceInfoList = getDeviceInfoList();

        // Kept so the answer to a cache fill reaches the same listener; cleared once the cache
        // alone can answer.
        mContentsCacheListener = contentsCacheListener;

        for (int i = 0; i < deviceInfoList.size(); i++) {
            Logger.d("deviceInfoList(" + i + "):" + deviceInfoList.get(i).getFriendlyName());
            if (!deviceInfoList.get(i).getUdn().equals(udn)) {
                continue;
            }
            if (isSelfDms(udn)) {
                getLocalContents(udn, requestedContainerId, pageIndex, startIndex, null, contentsCacheListener);
                return returnInformation.setReturnParameter(DLNA_STB_ROOT_CONTAINER_ID).setExecutionResult(CODE.SUCCESS);
            }
            DlnaRecordingsInterface dlnaRecordings = roadDbDlnaRecordings(udn, containerId, pageIndex);
            final int totalMatches = getDbTotalMatches(udn, containerId);
            if (dlnaRecordings == null) {
                Logger.d("dlnaRecordings is not completed. So make new DlnaRecordings");
                returnInformation
                        = startRequestStbDmsContentsInformation(4, udn,
                        containerId, pageIndex, startIndex);
            } else {
                final DlnaRecordingsInterface finalDlnaRecordings = dlnaRecordings;
                if (isSTVB(udn)) {
                    // An STB page comes from cache when it is marked complete and either fills a
                    // page or reaches the total. Page 1 with 150 items and total 350: 200 + 150 >=
                    // 350, so the cache answers.
                    if (finalDlnaRecordings.isComplete() && (finalDlnaRecordings.size() >= PAGE_MAX_CONTENTS || pageIndex * PAGE_MAX_CONTENTS + finalDlnaRecordings.size() >= totalMatches)) {
                        final String requestContainerId = containerId;
                        mPool.execute(new DlnaCacheRunnable(this, finalDlnaRecordings, contentsCacheListener, requestContainerId, pageIndex));

                        mContentsCacheListener = null;
                    } else {
                        Logger.d("dlnaRecordings is not completed. So make new DlnaRecordings");
                        // Otherwise the partial page goes out now and fetching resumes after the
                        // cached items: start 0 with 120 cached gives 120.
                        final int nextStartIndex = startIndex + dlnaRecordings.size();
                        contentsCacheListener.onStbContentsCacheListenerInterface(containerId, pageIndex, dlnaRecordings.getTotalMaches(), dlnaRecordings);
                        returnInformation
                                = startRequestStbDmsContentsInformation(4, udn,
                                containerId, pageIndex, nextStartIndex);
                    }
                } else {
                    // A non-STB container counts as complete when it is marked complete and the
                    // saved index has reached the last item; total 350 needs index 349.
                    final int totalMatches1 = getDbTotalMatches(udn, containerId);
                    final int indexInContainer = getDbIndexInContainer(udn, containerId);
                    getDbValidDataNumber(udn, containerId);
                    if (finalDlnaRecordings.isComplete()
                            && totalMatches1 <= indexInContainer + 1) {
                        final String requestContainerId = containerId;
                        mPool.execute(new DlnaCacheFetchRunnable(this, udn, requestContainerId, pageIndex, finalDlnaRecordings, contentsCacheListener));
                        mContentsCacheListener = null;
                    } else {
                        Logger.d("dlnaRecordings is not complete. So make new DlnaRecordings");
                        final String requestContainerId = containerId;
                        // Sends what the cache holds now, then resumes at the page that holds the
                        // valid-data count and the item after the saved index. Valid 450 and index
                        // 449 give page 450/200 = 2, start 450.
                        mPool.execute(() -> {
                            DlnaRecordingsInterface pageList = roadDbDlnaRecordings(udn, requestContainerId, pageIndex);
                            int indexInContainer1 = getDbIndexInContainer(udn, requestContainerId);
                            int validDataNumber1 = getDbValidDataNumber(udn, requestContainerId);

                            DlnaRecordingsInterface finalList = pageList;
                            // Over 200 items, a copy of the first 201 is sent marked overflow;
                            // exactly 200 marks the page overflow and complete.
                            if (pageList.size() > PAGE_MAX_CONTENTS) {
                                finalList = new DlnaRecordings(null);
                                finalList.addAll(pageList.subList(0, PAGE_MAX_CONTENTS + 1));
                                Logger.d("SetCompleteFlag 009:" + pageList.isComplete());
                                finalList.setOverflowFlag(true);
                            } else if (pageList.size() >= PAGE_MAX_CONTENTS) {
                                pageList.setOverflowFlag(true);
                                pageList.setCompleteFlag(true);
                            }
                            filterDeletedContent(pageList);
                            finalList.setCompleteFlag(pageList.isComplete());
                            contentsCacheListener.onContentsCacheListenerInterface(requestContainerId, pageIndex, validDataNumber1, finalList);
                            startRequestStbDmsContentsInformation(4, udn,
                                    requestContainerId, validDataNumber1 / PAGE_MAX_CONTENTS, indexInContainer1 + 1);
                        });
                    }
                }
            }
        }

        return returnInformation;
    }

    /**
     * getCache: an STB page from the cache (run by DlnaCacheRunnable).
     */
    final void _lambda$getCache$6$DlnaManager(DlnaRecordingsInterface finalDlnaRecordings, ContentsCacheListener contentsCacheListener, String requestContainerId, int pageIndex) {
        // Pending deletions are removed from the cached list before it is cut. More than 200 items
        // go out as a 201-item copy marked overflow, and the total comes from the cached list.
        filterDeletedContent(finalDlnaRecordings);
        DlnaRecordingsInterface finalDlnaRecordings1 = finalDlnaRecordings;
        if (finalDlnaRecordings.size() > PAGE_MAX_CONTENTS) {
            finalDlnaRecordings1 = new DlnaRecordings(null);
            finalDlnaRecordings1.addAll(finalDlnaRecordings.subList(0, PAGE_MAX_CONTENTS + 1));
            finalDlnaRecordings1.setCompleteFlag(finalDlnaRecordings.isComplete());
            finalDlnaRecordings1.setOverflowFlag(true);
        }
        contentsCacheListener.onStbContentsCacheListenerInterface(requestContainerId, pageIndex, finalDlnaRecordings.getTotalMaches(), finalDlnaRecordings1);
    }

    /**
     * getCache: a NAS page from the cache (run by DlnaCacheFetchRunnable).
     */
    final void _lambda$getCache$7$DlnaManager(String udn, String requestContainerId, int pageIndex, DlnaRecordingsInterface finalDlnaRecordings, ContentsCacheListener contentsCacheListener) {
        // Reads the page again from the DB; finalDlnaRecordings is only logged. The count sent is
        // the stored valid-data number, and the page is always marked complete.
        DlnaRecordingsInterface pageList = roadDbDlnaRecordings(udn, requestContainerId, pageIndex);
        int validDataNumber1 = getDbValidDataNumber(udn, requestContainerId);
        Logger.d("NAS dlnaRecordings.size:" + finalDlnaRecordings.size());

        DlnaRecordingsInterface finalList = pageList;
        if (pageList.size() > PAGE_MAX_CONTENTS) {
            finalList = new DlnaRecordings(null);
            finalList.addAll(pageList.subList(0, PAGE_MAX_CONTENTS + 1));
            finalList.setOverflowFlag(true);
        } else if (pageList.size() >= PAGE_MAX_CONTENTS) {
            pageList.setOverflowFlag(true);
            pageList.setCompleteFlag(true);
        }
        filterDeletedContent(pageList);
        finalList.setCompleteFlag(pageList.isComplete());
        finalList.setCompleteFlag(true);
        contentsCacheListener.onContentsCacheListenerInterface(requestContainerId, pageIndex, validDataNumber1, finalList);
    }

    private boolean isUpdateCache;

    /**
     * On the pool, under the monitor: rescans the storage directories, keeps video items that are
     * not in the current delete batch, sorts them by date and cuts page pageIndex. The page is
     * marked complete, overflow when any item exists, and totals the full count. Returns the ID
     * given to the listener.
     */
    private String getLocalContents(String udn, final String requestContainerId, final int pageIndex, int startIndex, final RequestContentsResponseListener listener, final ContentsCacheListener cacheListener) {
        final String requestId = UUID.randomUUID().toString();
        Logger.d("pageIndex:" + pageIndex + " startIndex:" + startIndex);
        mPool.execute(() -> {
            synchronized (mLocalContentsMonitor) {
                List dirList = LocalContentsStorageUtil.get(mContext).getContentsDirList();
                Logger.d("before Init. dirList.size:" + dirList.size());
                mLocalContentsManager = new LocalContentsManager(mContext, dirList);
                Logger.d("after Init. list.size:" + mLocalContentsManager.getList().size());
                DlnaRecordings videoList = new DlnaRecordings(null);
                for (LocalContentsManager.ContentInfo contentInfo : mLocalContentsManager.getList()) {
                    DidlObjectInfo didlObjectInfo = contentInfo.getDidlObjectInfo();
                    if (didlObjectInfo != null && didlObjectInfo.isVideoItem()) {
                        if (!mDeleteContentsObjectIdList.contains(didlObjectInfo.getObjectId())) {
                            videoList.add(DlnaManagerGetContentThread.convertDlnaRecording(didlObjectInfo, udn));
                        }
                    }
                }
                int videoListSize = videoList.size();
                videoList.sort(SortOrderType.CODE.DATE_ORDER);
                DlnaRecordings pagedList = new DlnaRecordings(null);
                // Up to 200 items form one page, returned only for page 0; a later page index then
                // gets an empty list.
                if (videoListSize > PAGE_MAX_CONTENTS) {
                    // 450 videos on page 2: offset 400, last min(600, 450) = 450, so 50 items.
                    // Page 3: offset 600 > 450, so empty.
                    int offset = pageIndex * PAGE_MAX_CONTENTS;
                    int last = Math.min(offset + PAGE_MAX_CONTENTS, videoListSize);
                    if (offset <= last) {
                        pagedList.addAll(videoList.subList(offset, last));
                    }
                } else {
                    if (pageIndex == 0) {
                        pagedList.addAll(videoList);
                    }
                }
                pagedList.setCompleteFlag(true);
                pagedList.setOverflowFlag(videoListSize > 0);
                pagedList.setTotalMaches(videoListSize);
                Logger.d("videoListSize:" + videoListSize + " pagedList.size:" + pagedList.size());

                if (listener != null) {
                    listener.onRequestContentsResponse(requestContainerId, pagedList, videoListSize, pageIndex, requestId);
                }
                if (cacheListener != null) {
                    cacheListener.onContentsCacheListenerInterface(requestContainerId, pageIndex, videoListSize, pagedList);
                }
            }
        });
        return requestId;
    }

    public synchronized void setSearchListener(SearchDao.SearchListener searchListener) {
        if (mSearchListener.indexOf(searchListener) < 0) {
            mSearchListener.add(searchListener);
        }
    }

    public synchronized void removeSearchListener(SearchDao.SearchListener searchListener) {
        int index = mSearchListener.indexOf(searchListener);
        if (index >= 0) {
            mSearchListener.remove(index);
        }
    }

    /**
     * Created on the first notification and then reused, so all search callbacks run in posting
     * order on its looper.
     */
    private HandlerThread mSearchListenerThread = null;

    /**
     * Posts one pass over the listeners; each listener gets the callback that matches searchCode,
     * with handle as the search UUID.
     */
    private void notifySearchListeners(final Object handle, final DlnaRecordingsInterface list, final int searchCode) {
        Logger.d("searchContents:" + searchCode + " handle:" + handle);

        if (mSearchListenerThread == null) {
            mSearchListenerThread = new HandlerThread("searchListenerThread");
            mSearchListenerThread.start();
        }
        Handler handler = new Handler(mSearchListenerThread.getLooper());
        handler.post(() -> {
            for (SearchDao.SearchListener searchListener : mSearchListener) {
                // 15: search start, 16: search end, 10/11: recordings, 13: home network
                if (searchCode == 15) {
                    Logger.d("SEARCH_START searchContents:" + searchCode + " handle:" + handle);
                    searchListener.enterSearching(handle);
                } else if (searchCode == 16) {
                    Logger.d("SEARCH_END searchContents:" + searchCode + " handle:" + handle);
                    searchListener.leaveSearching(handle);
                } else if (searchCode == 10 ||
                        searchCode == 11) {
                    Logger.d("RECORDINGS searchContents:" + searchCode + " handle:" + handle);
                    searchListener.onFoundRecordings(handle, list);
                } else if (searchCode == 13) {
                    Logger.d("HOMENETWORK searchContents:" + searchCode + " handle:" + handle);

                    searchListener.onFoundHomeNetWork(handle, list);
                }
            }
        });
    }

    /**
     * Returns the UUID that listeners receive as handle, or null when keyword and genre are both
     * null; listeners still get start and end a second later.
     */
    public Object startSearchRecordingsContents(GenreInterface genre, String keyword, String phonetic) {
        String uuid = UUID.randomUUID().toString();
        Logger.d("genre:" + genre + " keyword:" + keyword + " uuid:" + uuid);
        // 11: keyword search, 10: genre search
        int requestMethod
                = genre == null
                ? 11
                : 10;

        if (!preSearchReady(uuid, genre, keyword, requestMethod)) {
            Logger.d("preSearchReady not ready.");
            return null;
        }
        // Methods 10 and 11 share one to-do list and one pending list; both are emptied so the new
        // search starts fresh.
        getSearchStbDmsList(requestMethod).clear();
        getSearchedStbDmsList(requestMethod).clear();

        return searchReady(genre, keyword, phonetic, requestMethod, uuid);
    }

    /**
     * Home network search (13) targets servers marked SEARCH_ENABLE and sends them UPnP criteria
     * built per server.
     */
    public Object startSearchHomeNetWorkContents(GenreInterface genre, String keyword, String phonetic) {
        String uuid = UUID.randomUUID().toString();

        // 13: home network search
        if (!preSearchReady(uuid, genre, keyword, 13)) {
            return null;
        }
        return searchReady(genre, keyword, phonetic, 13, uuid);
    }

    /**
     * With no keyword and no genre, a background task sends start then end after one second and
     * the search is refused. Otherwise the worker's in-memory results are cleared and it is primed
     * with the search UUID.
     */
    private boolean preSearchReady(String uuid, GenreInterface genre, String keyword, int requestMethod) {
        if (keyword == null && genre == null) {
            mPool.execute(() -> {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignore) {
                    // retry
                }
                notifySearchListeners(uuid, null, 15);
                notifySearchListeners(uuid, null, 16);
            });
            return false;
        }
        // With no worker yet, the search goes ahead without priming.
        if (mThread != null) {
            mThread.mOnMemorySaveData.clear();
            if (requestMethod != 13) {
                mThread.preRequestContentsInformation(uuid);
            } else {
                mThread.preRequestContentsInformationForHomeNetwork(uuid);
            }
        }
        return true;
    }

    /**
     * Keyword search (11) splits the keyword into words for title matching; genre search (10)
     * keeps the genre; 13 builds a criteria string. On the pool it sends start, records the info
     * under the UUID, then asks the first server.
     */
    private Object searchReady(GenreInterface genre, String keyword, String phonetic, int requestMethod, String uuid) {
        Logger.d("genre:" + genre + " keyword:" + keyword + " phonetic:" + phonetic);
        String searchCriteria;
        RecordingsInformation recordingsInformation = new RecordingsInformation();
        if (requestMethod == 11) {
            recordingsInformation.setKeywordList(SearchWordPartition.searchWordPartition(keyword));
            searchCriteria = null;
        } else if (requestMethod == 10) {
            recordingsInformation.setGenre(genre.getGenre());
            searchCriteria = null;
        } else {
            searchCriteria = makeSearchCriteria(genre, keyword);
            recordingsInformation.setSearchCriteria(searchCriteria);
        }
        recordingsInformation.setRequestMethod(requestMethod);
        mPool.execute(
                () -> {
                    notifySearchListeners(uuid, null, 15);

                    if (requestMethod == 13) {
                        recordingsInformation.setHomeNetWorkUuidForUi(uuid);
                    } else {
                        recordingsInformation.setRecordingUuidForUi(uuid);
                    }
                    mRecordingsInformationMap.put(uuid, recordingsInformation);

                    requestStbDmsContents(requestMethod, "", searchCriteria, recordingsInformation, uuid, 0, 0);
                }
        );
        return uuid;
    }

    /**
     * A keyword gives "keyword:" + keyword, which overWriteSearchCriteria expands for each server.
     * Otherwise a genre clause with the video filter is built. Both null gives an empty string.
     */
    private String makeSearchCriteria(GenreInterface genre, String keyword) {
        StringBuilder searchCriteria = new StringBuilder();
        if (keyword != null) {
            searchCriteria.append("keyword:").append(keyword);
        } else {
            if (genre != null) {
                searchCriteria.append(WORD_FORWARD1).append(WORD_GENRE_FORWARD).append(genre.getGenre())
                        .append(WORD_BACKWARD).append(WORD_UPNPCLASS);
            }
        }
        return searchCriteria.toString();
    }

    /**
     * Chooses the target servers and sends the first request. Method 6 uses the given udn, 13 uses
     * servers marked SEARCH_ENABLE, and the rest use set-top boxes. Each target goes into the
     * to-do list and the pending list: the first is taken off the to-do list now,
     * nextRequestContents sends the rest, and a search ends once the pending list is empty.
     */
    private ReturnInformation requestStbDmsContents(final int requestMethod, String udn, final String searchCriteria, RecordingsInformation recordingsInformation,
                                                    String returnParameter, int pageIndex, int startIndex) {
        ReturnInformation returnInformation = new ReturnInformation();
        LinkedList<String> stbDmsList = getSearchStbDmsList(requestMethod);
        LinkedList<String> searchedStbDmsList = getSearchedStbDmsList(requestMethod);

        boolean startRequestContent = true;
        String containerId;
        // 5: making the channel table, 6: a new STB DMS joined
        if (requestMethod == 5
                || requestMethod == 6) {
            containerId = DLNA_STB_TUNAR_CONTAINER_ID;
        } else {
            containerId = DLNA_STB_VIDEO_CONTAINER_ID;
        }

        String requestUdn = udn;
        if (requestMethod != 6) {

            List<String> listDmsUdn = getDmsUdnList();
            if (requestMethod == 13) {
                makeDeviceInfoList();
                DlnaDeviceInformationListInterface deviceInfoList = getDeviceInfoList();
                for (String dmsUdn : listDmsUdn) {
                    Logger.d("dmsUdn:" + dmsUdn);
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        DlnaDeviceInformationInterface dlnaDeviceInformationInterface = deviceInfoList.get(i);
                        if (dlnaDeviceInformationInterface.getUdn().equals(dmsUdn)) {
                            if (dlnaDeviceInformationInterface.getSearchCapability() == ProgramManagerResult.CODE.SEARCH_ENABLE) {
                                Logger.d(dmsUdn + " SEARCH_ENABLE");
                                stbDmsList.add(dmsUdn);
                                searchedStbDmsList.add(dmsUdn);
                            }
                        }
                    }
                }
                containerId = DLNA_STB_ROOT_CONTAINER_ID;
            } else {
                for (String dmsUdn : listDmsUdn) {
                    Logger.d("dmsUdn:" + dmsUdn);
                    if (isSTVB(dmsUdn)) {
                        stbDmsList.add(dmsUdn);
                        searchedStbDmsList.add(dmsUdn);
                    }
                }
            }

            // With no target, searches send their end at once so listeners leave the searching
            // state; a cache fill proceeds anyway.
            if (stbDmsList.size() == 0 && requestMethod != 4) {
                if (requestMethod == 13
                        || requestMethod == 10
                        || requestMethod == 11) {
                    endNotifySearchListeners(requestMethod, recordingsInformation);
                }
                return returnInformation;
            }

            // While the worker is busy, the targets stay in the to-do list and a channel rebuild
            // (5) sends nothing now.
            if (!mThread.mIsProcessing && requestMethod != 4) {
                requestUdn = stbDmsList.get(0);
                stbDmsList.remove(0);
            } else if (requestMethod == 5) {
                startRequestContent = false;
            }
        }
        // A cache fill goes only to the given server and recorded container, and empties the to-do
        // list.
        if (requestMethod == 4) {
            containerId = recordingsInformation.getContainerId();
            stbDmsList.clear();
            requestUdn = udn;
        }
        if (requestMethod == 13) {
            // Rewrites a "keyword:" criteria for this server's advertised properties.
            String homeNetworkSearchCriteria = overWriteSearchCriteria(requestUdn, searchCriteria);
            returnInformation = requestContentsInformation(requestUdn, containerId, 0, 0, mInstance, requestMethod, homeNetworkSearchCriteria, returnParameter);
        } else if (startRequestContent) {
            // Channel-table rebuild: marks the worker busy, refreshes the device list, and drops
            // every server's channel cache and the channel map before the first request.
            if (requestMethod == 6
                    || requestMethod == 5) {
                mThread.mIsProcessing = true;
                remakeDeviceInfoList();
                DlnaDeviceInformationListInterface deviceInfoList = getDeviceInfoList();
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    if (deviceInfoList.get(i).getDeviceType().equals(DEVICE_TYPE_DMS)) {
                        deleteDbDlnaRecordings(deviceInfoList.get(i).getUdn() + DLNA_STB_TUNAR_CONTAINER_ID);
                        deleteDbTotalMatches(deviceInfoList.get(i).getUdn() + DLNA_STB_TUNAR_CONTAINER_ID);
                    }
                }
                mChannelIdUdnMap.clear();
            }

            returnInformation = requestContentsInformation(requestUdn, containerId, pageIndex, startIndex, mInstance, requestMethod, searchCriteria, returnParameter);
        }
        return returnInformation;
    }

    /**
     * Turns "keyword:" criteria into UPnP criteria for one server. Each word is tested against
     * each advertised property whose name holds title, actor, genre or one of the description
     * spellings checked, joined with or. Words a, b with [dc:title] give ((dc:title contains "a")
     * or (dc:title contains "b")) followed by the video filter. No recorded capabilities gives
     * null.
     */
    private String overWriteSearchCriteria(String udn, String searchCriteria) {
        if (searchCriteria != null && searchCriteria.startsWith("keyword:")) {
            StringBuilder newSearchCriteria = new StringBuilder(searchCriteria);
            // Removes the 8-character "keyword:" prefix.
            newSearchCriteria.delete(0, 8);

            makeDeviceInfoList();
            DlnaDeviceInformationListInterface deviceInfoList = getDeviceInfoList();
            String[] searchCapability = null;
            for (int i = 0; i < deviceInfoList.size(); i++) {
                if (deviceInfoList.get(i).getUdn().equals(udn)) {
                    searchCapability = deviceInfoList.get(i).getSearchCapabilityList();
                }
            }
            List<String> list = SearchWordPartition.searchWordPartition(newSearchCriteria.toString());

            if (searchCapability != null) {
                StringBuilder resultSearchCriteria = new StringBuilder();
                for (String capability : searchCapability) {
                    if (capability.contains("title")
                            || capability.contains("descripton")
                            || capability.contains("Description")
                            || capability.contains("actor")
                            || capability.contains("genre")) {

                        for (String s : list) {
                            // Escape backslashes and quotes of the UPnP search string
                            String word = s.replace("\\", "\\\\").replace("\"", "\\\"");
                            if (resultSearchCriteria.length() == 0) {
                                resultSearchCriteria.append(WORD_FORWARD1);
                                resultSearchCriteria.append(WORD_FORWARD1).append(capability).
                                        append(WORD_FORWARD2).append(word).
                                        append(WORD_BACKWARD);
                            } else {
                                resultSearchCriteria.append(WORD_OR).append(WORD_FORWARD1).append(capability).
                                        append(WORD_FORWARD2).append(word).
                                        append(WORD_BACKWARD);
                            }
                        }
                    }
                }
                searchCriteria = resultSearchCriteria.
                        append(WORD_UPNPCLASS).toString();
            } else {
                searchCriteria = null;
            }
        }
        Logger.d("udn:" + udn + " result:" + searchCriteria);
        return searchCriteria;
    }

    /**
     * Asks every server that is not a set-top box for its search capabilities; the answers mark
     * servers as searchable.
     */
    private void startRequestSearchCapabilities() {
        List<String> dmsUdnList = getDmsUdnList();
        if (dmsUdnList != null && dmsUdnList.size() > 0) {
            for (String dmsUdn : dmsUdnList) {
                if (!isSTVB(dmsUdn)) {
                    requestGetSearchCapabilities(dmsUdn);
                }
            }
        }
    }

    /**
     * Records requestId to UDN so the answer can be matched. Needs a bound control point and the
     * map created in dlnaInitialize.
     */
    private void requestGetSearchCapabilities(String dmsUdn) {
        try {
            int requestId = mControlPoint.getSearchCapabilities(dmsUdn, mGetSearchCapabilitiesResponseListenerWrapperInstance);
            mSearchCapabilityRequests.append(requestId, dmsUdn);
        } catch (RemoteException e) {
            setCurrentStatus(DmcStatus.DMC_STOPPED);
            Logger.w("ignore RemoteException from ControlPoint");
        }
    }

    // from ControlPoint#getSearchCapabilities
    void onGetSearchCapabilitiesResponse(final int requestId, final String searCapabilities) {
        // Moves parsing and device-list updates from the binder thread to the pool.
        mPool.execute(() -> getSearchCapabilitiesResponseThread(requestId, searCapabilities));
    }

    /**
     * Binder stub that forwards search-capability answers to the manager.
     */
    static class GetSearchCapabilitiesResponseListenerWrapper extends GetSearchCapabilitiesResponseListener.Stub {
        private final DlnaManager mListener;

        GetSearchCapabilitiesResponseListenerWrapper(final DlnaManager listener) {
            mListener = listener;
        }

        @Override
        public void onGetSearchCapabilitiesResponse(final int requestId, final String capabilityText) throws RemoteException {
            mListener.onGetSearchCapabilitiesResponse(requestId, capabilityText);
        }
    }

    private GetSearchCapabilitiesResponseListenerWrapper mGetSearchCapabilitiesResponseListenerWrapperInstance;

    /**
     * A server is marked SEARCH_ENABLE only when its comma-separated list has dc:title, upnp:class
     * and upnp:genre as exact, untrimmed entries; "dc:title,upnp:class,upnp:genre,upnp:actor"
     * qualifies. The whole list is stored for overWriteSearchCriteria. Unknown or already answered
     * IDs are ignored.
     */
    private void getSearchCapabilitiesResponseThread(final int requestId, String capsText) {
        if (capsText == null) {
            return;
        }
        String udn = mSearchCapabilityRequests.get(requestId);
        if (udn == null) {
            return;
        }
        mSearchCapabilityRequests.delete(requestId);
        String[] capabilities = capsText.split(",");
        boolean upnpDcTitleExist = false;
        boolean upnpClassExist = false;
        boolean upnpGenreExist = false;
        for (String capability : capabilities) {
            if (capability.equals("dc:title")) {
                upnpDcTitleExist = true;
            }
            if (capability.equals("upnp:class")) {
                upnpClassExist = true;
            }
            if (capability.equals("upnp:genre")) {
                upnpGenreExist = true;
            }
        }
        Logger.d("udn:" + udn
                + " title:" + upnpDcTitleExist + " class:" + upnpClassExist + " genre:" + upnpGenreExist);


        if (upnpDcTitleExist && upnpClassExist && upnpGenreExist) {
            makeDeviceInfoList();
            DlnaDeviceInformationListInterface deviceInfoList = getDeviceInfoList();
            for (int i = 0; i < deviceInfoList.size(); i++) {
                if (deviceInfoList.get(i).getUdn().equals(udn)) {
                    deviceInfoList.get(i).setSearchCapability(ProgramManagerResult.CODE.SEARCH_ENABLE, capabilities);
                }
            }
        }
    }

    /**
     * Answers true on the pool only for the app's own player; any other udn gets no answer.
     */
    public void requestDtcpSupported(String udn, DtcpSupportedListener dtcpSupportedListener) {
        if (dtcpSupportedListener != null
                && udn != null && udn.equals("PLAYBACK_OWN_PLAYER")) {
            mPool.execute(() -> dtcpSupportedListener.onRequestDtcpSupportedResponse(udn, true));
        }
    }

    /**
     * Saves totalMatches for the list's server and container, then delivers the list unless the
     * filter drops it. STB lists report the stored total, other lists the stored valid-data count.
     */
    void callOnRequestContentsResponse(final RequestContentsResponseListener listener,
                                       String containerId,
                                       DlnaRecordingsInterface list,
                                       int pageIndex,
                                       int totalMatches,
                                       String returnParameter) {
        if (containerId != null) {
            saveDbTotalMatches(list.getDevice().getUdn(), containerId, totalMatches);
        }

        // Delivered only with a listener and a container, and then only when the listener is this
        // manager with a container starting "t", or the container starts "v" or "0", or equals the
        // last requested container.
        if (listener == null || containerId == null
                || !(listener.equals(mInstance) && containerId.startsWith(DLNA_STB_TUNAR_CONTAINER_ID))
                && !containerId.startsWith(DLNA_STB_VIDEO_CONTAINER_ID)
                && !containerId.startsWith(DLNA_STB_ROOT_CONTAINER_ID)
                && !containerId.equals(mRequestBrowseContentListContainerId)) {
            return;
        }
        if (isSTVB(list.getDevice().getUdn())) {
            listener.onRequestStbContentsResponse(containerId, list, getDbTotalMatches(list.getDevice().getUdn(), containerId), pageIndex, returnParameter);
        } else {
            listener.onRequestContentsResponse(containerId, list, getDbValidDataNumber(list.getDevice().getUdn(), containerId), pageIndex, returnParameter);
        }
    }

    /**
     * Sends an empty, complete list for the server, subject to the same filter, so the waiting
     * side can finish.
     */
    void callOnRequestContentsFailedResponse(final RequestContentsResponseListener listener,
                                             final String udn,
                                             String containerId,
                                             int pageIndex,
                                             String returnParameter) {

        if (listener == null || containerId == null
                || !(listener.equals(mInstance) && containerId.startsWith(DLNA_STB_TUNAR_CONTAINER_ID))
                && !containerId.startsWith(DLNA_STB_VIDEO_CONTAINER_ID)
                && !containerId.startsWith(DLNA_STB_ROOT_CONTAINER_ID)
                && !containerId.equals(mRequestBrowseContentListContainerId)) {
            return;
        }
        DlnaRecordings dlnaRecordings = new DlnaRecordings(
                new DlnaDeviceInformation(udn, "", getFriendlyName(udn)));
        dlnaRecordings.setCompleteFlag(true);
        if (isSTVB(udn)) {
            listener.onRequestStbContentsResponse(containerId, dlnaRecordings, getDbTotalMatches(udn, containerId), pageIndex, returnParameter);
        } else {
            listener.onRequestContentsResponse(containerId, dlnaRecordings, getDbValidDataNumber(udn, containerId), pageIndex, returnParameter);
        }
    }

    /**
     * Routes a response by request method. Cache fills (4) go to the cache listener.
     * Tuner-container results fill the channel map. Other results are filtered to search
     * listeners; when a server's list is complete, that server leaves the pending list and the
     * search ends when none remain.
     */
    private void requestContentsResponseThread(final String containerId, int containerJudge, final DlnaRecordingsInterface list, final int pageIndex, final RecordingsInformation recordingsInformation, final String returnParameter) {

        if (containerJudge == 4) {
            if (recordingsInformation.getUdn().equals(list.getDevice().getUdn()) && recordingsInformation.getContainerId().equals(containerId)) {
                if (mContentsCacheListener != null) {
                    if (isSTVB(recordingsInformation.getUdn())) {
                        mContentsCacheListener.onStbContentsCacheListenerInterface(containerId, pageIndex, getDbTotalMatches(recordingsInformation.getUdn(), containerId), list);
                    } else {
                        int validDataNumber = getDbValidDataNumber(recordingsInformation.getUdn(), containerId);
                        // Non-STB fill: a page is delivered only when it is the last one. Valid
                        // 350 on page 1: 350 - 400 <= 0, so it is delivered; on page 0: 150 > 0,
                        // so only the count is sent.
                        int indexInContainer = validDataNumber - (pageIndex + 1) * PAGE_MAX_CONTENTS;
                        DlnaRecordingsInterface roadDbList = roadDbDlnaRecordings(recordingsInformation.getUdn(), containerId, pageIndex);
                        if (roadDbList == null) roadDbList = new DlnaRecordings(null);
                        mContentsCacheListener.onContentsCacheListenerOverFlowInterface(containerId, validDataNumber);
                        if (indexInContainer <= 0) {
                            if (roadDbList.size() >= DlnaManager.PAGE_MAX_CONTENTS) {
                                roadDbList.setOverflowFlag(true);
                                roadDbList.setCompleteFlag(true);
                            }
                            mContentsCacheListener.onContentsCacheListenerInterface(containerId, pageIndex, getDbValidDataNumber(recordingsInformation.getUdn(), containerId), roadDbList);
                        }


                    }

                }
            }
        } else {
            if (containerId.startsWith(DlnaManager.DLNA_STB_TUNAR_CONTAINER_ID)) {
                DlnaRecordingsInterface list2 = (DlnaRecordingsInterface) list.clone();

                for (DlnaRecordingInterface list1 : list2) {
                    mChannelIdUdnMap.put(list1.getId(), list1.getUdn());
                }
            } else {
                notifySearchListeners(returnParameter, sortedSearchRequest(list, recordingsInformation, containerId),
                        containerJudge);
                // A complete list from any container other than exactly "v" counts as that server
                // being finished.
                if (list.isComplete() && !containerId.equals(DlnaManager.DLNA_STB_VIDEO_CONTAINER_ID)) {
                    String udn = list.getDevice().getUdn();
                    Logger.d("udn:" + udn);
                    getSearchedStbDmsList(containerJudge).remove(udn);
                    if (getSearchedStbDmsList(containerJudge).size() == 0) {
                        endNotifySearchListeners(containerJudge, recordingsInformation);
                    }
                }
            }
        }

        // While servers remain pending, each complete list triggers the request to the next
        // server.
        if (list.isComplete() && getSearchedStbDmsList(containerJudge).size() != 0) {
            nextRequestContents(containerJudge, recordingsInformation);
        }
    }

    /**
     * Items before the count stored from the previous response are skipped, and the new count is
     * stored. Last count 30, now 50: items 30 to 49 are examined. Home network keeps every new
     * item. Recording searches keep items with an equal genre, and items whose title contains a
     * keyword, once per matching keyword.
     */
    private DlnaRecordingsInterface sortedSearchRequest(DlnaRecordingsInterface list, RecordingsInformation recordingsInformation, String containerId) {
        int requestMethod = recordingsInformation.getRequestMethod();
        DlnaRecordingsInterface resultList = new DlnaRecordings(list.getDevice());
        int searchingNumber = recordingsInformation.getSearchingNumber();
        recordingsInformation.setSearchingContainerId(containerId);
        recordingsInformation.setSearchingNumber(list.size());
        int i = 0;
        if (requestMethod == 13) {
            for (DlnaRecordingInterface dlnaRecordingInterface : list) {
                if (searchingNumber <= i) {
                    resultList.add(dlnaRecordingInterface);
                }
                i++;
            }
        } else {
            for (DlnaRecordingInterface dlnaRecordingInterface : list) {
                if (searchingNumber <= i) {
                    if (dlnaRecordingInterface.getGenre() != null && recordingsInformation.getGenre() != null) {
                        if (recordingsInformation.getGenre().equals(dlnaRecordingInterface.getGenre())) {
                            resultList.add(dlnaRecordingInterface);
                        }
                    }
                    if (recordingsInformation.getKeywordList().size() > 0) {
                        List<String> keywordList = recordingsInformation.getKeywordList();
                        for (String keyword : keywordList) {
                            if (dlnaRecordingInterface.getTitle().contains(keyword)) {
                                resultList.add(dlnaRecordingInterface);
                            }
                        }
                    }
                }
                i++;
            }
        }
        return resultList;
    }

    /**
     * Sends the next server in the to-do list (5 uses "t", 13 uses "0", others "v"), with the
     * criteria rewritten for that server, and maps the new UUID to the same info so its response
     * routes back. With nothing left, method 5 refreshes the device list. Method 6 never chains.
     */
    private void nextRequestContents(int containerJudge, RecordingsInformation recordingsInformation) {
        Log.w(TAG, "nextRequestContents IN");
        if (containerJudge == 6) {
            return;
        }

        LinkedList<String> searchStbList = getSearchStbDmsList(containerJudge);
        Logger.w("searchStbDmsList:" + searchStbList.toString() + " method:" + containerJudge);

        if (searchStbList.size() != 0) {
            String containerId = containerJudge == 5
                    ? DLNA_STB_TUNAR_CONTAINER_ID
                    : containerJudge == 13
                    ? DLNA_STB_ROOT_CONTAINER_ID
                    : DLNA_STB_VIDEO_CONTAINER_ID;
            String searchCriteria = recordingsInformation.getSearchCriteria();

            searchCriteria = overWriteSearchCriteria(searchStbList.get(0), searchCriteria);

            ReturnInformation returnInformation = requestContentsInformation(searchStbList.get(0), containerId, 0, 0, mInstance, containerJudge, searchCriteria, null);
            recordingsInformation.setRequestMethod(containerJudge);
            searchStbList.remove(0);
            Logger.d("removed stbDmsList:" + searchStbList.toString());
            // Without a UUID the response cannot be routed, so nothing is recorded.
            if (returnInformation.getReturnParameter() == null) {
                return;
            }
            String returnParameter = returnInformation.getReturnParameter();

            mRecordingsInformationMap.put(returnParameter, recordingsInformation);
        } else {
            if (containerJudge == 5) {
                makeDeviceInfoList();
                Logger.d("deviceInfoList.size:" + getDeviceInfoList().size());
            }
        }
    }

    /**
     * Sends end (16) with the handle stored for that search; other methods send nothing.
     */
    private void endNotifySearchListeners(int containerJudge, RecordingsInformation recordingsInformation) {
        Logger.d("method:" + containerJudge);
        if (containerJudge == 13) {
            notifySearchListeners(recordingsInformation.getHomeNetWorkUuidForUi(), null, 16);
        } else if (containerJudge == 10
                || containerJudge == 11) {
            notifySearchListeners(recordingsInformation.getRecordingUuidForUi(), null, 16);
        }

    }

    public void stopSearchContents(Object searchHandle) {
        Logger.w("no implementation! handle:" + searchHandle);
    }

    /**
     * Request UUID to request info; both response callbacks read it to find the request method,
     * udn and container.
     */
    private HashMap<String, RecordingsInformation> mRecordingsInformationMap = new HashMap<>();


    /**
     * Runs the channel and cache build on the pool.
     */
    @SuppressWarnings("unused")
    public void startMake() {
        Logger.d();
        mPool.execute(this::startMakeChannelAndCache);
    }

    /**
     * Queries the search capabilities of servers that are not set-top boxes, then rebuilds the
     * channel table (method 5) from the set-top boxes.
     */
    public void startMakeChannelAndCache() {
        Logger.d();
        startRequestSearchCapabilities();
        startRequestStbDmsContentsInformation(5, "", "", 0, 0);
    }

    /**
     * Records a fresh request info (method, container, udn) under a new UUID and passes it on; in
     * this class it is called for methods 4, 5 and 6.
     */
    private ReturnInformation startRequestStbDmsContentsInformation(int request, String udn, String containerId, int pageIndex, int startIndex) {
        Logger.d("method:" + request);
        String returnParameter;
        RecordingsInformation recordingsInformation = new RecordingsInformation();

        recordingsInformation.setRequestMethod(request);
        recordingsInformation.setContainerId(containerId);
        recordingsInformation.setUdn(udn);

        returnParameter = UUID.randomUUID().toString();
        mRecordingsInformationMap.put(returnParameter, recordingsInformation);

        return requestStbDmsContents(request, udn, null, recordingsInformation, returnParameter, pageIndex, startIndex);
    }


    @Override
    public void create() {
    }

    @Override
    public void start() {
    }

    @Override
    public void restart() {
    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
    }

    /**
     * Moving state is updated on the caller's thread; the rest runs on the pool. Join and leave
     * update the device list and notify discovery listeners. The prepared broadcast finishes
     * start-up now, or is held for onServiceConnected. A buffer size of 0 or more is saved.
     */
    @Override
    public void onBroadcast(int ioRequestCode, Intent intent) {
        String action = null;

        if (intent != null) {
            action = intent.getAction();
        }
        if (mDemoMode || action == null) {
            return;
        }

        Logger.d(action);

        // Runs before the pool hand-off, so isDubbing reflects this broadcast as soon as
        // onBroadcast returns.
        updateMovingState(action, intent != null ? intent.getExtras() : null);

        final String actionName = action;
        mPool.execute(() -> {
            if (actionName.equals(sDiscoveryJoinActionName)) {
                Logger.d(actionName);

                getIntentDeviceJoin(intent);
            } else if (actionName.equals(sDiscoveryLeaveActionName)) {
                Logger.d(actionName);

                getIntentDeviceLeft(intent);
            } else if (actionName.equals(sAllowPreparedName)) {
                Logger.d(actionName);

                if (mControlPoint != null) {
                    onReceiveControlPointPrepared();
                } else {
                    mReceivedCpPrepared = true;
                }
            } else if (actionName.equals(sPlayerBufferSizeChangeActionName)) {
                final int newBufferSize = intent.getIntExtra("newBufferingSize", -1);
                if (0 <= newBufferSize) {
                    setDefaultStartReceiveSize(newBufferSize);
                }
            }
        });
    }

    /**
     * Compares against the move action names; each getter caches its name on first use.
     */
    private void updateMovingState(final String action, final Bundle bundle) {
        synchronized (this) {
            if (action.equals(getMoveInitActionName(mContext))) {
                // A move-init broadcast sent on cancel carries MOVE_INIT_ON_CANCEL and does not start moving.
                if (bundle == null || !bundle.containsKey(MOVE_INIT_ON_CANCEL)) {
                    mUploadContentMovingState = true;
                }
            } else if (action.equals(getMoveCancelActionName(mContext))
                    || action.equals(getMoveCompleteActionName(mContext))) {
                mUploadContentMovingState = false;
            }
        }
    }

    /**
     * Marks the control point working. After a reboot it restarts the local server if its service
     * had dropped, telling DMS reboot listeners before and after; then it polls for a set-top box
     * and informs the reboot requester. The polling comes before that callback, so the callback
     * can arrive minutes later.
     */
    private void onReceiveControlPointPrepared() {
        Logger.d("ControlPoint start.");

        if (getCurrentStatus() == DmcStatus.DMC_REBOOTING) {
            setCurrentStatus(DmcStatus.DMC_WORKING);

            if (mShouldDmsAutoStart) {
                mShouldDmsAutoStart = false;

                if (mDmsRebootEventListener != null) {
                    mDmsRebootEventListener.onRebootStarted();
                }
                startLocalStrs((result, status) -> {
                    Logger.d("result:" + result + " status:" + status);
                    if (mDmsRebootEventListener != null) {
                        mDmsRebootEventListener.onRebootCompleted(isLocalStrsStarted());
                    }
                });
            }
            // Blocks the current thread for up to about five minutes.
            startPoolingStvbDms();

            if (mCommonDmcRebootListener != null) {
                mCommonDmcRebootListener.onCommonDmcRebootFinished();
            }
        } else {
            setCurrentStatus(DmcStatus.DMC_WORKING);
            startPoolingStvbDms();
        }
    }

    /**
     * Sends an SSDP search each minute until a set-top box is listed or five searches have gone
     * out.
     */
    private void startPoolingStvbDms() {
        Logger.d();
        boolean foundStb = checkDmsListContainSTB();
        final int poolingTimeoutInMinute = 5;
        int pooling = 0;
        while (!foundStb && (pooling < poolingTimeoutInMinute)) {
            ssdpSearch();
            try {
                Thread.sleep(TimeUnit.MINUTES.toMillis(1));
            } catch (InterruptedException ignore) {
                // ignore
            }
            foundStb = checkDmsListContainSTB();
            pooling++;
        }
    }

    /**
     * True as soon as any listed server's model name marks a set-top box.
     */
    public boolean checkDmsListContainSTB() {
        boolean foundStb = false;
        final List<String> dms = getDmsUdnList();
        if (dms != null) {
            for (String s : dms) {
                if (isSTVB(s)) {
                    foundStb = true;
                    break;
                }
            }
        }
        return foundStb;
    }

    /**
     * Adds a newly seen DMS to the device list, then acts by kind. A set-top box starts a method-6
     * channel fetch, or is queued if one is running. Another DMS with a search action is asked for
     * its capabilities. A DMR is only logged. Every discovery listener is told either way.
     */
    private synchronized void getIntentDeviceJoin(Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle == null) {
            Logger.e("Invalid Intent.");
            return;
        }
        String udn = bundle.getString(STRING_UDN);
        String deviceType = bundle.getString(STRING_DEVICE_TYPE);
        String deviceDescription = bundle.getString(STRING_DEVICE_DESCRIPTION);
        String friendlyName = bundle.getString(STRING_FRIENDLY_NAME);
        String iconUrl = bundle.getString(STRING_ICON_URL);
        boolean isSmartBox = bundle.getBoolean(STRING_IS_SMART_BOX);

        Logger.d("udn:" + udn
                + " friendlyName:" + friendlyName
                + " deviceType:" + deviceType);

        DlnaDeviceInformationInterface dlnaDeviceInformationInterface =
                new DlnaDeviceInformation(udn, deviceType, friendlyName);

        makeDeviceInfoList();
        DlnaDeviceInformationListInterface deviceInfoList = getDeviceInfoList();
        boolean newUdn = true;

        for (int i = 0; i < deviceInfoList.size(); i++) {
            if (deviceInfoList.get(i).getUdn().equals(udn)) {
                Logger.d("already added:" + dlnaDeviceInformationInterface.getFriendlyName());
                newUdn = false;
                break;
            }
        }

        // A null device type is never treated as a DMS, so only the listeners hear about it.
        boolean discoveredDMS = deviceType != null && deviceType.equals(DEVICE_TYPE_DMS);

        if (newUdn && discoveredDMS) {
            deviceInfoList.add(dlnaDeviceInformationInterface);
            setDeviceInfoList(deviceInfoList);
        }

        if (discoveredDMS && isSmartBox && mControlPoint != null) {

            LinkedList<String> stbDmsList = getSearchStbDmsList(6);
            // Sent directly only when nothing is queued and the worker is idle; otherwise the box
            // waits in the to-do list.
            if (stbDmsList.size() == 0 && !mThread.mIsProcessing) {
                Logger.d("searchStbDmsList is empty.");
                startRequestStbDmsContentsInformation(
                        6, udn, "", 0, 0);
            } else {
                stbDmsList.add(udn);
            }

        } else if (discoveredDMS && !isSmartBox) {
            try {
                // mControlPoint can be null during a rebind, so a local copy is checked first.
                ControlPoint controlPoint = mControlPoint;
                boolean hasSearchAction = controlPoint != null && controlPoint.hasSearchAction(udn);
                if (hasSearchAction) {
                    requestGetSearchCapabilities(udn);
                }
            } catch (RemoteException ignore) {
                // Search 取れなくても放置
            }
        } else if (deviceType != null && deviceType.equals(DEVICE_TYPE_DMR)) {
            Logger.d("DMR joined.");

            if (udn != null && udn.equals(getLocalPlayerName(mContext))) {
                Logger.d("Playback Player Joined. " + udn);
            }
        }

        // Runs under this manager's monitor, so listener callbacks hold it too.
        for (String key : mRequestDiscoveryDeviceResponseListenerMap.keySet()) {
            RequestDiscoveryDeviceResponseListenerInterface listener =
                    mRequestDiscoveryDeviceResponseListenerMap.get(key);
            Logger.d("onBroadcast ACTION_DISCOVER_JOIN key:" + key);
            listener.onRequestDiscoveryJoinResponse(udn, deviceType, deviceDescription, friendlyName,
                    iconUrl, convertSmartBox(isSmartBox));

        }
    }

    private ProgramManagerResult.CODE convertSmartBox(boolean isSmartBox) {
        return isSmartBox ? ProgramManagerResult.CODE.STB : ProgramManagerResult.CODE.NOT_STB;
    }

    /**
     * Removes the server from the device list, drops its cached pages for a DMS, then notifies
     * listeners with the UDN, which is null when the intent had no extras.
     */
    private synchronized void getIntentDeviceLeft(Intent intent) {
        Bundle bundle = null;
        String udn = null;

        if (intent != null) {
            bundle = intent.getExtras();
        }

        if (bundle != null) {
            udn = bundle.getString(STRING_UDN);
        }

        makeDeviceInfoList();
        DlnaDeviceInformationListInterface deviceInfoList = getDeviceInfoList();
        for (int i = 0; i < deviceInfoList.size(); i++) {
            if (deviceInfoList.get(i).getUdn().equals(udn)) {
                if (deviceInfoList.get(i).getDeviceType().equals(DEVICE_TYPE_DMS)) {
                    deleteDbDlnaRecordings(udn);
                }
                deviceInfoList.remove(i);
            }
        }

        for (String key : mRequestDiscoveryDeviceResponseListenerMap.keySet()) {
            RequestDiscoveryDeviceResponseListenerInterface listener =
                    mRequestDiscoveryDeviceResponseListenerMap.get(key);
            Logger.d("onBroadcast  ACTION_DISCOVERY_LEAVE key:" + key);
            listener.onRequestDiscoveryLeaveResponse(udn);

        }
    }

    /**
     * Control point state shared by every instance: working after prepared, rebooting during
     * commonDmcRebootRequest, stopped after a disconnect, a RemoteException or destroy; null
     * before the first change.
     */
    private static DmcStatus mCurrentStatus;

    private static DmcStatus getCurrentStatus() {
        return mCurrentStatus;
    }

    private static void setCurrentStatus(DmcStatus currentStatus) {
        mCurrentStatus = currentStatus;
    }

    /**
     * Response for requests sent with this manager as listener. On the pool it looks up the info
     * by request UUID, or uses a blank one. A null list becomes an empty complete list; for a
     * cache fill that empty page 0 is also reported and stored. Routing follows in
     * requestContentsResponseThread.
     */
    @Override
    public void onRequestContentsResponse(final String containerId, final DlnaRecordingsInterface list,
                                          final int totalMaches, final int pageIndex,
                                          final String requestBy) {
        Logger.d("containerId:" + containerId + " returnParameter:" + requestBy);
        mPool.execute(() -> {
            RecordingsInformation recordingsInformationCompare = new RecordingsInformation();
            RecordingsInformation targetInformation = recordingsInformationCompare;
            if (mRecordingsInformationMap.containsKey(requestBy)) {
                targetInformation = mRecordingsInformationMap.get(requestBy);
            }
            int containerJudge = targetInformation.getRequestMethod();
            DlnaRecordingsInterface sendList = list;
            if (list == null) {
                String udn = targetInformation.getUdn();
                sendList = new DlnaRecordings(new DlnaDeviceInformation(udn, "dms", getFriendlyName(udn)));
                sendList.setCompleteFlag(true);
                if (containerJudge == 4
                        && targetInformation.getContainerId() != null) {
                    if (mContentsCacheListener != null) {
                        mContentsCacheListener.onContentsCacheListenerInterface(containerId, 0, 0, sendList);
                        saveDbDlnaRecordings(udn, targetInformation.getContainerId(), 0, sendList);
                    }
                }
            }
            requestContentsResponseThread(containerId, containerJudge, sendList, pageIndex, targetInformation, requestBy);
        });
    }

    /**
     * Same as onRequestContentsResponse for set-top-box lists; an empty fill is reported and
     * stored under the given page with totalMaches.
     */
    @Override
    public void onRequestStbContentsResponse(final String containerId, final DlnaRecordingsInterface list,
                                             final int totalMaches, final int pageIndex,
                                             final String requestBy) {
        mPool.execute(() -> {
            RecordingsInformation recordingsInformationCompare = new RecordingsInformation();
            RecordingsInformation targetInformation = recordingsInformationCompare;
            if (mRecordingsInformationMap.containsKey(requestBy)) {
                targetInformation = mRecordingsInformationMap.get(requestBy);
            }
            int containerJudge = targetInformation.getRequestMethod();
            DlnaRecordingsInterface sendList = list;
            if (list == null) {
                String udn = targetInformation.getUdn();
                sendList = new DlnaRecordings(new DlnaDeviceInformation(udn, "dms", getFriendlyName(udn)));
                sendList.setCompleteFlag(true);
                if (containerJudge == 4
                        && targetInformation.getContainerId() != null) {
                    if (mContentsCacheListener != null) {
                        mContentsCacheListener.onStbContentsCacheListenerInterface(containerId, pageIndex, totalMaches, sendList);
                        saveDbDlnaRecordings(udn, targetInformation.getContainerId(), pageIndex, sendList);
                    }
                }
            }
            requestContentsResponseThread(containerId, containerJudge, sendList, pageIndex, targetInformation, requestBy);
        });
    }

    private ContentsCacheListener mContentsCacheListener = null;

    /**
     * Restarts both bindings. Ignored in demo mode, in the emulator, and while a reboot is
     * running. The local server is stopped and a held prepared flag cleared first.
     * onReceiveControlPointPrepared completes the reboot and calls the listener.
     */
    public void commonDmcRebootRequest(CommonDmcRebootListener commonDmcRebootListener) {
        if (mDemoMode) {
            return;
        }

        if (ProgramManager.isInEmulator()) {
            return;
        }

        if (DmcStatus.DMC_REBOOTING == getCurrentStatus()) {
            return;
        }
        setCurrentStatus(DmcStatus.DMC_REBOOTING);
        mCommonDmcRebootListener = commonDmcRebootListener;
        mReceivedCpPrepared = false;
        stopServerIfStarted();
        unbindServices();
        Logger.d("reboot ControlPoint");
        bindServices();
    }

    private CommonDmcRebootListener mCommonDmcRebootListener;

    public void cancelCommonDmcRebootRequest() {
        mCommonDmcRebootListener = null;
    }

    public void registerDmsRebootEventListener(DmsRebootEventListener dmsRebootEventListener) {
        mDmsRebootEventListener = dmsRebootEventListener;
    }

    public void removeDmsRebootEventListener() {
        mDmsRebootEventListener = null;
    }

    /**
     * Registers for broadcasts and starts with an empty device list. Outside demo mode and the
     * emulator it builds the binder wrappers, starts the worker, clears all caches, then binds.
     * The worker is started first, so refreshRecordingListAll also resets it.
     */
    private void dlnaInitialize() {
        Logger.d();
        try {
            ReceiverManager.getInstance().registerBroadcastListener(this);
        } catch (StbRemoteException ignore) {
            // nop
        }
        setDeviceInfoList(new DlnaDeviceInformationList());
        if (!mDemoMode && !ProgramManager.isInEmulator()) {
            mDestroyObjectResponseListenerWrapperInstance = new DestroyObjectResponseListenerWrapper(this);
            mGetSearchCapabilitiesResponseListenerWrapperInstance = new GetSearchCapabilitiesResponseListenerWrapper(this);
            mMoveResponseListenerWrapperInstance = new MoveResponseListenerWrapper(this);
            mSearchCapabilityRequests = new SparseArray<>();
            startThread();
            refreshRecordingListAll();
            bindServices();
            return;
        }
        Logger.d("in demo mode.");
        mStubRecordingList = DlnaManagerStubRecordingList.getInstance();
    }

    /**
     * Results arrive in mCPConn and mDMSConn; the prepared broadcast then completes start-up.
     */
    private void bindServices() {
        Logger.d();
        mContext.bindService(new Intent(mContext, ControlPointServiceImpl.class), mCPConn, Context.BIND_AUTO_CREATE);
        mContext.bindService(new Intent(mContext, DigitalMediaServerServiceImpl.class), mDMSConn, Context.BIND_AUTO_CREATE);
    }

    private void unbindServices() {
        Logger.d();
        if (mCPConn != null) {
            mContext.unbindService(mCPConn);
        }
        if (mDMSConn != null) {
            mContext.unbindService(mDMSConn);
        }
    }

    /**
     * Must run once before the manager is used, since it both sets the mode and initialises.
     */
    public void notifyStartMode(boolean demoMode) {
        Logger.d();
        mDemoMode = demoMode;
        dlnaInitialize();
    }

    public void ssdpSearch() {
        Logger.d();
        if (mControlPoint != null) {
            try {
                mControlPoint.ssdpSearch();
            } catch (RemoteException e) {
                setCurrentStatus(DmcStatus.DMC_STOPPED);
                Logger.d("ignore RemoteException from ControlPoint:" + e.getMessage());
            }
        } else {
            Logger.d("ControlPointInstance is null.");
        }
    }

    /**
     * Resets the worker for one server, clears its in-memory results and drops that server's
     * cached pages and counts. Needs a running worker.
     */
    public void refreshRecordingList(String udn) {
        Logger.d(udn);
        mThread.preRefresh(udn);
        mThread.mOnMemorySaveData.clear();
        deleteDbDlnaRecordings(udn);
        deleteDbTotalMatches(udn);
    }

    /**
     * Resets the worker for its last server, wipes all cached pages and counts, and forgets
     * pending deletions so those items show again if still present.
     */
    public void refreshRecordingListAll() {
        String lastUdn = "";
        Logger.d(lastUdn);
        if (mThread != null) {
            mThread.preRefresh(mThread.getLastDbUdn());
            mThread.mOnMemorySaveData.clear();
        }
        deleteDbDlnaRecordingsAll();
        deleteDbTotalMatchesAll();

        synchronized (mDeleteObjectIdList) {
            mDeleteObjectIdList.clear();
        }
    }

    /**
     * False when unbound or when the call throws.
     */
    public boolean isLocalStrsStarted() {
        boolean result = false;
        if (mDMS != null) {
            try {
                result = mDMS.isLocalStrsStarted();
            } catch (RemoteException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * On the pool, result tells whether the question reached the server and the second value is
     * its answer; nothing is sent in demo mode, in the emulator or for a null listener.
     */
    public void isLocalStrsStarted(SelfDmsStatusListener selfDmsStatusListener) {
        Logger.d();
        if (mDemoMode) {
            return;
        }

        if (ProgramManager.isInEmulator()) {
            return;
        }

        if (selfDmsStatusListener == null) {
            return;
        }
        mPool.execute(() -> {
            boolean result = false;
            boolean isLocalStrsStarted = false;
            if (mDMS != null) {
                try {
                    isLocalStrsStarted = mDMS.isLocalStrsStarted();
                    result = true;
                    Logger.d("isLocalStrsStarted:" + isLocalStrsStarted);
                } catch (RemoteException e) {
                    //nop
                }
            } else {
                Logger.w("DigitalMediaServer is null.");
            }

            Logger.d("result:" + result + " status:" + isLocalStrsStarted);
            selfDmsStatusListener.onNotifySelfDmsStatus(result, isLocalStrsStarted);
        });
    }

    private static void takeNap() {
        try {
            Thread.sleep(TimeUnit.SECONDS.toMillis(1));
        } catch (InterruptedException e) {
            // ignore
        }
    }

    /**
     * After a one-second pause, starts the built-in server if the control point is prepared. The
     * listener gets status 3 when the server started, 6 or 7 copied from the server state after a
     * failed start, and 4 otherwise. result is true when a start was attempted.
     */
    public void startLocalStrs(SelfDmsStartStopListener selfDmsStartListener) {
        mPool.execute(() -> {
            Logger.d("short sleep");
            takeNap();

            boolean result = false;
            int status = 4;
            ControlPoint controlPoint = mControlPoint;
            if (controlPoint != null && mDMS != null) {
                try {
                    if (controlPoint.isPrepared()) {
                        boolean startStrs = mDMS.startLocalStrs();
                        Logger.d("DMS#startLocalStrs:" + startStrs);
                        if (startStrs) {
                            status = 3;
                            // A fresh start clears whichever access list conflicts with the
                            // default flag.
                            resetAccessPermissionListIfNeeded();

                            Logger.d("getSelfDmsUdn:" + getSelfDmsUdn());
                        } else {
                            takeNap();

                            // Read after a second's pause; only states 6 and 7 are passed on, and
                            // any other state leaves status at 4.
                            int dmsState = mDMS.getState();
                            switch (dmsState) {
                                case 6:
                                    status = 6;
                                    break;
                                case 7:
                                    status = 7;
                                    Logger.d("getState:DMS_STATE_UPNP_PORT_IN_USE");
                                    break;
                            }
                        }
                        result = true;
                    } else {
                        Logger.w("ControlPoint is not prepared.");
                        result = false;
                        status = 4;
                    }
                } catch (RemoteException e) {
                    //nop
                }
            } else {
                Logger.e("Unbound.");
                result = false;
            }

            Logger.d("result:" + result + " status:" + status);
            if (selfDmsStartListener != null) {
                selfDmsStartListener.onSelfDmsStartStopCompleted(result, status);
            }
        });
    }

    public void stopServerIfStarted() {
        try {
            if (mDMS != null && mDMS.isLocalStrsStarted()) {
                mDMS.stopLocalStrs();
            }
        } catch (RemoteException ignore) {
            //nop
        }
    }

    /**
     * Labels used only in log output.
     */
    private static final String ACCESS_PERMISSION_SUCH_LIST_IS_EMPTY = "removeAllAccessPermission";
    private static final String ACCESS_DENIED_LIST = "AccessPermissionDeniedList";
    private static final String ACCESS_ALLOWED_LIST = "AccessPermissionAllowedList";

    /**
     * When getDefaultAccessPermission is true, a non-empty denied list is cleared; when false, a
     * non-empty allowed list is cleared. Both cases use removeAllAccessPermission.
     */
    @SuppressWarnings("ConstantConditions")
    private void resetAccessPermissionListIfNeeded() {
        try {
            boolean unLimited = mDMS.getDefaultAccessPermission();
            if (unLimited) {
                List<String> list = mDMS.getAccessPermissionDeniedList();
                if (list != null && !list.isEmpty()) {
                    Log.i(TAG, "remove " + ACCESS_DENIED_LIST + ".");
                    mDMS.removeAllAccessPermission();
                }
            } else {
                List<String> list = mDMS.getAccessPermissionAllowedList();
                if (list != null && !list.isEmpty()) {
                    Log.i(TAG, "remove " + ACCESS_ALLOWED_LIST + ".");
                    mDMS.removeAllAccessPermission();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the running server's default permission flag, otherwise defaultValue.
     */
    public boolean isRestrictedAccessPermission(boolean defaultValue) {
        boolean result = defaultValue;
        if (mDMS != null) {
            try {
                if (mDMS.isLocalStrsStarted()) {
                    result = mDMS.getDefaultAccessPermission();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Only while the server runs: sets the default flag and clears every per-device entry. Setting
     * false ends a temporary permission.
     */
    public void setDefaultAccessPermission(boolean defaultAccessPermission) {
        Logger.d("start. isRestricted:" + defaultAccessPermission);
        if (mDMS != null) {
            try {
                if (mDMS.isLocalStrsStarted()) {
                    boolean result = mDMS.setDefaultAccessPermission(defaultAccessPermission);
                    Logger.d("setDefaultAccessPermission:" + result);
                    result = mDMS.removeAllAccessPermission();
                    Logger.d(ACCESS_PERMISSION_SUCH_LIST_IS_EMPTY + ":" + result);
                    if (!defaultAccessPermission) {
                        mIsTemporarilyPermitted = false;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set by setTemporaryAccessPermission; destroy sets the default back to false while it is set.
     */
    private boolean mIsTemporarilyPermitted = false;

    /**
     * Acts only when the running server's flag is false: sets it true and marks it for undoing in
     * destroy. A stopped server reads as true, so nothing happens.
     */
    public void setTemporaryAccessPermission() {
        boolean isRestricted = isRestrictedAccessPermission(true);
        if (!isRestricted) {
            setDefaultAccessPermission(true);
            mIsTemporarilyPermitted = true;
        }
    }

    /**
     * Empty string when the server is unbound or not running.
     */
    public String getLocalStrsFriendlyName() {
        String strsName = "";
        if (mDMS != null) {
            try {
                if (mDMS.isLocalStrsStarted()) {
                    strsName = mDMS.getLocalStrsFriendlyName();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return strsName;
    }

    public boolean isValidStrsFriendlyName(String strsName) {
        boolean isValid = false;
        if (mDMS != null && strsName != null) {
            try {
                if (mDMS.isLocalStrsStarted()) {
                    isValid = mDMS.isValidStrsFriendlyName(strsName);
                }
            } catch (RemoteException e) {
                Logger.e(e.getMessage());
            }
        }
        return isValid;
    }

    public boolean setLocalStrsFriendlyName(String friendyName) {
        Logger.d(friendyName);
        boolean result = false;
        if (mDMS != null) {
            try {
                if (mDMS.isLocalStrsStarted()) {
                    result = mDMS.setLocalStrsFriendlyName(friendyName);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public long getStorageForDubbingSpaceByte() {
        return LocalContentsStorageUtil.getStorageSpaceByte(mContext);
    }

    /**
     * -2 when there is no context.
     */
    public int getExternalSdCardStatus() {
        Context context = mContext;
        return context != null ? LocalContentsStorageUtil.getExternalSdCardStatus(context)
                : -2;
    }

    /**
     * Copies the recording's server, ID, class, title and encoded parental rate; null input gives
     * null.
     */
    public MoveProgramInfo createMoveProgramInfo(DlnaRecordingInterface dlnaRecordingInterface) {
        MoveProgramInfo moveProgramInfo = null;
        if (dlnaRecordingInterface != null) {
            moveProgramInfo =
                    new MoveProgramInfo(
                            dlnaRecordingInterface.getUdn(),
                            dlnaRecordingInterface.getId(),
                            dlnaRecordingInterface.getClassProperty(),
                            dlnaRecordingInterface.getTitle(),
                            dlnaRecordingInterface.getParentalRate().encode());
        }
        return moveProgramInfo;
    }

    /**
     * Hands a move to the running server with the move wrapper as listener; false when unbound,
     * stopped or on a RemoteException.
     */
    public boolean setMoveProgramInfo(MoveProgramInfo moveProgramInfo) {
        Logger.d("DMS is null:" + (mDMS == null) + " info is null:" + (moveProgramInfo == null));
        boolean result = false;
        if (mDMS != null) {
            try {
                if (mDMS.isLocalStrsStarted()) {
                    result = mDMS.setMoveProgramInfo(moveProgramInfo, mMoveResponseListenerWrapperInstance);
                }
            } catch (RemoteException e) {
                Logger.w("ignore RemoteException from ControlPoint:" + e.getMessage());
            }
        }
        return result;
    }

    public void unsetMoveProgramInfo() {
        Logger.d("DMS is null:" + (mDMS == null));
        if (mDMS != null) {
            try {
                if (mDMS.isLocalStrsStarted()) {
                    mDMS.unsetMoveProgramInfo();
                }
            } catch (RemoteException e) {
                Logger.w("ignore RemoteException from ControlPoint:" + e.getMessage());
            }
        }
    }

    public void cancelMove(MoveProgramInfo moveProgramInfo) {
        Logger.d("DMS is null:" + (mDMS == null) + " info is null:" + (moveProgramInfo == null));
        if (mDMS != null && moveProgramInfo != null) {
            try {
                if (mDMS.isLocalStrsStarted()) {
                    mDMS.cancelMove(moveProgramInfo);
                }
            } catch (RemoteException e) {
                setCurrentStatus(DmcStatus.DMC_STOPPED);
                Logger.w("ignore RemoteException from ControlPoint:" + e.getMessage());
            }
        }
    }

    public long getMovedByte(MoveProgramInfo moveProgramInfo) {
        long result = 0L;
        if (mDMS != null && moveProgramInfo != null) {
            try {
                if (mDMS.isLocalStrsStarted()) {
                    result = mDMS.getMovedByte(moveProgramInfo);
                }
            } catch (RemoteException e) {
                setCurrentStatus(DmcStatus.DMC_STOPPED);
                Logger.w("ignore RemoteException from ControlPoint:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Binder stub relaying move start, completion and error codes to the manager, which passes
     * them to the dubbing listeners.
     */
    static class MoveResponseListenerWrapper extends MoveResponseListener.Stub {
        private final DlnaManager mListener;

        MoveResponseListenerWrapper(DlnaManager listener) {
            mListener = listener;
        }

        @Override
        public void onComplete(MoveProgramInfo moveProgramInfo) throws RemoteException {
            Logger.d();
            printMoveProgramInfo(moveProgramInfo);

            mListener.notifyDubbingMoveResponse(true, 0, moveProgramInfo);
        }

        @Override
        public void onError(MoveProgramInfo moveProgramInfo, int result) throws RemoteException {
            Logger.d("code:" + result);
            printMoveProgramInfo(moveProgramInfo);
            mListener.notifyDubbingMoveResponse(false, result, moveProgramInfo);
        }

        @Override
        public void onStart(String pn) throws RemoteException {
            Logger.d("pn:" + pn);
            mListener.notifyDubbingMoveStart(pn);
        }

        private static void printMoveProgramInfo(MoveProgramInfo moveProgramInfo) {
        }
    }

    private MoveResponseListenerWrapper mMoveResponseListenerWrapperInstance;

    /**
     * Ignores null and listeners already registered.
     */
    public synchronized void registerDubbingMoveResponseListener(DubbingMoveResponseListener listener) {

        if (listener == null) {
            return;
        }
        if (mDubbingMoveResponseListener.indexOf(listener) < 0) {
            mDubbingMoveResponseListener.add(listener);
        }

    }

    public synchronized void removeDubbingMoveResponseListener(DubbingMoveResponseListener listener) {

        if (listener == null) {
            return;
        }
        int index = mDubbingMoveResponseListener.indexOf(listener);
        if (index >= 0) {
            mDubbingMoveResponseListener.remove(index);
        }
    }

    /**
     * On the pool. With no listener registered, the manager cleans up itself: it unsets the move
     * info and, on failure, broadcasts a move-init marked as sent on cancel, which leaves the
     * moving state unchanged.
     */
    void notifyDubbingMoveResponse(final boolean result, final int errorCode, final MoveProgramInfo moveProgramInfo) {
        Logger.d("result:" + result + " code:" + errorCode);
        mPool.execute(() -> {
            boolean nop = true;
            for (DubbingMoveResponseListener listener : mDubbingMoveResponseListener) {
                nop = false;
                listener.onNotifyDubbingMoveResponse(result, errorCode,
                        moveProgramInfo.getUdn(), moveProgramInfo.getObjectId(), moveProgramInfo.getUpnpClass(),
                        moveProgramInfo.getTitle(), moveProgramInfo.getParentalRate()
                );
            }
            if (nop) {
                unsetMoveProgramInfo();
                if (!result) {
                    sendPrepareMoveInit();
                }
            }
            Logger.d("end.");
        });
    }

    /**
     * Passes the start notice to every dubbing listener on the pool.
     */
    void notifyDubbingMoveStart(final String pn) {
        Logger.d("pn:" + pn);
        mPool.execute(() -> {
            for (DubbingMoveResponseListener listener : mDubbingMoveResponseListener) {
                listener.onNotifyDubbingMoveStart(pn);
            }
        });
    }

    /**
     * Sent through the main activity; its action is one updateMovingState treats as the end of a
     * move.
     */
    public void sendPrepareMoveCancel() {
        String action = null;
        action = DigitalMediaServerService.getPrepareMoveCancelActionName(mContext);
        Logger.d(action);

        Intent intent = new Intent(action);

        MainActivity.getMainActivity().sendBroadcast(intent);
    }

    /**
     * Sent through the main activity with MOVE_INIT_ON_CANCEL set.
     */
    public void sendPrepareMoveInit() {
        String action = null;
        action = DigitalMediaServerService.getPrepareMoveInitActionName(mContext);
        Logger.d(action);

        Intent intent = new Intent(action);
        // Marks this move-init as sent on cancel
        intent.putExtra(MOVE_INIT_ON_CANCEL, true);

        MainActivity.getMainActivity().sendBroadcast(intent);
    }

    /**
     * True only while a move is marked in progress and the local server is running.
     */
    public boolean isDubbing() {
        boolean movingState;
        synchronized (this) {
            movingState = mUploadContentMovingState;
        }
        return movingState && isLocalStrsStarted();
    }

    /**
     * This and the methods below read and write player and listing preferences through the SDK's
     * PreferenceHelper with this context.
     */
    public int getDefaultComparatorType() {
        return PreferenceHelper.getDefaultComparatorType(mContext);
    }

    public void setDefaultComparatorType(int which) {
        PreferenceHelper.setDefaultComparatorType(mContext, which);
    }

    public List<Pair<String /*title*/, Integer /*ComparatorType*/>> getDefaultComparatorTypeEntries() {
        return PreferenceHelper.getDefaultComparatorTypeEntries(mContext);
    }

    public int getDefaultStartReceiveSize() {
        return PreferenceHelper.getDefaultStartReceiveSize(mContext);
    }

    public void setDefaultStartReceiveSize(int startReceiveSize) {
        PreferenceHelper.setDefaultStartReceiveSize(mContext, startReceiveSize);
    }

    public List<Pair<String /*title*/, Integer /*bufferSize*/>> getBufferingSizeEntries() {
        return PreferenceHelper.getBufferingSizeEntries(mContext);
    }

    public int getPlayerSkipBackwardUnitInSecond() {
        return PreferenceHelper.getPlayerSkipBackwardUnitInSecond(mContext);
    }

    public int getPlayerSkipForwardUnitInSecond() {
        return PreferenceHelper.getPlayerSkipForwardUnitInSecond(mContext);
    }


    public void setPlayerSkipBackwardUnitInSecond(int seconds) {
        PreferenceHelper.setPlayerSkipBackwardUnitInSecond(mContext, seconds);
    }

    public void setPlayerSkipForwardUnitInSecond(int seconds) {
        PreferenceHelper.setPlayerSkipForwardUnitInSecond(mContext, seconds);
    }

    public List<Integer> getSkipUnitList() {
        return PreferenceHelper.getSkipUnitList(mContext);
    }

    public List<String> getLocalContentsStorageList() {
        return PreferenceHelper.getPreferredLocalContentsStorageList(mContext);
    }

    public void setLocalContentsStorageList(int which) {
        PreferenceHelper.setPreferredLocalContentsStorageIndex(mContext, which);
    }

    public int getLocalContentsStorageIndex() {
        return PreferenceHelper.getPreferredLocalContentsStorageIndex(mContext);
    }

    @Override
    public void onRequestHddListResponse(ProgramManagerResult.CODE result, DlnaRecordingsInterface
            dlnaRecordingsList) {
        //nop
    }

    /**
     * Told when an automatic local-server restart after a reboot begins, and whether the server is
     * running when it ends.
     */
    public interface DmsRebootEventListener {
        void onRebootStarted();

        void onRebootCompleted(boolean success);
    }

    /**
     * Starts the worker on first use, and fails when the worker is no longer alive. The message is
     * offered without blocking.
     */
    ProgramManagerResult.CODE addQueue(DlnaManagerQueueMessage message) {
        if (mThread == null) {
            startThread();
        }

        if (!mThread.isAlive()) {
            return CODE.FAILED;
        }

        mQueue.offer(message);
        return CODE.SUCCESS;
    }

    private void startThread() {
        mThread = new DlnaManagerGetContentThread(mQueue, this);
        mThread.start();
    }

    /**
     * Key is the DLNA prefix + udn + container + page, so page 2 of "v" on server U uses prefix +
     * "Uv2". Returns null when the key is absent, holds another type, or the DB fails.
     */
    DlnaRecordingsInterface roadDbDlnaRecordings(String udn, String containerId, int pageIndex) {
        Logger.d("udn:" + udn + "/" + containerId + "/" + pageIndex);
        if (StringUtils.isEmpty(containerId)) containerId = DLNA_STB_ROOT_CONTAINER_ID;
        // The empty-container fallback keeps these keys in line with getCache, which uses the root
        // for an empty ID.
        String key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.DLNA) + udn + containerId + pageIndex;
        Logger.d("cid:" + containerId + " dbKey:" + key);
        DlnaRecordingsInterface dlnaRecordings = null;
        try {
            Object o = getObjectDataDBAccess().getSetting(key);
            if (o instanceof DlnaRecordings) {
                dlnaRecordings = (DlnaRecordings) o;
            }
        } catch (StbRemoteException | IllegalStateException e) {
            e.printStackTrace();
        }
        Logger.d("dlnaRecordings.size:" + (dlnaRecordings == null ? 0 : dlnaRecordings.size()));
        return dlnaRecordings;
    }

    /**
     * The store builds the key from the same four parts that roadDbDlnaRecordings reads.
     */
    void saveDbDlnaRecordings(String udn, String containerId, int pageIndex, DlnaRecordingsInterface
            dlnaRecordings) {
        try {
            getObjectDataDBAccess().setSetting(udn, containerId, pageIndex, dlnaRecordings);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the DLNA prefix plus the given string; callers pass a UDN or a UDN plus container to
     * pick the scope.
     */
    void deleteDbDlnaRecordings(String udn) {
        Logger.d(udn);
        String key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.DLNA) + udn;
        try {
            getObjectDataDBAccess().deleteSetting(key);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    private void deleteDbDlnaRecordingsAll() {
        String key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.DLNA);
        try {
            getObjectDataDBAccess().deleteSetting(key);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method and the two below store the per-container total, the last saved index and the
     * valid-data count that getCache uses to judge completeness.
     */
    void saveDbTotalMatches(String udn, String containerId, int totalMatches) {
        Logger.d("udn:" + udn + " containerId:" + containerId + " totalMatches:" + totalMatches);
        try {
            ObjectDataTotalMatches.getInstance(mContext).setTotalMatches(udn, containerId, totalMatches);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    void saveDbIndexInContainer(String udn, String containerId, int indexInContainer) {
        Logger.d("udn:" + udn + " containerId:" + containerId + " index:" + indexInContainer);
        try {
            ObjectDataTotalMatches.getInstance(mContext).setIndexInContainer(udn, containerId, indexInContainer);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    void saveDbValidDataNumber(String udn, String containerId, int validDataNumber) {
        Logger.d("udn:" + udn + " containerId:" + containerId + " number:" + validDataNumber);
        try {
            ObjectDataTotalMatches.getInstance(mContext).setValidDataNumber(udn, containerId, validDataNumber);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up by udn + container; 0 on a DB error.
     */
    private int getDbTotalMatches(String udn, String containerId) {
        Logger.d("udn:" + udn + " containerId:" + containerId);
        String cid = udn + containerId;
        int ret = 0;
        try {
            ret = ObjectDataTotalMatches.getInstance(mContext).getTotalMatches(cid);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        Logger.d("ret:" + ret);
        return ret;
    }

    int getDbIndexInContainer(String udn, String containerId) {
        Logger.d("udn:" + udn + " containerId:" + containerId);
        String cid = udn + containerId;
        int ret = 0;
        try {
            ret = ObjectDataTotalMatches.getInstance(mContext).getIndexInContainer(cid);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        Logger.d("ret:" + ret);
        return ret;
    }

    int getDbValidDataNumber(String udn, String containerId) {
        Logger.d("udn:" + udn + " containerId:" + containerId);
        String cid = udn + containerId;
        int ret = 0;
        try {
            ret = ObjectDataTotalMatches.getInstance(mContext).getValidDataNumber(cid);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        Logger.d("ret:" + ret);
        return ret;
    }

    void deleteDbTotalMatches(String udn) {
        Logger.d("udn:" + udn);
        try {
            boolean result = ObjectDataTotalMatches.getInstance(mContext).deleteTotalMatches(udn);
            Logger.d("result:" + result);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    private void deleteDbTotalMatchesAll() {
        Logger.d();
        try {
            boolean result = ObjectDataTotalMatches.getInstance(mContext).deleteTotalMatchesAll();
            Logger.d("result:" + result);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * IDs requested for deletion and not yet reported failed; filterDeletedContent hides them.
     * Guarded by synchronizing on the list itself.
     */
    private final List<String> mDeleteObjectIdList = new ArrayList<>();

    /**
     * Synchronized with setDeviceInfoList, so readers see a whole list; the list object itself is
     * then used without the lock.
     */
    synchronized DlnaDeviceInformationListInterface getDeviceInfoList() {
        return mDeviceInfoList;
    }

    private synchronized void setDeviceInfoList(DlnaDeviceInformationListInterface deviceInfoList) {
        mDeviceInfoList = deviceInfoList;
    }

    /**
     * Checks the current device list under the lock; a null list means nothing has joined.
     */
    synchronized boolean isDmsJoined(String udn) {
        if (mDeviceInfoList == null) {
            return false;
        }
        for (DlnaDeviceInformationInterface device : mDeviceInfoList) {
            if (Objects.equals(udn, device.getUdn())) {
                return true;
            }
        }
        return false;
    }

    private List<String> getDeleteContentsFailedObjectIdList() {
        return mDeleteContentsFailedObjectIdList;
    }

    private void setDeleteContentsFailedObjectIdList(List<String> deleteContentsFailedObjectIdList) {
        mDeleteContentsFailedObjectIdList = deleteContentsFailedObjectIdList;
    }

    /**
     * IDs of the current delete batch and those that failed; a new batch replaces both.
     */
    private List<String> mDeleteContentsObjectIdList = new ArrayList<>();
    private List<String> mDeleteContentsFailedObjectIdList = new ArrayList<>();

    /**
     * Static work lists. The "search" lists hold servers still to be sent to; the "searched" lists
     * hold servers whose results are still awaited.
     */
    private static LinkedList<String> mSearchStbDmsList = new LinkedList<>();
    private static LinkedList<String> mSearchHomeNetworkDmsList = new LinkedList<>();
    private static LinkedList<String> mSearchedStbDmsList = new LinkedList<>();
    private static LinkedList<String> mSearchedHomeNetWokeDmsList = new LinkedList<>();

    /**
     * Method 13 uses the home-network pair; every other method shares the set-top-box pair.
     */
    private static LinkedList<String> getSearchStbDmsList(int containerJudge) {
        if (containerJudge == 13) {
            return mSearchHomeNetworkDmsList;
        } else {
            return mSearchStbDmsList;
        }
    }

    private static LinkedList<String> getSearchedStbDmsList(int containerJudge) {
        if (containerJudge == 13) {
            return mSearchedHomeNetWokeDmsList;
        } else {
            return mSearchedStbDmsList;
        }
    }

}
