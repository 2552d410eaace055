/*
 * Runs a one-shot recording reservation popup: it takes a program or a repeat-schedule entry from
 * the screen's create data, fetches any missing recording defaults from the set-top box through
 * the ProgramManager singleton, checks that the reservation is possible, registers a single
 * schedule and then hands over to a completion or error popup. Control moves asynchronously:
 * startEasyReservation calls requestDefaultSetting, whose listener calls checkReservationPhase,
 * which on a worker thread runs doPpvDialogPhase and then doReservePhase, whose registration
 * listener picks the result popup. mStatus is shared by these steps: the pause state set by
 * doCancel stops later phases from starting, and the reserving state makes pressKey swallow keys.
 * Every popup path sets mBeforeScreen, so the end of the next screen transition returns to the
 * previous screen with mResult, while pause returns early only while that flag is still clear.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RegistrationResultType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveResultType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedule;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ScheduleOption;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DefaultRecordingSettingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleOptionInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DefaultRecordingSettingEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.JclInformationEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.PpvFeeMaxEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramBasicDetailEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SchedulesRegistrationCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.IntegerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.JclInfoResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupEasyReservationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupNotifyReserveCompleteCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupEasyReservationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.CheckRecordableUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ReserveResultUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupProcessing;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupProcessingVCInterface;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen content with no layout of its own apart from a processing view; it also serves as the
 * listener for the full schedule list request, so onScheduleListComplete here receives the result
 * of requestScheduleList.
 */
public class PopupEasyReservation extends ScreenContentAbstract implements ScheduleListInfoEventListener, ScheduleListCompleteListener, CooperationConnectStatusListener {

    /** mScreenStatus :ノーマル */
    protected static final int                      sStatusNormal                     = 0;
    /** mScreenStatus :ダイアログ表示中 */
    protected static final int                      sStatusDisplayDialog              = 1;
    /** mScreenStatus :予約処理中 */
    protected static final int                      sStatusReserve                    = 2;
    /** mScreenStatus :中断 */
    protected static final int                      sStatusPause                      = 3;
    /** 画面状態 */
    protected int                                   mStatus                           = sStatusNormal;
    /** 番組情報 */
    protected ProgramInterface                      mProgram;
    /** 予約番号 */
    protected int                                   mScheduleId                       = -1;
    /** 予約情報設定オブジェクト */
    protected ScheduleOptionInterface               mScheduleOption;
    /** 録画デバイス **/
    protected DeviceInterface                       mDevice;
    /** ProgramManager **/
    protected ProgramManager                        mProgramManager;
    /** 予約タイプ **/
    protected ScheduleRecordingType.CODE            mScheduleRecordingType;
    /** 予約処理 **/
    protected ScheduleActionType.CODE               mScheduleActionType;
    
    /** デフォルト録画設定情報 **/
    protected DefaultRecordingSettingInterface      mDefaultRecordingSetting          = null;
    /** 予約リスト情報 **/
    protected SchedulesInterface                    mScheduleList                     = null;
    /** 自身と前後の予約リスト情報 **/
    private SchedulesInterface                      mOwnSchedule                      = null;
    /** 番組詳細情報 */
    protected ProgramDetailInterface                mProgramDetail                    = null;
    /** PPV購入フラグ */
    private boolean                                 mPpvStatus                        = true;
    /** 放送中フラグ */
    private boolean                                 mIsNowOnAir                       = false;
    /** 繰り返し予約情報 */
    private ScheduleInterface                       mRepeatScheduleInfo               = null;
    /** 自身の画面から遷移したフラグ */
    protected boolean                               mBeforeScreen                     = false;
    /** 番組の課金情報 */
    private StringResult                            mJclInfoResult                    = null;
    /** PPV上限金額情報 */
    private StringResult                            mPpvFeeMaxResult                  = null;
    /** 番組基本詳細情報 */
    private StringResult                            mProgramDetailResult              = null;
    /** PPV上限金額 */
    private int                                     mPpvFeeMax;
    /** Viewインタフェース */
    protected PopupProcessingVCInterface            mView;

    /** 予約成功フラグ */
    private boolean                                 mResult    = false;

    /**
     * String resource handed to PopupProcessing in the constructor; it is final, so every instance
     * shows the same processing text.
     */
    protected final Integer                         mMyResource                       = R.string.textPopupProcessRegistTitle;

    /**
     * コンストラクタ
     * 
     * @param context コンテキスト
     * @param handler スレッド間通信用ハンドラ
     * @param setContentData VMの初回画面設定情報
     * @param runState スレッドのラン状態Observable
     */
    public PopupEasyReservation(Context context, Handler handler, SetContentData setContentData, RunStateObservable runState) {
        // The base class stores context, handler and the source screen id (mScreenIdSource) that
        // beforeFullScreen and displayErrorPopup later return to.
        super(context, handler, setContentData, runState);

        // Registers this screen with the run-state observable before any request starts, so
        // run-state changes can reach it while the reservation is in flight.
        runState.addObserver(this);

        // Only a PopupEasyReservationCreateData key starts a reservation; any other key means the
        // screen was re-entered without work to do.
        if (setContentData.getScreenKey() instanceof PopupEasyReservationCreateData) {
            startEasyReservation((PopupEasyReservationCreateData) setContentData.getScreenKey());
        } else {
            // With no work to do, the flag makes notifiedEndScreenTransition send the user
            // straight back to the previous screen.
            mBeforeScreen = true;
        }

        // The view is created after startEasyReservation has run, so any request started there is
        // already pending by the time getView can be called.
        mView = new PopupProcessing(context, handler, mMyResource);
    }

