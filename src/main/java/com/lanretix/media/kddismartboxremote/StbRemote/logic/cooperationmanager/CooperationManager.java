package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.media.kddismartboxremote.PackageBridge.KSL.KSLJava;
import com.lanretix.media.kddismartboxremote.PackageBridge.KSL.KSLLibInfo;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DeviceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RegistrationResultType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channel;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Device;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.JclInformation;
import com.lanretix.media.kddismartboxremote.StbRemote.data.LocalDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.NetworkDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ProgramDetail;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Programs;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedule;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ScheduleOption;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DefaultRecordingSettingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DubbingInfoInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager.DataManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ChannelListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ConnectDeviceTypeChangeListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationCheckPossibleToTranscodeListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStartListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationNoOperationTimerResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationOperatorIdListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationPowerStatusInfoListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationTranscodeStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DefaultRecordingSettingEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingCancelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingContentsProtectedListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingMovedByteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingStartAcceptListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingStartListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.GenreListEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.GetLocalStrsDeviceListListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.JclInformationEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.LocalDeviceListEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.NetworkDeviceListEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.PpvFeeMaxEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramBasicDetailEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.QueryRecordingListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListRemoveCancelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SchedulesRegistrationCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.BroadcastReceiveListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.GenresListResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.IntegerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.JclInfoResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.LocalDevicesResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NetworkDevicesResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NormalResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DubbingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.zennolor.avc.stbnwbu.kddistb.measurement.StartNavMethodInfo;
import com.zennolor.avc.stbnwbu.kddistb.measurement.StopNavMethodInfo;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbError;
import com.zennolor.avc.stbnwbu.nxstb.StbException;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.config.JclInfo;
import com.zennolor.avc.stbnwbu.nxstb.config.SystemConfig;
import com.zennolor.avc.stbnwbu.nxstb.media.BindManager;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaError;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RecordingRemoteDiscInfo;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RemoteDiscInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

