/*
 * Runs without a view and sends one power key press to the box, connecting first when needed. Work
 * starts only in notifiedEndScreenTransition, after the screen transition has finished. Demo mode
 * or a ProgramManager failure returns at once; otherwise executeKeyEvent either sends a down/up
 * KEYCODE_POWER pair and returns, or registers this object for connection status and requests a
 * connection. Once the status reports CONNECTING, the stored operator id is compared with the one
 * the box reports: a match retries executeKeyEvent and a mismatch opens the different-operator
 * confirmation screen. destroyScreen removes the status listener through the saved uid.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationOperatorIdListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DifferentOperatorCreateData;

import java.io.Serializable;

/**
 * 電源キー送信処理画面.
 */
public class ProcPowerKey extends ScreenContentAbstract implements CooperationConnectStatusListener,
        CooperationOperatorIdListener {
    
    /**
     * Obtained in notifiedEndScreenTransition. The callbacks and destroyScreen use it only after a
     * listener has been registered through it.
     */
    private ProgramManager mProgramManager;
    
    /**
     * Uid returned when the status listener is registered. It stays null when the key was sent
     * without waiting, and destroyScreen then has nothing to cancel.
     */
    private String mUid;
    
    /**
     * Operator id from settings, read when the connection reaches CONNECTING and compared in
     * onNotifyOperatorId.
     */
    private String mOperatorId;
    
    /***
     * コンストラクタ.
     * 
     * @param context コンテキスト
     * @param handler ハンドラ
     * @param createData セットコンテンツデータ
     * @param runStateObservable ランステートオブザーバブル
     */
    public ProcPowerKey(final Context context, final Handler handler,
            final SetContentData createData,
            final RunStateObservable runStateObservable) {
        // スーパークラスコンストラクタ呼び出し
        super(context, handler, createData, runStateObservable);
        
    }
    
    /***
     * ScreenFlow終了通知受け取るため、オーバーライド.
     * 
     */
    @Override
    public synchronized void notifiedEndScreenTransition() {
        // スーパー呼び出し
        super.notifiedEndScreenTransition();
        
        try {
            // ProgramManager
            mProgramManager = ProgramManager.getInstance();
            
            // In demo mode no key is sent and the screen returns straight away.
            if (mProgramManager.isDemoMode()) {
                // デモモード中は実行しない
                returnContent();
            } else {
                // キーイベント実行
                executeKeyEvent();
            }
        } catch (StbRemoteException e) {
            // If the manager cannot be obtained, the screen returns without sending anything.
            returnContent();
        }
    }
    
    /***
     * destroyScreen.
     * リスナー登録解除
     */
    @Override
    public void destroyScreen() {
        
        if (mUid != null) {
            // Unregisters this screen from the manager before the superclass teardown.
            mProgramManager.cancelCooperationConnectStatusListener(mUid);
        }
        
        // スーパークラスのメソッド呼び出し
        super.destroyScreen();
        
    }
    
    /***
     * 作成情報を取得.
     * 
     * @return null 作成情報は存在しない
     */
    @Override
    protected Serializable getCreateKey() {
        return null;
    }
    
    /***
     * 画面IDコード取得.
     * 
     * @return ScreenIdType.CODE 画面ID
     * 
     */
    @Override
    public CODE getScreenId() {
        // 画面ID返す
        return ScreenIdType.CODE.PROC_POWER_KEY;
    }
    
    /***
     * 押下イベント実行.
     * 本クラスでは実行しない
     * 
     */
    public void onGetTouch(final int onTouchValue) {
        // 実行しない
    }
    
    /***
     * キーイベント実行.
     * 未接続の場合は接続を要求する
     */
    private void executeKeyEvent() {
        
        // When already connected, the key is sent at once. Otherwise nothing is sent here; the key
        // goes out later, when onNotifyOperatorId confirms the operator and calls this method
        // again.
        if (isConnecting()) {
            sendPowerKeyEvent();
            // returnContent follows the send, so the screen is left as soon as the key pair has
            // gone out.
            returnContent();
        } else {
            // イベント受け取り待ち
            mUid = mProgramManager.requestCooperationConnectStatusListener(this);
            // ProgramManager
            mProgramManager.requestCooperationConnect();
        }
    }
    
    /***
     * キーイベント送信.
     * 
     */
    private void sendPowerKeyEvent() {
        // ProgramManager
        mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_POWER, KeyEvent.ACTION_DOWN);
        
        // One press is sent as ACTION_DOWN followed by ACTION_UP for the same key code.
        mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_POWER, KeyEvent.ACTION_UP);
        
    }
    
    /***
     * 接続中か否か判定.
     * 
     */
    private boolean isConnecting() {
        // 接続中か否か判定
        return mProgramManager.isCooperationConnecting();
    }
    
    /***
     * 接続状態変化通知受け取り.
     * 
     * @param connectionStatusData 接続状態データ
     */
    @Override
    public void onUpdateConnectionStatus(final CooperationStatus connectionStatusData) {
        
        // Only CONNECTING continues the flow; any other reported state ends the screen.
        if (connectionStatusData.getCooperationState() == CooperationCode.CODE.CONNECTING
                .encode()
                ) {
            // オペレータID取得要求
            // ProgramManager
            if (mProgramManager.isStbCheck()) {
                // The settings key depends on the device type: operator_id when isStbCheck is
                // true, operator_id_stick otherwise.
                mOperatorId = new SettingDbModel(mContext).getValue(mContext
                        .getString(R.string.operator_id));
            } else {
                mOperatorId = new SettingDbModel(mContext).getValue(mContext
                        .getString(R.string.operator_id_stick));
            }
            // The reply arrives in onNotifyOperatorId, which compares it with the mOperatorId just
            // read.
            mProgramManager.getOperatorId(this);
            
        } else {
            returnContent();
        }
    }
    
    /***
     * onDisconnect.
     * 
     */
    @Override
    public void onDisconnect() {
        // A disconnect while waiting ends the screen without sending the key.
        returnContent();
    }
    
    /***
     * オペレータID通知受け取り.
     * 
     * @param operatorId オペレータID
     * @param operatorName オペレータ名
     * 
     */
    @Override
    public void onNotifyOperatorId(final String operatorId, final String operatorName) {
        // A null or empty operator id is ignored: nothing is sent, and the screen does not return
        // here.
        if (operatorId == null || operatorId.equals("")) {
        } else {
            // Exact string comparison with the stored id. For example, with "A1" stored, a
            // reported "A1" retries executeKeyEvent and a reported "B2" shows the mismatch popup.
            if (mOperatorId.equals(operatorId)) {
                executeKeyEvent();
            } else {
                displayOperatorUnMatchPopup(operatorId, operatorName);
            }
        }
    }
    
    /***
     * オペレータID不一致ポップアップ表示.
     * 
     * @param operatorId オペレータID
     * @param operatorName オペレータ名
     */
    private void displayOperatorUnMatchPopup(final String operatorId, final String operatorName) {
        // The reported id and name go to the confirmation screen, with NOT_LINK passed as the back
        // target.
        super.changeContent(CODE.DIFFERENT_OPERATOR_CONFIRMATION, CODE.NOT_LINK,
                new DifferentOperatorCreateData(operatorId, operatorName));
    }
    
    /***
     * getView.
     * 
     * @return null nullを返却
     */
    @Override
    public View getView() {
        return null;
    }
    
    /***
     * キー押下処理.
     * 
     * @return bklPress 常にfalseを返却
     */
    @Override
    protected boolean pressKey(final KeyEvent keyEvent) {
        // Key events are never consumed by this screen.
        boolean bklPress = false;
        return bklPress;
    }
    
    /***
     * 画面情報を取得. null返す
     * 
     * @return null
     */
    public ScreenSettingData getScreenSetting() {
        return null;
    }
    
}
