/*
 * Confirms and then deletes one scheduled item, or stops it if it is recording, and reports
 * success or failure to the screen it came from. When the opening transition ends, it shows a
 * COMMON_POPUP whose question depends on series membership and status; both answers come back to
 * this screen through terminalUpdateScreen. A yes fetches the ProgramManager and requests the
 * schedule list. When the list completes, or the request returns a result after which no
 * completion follows, startPopupDeleteEasyReservation runs the stop or removal on a worker thread.
 * Success ends in beforeFullScreen with PopupEasyReservationReturnData(mResultFlag); errors show a
 * one-button message and set mBeforeScreen. mGetScheListFlg keeps the work from starting twice.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NormalResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDeleteEasyReservationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupEasyReservationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupProcessing;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupProcessingVCInterface;

import java.io.Serializable;

/**
 * 簡単予約 選択時ポップアップ画面
 *
 * 予約内容：削除フェーズ処理
 *
 * 復帰時：正常終了 真   エラー 偽
 */
public class PopupDeleteEasyReservation extends ScreenContentAbstract
        implements ScheduleListCompleteListener,
        ScheduleListInfoEventListener {

    /**
     * Title string resource handed to the processing view that this popup displays.
     */
    protected final Integer mMyResource = R.string.textPopupProcessDeleteTitle;

    /**
     * Processing view built in the constructor; getView returns its view.
     */
    protected PopupProcessingVCInterface mView;

    /** スケジュールリスト取得用フラグ */
    private boolean mGetScheListFlg = false;

    // フラグ
    /** 戻り値 */
    private boolean mResultFlag = false;
    /** 問答無用で戻る処理フラグ */
    private boolean mBeforeScreen = false;

    // 番組情報
    /** 予約番組データ */
    private ScheduleInterface mSchedule;
    // 画面ID
    /** 復帰用 */
    private ScreenIdType.CODE mScreenId;

    /** ProgramManager */
    private ProgramManager mProgramManager;

    /**
     * Uid returned when doDeleteReservePhase registers its removal listener. destroyScreen uses it
     * to unregister, and it stays null if no removal was started.
     */
    private String mRemoveScheduleListUid = null;

    /**
     * コンストラクタ
     * @param context
     * @param handler
     * @param contentData
     * @param ois
     *
     */
    public PopupDeleteEasyReservation(Context context, Handler handler, SetContentData contentData, RunStateObservable ois) {
        super(context, handler, contentData, ois);

        // Source screen kept in its own field for beforeFullScreen, whereas displayErrorPopup
        // passes the inherited mScreenIdSource instead.
        mScreenId = contentData.getScreenIdSource();

        // With any other key type, mSchedule stays null. mBeforeScreen then makes the first
        // transition end return straight to the source screen, so displayCheckPopup never reads
        // the null schedule.
        if (contentData.getScreenKey() instanceof PopupDeleteEasyReservationCreateData) {
            mSchedule = ((PopupDeleteEasyReservationCreateData) contentData.getScreenKey()).getSchedule();
        }
        else {
            // 不正なデータの場合は前画面に戻る
            mBeforeScreen = true;
        }

        // Cleared so that the first schedule list completion after a request is acted on.
        mGetScheListFlg = false;

        // View生成
        mView = new PopupProcessing(context, handler, mMyResource);
    }

    @Override
    public CODE getScreenId() {
        return CODE.POPUP_DELETE_EASY_RESERVATION;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    /**
     * 画面生成データ取得
     */
    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        // Returns true for every key event, unlike the other two popups here, which return false.
        return true;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public void notifiedEndScreenTransition() {
        // mBeforeScreen is set either by bad create data or by one of the error helpers. From then
        // on, any transition end returns to the source screen instead of asking again.
        if( mBeforeScreen ) {
            beforeFullScreen();
        }
        else {
            // mProgramManager is only assigned after the user has answered yes or the delete has
            // started. A non-null manager therefore means the confirmation was already shown and
            // is not repeated.
            if (mProgramManager == null) {
                // 削除確認ポップアップ表示
                displayCheckPopup(mSchedule);
            }
        }
        // The base transition handling runs after the branch on both paths.
        super.notifiedEndScreenTransition();
    }

    @Override
    public void onGetTouch(int buttonId)
    {
        // ignore.
    }

    /**
     * No-op on this screen; removal results are handled by the anonymous listener registered in
     * doDeleteReservePhase.
     */
    @Override
    public void onRemoveSchedulesListListener(ProgramManagerResult.CODE result, String scheduleListUid,
                                              boolean cancelFlag, int resultCode, int currentProgress) {
        // 無処理
    }

    @Override
    public void onRemoveScheduleListFailedListener(boolean timeoutFlag) {
        // 無処理
    }

    /**
     * 画面再生成処理
     */
    @Override
    protected void terminalUpdateScreen(SetContentData createData) {
        // Only a return from COMMON_POPUP is acted on; returns from any other screen get only the
        // base handling below.
        ScreenIdType.CODE code = createData.getScreenIdSource();
        if (code == CODE.COMMON_POPUP) {
            terminalUpdateScreenCommonPopup(createData);
        }

        super.terminalUpdateScreen(createData);
    }

    /**
     * 共通ポップアップから復帰時の処理
     * @param createData
     */
    private void terminalUpdateScreenCommonPopup(SetContentData createData) {
        // 共通ポップアップ終了は「はい」か「いいえ」となる。
        Serializable key = createData.getScreenKey();
        // Return data of another type, a "no" answer, or a failure to get the ProgramManager all
        // end in beforeFullScreen with mResultFlag still false.
        if (key instanceof CommonPopReturnData) {
            // 「はい」ボタン選択で削除実行。「いいえ」ボタン選択で処理終了（１つ前の画面に遷移）。
            if (((CommonPopReturnData) key).getCheck()) {
                try {
                    if (mProgramManager == null) {
                        // Fetched lazily. If getInstance throws StbRemoteException, the popup
                        // returns with failure and no list is requested.
                        mProgramManager = ProgramManager.getInstance();
                    }
                }
                catch (StbRemoteException e) {
                    beforeFullScreen();
                    return;
                }

                // スケジュールリスト取得
                mGetScheListFlg = false;
                // The flag is reset before the request because requestScheduleList may start the
                // delete itself, and onScheduleListComplete must still accept the first
                // completion.
                requestScheduleList();
            }
            else {
                beforeFullScreen();
            }
        }
        else {
            beforeFullScreen();
        }
    }

    /**
     * ポップアップ起動処理
     */
    public void startPopupDeleteEasyReservation() {
        try {
            if (mProgramManager == null) {
                mProgramManager = ProgramManager.getInstance();
            }
        }
        catch (StbRemoteException e) {
            // Without a manager nothing can be deleted, so the matching error message is shown,
            // which also sets mBeforeScreen.
            deleteReserveError(mSchedule);
            return;
        }

        // 録画中か否かによって処理を分岐する。
        // 録画中の場合は録画停止を行う、録画中でなければ予約を削除する。
        if (mSchedule.getScheduleStatus() == ScheduleStatusType.CODE.RECORD) {
            // A RECORD status is stopped through stopRecording instead of being removed from the
            // list.
            doStopReservePhase();
        }
        else {
            doDeleteReservePhase();
        }
    }

    /**
     * 予約削除の開始
     */
    public void doDeleteReservePhase() {
                // Removal runs on a new thread; the outcome arrives either through the listener
                // below or through the result checks after the request.
                new Thread() {
                    public synchronized void run() {
                        // 前プロセスでスケジュールリスト取得が実行されているので、
                        // ここでは予約削除のみを行う。
                        SchedulesInterface schedules = new Schedules();
                        // The request is made with a one-item list holding only this popup's
                        // schedule.
                        schedules.add(mSchedule);
                        // The listener is registered before requestRemoveScheduleList is called,
                        // and its uid is kept so destroyScreen can unregister it.
                        mRemoveScheduleListUid = mProgramManager.registerScheduleRemovingListener(
                                new ScheduleListInfoEventListener() {
                                    @Override
                                    public void onRemoveSchedulesListListener(ProgramManagerResult.CODE result, String scheduleListUid, boolean removeFlag, int resultCode, int currentProgress) {
                                        // Callbacks with resultCode 0 are ignored. Any nonzero
                                        // code ends the popup, with success only when result is
                                        // SUCCESS and removeFlag is true. For example, code 1 with
                                        // SUCCESS and removeFlag false returns with false.
                                        if (resultCode != 0) {
                                            if ( result == ProgramManagerResult.CODE.SUCCESS && removeFlag == true) {
                                                mResultFlag = true;
                                            }
                                            else {
                                                mResultFlag = false;
                                            }
                                            beforeFullScreen();
                                        }
                                    }

                                    @Override
                                    public void onRemoveScheduleListFailedListener(boolean timeoutFlag) {
                                        // A failure is only logged here; no screen change follows
                                        // from this callback.
                                        Log.e("RSV00000_DELETE_EASY", "onRemoveScheduleListFailedListener");
                                    }
                        });

                        // 予約削除を行う
                        StringResult strRet = mProgramManager.requestRemoveScheduleList(schedules);

                        // PARAMETER_ERROR or STATUS_ERROR leads to the delete or stop error
                        // message, and FAIL_EXTERNAL_CONFLICT leads to the conflict popup. Any
                        // other result leaves the outcome to the registered listener.
                        if ( strRet.getResult() == ProgramManagerResult.CODE.PARAMETER_ERROR.encode() || strRet.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode() ) {
                            Log.e("RSV00000_DELETE_EASY", "requestRemoveScheduleList manager request error");
                            deleteReserveError(mSchedule);
                        } else if ( strRet.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode() ) {
                            Log.e("RSV00000_DELETE_EASY", "requestRemoveScheduleList manager request FAIL_EXTERNAL_CONFLICT error");
                            displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR);
                        }
                    }
                }.start();
    }

    /**
     * 録画停止の開始
     */
    public void doStopReservePhase() {
        // The stop runs on a worker thread; the result flag is set true only when no error popup
        // is shown.
        new Thread() {
            public synchronized void run() {
                // stopRecording is called directly on the worker thread, and its NormalResult
                // decides the outcome below.
                NormalResult normalRet = mProgramManager.stopRecording(mSchedule);

                // Deletion's error mapping is reused here, with EXCEPTION_EXTERNAL_API added. Each
                // error path leaves mResultFlag false and sets mBeforeScreen through the helper it
                // calls.
                if ( normalRet.getResult() == ProgramManagerResult.CODE.PARAMETER_ERROR.encode() || normalRet.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode() ) {
                    Log.e("RSV00000_DELETE_EASY", "stopRecording error");
                    deleteReserveError(mSchedule);
                } else if ( normalRet.getResult() == ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API.encode() ) {
                    Log.e("RSV00000_DELETE_EASY", "stopRecording EXCEPTION_EXTERNAL_API");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_EXTERNAL_ERROR);
                } else if ( normalRet.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode() ) {
                    Log.e("RSV00000_DELETE_EASY", "stopRecording FAIL_EXTERNAL_CONFLICT");
                    displayErrorPopup(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR);
                } else {
                    // Reached only when no error was reported, so the return data says success.
                    mResultFlag = true;
                    beforeFullScreen();
                }
            }
        }.start();
    }

    /**
     * 削除確認用のポップアップを表示します。
     * シリーズ関連の削除の場合は独自のポップアップを使用します。
     * @param schedule
     */
    public void displayCheckPopup(ScheduleInterface schedule) {
        // The question is chosen in order: a series parent first, then a child of a series, then
        // by status. Every branch builds the same yes/no popup shape, with NOT_LINK go targets and
        // this screen as both back targets.
        if (schedule.isParentalSchedule()) {
            //共通ポップアップの引数作成
            CommonPopData popData = new CommonPopData();
            popData.intMessageId = R.string.txt_ConfirmSchedulingRecursiveID3;
            popData.intPosiBtnTxtId = R.string.textYes;
            popData.intNegaBtnTxtId = R.string.textNo;
            popData.codePosiGoBtnId = CODE.NOT_LINK;
            // Back targets are this screen, so the answer returns here, where terminalUpdateScreen
            // looks for COMMON_POPUP as the source.
            popData.codePosiBackBtnId = getScreenId();
            popData.codeNegaGoBtnId = CODE.NOT_LINK;
            popData.codeNegaBackBtnId = getScreenId();
            CommonPopCreateData setData = new CommonPopCreateData(popData);

            //共通ポップアップ呼び出し
            super.changeContent(CODE.COMMON_POPUP, CODE.NOT_LINK, setData);
            return;
        }
        else if (schedule.getParentalScheduleId() != -1) {
            //共通ポップアップの引数作成
            CommonPopData popData = new CommonPopData();
            // Reached when the item is not itself a parent but its parental schedule id is not -1,
            // which places it inside a series.
            popData.intMessageId = R.string.txt_ConfirmSchedulingRecursiveID4;
            popData.intPosiBtnTxtId = R.string.textYes;
            popData.intNegaBtnTxtId = R.string.textNo;
            popData.codePosiGoBtnId = CODE.NOT_LINK;
            popData.codePosiBackBtnId = getScreenId();
            popData.codeNegaGoBtnId = CODE.NOT_LINK;
            popData.codeNegaBackBtnId = getScreenId();
            CommonPopCreateData setData = new CommonPopCreateData(popData);

            //共通ポップアップ呼び出し
            super.changeContent(CODE.COMMON_POPUP, CODE.NOT_LINK, setData);
            return;
        }

        // For an item outside a series, RECORD asks about stopping first, while SCHEDULE and
        // SEARCH ask about deletion.
        switch (schedule.getScheduleStatus()) {
            case RECORD: {
                    //共通ポップアップの引数作成
                    CommonPopData popData = new CommonPopData();
                    popData.intMessageId = R.string.txt_ConfirmReserveStopFirst;
                    popData.intPosiBtnTxtId = R.string.textYes;
                    popData.intNegaBtnTxtId = R.string.textNo;
                    popData.codePosiGoBtnId = CODE.NOT_LINK;
                    popData.codePosiBackBtnId = getScreenId();
                    popData.codeNegaGoBtnId = CODE.NOT_LINK;
                    popData.codeNegaBackBtnId = getScreenId();
                    CommonPopCreateData setData = new CommonPopCreateData(popData);

                    //共通ポップアップ呼び出し
                    super.changeContent(CODE.COMMON_POPUP, CODE.NOT_LINK, setData);
                break;
            }
            case SCHEDULE:
            case SEARCH: {
                //共通ポップアップの引数作成
                CommonPopData popData = new CommonPopData();
                popData.intMessageId = R.string.txt_ConfirmReserveDelTitle;
                popData.intPosiBtnTxtId = R.string.textYes;
                popData.intNegaBtnTxtId = R.string.textNo;
                popData.codePosiGoBtnId = CODE.NOT_LINK;
                popData.codePosiBackBtnId = getScreenId();
                popData.codeNegaGoBtnId = CODE.NOT_LINK;
                popData.codeNegaBackBtnId = getScreenId();
                CommonPopCreateData setData = new CommonPopCreateData(popData);

                //共通ポップアップ呼び出し
                super.changeContent(CODE.COMMON_POPUP, CODE.NOT_LINK, setData);
                break;
            }
            default :
                // Any other status skips the question and goes straight to the error message,
                // which sets mBeforeScreen.
                deleteReserveError(schedule);
                break;
        }
    }

    /**
     * 削除・録画停止失敗用のポップアップを表示します。
     * @param schedule
     */
    public void deleteReserveError(ScheduleInterface schedule) {
        // 戻りフラグ処理
        mBeforeScreen = true;
        // RECORD picks the stop-error message and other statuses the delete-error message. Both
        // are one-button popups with empty text arguments and NOT_LINK targets.
        if ( schedule.getScheduleStatus() == ScheduleStatusType.CODE.RECORD ) {
            //共通ポップアップの引数作成
            PopupMessageCreateData setData = new PopupMessageCreateData(
                    PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_ERROR,
                    "","","", 0,
                    CODE.NOT_LINK,CODE.NOT_LINK,CODE.NOT_LINK);

            //共通ポップアップ呼び出し
            super.changeContent(CODE.POPUP_MESSAGE_ONE_BUTTON, CODE.NOT_LINK, setData);
        }
        else {
            //共通ポップアップの引数作成
            PopupMessageCreateData setData = new PopupMessageCreateData(
                    PopupMessageType.CODE.MSG_CONFIRM_RESERVE_DELETE_ERROR,
                    "","","", 0,
                    CODE.NOT_LINK,CODE.NOT_LINK,CODE.NOT_LINK);

            //共通ポップアップ呼び出し
            super.changeContent(CODE.POPUP_MESSAGE_ONE_BUTTON, CODE.NOT_LINK, setData);
        }
    }

    /**
     * 画面に戻る処理
     */
    public void beforeFullScreen() {
        // 復帰時：正常終了 真　エラー 偽
        PopupEasyReservationReturnData rtndata = new PopupEasyReservationReturnData(mResultFlag);
        // 画面遷移
        super.changeContent(CODE.NOT_LINK, mScreenId, rtndata);
    }

    /**
     * エラーポップアップを表示します。
     * @param messageId
     */
    public void displayErrorPopup(PopupMessageType.CODE messageId) {
        // 戻りフラグ処理
        mBeforeScreen = true;
        //共通ポップアップの引数作成
        PopupMessageCreateData setData = new PopupMessageCreateData(messageId, "", "", "", 0,
                CODE.NOT_LINK, CODE.NOT_LINK, CODE.NOT_LINK);

        //共通ポップアップ呼び出し
        super.changeContent(CODE.POPUP_MESSAGE_ONE_BUTTON, mScreenIdSource, setData);
    }

    @Override
    public void destroyScreen() {
        // Unregisters only when doDeleteReservePhase registered a listener.
        if (mRemoveScheduleListUid != null) {
            mProgramManager.removeScheduleRemovingListener(mRemoveScheduleListUid);
        }
        // Clearing the manager also makes a late onScheduleListComplete skip starting the delete.
        mProgramManager = null;
        mSchedule = null;
        super.destroyScreen();
    }

    // -----ScheduleListCompleteListener----------------------------------------------------------
    /**
     * 予約一覧の取得処理
     */
    public void requestScheduleList() {
        // Without a manager nothing is requested and nothing starts.
        if (mProgramManager != null) {
            // Asks for the full list including repeats, with this screen as the completion
            // listener.
            StringResult result = mProgramManager.requestScheduleList(this, ScheduleListType.CODE.ALL_WITH_REPEAT);
            // 取得完了通知が来ない結果の場合はここで処理を続行する
            boolean failFlg = true;
            if (result.getResult() == ProgramManagerResult.CODE.SUCCESS.encode()) {
                failFlg = false;
            }
            if (result.getResult() == ProgramManagerResult.CODE.UPDATE.encode()) {
                failFlg = false;
            }
            if (result.getResult() == ProgramManagerResult.CODE.GET_START.encode()) {
                failFlg = false;
            }
            // SUCCESS, UPDATE and GET_START leave failFlg false and wait for
            // onScheduleListComplete. Any other result, for example PARAMETER_ERROR, marks the
            // list as done so a stray completion is ignored, then starts the delete immediately.
            if (failFlg) {
                mGetScheListFlg = true;
                startPopupDeleteEasyReservation();
            }
        }
    }

    @Override
    public void onScheduleListComplete(ProgramManagerResult.CODE resultCode, SchedulesInterface scheduleList) {
        // すでに予約一覧が取得済みの場合は無処理
        if (mGetScheListFlg) {
            return;
        }

        // 予約一覧更新済
        mGetScheListFlg = true;

        // Neither resultCode nor scheduleList is checked; only the manager's presence decides
        // whether the delete starts.
        if (mProgramManager != null) {
            startPopupDeleteEasyReservation();
        }
    }


}