public class CooperationManager extends CooperationManagerConstantData implements
        CooperationManagerResultListener, ManagerInterface, BroadcastReceiveListener {
    /**
     * Class name of the companion service component. Together with PACKAGE_PATH it forms the
     * explicit component that the service Intents in this class target, so those actions reach
     * only that service. getCooperationAppClassPath also returns it.
     */
    private static final String CLASS_PATH = "com.lanretix.media.gp.cooperation.mobile.CoreService";
    private static final String PACKAGE_PATH = "com.lanretix.media.gp.kddismartboxremote";
    /**
     * checkBindState polls mIsValid every 500 ms and stops after 10 polls. A caller therefore
     * waits at most about 5 seconds (10 × 500 ms) for prepare() to mark the bind as started.
     */
    private static final int sBindStartSrvWaitTime = 500;
    private static final int sBindStartSrvWaitTimeOutCount = 10;
    /**
     * connectToCooperationApp gives this id to both a StartNavMethodInfo and a StopNavMethodInfo
     * once the bind has succeeded.
     */
    private static final int sStartNavMethodInfoId = 33;
    /**
     * checkAndReconnect waits this long, 1.5 s, before re-sending a connect request after resume.
     * A pause() that comes within that window sets mCheckPause and stops the reconnect.
     */
    private static final int sConnectRetryWaitTime = 1500;
    /**
     * cooperationExpApiLock retries expLock every 250 ms. After the first attempt it allows 5
     * retries: six attempts and 1250 ms of sleeping in total, then it returns false.
     */
    private static final int EXP_API_LOCK_WAIT_TIME = 250;
    private static final int EXP_API_LOCK_WAIT_TIMEOUT_COUNT = 5;
    /**
     * Short aliases for the three result codes that most request methods return, either as
     * encode()d ints or inside result objects.
     */
    private static final ProgramManagerResult.CODE CODE_SUCCESS = ProgramManagerResult.CODE.SUCCESS;
    private static final ProgramManagerResult.CODE CODE_ERROR = ProgramManagerResult.CODE.STATUS_ERROR;
    private static final ProgramManagerResult.CODE PARAM_ERROR = ProgramManagerResult.CODE.PARAMETER_ERROR;
    /**
     * The only instance. getInstance(context, observable) sets it and destroy() clears it; while
     * it is null the no-argument getInstance throws.
     */
    private static CooperationManager mInstance;

    /**
     * Becomes true only when prepare() has started the bind service. checkCooperation and
     * checkBindState wait on it, connectToCooperationApp returns at once once it is set, and
     * isAlive() reports it.
     */
    private boolean mIsValid = false;
    private Context mContext = null;
    private GenreFunction mGenreFunction;
    private ChannelFunction mChannelFunction;
    private ProgramFunction mProgramFunction;
    private final RunStateObservable mObservable;
    private CooperationStatus mCooperationStatus;
    private SchedulingFunction mSchedulingFunction;
    private DeviceListFunction mDeviceListFunction;
    private RecordingFunction mRecordingFunction;
    private DubbingFunction mDubbingFunction;
    private final CooperationManagerParameterCheckFunction mParameterCheckFunction;
    private DataManager mDataManager;
    /**
     * Set to true only by the CONNECTING state in selectCooperationState. Error states, the
     * TCP-disconnect broadcast, the connect timeout and forceChangeModeToDisconnect clear it. Most
     * requests return STATUS_ERROR or FAIL_NOT_PAIRING while it is false.
     */
    private boolean mIsConnecting;
    /**
     * Flags about schedule removal, written through the package-level setters near the end of the
     * class. onSchedulesListRemove reads the two failure flags when the final removal callback
     * arrives.
     */
    private boolean mIsRemoveSchedule;
    private boolean mIsRemoveScheduleFailed;
    private boolean mIsRemoveScheduleFailedConflict;
    /**
     * Listener registries keyed by the UUID string returned to the caller. The caller cancels with
     * that string, and a completion callback uses it to find its listener. Most accesses
     * synchronize on the map itself.
     */
    private final HashMap<String, CooperationConnectStatusListener> mCooperationConnectStatusListener =
            new HashMap<>();
    private final HashMap<String, CooperationOperatorIdListener> mCooperationOperatorIdListener =
            new HashMap<>();
    private final HashMap<String, CooperationConnectStartListener> mCooperationConnectStartListener =
            new HashMap<>();
    private final HashMap<String, PpvFeeMaxEventListener> mPpvFeeMaxEventListener =
            new HashMap<>();
    private final HashMap<String, CooperationPowerStatusInfoListener> mCooperationPowerStatusInfoListener =
            new HashMap<>();
    /**
     * One lock for all four schedule-list maps below. requestScheduleList and
     * onSchedulingListComplete both take it, so choosing a map, testing whether it is empty and
     * clearing it cannot interleave.
     */
    private final Object mScheduleCompleteMonitor = new Object();
    /**
     * Pending listeners, one map per schedule-list type. A non-empty map means a query of that
     * type is in flight: new callers join it, and when it completes all of them are notified
     * together and the map is cleared.
     */
    private HashMap<String, ScheduleListCompleteListener> mAllScheduleListCompleteListener
            = new HashMap<>();
    private HashMap<String, ScheduleListCompleteListener> mDuplicationScheduleListCompleteListener
            = new HashMap<>();
    private HashMap<String, ScheduleListCompleteListener> mAllWithRepeatScheduleListCompleteListener
            = new HashMap<>();
    private HashMap<String, ScheduleListCompleteListener>
            mAllWithInstantlyScheduleListCompleteListener = new HashMap<>();
    private final HashMap<String, ProgramBasicDetailEventListener> mProgramBasicDetailEventListener =
            new HashMap<>();
    private final HashMap<String, ChannelListInfoEventListener> mBranchChannelListInfoEventListener =
            new HashMap<>();
    private final HashMap<String, ProgramListInfoEventListener> mProgramListCompleteEventListener =
            new HashMap<>();
    private final HashMap<String, SchedulesRegistrationCompleteListener> mSchedulesRegistrationCompleteListener =
            new HashMap<>();
    private final HashMap<String, ScheduleListInfoEventListener> mScheduleListRemoveEventListener =
            new HashMap<>();
    /**
     * Device-list listeners, in copy-on-write lists. getNetworkDeviceList, getLocalDeviceList,
     * their delete methods, the completion callbacks and getInformationForReservationUi guard them
     * with synchronized(this).
     */
    private final CopyOnWriteArrayList<NetworkDeviceListEventListener> mNetworkDeviceListEventListener =
            new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<LocalDeviceListEventListener> mLocalDeviceListEventListener =
            new CopyOnWriteArrayList<>();
    private final HashMap<String, DefaultRecordingSettingEventListener> mDefaultRecordingSettingEventListener =
            new HashMap<>();
    private final HashMap<String, ScheduleListRemoveCancelListener> mScheduleListRemoveCancelListener =
            new HashMap<>();
    private final HashMap<String, DubbingStartAcceptListener> mDubbingStartAcceptListener =
            new HashMap<>();
    private final HashMap<String, DubbingCancelListener> mDubbingCancelListener = new HashMap<>();
    /**
     * Single-slot dubbing-status listener. A new registration replaces the old one, and
     * onNotifyDubbingStatus clears it after notifying it once.
     */
    private DubbingStatusListener mDubbingStatusListener = null;
    /**
     * Listeners for the next dubbing start. They are notified once and then cleared; access
     * synchronizes on the list itself.
     */
    private final List<DubbingStartListener> mDubbingStartListener = new ArrayList<>();
    /**
     * Single-slot listener for moved-byte progress. onNotifyDubbingStatus and
     * cancelNotifyDubbingMovedByte clear it.
     */
    private DubbingMovedByteListener mDubbingMovedByteListener = null;
    private final HashMap<String, DubbingContentsProtectedListener> mDubbingContentsProtectedListener =
            new HashMap<>();
    private final HashMap<String, QueryRecordingListener> mQueryRecordingListener =
            new HashMap<>();
    private final HashMap<String, GetLocalStrsDeviceListListener> mGetLocalStrsDeviceListListener =
            new HashMap<>();
    private final HashMap<String, CooperationTranscodeStatusListener> mCooperationTranscodeStatusListener =
            new HashMap<>();
    private final HashMap<String, CooperationCheckPossibleToTranscodeListener> mCooperationStbFullScreenViewingListener =
            new HashMap<>();
    /**
     * pause() sets it and resume() clears it. The delayed thread in checkAndReconnect reconnects
     * only if it is still false.
     */
    private boolean mCheckPause = false;
    /**
     * True from requestCooperationConnect until the connect-status reply (broadcast kind 4) or the
     * type-1 timeout. resume() reconnects only while it is set, that is, while a connect request
     * was still unanswered.
     */
    private boolean mIsCooperating = false;
    /**
     * Response timers: type 1 for connect status, type 2 for operator id, type 3 for power status.
     * onResponseTimer acts on types 1 and 2 only while the matching field is non-null, so nulling
     * the field on a reply or on pause() stops the timeout branch from running.
     */
    private GetInformationTimeoutTimer mConnectTimer = null;
    private GetInformationTimeoutTimer mOperatorIdTimer = null;
    private GetInformationTimeoutTimer mPowerStatusTimer = null;
    /**
     * Whether the connected device reports the box device type. The constructor seeds it from the
     * persisted last device type, and receiveConnectStatus updates it on each connected reply.
     * Schedule, device, program, channel, genre and JCL requests fail while it is false.
     */
    private boolean mIsStb = true;
    /**
     * Filled from broadcast kind 5, or set to "" on the type-2 timeout. notifyOperatorId passes
     * both ids to its listeners.
     */
    private String mOperatorId;
    private String mSubOperatorId;
    /**
     * Holds only the latest JCL listener. A second request before the first completes replaces it,
     * so only the newer caller is notified. getJclInformation clears it after notifying.
     */
    private Pair<String, JclInformationEventListener> mjclInfoListener;
    /**
     * Clone of the last branch channel list received, returned by getBranchChannelList. It is null
     * until the first reply.
     */
    private ChannelsInterface mBranchChannelList = null;
    /**
     * Listeners waiting for the next no-operation-timer reply. Duplicates are skipped, and
     * notifyNoOperationTimerValue clears the list after each reply.
     */
    private List<CooperationNoOperationTimerResponseListener> mCooperationNoOperationTimerResponseListener =
            new ArrayList<>();
    /**
     * Most listener callbacks run on this pool, so a slow listener neither delays the others nor
     * holds a registry lock while it runs.
     */
    private final ExecutorService mPool = Executors.newCachedThreadPool();
    private ExpConnection2 mExpConnection;
    /**
     * Nesting depth of cooperationExpApiLock. The real expLock is taken only when the count goes
     * from 0 to 1, and expUnLock is called only when it goes from 1 back to 0.
     */
    private int mLockCount = 0;
    /**
     * Shared by every GetInformationTimeoutTimer this class creates. Its onResponseTimer(type)
     * forwards to the private onResponseTimer here.
     */
    private ResponseTimerListener mResponseTimerListenerInstance = new ResponseTimerListener(this);
    private ConnectDeviceTypeChangeListener mConnectDeviceTypeChangeListener = null;
    /**
     * Set on shutdown, TCP disconnect, the connect error states and the connect timeout; cleared
     * on CONNECTING. getPowerStatus refuses to query while it is set.
     */
    private boolean mCooperationDevicePowerOff;

    /**
     * Private; use getInstance(context, observable). Registers itself as an observer of the run
     * state and chooses mIsStb from the persisted device type. readDeviceType returns the box type
     * when nothing has been stored yet.
     */
    private CooperationManager(final Context context, final RunStateObservable observable) {
        mContext = context;
        mObservable = observable;
        mObservable.addObserver(this);
        mOperatorId = null;
        mSubOperatorId = null;
        mParameterCheckFunction = new CooperationManagerParameterCheckFunction();
        String deviceType = readDeviceType();
        Logger.d("last connected device type:" + deviceType);
        // Uses contains rather than equals, so any stored value that includes the box type string
        // counts as a box. Anything else, such as the stick type, makes mIsStb false.
        if (deviceType.contains("com.lanretix.stb.smartTVbox")) {
            mIsStb = true;
        } else {
            mIsStb = false;
        }
    }

    /**
     * Starts the box bind service while holding the Exp API lock, and sets mIsValid only when that
     * succeeds. Returns false when there is no Context, when the lock cannot be taken, or when the
     * BindManager constructor or startSrv throws. Every failure after the lock was taken unlocks
     * first, so mLockCount stays balanced.
     */
    private boolean prepare() {
        Logger.d("");
        if (mContext == null) {
            return false;
        }
        final BindManager manager;
        try {
            // The lock must be held while BindManager is built and started. Both catch paths below
            // release it.
            if (cooperationExpApiLock() == false) {
                return false;
            }
            manager = new BindManager();
        } catch (Exception | Error e) {
            Logger.e("CooperationManagerDebug", e.toString());
            cooperationExpApiUnlock();
            return false;
        }
        try {
            manager.startSrv();
            cooperationExpApiUnlock();
        } catch (StbCompetitionError | Exception e) {
            LogManager.setLogError(ErrorState.CODE.PM05003_CONSTRAINT_PEAKS,
                    "prepare : " + e.toString());
            cooperationExpApiUnlock();
            return false;
        }
        // Set only after startSrv returned, so a failed start leaves checkBindState waiting and
        // then returning false.
        mIsValid = true;
        return true;
    }

    /**
     * Never creates the instance, because creation needs a Context and an observable. Call the
     * two-argument overload first, or this throws RM06001_UNDEFINED.
     */
    public static CooperationManager getInstance() throws StbRemoteException {
        if (mInstance == null) {
            throw new StbRemoteException(ErrorState.CODE.RM06001_UNDEFINED,
                    "does not create an instance yet.");
        }
        return mInstance;
    }

    /**
     * Package-level variant for helpers in this package. It returns null instead of throwing when
     * no instance exists.
     */
    static CooperationManager getInstanceForPackage() {
        return mInstance;
    }

    /**
     * synchronized so that two concurrent first calls cannot build two instances. Later calls
     * ignore their arguments and return the existing instance.
     */
    public static synchronized CooperationManager getInstance(final Context context,
                                                              final RunStateObservable observable) {
        if (mInstance == null) {
            mInstance = new CooperationManager(context, observable);
        }
        return mInstance;
    }

    /**
     * restart and start only log; connecting happens through requestCooperationConnect.
     */
    @Override
    public void restart() {
        Logger.d("");
    }

    @Override
    public void start() {
        Logger.d("");
    }

    /**
     * Re-registers for companion broadcasts. If a connect request was still unanswered when the
     * app paused, it re-sends that request after a delay.
     */
    @Override
    public void resume() {
        Logger.d("");
        mCheckPause = false;
        ReceiverManager.getInstanceUnsafe().registerBroadcastListener(this);
        if (mIsCooperating) {
            checkAndReconnect();
        }
    }

    /**
     * A new thread sleeps sConnectRetryWaitTime, then reconnects only if the request is still
     * outstanding and no pause arrived meanwhile. It clears mIsCooperating first;
     * requestCooperationConnect sets it again. An interrupted sleep is ignored and the check still
     * runs.
     */
    private void checkAndReconnect() {
        Logger.d("");
        new Thread(() -> {
            try {
                Thread.sleep(sConnectRetryWaitTime);
            } catch (InterruptedException e) {
            }

            if (mIsCooperating) {
                if (!mCheckPause) {
                    mIsCooperating = false;
                    requestCooperationConnect();
                }
            }
        }).start();
    }

    /**
     * Sets mCheckPause so that a pending checkAndReconnect gives up. Cancels and nulls the connect
     * and operator-id timers so their timeout branches do nothing while paused. The power-status
     * timer is left as it is.
     */
    @Override
    public void pause() {
        Logger.d("");
        mCheckPause = true;

        if (mConnectTimer != null) {
            mConnectTimer.cancelTimer();
            mConnectTimer = null;
        }
        if (mOperatorIdTimer != null) {
            mOperatorIdTimer.cancelTimer();
            mOperatorIdTimer = null;
        }
    }

    /**
     * Cancels an in-progress schedule removal, but only when at least one remove listener is
     * registered.
     */
    @Override
    public void stop() {
        Logger.d("");
        synchronized (mScheduleListRemoveEventListener) {
            if (mScheduleListRemoveEventListener.size() > 0) {
                mSchedulingFunction.cancelRemove();
            }
        }
    }

    /**
     * Builds the helper Function objects and registers this instance as their result listener. It
     * must run before any request and before destroy(), because those dereference the helpers. A
     * DataManager failure is only printed, so mDataManager is not assigned.
     */
    @Override
    public void create() {
        Logger.d("");
        try {
            mDataManager = DataManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        mChannelFunction = new ChannelFunction();
        mGenreFunction = new GenreFunction();
        // SchedulingFunction receives the instance through its constructor, and four helpers get
        // it through setOnCooperationManagerResultListener. Both use mInstance, which assumes this
        // object is the one getInstance created.
        mSchedulingFunction = new SchedulingFunction(mInstance);
        mDeviceListFunction = DeviceListFunction.getInstance();
        mProgramFunction = new ProgramFunction();
        mRecordingFunction = RecordingFunction.getInstance();
        mDubbingFunction = new DubbingFunction();
        mDeviceListFunction.setOnCooperationManagerResultListener(mInstance);
        mProgramFunction.setOnCooperationManagerResultListener(mInstance);
        mChannelFunction.setOnCooperationManagerResultListener(mInstance);
        mRecordingFunction.setOnCooperationManagerResultListener(mInstance);
    }

    /**
     * Tears down in this order: clear the singleton, stop the companion service, cancel pending
     * schedule registrations while their uids are still in the map, clear several listener
     * registries, then destroy and null the helpers. Afterwards getInstance() throws until a new
     * instance is created, and methods that use the helpers can no longer run.
     */
    @Override
    public void destroy() {
        Logger.d("");
        if (mInstance != null) {
            mInstance = null;
        }
        stopConnectPlayService();
        // Registrations are cancelled before the map is cleared below, because the cancel loop
        // walks that map's keys.
        synchronized (mSchedulesRegistrationCompleteListener) {
            Set<String> keySet = mSchedulesRegistrationCompleteListener.keySet();
            Iterator<String> itr = keySet.iterator();
            while (itr.hasNext()) {
                String key = itr.next();
                mSchedulingFunction.cancelRegistration(key);
            }
        }
        mScheduleListRemoveEventListener.clear();
        mDefaultRecordingSettingEventListener.clear();
        mSchedulesRegistrationCompleteListener.clear();
        mLocalDeviceListEventListener.clear();
        mNetworkDeviceListEventListener.clear();
        mProgramBasicDetailEventListener.clear();
        mChannelFunction.onDestroy();
        mProgramFunction.onDestroy();
        mGenreFunction.onDestroy();
        mSchedulingFunction.onDestroy();
        mDeviceListFunction.onDestroy();
        mRecordingFunction.onDestroy();
        mDubbingFunction.onDestroy();
        mChannelFunction = null;
        mProgramFunction = null;
        mGenreFunction = null;
        mSchedulingFunction = null;
        mDeviceListFunction = null;
        mRecordingFunction = null;
        mDubbingFunction = null;
    }

    /**
     * Stops the companion service by its explicit component. It needs mContext.
     */
    private void stopConnectPlayService() {
        final Intent intent = new Intent();
        intent.setClassName(PACKAGE_PATH, CLASS_PATH);
        mContext.stopService(intent);
    }

    /**
     * Returns a new UUID for use with cancelCooperationConnectStatusListener, or null for a null
     * listener. Listeners stay registered across notifications; connect replies, disconnects and
     * timeouts all reach them.
     */
    public String requestCooperationConnectStatusListener(CooperationConnectStatusListener listener) {
        Logger.d("");
        if (listener == null) {
            return null;
        }
        String uid = UUID.randomUUID().toString();
        synchronized (mCooperationConnectStatusListener) {
            mCooperationConnectStatusListener.put(uid, listener);
        }
        return uid;
    }

    /**
     * Same pattern for connect-start listeners. notifyRequestConnectStart calls them each time
     * requestCooperationConnect runs.
     */
    public String requestCooperationConnectStartListener(CooperationConnectStartListener listener) {
        Logger.d("");
        if (listener == null) {
            return null;
        }
        String uid = UUID.randomUUID().toString();
        synchronized (mCooperationConnectStartListener) {
            mCooperationConnectStartListener.put(uid, listener);
        }
        return uid;
    }

    /**
     * An unknown or null uid removes nothing and reports nothing.
     */
    public void cancelCooperationConnectStartListener(String uid) {
        Logger.d("");
        synchronized (mCooperationConnectStartListener) {
            mCooperationConnectStartListener.remove(uid);
        }
    }

    /**
     * Returns encoded SUCCESS only when the uid was registered, and PARAMETER_ERROR otherwise,
     * including for null.
     */
    public int cancelCooperationConnectStatusListener(String uid) {
        Logger.d("");
        synchronized (mCooperationConnectStatusListener) {
            if (mCooperationConnectStatusListener.remove(uid) != null) {
                return ProgramManagerResult.CODE.SUCCESS.encode();
            }
            return ProgramManagerResult.CODE.PARAMETER_ERROR.encode();
        }
    }

    /**
     * From API 26 (O), starting a service from the background requires startForegroundService;
     * older releases use startService.
     */
    private void startService(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
    }

    /**
     * Asks the companion service for the connection status. The type-1 timer starts only if none
     * is running, so repeated calls share one timeout. The reply arrives as broadcast kind 4 in
     * onBroadcast. Marks a request as outstanding and notifies the connect-start listeners.
     */
    public void requestCooperationConnect() {
        Logger.d("");
        if (mConnectTimer == null) {
            // timer type 1: connect status response
            mConnectTimer = new GetInformationTimeoutTimer(mResponseTimerListenerInstance, 1);
        }
        final Intent intent = new Intent();
        intent.setClassName(PACKAGE_PATH, CLASS_PATH);
        intent.setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_REQ_CONNECT_STATUS");
        intent.putExtra("KDDI_SourcePackage", PACKAGE_PATH);
        startService(intent);
        mIsCooperating = true;
        notifyRequestConnectStart();
    }

    /**
     * Forwards a key event. keyCode must be non-negative and action 0 or 1: for example (23, 1) is
     * sent, while (23, 2) returns PARAMETER_ERROR and sends nothing. Returns STATUS_ERROR while
     * not connected.
     */
    public int sendKeyEvent(int keyCode, int action) {
        Logger.d("event:" + keyCode + " /action:" + action);
        if (!mIsConnecting) {
            return ProgramManagerResult.CODE.STATUS_ERROR.encode();
        }
        if (keyCode < 0 || action < 0 || action > 1) {
            return ProgramManagerResult.CODE.PARAMETER_ERROR.encode();
        }
        final Intent intent = new Intent();
        intent.setClassName(PACKAGE_PATH, CLASS_PATH);
        intent.setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_KEYEVENT");
        intent.putExtra("KDDI_KeyEventCode", keyCode);
        intent.putExtra("KDDI_KeyEventAction", action);
        startService(intent);
        return ProgramManagerResult.CODE.SUCCESS.encode();
    }

    /**
     * Relative movement on each axis must be within -127..128 inclusive. For example (-128, 0) is
     * rejected and (128, -127) is sent. The connection check runs before the range check.
     */
    public int sendMouseEvent(int amountPosX, int amountPosY) {
        Logger.d("amountPosX:" + amountPosX + " amountPosY:" + amountPosY);
        if (!mIsConnecting) {
            return ProgramManagerResult.CODE.STATUS_ERROR.encode();
        }
        if (amountPosX < -127 || amountPosX > 128 || amountPosY < -127 || amountPosY > 128) {
            return ProgramManagerResult.CODE.PARAMETER_ERROR.encode();
        }
        final Intent intent = new Intent();
        intent.setClassName(PACKAGE_PATH, CLASS_PATH);
        intent.setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_MOUSEEVENT");
        intent.putExtra("KDDI_MouseEventX", amountPosX);
        intent.putExtra("KDDI_MouseEventY", amountPosY);
        startService(intent);
        return ProgramManagerResult.CODE.SUCCESS.encode();
    }

    /**
     * Same gating and range as sendMouseEvent, sent with the wheel action and wheel extras.
     */
    public int sendMouseWheel(int amountPosX, int amountPosY) {
        Logger.d("amountPosX:" + amountPosX + " amountPosY:" + amountPosY);
        if (!mIsConnecting) {
            return ProgramManagerResult.CODE.STATUS_ERROR.encode();
        }
        if (amountPosX < -127 || amountPosX > 128 || amountPosY < -127 || amountPosY > 128) {
            return ProgramManagerResult.CODE.PARAMETER_ERROR.encode();
        }
        final Intent intent = new Intent();
        intent.setClassName(PACKAGE_PATH, CLASS_PATH);
        intent.setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_MOUSEWHEEL");
        intent.putExtra("KDDI_MouseWheelX", amountPosX);
        intent.putExtra("KDDI_MouseWheelY", amountPosY);
        startService(intent);
        return ProgramManagerResult.CODE.SUCCESS.encode();
    }

    /**
     * action must be 0 or 1, and the position must lie within 0..width and 0..height inclusive of
     * the display reported in mCooperationStatus. With a 1920x1080 display, x = 1920 is sent and x
     * = 1921 is rejected.
     */
    public int sendTouchEvent(int action, int posX, int posY) {
        Logger.d("action:" + action + " posX:" + posX + " posY:" + posY);
        if (!mIsConnecting) {
            return ProgramManagerResult.CODE.STATUS_ERROR.encode();
        }
        if (action < 0 || action > 1) {
            return ProgramManagerResult.CODE.PARAMETER_ERROR.encode();
        }
        if (posX < 0 || posX > mCooperationStatus.getDisplayResolutionWidth()
                || posY < 0 || posY > mCooperationStatus.getDisplayResolutionHeight()) {
            return ProgramManagerResult.CODE.PARAMETER_ERROR.encode();
        }
        final Intent intent = new Intent();
        intent.setClassName(PACKAGE_PATH, CLASS_PATH);
        intent.setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_TOUCHEVENT");
        intent.putExtra("KDDI_TouchEventAction", action);
        intent.putExtra("KDDI_TouchEventMotion1X", posX);
        intent.putExtra("KDDI_TouchEventMotion1Y", posY);
        startService(intent);
        return ProgramManagerResult.CODE.SUCCESS.encode();
    }

    /**
     * KSL Encrypt
     *
     * @param text text
     */
    public int sendText(final String text) {
        // Requires a connection and non-null text. KSL must initialise with status 0; any other
        // status returns PARAMETER_ERROR before encryption.
        Logger.d("length:" + (text != null ? text.length() : 0));
        if (!mIsConnecting) {
            return ProgramManagerResult.CODE.STATUS_ERROR.encode();
        }
        if (text == null) {
            return ProgramManagerResult.CODE.PARAMETER_ERROR.encode();
        }
        // KSL Init..
        int init = 0;
        try {
            init = KSLJava.KSLInit(mContext);
        } catch (Exception e) {
            Throwable cause = e.getCause();
            cause.printStackTrace();
        }
        if (init != 0) {
            return ProgramManagerResult.CODE.PARAMETER_ERROR.encode();
        }
        // Fixed 2048-byte output buffer for KSLMemoryEncrypt. The library fills messageLen, and
        // the length copied below is computed separately.
        byte[] message = new byte[2048];
        int[] messageLen = new int[1];
        Intent messageIntent = new Intent();
        messageIntent.setClassName(PACKAGE_PATH, CLASS_PATH);
        messageIntent.setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_SENDTEXT");
        // KSL Encrypt..
        int retResult = KSLJava.KSLMemoryEncrypt(message, text.getBytes(), messageLen, 0);
        KSLLibInfo libInfo = new KSLLibInfo();
        KSLJava.KSLGetLibInfo(libInfo);
        // The sent array holds the library header plus the plaintext byte count. For example, with
        // a 16-byte header and "abc" (3 bytes), the first 19 bytes of message are sent.
        int headerLen = libInfo.KLI_KSF_header_len;
        // KSLFinish runs before the result is checked, so the library is closed whether or not
        // encryption succeeded.
        KSLJava.KSLFinish(mContext);
        // A boxed Byte[] is put into the extra; it goes through the Serializable overload of
        // putExtra rather than the byte[] one.
        Byte[] byteMessage = new Byte[headerLen + text.getBytes().length];
        if (retResult == 0) {
            for (int i = 0; i < byteMessage.length; i++) {
                byteMessage[i] = message[i];
            }
            messageIntent.putExtra("KDDI_SendText", byteMessage);
            startService(messageIntent);
            return ProgramManagerResult.CODE.SUCCESS.encode();
        }
        return ProgramManagerResult.CODE.PARAMETER_ERROR.encode();
    }

    /**
     * Opens the companion app's settings activity in a new task, which is required when starting
     * an activity from a non-Activity context. A missing activity is only logged. No connection is
     * needed.
     */
    public void startSettingMenu() {
        Logger.d("");
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_PATH, "com.lanretix.media.gp.cooperation.mobile.CooperationSettingActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e("CooperationManagerDebug", ex.toString());
        }
    }

    /**
     * Builds an explicit Intent to the companion service that carries this app's package name as
     * the source. A null action leaves the Intent without an action.
     */
    private static Intent coreServiceIntentWithSourcePackage(String action) {
        final Intent intent = (action != null) ? new Intent(action) : new Intent();
        intent.setClassName(PACKAGE_PATH, CLASS_PATH);
        intent.putExtra("KDDI_SourcePackage", PACKAGE_PATH);
        return intent;
    }

    /**
     * Returns SUCCESS at once when connected; the actual work runs on a new thread. That thread
     * registers the listener and, only if no operator-id request is pending, sends the request and
     * starts the type-2 timer. The reply (broadcast kind 5) or the timeout notifies and clears all
     * pending listeners together.
     */
    public int getOperatorId(CooperationOperatorIdListener listener) {
        Logger.d("");
        if (!mIsConnecting) {
            return ProgramManagerResult.CODE.STATUS_ERROR.encode();
        }

        new Thread(() -> {
            String uid = UUID.randomUUID().toString();

            // Locks the connect-status map's monitor, not the operator-id map. notifyOperatorId
            // takes the same monitor, so the empty check here and the clear there cannot
            // interleave.
            synchronized (mCooperationConnectStatusListener) {
                if (mCooperationOperatorIdListener.isEmpty()) {
                    final Intent intent = coreServiceIntentWithSourcePackage("com.lanretix.media.gp.kddismartboxremote.ACTION_REQ_OPERATOR_ID");
                    startService(intent);
                    if (mOperatorIdTimer == null) {
                        // timer type 2: operator id response
                        mOperatorIdTimer = new GetInformationTimeoutTimer(mResponseTimerListenerInstance, 2);
                    }
                }
                mCooperationOperatorIdListener.put(uid, listener);
            }
        }).start();

        return ProgramManagerResult.CODE.SUCCESS.encode();
    }

    /**
     * Refused while disconnected or after the device was marked powered off. Each call sends a
     * request and assigns a new type-3 timer; one reply (kind 6) or timeout notifies and clears
     * every waiting listener.
     */
    public int getPowerStatus(CooperationPowerStatusInfoListener listener) {
        Logger.d("");
        if (!mIsConnecting || mCooperationDevicePowerOff) {
            return ProgramManagerResult.CODE.STATUS_ERROR.encode();
        }

        String uid = UUID.randomUUID().toString();
        synchronized (mCooperationPowerStatusInfoListener) {
            mCooperationPowerStatusInfoListener.put(uid, listener);
        }
        final Intent intent = coreServiceIntentWithSourcePackage("com.lanretix.media.gp.kddismartboxremote.ACTION_REQ_POWER_STATUS");
        startService(intent);
        // timer type 3: power status response
        mPowerStatusTimer = new GetInformationTimeoutTimer(mResponseTimerListenerInstance, 3);

        return ProgramManagerResult.CODE.SUCCESS.encode();
    }

    /**
     * Asks the companion service to switch the box on. Only the connection flag is checked, not
     * mCooperationDevicePowerOff, so this works after a shutdown notice.
     */
    public int setPowerOn() {
        Logger.d("");
        if (!mIsConnecting) {
            return ProgramManagerResult.CODE.STATUS_ERROR.encode();
        }

        final Intent intent = coreServiceIntentWithSourcePackage("com.lanretix.media.gp.kddismartboxremote.ACTION_REQ_STB_POWER_CONTROL");
        intent.putExtra("KDDI_StbPowerControl", "ON");
        startService(intent);

        return ProgramManagerResult.CODE.SUCCESS.encode();
    }

    /**
     * Launches the companion app's automatic Wi-Fi setting activity in a new task. Returns
     * STATUS_ERROR if the activity is not found. No connection is needed.
     */
    public int requestAutoWifiSetting() {
        Logger.d("");

        Intent intent = new Intent();
        intent.setClassName(PACKAGE_PATH,
                "com.lanretix.media.gp.cooperation.mobile.CooperationAutoWifiSettingActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e("CooperationManagerDebug", ex.toString());
            return ProgramManagerResult.CODE.STATUS_ERROR.encode();
        }

        return ProgramManagerResult.CODE.SUCCESS.encode();
    }

    /**
     * Sends the timer code converted through NO_OPE_TIMER_CODE_TO_STRING_MAP; a code missing from
     * the map puts null in the extra. The listener, if any, waits for broadcast kind 12.
     * Synchronized on this together with the getter and notifyNoOperationTimerValue, which share
     * the list.
     */
    public synchronized void setNoOperationTimerValue(
            final CooperationCode.NO_OPE_TIMER_CODE value,
            CooperationNoOperationTimerResponseListener listener) {
        Logger.d("value:" + value);
        if (listener != null) {
            if (!mCooperationNoOperationTimerResponseListener.contains(listener)) {
                mCooperationNoOperationTimerResponseListener.add(listener);
            }
        }
        Intent intent = coreServiceIntentWithSourcePackage("com.lanretix.media.gp.kddismartboxremote.ACTION_REQ_SET_NO_OPERATION_TIMER_VALUE");

        intent.putExtra("KDDI_NoOpeTimerValue", CooperationCode.NO_OPE_TIMER_CODE_TO_STRING_MAP.get(value));
        startService(intent);
    }

    /**
     * Same as the setter but asks for the current value. Replies to set and get go to the same
     * shared listener list, so a pending setter's listener also receives a get reply.
     */
    public synchronized void getNoOperationTimerValue(
            CooperationNoOperationTimerResponseListener listener) {
        Logger.d("");
        if (listener != null) {
            if (!mCooperationNoOperationTimerResponseListener.contains(listener)) {
                mCooperationNoOperationTimerResponseListener.add(listener);
            }
        }
        Intent intent = coreServiceIntentWithSourcePackage("com.lanretix.media.gp.kddismartboxremote.ACTION_REQ_GET_NO_OPERATION_TIMER_VALUE");
        startService(intent);
    }

    /**
     * Handles broadcast kind 12. Only the status "OK" counts as success; null or any other text
     * fails. An unknown value string maps to null. Each pending listener is called once on the
     * broadcast thread, then the list empties.
     */
    private synchronized void notifyNoOperationTimerValue(
            final String status, final String strValue) {
        boolean isOK = false;
        if ("OK".equals(status)) {
            isOK = true;
        }
        final CooperationCode.NO_OPE_TIMER_CODE value = CooperationCode.NO_OPE_TIMER_STRING_TO_CODE_MAP.get(strValue);
        Logger.d("status:" + isOK + " code:" + value);

        for (CooperationNoOperationTimerResponseListener listener : mCooperationNoOperationTimerResponseListener) {
            listener.onNotifyNoOperationTimerResponse(isOK, value);
        }
        mCooperationNoOperationTimerResponseListener.clear();
    }

    /**
     * Dispatches companion-service replies by kind; the log labels name each one and any other
     * kind is ignored. Where a request has a timer, the reply cancels it so the timeout path does
     * not also report.
     */
    @Override
    public void onBroadcast(int kind, final Intent intent) {
        Logger.d("broadcastKind:" + kind);
        switch (kind) {
            // Connect-status reply: stop and null the type-1 timer, parse the reply on a worker,
            // and end the outstanding-request state that resume() checks.
            case 4: {
                Logger.d("RES_CONNECT_STATUS");
                if (mConnectTimer != null) {
                    mConnectTimer.cancelTimer();
                    mConnectTimer = null;
                }
                receiveConnectStatus(intent);
                mIsCooperating = false;
                break;
            }
            case 5: {
                Logger.d("RES_OPERATOR_ID");
                if (mOperatorIdTimer != null) {
                    mOperatorIdTimer.cancelTimer();
                    mOperatorIdTimer = null;
                }
                // The ids are stored for notifyOperatorId. When the id is non-empty the analytics
                // operator code becomes id plus sub id concatenated, for example "AB" and "01"
                // give "AB01".
                mOperatorId = intent.getStringExtra("KDDI_OperatorId");
                mSubOperatorId = intent.getStringExtra("KDDI_SubOperatorId");
                Logger.d("OPERATOR_ID:" + mOperatorId
                        + " SUB_ID:" + mSubOperatorId + " ApiStatus:"
                        + intent.getStringExtra("KDDI_ApiStatus"));

                if (StringUtils.isNotEmpty(mOperatorId)) {
                    GASingleton ga = GASingleton.getInstance();
                    ga.setOperatorCode(mOperatorId+mSubOperatorId);
                }
                notifyOperatorId();
                break;
            }
            case 6: {
                // Power-status reply: cancels the timer without nulling the field. Listeners are
                // notified only when the Intent carries extras; otherwise they keep waiting.
                Logger.d("RES_POWER_STATUS");
                if (mPowerStatusTimer != null) {
                    mPowerStatusTimer.cancelTimer();
                }
                if (intent.getExtras() != null) {
                    notifyPowerStatus(intent.getExtras().getString("KDDI_PowerStatus"));
                }
                break;
            }
            case 12: {
                Logger.d("RES_NO_OPERATION_TIMER_VALUE");
                notifyNoOperationTimerValue(intent.getStringExtra("KDDI_ApiStatus"),
                        intent.getStringExtra("KDDI_NoOpeTimerValue"));
                break;
            }
            case 10: {
                // A shutdown notice only marks the device as powered off. The connection flag and
                // the listeners are left alone.
                Logger.d("COOPERATION_SHUTDOWN");
                mCooperationDevicePowerOff = true;
                break;
            }
            case 3: {
                // TCP disconnect: clear the connection, mark the device powered off, and tell
                // every connect-status listener.
                mIsConnecting = false;
                mCooperationDevicePowerOff = true;
                Logger.d("TCP_DISCONNECT");
                notifyDisconnect();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Runs on a new thread so the broadcast path does not wait for the map lock; each listener is
     * then called on mPool. Listeners stay registered.
     */
    private void notifyDisconnect() {
        new Thread(() -> {
            synchronized (mCooperationConnectStatusListener) {
                Collection<CooperationConnectStatusListener> collection = mCooperationConnectStatusListener.values();
                Iterator<CooperationConnectStatusListener> itr = collection.iterator();
                while (itr.hasNext()) {
                    CooperationConnectStatusListener listener = itr.next();
                    mPool.execute(() -> {
                        listener.onDisconnect();
                    });
                }
            }
        }).start();
    }

    /**
     * Sends the stored ids to every waiting operator-id listener on mPool; after a timeout both
     * ids are empty strings. The map is then cleared, so the next getOperatorId sends a fresh
     * request.
     */
    private void notifyOperatorId() {
        Logger.d("");
        new Thread(() -> {
            synchronized (mCooperationConnectStatusListener) {
                Collection<CooperationOperatorIdListener> collection = mCooperationOperatorIdListener.values();
                Iterator<CooperationOperatorIdListener> itr = collection.iterator();
                while (itr.hasNext()) {
                    CooperationOperatorIdListener listener = itr.next();
                    mPool.execute(() -> {
                        listener.onNotifyOperatorId(mOperatorId, mSubOperatorId);
                    });
                }
                mCooperationOperatorIdListener.clear();
            }
        }).start();
    }

    /**
     * Maps the status string to a code: "ON", "BOOTING" and "OPERATION_WAITING" map to their own
     * codes, and any other string maps to ON. A null string returns without notifying, so the
     * listeners stay registered.
     */
    private void notifyPowerStatus(String powerStatus) {
        if (powerStatus != null) {
            int powerStatusCode;
            switch (powerStatus) {
                case "ON":
                    powerStatusCode = CooperationCode.CODE.POWER_STATUS_ON.encode();
                    break;
                case "BOOTING":
                    powerStatusCode = CooperationCode.CODE.POWER_STATUS_BOOTING.encode();
                    break;
                case "OPERATION_WAITING":
                    powerStatusCode = CooperationCode.CODE.POWER_STATUS_WAITING.encode();
                    break;
                default:
                    powerStatusCode = CooperationCode.CODE.POWER_STATUS_ON.encode();
                    break;
            }
            final int powerStatusFixedCode = powerStatusCode;
            new Thread(() -> {
                synchronized (mCooperationPowerStatusInfoListener) {
                    Collection<CooperationPowerStatusInfoListener> collection = mCooperationPowerStatusInfoListener.values();
                    Iterator<CooperationPowerStatusInfoListener> itr = collection.iterator();
                    while (itr.hasNext()) {
                        CooperationPowerStatusInfoListener listener = itr.next();
                        mPool.execute(() -> {
                            listener.onNotifyPowerStatus(powerStatusFixedCode);
                        });
                    }
                    // Cleared after delivery, so each getPowerStatus caller hears back once.
                    mCooperationPowerStatusInfoListener.clear();
                }
            }).start();
        }
    }

    /**
     * Turns the companion's state string into a code and, as a side effect, updates the connection
     * flags. CONNECTING sets connected and powered. The Wi-Fi, not-found, over-connection and
     * other-reason errors clear both. User-cancel and no-permission change neither flag. A null or
     * unknown string returns CONNECTING and changes no flags.
     */
    private int selectCooperationState(String state) {
        Logger.d(state);
        int cooperationState = CooperationCode.CODE.CONNECTING.encode();
        if (state != null) {
            switch (state) {
                case "CONNECTING": {
                    cooperationState = CooperationCode.CODE.CONNECTING.encode();
                    mIsConnecting = true;
                    mCooperationDevicePowerOff = false;
                    break;
                }
                case "ERROR_WIFI_NO_CONNECTION": {
                    cooperationState = CooperationCode.CODE.ERROR_WIFI_NO_CONNECTION.encode();
                    mIsConnecting = false;
                    mCooperationDevicePowerOff = true;
                    break;
                }
                case "ERROR_DEVICE_NOT_FOUND": {
                    cooperationState = CooperationCode.CODE.ERROR_DEVICE_NOT_FOUND.encode();
                    mIsConnecting = false;
                    mCooperationDevicePowerOff = true;
                    break;
                }
                case "ERROR_USER_CANCEL": {
                    cooperationState = CooperationCode.CODE.ERROR_USER_CANCEL.encode();
                    break;
                }
                case "ERROR_OVER_CONNECTION": {
                    cooperationState = CooperationCode.CODE.ERROR_OVER_CONNECTION.encode();
                    mIsConnecting = false;
                    mCooperationDevicePowerOff = true;
                    break;
                }
                case "ERROR_NO_USER_PERMISSION": {
                    cooperationState = CooperationCode.CODE.ERROR_NO_USER_PERMISSION.encode();
                    break;
                }
                case "ERROR_OTHER_REASON": {
                    cooperationState = CooperationCode.CODE.ERROR_OTHER_REASON.encode();
                    mIsConnecting = false;
                    mCooperationDevicePowerOff = true;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        return cooperationState;
    }

    /**
     * On a worker thread, rebuilds mCooperationStatus from the reply extras; missing ints become
     * 0. Under this object's lock it compares the reported device type with mIsStb, and on a
     * change persists the new type and notifies the change listener. When connected to a box it
     * also starts the bind and fetches the branch channels. Finally every connect-status listener
     * receives the new status on mPool.
     */
    private void receiveConnectStatus(final Intent intent) {
        Logger.d("");
        new Thread(() -> {
            final int cooperationState = selectCooperationState(intent.getStringExtra("KDDI_CooperationState"));
            final String deviceType = intent.getStringExtra("KDDI_DeviceType");
            mCooperationStatus = new CooperationStatus(
                    cooperationState,
                    deviceType,
                    intent.getStringExtra("KDDI_DisplayName"),
                    intent.getIntExtra("KDDI_ProtocolVersion", 0),
                    intent.getIntExtra("KDDI_DisplayResolution_X", 0),
                    intent.getIntExtra("KDDI_DisplayResolution_Y", 0));

            synchronized (this) {
                // The previous type is kept so the change listener fires only on a real switch,
                // for example stick to box, and not on every reconnect of the same device.
                boolean lastStateIsStb = mIsStb;
                if (mIsConnecting) {
                    if (StringUtils.equals(deviceType, "com.lanretix.stb.smartTVbox")) {
                        Logger.d("DeviceType is STB");
                        mIsStb = true;
                        if (!lastStateIsStb) {
                            Logger.d("Notify DeviceType Changes. STICK -> STB");
                            writeDeviceType("com.lanretix.stb.smartTVbox");
                            if (mConnectDeviceTypeChangeListener != null) {
                                mConnectDeviceTypeChangeListener.onNotifyChangeConnectDeviceType();
                            }
                        }

                        // Box-only follow-ups, both asynchronous: start the Exp API bind, which
                        // does nothing once mIsValid is set, and refresh the branch channel list.
                        connectToCooperationApp();
                        requestBranchChannelList();
                    } else {
                        // Any other reported type, including a missing one, is treated as a stick.
                        Logger.d("DeviceType is not STB.");
                        mIsStb = false;
                        if (lastStateIsStb) {
                            Logger.d("Notify DeviceType Changes. STB -> STICK");
                            writeDeviceType("com.lanretix.stb.smartTVstick");
                            if (mConnectDeviceTypeChangeListener != null) {
                                mConnectDeviceTypeChangeListener.onNotifyChangeConnectDeviceType();
                            }
                        }
                    }
                }
            }

            synchronized (mCooperationConnectStatusListener) {
                Collection<CooperationConnectStatusListener> collection
                        = mCooperationConnectStatusListener.values();
                Iterator<CooperationConnectStatusListener> itr = collection.iterator();
                while (itr.hasNext()) {
                    CooperationConnectStatusListener listener = itr.next();
                    mPool.execute(() -> {
                        listener.onUpdateConnectionStatus(mCooperationStatus);
                    });
                }
            }
        }).start();
    }

    /**
     * Persists the last connected type in the settings store. A null value, or one that contains
     * neither known type string, is ignored. Settings errors are caught and ignored.
     */
    private static void writeDeviceType(String latestConnectedDeviceType) {
        if ((latestConnectedDeviceType == null) ||
                ((latestConnectedDeviceType.contains("com.lanretix.stb.smartTVbox") == false) &&
                        (latestConnectedDeviceType.contains("com.lanretix.stb.smartTVstick") == false))) {
            return;
        }

        String deviceType = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.CONNECTED_DEVICE_TYPE);
        try {
            ConfigManager.getInstance().getSettingDBAccess().setSetting(deviceType, latestConnectedDeviceType);
        } catch (StbRemoteException e) {
        }
    }

    /**
     * Reads the persisted type. A failed read or an empty value is replaced by the box type and
     * written back, so callers never see null or an empty string.
     */
    private static String readDeviceType() {
        String latestConnectedDeviceType = null;
        String deviceType = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.CONNECTED_DEVICE_TYPE);
        try {
            latestConnectedDeviceType = ConfigManager.getInstance().getSettingDBAccess().getSetting(deviceType);
        } catch (StbRemoteException e) {
        }

        if (StringUtils.isEmpty(latestConnectedDeviceType)) {
            // 万が一nullだったらSTB
            latestConnectedDeviceType = "com.lanretix.stb.smartTVbox";
            writeDeviceType(latestConnectedDeviceType);
        }
        return latestConnectedDeviceType;
    }

    /**
     * Sleeps in 500 ms steps for up to 10 steps until mIsValid becomes true, and returns at once
     * if it already is. Interrupts are ignored. Blocking, so it belongs on worker threads.
     */
    private boolean checkBindState() {
        int count = 0;
        while ((!mIsValid) && (sBindStartSrvWaitTimeOutCount != count)) {
            count++;
            try {
                Thread.sleep(sBindStartSrvWaitTime);
            } catch (InterruptedException e) {
            }
        }
        return mIsValid;
    }

    /**
     * Demo-mode path. Fills result with a fresh uid and GET_START, builds the fixed sample
     * schedules and delivers them with SUCCESS from a new thread; no device is contacted and no
     * listener map is touched.
     */
    private void setStubScheduleList(StringResult result
            , final ScheduleListCompleteListener listener) {
        Logger.d("");

        String uid = UUID.randomUUID().toString();
        result.setString(uid);
        result.setResult(ProgramManagerResult.CODE.GET_START.encode());
        final Schedules schedules = new Schedules();
        makeScheduleList(schedules);
        new Thread(() -> {
            Logger.d("");
            listener.onScheduleListComplete(CODE_SUCCESS, schedules);
        }).start();
    }

    /**
     * Demo mode returns sample data even without a connection. Otherwise it requires a box
     * connection and valid parameters, then joins or starts one query per list type. The first
     * caller of a type starts getScheduleList and gets GET_START; later callers before completion
     * get UPDATE and receive the same result.
     */
    public StringResult requestScheduleList(ScheduleListCompleteListener listener
            , final ScheduleListType.CODE type) {
        Logger.d("START type:" + type);

        StringResult stringResult = new StringResult(CODE_SUCCESS.encode(), null);

        if (ProgramManager.getInstance(mContext, mObservable).isDemoMode()) {
            setStubScheduleList(stringResult, listener);
            return stringResult;
        }
        if ((mIsConnecting == false) || (mIsStb == false)) {
            return new StringResult(CODE_ERROR.encode(), null);
        }

        try {
            mParameterCheckFunction.requestScheduleList(listener, type);
        } catch (StbRemoteException e) {
            stringResult.setResult(PARAM_ERROR.encode());
            return stringResult;
        }
        String uid = UUID.randomUUID().toString();
        stringResult.setString(uid);
        // A type outside the four cases registers nothing and returns SUCCESS with the new uid.
        HashMap<String, ScheduleListCompleteListener> registeredScheduleListListener = null;
        switch (type) {
            case ALL:
                registeredScheduleListListener = mAllScheduleListCompleteListener;
                break;
            case ALL_WITH_INSTANTLY:
                registeredScheduleListListener = mAllWithInstantlyScheduleListCompleteListener;
                break;
            case ALL_WITH_REPEAT:
                registeredScheduleListListener = mAllWithRepeatScheduleListCompleteListener;
                break;
            case DUPLICATION:
                registeredScheduleListListener = mDuplicationScheduleListCompleteListener;
                break;
            default:
                break;
        }
        if (registeredScheduleListListener != null) {
            synchronized (mScheduleCompleteMonitor) {
                // The emptiness test, the query start and the registration happen under the same
                // lock that onSchedulingListComplete takes before it clears the map.
                boolean isEmpty = registeredScheduleListListener.isEmpty();
                if (isEmpty) {
                    Logger.d("Register ScheduleList Listener And Query");
                    mSchedulingFunction.getScheduleList(uid, type, mDataManager);
                    registeredScheduleListListener.put(uid, listener);
                    stringResult.setResult(ProgramManagerResult.CODE.GET_START.encode());
                } else {
                    // A listener that is already waiting keeps its old uid. The new uid is still
                    // returned but is never registered.
                    if (!registeredScheduleListListener.containsValue(listener)) {
                        Logger.d("Register ScheduleList Listener");
                        registeredScheduleListListener.put(uid, listener);
                        stringResult.setResult(ProgramManagerResult.CODE.UPDATE.encode());
                    } else {
                        Logger.d("ScheduleList Listener is already registered.");
                        stringResult.setResult(ProgramManagerResult.CODE.UPDATE.encode());
                    }
                }
            }
        }
        return stringResult;
    }

    /**
     * Looks up the schedule for one program. listener and channelId must be non-null.
     * searchReservationProgram gets the listener directly, so the returned uid is not registered
     * in any map.
     */
    public StringResult requestScheduleForProgram(final ScheduleListCompleteListener listener
            , final long eventId, final String channelId) {
        Logger.d("programId:" + eventId + "channelUri:" + channelId);

        StringResult stringResult = new StringResult(ProgramManagerResult.CODE.GET_START.encode(), null);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            stringResult.setResult(CODE_ERROR.encode());
            return stringResult;
        }
        if ((listener == null) || (channelId == null)) {
            stringResult.setResult(PARAM_ERROR.encode());
            return stringResult;
        }

        final String uid = UUID.randomUUID().toString();
        stringResult.setString(uid);
        mSchedulingFunction.searchReservationProgram(listener, eventId
                , channelId, mDataManager);
        return stringResult;
    }

    /**
     * Registers the listener under a new uid before starting registration, so progress callbacks
     * can find it. onSchedulesListRegistration removes it when isAll marks the end of the batch.
     */
    public StringResult requestRegistrationSchedules(
            SchedulesRegistrationCompleteListener listener
            , final SchedulesInterface schedules) {
        Logger.d("");

        StringResult stringResult = new StringResult(CODE_SUCCESS.encode(), null);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            return stringResult.setResult(CODE_ERROR.encode());
        }

        try {
            mParameterCheckFunction.requestRegistrationSchedules(listener, schedules);
        } catch (StbRemoteException e) {
            Logger.e("PARAMETER_ERROR:" + e.getMessage());
            return stringResult.setResult(PARAM_ERROR.encode());
        }

        final String uid = UUID.randomUUID().toString();
        synchronized (mSchedulesRegistrationCompleteListener) {
            mSchedulesRegistrationCompleteListener.put(uid, listener);
        }

        mSchedulingFunction.registrationScheduleList(uid, schedules);

        return stringResult.setString(uid);
    }

    /**
     * Cancels a pending registration. A uid that passes the parameter check but is not pending
     * gives PARAMETER_ERROR. The listener is not removed here.
     */
    public NormalResult cancelRegistrationScheduleList(final String uid) {
        NormalResult normalResult = new NormalResult(CODE_SUCCESS.encode());
        try {
            mParameterCheckFunction.cancelRegistrationScheduleList(uid);
        } catch (StbRemoteException e) {
            return normalResult.setResult(PARAM_ERROR.encode());
        }
        synchronized (mSchedulesRegistrationCompleteListener) {
            if (!mSchedulesRegistrationCompleteListener.containsKey(uid)) {
                normalResult.setResult(PARAM_ERROR.encode());
                return normalResult;
            }
            mSchedulingFunction.cancelRegistration(uid);
        }
        return normalResult;
    }

    /**
     * Requires a box connection and a valid schedule. An exception from the scheduling helper is
     * logged and returned as EXCEPTION_EXTERNAL_API.
     */
    public NormalResult stopRecording(ScheduleInterface schedule) {
        NormalResult normalResult = new NormalResult(CODE_SUCCESS.encode());
        if ((mIsConnecting == false) || (mIsStb == false)) {
            return normalResult.setResult(CODE_ERROR.encode());
        }

        try {
            mParameterCheckFunction.stopRecording(schedule);
        } catch (StbRemoteException e) {
            return normalResult.setResult(PARAM_ERROR.encode());
        }

        try {
            mSchedulingFunction.stopRecording(schedule);
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE
                    , "stopRecording() : Error");
            normalResult.setResult(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode());
        }
        return normalResult;
    }

    /**
     * Registering the same listener twice returns the uid it already has instead of the fresh one.
     * Each listener therefore sits in the map once and is notified once per removal callback.
     */
    public String registerRemoveScheduleListListener(ScheduleListInfoEventListener listener) {
        String uid = UUID.randomUUID().toString();
        Logger.d("uid:" + uid);

        synchronized (mScheduleListRemoveEventListener) {
            if (mScheduleListRemoveEventListener.containsValue(listener)) {
                Set<String> keySet = mScheduleListRemoveEventListener.keySet();
                Iterator<String> itr = keySet.iterator();
                while (itr.hasNext()) {
                    String key = itr.next();
                    if (mScheduleListRemoveEventListener.get(key).equals(listener)) {
                        uid = key;
                        break;
                    }
                }
                Logger.d("uid changed:" + uid);
                return uid;
            }
            mScheduleListRemoveEventListener.put(uid, listener);
        }
        return uid;
    }

    /**
     * An unknown uid gives PARAMETER_ERROR; nothing else changes.
     */
    public NormalResult cancelRemoveScheduleListListener(String uid) {
        Logger.d("uid:" + uid);
        NormalResult normalResult = new NormalResult(CODE_SUCCESS.encode());
        synchronized (mScheduleListRemoveEventListener) {
            if (mScheduleListRemoveEventListener.remove(uid) == null) {
                normalResult.setResult(PARAM_ERROR.encode());
            }
        }
        return normalResult;
    }

    /**
     * Starts removal under a fresh uid. Progress goes to every listener added through
     * registerRemoveScheduleListListener, not to a per-call listener.
     */
    public StringResult requestRemoveScheduleList(final SchedulesInterface schedules) {
        Logger.d("schedules.size:" + (schedules == null ? 0 : schedules.size()));

        StringResult stringResult = new StringResult(CODE_SUCCESS.encode(), null);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            return stringResult.setResult(ProgramManagerResult.CODE.STATUS_ERROR.encode());
        }

        try {
            mParameterCheckFunction.requestRemoveScheduleList(schedules);
        } catch (StbRemoteException e) {
            return stringResult.setResult(PARAM_ERROR.encode());
        }

        final String uid = UUID.randomUUID().toString();
        mSchedulingFunction.removeScheduleList(uid, schedules);
        return stringResult;
    }

    /**
     * After the helper cancels, every remove-cancel listener is told on mPool. They stay
     * registered for later cancels.
     */
    public NormalResult cancelRemoveScheduleList(String uid) {
        NormalResult normalResult = new NormalResult(CODE_SUCCESS.encode());

        try {
            mParameterCheckFunction.cancelRemoveScheduleList(uid);
        } catch (StbRemoteException e) {
            return normalResult.setResult(PARAM_ERROR.encode());
        }

        mSchedulingFunction.cancelRemove();
        synchronized (mScheduleListRemoveCancelListener) {
            Collection<ScheduleListRemoveCancelListener> collection
                    = mScheduleListRemoveCancelListener.values();
            Iterator<ScheduleListRemoveCancelListener> itr = collection.iterator();
            while (itr.hasNext()) {
                ScheduleListRemoveCancelListener listener = itr.next();
                mPool.execute(() -> {
                    listener.onScheduleListRemoveCancel();
                });
            }
        }
        return normalResult;
    }

    public String registerRemoveScheduleCancelListener(
            ScheduleListRemoveCancelListener listener) {
        String uid = UUID.randomUUID().toString();
        synchronized (mScheduleListRemoveCancelListener) {
            mScheduleListRemoveCancelListener.put(uid, listener);
        }
        return uid;
    }

    /**
     * Unregisters a remove-cancel listener. An unknown uid gives PARAMETER_ERROR.
     */
    public NormalResult canceltRemoveScheduleCancelListener(String uid) {
        NormalResult normalResult = new NormalResult(CODE_SUCCESS.encode());
        synchronized (mScheduleListRemoveCancelListener) {
            if (mScheduleListRemoveCancelListener.remove(uid) == null) {
                normalResult.setResult(PARAM_ERROR.encode());
            }
        }
        return normalResult;
    }

    /**
     * The first caller starts a remote device fetch and gets GET_START; later callers before
     * completion join it and get UPDATE. The device list in the returned result is empty; the data
     * arrives through onNetworkDeviceListUpdateComplete, which notifies and clears all waiting
     * listeners.
     */
    public NetworkDevicesResult getNetworkDeviceList(NetworkDeviceListEventListener listener) {
        Logger.d("");

        NetworkDevices networkDevices = new NetworkDevices();
        NetworkDevicesResult networkDevicesResult =
                new NetworkDevicesResult(CODE_SUCCESS.encode(), networkDevices);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            networkDevicesResult.setResult(CODE_ERROR.encode());
            return networkDevicesResult;
        }

        try {
            mParameterCheckFunction.getNetworkDeviceList(listener);
        } catch (StbRemoteException e) {
            networkDevicesResult.setResult(PARAM_ERROR.encode());
            return networkDevicesResult;
        }

        // Locks this object, like the completion callback and getInformationForReservationUi,
        // which share these lists.
        synchronized (this) {
            if (mNetworkDeviceListEventListener.isEmpty()) {
                mNetworkDeviceListEventListener.add(listener);
                mDeviceListFunction.getRemoteDeviceList();
                networkDevicesResult.setResult(ProgramManagerResult.CODE.GET_START.encode());
            } else {
                if (!mNetworkDeviceListEventListener.contains(listener)) {
                    mNetworkDeviceListEventListener.add(listener);
                }
                networkDevicesResult.setResult(ProgramManagerResult.CODE.UPDATE.encode());
            }
        }
        return networkDevicesResult;
    }

    /**
     * Removes a waiting listener so that it misses the pending result. Fails only when the
     * parameter check rejects the listener.
     */
    public NormalResult deleteNetworkDeviceListListener(NetworkDeviceListEventListener listener) {
        NormalResult normalResult = new NormalResult(CODE_SUCCESS.encode());
        try {
            mParameterCheckFunction.deleteNetworkDeviceListListener(listener);
        } catch (StbRemoteException e) {
            return normalResult.setResult(PARAM_ERROR.encode());
        }
        synchronized (this) {
            mNetworkDeviceListEventListener.remove(listener);
        }
        return normalResult;
    }

    /**
     * Same join-or-start pattern as getNetworkDeviceList, for local devices, completed by
     * onLocalDeviceListUpdateComplete.
     */
    public LocalDevicesResult getLocalDeviceList(LocalDeviceListEventListener listener) {
        Logger.d("");

        LocalDevices localDevices = new LocalDevices();
        LocalDevicesResult localDevicesResult = new LocalDevicesResult(CODE_SUCCESS.encode(), localDevices);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            localDevicesResult.setResult(ProgramManagerResult.CODE.STATUS_ERROR.encode());
            return localDevicesResult;
        }

        try {
            mParameterCheckFunction.getLocalDeviceList(listener);
        } catch (StbRemoteException e) {
            localDevicesResult.setResult(ProgramManagerResult.CODE.PARAMETER_ERROR.encode());
            return localDevicesResult;
        }

        synchronized (this) {
            if (mLocalDeviceListEventListener.isEmpty()) {
                mLocalDeviceListEventListener.add(listener);
                mDeviceListFunction.getLocalDeviceList();
                localDevicesResult.setResult(ProgramManagerResult.CODE.GET_START.encode());
            } else {
                if (!mLocalDeviceListEventListener.contains(listener)) {
                    mLocalDeviceListEventListener.add(listener);
                }
                localDevicesResult.setResult(ProgramManagerResult.CODE.UPDATE.encode());
            }
        }
        return localDevicesResult;
    }

    public NormalResult deleteLocalDeviceListListener(LocalDeviceListEventListener listener) {
        NormalResult normalResult = new NormalResult(CODE_SUCCESS.encode());
        try {
            mParameterCheckFunction.deleteLocalDeviceListListener(listener);
        } catch (StbRemoteException e) {
            return normalResult.setResult(PARAM_ERROR.encode());
        }
        synchronized (this) {
            mLocalDeviceListEventListener.remove(listener);
        }
        return normalResult;
    }

    /**
     * Tunes the box to the given channel after the connection and parameter checks. A helper
     * exception is logged and returned as EXCEPTION_EXTERNAL_API.
     */
    public NormalResult startDtvActivity(ChannelInterface channel) {
        NormalResult normalResult = new NormalResult(CODE_SUCCESS.encode());
        if ((mIsConnecting == false) || (mIsStb == false)) {
            return normalResult.setResult(CODE_ERROR.encode());
        }

        try {
            mParameterCheckFunction.startDtvActivity(channel);
        } catch (StbRemoteException e) {
            return normalResult.setResult(PARAM_ERROR.encode());
        }

        Logger.d("channel:" + channel.toString());
        try {
            mChannelFunction.startDtvActivity(channel);
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.PM05016_CONSTRAINT_PEAKS_LAST_CHANNEL
                    , "startDtvActivity() : Error");
            normalResult.setResult(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode());
        }

        return normalResult;
    }

    /**
     * Returns without calling anything when not connected to a box or when the listener is null.
     * Otherwise a worker makes sure the bind is up, delivering null if that fails, and then
     * delivers the main genres. A helper error is logged and an empty Genres is still delivered.
     */
    public void getMainGenreList(GenreListEventListener listener) {
        if (!mIsConnecting || !mIsStb) {
            return;
        }
        if (listener == null) {
            return;
        }
        new Thread(() -> {
            if (!checkCooperation()) {
                listener.onMainGenreListUpdateComplete(null);
                return;
            }
            Genres genres = new Genres();
            try {
                genres.addAll(mGenreFunction.getMainGenreList());
            } catch (StbRemoteException e) {
                LogManager.setLogError(ErrorState.CODE.PM05004_CONSTRAINT_PEAKS_GENRE
                        , "getMainGenreList() : Error");
            }
            listener.onMainGenreListUpdateComplete(genres);
        }).start();
    }

    /**
     * The parameter check runs before the null-listener check, and every rejection returns without
     * calling anything. If the helper throws on the worker, the error is logged and the listener
     * is not called.
     */
    public void getSubGenreList(final GenreInterface genre
            , final GenreListEventListener listener) {
        if ((mIsConnecting == false) || (mIsStb == false)) {
            return;
        }
        try {
            mParameterCheckFunction.getSubGenreList(genre);
        } catch (StbRemoteException e) {
            return;
        }
        if (listener == null) {
            return;
        }
        new Thread(() -> {
            if (!checkCooperation()) {
                listener.onSubGenreListUpdateComplete(null, null);
                return;
            }
            try {
                GenresListResult genresListResult = mGenreFunction.getSubGenreList(genre);
                listener.onSubGenreListUpdateComplete(
                        genresListResult.getGenresList(GenreType.CODE.G_GUIDE)
                        , genresListResult.getGenresList(GenreType.CODE.ARIB));
            } catch (StbRemoteException e) {
                LogManager.setLogError(ErrorState.CODE.PM05004_CONSTRAINT_PEAKS_GENRE
                        , "getMainGenreList() : Error");
            }
        }).start();
    }

    /**
     * Synchronized on this, like onDefaultRecordingSettingComplete, which removes the listener by
     * uid and calls it once.
     */
    public synchronized StringResult requestDefaultRecordingSetting(
            DefaultRecordingSettingEventListener listener) {
        Logger.d("");
        StringResult stringResult = new StringResult(CODE_SUCCESS.encode(), null);
        if ((mIsConnecting == false) || (mIsStb == false)) {
            return stringResult.setResult(CODE_ERROR.encode());
        }

        try {
            mParameterCheckFunction.requestDefaultRecordingSetting(listener);
        } catch (StbRemoteException e) {
            return stringResult.setResult(PARAM_ERROR.encode());
        }

        String uid = UUID.randomUUID().toString();
        mDefaultRecordingSettingEventListener.put(uid, listener);

        mSchedulingFunction.getDefaultRecordingSetting(uid);
        stringResult.setString(uid)
                .setResult(ProgramManagerResult.CODE.GET_START.encode());
        return stringResult;
    }

    public boolean isCooperationConnecting() {
        return mIsConnecting;
    }

    /**
     * Reports whether the bind service has started, not whether a device is connected; use
     * isCooperationConnecting for that.
     */
    @Override
    public boolean isAlive() {
        return mIsValid;
    }

    /**
     * Finds which type map holds the uid, then copies and clears that whole map under the lock and
     * calls the listeners outside it on the calling thread. Every listener that joined the query
     * gets the same result. An unknown uid notifies nobody.
     */
    @Override
    public void onSchedulingListComplete(
            final ProgramManagerResult.CODE result, final String uid, final SchedulesInterface schedules) {
        List<ScheduleListCompleteListener> listeners = null;
        synchronized (mScheduleCompleteMonitor) {
            if (mAllScheduleListCompleteListener.containsKey(uid)) {
                Logger.d("ALL");
                listeners = new ArrayList<>(mAllScheduleListCompleteListener.values());
                mAllScheduleListCompleteListener.clear();
            } else if (mDuplicationScheduleListCompleteListener.containsKey(uid)) {
                Logger.d("DUPLICATION");
                listeners = new ArrayList<>(mDuplicationScheduleListCompleteListener.values());
                mDuplicationScheduleListCompleteListener.clear();
            } else if (mAllWithRepeatScheduleListCompleteListener.containsKey(uid)) {
                Logger.d("ALL WITH REPEAT");
                listeners = new ArrayList<>(mAllWithRepeatScheduleListCompleteListener.values());
                mAllWithRepeatScheduleListCompleteListener.clear();
            } else if (mAllWithInstantlyScheduleListCompleteListener.containsKey(uid)) {
                Logger.d("ALL WITH INSTANTLY");
                listeners = new ArrayList<>(mAllWithInstantlyScheduleListCompleteListener.values());
                mAllWithInstantlyScheduleListCompleteListener.clear();
            } else {
                listeners = new ArrayList<>();
            }
        }
        Iterator<ScheduleListCompleteListener> itr = listeners.iterator();
        while (itr.hasNext()) {
            ScheduleListCompleteListener listener = itr.next();
            listener.onScheduleListComplete(result, schedules);
        }
    }

    /**
     * Forwards removal progress to every registered remove listener on mPool. When isAll marks the
     * final callback and a failure flag is set, each listener also hears about the failure and
     * whether it was a conflict. Listeners stay registered.
     */
    @Override
    public void onSchedulesListRemove(
            final ProgramManagerResult.CODE result, final boolean getResult,
            final String uid, final boolean isAll,
            final int successRemoveCount, final int faileRemoveCount) {
        Logger.d("result:" + getResult + " flag:" + isAll + " number:" + successRemoveCount + " total:" + faileRemoveCount);
        if (mScheduleListRemoveEventListener != null) {
            synchronized (mScheduleListRemoveEventListener) {
                Iterator<ScheduleListInfoEventListener> itr
                        = mScheduleListRemoveEventListener.values().iterator();
                while (itr.hasNext()) {
                    ScheduleListInfoEventListener listener = itr.next();
                    mPool.execute(() -> {
                        listener.onRemoveSchedulesListListener(result, uid,
                                getResult, successRemoveCount, faileRemoveCount);
                        if (isAll) {
                            if (mIsRemoveScheduleFailed) {
                                listener.onRemoveScheduleListFailedListener(mIsRemoveScheduleFailedConflict);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Duplication-type lists are delivered through onSchedulingListComplete from the duplication
     * map; this callback only logs.
     */
    @Override
    public void onDuplicationScheduleListComplete(ProgramManagerResult.CODE result, String uid,
                                                  SchedulesInterface schedules) {
        Logger.w("");
    }

    @Override
    public void onDefaultRecordingSettingComplete(final ProgramManagerResult.CODE result,
                                                  final String uid,
                                                  final DefaultRecordingSettingInterface defaultRecordingSetting) {
        Logger.d("");
        synchronized (this) {
            DefaultRecordingSettingEventListener listener = mDefaultRecordingSettingEventListener.remove(uid);
            if (listener != null) {
                listener.onDefaultRecordingSettingComplete(result, defaultRecordingSetting);
            }
        }
    }

    /**
     * Calls the listener for the uid on every progress callback while holding the map lock. It
     * removes the listener only when isAll marks the end. Callbacks for unknown or already removed
     * uids are dropped.
     */
    @Override
    public void onSchedulesListRegistration(ProgramManagerResult.CODE peaksManagerResult,
                                            final RegistrationResultType.CODE result,
                                            final int errorCode, final String uid,
                                            final boolean isAll, final int successRegistrationCount,
                                            final int faileRegistrationCount) {
        Logger.d("peaksManagerResult:" + peaksManagerResult + " result:" + result + "errorCode:"
                + errorCode + " uid:" + uid + " flag:" + isAll + " number:" + successRegistrationCount
                + " total:" + faileRegistrationCount);
        synchronized (mSchedulesRegistrationCompleteListener) {
            if (mSchedulesRegistrationCompleteListener.containsKey(uid)) {
                mSchedulesRegistrationCompleteListener.get(uid)
                        .onSchedulesRegistrationComplete(
                                peaksManagerResult, result, errorCode, uid, successRegistrationCount,
                                faileRegistrationCount);
                if (isAll) {
                    mSchedulesRegistrationCompleteListener.remove(uid);
                }
            }
        }
    }

    /**
     * Delivers the devices to every waiting local-device listener on mPool and clears the list, so
     * the next getLocalDeviceList starts a new fetch. The result code is not passed on.
     */
    @Override
    public void onLocalDeviceListUpdateComplete(final ProgramManagerResult.CODE result,
                                                final LocalDevicesInterface devices) {
        Logger.d("");
        synchronized (this) {
            Iterator<LocalDeviceListEventListener> itr = mLocalDeviceListEventListener.iterator();
            while (itr.hasNext()) {
                LocalDeviceListEventListener listener = itr.next();
                mPool.execute(() -> {
                    listener.onLocalDeviceListUpdateComplete(devices);
                });
            }
            mLocalDeviceListEventListener.clear();
        }
    }

    /**
     * Same as the local-device callback, for network devices.
     */
    @Override
    public void onNetworkDeviceListUpdateComplete(final ProgramManagerResult.CODE result,
                                                  final NetworkDevicesInterface devices) {
        Logger.d("");
        synchronized (this) {
            Iterator<NetworkDeviceListEventListener> itr = mNetworkDeviceListEventListener.iterator();
            while (itr.hasNext()) {
                NetworkDeviceListEventListener listener = itr.next();
                mPool.execute(() -> {
                    listener.onNetworkDeviceListUpdateComplete(devices);
                });
            }
            mNetworkDeviceListEventListener.clear();
        }
    }

    /**
     * Counted lock around ExpConnection2. A nested call only increments the count. The outermost
     * call creates a fresh connection and calls expLock, retrying on non-zero results up to 6
     * attempts 250 ms apart. A fatal exception or a timeout returns false without counting. Pair
     * each true return with cooperationExpApiUnlock, or with clearExpLockCounter after
     * StbFatalException or StbCompetitionError as the callers here do.
     */
    synchronized boolean cooperationExpApiLock() {
        Logger.d("lockCount:" + mLockCount);
        // A negative count is reset to 0 before use, so the next call takes the real lock.
        if (mLockCount < 0) {
            mLockCount = 0;
        }
        if (mLockCount != 0) {
            mLockCount++;
            return true;
        }
        mExpConnection = new ExpConnection2();
        int retry;
        int retValueExpLock;
        try {
            retValueExpLock = mExpConnection.expLock(mContext);
            retry = 0;
        } catch (StbFatalException | Error e) {
            Logger.d("expLock caught:" + e);
            return false;
        }
        while (retValueExpLock != 0) {
            Logger.d("LOCK LOOP COUNT:" + retry);
            if (EXP_API_LOCK_WAIT_TIMEOUT_COUNT <= retry) {
                Logger.d("LOCK TIMED OUT");
                return false;
            }
            try {
                Thread.sleep(EXP_API_LOCK_WAIT_TIME);
            } catch (InterruptedException e) {
                Logger.d("sleep FAILED");
            }
            retValueExpLock = mExpConnection.expLock(mContext);
            retry++;
        }
        mLockCount++;
        Logger.d("LOCK SUCCESS");
        return true;
    }

    /**
     * Decrements the count; only the step to zero calls expUnLock, creating a connection object
     * first if none exists. With the count already at 0 it only resets it, so an unmatched unlock
     * does not call expUnLock.
     */
    synchronized void cooperationExpApiUnlock() {
        Logger.d("LockCount:" + mLockCount);
        if (mLockCount > 0) {
            mLockCount--;
            if (mLockCount != 0) {
                return;
            }
            if (mExpConnection == null) {
                mExpConnection = new ExpConnection2();
            }
            try {
                mExpConnection.expUnLock();
            } catch (Error e) {
                Logger.e("Error" + e.toString());
            }
        } else {
            mLockCount = 0;
        }
    }

    /**
     * Resets the count without calling expUnLock. The callers use it after StbFatalException or
     * StbCompetitionError instead of unlocking.
     */
    synchronized void clearExpLockCounter() {
        Logger.d("mLockCount:" + mLockCount);
        mLockCount = 0;
    }

    /**
     * Returns at once when mIsValid is set. Otherwise a worker runs prepare() and then, under the
     * lock, sets the fixed nav-method id. Competition and fatal errors reset the lock count
     * instead of unlocking.
     */
    private void connectToCooperationApp() {
        Logger.d("mIsValid:" + mIsValid);

        if (mIsValid) {
            return;
        }

        new Thread(() -> {
            if (prepare() == false) {
                return;
            }

            if (!cooperationExpApiLock()) {
                return;
            }

            Logger.d("LOCK SUCCESS @ connectToCooperationApp()");
            try {
                new StartNavMethodInfo().setId(sStartNavMethodInfoId);
                new StopNavMethodInfo().setId(sStartNavMethodInfoId);

                cooperationExpApiUnlock();
            } catch (StbFatalException | StbCompetitionError e) {
                Logger.w("clearExpLockCounter e:" + e.getMessage());
                clearExpLockCounter();
            } catch (Error e) {
                Logger.w("cooperationExpApiUnlock error:" + e.getMessage());
                cooperationExpApiUnlock();
            }
        }).start();
    }

    /**
     * Builds twelve fixed sample schedules for demo mode. Each starts N days after the corrected
     * clock time at a set hour and minute, and ends a fixed duration later. The schedules are
     * spread over two sample local devices.
     */
    private void makeScheduleList(final SchedulesInterface schedules) {
        Device localDeviceFirst = new Device("USB_HDD1", 1.0, 1000L, "ID1",
                DeviceType.CODE.LOCAL, "UUID0001", "DMS_NAME1", true, true);
        Device localDeviceSecond = new Device("USB_HDD2", 2.0, 1000L, "ID2",
                DeviceType.CODE.LOCAL, "UUID0002", "DMS_NAME2", true, true);
        // テスト用の予約番組をつくる
        // 1
        ScheduleInterface schedule1 = new Schedule(1);
        // The corrected time from NictDifferenceTime is the base for every sample, so demo
        // schedules always lie in the future relative to the corrected clock.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 3);
        // Calendar.HOUR is the 12-hour field, and in the default lenient mode 20 rolls forward. If
        // the base time is AM the result is 8 PM that day; if it is PM the result is 8 AM the next
        // day.
        calendar.set(Calendar.HOUR, 20);
        calendar.set(Calendar.MINUTE, 0);
        schedule1.setChannel(
                new Channel(BroadcastingType.CODE.TERRESTRIAL
                        , ServiceType.CODE.TV, 11, 0
                        , "地001", "NHK/総合・東京", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule1.setDuplication(false);
        schedule1.setName("熱闘甲子園");
        schedule1.setStartTime(new Date(calendar.getTimeInMillis()));
        // The end is the start plus 3 hours; for example a start of 20:00 ends at 23:00.
        calendar.add(Calendar.HOUR, 3);
        schedule1.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule1.setDevice(localDeviceFirst);
        schedule1.setIsScheduleEndTimeUndecided(false);
        schedule1.setParentalRating(0);
        schedule1.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule1.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        schedule1.setScheduleStatus(ScheduleStatusType.CODE.RECORD);
        schedule1.setType(ScheduleType.CODE.PROGRAM);
        ScheduleOption scheduleOption = new ScheduleOption();
        // 0b0111110 is the repeat value shared by most samples; schedule 8 uses 0 and schedule 9
        // uses 0x7F.
        scheduleOption.setRepeatDay(0b0111110);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule1.setScheduleOption(scheduleOption);
        // 2
        ScheduleInterface schedule2 = new Schedule(2);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 5);
        // Same 12-hour rule: 15 gives 3 PM from an AM base, or 3 AM the next day from a PM base.
        calendar.set(Calendar.HOUR, 15);
        calendar.set(Calendar.MINUTE, 0);
        schedule2.setChannel(
                new Channel(BroadcastingType.CODE.TERRESTRIAL
                        , ServiceType.CODE.TV, 21, 0
                        , "地002", "NHK Eテレ", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule2.setDuplication(true);
        schedule2.setName("テレビでロシア語「郊外の別荘　ダーチャの休日」");
        schedule2.setStartTime(new Date(calendar.getTimeInMillis()));
        calendar.add(Calendar.HOUR, 4);
        schedule2.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule2.setDevice(localDeviceFirst);
        schedule2.setIsScheduleEndTimeUndecided(false);
        schedule2.setParentalRating(0);
        schedule2.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule2.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        schedule2.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        schedule2.setType(ScheduleType.CODE.PROGRAM);
        scheduleOption = new ScheduleOption();
        scheduleOption.setRepeatDay(0b0111110);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule2.setScheduleOption(scheduleOption);
        // 3
        ScheduleInterface schedule3 = new Schedule(3);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 6);
        calendar.set(Calendar.HOUR, 15);
        calendar.set(Calendar.MINUTE, 0);
        schedule3.setChannel(
                new Channel(BroadcastingType.CODE.TERRESTRIAL
                        , ServiceType.CODE.TV, 81, 0
                        , "地008", "フジテレビ", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule3.setDuplication(true);
        schedule3.setName("2012ロンドンオリンピックバレーボール世界最終予選　女子日本代表");
        schedule3.setStartTime(new Date(calendar.getTimeInMillis()));
        calendar.add(Calendar.HOUR, 5);
        schedule3.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule3.setDevice(localDeviceFirst);
        schedule3.setIsScheduleEndTimeUndecided(false);
        schedule3.setParentalRating(0);
        schedule3.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule3.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        schedule3.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        schedule3.setType(ScheduleType.CODE.PROGRAM);
        scheduleOption = new ScheduleOption();
        scheduleOption.setRepeatDay(0b0111110);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule3.setScheduleOption(scheduleOption);
        // 4
        ScheduleInterface schedule4 = new Schedule(4);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 2);
        calendar.set(Calendar.HOUR, 22);
        calendar.set(Calendar.MINUTE, 0);
        schedule4.setChannel(
                new Channel(BroadcastingType.CODE.TERRESTRIAL
                        , ServiceType.CODE.TV, 81, 0
                        , "地008", "フジテレビ", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule4.setDuplication(false);
        schedule4.setName("ホンマでっか！？ＴＶ");
        schedule4.setStartTime(new Date(calendar.getTimeInMillis()));
        // Adding 24 hours makes schedule 4 end the next day at the same clock time.
        calendar.add(Calendar.HOUR, 24);
        schedule4.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule4.setDevice(localDeviceSecond);
        schedule4.setIsScheduleEndTimeUndecided(false);
        schedule4.setParentalRating(0);
        schedule4.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule4.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        schedule4.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        schedule4.setType(ScheduleType.CODE.PROGRAM);
        scheduleOption = new ScheduleOption();
        scheduleOption.setRepeatDay(0b0111110);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule4.setScheduleOption(scheduleOption);
        // 5
        ScheduleInterface schedule5 = new Schedule(5);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 2);
        calendar.set(Calendar.HOUR, 18);
        // Minute 30 is set together with the hour; schedule 5 then lasts 55 minutes, for example
        // 18:30 to 19:25.
        calendar.set(Calendar.MINUTE, 30);
        schedule5.setChannel(
                new Channel(BroadcastingType.CODE.TERRESTRIAL
                        , ServiceType.CODE.TV, 81, 0
                        , "地008", "フジテレビ", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule5.setDuplication(false);
        schedule5.setName("そうだったのか！池上彰の学べるニュース　世界が大不況に！？緊急解説スペシャル！！いま何が起こっているのか徹底解明します！！！");
        schedule5.setStartTime(new Date(calendar.getTimeInMillis()));
        calendar.add(Calendar.MINUTE, 55);
        schedule5.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule5.setDevice(localDeviceSecond);
        schedule5.setIsScheduleEndTimeUndecided(false);
        schedule5.setParentalRating(0);
        schedule5.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule5.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        schedule5.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        schedule5.setType(ScheduleType.CODE.PROGRAM);
        scheduleOption = new ScheduleOption();
        scheduleOption.setRepeatDay(0b0111110);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule5.setScheduleOption(scheduleOption);
        // 6
        ScheduleInterface schedule6 = new Schedule(6);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 2);
        calendar.set(Calendar.HOUR, 7);
        calendar.set(Calendar.MINUTE, 0);
        schedule6.setChannel(
                new Channel(BroadcastingType.CODE.TERRESTRIAL
                        , ServiceType.CODE.TV, 21, 0
                        , "地002", "ナショナルジオグラフィックチャンネル", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule6.setDuplication(false);
        schedule6.setName("日曜美術館「真に迫れり～近代洋画の開拓者・高橋由一」");
        schedule6.setStartTime(new Date(calendar.getTimeInMillis()));
        // Hours and minutes are added separately, so the end is 1 h 58 min after the start.
        calendar.add(Calendar.HOUR, 1);
        calendar.add(Calendar.MINUTE, 58);
        schedule6.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule6.setDevice(localDeviceFirst);
        schedule6.setIsScheduleEndTimeUndecided(false);
        schedule6.setParentalRating(0);
        schedule6.setScheduleAction(ScheduleActionType.CODE.VIEW);
        schedule6.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        schedule6.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        schedule6.setType(ScheduleType.CODE.PROGRAM);
        scheduleOption = new ScheduleOption();
        scheduleOption.setRepeatDay(0b0111110);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule6.setScheduleOption(scheduleOption);
        // 7
        ScheduleInterface schedule7 = new Schedule(7);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR, 21);
        calendar.set(Calendar.MINUTE, 0);
        schedule7.setChannel(
                new Channel(BroadcastingType.CODE.TERRESTRIAL
                        , ServiceType.CODE.TV, 41, 0
                        , "地004", "日本テレビ", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule7.setDuplication(false);
        schedule7.setName("金曜ロードショー「風の谷のナウシカ」");
        schedule7.setStartTime(new Date(calendar.getTimeInMillis()));
        calendar.add(Calendar.HOUR, 3);
        calendar.add(Calendar.MINUTE, 35);
        schedule7.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule7.setDevice(localDeviceFirst);
        schedule7.setIsScheduleEndTimeUndecided(false);
        // Schedules 7 and 11 carry parental rating 18; all the other samples use 0.
        schedule7.setParentalRating(18);
        schedule7.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule7.setScheduleRecordingType(ScheduleRecordingType.CODE.AUTO);
        schedule7.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        schedule7.setType(ScheduleType.CODE.PROGRAM);
        scheduleOption = new ScheduleOption();
        scheduleOption.setRepeatDay(0b0111110);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule7.setScheduleOption(scheduleOption);
        // 8
        ScheduleInterface schedule8 = new Schedule(8);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 9);
        calendar.set(Calendar.HOUR, 21);
        calendar.set(Calendar.MINUTE, 0);
        schedule8.setChannel(
                new Channel(BroadcastingType.CODE.TERRESTRIAL
                        , ServiceType.CODE.TV, 41, 0
                        , "地004", "日本テレビ", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule8.setDuplication(false);
        schedule8.setName("金曜ロードショー「もののけ姫」");
        schedule8.setStartTime(new Date(calendar.getTimeInMillis()));
        calendar.add(Calendar.HOUR, 2);
        calendar.add(Calendar.MINUTE, 28);
        schedule8.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule8.setDevice(localDeviceSecond);
        schedule8.setIsScheduleEndTimeUndecided(false);
        schedule8.setParentalRating(0);
        schedule8.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule8.setScheduleRecordingType(ScheduleRecordingType.CODE.AUTO);
        schedule8.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        schedule8.setType(ScheduleType.CODE.PROGRAM);
        scheduleOption = new ScheduleOption();
        // Schedule 8 uses repeat value 0, unlike the 0b0111110 on most other samples.
        scheduleOption.setRepeatDay(0);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule8.setScheduleOption(scheduleOption);
        // 9
        ScheduleInterface schedule9 = new Schedule(9);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 3);
        calendar.set(Calendar.HOUR, 9);
        calendar.set(Calendar.MINUTE, 58);
        schedule9.setChannel(
                new Channel(BroadcastingType.CODE.TERRESTRIAL
                        , ServiceType.CODE.TV, 61, 0
                        , "地006", "tvk", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule9.setDuplication(false);
        schedule9.setName("音楽缶");
        schedule9.setStartTime(new Date(calendar.getTimeInMillis()));
        calendar.add(Calendar.HOUR, 1);
        schedule9.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule9.setDevice(localDeviceFirst);
        schedule9.setIsScheduleEndTimeUndecided(false);
        schedule9.setParentalRating(0);
        schedule9.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule9.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        schedule9.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        // Schedules 9 and 10 use the TIME type; the other samples use PROGRAM.
        schedule9.setType(ScheduleType.CODE.TIME);
        scheduleOption = new ScheduleOption();
        // Schedule 9 uses repeat value 0x7F.
        scheduleOption.setRepeatDay(0x7F);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule9.setScheduleOption(scheduleOption);
        //10
        ScheduleInterface schedule10 = new Schedule(10);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 13);
        calendar.set(Calendar.HOUR, 20);
        calendar.set(Calendar.MINUTE, 0);
        schedule10.setChannel(
                new Channel(BroadcastingType.CODE.BS
                        , ServiceType.CODE.TV, 101, 0
                        , "BS101", "NHK 総合", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule10.setDuplication(false);
        schedule10.setName("首都圏ネットワーク");
        schedule10.setStartTime(new Date(calendar.getTimeInMillis()));
        calendar.add(Calendar.HOUR, 1);
        schedule10.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule10.setDevice(localDeviceFirst);
        schedule10.setIsScheduleEndTimeUndecided(false);
        schedule10.setParentalRating(0);
        schedule10.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule10.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        schedule10.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        schedule10.setType(ScheduleType.CODE.TIME);
        scheduleOption = new ScheduleOption();
        scheduleOption.setRepeatDay(0b0111110);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule10.setScheduleOption(scheduleOption);
        //11
        ScheduleInterface schedule11 = new Schedule(11);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 13);
        calendar.set(Calendar.HOUR, 16);
        calendar.set(Calendar.MINUTE, 0);
        schedule11.setChannel(
                new Channel(BroadcastingType.CODE.BS
                        , ServiceType.CODE.TV, 21, 0
                        , "BS102", "NHK Eテレ", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule11.setDuplication(false);
        schedule11.setName("きょうの料理ビギナーズ　アジアごはんで夏を乗り切ろう！（3）▽中国風炒め麺");
        schedule11.setStartTime(new Date(calendar.getTimeInMillis()));
        calendar.add(Calendar.MINUTE, 30);
        schedule11.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule11.setDevice(localDeviceSecond);
        schedule11.setIsScheduleEndTimeUndecided(false);
        schedule11.setParentalRating(18);
        schedule11.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule11.setScheduleRecordingType(ScheduleRecordingType.CODE.REPEAT);
        schedule11.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        schedule11.setType(ScheduleType.CODE.PROGRAM);
        scheduleOption = new ScheduleOption();
        scheduleOption.setRepeatDay(0b0111110);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule11.setScheduleOption(scheduleOption);
        //12
        ScheduleInterface schedule12 = new Schedule(12);
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        calendar.add(Calendar.DATE, 21);
        calendar.set(Calendar.HOUR, 23);
        calendar.set(Calendar.MINUTE, 45);
        schedule12.setChannel(
                new Channel(BroadcastingType.CODE.BS
                        , ServiceType.CODE.TV, 21, 0
                        , "BS102", "NHK Eテレ", 1, false
                        , 32767, 1, 1
                        , ""));
        schedule12.setDuplication(false);
        schedule12.setName("すイエんサー");
        schedule12.setStartTime(new Date(calendar.getTimeInMillis()));
        calendar.add(Calendar.HOUR, 3);
        calendar.add(Calendar.MINUTE, 30);
        schedule12.setEndTime(new Date(calendar.getTimeInMillis()));
        schedule12.setDevice(localDeviceFirst);
        schedule12.setIsScheduleEndTimeUndecided(false);
        schedule12.setParentalRating(0);
        schedule12.setScheduleAction(ScheduleActionType.CODE.VIEW);
        schedule12.setScheduleRecordingType(ScheduleRecordingType.CODE.REPEAT);
        schedule12.setScheduleStatus(ScheduleStatusType.CODE.SCHEDULE);
        schedule12.setType(ScheduleType.CODE.PROGRAM);
        scheduleOption = new ScheduleOption();
        scheduleOption.setRepeatDay(0b0111110);
        scheduleOption.setRecordingMode(RecordingModeType.CODE.DR);
        schedule12.setScheduleOption(scheduleOption);
        //追加
        schedules.add(schedule1);
        schedules.add(schedule2);
        schedules.add(schedule3);
        schedules.add(schedule4);
        schedules.add(schedule5);
        schedules.add(schedule6);
        schedules.add(schedule7);
        schedules.add(schedule8);
        schedules.add(schedule9);
        schedules.add(schedule10);
        schedules.add(schedule11);
        schedules.add(schedule12);
    }

    /**
     * Reports the flag set through setRemoveScheduleFlag below.
     */
    public boolean isRemoveSchedule() {
        return mIsRemoveSchedule;
    }

    void setRemoveScheduleFlag(boolean flag) {
        mIsRemoveSchedule = flag;
    }

    /**
     * The two failure flags are only ever set to true in this class, through these setters, and
     * onSchedulesListRemove reads them on the final callback.
     */
    void setRemoveScheduleFailedFlag() {
        mIsRemoveScheduleFailed = true;
    }

    void setRemoveScheduleFailedFlagConflict() {
        mIsRemoveScheduleFailedConflict = true;
    }

    /**
     * Called on the requesting thread from requestCooperationConnect. Listeners run on mPool and
     * stay registered.
     */
    private void notifyRequestConnectStart() {
        synchronized (mCooperationConnectStartListener) {
            Collection<CooperationConnectStartListener> collection = mCooperationConnectStartListener.values();
            Iterator<CooperationConnectStartListener> itr = collection.iterator();
            while (itr.hasNext()) {
                CooperationConnectStartListener listener = itr.next();
                mPool.execute(() -> {
                    listener.onRequestConnectionStart();
                });
            }
        }
    }

    /**
     * Requires a box connection and a listener. The first caller starts one getPpvFeeMax fetch;
     * later callers before completion join it. All receive the same IntegerResult, and the map is
     * then cleared.
     */
    public StringResult requestPpvFeeMax(PpvFeeMaxEventListener listener) {
        Logger.d("");
        StringResult stringResult = new StringResult(CODE_SUCCESS.encode(), null);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            return stringResult.setResult(CODE_ERROR.encode());
        }
        if (listener == null) {
            return stringResult.setResult(PARAM_ERROR.encode());
        }

        String uid = UUID.randomUUID().toString();
        stringResult.setString(uid);
        // The fetch starts before the put, but its thread must take this same lock to notify, so
        // the new listener is already in the map when notification runs.
        synchronized (mPpvFeeMaxEventListener) {
            boolean isEmpty = mPpvFeeMaxEventListener.isEmpty();
            if (isEmpty) {
                getPpvFeeMax();
            }
            mPpvFeeMaxEventListener.put(uid, listener);
        }
        return stringResult;
    }

    /**
     * On a worker thread: makes sure the bind is up, then reads the PPV fee max under the Exp
     * lock. On any failure the value stays 0 and the result code shows the error. Finally it
     * notifies every waiting listener on mPool and clears the map.
     */
    private void getPpvFeeMax() {
        Logger.d("");
        new Thread(() -> {
            IntegerResult integerResult = new IntegerResult(CODE_SUCCESS.encode(), 0);
            if (checkCooperation()) {
                try {
                    if (cooperationExpApiLock()) {
                        SystemConfig systemConfig = (new SystemConfig()).getInstance();

                        int ppvFeeMax = systemConfig.getPpvFeeMax();
                        integerResult.setInteger(ppvFeeMax);
                        cooperationExpApiUnlock();
                    } else {
                        integerResult.setResult(CODE_ERROR.encode());
                    }
                } catch (StbFatalException | StbCompetitionError e) {
                    clearExpLockCounter();
                    integerResult.setResult(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode());
                } catch (ServiceNotReadyException | StbError e) {
                    cooperationExpApiUnlock();
                    integerResult.setResult(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode());
                }
            } else {
                integerResult.setResult(CODE_ERROR.encode());
            }
            synchronized (mPpvFeeMaxEventListener) {
                Collection<PpvFeeMaxEventListener> ls = mPpvFeeMaxEventListener.values();
                Iterator<PpvFeeMaxEventListener> itr = ls.iterator();
                while (itr.hasNext()) {
                    PpvFeeMaxEventListener listener = itr.next();
                    mPool.execute(() -> {
                        listener.onPpvFeeMaxComplete(integerResult);
                    });
                }
                mPpvFeeMaxEventListener.clear();
            }
        }).start();
    }

    /**
     * A null or unknown uid gives PARAMETER_ERROR. A removed listener misses the pending result.
     */
    public NormalResult cancelPpvFeeMax(String uid) {
        NormalResult normalResult = new NormalResult(CODE_SUCCESS.encode());

        if (uid == null) {
            normalResult.setResult(PARAM_ERROR.encode());
        } else {
            synchronized (mPpvFeeMaxEventListener) {
                if (mPpvFeeMaxEventListener.remove(uid) == null) {
                    normalResult.setResult(PARAM_ERROR.encode());
                }
            }
        }
        return normalResult;
    }

    /**
     * Requires a box connection and a listener. A fetch starts only when no listener is waiting,
     * and then this caller replaces the single slot. The uid is returned, but the completion does
     * not compare it.
     */
    public StringResult requestJclInformation(JclInformationEventListener listener) {
        Logger.d("");
        StringResult stringResult = new StringResult(CODE_SUCCESS.encode(), null);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            return stringResult.setResult(CODE_ERROR.encode());
        }
        if (listener == null) {
            return stringResult.setResult(PARAM_ERROR.encode());
        }

        String uid = UUID.randomUUID().toString();
        stringResult.setString(uid);
        if (mjclInfoListener == null) {
            getJclInformation();
        }
        mjclInfoListener = new Pair<String, JclInformationEventListener>(uid, listener);
        return stringResult;
    }

    /**
     * Registers the listener by uid and asks the program helper. onProgramBasicDetailComplete
     * removes it and calls it once; cancelProgramBasicDetail removes it so the result is
     * discarded.
     */
    public StringResult requestProgramBasicDetail(ProgramBasicDetailEventListener listener,
                                                  ProgramInterface program) {
        Logger.d("");
        StringResult stringResult = new StringResult(CODE_SUCCESS.encode(), null);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            stringResult.setResult(CODE_ERROR.encode());
            return stringResult;
        }
        if ((listener == null) || (program == null)) {
            stringResult.setResult(PARAM_ERROR.encode());
            return stringResult;
        }

        String uid = UUID.randomUUID().toString();

        synchronized (mProgramBasicDetailEventListener) {
            mProgramBasicDetailEventListener.put(uid, listener);
        }

        mProgramFunction.getProgramBasicDetail(uid, program);
        stringResult.setString(uid)
                .setResult(ProgramManagerResult.CODE.GET_START.encode());
        return stringResult;
    }

    public void cancelProgramBasicDetail(final String uid) {
        Logger.d("");
        synchronized (mProgramBasicDetailEventListener) {
            mProgramBasicDetailEventListener.remove(uid);
        }
    }

    @Override
    public void onProgramBasicDetailComplete(final ProgramManagerResult.CODE result
            , String uid, final ProgramDetail programDetail) {
        ProgramBasicDetailEventListener listener;
        synchronized (mProgramBasicDetailEventListener) {
            listener = mProgramBasicDetailEventListener.remove(uid);
        }
        if (listener != null) {
            listener.onProgramBasicDetailComplete(result, programDetail, uid);
        }
    }

    /**
     * On a worker thread, starts from a default JclInformation built from constants in the base
     * class and, when bound and locked, reads the box's JclInfo. A missing he_id array or a first
     * id of 0 logs an error and keeps the defaults. Otherwise access 0 sets the ppv flag, the
     * limit in seconds becomes a millisecond Date, and the URI array is copied, or left empty when
     * null. The waiting listener is then called on this thread and cleared.
     */
    private void getJclInformation() {
        Logger.d("");
        new Thread(() -> {
            JclInformation info = new JclInformation(
                    false, true, false, DEFAULT_LIMIT_DATE, DEFAULT_JCL_URI);
            JclInfoResult jclInfoResult = new JclInfoResult(CODE_SUCCESS.encode(), info);
            if (checkCooperation()) {
                try {
                    if (cooperationExpApiLock()) {
                        SystemConfig systemConfig = (new SystemConfig()).getInstance();
                        JclInfo jclInfo = systemConfig.getJclInfo();
                        if (jclInfo == null) {
                            Logger.d("JclInfo is null.");
                            // A null JclInfo is replaced by one built with empty arguments, so the
                            // checks below run on an object instead of null.
                            jclInfo = new JclInfo(0L, null, 0, null);
                        }

                        int[] he_id = jclInfo.getHeId();
                        if ((he_id == null) || (he_id[0] == 0)) {
                            LogManager.setLogError(
                                    ErrorState.CODE.PM05020_CONSTRAINT_PEAKS_JCL_INFORMATION
                                    , "JclInfo.getHeId() is null");
                        } else {
                            boolean ppv = false;
                            if (jclInfo.getAccess() == 0) {
                                ppv = true;
                            }
                            Date limit = new Date(
                                    jclInfo.getLimitDate() * 1000L);
                            String[] strArray = jclInfo.getUri();
                            ArrayList<String> arrayList = new ArrayList<String>();
                            if (strArray != null) {
                                arrayList.addAll(Arrays.asList(strArray));
                            } else {
                                LogManager.setLogError(
                                        ErrorState.CODE.PM05020_CONSTRAINT_PEAKS_JCL_INFORMATION
                                        , "JclInfo.getUri() is null");
                            }
                            info = new JclInformation(true, ppv, true, limit,
                                    arrayList.toArray(new String[0]));
                        }

                        jclInfoResult.setJclInformation(info);
                        cooperationExpApiUnlock();
                    } else {
                        Logger.w("LOCK FAILED @ connectToCooperationApp()");
                        jclInfoResult.setResult(CODE_ERROR.encode());
                    }
                } catch (StbFatalException | StbCompetitionError e) {
                    // Competition and fatal errors reset the lock count; other failures unlock
                    // normally. All of them report EXCEPTION_EXTERNAL_API.
                    clearExpLockCounter();
                    jclInfoResult.setResult(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode());
                } catch (ServiceNotReadyException | StbException e) {
                    cooperationExpApiUnlock();
                    jclInfoResult.setResult(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode());
                } catch (Error e) {
                    cooperationExpApiUnlock();
                    jclInfoResult.setResult(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode());
                }
            } else {
                jclInfoResult.setResult(CODE_ERROR.encode());
            }

            // The slot is read into a local once, so a concurrent replacement cannot change the
            // listener between the null check and the call.
            Pair<String, JclInformationEventListener> jclInfoListener = mjclInfoListener;
            if (jclInfoListener != null) {
                jclInfoListener.second.onJclInfoComplete(jclInfoResult);
            }
            mjclInfoListener = null;
        }).start();
    }

    /**
     * Marks the connection as dropped and tells every connect-status listener, without contacting
     * the companion service. Flags other than mIsConnecting are not changed.
     */
    public void forceChangeModeToDisconnect() {
        new Thread(() -> {
            mIsConnecting = false;
            Logger.d("");
            synchronized (mCooperationConnectStatusListener) {
                Collection<CooperationConnectStatusListener> collection
                        = mCooperationConnectStatusListener.values();
                Iterator<CooperationConnectStatusListener> itr = collection.iterator();
                while (itr.hasNext()) {
                    CooperationConnectStatusListener listener = itr.next();
                    mPool.execute(() -> {
                        listener.onDisconnect();
                    });
                }
            }
        }).start();
    }

    /**
     * Returns true at once when bound. Otherwise it logs, starts binding and blocks for up to
     * about 5 s waiting for it, which is why it is called only from worker threads here.
     */
    boolean checkCooperation() {
        if (mIsValid == false) {
            LogManager.setLogError(ErrorState.CODE.PM05003_CONSTRAINT_PEAKS
                    , "checkCooperation() : CooperationManagerState is false");
            connectToCooperationApp();
            if (checkBindState() == false) {
                Logger.w("retry failed.");
                return false;
            }
        }
        return true;
    }

    /**
     * Only logs the value passed in.
     */
    public void returnOpeIdDiffPopup(boolean conciliate) {
        Logger.w("conciliate:" + conciliate);
    }

    /**
     * Registers one listener each for the default recording setting, local devices and network
     * devices, then triggers one combined fetch. The results arrive through the separate
     * completion callbacks: the default-setting listener is keyed by the returned uid, and the
     * device listeners join the shared lists, skipping duplicates.
     */
    public StringResult getInformationForReservationUi(
            DefaultRecordingSettingEventListener dlistener,
            LocalDeviceListEventListener locallistner,
            NetworkDeviceListEventListener networklistener) {
        Logger.d("");
        StringResult stringResult = new StringResult(
                ProgramManagerResult.CODE.GET_START.encode(), null);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            return stringResult.setResult(CODE_ERROR.encode());
        }
        if ((dlistener == null) || (locallistner == null) || (networklistener == null)) {
            return stringResult.setResult(PARAM_ERROR.encode());
        }

        String uid = UUID.randomUUID().toString();

        synchronized (this) {
            mDefaultRecordingSettingEventListener.put(uid, dlistener);
            if (!mLocalDeviceListEventListener.contains(locallistner)) {
                mLocalDeviceListEventListener.add(locallistner);
            }
            if (!mNetworkDeviceListEventListener.contains(networklistener)) {
                mNetworkDeviceListEventListener.add(networklistener);
            }
        }

        mSchedulingFunction.getInformationForReservationUi(uid);
        stringResult.setString(uid);
        return stringResult;
    }

    /**
     * Checks parameters, registers the listener by uid and asks the program helper for the date
     * range. onProgramListComplete delivers once and removes the listener.
     */
    public StringResult requestProgramList(final ProgramListInfoEventListener listener,
                                           final ChannelInterface channel,
                                           final Date startDate, final Date endDate) {
        Logger.d("start:" + startDate + " end:" + endDate + " channel:" + channel);
        StringResult stringResult = new StringResult(CODE_SUCCESS.encode(), null);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            return stringResult.setResult(CODE_ERROR.encode());
        }

        try {
            mParameterCheckFunction.requestProgramList(listener, channel, startDate, endDate);
        } catch (StbRemoteException e) {
            return stringResult.setResult(PARAM_ERROR.encode());
        }

        String uid = UUID.randomUUID().toString();
        synchronized (mProgramListCompleteEventListener) {
            mProgramListCompleteEventListener.put(uid, listener);
        }
        mProgramFunction.getProgramList(uid, channel, startDate, endDate);
        return stringResult.setString(uid);
    }

    /**
     * A listener that is already waiting is not added again, but a fetch is requested on every
     * call. onBranchChannelListComplete notifies and clears all waiting listeners.
     */
    public StringResult requestBranchChannelList(ChannelListInfoEventListener listener) {
        Logger.d("");
        StringResult stringResult = new StringResult(CODE_SUCCESS.encode(), null);

        if ((mIsConnecting == false) || (mIsStb == false)) {
            return stringResult.setResult(CODE_ERROR.encode());
        }

        String uid = UUID.randomUUID().toString();
        synchronized (mBranchChannelListInfoEventListener) {
            if (!mBranchChannelListInfoEventListener.containsValue(listener)) {
                mBranchChannelListInfoEventListener.put(uid, listener);
            }
        }
        mChannelFunction.getBranchChannelList();
        stringResult.setString(uid);
        return stringResult;
    }

    /**
     * Refresh without a listener, used after a box connect. The reply still updates
     * mBranchChannelList and the stored list.
     */
    private void requestBranchChannelList() {
        Logger.d("");
        if ((mIsConnecting == false) || (mIsStb == false)) {
            return;
        }
        mChannelFunction.getBranchChannelList();
    }

    /**
     * Returns the value saved in onBranchChannelListComplete; it is null before the first reply.
     */
    public ChannelsInterface getBranchChannelList() {
        Logger.d("mBranchChannelList.size:"
                + (mBranchChannelList != null ? mBranchChannelList.size() : 0));
        return mBranchChannelList;
    }

    @Override
    public void onProgramListComplete(ProgramManagerResult.CODE programManagerResult, String uid
            , Programs programs) {
        ProgramListInfoEventListener listener;
        synchronized (mProgramListCompleteEventListener) {
            listener = mProgramListCompleteEventListener.remove(uid);
        }
        if (listener != null) {
            listener.onProgramListComplete(programManagerResult, programs, uid);
        }
    }

    /**
     * Runs when a response timer calls back through ResponseTimerListener. Types 1 and 2 act only
     * while their timer field is set, so a reply that nulled the field first suppresses them. Type
     * 3 always notifies any waiting power listeners with the timeout code.
     */
    private void onResponseTimer(int type) {
        Logger.d("type:" + type);
        switch (type) {
            case 1: {
                // connect status response timed out
                if (mConnectTimer != null) {
                    Logger.d("TIMEOUT_TYPE_COOPERATION_CONNECT");
                    mIsConnecting = false;
                    mCooperationDevicePowerOff = true;
                    mIsCooperating = false;
                    // Connect-status listeners receive a status carrying ERROR_RESPONSE_TIMEOUT
                    // with empty names and zero version and resolution.
                    mCooperationStatus = new CooperationStatus(
                            CooperationCode.CODE.ERROR_RESPONSE_TIMEOUT.encode(), "",
                            "", 0, 0, 0);
                    synchronized (mCooperationConnectStatusListener) {
                        Collection<CooperationConnectStatusListener> collection
                                = mCooperationConnectStatusListener.values();
                        Iterator<CooperationConnectStatusListener> itr = collection.iterator();
                        while (itr.hasNext()) {
                            CooperationConnectStatusListener listener = itr.next();
                            mPool.execute(() -> {
                                listener.onUpdateConnectionStatus(mCooperationStatus);
                            });
                        }
                    }
                }
                break;
            }
            case 2: {
                // operator id response timed out
                if (mOperatorIdTimer != null) {
                    Logger.d("TIMEOUT_TYPE_COOPERATION_OPERATORID");
                    // Empty ids tell the listeners that the request timed out. The analytics code
                    // is not set on this path.
                    mOperatorId = "";
                    mSubOperatorId = "";
                    notifyOperatorId();
                }
                break;
            }
            case 3: {
                // power status response timed out
                synchronized (mCooperationPowerStatusInfoListener) {
                    Collection<CooperationPowerStatusInfoListener> collection
                            = mCooperationPowerStatusInfoListener.values();
                    Iterator<CooperationPowerStatusInfoListener> itr = collection.iterator();
                    while (itr.hasNext()) {
                        CooperationPowerStatusInfoListener listener = itr.next();
                        mPool.execute(() -> {
                            listener.onNotifyPowerStatus(CooperationCode.CODE.POWER_STATUS_RESPONSE_TIMEOUT.encode());
                        });
                    }
                    mCooperationPowerStatusInfoListener.clear();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public boolean isStbCheck() {
        return mIsStb;
    }

    /**
     * Single slot. A null listener is ignored; use unregisterConnectDeviceTypeChangeListener to
     * clear it.
     */
    public void registerConnectDeviceTypeChangeListener(
            ConnectDeviceTypeChangeListener listener) {
        if (listener != null) {
            mConnectDeviceTypeChangeListener = listener;
        }
    }

    public void unregisterConnectDeviceTypeChangeListener() {
        mConnectDeviceTypeChangeListener = null;
    }

    /**
     * Keeps a clone() of the list. On SUCCESS it also replaces the branch channels stored in
     * DataManager, deleting before setting. Every waiting listener then gets the original list on
     * mPool, and the map is cleared.
     */
    @Override
    public void onBranchChannelListComplete(final ProgramManagerResult.CODE programManagerResult,
                                            final ChannelsInterface channels) {
        Logger.d("programManagerResult:" + programManagerResult);
        mBranchChannelList = (channels != null) ? (ChannelsInterface) channels.clone() : null;

        if (programManagerResult == ProgramManagerResult.CODE.SUCCESS) {
            mDataManager.deleteStbBranchChannelList();
            mDataManager.setStbBranchChannelList(channels);
        }

        synchronized (mBranchChannelListInfoEventListener) {
            Collection<ChannelListInfoEventListener> collection
                    = mBranchChannelListInfoEventListener.values();
            Iterator<ChannelListInfoEventListener> it = collection.iterator();
            while (it.hasNext()) {
                ChannelListInfoEventListener listener = it.next();
                mPool.execute(() -> {
                    listener.onChannelListComplete(programManagerResult, channels);
                });
            }
            mBranchChannelListInfoEventListener.clear();
        }
    }

    /**
     * Channel lists per broadcasting type are not handled here.
     */
    @Override
    public void onChannelListComplete(ProgramManagerResult.CODE programManagerResult,
                                      BroadcastingType.CODE broadcastingType,
                                      ChannelsInterface channels) {
    }

    /**
     * Maps the int returned by startDubbing: 0 gives SUCCESS, 1 to 4 give specific copy-protection
     * failures, and -1 or any other value gives FAILED. For example 3 gives
     * DUBBING_FAIL_CP_LAN_REC.
     */
    private static ProgramManagerResult.CODE convertCopyResult(
            final int result) {
        switch (result) {
            case -1: {
                return ProgramManagerResult.CODE.FAILED;
            }
            case 0: {
                return ProgramManagerResult.CODE.SUCCESS;
            }
            case 1: {
                return ProgramManagerResult.CODE.DUBBING_FAIL_CP_COPYING;
            }
            case 2: {
                return ProgramManagerResult.CODE.DUBBING_FAIL_CP_SECURITY;
            }
            case 3: {
                return ProgramManagerResult.CODE.DUBBING_FAIL_CP_LAN_REC;
            }
            case 4: {
                return ProgramManagerResult.CODE.DUBBING_FAIL_CP_SPEC020_NONCONFORMITY;
            }
            default: {
                return ProgramManagerResult.CODE.FAILED;
            }
        }
    }

    /**
     * Maps a dubbing status error number to a result code; it is called only when the status
     * result is false. For example 507 gives DUBBING_FAIL_DMC_CAPACITY_SHORTAGE_BEFORE, and any
     * unlisted number gives FAILED.
     */
    private static ProgramManagerResult.CODE convertDmcResult(final int error) {
        switch (error) {
            case 1000: {
                return ProgramManagerResult.CODE.SUCCESS;
            }
            case 507: {
                return ProgramManagerResult.CODE.DUBBING_FAIL_DMC_CAPACITY_SHORTAGE_BEFORE;
            }
            case 503: {
                return ProgramManagerResult.CODE.DUBBING_FAIL_DMC_USER_CANCEL;
            }
            case 1001: {
                return ProgramManagerResult.CODE.DUBBING_FAIL_DMC_CANCEL_ERROR;
            }
            case 500: {
                return ProgramManagerResult.CODE.DUBBING_FAIL_DMC_CONTENTS_NOT_FOUND;
            }
            case 10000: {
                return ProgramManagerResult.CODE.DUBBING_FAIL_DMC_UNKNOWN_ERROR;
            }
            default: {
                return ProgramManagerResult.CODE.FAILED;
            }
        }
    }

    /**
     * Single slot that onNotifyDubbingStatus clears after one notification. A null listener is
     * ignored.
     */
    public void registerDubbingStatusListener(DubbingStatusListener listener) {
        if (listener != null) {
            mDubbingStatusListener = listener;
        }
    }

    public void removeDubbingStatusListener() {
        mDubbingStatusListener = null;
    }

    /**
     * On a worker thread, records COMPLETE or FAIL in the dubbing UI info and stops moved-byte
     * delivery by dropping that listener. It then notifies the status listener once, or, with none
     * registered, shows a toast through MainActivity. Progress and received size are reset to 0
     * afterwards.
     */
    @Override
    public void onNotifyDubbingStatus(final boolean result, final int error,
                                      final DlnaRecordingInterface recorded) {
        new Thread(() -> {
            Logger.d("result:" + result + " code:" + error);
            mDubbingFunction.setDubbingInfoUiDubbingStatus(
                    (result) ? DubbingStatusType.CODE.COMPLETE : DubbingStatusType.CODE.FAIL);
            ProgramManagerResult.CODE resultCode;
            if (result == true) {
                resultCode = ProgramManagerResult.CODE.SUCCESS;
            } else {
                resultCode = convertDmcResult(error);
            }
            Logger.d("resultCode:" + resultCode);
            mDubbingMovedByteListener = null;
            DubbingStatusListener statusListener = mDubbingStatusListener;
            if (statusListener == null) {
                String text = (result) ? mContext.getString(R.string.txt_DubbingAndroidStandardToastDubbingComplete)
                        : mContext.getString(R.string.txt_DubbingAndroidStandardToastDubbingError);
                MainActivity.getMainActivity().showToast(text);
            } else {
                statusListener.onNotifyDubbingStatus(result, resultCode, recorded);
                mDubbingStatusListener = null;
            }
            setDubbingInfoUiProgressRate(0);
            setDubbingInfoUiReceiveSize(0);
            Logger.d("END");
        }).start();
    }

    /**
     * Null and duplicate listeners are ignored. The list empties after each start notification, so
     * listeners register again for each dubbing.
     */
    public void registerDubbingStartListener(DubbingStartListener listener) {
        Logger.d("");
        synchronized (mDubbingStartListener) {
            if (listener != null && !mDubbingStartListener.contains(listener)) {
                mDubbingStartListener.add(listener);
            }
        }
    }

    public void removeDubbingStartListener(DubbingStartListener listener) {
        Logger.d("");
        synchronized (mDubbingStartListener) {
            if (listener != null) {
                mDubbingStartListener.remove(listener);
            }
        }
    }

    /**
     * Marks the dubbing status as START, then calls each start listener on mPool and clears the
     * list.
     */
    @Override
    public void onNotifyDubbingStart(final DlnaRecordingInterface recorded,
                                     final String filePath) {
        new Thread(() -> {
            Logger.d("pn:" + filePath);
            mDubbingFunction.setDubbingInfoUiDubbingStatus(DubbingStatusType.CODE.START);
            synchronized (mDubbingStartListener) {
                Iterator<DubbingStartListener> itr = mDubbingStartListener.iterator();
                while (itr.hasNext()) {
                    DubbingStartListener listener = itr.next();
                    mPool.execute(() -> listener.onNotifyDubbingStart(recorded, filePath));
                }
                mDubbingStartListener.clear();
            }
        }).start();
    }

    /**
     * Replaces the moved-byte listener when the new one is non-null, keeping the old one
     * otherwise, and asks the recording helper to report with the given cycle.
     */
    public void startNotifyDubbingMovedByte(
            DubbingMovedByteListener listener, long second) {
        Logger.d("cycle:" + second);
        if (listener != null) {
            mDubbingMovedByteListener = listener;
        }
        mRecordingFunction.startNotifyDubbingMovedByte(second);
    }

    public void cancelNotifyDubbingMovedByte() {
        Logger.d("");
        mDubbingMovedByteListener = null;
        mRecordingFunction.cancelNotifyDubbingMovedByte();
    }

    /**
     * Updates the progress rate and received size in the UI info even when no listener is set,
     * then calls the listener on a new thread. The field is read again inside that thread because
     * onNotifyDubbingStatus can clear it meanwhile.
     */
    @Override
    public void onNotifyDubbingMovedByte(final QueryRecordingInterface recording,
                                         final DlnaRecordingInterface recorded,
                                         final long size) {
        Logger.d("moveByte:" + size);
        int progress = DubbingUtility.getProgressRate(size, recorded, recording);
        setDubbingInfoUiProgressRate(progress);
        setDubbingInfoUiReceiveSize(size);
        if (mDubbingMovedByteListener == null) {
            Logger.w("No dubbingMovedByteListener.");
            return;
        }
        new Thread(() -> {
            DubbingMovedByteListener movedByteListener = mDubbingMovedByteListener;
            if (movedByteListener != null) {
                movedByteListener.onNotifyDubbingMovedByte(recording, recorded, size);
            }
        }).start();
    }

    /**
     * Always returns true; the real outcome arrives through the listener. On a worker thread, when
     * bound and locked, it sets or clears protection. Competition errors give
     * FAIL_EXTERNAL_CONFLICT and fatal errors EXCEPTION_EXTERNAL_API, both resetting the lock
     * count; other exceptions give EXCEPTION_EXTERNAL_API and Errors OTHER_FATAL_EXCEPTION. If
     * binding or locking fails, false with NOP is delivered.
     */
    public boolean setContentsProtected(DubbingContentsProtectedListener listener,
                                        final QueryRecordingInterface recording,
                                        final boolean isProtect) {
        Logger.d("");
        String uid = UUID.randomUUID().toString();
        if (listener != null) {
            synchronized (mDubbingContentsProtectedListener) {
                mDubbingContentsProtectedListener.put(uid, listener);
            }
        }
        new Thread(() -> {
            boolean result = false;
            ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.NOP;
            if (checkCooperation() && cooperationExpApiLock()) {
                try {
                    result = mRecordingFunction.setContentsProtected(recording, isProtect);
                    resultCode = (result) ? ProgramManagerResult.CODE.SUCCESS : ProgramManagerResult.CODE.FAILED;
                    cooperationExpApiUnlock();
                } catch (StbCompetitionError e) {
                    Logger.w("StbCompetitionError:" + e.getMessage());
                    resultCode = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
                    clearExpLockCounter();
                } catch (StbFatalException e) {
                    Logger.w("StbFatalException:" + e.getMessage());
                    resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                    clearExpLockCounter();
                } catch (MediaError | Exception e) {
                    Logger.w(e.getMessage());
                    resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                    cooperationExpApiUnlock();
                } catch (Error e) {
                    Logger.w(e.getMessage());
                    resultCode = ProgramManagerResult.CODE.OTHER_FATAL_EXCEPTION;
                    cooperationExpApiUnlock();
                }
            }
            DubbingContentsProtectedListener un;
            synchronized (mDubbingContentsProtectedListener) {
                un = mDubbingContentsProtectedListener.remove(uid);
            }
            if (un != null) {
                un.onNotifyDubbingContentsProtected(result, resultCode, recording);
            }
        }).start();
        return true;
    }

    /**
     * Checks only mIsConnecting; there is no bind check. Under the lock it finds this device's DMS
     * entry among the remote disc infos, then the recording target that matches destination; no
     * target gives FAILED. Otherwise convertCopyResult turns startDubbing's int into the code, and
     * result is true only for 0. A failed lock reports NOP; no connection reports
     * FAIL_NOT_PAIRING.
     */
    public boolean startDubbing(final DubbingStartAcceptListener listener,
                                final DlnaRecordingInterface origin,
                                final DeviceInterface destination,
                                final boolean delete) {
        Logger.d("");
        String uid = UUID.randomUUID().toString();
        if (listener != null) {
            synchronized (mDubbingStartAcceptListener) {
                mDubbingStartAcceptListener.put(uid, listener);
            }
        }
        new Thread(() -> {
            boolean result = false;
            ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.NOP;
            if (mIsConnecting) {
                if (cooperationExpApiLock()) {
                    try {
                        RemoteDiscInfo[] remoteList = mRecordingFunction.getRemoteDiscInfo();
                        RemoteDiscInfo dlnaInfo = mRecordingFunction
                                .searchSelfDmsRemoteDiscInfo(remoteList);
                        RecordingRemoteDiscInfo target = mRecordingFunction
                                .searchSelfDmsRecordingRemoteDiscInfo(dlnaInfo, destination);
                        if (target != null) {
                            int retVal = mRecordingFunction.startDubbing(
                                    origin, target, delete);
                            resultCode = convertCopyResult(retVal);
                            result = (retVal == 0);
                            Logger.d("resultCode:" + resultCode + " result:" + result);
                        } else {
                            Logger.d("recordingRemoteDiscInfo is null.");
                            resultCode = ProgramManagerResult.CODE.FAILED;
                        }
                        cooperationExpApiUnlock();
                    } catch (StbCompetitionError e) {
                        resultCode = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
                        clearExpLockCounter();
                    } catch (StbFatalException e) {
                        resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                        clearExpLockCounter();
                    } catch (StbRemoteException e) {
                        resultCode = ProgramManagerResult.CODE.FAILED;
                        cooperationExpApiUnlock();
                    } catch (MediaError | Exception e) {
                        resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                        cooperationExpApiUnlock();
                    } catch (Error e) {
                        resultCode = ProgramManagerResult.CODE.OTHER_FATAL_EXCEPTION;
                        cooperationExpApiUnlock();
                    }
                }
            } else {
                resultCode = ProgramManagerResult.CODE.FAIL_NOT_PAIRING;
            }
            DubbingStartAcceptListener removed;
            synchronized (mDubbingStartAcceptListener) {
                removed = mDubbingStartAcceptListener.remove(uid);
            }
            if (removed != null) {
                removed.onNotifyDubbingStartAccept(result, resultCode, origin);
            }
        }).start();
        return true;
    }

    /**
     * When connected: tries the box cancel (box only, under the lock), resets the received size,
     * and falls back to the DLNA cancel if the box cancel reported failure; the listener is told
     * SUCCESS. When not connected: calls cancelDubbingAutoConnect with the uid and does not notify
     * on this thread, so the listener stays registered under that uid.
     */
    public boolean cancelDubbing(final DubbingCancelListener listener,
                                 final DlnaRecordingInterface recorded) {
        Logger.d("");
        String uid = UUID.randomUUID().toString();
        if (listener != null) {
            synchronized (mDubbingCancelListener) {
                mDubbingCancelListener.put(uid, listener);
            }
        }
        new Thread(() -> {
            boolean isNotify = false;
            boolean isDlnaCancel = true;
            ProgramManagerResult.CODE code = ProgramManagerResult.CODE.NOP;
            try {
                Logger.d("mIsConnecting:" + mIsConnecting
                        + " mIsStb:" + mIsStb);
                if (mIsConnecting == true) {
                    isNotify = true;
                    boolean isCancelFailed = false;
                    // If the device is not a box or the lock fails, isCancelFailed stays false, so
                    // neither cancel runs and SUCCESS is still reported.
                    if (mIsStb == true && cooperationExpApiLock()) {
                        isCancelFailed = !mRecordingFunction.cancelDubbing();
                        cooperationExpApiUnlock();
                    }
                    setDubbingInfoUiReceiveSize(0);
                    code = ProgramManagerResult.CODE.SUCCESS;
                    // fall back to the DLNA cancel only when the STB cancel failed
                    isDlnaCancel = isCancelFailed;
                } else {
                    code = ProgramManagerResult.CODE.FAIL_NOT_PAIRING;
                    mDubbingFunction.cancelDubbingAutoConnect(uid, recorded);
                    isDlnaCancel = false;
                }
            } catch (StbCompetitionError | StbFatalException ce) {
                Logger.w("clearExpLockCounter:" + ce.getMessage());
                clearExpLockCounter();
            } catch (Exception | Error ce) {
                Logger.w("cooperationExpApiUnlock:" + ce.getMessage());
                cooperationExpApiUnlock();
            }
            if (isDlnaCancel) {
                Logger.w("doDlnaCancel.");
                mRecordingFunction.cancelDubbingDlna();
                code = ProgramManagerResult.CODE.SUCCESS;
            }
            if (isNotify) {
                notifyDubbingCanceled(uid, code, recorded);
            }
        }).start();
        return true;
    }

    /**
     * Removes the cancel listener for the uid and reports completion once; a later call with the
     * same uid finds nothing.
     */
    void notifyDubbingCanceled(final String uid, ProgramManagerResult.CODE result,
                               final DlnaRecordingInterface recorded) {
        DubbingCancelListener listener;
        synchronized (mDubbingCancelListener) {
            listener = mDubbingCancelListener.remove(uid);
        }
        if (listener != null) {
            listener.onNotifyDubbingCancelComplete(true, result, recorded);
        }
    }

    public DubbingInfoInterface getDubbingInfo() {
        return mRecordingFunction.getDubbingInfo();
    }

    /**
     * Always returns true. When bound and locked, fetches the query-recording info for the
     * recorded item; a null answer delivers false with NOP. Exceptions map as in the other dubbing
     * calls.
     */
    public boolean getQueryRecordingRequest(final QueryRecordingListener listener,
                                            final DlnaRecordingInterface recorded) {
        Logger.d("");
        String uid = UUID.randomUUID().toString();
        if (listener != null) {
            synchronized (mQueryRecordingListener) {
                mQueryRecordingListener.put(uid, listener);
            }
        }
        new Thread(() -> {
            boolean result = false;
            QueryRecordingInterface recording = null;
            ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.NOP;
            if (checkCooperation() && cooperationExpApiLock()) {
                try {
                    recording = mRecordingFunction.getQueryRecording(recorded);
                    if (recording != null) {
                        result = true;
                        resultCode = ProgramManagerResult.CODE.SUCCESS;
                    }
                    cooperationExpApiUnlock();
                } catch (StbCompetitionError e) {
                    resultCode = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
                    clearExpLockCounter();
                } catch (StbFatalException e) {
                    resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                    clearExpLockCounter();
                } catch (Error e) {
                    resultCode = ProgramManagerResult.CODE.OTHER_FATAL_EXCEPTION;
                    cooperationExpApiUnlock();
                } catch (Exception e) {
                    resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                    cooperationExpApiUnlock();
                }
            }
            QueryRecordingListener removed;
            synchronized (mQueryRecordingListener) {
                removed = mQueryRecordingListener.remove(uid);
            }
            if (removed != null) {
                removed.onNotifyQueryRecordingComplete(result, resultCode, recording);
            }
        }).start();
        return true;
    }

    /**
     * Always returns true. Reads the remote disc infos and derives the local storage devices from
     * them. result is true whenever no exception was thrown, even if the array is null.
     */
    public boolean getLocalStrsDeviceList(GetLocalStrsDeviceListListener listener) {
        Logger.d("");
        String uid = UUID.randomUUID().toString();
        if (listener != null) {
            synchronized (mGetLocalStrsDeviceListListener) {
                mGetLocalStrsDeviceListListener.put(uid, listener);
            }
        }
        new Thread(() -> {
            boolean result = false;
            Device[] array = null;
            ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.NOP;
            if (checkCooperation() && cooperationExpApiLock()) {
                try {
                    RemoteDiscInfo[] remoteList = mRecordingFunction.getRemoteDiscInfo();
                    array = mRecordingFunction.getLocalStrsDeviceList(remoteList);
                    result = true;
                    resultCode = ProgramManagerResult.CODE.SUCCESS;
                    cooperationExpApiUnlock();
                } catch (StbCompetitionError e) {
                    resultCode = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
                    clearExpLockCounter();
                } catch (StbFatalException e) {
                    resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                    clearExpLockCounter();
                } catch (StbRemoteException e) {
                    resultCode = ProgramManagerResult.CODE.FAILED;
                    cooperationExpApiUnlock();
                } catch (MediaError | Exception e) {
                    resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                    cooperationExpApiUnlock();
                } catch (Error e) {
                    resultCode = ProgramManagerResult.CODE.OTHER_FATAL_EXCEPTION;
                    cooperationExpApiUnlock();
                }
            }
            GetLocalStrsDeviceListListener removed = null;
            synchronized (mGetLocalStrsDeviceListListener) {
                removed = mGetLocalStrsDeviceListListener.remove(uid);
            }
            if (removed != null) {
                removed.onGetLocalStrsDeviceListComplete(result, resultCode, array);
            }
        }).start();
        return true;
    }

    /**
     * Requires a connection, then the bind and the lock, and reports the transcode status flag
     * with SUCCESS. Competition errors give FAIL_EXTERNAL_CONFLICT, fatal errors and other
     * exceptions EXCEPTION_EXTERNAL_API, and Errors OTHER_FATAL_EXCEPTION.
     */
    public boolean getTransCodeStatus(CooperationTranscodeStatusListener listener) {
        Logger.d("");
        String uid = UUID.randomUUID().toString();
        if (listener != null) {
            synchronized (mCooperationTranscodeStatusListener) {
                mCooperationTranscodeStatusListener.put(uid, listener);
            }
        }
        new Thread(() -> {
            boolean result = false;
            ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.NOP;
            if (mIsConnecting) {
                if (checkCooperation() && cooperationExpApiLock()) {
                    try {
                        result = mRecordingFunction.getTranscodeStatus();
                        Logger.d("transCodeStatus:" + result);
                        resultCode = ProgramManagerResult.CODE.SUCCESS;
                        cooperationExpApiUnlock();
                    } catch (StbCompetitionError e) {
                        resultCode = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
                        clearExpLockCounter();
                    } catch (StbFatalException e) {
                        resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                        clearExpLockCounter();
                    } catch (Error e) {
                        resultCode = ProgramManagerResult.CODE.OTHER_FATAL_EXCEPTION;
                        cooperationExpApiUnlock();
                    } catch (Exception e) {
                        resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                        cooperationExpApiUnlock();
                    }
                }
            } else {
                Logger.w("not paired.");
                resultCode = ProgramManagerResult.CODE.FAIL_NOT_PAIRING;
            }
            CooperationTranscodeStatusListener removed;
            synchronized (mCooperationTranscodeStatusListener) {
                removed = mCooperationTranscodeStatusListener.remove(uid);
            }
            if (removed != null) {
                removed.onNotifyTranscodeStatus(resultCode, result);
            }
        }).start();
        return true;
    }

    /**
     * Same flow as getTranscodeStatus, but asks whether transcoding is possible. Here fatal errors
     * and other exceptions both give FAILED.
     */
    public boolean checkTranscodingEnable(CooperationCheckPossibleToTranscodeListener listener) {
        Logger.d("");
        String uid = UUID.randomUUID().toString();
        if (listener != null) {
            synchronized (mCooperationStbFullScreenViewingListener) {
                mCooperationStbFullScreenViewingListener.put(uid, listener);
            }
        }
        new Thread(() -> {
            boolean result = false;
            ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.NOP;
            if (mIsConnecting) {
                if (checkCooperation() && cooperationExpApiLock()) {
                    try {
                        result = mRecordingFunction.checkPossibleToTranscode();
                        Logger.d("STB Full Screen Viewing.:" + result);
                        resultCode = ProgramManagerResult.CODE.SUCCESS;
                        cooperationExpApiUnlock();
                    } catch (StbFatalException e) {
                        resultCode = ProgramManagerResult.CODE.FAILED;
                        clearExpLockCounter();
                    } catch (Error e) {
                        resultCode = ProgramManagerResult.CODE.OTHER_FATAL_EXCEPTION;
                        cooperationExpApiUnlock();
                    } catch (Exception e) {
                        resultCode = ProgramManagerResult.CODE.FAILED;
                        cooperationExpApiUnlock();
                    }
                }
            } else {
                Logger.w("not paired.");
                resultCode = ProgramManagerResult.CODE.FAIL_NOT_PAIRING;
            }
            CooperationCheckPossibleToTranscodeListener removed;
            synchronized (mCooperationStbFullScreenViewingListener) {
                removed = mCooperationStbFullScreenViewingListener.remove(uid);
            }
            if (removed != null) {
                removed.onNotifyCheckPossibleToTranscode(resultCode, result);
            }
        }).start();
        return true;
    }

    /**
     * Returns 0 before the first connect-status reply.
     */
    public int getStbProtocolVersion() {
        return ((mCooperationStatus != null) ? mCooperationStatus.getProtocolVersion() : 0);
    }

    /**
     * The dubbing UI accessors below delegate to mDubbingFunction, which create() builds and
     * destroy() nulls.
     */
    public boolean getDubbingInfoUiStrsAccessPermissionFlag() {
        return mDubbingFunction.getDubbingInfoUiStrsAccessPermissionFlag();
    }

    public void setDubbingInfoUiStrsAccessPermissionFlag(boolean flag) {
        mDubbingFunction.setDubbingInfoUiStrsAccessPermissionFlag(flag);
    }

    public long getDubbingInfoUiDubbingStartTime() {
        return mDubbingFunction.getDubbingInfoUiDubbingStartTime();
    }

    public void setDubbingInfoUiDubbingStartTime(long time) {
        mDubbingFunction.setDubbingInfoUiDubbingStartTime(time);
    }

    public DlnaRecordingInterface getDubbingInfoUiDubbingDlnaRecording() {
        return mDubbingFunction.getDubbingInfoUiDubbingDlnaRecording();
    }

    public void setDubbingInfoUiDubbingDlnaRecording(DlnaRecordingInterface recorded) {
        mDubbingFunction.setDubbingInfoUiDubbingDlnaRecording(recorded);
    }

    public DubbingStatusType.CODE getDubbingInfoUiDubbingStatus() {
        return mDubbingFunction.getDubbingInfoUiDubbingStatus();
    }

    public void setDubbingInfoUiDubbingStatus(DubbingStatusType.CODE type) {
        mDubbingFunction.setDubbingInfoUiDubbingStatus(type);
    }

    public int getDubbingInfoUiProgressRate() {
        return mDubbingFunction.getDubbingInfoUiProgressRate();
    }

    public void setDubbingInfoUiProgressRate(int rate) {
        mDubbingFunction.setDubbingInfoUiProgressRate(rate);
    }

    public long getDubbingInfoUiReceiveSize() {
        return mDubbingFunction.getDubbingInfoUiReceiveSize();
    }

    public void setDubbingInfoUiReceiveSize(long size) {
        mDubbingFunction.setDubbingInfoUiReceiveSize(size);
    }

    private void outputDevice(DeviceInterface device) {
    }

    private void outputDlnaRecording(DlnaRecordingInterface recording) {
    }

    /**
     * Exposes the component used for the service Intents.
     */
    public String getCooperationAppClassPath() {
        return CLASS_PATH;
    }

    public String getCooperationAppPackageName() {
        return PACKAGE_PATH;
    }

    /**
     * Adapter handed to each GetInformationTimeoutTimer. It keeps a strong reference to the
     * manager and forwards the timer type to its private onResponseTimer.
     */
    static class ResponseTimerListener {
        private final CooperationManager mListener;

        ResponseTimerListener(final CooperationManager listener) {
            mListener = listener;
        }

        void onResponseTimer(final int type) {
            mListener.onResponseTimer(type);
        }
    }
}