    @Override
    protected boolean pressKey(KeyEvent event) {

        // true tells the caller that the key was consumed; only keys other than BACK and MENU fall
        // through as false.
        boolean result = true;

        // While a dialog is up or a registration is pending, every key is swallowed, so BACK
        // cannot leave the screen halfway through a reservation.
        if (mStatus == sStatusDisplayDialog || mStatus == sStatusReserve) {
            return result;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // BACK cancels processing and returns to the source screen, reporting mResult, which
            // is still false unless registration has already succeeded.
            beforeFullScreen();

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // メニューキーは何もせず消費する
        } else {
            // Keys other than BACK and MENU are left to the caller's default handling.
            result = false;
        }

        return result;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // No screen setting is supplied; this popup relies entirely on the view returned by
        // getView.
        return null;
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_EASY_RESERVATION;
    }

    @Override
    public View getView() {
        // Delegates to the PopupProcessing view built in the constructor.
        return mView.getView();
    }

    @Override
    public void onGetTouch(int touch) {
    }

    @Override
    public void onDisconnect() {
        // Losing the set-top box connection at any stage ends the flow with the generic
        // reservation error popup, which also releases the cached data and sets mBeforeScreen.
        displayReserveResultErrorPopup(ReserveResultType.CODE.ERROR_GENERIC);
        Log.e("RSV00000_EVENT_EASY", "STB DISCONNECT");
    }

    @Override
    public void notifiedEndScreenTransition() {
        // 番組表画面へ遷移
        if (mBeforeScreen) {
            // mBeforeScreen is set by every popup method and by a constructor call without create
            // data, so when the transition to such a popup (or into this screen) finishes, this
            // screen removes itself and returns to the source screen.
            beforeFullScreen();
        }

        super.notifiedEndScreenTransition();
    }

    /**
     * 表示画面からの戻りデータ処理を行う
     * 
     * @param setContentData 戻りデータ
     */
    @Override
    protected void terminalUpdateScreen(SetContentData setContentData) {
        // Lets the base class handle the returned data first; the checks below only decide whether
        // to resume the reservation or leave.
        super.terminalUpdateScreen(setContentData);
        // The parental PIN screen is the only return path that can resume the flow; a confirmed
        // check goes straight to registration without repeating checkReservationPhase.
        if (setContentData.getScreenIdSource() == ScreenIdType.CODE.PARENTAL_UNLOCK) {
            // PINロック入力画面から遷移
            if (setContentData.getScreenKey() instanceof ParentalUnlockReturnData) {
                ParentalUnlockReturnData data = (ParentalUnlockReturnData) setContentData.getScreenKey();
                // false means the PIN check failed or was abandoned, so the reservation is dropped
                // and the caller gets mResult.
                if (data.getCheck()) {
                    // 年齢制限チェック済み
                    doReservePhase();
                } else {
                    beforeFullScreen();
                }

            } else {
                // A return key of any other type cannot be trusted to carry the check result, so
                // the reservation is abandoned.
                beforeFullScreen();// データ不正
            }
        }
        // Coming back from the status popup or the completion message means the flow is over; the
        // source screen receives mResult.
        if (setContentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_STATUS ||
                setContentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVATION_COMPLETE_MESSAGE) {
            beforeFullScreen();
        }
    }

    /**
     * Schedule removal results are not used by this screen; the empty body only satisfies the
     * listener interface.
     */
    @Override
    public void onRemoveSchedulesListListener(ProgramManagerResult.CODE result, String messageText, boolean popUpDelFlag,
            int delSuccessCnt, int delFailCnt) {
    }

    @Override
    public void onRemoveScheduleListFailedListener(boolean result) {
    }

    /**
     * Connection status updates are ignored here; loss of connection is handled in onDisconnect
     * instead.
     */
    @Override
    public void onUpdateConnectionStatus(CooperationStatus cooperationStatus) {
    }

    /**
     * 処理中断を行う
     */
    public void doCancel() {

        // Only a flag: checkReservationPhase and doReservePhase test it on entry, so listener
        // callbacks arriving later start no new phase, but a worker thread that has already
        // started runs to completion.
        mStatus = sStatusPause;
    }

