/*
 * Drives the dubbing-start popup: on construction it resets the ProgramManager's UI dubbing info
 * and requests a dubbing start, then reacts to the manager's callbacks. An accepted request for
 * the same recording switches the popup text, registers this screen for status and start
 * notifications and arms a 20-second timer. A start notification cancels the timer, records the
 * start and shows the status popup. A timeout unregisters the listeners and stops the dubbing, and
 * the cancel completion leads to a failure popup. Error codes map to one-button or two-button
 * popups, and results from those child popups are handed back to the source screen through
 * terminalUpdateScreen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingCancelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingStartAcceptListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingStartListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStartCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStartStatusCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingStartReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupProcessing;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupProcessingVCInterface;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is a control of the pop-up screen of an dubbing start.
 * ポップアップ画面（ダビング開始）の制御を行う
 *
 *
 */
public class PopupDubbingStart extends ScreenContentAbstract implements DubbingStartAcceptListener, DubbingCancelListener, DubbingStatusListener, DubbingStartListener {

    /**
     * String resources for the popup text: the preparation text shows until the manager accepts
     * the request, and the start text shows afterwards, or from the outset when the popup is
     * opened from the recording list.
     */
    private final Integer			    mMyResourceStartPreparation		= R.string.txt_ConfirmProcessDubbingStartPreparation;
    private final Integer			    mMyResourceStart	  		    = R.string.txt_ConfirmProcessDubbingStart;
    /**
     * Milliseconds (20 seconds) to wait for the start notification after the request is accepted,
     * before dubbing is stopped.
     */
    private static final int            DUBBING_TIMEOUT_MAX             = 20000;
    /**
     * Set when the screen cannot run (no manager, or missing or wrong create data); the screen
     * then returns to its source as soon as its entry transition ends.
     */
    private boolean                     mBeforeScreen                   = false;
    private DlnaRecordingInterface      mDlnaRecording;
    private DeviceInterface             mSelectedDevice                 = null;
    /**
     * Becomes true only when the start notification arrives, and is handed back to the source
     * screen in PopupDubbingStartReturnData.
     */
    private boolean                     mDubbingStartState              = false;
    private ProgramManager              mProgramManager;
    /**
     * Pending timeout; null when none is armed, so dubbingStartTimeOut never arms a second one.
     */
    private Timer                       mTimer                          = null;
    /**
     * True when opened from the recording list; it picks the back destination of the status error
     * popups.
     */
    private boolean                     mFromScreen                     = false;
    protected PopupProcessingVCInterface                 mView;

    private RunStateObservable          mRunStateObservable;

    /**
     * Constructor
     *
     * @param context
     *            Current activity
     * @param uiHandler
     *            Handler for callback process
     * @param initData
     *            Initial data
     */
    public PopupDubbingStart(Context context, Handler uiHandler, SetContentData initData, RunStateObservable obs) {
        super(context, uiHandler, initData, obs);

        // Registered as an observer here and removed in destroyScreen.
        mRunStateObservable   = obs;
        mRunStateObservable.addObserver(this);

        if (initData.getScreenKey() instanceof PopupDubbingStartCreateData) {
            PopupDubbingStartCreateData ckey = (PopupDubbingStartCreateData)initData.getScreenKey();
            try {
                // If the manager cannot be obtained, mProgramManager stays null and
                // no dubbing is requested below.
                mProgramManager = ProgramManager.getInstance();
            } catch (StbRemoteException e) {
                mBeforeScreen =true;
            }

            // Both the create data and the manager are needed to start dubbing; otherwise the
            // screen only bounces back to its source.
            if (ckey != null && mProgramManager != null) {
                mDlnaRecording = ckey.getDlnaRecording();
                mSelectedDevice = ckey.getSelectedDevice();
                localstartDubbing();
            }
            else {
                mBeforeScreen = true;
            }
        }
        else {
            mBeforeScreen = true;
        }
        // The view is created after the request is sent, and its initial text depends on the
        // source screen.
        if (initData.getScreenIdSource() == CODE.FS_RECORDLIST) {
            mView = new PopupProcessing(context, uiHandler , mMyResourceStart);
            mFromScreen =true;
        } else {
            mView = new PopupProcessing(context, uiHandler , mMyResourceStartPreparation);
        }
    }

    private void localstartDubbing () {
        // Clears the progress, size, start time, recording and status held by the manager so they
        // describe a fresh dubbing, then starts it with this screen as the accept listener and the
        // manager's stored access-permission flag.
        mProgramManager.setDubbingInfoUiProgressRate(0);
        mProgramManager.setDubbingInfoUiReceiveSize(0);
        mProgramManager.setDubbingInfoUiDubbingStartTime(0);
        mProgramManager.setDubbingInfoUiDubbingDlnaRecording(null);
        mProgramManager.setDubbingInfoUiDubbingStatus(DubbingStatusType.CODE.NONE);
        mProgramManager.startDubbing(this, mDlnaRecording, mSelectedDevice, mProgramManager.getDubbingInfoUiStrsAccessPermissionFlag());
    }

