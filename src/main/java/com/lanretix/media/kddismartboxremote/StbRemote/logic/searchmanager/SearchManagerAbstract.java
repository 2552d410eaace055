package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Base64;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ApplicationCheckType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSiteGroupType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSiteType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ApplicationCheckInformation;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ApplicationCheckInformations;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channel;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Gcn;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Gcns;
import com.lanretix.media.kddismartboxremote.StbRemote.data.HtmlApiInformation;
import com.lanretix.media.kddismartboxremote.StbRemote.data.HtmlApiOperation;
import com.lanretix.media.kddismartboxremote.StbRemote.data.SearchHistory;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ApplicationCheckInformationsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GcnInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.HtmlApiInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.HtmlApiOperationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.SettingConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager.DataManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.AccessNetwork;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.ParamNameValuePair;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.UnknownServiceException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchManagerAbstract extends SearchManagerConstant implements ManagerInterface, SearchManagerInterface{
    private static final int GCN_UPDATE_WAIT = 1000;
    private static final String PAD = "0000000000";

    private Context mContext = null;
    private boolean mSearchAvailable = false;
    private boolean mPauseFlg = false;
    private boolean mExpiredFlg = false;
    private boolean mSeedExpiredFlg = false;

    private String mOperator = null;
    private String mOperatorSub = null;
    private String mUserAgent = null;
    private String mUserIdValue = null;
    private String mUrlRoviApiBase = null;
    private String mUrlGlobeStbApiBase = null;
    private String mUrlOperatorInfo = null;
    private String mUrlCatvChannelInfo = null;
    private String mUrlSettingMenu = null;
    private String mUrlRemoteReservedList = null;
    private String mUrlRemoteReserve = null;
    private String mTitleSettingMenu = null;
    private String mTitleRemoteReservedList =null;
    private String mTitleRemoteReserve =null;

    private ArrayList<HtmlApiInformationInterface> mHtmlApiInformation = null;
    private ApplicationCheckInformationsInterface mApplicationCheckInformation = new ApplicationCheckInformations();
    private String mMediaType = null;
    private String mExpireDateYmd = null;
    private ScheduledExecutorService mExpireTimer = null;
    private Future<?> mExpireTimerFuture = null;
    private String mInitInfoBuffer = null;
    private int mNotificationNumber = 0;

    private String mUserKey = null;
    private String mUserKeySeed = null;
    private String mSeed = null;
    private String mVcode = null;
    private String mSeedExpireDateYmd = null;
    private ScheduledExecutorService mSeedExpireTimer = null;
    private Future<?> mSeedExpireTimerFuture = null;

    private HashMap<String, Gcns> mGcns = new HashMap<String, Gcns>();
    private GCNsBuffer mGCNsBuffer = null;
    private CountDownLatch mCountDown = null;
    private HashMap<String, String> mGcnKeys = new HashMap<String, String>();
    private HashMap<String, String> mGcnGettingDate = new HashMap<String, String>();
    private HashMap<String, String> mGcnFileName = new HashMap<String, String>();
    private HashMap<String, String> mGcnJsonBuffer = new HashMap<String, String>();
    // A response can come before its caller has added the request's id (right after sending it): removing an id waits
    // a moment for it, so that only a cancelled request's response is dropped.
    private Set<String> mUidSet = new HashSet<String>() {
        @Override
        public synchronized boolean add(String uid) {
            notifyAll();
            return super.add(uid);
        }

        @Override
        public synchronized boolean remove(Object uid) {
            for (long end = System.currentTimeMillis() + 1000; !super.remove(uid); ) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return true;
        }
    };

    private ConfigManager mDatabase = null;
    private AccessNetwork mNetwork = null;
    private ProgramManager mProgram = null;
    private DataManager mDataManager = null;

    private Timer mTimer = null;

    void setContext(Context context, RunStateObservable provider) {
        mContext = context;
        provider.addObserver(this);
    }

    /**
     * 開始処理
     *
     */
    public void start() {
        getInitInfo();
    }

    public void resume() {
        mPauseFlg = false;
        if (mExpiredFlg) {
            setSearchAvailable(false);
            getInitInfo();
        } else if (mSeedExpiredFlg) {
            setSearchAvailable(false);
            getSeedInfo();
        }
        updateGcns(true);
    }

    public void restart() {
    }

    public void pause() {
        mPauseFlg = true;
    }

    public void stop() {
        shutdownTimerCancel(mExpireTimerFuture);
        shutdownTimerCancel(mSeedExpireTimerFuture);
        shutdownTimer(mExpireTimer);
        shutdownTimer(mSeedExpireTimer);
        for (String uid : mUidSet) {
            mNetwork.cancel(uid);
        }
        mUidSet.clear();
    }

    public boolean isAlive() {
        return mSearchAvailable;
    }

    public void create() {
        mPauseFlg = false;

        mUserAgent = getData("");
        mUserKeySeed = getData("");
        mExpireTimer = Executors.newSingleThreadScheduledExecutor();
        mSeedExpireTimer = Executors.newSingleThreadScheduledExecutor();
        mExpireTimerFuture = null;
        mSeedExpireTimerFuture = null;

        String keyOtd = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_OTD_GETTING_DATE);
        String keyBsd = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_BSD_GETTING_DATE);
        String keyCs1 = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_CS1_GETTING_DATE);
        String keyCs2 = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_CS2_GETTING_DATE);
        String keyCmc = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_CMC_GETTING_DATE);
        String keyJcn = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_JCN_GETTING_DATE);
        mGcnKeys.put("OTD", keyOtd);
        mGcnKeys.put("BSD", keyBsd);
        mGcnKeys.put("CS1", keyCs1);
        mGcnKeys.put("CS2", keyCs2);
        mGcnKeys.put("CMC", keyCmc);

        mGcnFileName.put(keyOtd, "sr08_gcn_otd.dat");
        mGcnFileName.put(keyBsd, "sr08_gcn_bsd.dat");
        mGcnFileName.put(keyCs1, "sr08_gcn_cs1.dat");
        mGcnFileName.put(keyCs2, "sr08_gcn_cs2.dat");
        mGcnFileName.put(keyCmc, "sr08_gcn_cmc.dat");
        mGcnFileName.put(keyJcn, "sr08_gcn_jcn.dat");

        try {
            mDatabase = ConfigManager.getInstance();
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, e.getMessage());
        }

        try {
            mNetwork = AccessNetwork.getInstance();
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, e.getMessage());
        }

        try {
            mProgram = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, e.getMessage());
        }

        try {
            mDataManager = DataManager.getInstance();
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, e.getMessage());
        }

        try {
            mUserIdValue = mDatabase.getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_ACCESS_ID));
            mSeed = mDatabase.getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_SEED));
            mVcode = mDatabase.getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_VCODE));
            mExpireDateYmd = mDatabase.getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_INIT_INFO_EXPIRE_DATE));
            mSeedExpireDateYmd = mDatabase.getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_SEED_INFO_EXPIRE_DATE));

            String gettingTime;
            gettingTime = mDatabase.getSettingDBAccess().getSetting(keyOtd);
            if (!TextUtils.isEmpty(gettingTime)) { mGcnGettingDate.put(keyOtd, gettingTime); }

            gettingTime = mDatabase.getSettingDBAccess().getSetting(keyBsd);
            if (!TextUtils.isEmpty(gettingTime)) { mGcnGettingDate.put(keyBsd, gettingTime); }

            gettingTime = mDatabase.getSettingDBAccess().getSetting(keyCs1);
            if (!TextUtils.isEmpty(gettingTime)) { mGcnGettingDate.put(keyCs1, gettingTime); }

            gettingTime = mDatabase.getSettingDBAccess().getSetting(keyCs2);
            if (!TextUtils.isEmpty(gettingTime)) { mGcnGettingDate.put(keyCs2, gettingTime); }

            gettingTime = mDatabase.getSettingDBAccess().getSetting(keyCmc);
            if (!TextUtils.isEmpty(gettingTime)) { mGcnGettingDate.put(keyCmc, gettingTime); }

            gettingTime = mDatabase.getSettingDBAccess().getSetting(keyJcn);
            if (!TextUtils.isEmpty(gettingTime)) { mGcnGettingDate.put(keyJcn, gettingTime); }
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "DB Access failure");
        }
    }

    public void destroy() {
        mDatabase = null;
        mNetwork = null;
        mProgram = null;
    }

    public void cancel(String uId)
    {
        if(mUidSet.contains(uId)){
            mUidSet.remove(uId);
            mNetwork.cancel(uId);
        }
    }

    public void updateOperator() {
        mExpireDateYmd = "";
        setSearchAvailable(false);
        getInitInfo();
        mDataManager.clearProgramsDB();
        mDataManager.clearProgramsBuffer();
        mDataManager.getChannelList(null);

        //　チャンネル情報キャッシュクリア
        if (mGCNsBuffer != null){
            mGCNsBuffer.clearGcns();
        }
        if (mGcns != null){
            mGcns.clear();
        }
        if (mGcnJsonBuffer != null ){
            mGcnJsonBuffer.clear();
        }
        if (mGcnGettingDate != null) {
            mGcnGettingDate.clear();
        }
        String keyCmc = mGcnKeys.get("CMC");
        String fileName = mGcnFileName.get(keyCmc);
        if (!TextUtils.isEmpty(fileName)) {
            mContext.deleteFile(fileName);
        }
        String keyJcn = mGcnKeys.get(mMediaType);
        fileName = mGcnFileName.get(keyJcn);
        if (!TextUtils.isEmpty(fileName)) {
            mContext.deleteFile(fileName);
        }

        updateGcns(false);
    }

    private void setSearchAvailable(boolean available) {
        mSearchAvailable = available;
    }

    private void shutdownTimer(ScheduledExecutorService timer) {
        if (timer != null && !timer.isShutdown() && !timer.isTerminated()) {
            try {
                timer.shutdown();
                if (!timer.awaitTermination(10L, TimeUnit.SECONDS)) {
                    timer.shutdownNow();
                }
            } catch (InterruptedException e) {
                timer.shutdownNow();
            }
        }
    }

    private void shutdownTimerCancel(Future<?> timer) {
        if (timer != null) {
            timer.cancel(true);
        }
    }

    private void clearLatch() {
        if (mCountDown != null) {
            mCountDown.countDown();
            mCountDown = null;
        }
    }

    private void getOperatorId() {
        try {
            SettingConfig config = SettingConfig.getInstance(mContext);
            String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.OPERATOR_ID);
            mOperator = config.getSetting(key);
        } catch (StbRemoteException e) {
            e.printStackTrace();
            mOperator = "";
        }
    }

    private void getOperatorSubId() {
        try {
            SettingConfig config = SettingConfig.getInstance(mContext);
            String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SUB_OPERATOR_ID);
            mOperatorSub = config.getSetting(key);
        } catch (StbRemoteException e) {
            e.printStackTrace();
            mOperatorSub = "";
        }
    }

    private String getStationId(){
        String stId = "";
        try {
            SettingConfig config = SettingConfig.getInstance(mContext);
            String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.CARRIER_ID);
            stId = config.getSetting(key);

        } catch (StbRemoteException e) {
            e.printStackTrace();
            stId = "";
        }
        return stId;
    }

    private String getCourseId(){
        String courseId = "";
        try {
            SettingConfig config = SettingConfig.getInstance(mContext);
            String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.COURSE_ID);
            courseId = config.getSetting(key);

        } catch (StbRemoteException e) {
            e.printStackTrace();
            courseId = "";
        }
        return courseId;
    }

    private void getInitInfo() {
        if (mPauseFlg) {
            mExpiredFlg = true;
            return;
        }
        getOperatorId();
        getOperatorSubId();
        clearLatch();
        mCountDown = new CountDownLatch(1);
        boolean flg = false;

        // 初期情報の有効期限を確認
        if (!TextUtils.isEmpty(mExpireDateYmd)){
            long delay = getExpiredDateDelay(mExpireDateYmd, "yyyy-MM-dd HH:mm:ss", 600000);
            if (delay >= 0) {
                flg = true;
            }
        }

        // 有効ならローカルファイルから初期情報を取得
        if (flg) {
            String fileData = getLocalFileData("sr08_init_info.dat");
            if (!TextUtils.isEmpty(fileData)){
                reflectInitInfo(fileData);
            } else {
                // 初期情報取得フラグ設定
                flg = false;
            }
        }

        // 無効ならサーバーから取得
        if (!flg || TextUtils.isEmpty(mMediaType)) {
            ArrayList<ParamNameValuePair> params = new ArrayList<ParamNameValuePair>();
            params.add(new ParamNameValuePair("operator", mOperator));
            params.add(new ParamNameValuePair("forceDownLoad", "1"));
            params.add(new ParamNameValuePair("notification", "1"));

            String uid = mNetwork.get("https://stb.service.example/config/initRemote", null, params, false, (requestUrl , connectTime, responseCode, headers, response) ->  {
                if (checkGetResponse(responseCode, response)) {
                    reflectInitInfo(response);
                    mInitInfoBuffer = response;
                } else {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getInitInfo:init failure");
                    // 失敗・キャンセル時は待ち状態解除
                    clearLatch();
                }
            });

            if (TextUtils.isEmpty(uid)) {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getInitInfo:init failure");
                // 失敗・キャンセル時は待ち状態解除
                clearLatch();
            }
        }
    }

    private void reflectInitInfo(final String data) {
        boolean flg = true;
        try {
            JSONObject jsonData = new JSONObject(data);
            setInitInfo(jsonData);

            if (TextUtils.isEmpty(mMediaType)) {
                // mediaTypeが未設定の場合、期限切れとして扱う
                mExpiredFlg = true;
            }

            // 初期情報の有効期限を確認
            long delay = getExpiredDateDelay(mExpireDateYmd, "yyyy-MM-dd HH:mm:ss", 600000);
            if (delay >= 0) {
                // 有効期限満期前に取得を行う
                shutdownTimerCancel(mExpireTimerFuture);
                shutdownTimer(mExpireTimer);
                mExpireTimer = Executors.newSingleThreadScheduledExecutor();
                mExpireTimerFuture = mExpireTimer.schedule(new Runnable() {
                    public void run() {
                        getInitInfo();
                    }
                }, delay, TimeUnit.MILLISECONDS);
            }

            if (TextUtils.isEmpty(mUserIdValue)) {
                getId();
            } else {
                getSeedInfo();
            }
        } catch (JSONException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getInitInfo:JSON failure.");
            flg = false;
        }
        if (!flg) {
            // 失敗・キャンセル時は待ち状態解除
            clearLatch();
        }
    }

    private void getId() {
        ArrayList<ParamNameValuePair> requestHeaders = new ArrayList<ParamNameValuePair>();
        requestHeaders.add(new ParamNameValuePair("User-Agent", mUserAgent));

        String uid = mNetwork.get(mUrlRoviApiBase + "/katana/getid", requestHeaders, null, false, (requestUrl , connectTime, responseCode, headers, response) ->  {
            boolean flg = true;
            if (checkGetResponse(responseCode, response)) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    mUserIdValue = jsonObj.getString("userId");
                    if (!TextUtils.isEmpty(mUserIdValue)) {
                        getSeedInfo();
                    } else {
                        throw new UnknownServiceException("GET ID Error");
                    }
                } catch (JSONException e) {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getId:JSON failure.");
                    flg = false;
                } catch (UnknownServiceException e) {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getId:" + e.getMessage());
                    flg = false;
                }
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getId:GET ID Error");
                flg = false;
            }
            if (!flg) {
                // 失敗・キャンセル時は待ち状態解除
                clearLatch();
            }
        });

        if (TextUtils.isEmpty(uid)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getId:GET ID Error");
            // 失敗・キャンセル時は待ち状態解除
            clearLatch();
        }
    }

    private void getSeedInfo() {
        if (mPauseFlg) {
            mSeedExpiredFlg = true;
            return;
        }
        if (mCountDown == null) {
            mCountDown = new CountDownLatch(1);
        }

        boolean flg = false;

        // Seed情報の有効期限を確認
        if (!TextUtils.isEmpty(mSeedExpireDateYmd)) {
            long delay = getExpiredDateDelay(mSeedExpireDateYmd, "yyyyMMddHHmmss", 600000);
            if (delay >= 0) {
                flg = true;
            }
        }

        // 有効ならメモリから情報を取得
        if (flg) {
            reflectSeedInfo();
        }

        // 無効ならサーバーから取得
        if (!flg || TextUtils.isEmpty(mUserKey)) {
            ArrayList<ParamNameValuePair> requestHeaders = new ArrayList<ParamNameValuePair>();
            requestHeaders.add(new ParamNameValuePair("User-Agent", mUserAgent));
            requestHeaders.add(new ParamNameValuePair("X-KTN-USER-ID", mUserIdValue));


            String uid = mNetwork.get(mUrlRoviApiBase + "/katana/getseed", requestHeaders, null, false, (requestUrl, connectTime, responseCode, headers, response) ->  {
                if (checkGetResponse(responseCode, response)) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        mSeed = jsonObj.getString("seed");
                        mVcode = jsonObj.getString("vcode");
                        mSeedExpireDateYmd = jsonObj.getString("expires");
                        mSeedExpiredFlg = false;
                        reflectSeedInfo();
                    } catch (JSONException e) {
                        LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getSeedInfo:JSON failure.");
                    }
                } else {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getSeedInfo:GET SEED Error");
                }

                if (isAlive()) {
                    // 待ち状態解除
                    mCountDown.countDown();
                } else {
                    // 失敗・キャンセル時は待ち状態解除
                    clearLatch();
                }
            });

            if (TextUtils.isEmpty(uid)) {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getSeedInfo:GET SEED Error");
                // 失敗・キャンセル時は待ち状態解除
                clearLatch();
            }
        } else {
            mSeedExpiredFlg = false;
            if (isAlive() && mCountDown != null) {
                // 待ち状態解除
                mCountDown.countDown();
            } else {
                clearLatch();
            }
        }
    }

    private void reflectSeedInfo() {
        if (!TextUtils.isEmpty(mSeed) && !TextUtils.isEmpty(mVcode) && !TextUtils.isEmpty(mSeedExpireDateYmd)) {
            try {
                // Seed情報の有効期限を確認
                long delay = getExpiredDateDelay(mSeedExpireDateYmd, "yyyyMMddHHmmss", 600000);
                if (delay >= 0) {
                    // 有効期限満期前に取得を行う
                    shutdownTimerCancel(mSeedExpireTimerFuture);
                    shutdownTimer(mSeedExpireTimer);
                    mSeedExpireTimer = Executors.newSingleThreadScheduledExecutor();
                    mSeedExpireTimerFuture = mSeedExpireTimer.schedule(new Runnable() {
                        public void run() {
                            getSeedInfo();
                        }
                    }, delay, TimeUnit.MILLISECONDS);
                }

                mUserKey = Sha.encrypt(getHex(mSeed + mUserKeySeed));

                if (!TextUtils.isEmpty(mUserKey)) {
                    setSearchAvailable(true);
                }
            } catch (NoSuchAlgorithmException e) {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "reflectSeedInfo:Encryption faulure.");
            }
        }
    }

    private void setInitInfo(JSONObject data) throws JSONException {

        if (data == null) {
            return;
        }

        ArrayList<HtmlApiInformationInterface> htmlInfo = new ArrayList<HtmlApiInformationInterface>();
        String htmlApiBase = data.optString("htmlAPIBaseURL", null);

        Iterator<String> keys = data.keys();
        while(keys.hasNext()){
            String key = keys.next();
            if (!TextUtils.isEmpty(key)) {
                if (key.equals("roviAPIBaseURL")) {
                    mUrlRoviApiBase = data.getString(key);
                } else if (key.equals("globeSTBAPIBaseURL")) {
                    mUrlGlobeStbApiBase = data.getString(key);
                } else if (key.equals("expireDate")) {
                    mExpireDateYmd = data.getString(key);
                } else if (key.equals("catvOperatorInfoURL")) {
                    mUrlOperatorInfo = data.getString(key);
                } else if (key.equals("catvChannelInfoURL")) {
                    mUrlCatvChannelInfo = data.getString(key);
                } else if (key.equals("mediaType")) {
                    mMediaType = data.getString(key);
                    mDataManager.setOperatorCode(mMediaType);
                    if (!TextUtils.isEmpty(mMediaType)) {
                        mGcnKeys.put(mMediaType, SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_JCN_GETTING_DATE));
                    }
                } else if (key.equals("catvWebPage")) {
                    JSONObject jsonObject = data.getJSONObject("catvWebPage");

                    if(jsonObject.has("settingMenuURL")){
                        mUrlSettingMenu = jsonObject.getString("settingMenuURL");
                    }

                    if(jsonObject.has("remoteReservedListURL")){
                        mUrlRemoteReservedList = jsonObject.getString("remoteReservedListURL");
                    }

                    if(jsonObject.has("remoteReserveURL")){
                        mUrlRemoteReserve = jsonObject.getString("remoteReserveURL");
                    }

                    if(jsonObject.has("settingMenuTitle")){
                        mTitleSettingMenu = jsonObject.getString("settingMenuTitle");
                    }

                    if(jsonObject.has("remoteReservedListTitle")){
                        mTitleRemoteReservedList = jsonObject.getString("remoteReservedListTitle");
                    }

                    if(jsonObject.has("remoteReserveTitle")){
                        mTitleRemoteReserve = jsonObject.getString("remoteReserveTitle");
                    }
                } else if (key.equals("forceDownLoadForAndroid")) {
                    mApplicationCheckInformation = retrieveApplicationCheckInfo(data.getJSONArray(key));
                } else if (key.equals("notificationNumber")) {
                    JSONObject jsonObject = data.getJSONObject(key);
                    if (jsonObject.has("android")) {
                        mNotificationNumber = jsonObject.getInt("android");
                    }
                } else if (key.equals("htmlAPIBaseURL") || key.equals("forceDownLoadForiOS") || key.equals("forceDownLoadForAndroid")) {
                    // nothing todo
                } else {
                    if (!TextUtils.isEmpty(htmlApiBase)) {
                        HtmlApiInformationInterface hai = getHtmlApiInformation(data.getJSONObject(key), htmlApiBase, key);
                        // HTML API利用可能なら登録
                        if (hai != null) {
                            htmlInfo.add(hai);
                        }
                    }
                }
            }

        }
        if (htmlInfo.size() > 0) {
            // 情報が取得できれば更新
            mHtmlApiInformation = htmlInfo;
        }
        mExpiredFlg = false;

    }

    private HtmlApiInformationInterface getHtmlApiInformation(JSONObject jsonData, String apiBase, String key)
            throws JSONException {
        if ( jsonData == null || TextUtils.isEmpty(apiBase) || TextUtils.isEmpty(key)) {
            return null;
        }
        HtmlApiInformationInterface ret = new HtmlApiInformation();
        ret.setHtmlAPIBaseUrl(apiBase);

        setSearchSiteType(ret, key);

        try {
            if (jsonData.has("htmlTabIndex")) {
                ret.setTabIndex(jsonData.getInt("htmlTabIndex"));
            }
            if (jsonData.has("htmlRequestTabString")) {
                ret.setRequestTabString(jsonData.getString("htmlRequestTabString"));
            }
            if (jsonData.has("htmlRequestApi")) {
                ret.setRequestApi(apiBase + jsonData.getString("htmlRequestApi"));
            }
            if (jsonData.has("htmlRequestBase")) {
                ret.setRequestBase(jsonData.getString("htmlRequestBase"));
            }
            if (jsonData.has("htmlSortString")) {
                JSONObject objSort = jsonData.getJSONObject("htmlSortString");
                if (objSort != null) {
                    setSortStrings(ret, objSort);
                }
            }
            if (jsonData.has("htmlWebviewSize")) {
                ret.setHtmlWebViewSize(jsonData.getInt("htmlWebviewSize"));
            }
            if (jsonData.has("htmlBrowserKind")) {
                ret.setHtmlBrowserKind(jsonData.getInt("htmlBrowserKind"));
            }
            if (jsonData.has("htmlRmtCntlKey")) {
                JSONObject objOperation = jsonData.getJSONObject("htmlRmtCntlKey");
                if (objOperation != null) {
                    setCntlKeys(ret, objOperation);
                }
            }
        } catch (JSONException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getHtmlApiInfomation:JSON failure");
            ret = null;
        }

        return ret;
    }

    private void setSearchSiteType(HtmlApiInformationInterface hai, String key) {
        if (hai == null || TextUtils.isEmpty(key)) {
            return;
        }
        if (key.startsWith("keyword")) {
            hai.setSearchSiteGroupType(SearchSiteGroupType.CODE.KEYWORD);
        } else if (key.startsWith("genre")) {
            hai.setSearchSiteGroupType(SearchSiteGroupType.CODE.GENRE);
        } else {
            hai.setSearchSiteGroupType(SearchSiteGroupType.CODE.OTHER);
        }

        switch (SITE.toSite(key)) {
        case KEYWORD_VIDEOPASS:
        case TALENT_VIDEOPASS:
        case GENRE_VIDEOPASS:
        case STB_VODHTMLSEARCH:
        case KEYWORD_MINPOUVOD:
            hai.setSearchSiteType(SearchSiteType.CODE.VOD);
            break;
        case KEYWORD_DOUGASITE:
        case TALENT_DOUGASITE:
        case STB_VIDEOSITESEARCH:
        case STB_VIDEOSITEDETAIL:
            hai.setSearchSiteType(SearchSiteType.CODE.SITE);
            break;
        case KEYWORD_INTERNET:
        case TALENT_INTERNET:
        case STB_INTERNETSEARCH:
            hai.setSearchSiteType(SearchSiteType.CODE.INTERNET);
            break;
        default:
            hai.setSearchSiteGroupType(SearchSiteGroupType.CODE.OTHER);
            break;
        }
    }

    private void setSortStrings(HtmlApiInformationInterface hai, JSONObject objSort) throws JSONException {
        if (hai == null || objSort == null || objSort.length() <= 0) {
            return;
        }
        JSONArray nameArray = objSort.names();
        if (nameArray == null) {
            return;
        }
        if (nameArray.length() <= 0) {
            return;
        }
        ArrayList<String> sortKeyList = new ArrayList<String>();
        for ( int i = 0; i < nameArray.length(); i++) {
            sortKeyList.add(nameArray.getString(i));
        }
        String[] sortKeyArray = sortKeyList.toArray(new String[sortKeyList.size()]);
        Arrays.sort(sortKeyArray);
        for (String sortKey : sortKeyArray) {
            if (!TextUtils.isEmpty(sortKey) && TextUtils.isDigitsOnly(sortKey)) {
                String sortName = objSort.getString(sortKey);
                if (!TextUtils.isEmpty(sortName)) {
                    hai.getSortStrings().put(Integer.parseInt(sortKey), sortName);
                }
            }
        }
    }

    private ApplicationCheckInformationsInterface retrieveApplicationCheckInfo(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        ApplicationCheckInformationsInterface ret = new ApplicationCheckInformations();

        int i;
        JSONObject data;
        String applicationName = null;
        String applicationPackageName = null;
        int applicationVersionNumber = 0;
        int applicationPackageNumberForGooglePlay = 0;
        String auMarketID = null;
        ApplicationCheckType.CODE downloadForSTVB = ApplicationCheckType.CODE.FORCE;
        ApplicationCheckType.CODE downloadForStick = ApplicationCheckType.CODE.FORCE;

        for (i = 0; i < jsonArray.length(); i++) {
            data = jsonArray.getJSONObject(i);

            if (data.has("applicationName")) {
                applicationName = data.getString("applicationName");
            }
            if (data.has("applicationPackageName") && BuildConfig.IS_AU_DEST) {
                applicationPackageName = data.getString("applicationPackageName");
            }
            if (data.has("applicationPackageNameForGooglePlay") && !BuildConfig.IS_AU_DEST) {
                applicationPackageName = data.getString("applicationPackageNameForGooglePlay");
            }
            if (data.has("applicationVersionNumber")) {
                applicationVersionNumber = data.getInt("applicationVersionNumber");
            }
            if (data.has("applicationPackageNumberForGooglePlay")) {
                applicationPackageNumberForGooglePlay = data.getInt("applicationPackageNumberForGooglePlay");
            }
            if (data.has("auMarketID")) {
                auMarketID = data.getString("auMarketID");
            }
            if (data.has("downloadForSTVB")) {
                downloadForSTVB = ApplicationCheckType.CODE.decode(data.getInt("downloadForSTVB"));
            }
            if (data.has("downloadForStick")) {
                downloadForStick = ApplicationCheckType.CODE.decode(data.getInt("downloadForStick"));
            }

            // 特定パッケージはダウンロード対象から除外
            boolean doneFlg = false;
            if (applicationPackageName != null) {
                if (applicationPackageName.contains("cooperation.mobile")) {
                    doneFlg = true;
                } else if (applicationPackageName.contains("commondmc")) {
                    doneFlg = true;
                } else if (applicationPackageName.contains("diximcontroller")) {
                    doneFlg = true;
                }
            }

            if (!doneFlg) {
                ApplicationCheckInformation applicationCheckInformation = new ApplicationCheckInformation(applicationName, applicationPackageName, applicationVersionNumber,
                                                                                applicationPackageNumberForGooglePlay, auMarketID, downloadForSTVB, downloadForStick);
                ret.add(applicationCheckInformation);
            } else {
                // アプリのダウンロードをスキップ
                Logger.w("skip forceDownloadApp:" + applicationPackageName);
            }
        }

        return ret;
    }

    private void setCntlKeys(HtmlApiInformationInterface hai, JSONObject objOperation) throws JSONException {
        if (hai == null || objOperation == null) {
            return;
        }
        JSONArray nameArray = objOperation.names();
        if (nameArray == null) {
            return;
        }
        if (nameArray.length() == 0) {
            return;
        }

        for (int i = 0; i < nameArray.length(); i++) {
            String dispNo = nameArray.getString(i);
            if (!TextUtils.isEmpty(dispNo) && TextUtils.isDigitsOnly(dispNo)) {

                if (objOperation.has(dispNo)) {
                    JSONObject op = objOperation.getJSONObject(dispNo);
                    if (op != null) {
                        int order = op.optInt("order", 0);
                        int keyNo = op.optInt("keyno", 0);
                        int enable = op.optInt("enable", 0);
                        String name = op.optString("string", null);
                        HtmlApiOperationInterface operation = new HtmlApiOperation();
                        operation.setDispNo(Integer.parseInt(dispNo));
                        operation.setOrder(order);
                        operation.setKeyNo(keyNo);
                        operation.setEnable((enable == 1));
                        operation.setString(name);
                        hai.getOperations().add(operation);
                    }
                }
            }
        }
        if (hai.getOperations() != null && hai.getOperations().size() > 0) {
            Collections.sort(hai.getOperations(), (lhs, rhs) -> Integer.valueOf(lhs.getDispNo()).compareTo(Integer.valueOf(rhs.getDispNo())));
        }

    }

    private void updateGcns(boolean useLocal) {
        Logger.d("");

        //　GCN更新中の再度呼び出しは待ってリトライ
        if (mGCNsBuffer != null) {
            Logger.d("mGcnsBuffer != null");

            if(mTimer != null) {
                Logger.d("mTimer != null");
                return;
            }

            mTimer = new Timer();
            TimerTask task = new TimerTask() {
                private int mUpdateGcnWaitCounter = 0;
                @Override
                public void run() {
                    Logger.d("");
                    mUpdateGcnWaitCounter++;
                    if(mGCNsBuffer == null) {
                        Logger.d("mGCNsBuffer == null. cancel timer.");
                        mTimer.cancel();
                        mTimer = null;
                        updateGcns(useLocal);
                    } else if (30000 < (mUpdateGcnWaitCounter * GCN_UPDATE_WAIT)) {
                        Logger.d("timed out.");
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            };
            mTimer.schedule(task, GCN_UPDATE_WAIT, GCN_UPDATE_WAIT);

            return;
        }

        // 待ち状態解除まで待機
        if (mCountDown != null) {
            Logger.d("CountDownLatch#await");
            try {
                mCountDown.await();
            } catch (InterruptedException e) {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "updateGcns:Latch interrupted.");
            }
            mCountDown = null;
        }

        ArrayList<String> mediaTypeList = new ArrayList<String>();
        mediaTypeList.add("OTD");
        mediaTypeList.add("BSD");
        mediaTypeList.add("CS1");
        mediaTypeList.add("CS2");
        mediaTypeList.add("CMC");
        // Mediatypeが設定済みなら使う
        if (!TextUtils.isEmpty(mMediaType)) {
            mediaTypeList.add(mMediaType);
        } else {
            // 未設定時はDataManagerから取得
            mMediaType = mDataManager.getOperatorCode();
            if (!TextUtils.isEmpty(mMediaType)) {
                mediaTypeList.add(mMediaType);
                mGcnKeys.put(mMediaType, SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_JCN_GETTING_DATE));
            }
        }

        // 一度GcnsをMapのリストにしてから、マージ後に本体のGcnsに置き換える
        mGCNsBuffer = new GCNsBuffer(mediaTypeList);

        for (String mediaType : mediaTypeList) {
            ArrayList<ParamNameValuePair> requestHeaders = getDefaultHttpHeaders();
            ArrayList<ParamNameValuePair> params = new ArrayList<ParamNameValuePair>();
            params.add(new ParamNameValuePair("type", mediaType));

            if (mediaType.equals("CMC")) {
                String mOperatorSafe = (mOperator != null) ? mOperator : "";
                String operator = PAD.concat(mOperatorSafe);
                String mOperatorSubSafe = (mOperatorSub != null) ? mOperatorSub : "";
                String subOperator = PAD.concat(mOperatorSubSafe);
                operator = (String) operator.subSequence(operator.length() - 3, operator.length())
                        + "-" + (String) subOperator.subSequence(subOperator.length() - 10, subOperator.length());
                params.add(new ParamNameValuePair("operator", operator));
            }

            String key = mGcnKeys.get(mediaType);
            if (!key.isEmpty() && mGcnGettingDate.containsKey(key)) {
                // 強制更新時はCATV(CMC)と事業者のチャンネルだけローカルデータを使わない
                if (useLocal || (!useLocal && !mediaType.equals("CMC") && !mediaType.equals(mMediaType))) {
                    requestHeaders.add(new ParamNameValuePair("If-Modified-Since", mGcnGettingDate.get(key)));
                    String fileData = getLocalFileData(mGcnFileName.get(key));
                    if (!TextUtils.isEmpty(fileData)){
                        addGcn(mGCNsBuffer, fileData);
                    }
                }
            }

            String uid = mNetwork.get(mUrlGlobeStbApiBase + "/epg/channelList", requestHeaders, params, false, (requestUrl, connectTime, responseCode, headers, response) ->  {
                String type;
                if (checkGetResponse(responseCode, response)) {
                    type = addGcn(mGCNsBuffer, response);

                    if(!TextUtils.isEmpty(type)) {
                        if (mGcnKeys.containsKey(type)) {
                            String prefKey = mGcnKeys.get(type);
                            mGcnGettingDate.put(prefKey, getRFC1123CurrentTime());
                            mGcnJsonBuffer.put(prefKey, response);
                        }
                        mGCNsBuffer.setFlag(type);
                    } else {
                        if (mGCNsBuffer != null) mGCNsBuffer.setError();
                    }
                } else {
                    if (mGCNsBuffer != null) mGCNsBuffer.setError();
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "updateGcns:GET GCN Error(" + mediaType + ")");
                }
                reflectGcns();
            });

            if (TextUtils.isEmpty(uid)) {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "updateGcns:GET GCN Request failure mediaType:" + mediaType);
                if (mGCNsBuffer != null) {
                    mGCNsBuffer.setError();
                    // 失敗・キャンセル時は待ち状態解除
                    reflectGcns();
                }
            }
        }
    }

    private void reflectGcns() {
        if (mGCNsBuffer != null && mGCNsBuffer.isCompleted()) {
            mGcns = mGCNsBuffer.getGcns();
            mGCNsBuffer = null;
            if(mProgram.getChannelList(null).size() <= 1) {
                mProgram.requestCatvChannel(null);
            }
            saveLocalData();
        }
    }

    private String addGcn(GCNsBuffer gcns, String data) {
        if (gcns != null) {
            String type = null;
            try {
                JSONObject jsonData = new JSONObject(data);
                JSONObject channelList = jsonData.getJSONObject("ChannelList");
                if (channelList != null) {
                    type = channelList.getString("@type");
                    JSONArray channels = channelList.getJSONArray("channel");
                    if (!TextUtils.isEmpty(type) && channels != null) {
                        Gcns addList = new Gcns();
                        for (int i = 0; i < channels.length(); i++) {
                            JSONObject channelData = channels.getJSONObject(i);
                            int gcn = channelData.getInt("gcn");
                            int networkId = channelData.getInt("networkId");
                            int serviceId = channelData.getInt("serviceId");
                            int host  = channelData.getInt("host");
                            String name = channelData.getString("name");
                            String threeDigits = channelData.getString("threeDigits");
                            JSONObject mainData = channelData.getJSONObject("main");
                            int mainGcn = mainData.getInt("gcn");
                            String image = "";
                            if (mainData.has("image")) {
                                image = mainData.getString("image");
                                if (!TextUtils.isEmpty(image)) {
                                    String tempImage = fillLogoImageUrl(image);
                                    if (tempImage != null) {
                                        image = tempImage;
                                    } else {
                                        image = "";
                                    }
                                }
                            }
                            // serviceTypeタグが存在しない場合は1とする
                            int serviceType = channelData.optInt("serviceType", 1);

                            String key = String.format("%04x", networkId) + String.format("%04x", serviceId);
                            GcnInterface gcnir = new Gcn(gcn, networkId, serviceId, type, host, mainGcn, name, threeDigits, serviceType);
                            gcnir.setLogo(image);
                            gcnir.setMainLogo(image);
                            addList.put(key, gcnir);
                        }
                        if (addList.size() > 0) {
                            gcns.addGcns(type, addList);
                        } else {
                            type = null;
                        }
                    } else {
                        type = null;
                    }
                } else {
                    type = null;
                }
            } catch (JSONException e) {
                type = null;
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "addGcn:JSON failure.");
            }
            return type;
        } else {
            return null;
        }
    }

    private String fillLogoImageUrl (String logoImage) {
        String ret = null;
        if (mUrlRoviApiBase != null && logoImage != null) {
            ret = "/katana/channel/logos/46x46/" + logoImage;
        }
        return ret;
    }

    public int getGcnId(ChannelInterface channel) {
        if (channel == null) return 0;
        return getGcnId(channel.getNetworkId(), channel.getServiceId());
    }

    public int getGcnId(int networkId, int serviceId) {
        Gcns mergeList;
        for (String key : mGcns.keySet()) {
            mergeList = mGcns.get(key);
            if (mergeList != null && mergeList.size() > 0) {
                for (GcnInterface gcnir : mergeList.values()) {
                    if (gcnir != null) {
                        if (gcnir.getNetworkId() == networkId && gcnir.getServiceId() == serviceId && gcnir.getGcn() != 0) {
                            return gcnir.getGcn();
                        }
                    }
                }
            }
        }
        return 0;
    }

    public GcnInterface getGcn(int networkId, int serviceId) {
        Gcns mergeList;
        for (String type : mGcns.keySet()) {
            mergeList = mGcns.get(type);
            if (mergeList != null && mergeList.size() > 0) {
                for (GcnInterface gcnir : mergeList.values()) {
                    if (gcnir != null) {
                        if (gcnir.getNetworkId() == networkId && gcnir.getServiceId() == serviceId) {
                            if (gcnir.getType().equals("OTD") ||
                                    gcnir.getType().equals("BSD") ||
                                    gcnir.getType().equals("CS1") ||
                                    gcnir.getType().equals("CS2") ||
                                    gcnir.getType().equals("CMC") ||
                                    gcnir.getType().equals(mMediaType)) {
                                return gcnir;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public List<GcnInterface> getSubChannelGcn(GcnInterface gcn) {
        List<GcnInterface> ret = new ArrayList<GcnInterface>();
        Gcns mergeList;
        for (String key : mGcns.keySet()) {
            mergeList = mGcns.get(key);
            if (mergeList != null && mergeList.size() > 0) {
                for (GcnInterface gcnir : mergeList.values()) {
                    if (gcnir != null) {
                        if (gcnir.getMainGcn() == gcn.getGcn() && gcnir.getMainGcn() != gcnir.getGcn()) {
                            ret.add(gcnir);
                        }
                    }
                }
            }
        }
        return ret;
    }

    public GcnInterface getGcn(int gcn) {
        Gcns mergeList;
        for (String key : mGcns.keySet()) {
            mergeList = mGcns.get(key);
            if (mergeList != null && mergeList.size() > 0) {
                for (GcnInterface gcnir : mergeList.values()) {
                    if (gcnir.getGcn() == gcn) {
                        return gcnir;
                    }
                }
            }
        }
        return null;
    }

    public ChannelsInterface getGcnCommunityCh() {
        ChannelsInterface ret = new Channels();
        Gcns mergeList;
        for (String key : mGcns.keySet()) {
            mergeList = mGcns.get(key);
            if (mergeList != null && mergeList.size() > 0) {
                for (GcnInterface gcnir : mergeList.values()) {
                    if (gcnir.getType().equals("CMC")) {
                        ret.add(new Channel(BroadcastingType.CODE.TERRESTRIAL, ServiceType.CODE.TV,
                                Integer.parseInt(gcnir.getThreeDigits()),
                                -1, null, gcnir.getTitle(), 0, false, gcnir.getNetworkId(), gcnir.getServiceId(), gcnir.getNetworkId(), gcnir.getMainLogo()));
                    }
                }
            }
        }
        return ret;
    }


    /**
     * デフォルトのHTTPヘッダー送信情報を取得
     * @return デフォルトのHTTPヘッダー送信情報
     */
    public ArrayList<ParamNameValuePair> getDefaultHttpHeaders() {
        ArrayList<ParamNameValuePair> requestHeaders = new ArrayList<ParamNameValuePair>();
        requestHeaders.add(new ParamNameValuePair("User-Agent", mUserAgent));
        requestHeaders.add(new ParamNameValuePair("X-KTN-USER-ID", mUserIdValue));
        requestHeaders.add(new ParamNameValuePair("X-KTN-VCODE", mVcode));
        requestHeaders.add(new ParamNameValuePair("X-KTN-KEY", mUserKey));

        return requestHeaders;
    }

    private void saveLocalData() {
        try {
            if(!TextUtils.isEmpty(mInitInfoBuffer) && !TextUtils.isEmpty(mExpireDateYmd)){
                mDatabase.getSettingDBAccess().setSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_INIT_INFO_EXPIRE_DATE), mExpireDateYmd);
                saveLocalFileData("sr08_init_info.dat", mInitInfoBuffer);
            }
            if(!TextUtils.isEmpty(mUserIdValue)) {
                mDatabase.getSettingDBAccess().setSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_ACCESS_ID), mUserIdValue);
            }

            if (!TextUtils.isEmpty(mSeedExpireDateYmd) && !TextUtils.isEmpty(mSeed) && !TextUtils.isEmpty(mVcode)){
                mDatabase.getSettingDBAccess().setSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_SEED_INFO_EXPIRE_DATE), mSeedExpireDateYmd);
                mDatabase.getSettingDBAccess().setSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_SEED), mSeed);
                mDatabase.getSettingDBAccess().setSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_VCODE), mVcode);
            }
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "saveLocalDatas:DB Access failure");
        }
        saveGcnData();
    }

    private void saveGcnData() {
        String keyOtd = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_OTD_GETTING_DATE);
        String keyBsd = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_BSD_GETTING_DATE);
        String keyCs1 = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_CS1_GETTING_DATE);
        String keyCs2 = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_CS2_GETTING_DATE);
        String keyCmc = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_CMC_GETTING_DATE);
        String keyJcn = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_JCN_GETTING_DATE);

        try {
            if (mGcnGettingDate.containsKey(keyOtd)){
                mDatabase.getSettingDBAccess().setSetting(keyOtd, mGcnGettingDate.get(keyOtd));
                if(mGcnJsonBuffer.containsKey(keyOtd)) {
                    saveLocalFileData("sr08_gcn_otd.dat", mGcnJsonBuffer.get(keyOtd));
                }
            }

            if (mGcnGettingDate.containsKey(keyBsd)){
                mDatabase.getSettingDBAccess().setSetting(keyBsd, mGcnGettingDate.get(keyBsd));
                if(mGcnJsonBuffer.containsKey(keyBsd)) {
                    saveLocalFileData("sr08_gcn_bsd.dat", mGcnJsonBuffer.get(keyBsd));
                }
            }

            if (mGcnGettingDate.containsKey(keyCs1)){
                mDatabase.getSettingDBAccess().setSetting(keyCs1, mGcnGettingDate.get(keyCs1));
                if(mGcnJsonBuffer.containsKey(keyCs1)) {
                    saveLocalFileData("sr08_gcn_cs1.dat", mGcnJsonBuffer.get(keyCs1));
                }
            }

            if (mGcnGettingDate.containsKey(keyCs2)){
                mDatabase.getSettingDBAccess().setSetting(keyCs2, mGcnGettingDate.get(keyCs2));
                if(mGcnJsonBuffer.containsKey(keyCs2)) {
                    saveLocalFileData("sr08_gcn_cs2.dat", mGcnJsonBuffer.get(keyCs2));
                }
            }

            if (mGcnGettingDate.containsKey(keyCmc)){
                mDatabase.getSettingDBAccess().setSetting(keyCmc, mGcnGettingDate.get(keyCmc));
                if(mGcnJsonBuffer.containsKey(keyCmc)) {
                    saveLocalFileData("sr08_gcn_cmc.dat", mGcnJsonBuffer.get(keyCmc));
                }
            }

            if (mGcnGettingDate.containsKey(keyJcn)){
                mDatabase.getSettingDBAccess().setSetting(keyJcn, mGcnGettingDate.get(keyJcn));
                if(mGcnJsonBuffer.containsKey(keyJcn)) {
                    saveLocalFileData("sr08_gcn_jcn.dat", mGcnJsonBuffer.get(keyJcn));
                }
            }
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "saveGcnDatas:DB Access failure");
        }
    }

    private long getExpiredDateDelay(String expired, String format, int margin) {
        long ret = -1;
        if (TextUtils.isEmpty(expired) || TextUtils.isEmpty(format)) {
            return ret;
        }

        Date expireDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            expireDate = sdf.parse(expired);
            long curr = System.currentTimeMillis();
            long expire = expireDate.getTime();
            ret = (expire - curr) - margin;
        } catch (ParseException e) {
            ret = -1;
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "judgeExpiredDate:parse error.");
        }

        return ret;
    }

    private String getRFC1123CurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df.format(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
    }


    private String getLocalFileData(String fileName) {
        StringBuilder sb = new StringBuilder();

        BufferedReader br = null;
        InputStream is = null;
        try {
            if(!TextUtils.isEmpty(fileName)){
                is = mContext.openFileInput(fileName);
                br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String str;
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                    sb.append("\n");
                }
            }
        } catch (IOException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getLocalFileData:" + e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getLocalFileData:" + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getLocalFileData:" + e.getMessage());
                }
            }
        }
        return sb.toString();
    }

    private void saveLocalFileData(String filename, String sendData) {
        try {
            if(!TextUtils.isEmpty(filename)){
                FileOutputStream fos = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
                PrintWriter pw;
                pw = new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));
                pw.append(sendData);
                pw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private final static byte[] getHex(String hex) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < hex.length(); i++, i++) {
            String sub = hex.substring(i, i+2);
            baos.write(Integer.parseInt(sub, 16));
        }
        return baos.toByteArray();
    }

    private static String getData(String origin) {
        return new String(Base64.decode(origin, Base64.NO_WRAP));
    }

    @Override
    public void setHistory(String keyword, String type) {
        SearchHistory history = new SearchHistory(keyword, type, new Date());
        try {
            mDatabase.getSearchHistoryDBAccess().addSearchHistory(history);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    public String getUrlRoviApiBase() {
        return mUrlRoviApiBase;
    }

    public String getUrlGlobeStbApiBase() {
        if (TextUtils.isEmpty(mUrlGlobeStbApiBase)) {
            getInitInfo();
        }
        return mUrlGlobeStbApiBase;
    }

    public String getUrlOperatorInf() {
        if (TextUtils.isEmpty(mUrlOperatorInfo)) {
            getInitInfo();
        }
        return mUrlOperatorInfo;
    }

    public String getUrlCatvChannelInfo() {
        return mUrlCatvChannelInfo;
    }

    @Override
    public String getUrlSettingMenu() {
        return mUrlSettingMenu;
    }

    @Override
    public String getUrlRemoteReservedList() {
        return mUrlRemoteReservedList;
    }

    @Override
    public String getUrlRemoteReserve() {
        return mUrlRemoteReserve;
    }

    @Override
    public String getTitleSettingMenu() {
        return mTitleSettingMenu;
    }

    public String getOperator() {
        getOperatorId();
        return mOperator;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public String getUserAgentSearchWebview() {
        if(mProgram.getLayoutOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            return getData("");
        } else {
            return getData("");
        }
    }

    public String getUserId() {
        return mUserIdValue;
    }

    public List<HtmlApiInformationInterface> getHtmlApiInformationInfo(SearchSiteGroupType.CODE code) {
        List<HtmlApiInformationInterface> ret = new ArrayList<HtmlApiInformationInterface>();
        if (code == null) {
            if (mHtmlApiInformation != null) {
                for (HtmlApiInformationInterface obj : mHtmlApiInformation) {
                    if (obj.getTabIndex() != 0) {
                        ret.add(obj);
                    }
                }
            }
        } else {
            if (mHtmlApiInformation != null) {
                for (HtmlApiInformationInterface obj : mHtmlApiInformation) {
                    if (obj.getTabIndex() != 0 && obj.getSearchSiteGroupType().equals(code)) {
                        ret.add(obj);
                    }
                }
            }
        }
        return ret;
    }

    public String getSearchUri(HtmlApiInformationInterface type, String keyword, String raga, String order,
            int duplicate, String adultFlag) {
        String baseApi = type.getRequestApi();
        ArrayList<ParamNameValuePair> baseParam = new ArrayList<ParamNameValuePair>();
        baseParam.add(new ParamNameValuePair("keyword", keyword));
        baseParam.add(new ParamNameValuePair("qandKana", raga));
        baseParam.add(new ParamNameValuePair("deviceType", Integer.toString(duplicate)));
        baseParam.add(new ParamNameValuePair("userId", mUserIdValue));
        baseParam.add(new ParamNameValuePair("rating", adultFlag));
        if (order != null) {
            baseParam.add(new ParamNameValuePair("sort", order));
        }
        StringBuilder queryBuf = new StringBuilder();
        queryBuf.append("/gethtml");
        queryBuf.append("?");

        for (ParamNameValuePair param : baseParam) {
            queryBuf.append(param.toString()).append("&");
        }

        return (queryBuf.length() > 0) ? baseApi + queryBuf.substring(0, queryBuf.length() - 1) : baseApi;
    }

    public String getSearchUri(HtmlApiInformationInterface type, GenreInterface genre, String order,
            int duplicate, String adultFlag) {
        String baseApi = type.getRequestApi();
        ArrayList<ParamNameValuePair> baseParam = new ArrayList<ParamNameValuePair>();
        baseParam.add(new ParamNameValuePair("majorGenreId", Integer.toString(genre.getGenreId())));
        baseParam.add(new ParamNameValuePair("minorGenreId", Integer.toString(genre.getSubGenreId())));
        baseParam.add(new ParamNameValuePair("deviceType", Integer.toString(duplicate)));
        baseParam.add(new ParamNameValuePair("userId", mUserIdValue));
        baseParam.add(new ParamNameValuePair("rating", adultFlag));
        if (order != null) {
            baseParam.add(new ParamNameValuePair("sort", order));
        }
        StringBuilder queryBuf = new StringBuilder();
        queryBuf.append("/gethtml");
        queryBuf.append("?");

        for (ParamNameValuePair param : baseParam) {
            queryBuf.append(param.toString()).append("&");
        }

        return (queryBuf.length() > 0) ? baseApi + queryBuf.substring(0, queryBuf.length() - 1) : baseApi;
    }

    public String getCatvPFSettingMenuUri(){
        String ret = getUrlSettingMenu();
        if (ret == null || ret.isEmpty()) {
            return null;
        }
        ArrayList<ParamNameValuePair> baseParam = new ArrayList<ParamNameValuePair>();
        baseParam.add(new ParamNameValuePair("stationId", getStationId()));
        baseParam.add(new ParamNameValuePair("courseId", getCourseId()));

        StringBuilder queryBuf = new StringBuilder();
        queryBuf.append("?");
        for (ParamNameValuePair param : baseParam) {
            queryBuf.append(param.toString()).append("&");
        }

        return (queryBuf.length() > 0) ? ret + queryBuf.substring(0, queryBuf.length() - 1) : ret;
    }

    @Override
    public String getCatvPFRemoteReservedListUri(){
        String ret = getUrlRemoteReservedList();
        if (ret == null || ret.isEmpty()) {
            return null;
        }
        ArrayList<ParamNameValuePair> baseParam = new ArrayList<ParamNameValuePair>();
        baseParam.add(new ParamNameValuePair("stationId", getStationId()));
        baseParam.add(new ParamNameValuePair("courseId", getCourseId()));

        StringBuilder queryBuf = new StringBuilder();
        queryBuf.append("?");
        for (ParamNameValuePair param : baseParam) {
            queryBuf.append(param.toString()).append("&");
        }

        return (queryBuf.length() > 0) ? ret + queryBuf.substring(0, queryBuf.length() - 1) : ret;
    }

    @Override
    public String getCatvPFRemoteReserveUri(ProgramInterface program) {
        String ret = getUrlRemoteReserve();
        if (ret == null || ret.isEmpty()) {
            return null;
        }
        ArrayList<ParamNameValuePair> baseParam = new ArrayList<ParamNameValuePair>();
        baseParam.add(new ParamNameValuePair("stationId", getStationId()));
        baseParam.add(new ParamNameValuePair("courseId", getCourseId()));
        if(program != null ) {
            if(program.getChannel() != null) {
                baseParam.add(new ParamNameValuePair("networkId", Integer
                        .toString(program.getChannel().getNetworkId())));
                baseParam.add(new ParamNameValuePair("serviceId", Integer
                        .toString(program.getChannel().getServiceId())));
            }
            baseParam.add(new ParamNameValuePair("eventId", Long.toString(program.getProgramId())));
        }

        StringBuilder queryBuf = new StringBuilder();
        queryBuf.append("?");
        for (ParamNameValuePair param : baseParam) {
            queryBuf.append(param.toString()).append("&");
        }

        return (queryBuf.length() > 0) ? ret + queryBuf.substring(0, queryBuf.length() - 1) : ret;
    }

    public Set<String> getUidSet()
    {
        return mUidSet;
    }

    public AccessNetwork getNetwork()
    {
        return mNetwork;
    }

    @Override
    public ApplicationCheckInformationsInterface getApplicationCheckInformations() {
        return mApplicationCheckInformation;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{SearchManager(mSearchAvailable=");
        builder.append(mSearchAvailable);
        builder.append(",mPauseFlg=");
        builder.append(mPauseFlg);
        builder.append(",mExpiredFlg=");
        builder.append(mExpiredFlg);
        builder.append(",mSeedExpiredFlg=");
        builder.append(mSeedExpiredFlg);
        builder.append(",mUserIdValue=");
        builder.append(mUserIdValue);
        builder.append(",mUrlRoviApiBase=");
        builder.append(mUrlRoviApiBase);
        builder.append(",mUrlGlobeStbApiBase=");
        builder.append(mUrlGlobeStbApiBase);
        builder.append(",mUrlOperatorInfo=");
        builder.append(mUrlOperatorInfo);
        builder.append(",mUrlCatvChannelInfo=");
        builder.append(mUrlCatvChannelInfo);
        builder.append(",mUrlSettingMenu=");
        builder.append(mUrlSettingMenu);
        builder.append(",mUrlRemoteReservedList=");
        builder.append(mUrlRemoteReservedList);
        builder.append(",mUrlRemoteReserve=");
        builder.append(mUrlRemoteReserve);
        builder.append(",mTitleSettingMenu=");
        builder.append(mTitleSettingMenu);
        builder.append(",mTitleRemoteReservedList=");
        builder.append(mTitleRemoteReservedList);
        builder.append(",mTitleRemoteReserve=");
        builder.append(mTitleRemoteReserve);
        builder.append(",mHtmlApiInformation=");
        builder.append(mHtmlApiInformation);
        builder.append(",mMediaType=");
        builder.append(mMediaType);
        builder.append(",mExpireDateYmd=");
        builder.append(mExpireDateYmd);
        builder.append(",mExpireTimer=[isShutdown:");
        builder.append(mExpireTimer.isShutdown());
        builder.append(",isTerminated:");
        builder.append(mExpireTimer.isTerminated());
        builder.append("]");

        builder.append(",mUserKey=");
        builder.append(mUserKey);
        builder.append(",mSeed=");
        builder.append(mSeed);
        builder.append(",mVCode=");
        builder.append(mVcode);
        builder.append(",mSeedExpireDateYmd=");
        builder.append(mSeedExpireDateYmd);
        builder.append(",mSeedExpireTimer=[isShutdown:");
        builder.append(mSeedExpireTimer.isShutdown());
        builder.append(",isTerminated:");
        builder.append(mSeedExpireTimer.isTerminated());
        builder.append("]");

        builder.append(",mGcns=");
        builder.append(mGcns.toString());
        builder.append(",mGcnsBuffer=");
        builder.append(mGCNsBuffer.toString());

        builder.append(",mUidSet=[size:");
        builder.append(mUidSet.size());
        builder.append(LogUtility.format(mUidSet));
        builder.append("],");

        builder.append(")}");
        return builder.toString();
    }

    public int getNotificationNumber() {
        return mNotificationNumber;
    }

    private enum SITE {
        KEYWORD_VIDEOPASS("keywordVodRemote"),
        KEYWORD_DOUGASITE("keywordSiteRemote"),
        KEYWORD_INTERNET("keywordInternetRemote"),
        KEYWORD_MINPOUVOD("keywordMinpouVodRemote"),

        TALENT_VIDEOPASS("talentVodRemote"),
        TALENT_DOUGASITE("talentSiteRemote"),
        TALENT_INTERNET("talentInternetRemote"),

        GENRE_VIDEOPASS("genreVodRemote"),

        STB_VIDEOSITESEARCH("videositeSearch"),
        STB_VIDEOSITEDETAIL("videositeDetail"),
        STB_INTERNETSEARCH("internetSearch"),
        STB_VODHTMLSEARCH("vodHtmlSearch"),

        OTHER("");
        private final String mName;

        SITE (String name) {
            this.mName = name;
        }

        public String toString() {
            return mName;
        }
        public static SITE toSite(String name){
            SITE ret = null;

            for (SITE site: SITE.values()) {
                if (site.toString().equals(name)) {
                    ret = site;
                    break;
                }
            }

            return (ret != null) ? ret : OTHER;
        }
    }
}