    /**
     * 前画面へ戻る
     */
    public void beforeFullScreen() {
        // Cancelling first makes sure no pending callback can start another phase after the screen
        // has been left.
        doCancel();
        // The return data carries mResult, which is true only after a registration callback that
        // was neither FAIL nor FAIL_EXCEPTION.
        PopupEasyReservationReturnData dataTerminal = new PopupEasyReservationReturnData(mResult);
        // NOT_LINK as target with the stored source id sends control back to whichever screen
        // opened this popup.
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, dataTerminal);
    }

    /**
     * 簡単録画処理を開始する
     * 
     * @param createData 簡単録画ダイアログ作成用データ
     */
    public void startEasyReservation(PopupEasyReservationCreateData createData) {

        // A null create data cannot describe a reservation and goes straight to the generic error
        // popup at the end of this method.
        if (createData != null) {
            mProgram = createData.getProgram();
            mScheduleId = createData.getScheduleId();
            mScheduleOption = createData.getScheduleOption();
            mDevice = createData.getDevice();
            mScheduleRecordingType = createData.getScheduleRecordingType();
            mScheduleActionType = createData.getScheduleActionType();
            mRepeatScheduleInfo = createData.getRepeatScheduleInfo();
            mScheduleList = createData.getScheduleList();
            // An existing mProgramDetail is only replaced when the create data supplies one, so a
            // null in the create data leaves the field as it was.
            if (createData.getProgramDetail() != null) {
                mProgramDetail = createData.getProgramDetail();
            }
            // A missing schedule list or program detail is only logged here; the flow continues
            // because requestScheduleList and requestBasicDetail fetch them only when they are
            // null.
            if (mScheduleList == null) {
                Log.e("RSV00000_EVENT_EASY", "CreateData mScheduleList = null");
            }
            if (mProgramDetail == null) {
                Log.e("RSV00000_EVENT_EASY", "CreateData mProgramDetail = null");
            }

            // Either a program or a repeat-schedule entry is needed, because makeScheduleData
            // copies name, id, times and channel from one of the two.
            if (mProgram == null && mRepeatScheduleInfo == null) {
                displayReserveResultErrorPopup(ReserveResultType.CODE.ERROR_GENERIC);
                Log.e("RSV00000_EVENT_EASY", "mProgram == null && mRepeatScheduleInfo == nulll");
                return;

            } else {

                try {
                    // ProgramManager 取得
                    mProgramManager = ProgramManager.getInstance();

                    // A manager that is not running cannot reach the set-top box, so the flow
                    // stops with the generic reservation error before any request is sent.
                    if (!mProgramManager.isAlive()) {
                        Log.e("RSV00000_EVENT_EASY", "ProgramManager is not Alive");
                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR);
                        return;
                    }
                    // オンエア取得 true=on false=off
                    mIsNowOnAir = mProgramManager.isProgramOnAir(mProgram);

                    // Starts the asynchronous chain; from here the flow continues only inside
                    // listener callbacks.
                    requestDefaultSetting();
                } catch (StbRemoteException e) {
                    // requestDefaultSetting throws when the manager rejects the request itself
                    // (status or parameter error), which ends the flow with the generic error
                    // popup.
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR);
                    return;
                }

            }

        } else {
            Log.e("RSV00000_EVENT_EASY", "createData == null");
            // Shows the generic error popup; displayReserveResultErrorPopup also sets
            // mBeforeScreen, so the screen closes once that popup transition ends.
            displayReserveResultErrorPopup(ReserveResultType.CODE.ERROR_GENERIC);

        }

    }

    /**
     * ppv上限情報 STB実行
     * 
     * @throws StbRemoteException
     */
    private void requestPpvFeeMaxInfo() throws StbRemoteException {

        // The returned StringResult is kept because its string is the handle destroyScreen passes
        // to cancelPpvFeeMax if the screen goes away first.
        mPpvFeeMaxResult = mProgramManager.requestPpvFeeMax(new PpvFeeMaxEventListener() {

            /**
             * PPV上限取得完了時に実行
             * 
             * @param ppvFeeMaxResult Integerを結果として持つ戻り値
             */
            @Override
            public void onPpvFeeMaxComplete(IntegerResult ppvFeeMaxResult) {
                // On success the fee ceiling is stored in mPpvFeeMax; every other result ends the
                // flow with an error popup chosen by result code.
                if (ppvFeeMaxResult.getResult() == ProgramManagerResult.CODE.SUCCESS.encode()) {
                    mPpvFeeMax = ppvFeeMaxResult.getInteger();

                } else if (ppvFeeMaxResult.getResult() == ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode()
                        || ppvFeeMaxResult.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()) {

                    // External API and status errors share one message; a conflict gets the
                    // two-button warning that leads home, and any other code gets the generic
                    // error.
                    Log.e("RSV00000_EVENT_EASY", "mPpvFeeMax EXCEPTION_EXTERNAL_API");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR);
                    return;

                } else if (ppvFeeMaxResult.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {

                    Log.e("RSV00000_EVENT_EASY", "mPpvFeeMax FAIL_EXTERNAL_CONFLICT");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
                    return;

                } else {
                    Log.e("RSV00000_EVENT_EASY", "mPpvFeeMax OTHER_ERROR");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR);
                    return;

                }
            }

        });

        // The immediate result reports whether the request was accepted: status or parameter
        // errors become an exception for the caller, while a conflict shows the warning without
        // throwing.
        if (mPpvFeeMaxResult.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()
                || mPpvFeeMaxResult.getResult() == ProgramManagerResult.CODE.PARAMETER_ERROR.encode()) {

            Log.e("RSV00000_EVENT_EASY", "requestPpvFeeMax manager request error");

            throw new StbRemoteException(ErrorState.CODE.RSV00001_GET_RSVINFO_ERROR,
                    "requestPpvFeeMax manager request error");

        } else {
            if (mPpvFeeMaxResult.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {

                Log.e("RSV00000_EVENT_EASY", "requestPpvFeeMax manager request FAIL_EXTERNAL_CONFLICT error");

                displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);

            }

        }

    }

    /**
     * ppv Jcl情報 STB実行
     * 
     * @throws StbRemoteException
     */
    private void requestJclInfo() throws StbRemoteException {

        // The returned StringResult only reports whether the request was accepted; the actual
        // information arrives in onJclInfoComplete.
        mJclInfoResult = mProgramManager.requestJclInformation(new JclInformationEventListener() {

            @Override
            public void onJclInfoComplete(JclInfoResult jclInfoResult) {
                // mProgram is set to null on the repeat-schedule path of requestBasicDetail, so a
                // late callback then has no channel to attach and is ignored.
                if (mProgram == null) {
                    return;
                }

                // Success requires both a success code and non-null information; the information
                // then receives the channel of the program being reserved.
                if (jclInfoResult.getResult() == ProgramManagerResult.CODE.SUCCESS.encode()
                        && jclInfoResult.getJclInformation() != null) {
                    jclInfoResult.getJclInformation().setChannel(mProgram.getChannel());

                } else if (jclInfoResult.getResult() == ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode()
                        || jclInfoResult.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()) {

                    Log.e("RSV00000_EVENT_EASY", "onJclInfoComplete EXCEPTION_EXTERNAL_API");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR);
                    return;

                } else if (jclInfoResult.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {

                    Log.e("RSV00000_EVENT_EASY", "onJclInfoComplete FAIL_EXTERNAL_CONFLICT");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
                    return;

                } else {

                    // Any result that is neither success, external API error, status error nor
                    // conflict, including success with null information, is treated as a
                    // restriction on the set-top box.
                    Log.e("RSV00000_EVENT_EASY", "onJclInfoComplete ERROR_JCL_RESTRICT");

                    // STBに制限されています
                    displayReserveResultErrorPopup(ReserveResultType.CODE.ERROR_JCL_RESTRICT);

                    return;

                }
            }

        });

        // Same acceptance check as the other requests: status or parameter errors throw, a
        // conflict shows the warning and the flow goes no further.
        if (mJclInfoResult.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()
                || mJclInfoResult.getResult() == ProgramManagerResult.CODE.PARAMETER_ERROR.encode()) {

            Log.e("RSV00000_EVENT_EASY", "requestJclInformation manager request error");

            throw new StbRemoteException(ErrorState.CODE.RSV00001_GET_RSVINFO_ERROR,
                    "requestJclInformation manager request error");

        } else {

            if (mJclInfoResult.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {

                Log.e("RSV00000_EVENT_EASY", "requestJclInformation manager request FAIL_EXTERNAL_CONFLICT error");

                displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);

            }

        }
    }

    /**
     * ProgramManager#requestScheduleList() Method
     * 
     * @throws StbRemoteException
     */
    public void requestScheduleList() throws StbRemoteException {
        // A schedule list supplied by the create data is reused, so the set-top box is only
        // queried when none was given.
        if (mScheduleList == null) {
            // ALL_WITH_REPEAT asks for every schedule including repeat entries; the answer comes
            // back through this class's onScheduleListComplete.
            StringResult result = mProgramManager.requestScheduleList(this, ScheduleListType.CODE.ALL_WITH_REPEAT);

            // Rejection by the manager is turned into an exception for the caller; a conflict
            // shows the warning popup and returns normally.
            if (result.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()
                    || result.getResult() == ProgramManagerResult.CODE.PARAMETER_ERROR.encode()) {
                Log.e("RSV00000_EVENT_EASY", "requestScheduleList manager request error");

                throw new StbRemoteException(ErrorState.CODE.RSV00001_GET_RSVINFO_ERROR,
                        "requestScheduleList manager request error");

            } else if (result.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {

                Log.e("RSV00000_EVENT_EASY", "requestScheduleList manager request FAIL_EXTERNAL_CONFLICT error");

                displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
            }
        }
    }

    /**
     * 自身と前後の予約リスト情報 STB実行
     * 
     * @throws StbRemoteException
     */
    public void requestOwnSchedule() throws StbRemoteException {
        // Asks for the schedules of this program and its neighbours by program id and channel URI;
        // mProgram must be non-null here, since both values are read from it.
        StringResult result = mProgramManager.requestScheduleForProgram(new ScheduleListCompleteListener() {

            @Override
            public void onScheduleListComplete(ProgramManagerResult.CODE result, SchedulesInterface scheduleList) {

                // The list is stored before the result code is checked, so mOwnSchedule may hold
                // whatever the manager passed even on failure.
                mOwnSchedule = scheduleList;

                // Codes not named here fall to default and continue like SUCCESS; unlike the
                // immediate check below, a PARAMETER_ERROR in the callback shows the external API
                // message rather than throwing.
                switch (result) {
                    case SUCCESS:
                        checkReservationPhase();
                        break;
                    case EXCEPTION_EXTERNAL_API:
                    case PARAMETER_ERROR:
                    case STATUS_ERROR:

                        Log.e("RSV00000_EVENT_EASY", "onScheduleListComplete not SUCCESS");
                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR);
                        return;

                    case FAIL_EXTERNAL_CONFLICT:

                        Log.e("RSV00000_EVENT_EASY", "onScheduleListComplete is FAIL_EXTERNAL_CONFLICT");
                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
                        return;

                    default:
                        checkReservationPhase();
                        break;
                }
            }

        }, mProgram.getProgramId(), mProgram.getChannel().getUri());

        // Immediate acceptance check of the request; the message text names requestScheduleList
        // but refers to this request.
        if (result.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()
                || result.getResult() == ProgramManagerResult.CODE.PARAMETER_ERROR.encode()) {
            Log.e("RSV00000_EVENT_EASY", "requestScheduleList manager request error");

            throw new StbRemoteException(ErrorState.CODE.RSV00001_GET_RSVINFO_ERROR,
                    "requestScheduleList manager request error");

        } else if (result.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {

            Log.e("RSV00000_EVENT_EASY", "requestScheduleList manager request FAIL_EXTERNAL_CONFLICT error");

            displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
        }
    }

    /**
     * 番組基本詳細情報 STB実行
     * 
     * @throws StbRemoteException
     */
    private void requestBasicDetail() throws StbRemoteException {

        // An existing program detail (for example one supplied in the create data) skips the
        // request entirely.
        if (mProgramDetail == null) {
            mProgramDetailResult = mProgramManager.requestProgramBasicDetail(new ProgramBasicDetailEventListener() {

                @Override
                public void onProgramBasicDetailComplete(ProgramManagerResult.CODE result,
                        ProgramDetailInterface programDetail, String programText) {

                    // SUCCESS and default share one branch, but Java still matches the named cases
                    // below first, so default only catches codes not listed in this switch.
                    switch (result) {
                        case SUCCESS:
                        default:

                            // For a repeat-schedule entry the program detail is not needed:
                            // mProgram is cleared so makeScheduleData and displayReserveErrorPopup
                            // fall back to the repeat entry, and registration starts without
                            // checkReservationPhase.
                            if (mRepeatScheduleInfo != null) {
                                mPpvStatus = false;
                                mProgram = null;
                                doReservePhase();
                            } else {

                                // Without detail the reservation cannot go on; mScheduleId -1
                                // means a new reservation, any other id an edit, which selects the
                                // _EDIT variants of the error codes.
                                if (programDetail == null) {

                                    Log.e("RSV00000_EVENT_EASY", "programDetail == null");
                                    // An ended program is reported as such rather than as missing
                                    // detail, because the detail is no longer expected.
                                    if (CheckRecordableUtility.checkProgramEnd(mProgram)) {

                                        // 終了番組ポップアップ
                                        displayReserveResultErrorPopup(mScheduleId == -1 ? ReserveResultType.CODE.ERROR_PROGRAM_END
                                                : ReserveResultType.CODE.ERROR_PROGRAM_END_EDIT);
                                        return;

                                    } else {

                                        // 番組詳細情報がありません
                                        displayReserveResultErrorPopup(mScheduleId == -1 ? ReserveResultType.CODE.ERROR_PROGRAM_DETAIL_NONE
                                                : ReserveResultType.CODE.ERROR_PROGRAM_DETAIL_NONE_EDIT);
                                        return;
                                    }

                                } else {
                                    // Detail is stored for later use by displayReserveErrorPopup,
                                    // which passes it to ReserveResultUtility.getCode.
                                    mProgramDetail = programDetail;
                                    checkReservationPhase();
                                }
                            }
                            break;
                        case EXCEPTION_EXTERNAL_API:
                        case PARAMETER_ERROR:
                        case STATUS_ERROR:

                            Log.e("RSV00000_EVENT_EASY", "onProgramBasicDetailComplete not SUCCESS");
                            displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR);
                            return;

                        case FAIL_EXTERNAL_CONFLICT:

                            Log.e("RSV00000_EVENT_EASY", "onProgramBasicDetailComplete FAIL_EXTERNAL_CONFLICT");
                            displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
                            return;

                    }

                }

            }, mProgram);

            // Acceptance check of the detail request: status or parameter errors throw to the
            // caller, a conflict shows the warning.
            if (mProgramDetailResult.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()
                    || mProgramDetailResult.getResult() == ProgramManagerResult.CODE.PARAMETER_ERROR.encode()) {

                Log.e("RSV00000_EVENT_EASY", "requestProgramBasicDetail manager request error");

                throw new StbRemoteException(ErrorState.CODE.RSV00001_GET_RSVINFO_ERROR,
                        "requestProgramBasicDetail manager request error");

            } else {

                if (mProgramDetailResult.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {

                    Log.e("RSV00000_EVENT_EASY", "requestProgramBasicDetail manager request FAIL_EXTERNAL_CONFLICT error");

                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);

                }

            }
        }

    }

    /**
     * デフォルト録画設定情報を取得 STBに実行
     * 
     * @throws StbRemoteException
     */
    private void requestDefaultSetting() throws StbRemoteException {

        // When both device and schedule option come from the create data, the defaults would never
        // be read, so the flow moves straight to the checks.
        if (mDevice != null && mScheduleOption != null) {
            // デバイスと予約設定が指定済みならデフォルト設定は不要
            checkReservationPhase();
            return;

        }

        // デフォルト録画設定情報取得 STB実行
        StringResult result = mProgramManager.requestDefaultRecordingSetting(new DefaultRecordingSettingEventListener() {

            @Override
            public void onDefaultRecordingSettingComplete(ProgramManagerResult.CODE result,
                    DefaultRecordingSettingInterface defaultRecordingSetting) {
                // As in the other listeners, default sits with SUCCESS but only receives codes not
                // named below; a null setting despite an accepted result still ends the flow.
                switch (result) {
                    case SUCCESS:
                    default:
                        if (defaultRecordingSetting != null) {
                            mDefaultRecordingSetting = defaultRecordingSetting;
                            // checkReservationPhase needs either this setting or both mDevice and
                            // mScheduleOption, so it is stored before the call.
                            checkReservationPhase();
                        } else {
                            Log.e("RSV00000_EVENT_EASY", "else defaultRecordingSetting != null");

                            displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR);
                        }
                        break;
                    case EXCEPTION_EXTERNAL_API:
                    case PARAMETER_ERROR:
                    case STATUS_ERROR:

                        // The log text names the detail request, but this branch handles the
                        // default recording setting result.
                        Log.e("RSV00000_EVENT_EASY", "onProgramBasicDetailComplete not SUCCESS");
                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR);
                        return;

                    case FAIL_EXTERNAL_CONFLICT:

                        Log.e("RSV00000_EVENT_EASY", "onProgramBasicDetailComplete FAIL_EXTERNAL_CONFLICT");
                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
                        return;

                }

            }

        });

        // Rejection by the manager throws, which startEasyReservation turns into the generic error
        // popup; a conflict shows the warning here and the flow stops.
        if (result.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()
                || result.getResult() == ProgramManagerResult.CODE.PARAMETER_ERROR.encode()) {
            Log.e("RSV00000_EVENT_EASY", "requestDefaultRecordingSetting manager result error");

            throw new StbRemoteException(ErrorState.CODE.RSV00001_GET_RSVINFO_ERROR,
                    "requestDefaultRecordingSetting manager result error");

        } else if (result.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {
            Log.e("RSV00000_EVENT_EASY", "requestDefaultRecordingSetting manager result FAIL_EXTERNAL_CONFLICT error");

            displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
        }

    }

    @Override
    public void onScheduleListComplete(ProgramManagerResult.CODE result, SchedulesInterface scheduleList) {

        // The list is stored whatever the result, so on failure it may be replaced by the value
        // passed with the error.
        mScheduleList = scheduleList;

        // Success and any code not listed continue to the checks; error codes end the flow with a
        // popup, the conflict code with the two-button warning.
        switch (result) {
            case SUCCESS:
                checkReservationPhase();
                break;
            case EXCEPTION_EXTERNAL_API:
            case PARAMETER_ERROR:
            case STATUS_ERROR:

                Log.e("RSV00000_EVENT_EASY", "onScheduleListComplete not SUCCESS");
                displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR);
                return;

            case FAIL_EXTERNAL_CONFLICT:

                Log.e("RSV00000_EVENT_EASY", "onScheduleListComplete is FAIL_EXTERNAL_CONFLICT");
                displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
                return;

            default:
                checkReservationPhase();
                break;
        }

    }

    /**
     * 予約可否をチェックし、問題なければPPV処理へ進む
     */
    public void checkReservationPhase() {

        // A cancelled screen must not start a worker thread that could still push a popup.
        if (mStatus == sStatusPause) {
            return;
        }

        // Proceeds only if the defaults arrived or both device and option were given; this also
        // guarantees that mDefaultRecordingSetting is non-null whenever mDevice or mScheduleOption
        // is null later on.
        if (mDefaultRecordingSetting == null && (mDevice == null || mScheduleOption == null)) {
            // 予約に必要な設定情報が揃っていない場合は即時リターン
            return;
        }
        // The checks run on a new thread so the calling listener returns at once; synchronized on
        // run() only locks this anonymous thread object, not the screen.
        new Thread() {
            public synchronized void run() {

                // 終了番組チェック
                if (CheckRecordableUtility.checkProgramEnd(mProgram)) {
                    // A program that has already ended cannot be reserved; mScheduleId -1 picks
                    // the new-reservation code, any other id the edit code.
                    Log.e("RSV00000_EVENT_EASY", "checkProgramEnd");
                    displayReserveResultErrorPopup(mScheduleId == -1 ? ReserveResultType.CODE.ERROR_PROGRAM_END
                            : ReserveResultType.CODE.ERROR_PROGRAM_END_EDIT);
                    return;
                }

                // 録画デバイスチェック
                if (mScheduleRecordingType == ScheduleRecordingType.CODE.REPEAT) {

                    // A null action counts as RECORDING because makeScheduleData defaults it to
                    // RECORDING; the default setting's device is only read when mDevice is null,
                    // where the guard above ensures the setting exists.
                    if ((mScheduleActionType == null || mScheduleActionType == ScheduleActionType.CODE.RECORDING)
                            && mDevice == null && mDefaultRecordingSetting.getDevice() == null) {
                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RECORDING_DEVICE_NOT_CONNECTED_ERROR);
                        return;
                    }

                    // 繰り返し予約できない番組タイトルかチェック
                    if (mScheduleId == -1) {
                        // The title check applies only to new repeat reservations (id -1); editing
                        // an existing repeat schedule skips it.
                        if (CheckRecordableUtility.checkSchedulingRecursiveTitle(mProgram)) {
                            displayReserveResultErrorPopup(ReserveResultType.CODE.ERROR_RECURSIVE_INVALID_PROGRAM_TITLE);
                            return;
                        }
                    }

                } else {

                    // Same device rule for non-repeat reservations: a recording needs either a
                    // given device or a device from the defaults.
                    if ((mScheduleActionType == null || mScheduleActionType == ScheduleActionType.CODE.RECORDING)
                            && mDevice == null && mDefaultRecordingSetting.getDevice() == null) {
                        Log.e("RSV00000_EVENT_EASY", "checkDevice");
                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RECORDING_DEVICE_NOT_CONNECTED_ERROR);
                        return;
                    }
                }

                // All checks passed, so the flow moves on to the purchase step, which here
                // continues straight to registration.
                doPpvDialogPhase();
            }
        }.start();

    }

    /**
     * PPV購入なしとして予約処理へ進む
     */
    public void doPpvDialogPhase() {

        // Marks the reservation as not purchased before registering; requestBasicDetail sets the
        // same flag on its repeat-schedule path.
        mPpvStatus = false;
        doReservePhase();

    }

    /**
     * 録画情報を取得・予約処理の開始を行う
     */
    public void doReservePhase() {

        // Checked again because doReservePhase is also entered from terminalUpdateScreen and
        // requestBasicDetail, not only from checkReservationPhase.
        if (mStatus == sStatusPause) {
            return;
        }

        // Registration runs on its own thread; like the check thread, its synchronized run() locks
        // only the thread object.
        new Thread() {
            public synchronized void run() {

                // 録画情報を生成
                final SchedulesInterface schedules = new Schedules();
                // The schedule is built once and shared: it is registered here and later passed to
                // the error or success popup.
                final ScheduleInterface schedule = makeScheduleData();
                schedules.add(schedule);

                // 内部処理中ステータスに移行
                mStatus = sStatusReserve;

                // mStatus is set before the request, so pressKey swallows keys from now until the
                // callback resets it to normal.
                StringResult result = mProgramManager.requestRegistrationSchedules(
                        new SchedulesRegistrationCompleteListener() {

                            @Override
                            public void onSchedulesRegistrationComplete(ProgramManagerResult.CODE resultCode,
                                    RegistrationResultType.CODE registrationResult, int reasonCode, String reason,
                                    int int1, int int2) {

                                // Resetting the status first makes keys work again whichever popup
                                // follows.
                                mStatus = sStatusNormal;

                                // FAIL carries a set-top box reason code, which
                                // displayReserveErrorPopup maps to a reservation result message.
                                if (registrationResult == RegistrationResultType.CODE.FAIL) {
                                    // 処理条件エラー
                                    // エラーメッセージ表示
                                    displayReserveErrorPopup(reasonCode, schedule);

                                } else if (registrationResult == RegistrationResultType.CODE.FAIL_EXCEPTION) {
                                    // 通信エラー
                                    // エラーメッセージ表示
                                    if (resultCode == ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API) {

                                        // FAIL_EXCEPTION means communication failed; the manager
                                        // result code decides between the external API, conflict
                                        // and generic messages.
                                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR);

                                    } else if (resultCode == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT) {

                                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);

                                    } else {

                                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR);
                                    }

                                } else {

                                    // Any other registration result counts as success, so the
                                    // return data to the source screen reports true.
                                    mResult = true;
                                    // 予約完了
                                    // 予約完了通知ダイアログに遷移
                                    final boolean showConversionDialog =
                                            (registrationResult == RegistrationResultType.CODE.DUPLICATION)
                                                    ? true : false;

                                    // DUPLICATION still registers, but the completion popup is
                                    // asked to show its conversion dialog as well.
                                    displayReserveResultSuccessPopup(schedule, showConversionDialog);

                                }

                            }

                        }, schedules);

                // Immediate result of the registration request: a conflict shows the two-button
                // warning.
                if (result.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {
                    Log.e("RSV00000_EVENT_EASY",
                            "requestRegistrationSchedules manager request FAIL_EXTERNAL_CONFLICT error");

                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);

                } else {

                    // Any other non-success code means the request was not accepted, so no
                    // callback is expected and the generic error is shown; mStatus is only reset
                    // to normal inside the callback.
                    if (result.getResult() != ProgramManagerResult.CODE.SUCCESS.encode()) {
                        // ProgramManagerResult#PARAMETER_ERROR
                        // ProgramManagerResult#STATUS_ERROR
                        Log.e("RSV00000_EVENT_EASY", "requestRegistrationSchedules manager request error");
                        displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR);
                        return;
                    }
                }

            }

        }.start();

    }

    /**
     * 予約情報オブジェクトを生成する
     * 
     * @return 予約情報オブジェクト（予約用）
     */
    public ScheduleInterface makeScheduleData() {

        // mScheduleId -1 builds a new schedule, any other id an existing one to be updated.
        final Schedule schedule = new Schedule(mScheduleId);

        Calendar calendar = Calendar.getInstance();
        // The current time comes from NictDifferenceTime's correction time rather than the device
        // clock; it is the base for choosing between program and time reservations below.
        calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
        Date correctionDate = calendar.getTime();

        // 予約情報設定
        ScheduleOptionInterface scheduleOption = new ScheduleOption();
        // Without a given option, one is built from the default recording settings, which
        // checkReservationPhase guarantees are present in this case; the fixed fields use constant
        // values.
        if (mScheduleOption == null) {
            // 録画モード
            scheduleOption.setRecordingMode(mDefaultRecordingSetting.getRecordingMode());
            // 繰り返しなし
            scheduleOption.setRepeatDay(0);
            // サイドカット
            scheduleOption.setSideCut(mDefaultRecordingSetting.getSideCut());
            // プロテクト状態
            scheduleOption.setProtect(false);
            // 映像コンポーネントタグ
            scheduleOption.setVideoComponentTag(0);
            // 音声コンポーネントタグ
            scheduleOption.setAudioComponentTag(16);
            // 字幕言語
            scheduleOption.setSubTitleLanguage(mDefaultRecordingSetting.getSubTitleLanguage());
            // 字幕設定
            scheduleOption.setSubTitleValue(mDefaultRecordingSetting.getSubtitleValue());
            // コンポーネントグループID
            scheduleOption.setComponentGroupId(0);
        } else {
            // A given option object is used as-is, so the schedule refers to the same object the
            // create data supplied.
            scheduleOption = mScheduleOption;
        }
        // デバイス
        if (mDevice == null) {
            // The default device is used only when none was given; this is the same device
            // checkReservationPhase checked for recording actions.
            schedule.setDevice(mDefaultRecordingSetting.getDevice());
        } else {
            schedule.setDevice(mDevice);

        }
        // 録画
        if (mRepeatScheduleInfo != null) {
            // A repeat-schedule entry takes precedence over mProgram; requestBasicDetail may have
            // cleared mProgram for exactly this case.
            schedule.setName(mRepeatScheduleInfo.getName());
            // プログラムIDをセット
            schedule.setProgramId(mRepeatScheduleInfo.getProgramId());
            schedule.setParentalRating(mRepeatScheduleInfo.getParentalRating());
            schedule.setStartTime(mRepeatScheduleInfo.getStartTime());
            schedule.setEndTime(mRepeatScheduleInfo.getEndTime());
            schedule.setChannel(mRepeatScheduleInfo.getChannel());
            // Start dates up to 8 days ahead by DateUtility.getDaysInCalendar give a PROGRAM
            // reservation, later ones a TIME reservation: a count of 8 gives PROGRAM, a count of 9
            // gives TIME.
            if (DateUtility.getDaysInCalendar(correctionDate, mRepeatScheduleInfo.getStartTime()) <= 8) {
                // 8日以内はプログラム予約
                schedule.setType(ScheduleType.CODE.PROGRAM);
            } else {
                // 時刻予約
                schedule.setType(ScheduleType.CODE.TIME);
            }

        } else {
            // All schedule fields come from the program; mProgram must be non-null here, which
            // startEasyReservation ensures when no repeat entry exists.
            schedule.setName(mProgram.getTitle());
            schedule.setProgramId(mProgram.getProgramId());
            schedule.setParentalRating(mProgram.getParentalRating());
            schedule.setStartTime(mProgram.getBroadcastingDate());
            schedule.setEndTime(mProgram.getBroadcastingEndDate());
            schedule.setChannel(mProgram.getChannel());
            // Same 8-day rule as for repeat entries, measured from the program's broadcasting
            // start date.
            if (DateUtility.getDaysInCalendar(correctionDate, mProgram.getBroadcastingDate()) <= 8) {
                // 8日以内はプログラム予約
                schedule.setType(ScheduleType.CODE.PROGRAM);
            } else {
                // 時刻予約
                schedule.setType(ScheduleType.CODE.TIME);
            }

        }

        // A missing recording type becomes NORMAL, which also means checkReservationPhase applied
        // the non-repeat checks.
        if (mScheduleRecordingType == null) {
            schedule.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        } else {
            schedule.setScheduleRecordingType(mScheduleRecordingType);
        }
        // アクション
        if (mScheduleActionType == null) {
            schedule.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        } else {
            schedule.setScheduleAction(mScheduleActionType);
        }

        // 予約情報設定
        schedule.setScheduleOption(scheduleOption);

        return schedule;
    }

    /**
     * 有料予約フロー
     */
    public void feeReserve() {
        // Setting the flag first means that when the fee message transition ends, this screen
        // returns to its source.
        mBeforeScreen = true;
        // One-button message with MSG_CONFIRM_RESERVED_FEE and empty texts; all three link targets
        // are NOT_LINK, so the message leads nowhere else.
        PopupMessageCreateData data = new PopupMessageCreateData(
                PopupMessageType.CODE.MSG_CONFIRM_RESERVED_FEE, "", "", "", 0,
                ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK);

        super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_ONE_BUTTON, ScreenIdType.CODE.NOT_LINK, data);
    }

    /**
     * エラーポップアップを表示
     * 予約処理成功時の成功ポップアップ表示ではない
     * 
     * @param errorPopupType エラー種別
     */
    public void displayErrorPopup(PopupMessageType.CODE errorPopupType) {
        // 各種データを開放
        mDefaultRecordingSetting = null;
        // Cached results are dropped so nothing stale is reused if the screen is shown again;
        // mBeforeScreen makes the end of the popup transition close this screen.
        mProgramDetail = null;
        mScheduleList = null;
        mBeforeScreen = true;

        // The conflict warning gets the two-button popup that can lead home; every other error
        // uses the one-button popup with empty texts and no links.
        if (errorPopupType == PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING) {

            PopupMessageCreateData data = new PopupMessageCreateData(errorPopupType);

            // The stored source id is passed along, unlike the result popups below, which pass
            // NOT_LINK.
            super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, mScreenIdSource, data);

        } else {

            PopupMessageCreateData data = new PopupMessageCreateData(
                    errorPopupType, "", "", "", 0,
                    ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK);

            super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_ONE_BUTTON, mScreenIdSource, data);
        }

    }

    /**
     * 録画処理完了ポップアップを表示
     * 
     * @param schedule 録画情報オブジェクト
     * @param showConversionDialog 変換ダイアログを表示するか
     */
    public void displayReserveResultSuccessPopup(ScheduleInterface schedule, boolean showConversionDialog) {
        // 変換ダイアログ表示
        mBeforeScreen = true;
        
        // The completion data is built from the registered schedule and mProgram, which is null on
        // the repeat-schedule path; the two false flags are fixed for this screen.
        PopupNotifyReserveCompleteCreateData data =  ReserveResultUtility.getPopupNotifyReserveCompleteCreateData(
                schedule, mProgram, false, false, showConversionDialog);
        
        // Unlike displayErrorPopup, this transition leaves the cached data in place; mBeforeScreen
        // still closes the screen once the popup is up.
        changeContent(ScreenIdType.CODE.POPUP_NOTIFY_RESERVE_COMPLETE, ScreenIdType.CODE.NOT_LINK, data);
    }

    /**
     * 予約結果のエラーポップアップを表示
     * 
     * @param resultCode 予約結果コード
     */
    public void displayReserveResultErrorPopup(ReserveResultType.CODE resultCode) {
        // Codes that are not errors show nothing, and a null create data from ReserveResultUtility
        // also suppresses the popup.
        if (resultCode.isError()) {

            // 結果コードからメッセージ作成データを取得
            PopupMessageCreateData data = ReserveResultUtility.getPopupMessageCreateData(mContext, resultCode);
            if (data != null) {
                changeContent(ScreenIdType.CODE.POPUP_MESSAGE_ONE_BUTTON, ScreenIdType.CODE.NOT_LINK, data);
            }

        }

        // 各種データを開放
        mDefaultRecordingSetting = null;
        // Cleanup happens even when no popup was shown, so a non-error code still ends the flow
        // and closes the screen at the next transition end.
        mProgramDetail = null;
        mScheduleList = null;
        mBeforeScreen = true;
    }

    /**
     * 録画処理結果に対応した、エラーポップアップを表示
     * 
     * @param reasonCode
     *                STBエラーコード
     * @param schedule 録画情報オブジェクト
     */
    public void displayReserveErrorPopup(int reasonCode, ScheduleInterface schedule) {
        // The reason code is mapped together with the program detail and broadcasting type. A null
        // schedule or id -1 is reported as a new reservation. The channel comes from mProgram, or
        // from the schedule when no program is present.
        final ProgramInterface program = mProgram;
        ReserveResultType.CODE resultCode =
                ReserveResultUtility.getCode(reasonCode, mProgramDetail,
                        (program != null ? program.getChannel() : schedule.getChannel()).getBroadcastingType(), (schedule == null
                                || schedule.getScheduleId() == -1) ? true : false, schedule); 
        // Delegates popup selection to displayReserveResultErrorPopup; a reason code that maps to
        // a non-error result shows nothing but still releases the cached data.
        displayReserveResultErrorPopup(resultCode);

        // 各種データを開放
        mDefaultRecordingSetting = null;
        mProgramDetail = null;
        mScheduleList = null;
        mBeforeScreen = true;
    }

    /**
     * 自画面を破棄する。
     * インスタンス変数をnullにすることによってオブジェクトを解放する。
     */
    @Override
    public void destroyScreen() {
        // Pausing first stops any callback that arrives during teardown from starting a new phase.
        doCancel();
        
        // Only the PPV fee and basic detail requests keep a handle here; their strings identify
        // the pending requests to cancel in the manager.
        if (mPpvFeeMaxResult != null) {
            mProgramManager.cancelPpvFeeMax(mPpvFeeMaxResult.getString());
        }
        if (mProgramDetailResult != null) {
            mProgramManager.cancelProgramBasicDetail(mProgramDetailResult.getString());
        }
        // Clearing the handle and data after cancelling means a second call does not cancel again
        // and the objects are released.
        mPpvFeeMaxResult = null;
        mProgram = null;
        mDefaultRecordingSetting = null;
        mScheduleList = null;
        mProgramDetail = null;
        // The base class finishes teardown after this screen's own requests have been cancelled.
        super.destroyScreen();
    }

    /**
     * アプリケーションがバックグランドに入る前に呼ばれる。
     */
    @Override
    public void pause() {
        // Going to the background stops further phases.
        doCancel();
        
        // If no popup has been shown yet, the screen leaves at once and reports mResult; after a
        // popup, mBeforeScreen is already set and the normal transition handling closes it.
        if (!mBeforeScreen) {
            beforeFullScreen();
        }
        super.pause();
    }

    @Override
    protected Serializable getCreateKey() {
        // No create key is kept, so the screen is not rebuilt from a stored key.
        return null;
    }
}