    /**
     * dubbing stop
     */
    private void localstopDubbing () {
        // This screen is passed as the cancel listener, so completion is reported to
        // onNotifyDubbingCancelComplete.
        mProgramManager.stopDubbing(this, mDlnaRecording);
    }

    /**
     * Register DubbingStatus information and DubbingStart information
     */
    public void dubbingStartNotifyDubbing() {
        // In this code it is called from onNotifyDubbingStartAccept, so status and start
        // notifications arrive only after the request for the matching recording is accepted.
        mProgramManager.registerDubbingStatusListener(this);
        mProgramManager.registerDubbingStartListener(this);
    }

    /**
     * Delete information such as DubbingStart to DubbingStatus
     */
    public void dubbingCancelNotifyDubbing() {
        // Undoes dubbingStartNotifyDubbing; it is called on timeout and on every screen change
        // except to the disconnect popup.
        mProgramManager.removeDubbingStatusListener();
        mProgramManager.removeDubbingStartListener(this);
    }

    @Override
    protected boolean pressKey(KeyEvent event) {

        // Back, soft-left and menu are consumed with no action, so they cannot dismiss the popup
        // while dubbing starts; other keys are left to the default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }

    @Override
    public CODE getScreenId() {
        return CODE.POPUP_DUBBING_START;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public void pause() {
    }

    @Override
    public void onGetTouch(int internalId) {
    }

    @Override
    public void notifiedEndScreenTransition() {
        // Deferred until the entry transition ends, so the fallback return happens only once this
        // screen is shown.
        if (mBeforeScreen) {
            beforeFullScreen();
        }
        super.notifiedEndScreenTransition();
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    public boolean changeContent(CODE screenId, CODE backScreenId,Serializable initData) {
        // Listeners stay registered while the disconnect popup is shown, so start and status
        // notifications still arrive and terminalUpdateScreen can act on them when that popup
        // closes.
        if (screenId != CODE.POPUP_DISCONNECT) {
            dubbingCancelNotifyDubbing();
        }
        return super.changeContent(screenId, backScreenId, initData);
    }

    @Override
    protected void terminalUpdateScreen(SetContentData data) {
        super.terminalUpdateScreen(data);

        // Returning from the status popup hands the start state back to the source screen, for
        // example true after onNotifyDubbingStart has fired.
        if (data.getScreenIdSource() == CODE.POPUP_DUBBING_START_STATUS) {
            PopupDubbingStartReturnData dubbing = new PopupDubbingStartReturnData();
            dubbing.setStartDubbingInfo(mDubbingStartState);
            changeContent(CODE.NOT_LINK,mScreenIdSource,dubbing);
        }
        else if(data.getScreenIdSource() == CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME) {
            changeContent(CODE.NOT_LINK,mScreenIdSource,null);
        }
        else if(data.getScreenIdSource() == CODE.COMMON_POPUP_SCREEN_1BUTTON) {
            changeContent(CODE.NOT_LINK,mScreenIdSource,null);
        }
        else if(data.getScreenIdSource() == CODE.POPUP_DISCONNECT) {
            // After a disconnect popup, a status of START shows the status popup. Any status other
            // than NONE returns to the source with the start state, and NONE keeps this popup
            // open.
            if (mProgramManager.getDubbingInfoUiDubbingStatus() == DubbingStatusType.CODE.START) {
                toastPopup(mContext.getResources().getString(R.string.txt_NotifyDubbingStart));
            }
            else if(mProgramManager.getDubbingInfoUiDubbingStatus() != DubbingStatusType.CODE.NONE){
                PopupDubbingStartReturnData dubbing = new PopupDubbingStartReturnData();
                dubbing.setStartDubbingInfo(mDubbingStartState);
                changeContent(CODE.NOT_LINK,mScreenIdSource,dubbing);
            }
        }
        else if(data.getScreenIdSource() == CODE.POPUP_RECONNECT_RETRY) {
            changeContent(CODE.NOT_LINK,mScreenIdSource,null);
        }
    }

    /**
     * Returns to the previous screen
     * 元の画面へ戻る
     */
    public void beforeFullScreen() {
        PopupDubbingStartReturnData dubbing = new PopupDubbingStartReturnData();
        changeContent(CODE.NOT_LINK,mScreenIdSource, dubbing);
    }

    @Override
    public void destroyScreen() {
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if(mRunStateObservable != null){
            mRunStateObservable.deleteObserver(this);
        }
        mRunStateObservable       = null;
        mProgramManager           = null;
        super.destroyScreen();
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.
     * DubbingStartAcceptListener#onNotifyDubbingStartAccept
     */
    @Override
    public void onNotifyDubbingStartAccept(boolean result, ProgramManagerResult.CODE code, DlnaRecordingInterface dlnaRecording) {
        // Accepted only if the manager reports success for the same recording, matched by title
        // and date; any other result goes to the error popup with the reported code.
        if (result == true && code == ProgramManagerResult.CODE.SUCCESS
                && dlnaRecording != null
                && mDlnaRecording.getTitle().equals(dlnaRecording.getTitle())
                && mDlnaRecording.getDate().equals(dlnaRecording.getDate())
                ) {

            // A NullPointerException in these three steps is caught and ignored, and the steps
            // after it are skipped.
            try {
                mView.viewSetTitle(mMyResourceStart);
                dubbingStartNotifyDubbing();
                // The timer is armed only after the listeners are registered, so a start
                // notification can cancel it.
                dubbingStartTimeOut();
            } catch (NullPointerException e) {
            }
        } else {
            onGetManagerRequestError(code);
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.
     * DubbingStartListener#onNotifyDubbingStart
     */
    @Override
    public void onNotifyDubbingStart(DlnaRecordingInterface dlnaRecording,String message) {
        // Cancelling the timeout first keeps the timer from stopping a dubbing that has already
        // started.
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }

        mDubbingStartState = true;
        // The start time and recording replace the zero and null values set by localstartDubbing.
        mProgramManager.setDubbingInfoUiDubbingStartTime(System.currentTimeMillis());
        mProgramManager.setDubbingInfoUiDubbingDlnaRecording(dlnaRecording);
        try {
            // While the disconnect popup is on top, the status popup is not shown here;
            // terminalUpdateScreen shows it later if the status is START. If the header cannot be
            // obtained, the popup is shown anyway.
            CODE nowCode = Header.getInstance().getScreenId();
            if (nowCode != CODE.POPUP_DISCONNECT) {
                toastPopup(mContext.getResources().getString(R.string.txt_NotifyDubbingStart));
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
            toastPopup(mContext.getResources().getString(R.string.txt_NotifyDubbingStart));
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.
     * DubbingStatusListener#onNotifyDubbingStatus
     */
    @Override
	public void onNotifyDubbingStatus(boolean result, ProgramManagerResult.CODE code,
                                      DlnaRecordingInterface dlnaRecording) {
        // Any status notification cancels the timeout; only a false result or a non-success code
        // leads to an error popup.
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if (!result || code != ProgramManagerResult.CODE.SUCCESS) {
            onGetManagerDubbingStartRequestCodeError(code);
        }
    }

    /**
     * Dubbing timer
     * ダビングタイマー
     */
    public void dubbingStartTimeOut () {
        // Only one timer is armed. Its task runs on the Timer's own thread, not on the UI handler,
        // and unregisters the listeners and asks the manager to stop dubbing.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void  run() {
                    dubbingCancelNotifyDubbing();
                    localstopDubbing();
                }
            }, DUBBING_TIMEOUT_MAX);
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.
     * DubbingCancelListener#onNotifyDubbingCancelComplete
     */
	@Override
	public void onNotifyDubbingCancelComplete(boolean result, ProgramManagerResult.CODE code, DlnaRecordingInterface dlnaRecording) {
        if (result == true && code == ProgramManagerResult.CODE.SUCCESS
            && dlnaRecording != null
            && mDlnaRecording.getTitle().equals(dlnaRecording.getTitle())
            && mDlnaRecording.getDate().equals(dlnaRecording.getDate())
            ) {
            // The failure popup is shown whether or not the recording matches
        }
        // FAILED falls to the default branch of onGetManagerRequestError, which shows the generic
        // dubbing failure message.
        onGetManagerRequestError(ProgramManagerResult.CODE.FAILED);
	}

    /**
     * Shows the dubbing status popup with the given message
     *
     * @param strData
     */
    public void toastPopup(String strData) {
        // The status popup gets the message, recording and device and opens with NOT_LINK as its
        // back id; because this goes through changeContent, the listeners are also removed here.
        PopupDubbingStartStatusCreateData sData = new PopupDubbingStartStatusCreateData();
        sData.setMessage(strData);
        sData.setDlnaRecording(mDlnaRecording);
        sData.setSelectedDevice(mSelectedDevice);
        changeContent(CODE.POPUP_DUBBING_START_STATUS, CODE.NOT_LINK, sData);
    }


    /**
     * Shows the error popup for the request result
     * 要求結果に応じたエラー画面へ遷移する
     */
    public void onGetManagerRequestError (ProgramManagerResult.CODE cResult) {

        // Every branch except the external conflict builds the same one-button popup, differing
        // only in its message; its back button returns to this popup's screen id.
        CODE TryClick = CODE.NOT_LINK;
        CODE cCode = CODE.COMMON_POPUP_SCREEN_1BUTTON;

        CommonPopUpScreen1buttonData mPopUpData = new CommonPopUpScreen1buttonData();

        switch (cResult) {
            case FAIL_EXTERNAL_CONFLICT:{
                // ProgramManagerResult of the code for "FAIL_EXTERNAL_CONFLICT" is, you move to PopupMessage.
                PopupMessageCreateData createData = new PopupMessageCreateData(PopupMessageType.CODE.MSG_DUBBINGSTART_STB_WARNING);
                // Returns early so the one-button popup is not built.
                changeContent(CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, TryClick, createData);
                return;
            }
            case FAIL_NOT_PAIRING: {
                mPopUpData.intMessageId = R.string.textFailDubbingCopyDisconnect;
                mPopUpData.codePosiBackBtnId = CODE.POPUP_DUBBING_START;
                break;
            }
            case DUBBING_FAIL_CP_COPYING: {
                mPopUpData.intMessageId = R.string.textFailDubbingCopyCopying;
                mPopUpData.codePosiBackBtnId = CODE.POPUP_DUBBING_START;
                break;
            }
            default: {
                mPopUpData.intMessageId = R.string.textFailDubbing;
                mPopUpData.codePosiBackBtnId = CODE.POPUP_DUBBING_START;
            }
        }
        mPopUpData.intTitleId = R.string.txt_DeleteTitle;

        mPopUpData.intPosiBtnTxtId = R.string.textYes;
        mPopUpData.codePosiGoBtnId = CODE.NOT_LINK;

        CommonPopUpScreen1buttonCreateData initData =
                new CommonPopUpScreen1buttonCreateData(mPopUpData);

        changeContent(cCode,TryClick, initData);
    }

    /**
     * Shows the error popup for a failed dubbing status
     * ダビング状態の失敗に応じたエラー画面へ遷移する
     */
    public void onGetManagerDubbingStartRequestCodeError (ProgramManagerResult.CODE cResult) {

        // Only FAILED and the listed DMC failure codes show a popup, and any other code is
        // ignored. Both branches build the same popup: an error message, with the back button
        // going to the recording list when opened from it and to the recording detail otherwise.
        CODE TryClick = CODE.NOT_LINK;

        CommonPopUpScreen1buttonData mPopUpData = new CommonPopUpScreen1buttonData();

        switch (cResult) {
            case FAILED: {
                mPopUpData.intMessageId = R.string.textFailDubbingError;
                if (mFromScreen) {
                    mPopUpData.codePosiBackBtnId = CODE.FS_RECORDLIST;
                }
                else {
                    mPopUpData.codePosiBackBtnId = CODE.RECORDING_DETAIL;
                }

                mPopUpData.intTitleId = R.string.txt_DeleteTitle;

                mPopUpData.intPosiBtnTxtId = R.string.textYes;
                mPopUpData.codePosiGoBtnId = CODE.NOT_LINK;

                CommonPopUpScreen1buttonCreateData initData =
                        new CommonPopUpScreen1buttonCreateData(mPopUpData);

                changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON,TryClick, initData);
                break;
            }
            case DUBBING_FAIL_DMC_USER_CANCEL:
            case DUBBING_FAIL_DMC_CONTENTS_NOT_FOUND:
            case DUBBING_FAIL_DMC_CAPACITY_SHORTAGE_BEFORE:
            case DUBBING_FAIL_DMC_CAPACITY_SHORTAGE_AFTER:
            case DUBBING_FAIL_DMC_CANCEL_OK:
            case DUBBING_FAIL_DMC_CANCEL_ERROR:
            case DUBBING_FAIL_DMC_UNKNOWN_ERROR:
                mPopUpData.intMessageId = R.string.textFailDubbingError;
                if (mFromScreen) {
                    mPopUpData.codePosiBackBtnId = CODE.FS_RECORDLIST;
                }
                else {
                    mPopUpData.codePosiBackBtnId = CODE.RECORDING_DETAIL;
                }

                mPopUpData.intTitleId = R.string.txt_DeleteTitle;

                mPopUpData.intPosiBtnTxtId = R.string.textYes;
                mPopUpData.codePosiGoBtnId = CODE.NOT_LINK;

                CommonPopUpScreen1buttonCreateData initData =
                        new CommonPopUpScreen1buttonCreateData(mPopUpData);

                changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON,TryClick, initData);
                break;

        }
    }
}
