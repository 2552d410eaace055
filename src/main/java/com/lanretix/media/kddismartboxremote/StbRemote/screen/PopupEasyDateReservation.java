/*
 * Runs a popup that registers one time-based reservation, for recording or viewing, on the set-top
 * box from schedule data handed to the screen. When create data is present, the constructor starts
 * the flow: startTimerReservation normalises the schedule, checkReserveSchedule validates it, and
 * requestJclInfo asks the program manager for restriction info. The JCL callback leads to
 * checkParentalState, which either opens the parental unlock screen (terminalUpdateScreen resumes
 * on success) or calls doReservePhase, which registers on a background thread and shows a success
 * or error popup. mStatus gates key handling and blocks registration once paused, mBeforeScreen
 * makes the screen return to its caller, and mResult travels back in the return data.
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
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RegistrationResultType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveResultType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Program;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleOptionInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.JclInformationEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SchedulesRegistrationCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.JclInfoResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupEasyDateReservationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupNotifyReserveCompleteCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupEasyReservationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.CheckRecordableUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ReserveResultUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupProcessing;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupProcessingVCInterface;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 日付指定によるイージーネットへ予約を行う際のダイアログのタスクを行う
 *
 */
public class PopupEasyDateReservation extends ScreenContentAbstract implements ScheduleListInfoEventListener,ScheduleListCompleteListener, CooperationConnectStatusListener {

    /**
     * Title string resource for the processing popup view built at the end of the constructor.
     */
    final protected Integer mMyResource = R.string.textPopupProcessRegistTitle;

    /**
     * Status values: Normal is idle; DisplayDialog and Reserve make pressKey swallow every key;
     * Pause, set by beforeFullScreen and doCancel, makes doReservePhase return without
     * registering.
     */
    final protected static int sStatusNormal     = 0;
    final protected static int sStatusDisplayDialog = 1;
    final protected static int sStatusReserve    = 2;
    final protected static int sStatusPause     = 3;

    /**
     * Written on the UI side and also from the registration thread and its completion callback.
     */
    protected int mStatus = sStatusNormal;

    /**
     * Weekday bitmask from the schedule option, Sunday 0x01 through Saturday 0x40; zero means no
     * repeat.
     */
    private int mSelectedRepeatDayOfWeek;

    final protected PopupProcessingVCInterface mView;
    protected ProgramInterface mProgram;

    protected ScheduleActionType.CODE mScheduleActionType;
    protected ScheduleRecordingType.CODE mScheduleRecordingType;

    protected int mScheduleId = -1;
    protected DeviceInterface mDevice;
    /**
     * True once the screen has nothing more to do or has shown its result popup;
     * notifiedEndScreenTransition then returns to the caller, and pause skips a second return.
     */
    protected boolean mBeforeScreen = false;
    /**
     * Schedule as it was before editing; only its device is used, in the start-soon check, which
     * is skipped when this is null.
     */
    private ScheduleInterface mScheduleOriginal = null;
    /**
     * Working schedule that startTimerReservation adjusts and doReservePhase registers.
     */
    private ScheduleInterface mSchedule = null;
    /**
     * Becomes true only after a registration reported as success or duplication, and is passed
     * back through PopupEasyReservationReturnData.
     */
    private boolean mResult = false;
    protected ScheduleOptionInterface mScheduleOption;
    /**
     * Obtained in checkReserveSchedule and then reused for the JCL request, the parental rate and
     * the registration request.
     */
    protected ProgramManager mProgramManager;

    /**
     * コンストラクタ Viewの生成、リスナの設定など
     * @param context
     * @param handler
     * @param contentData
     * @param runState
     */
    public PopupEasyDateReservation(Context context, Handler handler, SetContentData contentData, RunStateObservable runState) {

        super(context, handler, contentData, runState);

        // 状態オブザーバにオブザーバ登録
        runState.addObserver(this);

        // ハンドルなどを受け取る
        Object obj = contentData.getScreenKey();
        // With create data the whole reservation flow starts from inside the constructor; without
        // it there is nothing to reserve, so the screen is flagged to return once its transition
        // ends.
        if( obj instanceof PopupEasyDateReservationCreateData ) {
            PopupEasyDateReservationCreateData data = (PopupEasyDateReservationCreateData)obj;
            startTimerReservation(data);

        } else {
            mBeforeScreen = true;
        }

        // View生成
        mView = new PopupProcessing(context, handler, mMyResource);
    }

