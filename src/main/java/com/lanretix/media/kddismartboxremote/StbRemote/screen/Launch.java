/*
 * Runs the launch screen's start-up sequence. It chooses STB or stick mode, checks Wi-Fi, prompts
 * for required and optional companion apps, connects to the set-top box, reconciles the operator
 * setting, and then hands off to the connect, home or demo view. Control moves through callbacks:
 * popup and screen answers return to terminalUpdateScreen, which reads mPopup; external activities
 * return to resume, which reads mResumeStatus; connection results arrive in
 * onUpdateConnectionStatus. Fields such as mStbSelect, mAppCheckType, mIsOptionalStartUp and
 * mOperatorMode carry state across these hops, so each must be set before the popup or request
 * whose answer reads it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ApplicationCheckType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ApplicationCheckInformations;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ApplicationCheckInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ApplicationCheckInformationsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.OperatorInformationModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.OperatorInformationMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.OperatorInformationMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopVariableCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopVariableData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DifferentOperatorCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.DifferentOperatorReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ASUSUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.util.PackageUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.LaunchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the launch screen. It listens to touches from its own view, to cooperation
 * connection status and to the operator information model. Each callback moves the start-up
 * sequence one step forward.
 */
public class Launch extends ScreenContentAbstract implements VCListener, CooperationConnectStatusListener,
        OperatorInformationMCListener {
    /**
     * Keys into the setting model. GA_AGREEMENT holds the agreement flag. STB_CONNECT records
     * whether an STB connection was ever established. AP_CONNECT_SETTING records that the user
     * declined the Wi-Fi prompt, so IS_AU_DEST builds do not show that prompt again.
     */
    private static final String GA_AGREEMENT = "GA_AGREEMENT";
    private static final String STB_CONNECT = "STB_CONNECT";
    private static final String AP_CONNECT_SETTING = "AP_CONNECT_SETTING";
    private Context mContext;

    /*
     * インテント
     */
    private static final String MARKET_BASE_URI = "market://details?id=";
    /**
     * Targets used when the user agrees to set up Wi-Fi. Most builds use the system settings
     * action. IS_AU_DEST builds use the helper app's package and launch class, and WIFI_APP_URI is
     * the store fallback when a launch throws ActivityNotFoundException.
     */
    private static final String WIFI_SETTING = "android.settings.WIFI_SETTINGS";
    private static final String WIFI_APP_URI = "auonemkt://details?id=4143100000001";  //au WiFi接続ツール
    private static final String WIFI_APP_LAUNCH = "jp.co.netvision.WifiConnect.WifiConnectCUBE";
    private static final String WIFI_APP_PACKAGE = "com.lanretix.android.au_wifi_connect";

    /*
     * 設定値
     */
    private static final String sStbConnectExist = "1";
    /**
     * Values written under the setting keys. isStbConnect treats a null or blank STB_CONNECT
     * value, or sStbConnectNone, as never connected.
     */
    private static final String sStbConnectNone = "0";
    private static final String sGAAgreementValue = "1";
    private static final String sCarrierCourseExist = "1";
    private static final String sApConnectOn = "1";

    /**
     * Operator modes that setOperator stores in mOperatorMode. A mode is acted on only after the
     * operator model answers through onSetPrefectureLists, which passes it to doOperator.
     */
    private static final int sOperatorSet = 0; // 0：事業者設定

    private static final int sOperatorDiff = 1; // 1：事業者差分確認

    private static final int sOperatorUpdate = 2; // 2：事業者URL更新

    private static final int sOperatorCheck = 3; // 3：事業者チェック

    /**
     * Popup identifiers kept in mPopup. terminalUpdateScreen switches on mPopup, not on the
     * returned data, to decide what a yes or no means. displayPopup and displayPopupAppInstall
     * therefore set it before showing anything.
     */
    private static final int sPopupErr = 0;
    private static final int sPopupOperatorDiff = 1;
    private static final int sPopupWifiAppDl = 3;
    private static final int sPopupDemo = 4;
    private static final int sPopupApSetting = 6;
    private static final int sPopupAppFinish = 7;
    private static final int sPopupStartUp = 9;
    private static final int sPopupAppInst = 10;
    private static final int sPopupAppUpdate = 11;
    private int mPopup;

    /*
     * wifi接続チェック
     */
    private boolean mWifiChkFirst = true;

    /*
     * 必須アプリ起動フラグ
     */
    private boolean mForceAppInstChk = false;

    /**
     * Singletons fetched in the constructor. mProgramManager carries the connection, pairing and
     * mode calls. mSearchManager supplies the list of companion apps to version-check.
     */
    private ProgramManager mProgramManager;
    private SearchManager mSearchManager;
    /**
     * carrierCourseCheck1 refreshes mIsStbCheck from the program manager. The flag then selects
     * the STB or stick branches in carrierCourseCheck2, slotStart and sendIntentFromUriScheme.
     * mIsStbConnect is true only when the handled connection result was CONNECTING.
     */
    private boolean mIsStbCheck = true;
    private boolean mIsStbConnect = false;
    private SettingDbMCInterface mSettingModel;
    private LaunchView mView;
    private OperatorInformationMCInterface mOperatorInformationModel;

    /**
     * The user's answer to the start-up STB-or-stick popup, true for STB. It defaults to true, so
     * code that reads it before the popup is answered treats the device as STB.
     */
    private boolean mStbSelect = true;

    /*
     * 画面復帰時の処理種別
     */
    private int mResumeStatus = NON;

    /**
     * Values for mResumeStatus. resume acts on the value once and resets it to NON, so a status
     * set just before starting an external activity triggers exactly one follow-up check when the
     * screen returns.
     */
    private static final int NON = 0;
    private static final int WIFI_CONNECT_CHK = 1;
    private static final int FORCEAPP_INSTALL_CHK = 2;
    private static final int OPTIONALAPP_INSTALL_CHK = 3;
    /**
     * Each check method sets mAppCheckType on entry. displayPopupAppInstall reads it to pick the
     * update message, and terminalUpdateScreen reads it to decide whether "no" ends the app.
     * mIsOptionalStartUp tells which optional pass raised the current prompt: true for the
     * pre-connection pass, false for the post-connection pass.
     */
    private ApplicationCheckType.CODE mAppCheckType = ApplicationCheckType.CODE.OPTIONAL;
    private boolean mIsOptionalStartUp = true;
    private Activity mActivity;
    /**
     * Package names already looked at by either optional pass. Each name is added before its
     * version is checked, so every optional app is examined at most once until button 2 clears the
     * list.
     */
    private ArrayList<String> mInstallCheckedList = new ArrayList<>();
    private String mMarketId;
    private String mPackageName;
    /**
     * Set once the start-up popup has been answered. It makes checkForceInstallApplication use
     * mStbSelect instead of the program manager's stored mode.
     */
    private boolean mIsSelectConnectDevice = false;
    private static final int MODE_PAIRING = 1;
    private static final int MODE_NOT_PAIRED = 2;
    private static final int MODE_DEMO = 3;
    /**
     * Arguments passed to mView.viewUpdate. slotStart uses ANIM_NEXT_CONNECT and ANIM_NEXT_HOME,
     * and the demo popup's yes answer uses MODE_DEMO.
     */
    private static final int ANIM_NEXT_CONNECT = 1;
    private static final int ANIM_NEXT_HOME = 2;
    /**
     * Extra app entries merged into the checked list in STB mode. The list is created on the first
     * merge.
     */
    private ApplicationCheckInformations mAppListForDubbing = null;
    /**
     * Raw STB_CONNECT value cached by the most recent isStbConnect call. slotStart reads this
     * cached copy, not the setting itself.
     */
    private String mStbConnect;
    private String mUidForURIScheme;
    private String mUid;
    /**
     * The last mode given to setOperator. The retry answer of the data-error popup reuses it to
     * repeat the same request.
     */
    private int mOperatorMode;
    /**
     * mSetOperatorId is the stored operator id read in carrierCourseCheck1. mConOperatorId and
     * mConSubOperatorId are filled only by getOperatorId after a CONNECTING result, so they stay
     * unset on every error path.
     */
    private String mSetOperatorId;
    private String mConOperatorId;
    private String mConSubOperatorId;
    private String mCarrierCourse;
    /**
     * Set true before moving to course setting or prefecture selection. The COURSE_SETTING return
     * passes it to slotStart.
     */
    private boolean mPairing;

    /**
     * Wires up the screen. It registers as a cooperation status listener, creates the setting and
     * operator models, and builds the view with this object as its touch listener, so the checks
     * start only when the view reports button 1.
     */
    public Launch(Context context,
                  Handler uiHandler, SetContentData data, RunStateObservable runDataObservable) {

        super(context, uiHandler, data, runDataObservable);

        mContext = context;
        try {
            mProgramManager = ProgramManager.getInstance();
            mSearchManager = SearchManager.getInstance();
        } catch (StbRemoteException ignored) {}

        // The returned id is kept so that carrierCourseCheck1 can unregister this listener after
        // the first connection result it handles.
        mUid = mProgramManager.requestCooperationConnectStatusListener(this);

        mActivity = MainActivity.getMainActivity();

        mSettingModel = new SettingDbModel(mContext);
        mOperatorInformationModel = new OperatorInformationModel(mContext);
        mOperatorInformationModel.setModelListener(this);

        // STBコネクトがあるかどうかを取得
        isStbConnect();

        // The view is given the concrete SettingDbModel, so mSettingModel must remain that class
        // for this cast to succeed.
        mView = new LaunchView(mContext, uiHandler, (SettingDbModel) mSettingModel);
        mView.setTouchListener(this);
        mView.initView();
    }

    /**
     * Runs the follow-up check owed after an external activity. For WIFI_CONNECT_CHK the first
     * return re-runs wifiConnectChk, and a later return goes straight to the required-app check.
     * Example for IS_AU_DEST with Wi-Fi still off: after the first return the prompt appears
     * again; after the second return the sequence continues without Wi-Fi. Other builds reset
     * mWifiChkFirst in wifiConnectChk, so they re-check on every return.
     */
    @Override
    public void resume() {
        super.resume();
        switch (mResumeStatus) {
            case WIFI_CONNECT_CHK:
                // wifi接続チェック（アプリから起動後の遷移用）
                if (mWifiChkFirst) {
                    mWifiChkFirst = false;
                    wifiConnectChk();
                } else {
                    checkForceInstallApplication();
                }
                mResumeStatus = NON;
                break;
            // After a store visit, mForceAppInstChk true reruns the whole required-app chain from
            // the start. false reruns the post-connection optional check, which first re-verifies
            // required apps.
            case FORCEAPP_INSTALL_CHK:
                // 必須アプリインストールチェック
                if (mForceAppInstChk) {
                    checkForceInstallApplication();
                } else {
                    checkOptionalInstallApplication();
                }
                mResumeStatus = NON;
                break;
            // Continues the pre-connection optional pass after a store visit. The package just
            // offered is already in mInstallCheckedList, so it is skipped even if it is still
            // missing.
            case OPTIONALAPP_INSTALL_CHK:
                // 任意アプリインストールチェック（起動遷移用）
                checkOptionalInstallApplicationStartup();
                mResumeStatus = NON;
                break;
        }
    }

    /**
     * Starts the connection attempt. The outcome arrives later in onUpdateConnectionStatus through
     * the listener registered in the constructor, unless carrierCourseCheck1 has already removed
     * that listener.
     */
    private void stbConnect() {
        NictDifferenceTime.getInstance(mContext);

        // STB判定リクエスト
        mProgramManager.requestCooperationConnect();
    }

    /*
     * STB接続設定の有無を判定
     */
    private boolean isStbConnect() {
        // Re-reads STB_CONNECT on every call and caches it in mStbConnect. Once slotStart writes
        // sStbConnectExist, every later call returns true.
        mStbConnect = mSettingModel.getValue(STB_CONNECT);
        return !(mStbConnect == null || mStbConnect.equals("") || mStbConnect.equals(sStbConnectNone));
    }

    /**
     * A first launch with no recorded STB connection asks the user to choose STB or stick; that
     * answer re-enters at wifiConnectChk. Otherwise the Wi-Fi check starts at once.
     */
    private void startUpChk() {
        // 初回起動時
        if (!isStbConnect()) {
            displayPopup(sPopupStartUp);
            // 再起動時
        } else {
            // wifi接続チェック
            wifiConnectChk();
        }
    }

    /*
     * GA規約の同意判定
     */
    private boolean isGoogleAnalyticsFeatureAgreed() {
        // au向け以外では規約画面に遷移しない
        return !BuildConfig.IS_AU_DEST
                || sGAAgreementValue.equals(mSettingModel.getValue(GA_AGREEMENT));
    }

    /*
     * GA規約の同意を記録
     */
    private void setGoogleAnalyticsFeatureAgreed() {
        // au向け以外では規約画面に遷移しない
        if (BuildConfig.IS_AU_DEST) {
            // The flag is written only under IS_AU_DEST, the same condition under which
            // isGoogleAnalyticsFeatureAgreed reads it. Other builds always count as agreed.
            mSettingModel.setValue(GA_AGREEMENT, sGAAgreementValue);
        }
    }


    /*
     * wifi接続チェック
     */
    private void wifiConnectChk() {
        // A connected Wi-Fi network goes straight to the required-app check. Without one,
        // IS_AU_DEST builds skip the prompt once AP_CONNECT_SETTING holds sApConnectOn, which the
        // "no" answer writes. Other builds always prompt and set mWifiChkFirst so that resume
        // re-checks.
        if (isWifiConnect(mContext)) {
            // 必須インストールアプリチェック
            checkForceInstallApplication();
        } else {
            if (BuildConfig.IS_AU_DEST) {
                String status = mSettingModel.getValue(AP_CONNECT_SETTING);
                // AP接続設定済みの場合は、必須インストールアプリチェック
                if (status.equals(sApConnectOn)) {
                    // 必須インストールアプリチェック
                    checkForceInstallApplication();
                    // 未設定の場合は、wifi接続確認ポップアップ表示
                } else {
                    displayPopup(sPopupApSetting);
                }
            } else {
                mWifiChkFirst = true;
                displayPopup(sPopupApSetting);
            }
        }
    }

    /*
     * コネクト接続の情報を用いて処理をチェックを行う 1
     */
    private void carrierCourseCheck1(boolean isStbConnect) {
        // Unregisters the constructor's listener, so this screen handles only the first connection
        // result. It then snapshots the carrier course, the stored operator id and the mode.
        // carrierCourseCheck2 reads these fields later, after an optional-app popup may have
        // paused the flow.
        mProgramManager.cancelCooperationConnectStatusListener(mUid);
        mCarrierCourse = mSettingModel.getValue(mContext.getString(R.string.carrier_course));
        mSetOperatorId = mSettingModel.getValue(mContext.getString(R.string.operator_id));
        mIsStbCheck = mProgramManager.isStbCheck();

        mIsStbConnect = isStbConnect;
        checkOptionalInstallApplication();
    }

    /*
     * コネクト接続の情報を用いて処理をチェックを行う 2
     */
    private void carrierCourseCheck2() {
        // Chooses how start-up ends. Example in STB mode, connected, course set: if the device
        // reports operator A and the stored id is B, setOperator(sOperatorCheck) loads the list
        // and doOperatorCheck continues asynchronously. If both are A, it refreshes the stored
        // operator's URL and calls slotStart(true) without waiting for the list.
        if (mIsStbCheck) {
            if (mIsStbConnect) {
                // オペレータID取得済みか
                if (mConOperatorId == null || mConOperatorId.equals("")) {
                    // キャリアコース設定済か判断
                    if (mCarrierCourse.equals(sCarrierCourseExist)) {
                        // URIスキームでのインテントを処理する
                        setOperator(sOperatorUpdate);
                        sendIntentFromUriScheme();
                        slotStart(true);
                    } else {
                        mPairing = true;
                        // 事業者設定へ遷移、都道府県選択画面
                        changeScreen(ScreenIdType.CODE.CARRIER_SEARCH_PROVINCE, ScreenIdType.CODE.NOT_LINK);
                    }
                } else {
                    // 未設定事業者かのチェック
                    if (mCarrierCourse.equals(sCarrierCourseExist)) {
                        if (!mConOperatorId.equals(mSetOperatorId)) {
                            setOperator(sOperatorCheck);
                            // 未設定事業者でなければホームに遷移
                        } else {
                            // URIスキームでのインテントを処理する
                            setOperator(sOperatorUpdate);
                            sendIntentFromUriScheme();
                            slotStart(true);
                        }
                        // 未設定事業者の場合は事業者設定へ遷移、確認画面
                    } else {
                        setOperator(sOperatorCheck);
                    }
                }
            } else {
                // URIスキームでのインテントを処理する
                sendIntentFromUriScheme();
                slotStart(false);
            }
        } else {
            // Stick mode skips operator reconciliation. A successful connection simply overwrites
            // the stored operator id with the one the device reported.
            if (mIsStbConnect) {
                String key = mContext.getString(R.string.operator_id);
                mSettingModel.setValue(key, mConOperatorId);
                slotStart(true);
            } else {
                slotStart(false);
            }
        }
    }

    /**
     * 最終起動画面へ遷移
     *
     * @param isStbConnect
     */
    private void slotStart(boolean isStbConnect) {
        // GA許諾がない場合は許諾画面に遷移する
        if (!isGoogleAnalyticsFeatureAgreed() && sStbConnectExist.equals(mStbConnect)) {

            // The agreement screen appears only when no agreement is stored and the cached
            // mStbConnect already equals sStbConnectExist, which means a relaunch with a recorded
            // connection. Its return records agreement and re-enters here with the same boolean,
            // so the second pass falls through. On a first launch the agreement is recorded
            // directly by the branches below.
            super.changeContent(ScreenIdType.CODE.GA_AGREEMENT, ScreenIdType.CODE.NOT_LINK, isStbConnect);

            return;
        }
        // STB mode. A connection records STB_CONNECT, marks agreement, calls
        // setConnectingToSTBAtLaunch, selects non-demo mode and plays the connect animation. No
        // connection but a recorded history drops pairing and goes home. No connection and no
        // history switches to demo mode and asks whether to continue.
        if (mIsStbCheck) {
            if (isStbConnect) {
                // STB接続方式に登録
                if (!isStbConnect()) {
                    mSettingModel.setValue(STB_CONNECT, sStbConnectExist);
                }
                setGoogleAnalyticsFeatureAgreed();
                ASUSUtility.setConnectingToSTBAtLaunch(mContext);
                // ペアリングモードへ切替
                mProgramManager.notifyStartMode(false);
                mView.viewUpdate(ANIM_NEXT_CONNECT);
            } else {
                if (isStbConnect()) {
                    setGoogleAnalyticsFeatureAgreed();
                    mProgramManager.notifyStartMode(false);
                    mProgramManager.disconnectPairingMode();
                    mView.viewUpdate(ANIM_NEXT_HOME);
                } else {
                    // デモモードに切替
                    mProgramManager.notifyStartMode(true);
                    // デモモードへ遷移確認
                    displayPopup(sPopupDemo);
                }
            }
        } else {
            // ペアリングモードへ切替
            mProgramManager.notifyStartMode(false);
            // Stick mode always selects non-demo mode first, whatever the connection result, and
            // has no demo path.
            if (isStbConnect) {
                // STB接続方式に登録
                if (!isStbConnect()) {
                    mSettingModel.setValue(STB_CONNECT, sStbConnectExist);
                }
                setGoogleAnalyticsFeatureAgreed();
                ASUSUtility.setConnectingToSTBAtLaunch(mContext);
                mView.viewUpdate(ANIM_NEXT_CONNECT);
            } else {
                mProgramManager.disconnectPairingMode();
                mView.viewUpdate(ANIM_NEXT_HOME);
            }
        }
    }

    /**
     * Stores the mode before requesting the prefecture lists. The answer arrives through
     * onSetPrefectureLists or onError, and both read mOperatorMode.
     */
    private void setOperator(int status) {
        mOperatorMode = status;
        mOperatorInformationModel.setPrefectureLists();
    }

    /*
     * 事業者の設定を確認する処理を行う
     */
    private void doOperator(int status) {
        // Dispatches the saved operator mode. Values outside 0 to 3 do nothing.
        switch (status) {

            // 0：通信事業者設定
            case sOperatorSet:
                doOperatorSet();
                break;

            // 1：通信事業者選択解除確認
            case sOperatorDiff:
                doOperatorDiff();
                break;

            // 2：通信事業者未選択時の処理
            case sOperatorUpdate:
                updateOperator();
                break;

            // 3：通信事業者チェック
            case sOperatorCheck:
                doOperatorCheck();
                break;
        }
    }

    /*
     * オペレータIDの差分チェックを行う
     */
    private void doOperatorCheck() {
        // 引数のIDと一致するIDが配列内に含まれているかのチェック
        if (!mOperatorInformationModel.checkOperatorId(mConOperatorId)) {
            // キャリアコース設定済か判断
            if (mCarrierCourse.equals(sCarrierCourseExist)) {
                // The device's operator id is not in the loaded list. With a course set, the
                // stored operator is kept and its URL refreshed; without one, prefecture selection
                // starts.
                setOperator(sOperatorUpdate);
                sendIntentFromUriScheme();
                slotStart(true);
            } else {
                mPairing = true;
                // 都道府県選択画面へ遷移
                changeScreen(ScreenIdType.CODE.CARRIER_SEARCH_PROVINCE, ScreenIdType.CODE.NOT_LINK);
            }
        } else {
            // 配列内にあった処理を行う
            if (mCarrierCourse.equals(sCarrierCourseExist)) {
                // The id is known. With a course already set, the user confirms whether to switch
                // operators; with none, the device's ids are adopted and course setting opens.
                doOperator(sOperatorDiff);
                // 確認画面に遷移
            } else {
                doOperator(sOperatorSet);
            }
        }
    }

    /*
     * IDを設定する
     */
    private void doOperatorSet() {
        // Writes both device-reported ids into the model before course setting. It also sets
        // mPairing, so that screen's return calls slotStart(true).
        mOperatorInformationModel.setOperatorData(mConOperatorId, mConSubOperatorId);
        mPairing = true;

        changeScreen(ScreenIdType.CODE.COURSE_SETTING, ScreenIdType.CODE.NOT_LINK);
    }

    /*
     * オペレータ選択解除のチェック DifferentOperatorConfirmation
     */
    private void doOperatorDiff() {

        // The confirmation screen receives both device ids. Its answer returns as
        // DifferentOperatorReturnData in terminalUpdateScreen.
        super.changeContent(ScreenIdType.CODE.DIFFERENT_OPERATOR_CONFIRMATION, ScreenIdType.CODE.NOT_LINK,
                new DifferentOperatorCreateData(mConOperatorId, mConSubOperatorId));
    }


    /*
     * 設定済みのオペレータIDでURLを設定する
     */
    private void updateOperator() {
        // Refreshes the operator URL from the stored id. onError ignores failures in this mode
        // because slotStart has usually run already.
        mOperatorInformationModel.setOperatorUrl(mSetOperatorId);
    }

    /**
     * Called only on CONNECTING. The ids arrive in a callback, and only then does the
     * post-connection chain start, through carrierCourseCheck1(true).
     */
    private void getOperatorId() {
        mProgramManager.getOperatorId((conOperatorId, conSubOperatorId) -> {
            mConOperatorId = conOperatorId;
            mConSubOperatorId = conSubOperatorId;

            carrierCourseCheck1(true);
        });
    }

    /**
     * Wi-Fi counts only when the active network is connected and its type name is "WIFI". A
     * missing connectivity service or no active network yields false.
     */
    private boolean isWifiConnect(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.getTypeName().equals("WIFI")) {
                result = true;
            }
        }
        return result;
    }

    /*
     * ScreenIdを取得する
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.LAUNCH;
    }

    /*
     * 他画面からの戻り値を受け取る
     *
     */
    @Override
    public void terminalUpdateScreen(SetContentData setContentData) {

        // 遷移元画面
        if (setContentData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP) {
            // ポップアップの戻り値
            if (setContentData.getScreenKey() instanceof CommonPopReturnData) {
                // Answers from the common popup. getCheck() true means the positive, right-hand
                // button, and mPopup identifies which question was asked.
                CommonPopReturnData returnData = (CommonPopReturnData) setContentData.getScreenKey();

                // はい・いいえを取得
                switch (mPopup) {

                    // データ取得エラー
                    case sPopupErr:
                        // Data error: the positive button ends the app. The negative button
                        // retries the same operator request using mOperatorMode.
                        if (returnData.getCheck()) {
                            // 終了処理
                            mProgramManager.setParentalLockState(false);
                            callAppFinish();
                        } else {
                            // オペレータ種別設定へ戻る。
                            setOperator(mOperatorMode);
                        }
                        break;

                    // WIFI接続機能の利用確認
                    case sPopupApSetting:
                        // はいを選択
                        if (returnData.getCheck()) {
                            // Yes to Wi-Fi setup. IS_AU_DEST builds launch the helper app if it is
                            // installed, or offer to download it; other builds open the system
                            // Wi-Fi settings. mResumeStatus is set before startActivity so that
                            // resume re-checks on return.
                            if (BuildConfig.IS_AU_DEST) {
                                // アプリインストールチェック
                                if (PackageUtility.isApplicationInstalled(WIFI_APP_PACKAGE, mContext)) {
                                    try {
                                        mResumeStatus = WIFI_CONNECT_CHK;
                                        Intent launchIntent = new Intent()
                                                .setClassName(WIFI_APP_PACKAGE, WIFI_APP_LAUNCH);
                                        mActivity.startActivity(launchIntent);
                                    } catch (ActivityNotFoundException eActivity) {
                                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WIFI_APP_URI));
                                        mActivity.startActivity(marketIntent);
                                    }
                                } else {
                                    // au WiFi接続ツール未インストール時のダイアログ
                                    displayPopup(sPopupWifiAppDl);
                                }
                            } else {
                                try {
                                    mResumeStatus = WIFI_CONNECT_CHK;
                                    Intent launchIntent = new Intent().setAction(WIFI_SETTING);
                                    mActivity.startActivity(launchIntent);
                                } catch (ActivityNotFoundException eSetting) {
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WIFI_APP_URI));
                                    mActivity.startActivity(marketIntent);
                                }
                            }
                            // いいえを選択
                        } else {
                            // No: the refusal is remembered so IS_AU_DEST builds skip this prompt
                            // on later launches, and start-up continues without Wi-Fi.
                            mSettingModel.setValue(AP_CONNECT_SETTING, sApConnectOn);
                            checkForceInstallApplication();
                        }
                        break;

                    // WIFI接続機能アプリダウンロード
                    case sPopupWifiAppDl:
                        // Set for both answers. Yes returns through the store and resume; no calls
                        // resume() directly, so the same Wi-Fi follow-up runs at once.
                        mResumeStatus = WIFI_CONNECT_CHK;
                        // はいを選択
                        if (returnData.getCheck()) {
                            try {
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WIFI_APP_URI));
                                mActivity.startActivity(marketIntent);
                            } catch (ActivityNotFoundException ignored) {
                            }
                            // いいえを選択
                        } else {
                            resume();
                        }
                        break;
                    // Finish prompt: yes ends the app and no returns to the demo question. The
                    // user moves between the two prompts until one is accepted.
                    case sPopupAppFinish:
                        // はいを選択
                        if (returnData.getCheck()) {
                            // 終了処理
                            mProgramManager.setParentalLockState(false);
                            callAppFinish();
                        } else {
                            displayPopup(sPopupDemo);
                        }
                        break;
                }
            }
        } else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP_VARIABLE) {
            // ポップアップの戻り値
            if (setContentData.getScreenKey() instanceof CommonPopReturnData) {
                // Answers to the install or update prompt from displayPopupAppInstall. The two
                // cases are handled identically and differ only in the message that was shown.
                CommonPopReturnData returnData = (CommonPopReturnData) setContentData.getScreenKey();

                // 未インストール時かアップデート時かを判断
                switch (mPopup) {

                    // アプリインストール
                    case sPopupAppInst:
                        // はいを選択
                        if (returnData.getCheck()) {
                            // Yes: choose what resume runs after the store visit. A required app
                            // reruns the whole required chain. An optional app from the
                            // pre-connection pass continues that pass. One from the
                            // post-connection pass reruns checkOptionalInstallApplication.
                            if (mAppCheckType == ApplicationCheckType.CODE.FORCE) {
                                mForceAppInstChk = true;
                                mResumeStatus = FORCEAPP_INSTALL_CHK;
                            } else {
                                mForceAppInstChk = false;
                                if (mIsOptionalStartUp) {
                                    mResumeStatus = OPTIONALAPP_INSTALL_CHK;
                                } else {
                                    mResumeStatus = FORCEAPP_INSTALL_CHK;
                                }
                            }
                            try {
                                Intent marketIntent;
                                // マーケット起動
                                if (BuildConfig.IS_AU_DEST) {
                                    // IS_AU_DEST builds use the entry's market id as the full URI.
                                    // Other builds append the package name to MARKET_BASE_URI. A
                                    // missing store app is ignored, and resume still runs the
                                    // chosen follow-up.
                                    marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mMarketId));
                                } else {
                                    marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_BASE_URI + mPackageName));
                                }
                                mActivity.startActivity(marketIntent);
                            } catch (ActivityNotFoundException ignored) {
                            }
                            // いいえを選択
                        } else {
                            // 必須アプリ
                            if (mAppCheckType == ApplicationCheckType.CODE.FORCE) {
                                // 終了処理
                                mProgramManager.setParentalLockState(false);
                                // Declining a required app ends the app, so start-up never
                                // continues without it.
                                callAppFinish();
                                // 任意アプリ
                            } else {
                                // Declining an optional app continues the pass it came from. That
                                // package is already in mInstallCheckedList and is skipped. A true
                                // result from the start-up check means that pass reached its end.
                                if (mIsOptionalStartUp) {
                                    if (checkOptionalInstallApplicationStartup()) {
                                        stbConnect();
                                    }
                                } else {
                                    checkOptionalInstallApplication();
                                }
                            }
                        }
                        break;

                    // アプリのアップデート
                    case sPopupAppUpdate:
                        // はいを選択
                        if (returnData.getCheck()) {
                            if (mAppCheckType == ApplicationCheckType.CODE.FORCE) {
                                mForceAppInstChk = true;
                                mResumeStatus = FORCEAPP_INSTALL_CHK;
                            } else {
                                mForceAppInstChk = false;
                                if (mIsOptionalStartUp) {
                                    mResumeStatus = OPTIONALAPP_INSTALL_CHK;
                                } else {
                                    mResumeStatus = FORCEAPP_INSTALL_CHK;
                                }
                            }
                            try {
                                Intent marketIntent;
                                // マーケット起動
                                if (BuildConfig.IS_AU_DEST) {
                                    marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mMarketId));
                                } else {
                                    marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_BASE_URI + mPackageName));
                                }
                                mActivity.startActivity(marketIntent);
                            } catch (ActivityNotFoundException ignored) {
                            }
                            // いいえを選択
                        } else {
                            // 必須アプリ
                            if (mAppCheckType == ApplicationCheckType.CODE.FORCE) {
                                // 終了処理
                                mProgramManager.setParentalLockState(false);
                                callAppFinish();
                                // 任意アプリ
                            } else {
                                if (mIsOptionalStartUp) {
                                    if (checkOptionalInstallApplicationStartup()) {
                                        stbConnect();
                                    }
                                } else {
                                    checkOptionalInstallApplication();
                                }
                            }
                        }
                        break;
                }
            }
        } else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP_SCREEN_2BUTTON) {
            // ポップアップの戻り値
            if (setContentData.getScreenKey() instanceof CommonPopReturnData) {
                CommonPopReturnData returnData = (CommonPopReturnData) setContentData.getScreenKey();
                // Demo question: yes drops pairing and shows the demo view, and no asks whether to
                // finish.
                if (mPopup == sPopupDemo) {
                    // はいを選択
                    if (returnData.getCheck()) {
                        mProgramManager.disconnectPairingMode();
                        mView.viewUpdate(MODE_DEMO);
                        // いいえを選択
                    } else {
                        displayPopup(sPopupAppFinish);
                    }
                }
            } else {
                // A return from the two-button screen that carries no CommonPopReturnData is
                // handled like declining demo.
                displayPopup(sPopupAppFinish);
            }
        } else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.COURSE_SETTING) {
            // Course setting has finished. Any launch-URI intent is sent, then slotStart runs with
            // mPairing, which doOperatorSet and the prefecture paths set to true.
            sendIntentFromUriScheme();
            // ペアリングモードへ切替
            slotStart(mPairing);
        } else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.DIFFERENT_OPERATOR_CONFIRMATION) {
            if (setContentData.getScreenKey() instanceof DifferentOperatorReturnData) {
                DifferentOperatorReturnData returnData = (DifferentOperatorReturnData) setContentData.getScreenKey();
                // Declining the switch keeps the stored operator and only refreshes its URL.
                // Either answer then continues to slotStart(true).
                if (!returnData.getCheck()) {
                    // IDの設定を行わない（EPGの情報は変更しない）
                    setOperator(sOperatorUpdate);
                }
                sendIntentFromUriScheme();
                // ペアリングモードへ切替
                slotStart(true);
            }
        } else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP_VIRTICAL) {
            if (setContentData.getScreenKey() instanceof CommonPopReturnData) {
                CommonPopReturnData returnData = (CommonPopReturnData) setContentData.getScreenKey();
                // Start-up choice: the positive button selects STB. mIsSelectConnectDevice makes
                // checkForceInstallApplication use this choice instead of the stored mode.
                mStbSelect = returnData.getCheck();
                mIsSelectConnectDevice = true;
                wifiConnectChk();
            }
        } else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.GA_AGREEMENT) {
            // The agreement screen returns the boolean that slotStart gave it. Recording agreement
            // first lets the re-entered slotStart pass its agreement check.
            if (setContentData.getScreenKey() instanceof Boolean) {
                setGoogleAnalyticsFeatureAgreed();
                slotStart((Boolean) setContentData.getScreenKey());
            }
        }
    }

    /*
     * 画面作成時のキーを取得する
     *
     */
    @Override
    protected Serializable getCreateKey() {
        return new CommonCreateData();
    }

    /*
     * 画面設定データを取得する
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH, ScreenSettingType.CODE.INVALIDATE_TOUCH,
                R.string.fsName_Top, false);
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    /*
     * 画面遷移
     */
    @Override
    public void onGetTouch(ScreenIdType.CODE go, ScreenIdType.CODE back) {
        // Lets the view request a screen change directly, with the same null creation data that
        // changeScreen passes.
        changeScreen(go, back);

    }

    /*
     * 画面遷移
     */
    private void changeScreen(ScreenIdType.CODE go, ScreenIdType.CODE back) {
        super.changeContent(go, back, null);
    }

    /*
     * キー押下時の処理分け
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        // Back is consumed so it cannot leave the launch screen mid-sequence. Every other key is
        // reported as unhandled.
        int key = event.getKeyCode();
        if (key == KeyEvent.KEYCODE_BACK) {
            // BACKキーはこの画面で消費する
            return true;
        }
        return false;
    }

    /*
     * タッチ処理分け
     */
    @Override
    public void onGetTouch(int buttonId) {
        // Button 1 starts the start-up checks. Button 2 clears the record of examined optional
        // apps before going home. Other ids are ignored.
        switch (buttonId) {
            // 起動チェック開始
            case 1:
                startUpChk();
                break;
            // ホーム画面へ遷移
            case 2:
                mInstallCheckedList.clear();
                changeScreen(ScreenIdType.CODE.HOME, ScreenIdType.CODE.NOT_LINK);
                break;
        }
    }

    /*
     * StatusChangedのコールバックを受け取る
     */
    @Override
    public void onUpdateConnectionStatus(CooperationStatus cooperationStatus) {
        // Statusが処理確認
        int result = cooperationStatus.getCooperationState();
        // CONNECTING powers the STB on when the power-link setting is enabled, then fetches the
        // operator ids asynchronously. Every listed error code takes the not-connected path. Any
        // other state is ignored and leaves this listener registered for the next update.
        if (result == CooperationCode.CODE.CONNECTING.encode()) {
            if (mProgramManager.getStbPowerLinkedSetting()) {
                mProgramManager.setPowerOn();
            }
            getOperatorId();
        } else if (result == CooperationCode.CODE.ERROR_WIFI_NO_CONNECTION.encode()) {
            carrierCourseCheck1(false);
        } else if (result == CooperationCode.CODE.ERROR_DEVICE_NOT_FOUND.encode()) {
            carrierCourseCheck1(false);
        } else if (result == CooperationCode.CODE.ERROR_USER_CANCEL.encode()) {
            carrierCourseCheck1(false);
        } else if (result == CooperationCode.CODE.ERROR_OTHER_REASON.encode()) {
            carrierCourseCheck1(false);
        } else if (result == CooperationCode.CODE.ERROR_NO_USER_PERMISSION.encode()) {
            carrierCourseCheck1(false);
        } else if (result == CooperationCode.CODE.ERROR_OVER_CONNECTION.encode()) {
            carrierCourseCheck1(false);
        } else if (result == CooperationCode.CODE.ERROR_RESPONSE_TIMEOUT.encode()) {
            carrierCourseCheck1(false);
        }
    }

    /*
     * コールバック通信断
     */
    @Override
    public void onDisconnect() {
    }

    /*
     * ポップアップ表示
     */
    private void displayPopup(int popupType) {
        // Both data holders are filled, but only the one matching the type is sent. Every button
        // targets NOT_LINK with this screen as the return target, so each answer comes back to
        // terminalUpdateScreen. A type without a case shows nothing but still overwrites mPopup.
        mPopup = popupType;
        CommonPopData mCommonPopData = new CommonPopData();
        mCommonPopData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK; //左ボタン遷移先
        mCommonPopData.codeNegaBackBtnId = getScreenId(); //左ボタン戻り先
        mCommonPopData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK; //右ボタン遷移先
        mCommonPopData.codePosiBackBtnId = getScreenId(); //右ボタン戻り先

        CommonPopUpScreen2buttonData mData2button = new CommonPopUpScreen2buttonData();
        mData2button.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK; //左ボタン遷移先
        mData2button.codeNegaBackBtnId = getScreenId(); //左ボタン戻り先
        mData2button.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK; //右ボタン遷移先
        mData2button.codePosiBackBtnId = getScreenId(); //右ボタン戻り先

        switch (mPopup) {

            // データ取得エラー
            case sPopupErr:
                mCommonPopData.intMessageId = R.string.popName_dataGetErrMsg; //メッセージ
                mCommonPopData.intNegaBtnTxtId = R.string.popName_BtnRetry; //左ボタン表記
                mCommonPopData.intPosiBtnTxtId = R.string.popName_BtnAplEnd; //右ボタン表記
                mCommonPopData.backInvalidFlg = true; //BACKキー無効
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP, ScreenIdType.CODE.NOT_LINK,
                        new CommonPopCreateData(mCommonPopData));
                break;

            // WIFI接続機能の利用確認
            case sPopupApSetting:
                // Only the message differs by build. Both builds use the same button labels.
                if (BuildConfig.IS_AU_DEST) {
                    mCommonPopData.intMessageId = R.string.popName_ApSetting; //メッセージ
                } else {
                    mCommonPopData.intMessageId = R.string.popName_WifiSettingMsg; //メッセージ
                }
                mCommonPopData.intPosiBtnTxtId = R.string.popName_WifiLaunchMsg; //右ボタン表記
                mCommonPopData.intNegaBtnTxtId = R.string.popName_NonMsg; //左ボタン表記
                mCommonPopData.backInvalidFlg = true; //BACKキー無効
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP, ScreenIdType.CODE.NOT_LINK,
                        new CommonPopCreateData(mCommonPopData));
                break;

            // WIFI接続機能アプリダウンロード
            case sPopupWifiAppDl:
                mCommonPopData.intMessageId = R.string.popName_WifiDlMsg; //メッセージ
                mCommonPopData.intNegaBtnTxtId = R.string.popName_BtnNo; //左ボタン表記
                mCommonPopData.intPosiBtnTxtId = R.string.popName_BtnYes; //右ボタン表記
                mCommonPopData.backInvalidFlg = true; //BACKキー無効
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP, ScreenIdType.CODE.NOT_LINK,
                        new CommonPopCreateData(mCommonPopData));
                break;

            // デモモードへの遷移
            case sPopupDemo:
                mData2button.intTitleId = R.string.popName_DemoTitle;
                mData2button.intMessageId = R.string.popName_DemoMsg; //メッセージ
                mData2button.intNegaBtnTxtId = R.string.popName_BtnNo; //左ボタン表記
                mData2button.intPosiBtnTxtId = R.string.popName_BtnYes; //右ボタン表記
                // The demo popup is the only one here that leaves Back enabled.
                mData2button.backInvalidFlg = false; //BACKキー有効
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_2BUTTON, ScreenIdType.CODE.NOT_LINK,
                        new CommonPopUpScreen2buttonCreateData(mData2button));
                break;

            // アプリ終了
            case sPopupAppFinish:
                mCommonPopData.intMessageId = R.string.popName_UseTermNoMsg_Main; //メッセージ
                mCommonPopData.intPosiBtnTxtId = R.string.popName_BtnYes; //右ボタン表記
                mCommonPopData.intNegaBtnTxtId = R.string.popName_BtnNo; //左ボタン表記
                mCommonPopData.backInvalidFlg = true; //BACKキー無効
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP, ScreenIdType.CODE.NOT_LINK,
                        new CommonPopCreateData(mCommonPopData));
                break;

            // 起動時のSTB選択
            case sPopupStartUp:
                // The start-up choice uses the vertical popup screen. terminalUpdateScreen reads
                // its positive answer as STB and its negative answer as stick.
                mCommonPopData.intMessageId = R.string.popName_StartUp; //メッセージ
                mCommonPopData.intPosiBtnTxtId = R.string.popName_BtnStb; //右ボタン表記
                mCommonPopData.intNegaBtnTxtId = R.string.popName_BtnStick; //左ボタン表記
                mCommonPopData.backInvalidFlg = true; //BACKキー無効
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP_VIRTICAL, ScreenIdType.CODE.NOT_LINK,
                        new CommonPopCreateData(mCommonPopData));
                break;
        }
    }

    /*
     * アプリのバージョンチェック(popup)
     */
    private void checkForceInstallApplication() {
        // Pre-connection required-app check. The device type is the user's start-up choice if one
        // was made, otherwise the stored mode if a connection is recorded, otherwise mStbSelect.
        // It stops at the first required app that is missing or outdated, for example installed
        // version 5 against a listed 7. When none fails it moves on to the optional start-up pass.
        mAppCheckType = ApplicationCheckType.CODE.FORCE;
        boolean isStbCheck;
        if (mIsSelectConnectDevice) {
            isStbCheck = mStbSelect;
        } else if (isStbConnect()) {
            isStbCheck = mProgramManager.isStbCheck();
        } else {
            isStbCheck = mStbSelect;
        }

        /*
         * 最新版のアプリバージョン取得
         */
        ApplicationCheckInformationsInterface mAppList = mSearchManager.getApplicationCheckInformations();
        // STB lists get the extra entries unless IS_AU_DEST is set and dubbing is disabled.
        if (isStbCheck && (!BuildConfig.IS_AU_DEST || mProgramManager.isDubbingFunctionEnable())) {
            makeApplicationCheckInformationsForDubbing(mAppList);
        }

        /*
         * STB接続用のアプリ配列を抽出
         */
        for (ApplicationCheckInformationInterface mData : mAppList) {

            /*
             * アプリバージョン取得（端末のアプリバージョン取得 & 最新APPバージョンを比較）
             */
            if ((isStbCheck && mData.getApplicationCheckTypeStvb() == ApplicationCheckType.CODE.FORCE)
                    || (!isStbCheck && mData.getApplicationCheckTypeStick() == ApplicationCheckType.CODE.FORCE)) {

                /*
                 * 必須アプリ
                 * アプリ未インストール時はインストールポップアップ、
                 * アプリバージョン情報の不一致の場合はアップデートポップアップを表示
                 */
                int versionCode = PackageUtility.getApplicationVersion(mData.getApplicationPackageName(),mContext);
                // A negative version is treated as not installed. The market id and package are
                // saved before the popup because the answer handler builds the store intent from
                // them.
                if (versionCode < 0) {
                    /*
                     * アプリ未インストール時
                     */
                    mMarketId = mData.getApplicationAuMarketId();
                    mPackageName = mData.getApplicationPackageName();
                    displayPopupAppInstall(sPopupAppInst, mData.getApplicationName());
                    return;
                } else if (versionCode < mData.getApplicationVersionCode()) {
                    /*
                     * バージョン情報不一致
                     */
                    mMarketId = mData.getApplicationAuMarketId();
                    mPackageName = mData.getApplicationPackageName();
                    displayPopupAppInstall(sPopupAppUpdate, mData.getApplicationName());
                    return;
                }
            }
        }
        checkOptionalInstallApplicationStartup();
    }

    /*
     * アプリのバージョンチェック(チェックだけ)
     */
    private boolean checkForceInstallApplicationCheckOnly() {
        // Post-connection required-app check that reports its result instead of chaining: false
        // after showing a popup, true when all apps pass. Its device type is always isStbCheck(),
        // since mStbSelect is used only when the two already match.
        mAppCheckType = ApplicationCheckType.CODE.FORCE;
        boolean isStbCheck;
        if (mIsSelectConnectDevice) {
            if (mStbSelect == mProgramManager.isStbCheck()) {
                isStbCheck = mStbSelect;
            } else {
                isStbCheck = mProgramManager.isStbCheck();
            }
        } else {
            isStbCheck = mProgramManager.isStbCheck();
        }

        /*
         * 最新版のアプリバージョン取得
         */
        ApplicationCheckInformationsInterface mAppList = mSearchManager.getApplicationCheckInformations();
        if (isStbCheck && (!BuildConfig.IS_AU_DEST || mProgramManager.isDubbingFunctionEnable())) {
            makeApplicationCheckInformationsForDubbing(mAppList);
        }

        /*
         * STB接続用のアプリ配列を抽出
         */
        for (ApplicationCheckInformationInterface mData : mAppList) {

            /*
             * アプリバージョン取得（端末のアプリバージョン取得 & 最新APPバージョンを比較）
             */
            if ((isStbCheck && mData.getApplicationCheckTypeStvb() == ApplicationCheckType.CODE.FORCE)
                    || (!isStbCheck && mData.getApplicationCheckTypeStick() == ApplicationCheckType.CODE.FORCE)) {

                /*
                 * 必須アプリ
                 * アプリ未インストール時はインストールポップアップ、
                 * アプリバージョン情報の不一致の場合はアップデートポップアップを表示
                 */
                int versionCode = PackageUtility.getApplicationVersion(mData.getApplicationPackageName(),mContext);
                if (versionCode < 0) {
                    /*
                     * アプリ未インストール時
                     */
                    mMarketId = mData.getApplicationAuMarketId();
                    mPackageName = mData.getApplicationPackageName();
                    displayPopupAppInstall(sPopupAppInst, mData.getApplicationName());
                    return false;
                } else if (versionCode < mData.getApplicationVersionCode()) {
                    /*
                     * バージョン情報不一致
                     */
                    mMarketId = mData.getApplicationAuMarketId();
                    mPackageName = mData.getApplicationPackageName();
                    displayPopupAppInstall(sPopupAppUpdate, mData.getApplicationName());
                    return false;
                }
            }
        }
        return true;
    }

    /*
     * アプリのバージョンチェック
     */
    private void checkOptionalInstallApplication() {
        // Post-connection optional check, which a required-app popup stops first. Each optional
        // app not yet examined is recorded, and a missing or outdated one is offered with
        // mIsOptionalStartUp false. When none remain, carrierCourseCheck2 finishes start-up.
        if (!checkForceInstallApplicationCheckOnly()) {
            return;
        }
        mAppCheckType = ApplicationCheckType.CODE.OPTIONAL;
        // Unlike the start-up pass, this uses the program manager's mode directly and ignores the
        // user's start-up choice.
        boolean isStbCheck = mProgramManager.isStbCheck();

        /*
         * 最新版のアプリバージョン取得
         */
        ApplicationCheckInformationsInterface mAppList = mSearchManager.getApplicationCheckInformations();
        if (isStbCheck && (!BuildConfig.IS_AU_DEST || mProgramManager.isDubbingFunctionEnable())) {
            makeApplicationCheckInformationsForDubbing(mAppList);
        }

        /*
         * STB接続用のアプリ配列を抽出
         */
        for (ApplicationCheckInformationInterface mData : mAppList) {

            /*
             * アプリバージョン取得（端末のアプリバージョン取得 & 最新APPバージョンを比較）
             */
            if ((isStbCheck && mData.getApplicationCheckTypeStvb() == ApplicationCheckType.CODE.OPTIONAL)
                    || (!isStbCheck && mData.getApplicationCheckTypeStick() == ApplicationCheckType.CODE.OPTIONAL)) {

                // The list is shared with the start-up pass, so an app already examined before
                // connecting is not offered again here.
                if (mInstallCheckedList.contains(mData.getApplicationPackageName())) {
                    continue;
                }
                mInstallCheckedList.add(mData.getApplicationPackageName());

                /*
                 * 任意アプリ
                 * アプリ未インストール時はインストールポップアップ、
                 * アプリバージョン情報の不一致の場合はアップデートポップアップを表示
                 */
                int versionCode = PackageUtility.getApplicationVersion(mData.getApplicationPackageName(),mContext);
                if (versionCode < 0) {
                    /*
                     * アプリ未インストール時
                     */
                    mIsOptionalStartUp = false;
                    mMarketId = mData.getApplicationAuMarketId();
                    mPackageName = mData.getApplicationPackageName();
                    displayPopupAppInstall(sPopupAppInst, mData.getApplicationName());
                    return;
                } else if (versionCode < mData.getApplicationVersionCode()) {
                    /*
                     * バージョン情報不一致
                     */
                    mIsOptionalStartUp = false;
                    mMarketId = mData.getApplicationAuMarketId();
                    mPackageName = mData.getApplicationPackageName();
                    displayPopupAppInstall(sPopupAppUpdate, mData.getApplicationName());
                    return;
                }
            }
        }
        carrierCourseCheck2();
    }

    /*
     * アプリのバージョンチェック(起動遷移用)
     */
    private boolean checkOptionalInstallApplicationStartup() {
        // Pre-connection optional pass. The device type is the stored mode when a connection is
        // recorded, otherwise the start-up choice. It returns false after showing a prompt; when
        // no prompt is needed it requests the connection and returns true.
        mAppCheckType = ApplicationCheckType.CODE.OPTIONAL;
        boolean isStbCheck = isStbConnect() ? mProgramManager.isStbCheck() : mStbSelect;

        /*
         * 最新版のアプリバージョン取得
         */
        ApplicationCheckInformationsInterface mAppList = mSearchManager.getApplicationCheckInformations();
        if (isStbCheck && (!BuildConfig.IS_AU_DEST || mProgramManager.isDubbingFunctionEnable())) {
            makeApplicationCheckInformationsForDubbing(mAppList);
        }

        /*
         * STB接続用のアプリ配列を抽出
         */
        for (ApplicationCheckInformationInterface mData : mAppList) {

            /*
             * アプリバージョン取得（端末のアプリバージョン取得 & 最新APPバージョンを比較）
             */
            if ((isStbCheck && mData.getApplicationCheckTypeStvb() == ApplicationCheckType.CODE.OPTIONAL)
                    || (!isStbCheck && mData.getApplicationCheckTypeStick() == ApplicationCheckType.CODE.OPTIONAL)) {

                if (mInstallCheckedList.contains(mData.getApplicationPackageName())) {
                    continue;
                }
                mInstallCheckedList.add(mData.getApplicationPackageName());

                /*
                 * 任意アプリ
                 * アプリ未インストール時はインストールポップアップ、
                 * アプリバージョン情報の不一致の場合はアップデートポップアップを表示
                 */
                int versionCode = PackageUtility.getApplicationVersion(mData.getApplicationPackageName(),mContext);
                if (versionCode < 0) {
                    /*
                     * アプリ未インストール時
                     */
                    mIsOptionalStartUp = true;
                    mMarketId = mData.getApplicationAuMarketId();
                    mPackageName = mData.getApplicationPackageName();
                    displayPopupAppInstall(sPopupAppInst, mData.getApplicationName());
                    return false;
                } else if (versionCode < mData.getApplicationVersionCode()) {
                    /*
                     * バージョン情報不一致
                     */
                    mIsOptionalStartUp = true;
                    mMarketId = mData.getApplicationAuMarketId();
                    mPackageName = mData.getApplicationPackageName();
                    displayPopupAppInstall(sPopupAppUpdate, mData.getApplicationName());
                    return false;
                }
            }
        }
        stbConnect();
        return true;
    }

    /*
     * アプリのインストールポップアップ表示
     */
    private void displayPopupAppInstall(int type, String appName) {
        // Builds the message from the app name plus a resource suffix. Update prompts choose the
        // suffix by mAppCheckType, so that field must be set before this call. Answers return as
        // COMMON_POPUP_VARIABLE, and mPopup holds the type.
        Resources res = mContext.getResources();
        mPopup = type;
        CommonPopVariableData mCommonPopVariableData = new CommonPopVariableData();
        mCommonPopVariableData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK; //左ボタン遷移先
        mCommonPopVariableData.codeNegaBackBtnId = getScreenId(); //左ボタン戻り先
        mCommonPopVariableData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK; //右ボタン遷移先
        mCommonPopVariableData.codePosiBackBtnId = getScreenId(); //右ボタン戻り先

        switch (type) {
            case sPopupAppInst:
                mCommonPopVariableData.intMessageId = R.string.textEmpty; //メッセージ
                mCommonPopVariableData.strMessageTxt = appName + res.getString(R.string.txt_ErrApplicationNotInstall);
                mCommonPopVariableData.intPosiBtnTxtId = R.string.textYes; //右ボタン表記
                mCommonPopVariableData.intNegaBtnTxtId = R.string.textNo; //左ボタン表記
                mCommonPopVariableData.backInvalidFlg = true; //BACKキー無効
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP_VARIABLE, ScreenIdType.CODE.NOT_LINK,
                        new CommonPopVariableCreateData(mCommonPopVariableData));
                break;

            case sPopupAppUpdate:
                mCommonPopVariableData.intMessageId = R.string.textEmpty; //メッセージ
                if (mAppCheckType == ApplicationCheckType.CODE.FORCE) {
                    mCommonPopVariableData.strMessageTxt = appName + res.getString(R.string.txt_ErrApplicationVersion);
                } else {
                    mCommonPopVariableData.strMessageTxt = appName + res.getString(R.string.txt_ErrOptionalApplicationVersion);
                }
                mCommonPopVariableData.intPosiBtnTxtId = R.string.textYes; //右ボタン表記
                mCommonPopVariableData.intNegaBtnTxtId = R.string.textNo; //左ボタン表記
                mCommonPopVariableData.backInvalidFlg = true; //BACKキー無効
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP_VARIABLE, ScreenIdType.CODE.NOT_LINK,
                        new CommonPopVariableCreateData(mCommonPopVariableData));
                break;
        }
    }

    /* (非 Javadoc)
     * @see com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.OperatorInformationMCListener#onSetPrefectureLists()
     */
    @Override
    public void onSetPrefectureLists() {
        // The operator lists have loaded, so the action saved by setOperator is performed.
        doOperator(mOperatorMode);
    }

    /* (非 Javadoc)
     * @see com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.OperatorInformationMCListener#onError()
     */
    @Override
    public void onError() {
        // Update-mode failures are dropped because start-up has already moved on. Any other mode
        // shows the data-error popup, whose retry answer repeats setOperator with the same mode.
        if (mOperatorMode == sOperatorUpdate) {
            return;
        }
        displayPopup(sPopupErr);
    }

    /*
     * 起動URIで指定されたSTBアプリの起動インテントを送信する
     */
    private void sendIntentFromUriScheme() {
        // Forwards a start request from the launching URI to the cooperation service, only in STB
        // mode outside demo. Example: scheme smarttvremote, host start_stb_app, intentkind set and
        // no appid gives an intent with app id "0". Only the extras whose query parameters are
        // non-empty are added.
        if (mIsStbCheck && !mProgramManager.isDemoMode()) {
            Uri uri = MainActivity.getMainActivity().getIntent().getData();
            if (uri != null && "smarttvremote".equals(uri.getScheme()) && "start_stb_app".equals(uri.getHost())) {
                String pkg = uri.getQueryParameter("package");
                String cls = uri.getQueryParameter("class");
                String kind = uri.getQueryParameter("intentkind");
                String id = uri.getQueryParameter("appid");
                String data = uri.getQueryParameter("data");
                // Without an intent kind, nothing is sent and no connection is requested.
                if (kind == null || TextUtils.isEmpty(kind)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClassName("com.lanretix.media.gp.kddismartboxremote"
                        , "com.lanretix.media.gp.cooperation.mobile.CoreService");
                intent.putExtra("KDDI_SourcePackage", mContext.getPackageName());
                intent.putExtra("KDDI_RemoteIntentKickRemoCon", "");
                intent.putExtra("KDDI_RemoteIntentAnimation", "");
                intent.putExtra("KDDI_RemoteIntentRotation", "");
                intent.setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_SEND_INTENT");
                intent.putExtra("KDDI_RemoteIntentIntentKind", kind);

                if (!TextUtils.isEmpty(pkg)) {
                    intent.putExtra("KDDI_RemoteIntentPackage", pkg);
                }
                if (!TextUtils.isEmpty(cls)) {
                    intent.putExtra("KDDI_RemoteIntentClassPath", cls);
                }
                if (!TextUtils.isEmpty(id)) {
                    intent.putExtra("KDDI_RemoteIntentAppliId", id);
                } else {
                    intent.putExtra("KDDI_RemoteIntentAppliId", "0");
                }
                if (!TextUtils.isEmpty(data)) {
                    intent.putExtra("KDDI_RemoteIntentUri", data);
                }

                // Already connected: the service starts at once. Otherwise a one-shot listener
                // starts it only if the next status is CONNECTING while still in STB mode, then
                // unregisters itself on any status or disconnect. The connection request is made
                // after the listener is registered.
                if (mProgramManager.isCooperationConnecting()) {
                    MainActivity.getMainActivity().startService(intent);
                } else {
                    // The id is stored in a field because the anonymous listener needs it to
                    // unregister itself.
                    mUidForURIScheme = mProgramManager.requestCooperationConnectStatusListener(new CooperationConnectStatusListener() {
                        @Override
                        public void onUpdateConnectionStatus(CooperationStatus status) {
                            Logger.d("status:" + status.getCooperationState());
                            if (status.getCooperationState() == CooperationCode.CODE.CONNECTING.encode()) {
                                if (mProgramManager.isStbCheck()) {
                                    MainActivity.getMainActivity().startService(intent);
                                }
                            }
                            mProgramManager.cancelCooperationConnectStartListener(mUidForURIScheme);
                        }

                        @Override
                        public void onDisconnect() {
                            Logger.d("");
                            mProgramManager.cancelCooperationConnectStartListener(mUidForURIScheme);
                        }
                    });

                    mProgramManager.requestCooperationConnect();
                }
            }
        }
    }

    /**
     * Appends each extra entry whose package is not already in the given list, modifying that list
     * in place. Example: list {p1, p2} with extras {p2, p3} gains only p3, so an existing entry
     * always wins over an extra one.
     */
    private void makeApplicationCheckInformationsForDubbing(ApplicationCheckInformationsInterface mApplicationCheckInformationsInterface) {
        // Created on first use and kept for later merges.
        if (mAppListForDubbing == null) {
            mAppListForDubbing = new ApplicationCheckInformations();
        }
        //必須・任意のパッケージリスト取得
        List<String> packageList = new ArrayList<>();
        for (ApplicationCheckInformationInterface mData : mApplicationCheckInformationsInterface) {
            packageList.add(mData.getApplicationPackageName());
        }
        //パッケージリストに存在しない場合、AppListForDubbingの情報を追加
        for (ApplicationCheckInformationInterface mData : mAppListForDubbing) {
            if (!packageList.contains(mData.getApplicationPackageName())) {
                mApplicationCheckInformationsInterface.add(mData);
            }
        }
    }
}
