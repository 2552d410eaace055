/*
 * Shows a common button popup for dubbing flows, configured by its create data, which may be null
 * when the key has another type. If the data asks for it, the popup registers with ProgramManager
 * as the dubbing status listener at construction. A dubbing completion or failure notice then
 * removes the listener and returns to the opener with the result. A button decision from the view
 * also removes the listener, then moves to the screens the view supplies, carrying the
 * dubbing-moved flag. Back is consumed only when the create data sets its back-invalid flag.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingCommonScreenbuttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingCommonScreenbuttonReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupDubbingCommonScreenbuttonView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

import java.io.Serializable;

/**
 *
 *         ダビング共通ボタンポップアップ画面
 *
 */

public class PopupDubbingCommonScreenbutton extends ScreenContentAbstract implements CommonPopVCListner, DubbingStatusListener {
    // パラメータクラス
    private PopupDubbingCommonScreenbuttonCreateData mPopCreateData;
    // Model用クラスの変数定義
    private ProgramManager mProgramManager;

    /*【ViewController用の変数定義】

     [define] ・CommonPopVCInterface : ViewController処理インターフェース

    */
    private CommonPopVCInterface mView;

    /**
     * コンストラクタ<br>

     * @param context
     * @param handler
     * @param data 画面表示データ
     * @param observer

     */
    public PopupDubbingCommonScreenbutton(Context context,Handler handler, SetContentData  data,RunStateObservable observer){

        super(context,handler,data,observer);

        // 引数解析
        if(data.getScreenKey() instanceof PopupDubbingCommonScreenbuttonCreateData){
        	// The key is kept as it is and is also what getCreateKey returns.
        	mPopCreateData = (PopupDubbingCommonScreenbuttonCreateData)data.getScreenKey();
        } else{
        	// Null is passed on to the view, and it makes every flag check below false: no
        	// listener is registered and Back is not consumed.
        	mPopCreateData = null;
        }

        // ViewControllerクラスの生成
        mView = new PopupDubbingCommonScreenbuttonView(context, handler ,mPopCreateData);
        // The view is drawn once here; terminalUpdateScreen is empty, so updates do not redraw it.
        mView.viewUpdate();
        // This screen receives the view's touch callbacks.
        mView.setTouchListener(this);

        // 画面表示時にダビング中イベント監視開始
        setDuringDubbingListener();
	}

    @Override
    public void onNotifyDubbingStatus(boolean dubbingProcStatus, ProgramManagerResult.CODE dubbingResultStatus,
            DlnaRecordingInterface recordingInfo) {
        // The return data is always flagged as a completion or failure notice, carrying the
        // status, result code and recording info, whatever dubbingProcStatus is.
        PopupDubbingCommonScreenbuttonReturnData popupDubbingCommonScreenbuttonReturnData = new PopupDubbingCommonScreenbuttonReturnData();
        if (dubbingProcStatus) {
            ProgramManagerResult.CODE successCode = ProgramManagerResult.CODE.SUCCESS;
        }
        popupDubbingCommonScreenbuttonReturnData.setDubbingCompletionFailureNotice(true);
        popupDubbingCommonScreenbuttonReturnData.setDubbingCompletionFailureInformation(dubbingProcStatus, dubbingResultStatus, recordingInfo);
        // The listener is removed before returning to mScreenIdSource, the opener held in the base
        // class.
        dubbingCancelNotifyDubbingMoved();
        changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, popupDubbingCommonScreenbuttonReturnData);
    }

    @Override
    public void terminalUpdateScreen(SetContentData data) {}

    /**
     * 画面ID取得<br>
     * (自クラスが分岐する画面IDを返す)<br>

     * @return 画面ID

     */
    public ScreenIdType.CODE getScreenId(){
        return ScreenIdType.CODE.POPUP_DUBBING_COMMON_SCREEN_BUTTON;
    }

    /**
     * 引数返却<br>
     * (ScreenIDとセットの内部データクラス)<br>
     * <br>
     * 画面の状態遷移によって引数を変える必要性が無いため<br>
     * 自クラスで保存した引数を返却<br>
     *<br>
     * @return 引数

     */
    protected Serializable getCreateKey() {

        // Returning the same stored object, which may be null, lets the popup be recreated with
        // unchanged settings.
        return mPopCreateData;
    }

    /**
     * View返却<br>
     * (ViewControllerからの遷移)<br>

     * @return 画面のView

     */
    public View getView() {
        return mView.getView();
    }


	@Override
	public ScreenSettingData getScreenSetting() {
		return null;
	}

    /**
     * キー処理<br>
     * <br>
     * [Param] ・event : キーイベント

     * @return 処理したか否か<br>
     *          ・true : 処理した<br>
     *          ・false : 処理しない<br>

     */
    protected boolean pressKey(KeyEvent event) {
        // バックキー操作
        if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

        	// mPopCreateData may be null; returning true consumes Back so the popup
        	// cannot be dismissed.
        	if (mPopCreateData != null && mPopCreateData.getBackInvalidFlg()) {

        		return true;
        	}
        	// Back is not consumed when the flag is off or there is no create data.
        	return false;

        }

        // No other key is consumed.
        return false;
    }

    @Override
    public void onGetTouch(int id) {
    }

    /**
     * A button decision from the view arrives here with its two screen IDs and the dubbing-moved
     * flag.
     */
    @Override
    public void onGetTouch(ScreenIdType.CODE buttonDecisionScreenId, ScreenIdType.CODE NextScreenId, boolean dubbingMovedFlg) {
        // ダビング処理中に移動するとき

    	// 画面遷移
        changeScreen(buttonDecisionScreenId, NextScreenId,dubbingMovedFlg);
    }

    /**
     * 画面遷移<br>
     * <br>
     *

     * @param buttonDecisionScreenId 遷移元画面ID
     * @param NextScreenId 遷移先画面ID
     * @param dubbingMovedFlg ダビング中移動フラグ

     */
    private void changeScreen(ScreenIdType.CODE buttonDecisionScreenId, ScreenIdType.CODE NextScreenId, boolean dubbingMovedFlg) {
        // ダビング処理中に移動する際はイベントリスナー解除
        dubbingCancelNotifyDubbingMoved();
        // The return data carries only the dubbing-moved flag; the listener was removed just
        // above.
        super.changeContent(buttonDecisionScreenId, NextScreenId, new PopupDubbingCommonScreenbuttonReturnData(dubbingMovedFlg));
    }

    /**
     * ダビング中イベントリスナー登録<br>
     * <br>

     */
    private void setDuringDubbingListener() {
        // ダビング中の場合、リスナーを登録
        if (mPopCreateData != null && mPopCreateData.getDubbingListenerSignUp()) {
            try {
                mProgramManager = ProgramManager.getInstance();
            } catch (StbRemoteException e) {
            }
            // mProgramManager is assigned only here, so it stays null whenever the sign-up flag is
            // false.
            mProgramManager.registerDubbingStatusListener(this);
        }
    }

    /**
     * ダビング中イベントリスナー解除<br>
     * <br>
     *
     */
    public void dubbingCancelNotifyDubbingMoved() {
        // イベントリスナー解除
        if (mPopCreateData != null && mPopCreateData.getDubbingListenerSignUp()) {
            // This uses the same condition as registration, so removal is attempted only when a
            // listener was registered.
            mProgramManager.removeDubbingStatusListener();
        }
    }

}