    /**
     * キー入力の処理
     * キー入力の処理, メニューキーとバックボタンを受け入れます。
     *
     * @param	event キー入力
     * @return	キー受け入れた場合, true
     */
    @Override
    protected boolean pressKey(KeyEvent event) {

        // Returning true consumes the key, so Back cannot leave the screen while a registration is
        // in flight.
        if(mStatus == sStatusDisplayDialog || mStatus == sStatusReserve) {
            // ダイアログが表示されているときは、無視する
            return true;
        }

        // 戻るボタンが押されたら、呼び出し元の画面へ戻る
        if( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
            // beforeFullScreen also sets Pause, so a registration not yet started will not run
            // afterwards.
            beforeFullScreen();
            return true;
        }

        // メニューボタンが押されたら、何もしない
        if( event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        // Other keys are reported as not handled.
        return false;
    }

    @Override
    public void onGetTouch(int touchId) {
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_EASY_DATE_RESERVATION;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public void notifiedEndScreenTransition() {
        // The deferred return to the caller happens here, after the screen transition has
        // finished.
        if(mBeforeScreen) beforeFullScreen();
        super.notifiedEndScreenTransition();
    }

    /**
     * 画面が戻って来た場合の処理
     * @param content
     */
    @Override
    protected void terminalUpdateScreen(SetContentData content) {
        super.terminalUpdateScreen(content);

        // A true check from parental unlock continues to registration; a false check or an
        // unexpected key type returns to the caller with mResult still false.
        if( content.getScreenIdSource() == ScreenIdType.CODE.PARENTAL_UNLOCK ) {
            if( content.getScreenKey() instanceof ParentalUnlockReturnData ) {
                ParentalUnlockReturnData returnData = (ParentalUnlockReturnData)content.getScreenKey();
                if( returnData.getCheck() == true ) {
                    // 予約フェーズへ
                    doReservePhase();

                } else {
                    beforeFullScreen();
                }
            } else {
                beforeFullScreen();
            }
        }
        // After the status popup or the completion message closes, this screen has finished and
        // returns.
        if( content.getScreenIdSource() == ScreenIdType.CODE.POPUP_STATUS ||
                content.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVATION_COMPLETE_MESSAGE) {
            beforeFullScreen();
        }
    }

    /**
     * 予約実行
     * @param data : イージーネット予約用のデータ
     */
    public void startTimerReservation(PopupEasyDateReservationCreateData data) {
        mSchedule = data.getmScheduleData();
        mScheduleOriginal = data.getmScheduleDataOriginal();
        // mProgram supplies the channel for the JCL callback and error mapping, and the program
        // for the completion popup.
        mProgram = new Program(mSchedule);

        // Every reservation from this screen is registered as a TIME schedule.
        mSchedule.setType(ScheduleType.CODE.TIME);

        // The repeat mask is kept in a field so the start time is moved forward with its weekday
        // bits.
        mSelectedRepeatDayOfWeek = mSchedule.getScheduleOption().getRepeatDay();

        // A non-zero repeat mask makes the schedule REPEAT and shifts its times; zero keeps it
        // NORMAL with times unchanged.
        if (mSchedule.getScheduleOption().getRepeatDay() != 0) {
            mSchedule.setScheduleRecordingType(ScheduleRecordingType.CODE.REPEAT);

            // Example: start Wednesday 21:00 with mask 0x22 (Monday and Friday) moves to Friday
            // 21:00.
            Calendar calendar = forwardStartTimeNextWeekDay(mSchedule.getStartTime(), mSelectedRepeatDayOfWeek);
            // The original start is read before setStartTime overwrites it, because the weekday
            // difference below needs both days.
            Calendar calendarOriginal = Calendar.getInstance();
            calendarOriginal.setTime(mSchedule.getStartTime());
            mSchedule.setStartTime(calendar.getTime());

            // The end time is moved forward by the same number of days as the start.
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(mSchedule.getEndTime());
            // Days added are (new weekday - old weekday + 7) % 7. Example: Friday 6 from Wednesday
            // 4 gives 2; Monday 2 from Friday 6 gives (2 - 6 + 7) % 7 = 3; an unchanged day gives
            // 0.
            calendar2.add(Calendar.DATE, (calendar.get(Calendar.DAY_OF_WEEK) - calendarOriginal.get(Calendar.DAY_OF_WEEK) + 7) % 7);

            // An end time earlier than the start (a program crossing midnight) stays on or before
            // the start after the move; one extra day puts the end after the start again.
            if ((calendar2.compareTo(calendar)) <= 0) {
                // Example: start Friday 23:30 and end 00:30 on the same date; after the move the
                // end still precedes the start, and one day makes it Saturday 00:30.
                calendar2.add(Calendar.DAY_OF_MONTH, 1);
            }

            mSchedule.setEndTime(calendar2.getTime());
        } else {
            mSchedule.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        }

        // View reservations carry no device and take the manager's default recording mode, falling
        // back to HG if the manager cannot be obtained.
        if(mSchedule.getScheduleAction() == ScheduleActionType.CODE.VIEW) {
            mSchedule.setDevice(null);
            try {
                mSchedule.getScheduleOption().setRecordingMode(ProgramManager.getInstance().getStrDefaultRecordingMode());
            } catch (StbRemoteException e) {
                mSchedule.getScheduleOption().setRecordingMode(RecordingModeType.CODE.HG);
                e.printStackTrace();
            }
        }
        // Validation and the asynchronous steps that follow report failures only through popups.
        checkReserveSchedule();
    }

    private void checkReserveSchedule() {
        // A missing schedule gives the generic error popup and ends the flow.
        if(mSchedule == null) {
            Log.e("RSV00000_DATE_EASY", "cheackReserveSchedule schedule is null");
            displayReserveResultErrorPopup(ReserveResultType.CODE.ERROR_GENERIC);
            return;
        }

        // 録画予約の場合はデバイスが必須
        if (mSchedule.getScheduleAction() == ScheduleActionType.CODE.RECORDING
                && mSchedule.getDevice() == null) {
            Log.e("RSV00000_DATE_EASY", "cheackReserveSchedule Device is null");
            displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RECORDING_DEVICE_NOT_CONNECTED_ERROR);
            return;
        }

        try {
            // getInstance may throw StbRemoteException, which the catch below reports the same as
            // a disconnected box.
            mProgramManager = ProgramManager.getInstance();
            if(!mProgramManager.isAlive()) {
                // STBが切断状態
                Log.e("RESERVE_DATE_OTHER_ERROR", "!mPeaksManager.isAlive()");
                displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR);
                return;
            } else {
                // requestJclInfo throws on a STATUS_ERROR submission result; the catch turns that
                // into the other-error popup.
                requestJclInfo();
            }

        } catch (StbRemoteException e) {
            displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR);
            return;
        }
    }

    private void requestJclInfo() throws StbRemoteException {

        // The listener runs later with the JCL result; the returned StringResult only reflects
        // whether the request was accepted.
        StringResult returnStr = mProgramManager.requestJclInformation(new JclInformationEventListener() {
            @Override
            public void onJclInfoComplete(JclInfoResult jclResult) {
                // 番組情報が無いときは処理しない
                if(mProgram == null) {
                    return;
                } else if(jclResult.getResult() == ProgramManagerResult.CODE.SUCCESS.encode() && jclResult.getJclInformation() != null) {
                    // 番組情報
                    Program jclProgram = new Program("", mSchedule.getStartTime(), mSchedule.getEndTime(), 0, "", -1, 0, mSchedule.getChannel());

                    // 必要な情報を設定
                    jclResult.getJclInformation().setChannel(mProgram.getChannel());

                    //　JCL制限回数チェック
                    if(CheckRecordableUtility.checkJclInformation(jclProgram)) {
                        Log.e("RESERVE_DATE_OTHER_ERROR", "onJclInfoComplete ERROR_JCL_RESTRICT");
                        displayReserveResultErrorPopup(ReserveResultType.CODE.ERROR_JCL_RESTRICT);
                        return;
                    }

                    // Only a successful result with information that passes the check goes on to
                    // the start-soon and parental steps.
                    checkParentalState();
                } else if(jclResult.getResult() == ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode()
                        || jclResult.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()) {
                    Log.e("RESERVE_DATE_OTHER_ERROR", "onJclInfoComplete EXCEPTION_EXTERNAL_API");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR);
                } else if(jclResult.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {
                    Log.e("RESERVE_DATE_OTHER_ERROR", "onJclInfoComplete FAIL_EXTERNAL_CONFLICT");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
                } else {
                    Log.e("RESERVE_DATE_OTHER_ERROR", "else jclResult.getResult() == 0 && jclResult.getJclInformation() != null");
                    displayReserveResultErrorPopup(ReserveResultType.CODE.ERROR_JCL_RESTRICT);
                }
            }
        });
        // A STATUS_ERROR result here is raised as an exception and handled by
        // checkReserveSchedule.
        if(returnStr.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()
                || returnStr.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()) {
            Log.e("RSV00000_DATE_EASY_ERROR", "requestJclInformation manager request error");
            throw new StbRemoteException(ErrorState.CODE.RSV00001_GET_RSVINFO_ERROR, "requestJclInformation manager request error");
        } else if(returnStr.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {
            Log.e("RSV00000_DATE_EASY_ERROR", "requestJclInformation manager request FAIL_EXTERNAL_CONFLICT error");
            displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
        }
    }

    private void checkParentalState() {
        // The start-soon check applies only to recording reservations that edit an existing
        // schedule, that is, when an original schedule was supplied.
        if(mScheduleOriginal != null && mSchedule.getScheduleAction() == ScheduleActionType.CODE.RECORDING
                && CheckRecordableUtility.isReserveStartTimeSoon(mSchedule.getStartTime(), mSchedule.getScheduleId(), mSchedule.getDevice(), mScheduleOriginal.getDevice())) {
            Log.e("RSV00000_DATE_EASY", "isReserveStartTimeSoon");
            displayReserveResultErrorPopup(ReserveResultType.CODE.ERROR_PROGRAM_START_SOON);
        } else {
            // ペアレンタルロック確認判定
            if (mSchedule.isParentalRated(mProgramManager.getParentalRate().getString())){
                super.changeContent(ScreenIdType.CODE.PARENTAL_UNLOCK, ScreenIdType.CODE.NOT_LINK, null);
            } else {
                doReservePhase();
            }
        }
    }

    /**
     * 指定された繰り返し曜日のビット(日=0x01 ... 土=0x40)に該当する最初の日まで進める
     */
    private Calendar forwardStartTimeNextWeekDay(Date baseTime, int repeatDayOfWeek) {
        // The shift uses a Calendar in the default time zone, so the time of day is kept as it is.
        Calendar calendar =Calendar.getInstance();
        calendar.setTime(baseTime);

        // The start day itself is tested first, so a matching start is unchanged. Example: a
        // Wednesday start with 0x08 returns at once. With a zero mask the loop adds seven days and
        // returns the same weekday one week later.
        for (int i=0;i<7;++i) {
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if ((((repeatDayOfWeek & 0x02) != 0) && (dayOfWeek == Calendar.MONDAY)) ||
                    (((repeatDayOfWeek & 0x04) != 0) && (dayOfWeek == Calendar.TUESDAY)) ||
                    (((repeatDayOfWeek & 0x08) != 0) && (dayOfWeek == Calendar.WEDNESDAY)) ||
                    (((repeatDayOfWeek & 0x10) != 0) && (dayOfWeek == Calendar.THURSDAY)) ||
                    (((repeatDayOfWeek & 0x20) != 0) && (dayOfWeek == Calendar.FRIDAY)) ||
                    (((repeatDayOfWeek & 0x40) != 0) && (dayOfWeek == Calendar.SATURDAY)) ||
                    (((repeatDayOfWeek & 0x01) != 0) && (dayOfWeek == Calendar.SUNDAY))) {
                return calendar;
            }
            calendar.add(Calendar.DATE, 1);
        }
        return calendar;
    }


    /**
     * 予約処理
     */
    public void doReservePhase() {

        // A paused screen, after Back, cancel, pause or destroy, never starts a registration.
        if( mStatus == sStatusPause ) return;

        Thread thread = new Thread() {
            public synchronized void run() {

                // The request carries a list holding only the working schedule.
                SchedulesInterface schedules = new Schedules();
                final ScheduleInterface schedule = mSchedule;
                schedules.add(schedule);
                // Reserve is set before the request so pressKey swallows keys until the callback
                // resets the status to Normal.
                mStatus = sStatusReserve;
                StringResult result = mProgramManager.requestRegistrationSchedules(new SchedulesRegistrationCompleteListener() {
                    @Override
                    public void onSchedulesRegistrationComplete(
                            ProgramManagerResult.CODE resultCode,
                            RegistrationResultType.CODE type, int errorCode,
                            String errorMessage, int errorScheduleId, int count) {
                        // The status returns to Normal whatever the outcome.
                        mStatus = sStatusNormal;
                        // A FAIL result maps the numeric error code to a reservation result type
                        // for the popup.
                        if( type == RegistrationResultType.CODE.FAIL ) {
                            Log.e("RSV00000_DATE_EASY" , "RegistrationResultType.CODE.FAIL");
                            displayReserveErrorPopup(errorCode, schedule);

                        } else {
                            // FAIL_EXCEPTION chooses its message from resultCode and leaves
                            // mResult false.
                            if (type == RegistrationResultType.CODE.FAIL_EXCEPTION) {
                                Log.e("RSV00000_DATE_EASY" , "RegistrationResultType.CODE.FAIL_EXCEPTION");
                                if(resultCode == ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API) {
                                    Log.e("RSV00000_DATE_EASY" , "RegistrationResultType.CODE.EXCEPTION_EXTERNAL_API");
                                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR);
                                } else if(resultCode == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT) {
                                    Log.e("RSV00000_DATE_EASY" , "RegistrationResultType.CODE.FAIL_EXTERNAL_CONFLICT");
                                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
                                } else {
                                    Log.e("RSV00000_DATE_EASY" , "RegistrationResultType.CODE.FAIL_EXCEPTION");
                                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR);
                                }
                                return;
                            }

                            // Every other type, including DUPLICATION, counts as success; the
                            // duplicate flag only changes the completion popup.
                            mResult = true;
                            displayReserveResultSuccessPopup(schedule, (type == RegistrationResultType.CODE.DUPLICATION));
                        }
                    }
                }, schedules);
                // The submission result is checked after the listener is handed over: a conflict
                // shows the two-button popup, and any other non-success shows the generic error.
                if(result.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {
                    Log.e("RESERVE_DATE_OTHER_ERROR", "requestRegistrationSchedules manager request FAIL_EXTERNAL_CONFLICT error");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
                    return;
                } else if(result.getResult() != ProgramManagerResult.CODE.SUCCESS.encode()) {
                    Log.e("RESERVE_DATE_OTHER_ERROR", "requestRegistrationSchedules manager request error");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR);
                    return;
                }
            }
        };
        thread.start();
    }

    public void displayErrorPopup(PopupMessageType.CODE type) {
        // The flag is set first so that pause does not return to the caller a second time.
        mBeforeScreen = true;
        PopupMessageCreateData createData = null;
        // A conflict uses the two-button-to-home popup with only the message type; every other
        // type uses the one-button popup with empty texts, zero and no link targets.
        if(type == PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING){
            // メッセージ＋ボタン２つ＋ホーム
            createData = new PopupMessageCreateData(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING);
            super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, mScreenIdSource, createData);
        } else {
            createData = new PopupMessageCreateData(type,
                    "",
                    "",
                    "",
                    0,
                    ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.NOT_LINK);
            super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_ONE_BUTTON, mScreenIdSource, createData);
        }
    }

    public void displayReserveResultSuccessPopup(ScheduleInterface schedule, boolean isDuplicate) {
        // The screen is finished once the completion popup is up; mResult was already set by the
        // caller.
        mBeforeScreen = true;
        PopupNotifyReserveCompleteCreateData data = ReserveResultUtility.getPopupNotifyReserveCompleteCreateData(schedule, mProgram, false, false, isDuplicate);
        changeContent(ScreenIdType.CODE.POPUP_NOTIFY_RESERVE_COMPLETE, ScreenIdType.CODE.NOT_LINK, data);
    }

    public void displayReserveResultErrorPopup(ReserveResultType.CODE resultType) {
        // Only error result types produce a popup, and a null create data shows nothing; the flag
        // below is set in every case.
        if(resultType.isError()) {
            PopupMessageCreateData data = ReserveResultUtility.getPopupMessageCreateData(mContext, resultType);
            if(data != null) {
                changeContent(ScreenIdType.CODE.POPUP_MESSAGE_ONE_BUTTON, ScreenIdType.CODE.NOT_LINK, data);
            }
        }
        mBeforeScreen = true;
    }

    public void displayReserveErrorPopup(int errorCode, ScheduleInterface schedule) {
        // Nothing is shown once mProgram has been cleared by destroyScreen.
        if (mProgram == null) return;
        // The flag passed is true when the schedule is null or has id -1; the channel's
        // broadcasting type also feeds the mapping.
        ReserveResultType.CODE resultCode = ReserveResultUtility.getCode(errorCode, null, mProgram.getChannel().getBroadcastingType(),
                (schedule == null || schedule.getScheduleId() == -1) ? true : false, schedule);
        displayReserveResultErrorPopup(resultCode);
        mBeforeScreen = true;
    }

    public void beforeFullScreen() {
        // Pause is set before leaving, so no registration starts afterwards; the return data
        // carries mResult.
        mStatus = sStatusPause;
        PopupEasyReservationReturnData returnData = new PopupEasyReservationReturnData(mResult);
        // NOT_LINK as the target with the source screen id sends control back to the screen that
        // opened this one.
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData);
    }

    /**
     * Only marks the screen paused, which stops doReservePhase from starting; a registration
     * thread already running is not affected.
     */
    public void doCancel() {
        mStatus = sStatusPause;
    }

    @Override
    protected Serializable getCreateKey() {
        // No create key is provided for this screen.
        return null;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // No screen settings are provided for this popup.
        return null;
    }

    @Override
    public void destroyScreen() {
        // Clearing mProgram makes any late JCL callback or error mapping return early.
        doCancel();
        mProgram = null;
        super.destroyScreen();
    }

    @Override
    public void pause() {
        doCancel();
        // Unless the screen is already heading back, pausing returns to the caller with the
        // current result.
        if(!mBeforeScreen) beforeFullScreen();
        super.pause();
    }

    /**
     * Schedule list completion is not used by this screen.
     */
    @Override
    public void onScheduleListComplete(ProgramManagerResult.CODE resultCode,
            SchedulesInterface mSchedules) {

    }

    /**
     * Removal results are not used by this screen.
     */
    @Override
    public void onRemoveSchedulesListListener(ProgramManagerResult.CODE resultCode,
            String errorMessage, boolean status, int count, int type) {

    }

    /**
     * Removal failures are not used by this screen.
     */
    @Override
    public void onRemoveScheduleListFailedListener(boolean status) {

    }
    @Override
    public void onDisconnect() {
        // A disconnect from the box shows the generic reservation error, which also marks the
        // screen to return.
        displayReserveResultErrorPopup(ReserveResultType.CODE.ERROR_GENERIC);
        Log.e("RESERVE_DATE_OTHER_ERROR", "STB DISCONNECT");
    }

    /**
     * Connection status updates are ignored; only onDisconnect triggers an error.
     */
    @Override
    public void onUpdateConnectionStatus(CooperationStatus cooperationStatus) {

    }
}
