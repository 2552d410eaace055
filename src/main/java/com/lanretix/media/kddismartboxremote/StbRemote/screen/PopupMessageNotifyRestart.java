/*
 * Extends the one-button message popup so that confirming restarts the app, after first stopping
 * any dubbing in progress. Back, Center (first press only) and a touch on the single button all go
 * through callAppRestartChange, which asks ProgramManager whether dubbing is running. If it is,
 * stopDubbing is requested with this object as the listener, and the restart happens in
 * onNotifyDubbingCancelComplete. Otherwise the app restarts at once. Menu is consumed, and other
 * keys are reported as unhandled.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingCancelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

public class PopupMessageNotifyRestart extends PopupMessageOneButton implements DubbingCancelListener{

    private ProgramManager mProgramManager;
    /**
     * Recording found to be dubbing when the restart was requested; set in callAppRestartChange
     * and read by the cancel callback.
     */
    private DlnaRecordingInterface mDlnaRecording;

    /**
     * コンストラクタ
     * @param context このインスタンスが動作するContext
     * @param handlerUi UIと同じスレッドにメッセージを送るための、UIに紐づいたハンドラー
     * @param setContent 画面生成に必要な情報を持つデータ
     * @param observable 状態遷移を伝えるオブジェクト
     */
    public PopupMessageNotifyRestart(final Context context,
                                     final Handler handlerUi,
                                     final SetContentData setContent,
                                     final RunStateObservable observable) {
        super(context, handlerUi, setContent, observable);

        // If getInstance throws, the exception is not reported and mProgramManager stays null.
        try {
            mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
        }
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_MESSAGE_NOTIFY_RESTART;
    }

    @Override
    protected boolean pressKey(final KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Back and Center share this branch, but only Center repeats are filtered out; a
                // repeated Back still triggers the restart path.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getRepeatCount() != 0) {
                    return true;
                }
                callAppRestartChange();
                return true;

            case KeyEvent.KEYCODE_MENU:
                return true;

            default:
                break;
        }

        return false;
    }

    @Override
    public void resume() {
        // 無処理
    }

    @Override
    public void onGetTouch(final int id) {
        // PopupCommonTxt1ボタンで画面ID毎に対応したインデントになるようにタッチリスナへ対応させています
        if (id == OnTouchIdType.CODE.POPUP_MESSAGE_ONE_BUTTON_BUTTON_FIRST.encode()) {
            callAppRestartChange();
        }
    }

    @Override
    public void terminalUpdateScreen(final SetContentData content) {
    }

    private void callAppRestartChange(){

        // A non-null result means a dubbing is running and must be stopped before restarting.
        mDlnaRecording = mProgramManager.isDuringDubbing();
        if(mDlnaRecording != null ){
            // The restart is deferred; it happens when the manager calls back
            // onNotifyDubbingCancelComplete on this listener.
            mProgramManager.stopDubbing(this,mDlnaRecording);
        }
        else{
            super.callAppRestart();
        }
    }

    @Override
    public void onNotifyDubbingCancelComplete(boolean status, ProgramManagerResult.CODE result, DlnaRecordingInterface data) {

        //録画が終了するのを待ってから再起動します
        if(status == true && result == ProgramManagerResult.CODE.SUCCESS &&
                data != null && mDlnaRecording.getTitle().equals(data.getTitle()) &&
                mDlnaRecording.getDate().equals(data.getDate())){
        }
        // The restart runs whatever status, result or data the cancel reports, so a cancel that
        // did not succeed still leads to a restart.
        super.callAppRestart();
    }

}
