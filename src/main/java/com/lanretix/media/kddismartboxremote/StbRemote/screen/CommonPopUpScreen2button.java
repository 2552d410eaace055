/*
 * Controls a two-button pop-up screen. The constructor reads CommonPopUpScreen2buttonCreateData
 * from the incoming SetContentData, or uses null when the key is another type. It builds the view
 * with that data, draws it, and registers itself for the view's touches. A button touch arrives at
 * onGetTouch with a back id, a target id and a flag. These are passed to the base class's
 * changeContent, with the flag wrapped in a CommonPopReturnData so the target screen receives the
 * chosen result. The back key is swallowed only when the build data disables it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CommonPopUpScreen2buttonView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

import java.io.Serializable;

public class CommonPopUpScreen2button extends ScreenContentAbstract implements CommonPopVCListner {
    private CommonPopVCInterface                mView;                  // View部
    private CommonPopUpScreen2buttonCreateData  mPopCreateData;         // 構築用データの保持


    /*
    コンストラクタ
     */
    public CommonPopUpScreen2button(Context context, Handler screenHandler, SetContentData data, RunStateObservable obser){
        super(context, screenHandler, data, obser);

        // 設定データ構築
        if(data.getScreenKey() instanceof CommonPopUpScreen2buttonCreateData){
            // A key of any other type, or a null key, leaves mPopCreateData null, and the view
            // then receives null.
            mPopCreateData =(CommonPopUpScreen2buttonCreateData)data.getScreenKey();
        } else {
            mPopCreateData = null;
        }

        //***** ViewからControllerへの一次移管 *****//
        mView = new CommonPopUpScreen2buttonView( context, screenHandler, mPopCreateData );
        mView.viewUpdate();
        mView.setTouchListener( this );
    }


    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.COMMON_POPUP_SCREEN_2BUTTON;
    }


    @Override
    protected Serializable getCreateKey(){
        // Hands back the build data as the create key; this is null when no matching data was
        // supplied.
        return mPopCreateData;
    }


    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }


    @Override
    public View getView(){
        return mView.getView();
    }


    @Override
    protected boolean pressKey( KeyEvent event ){
        // Non-back keys are never handled here.
        if( event.getKeyCode() != KeyEvent.KEYCODE_BACK ){
            return false;
        }

        // 有効/無効のチェック
        // 無効
        if( mPopCreateData != null && mPopCreateData.getBackInvalidFlg() ){
            // Back is swallowed only when build data exists and its back-invalid flag is set. With
            // null data or the flag clear, false leaves back to normal handling, and no transition
            // is made here.
            return true;
        }
        // 上記以外は通常動作
        return false;
    }


    @Override
    public void terminalUpdateScreen( SetContentData returnData ){
        // 処理なし
    }


    /*
    タッチイベント受付
     */
    @Override
    public void onGetTouch(int selected10) {
        // 処理なし
    }


    /*
    ボタンタッチ受付
     */
    @Override
    public void onGetTouch(ScreenIdType.CODE backId, ScreenIdType.CODE changeId, boolean sendFlg) {
        // The view decides the back id, target id and flag; this controller only forwards them.
        changeScreen(backId, changeId, sendFlg);
    }


    /*
    【内部処理】画面遷移要求
     __ in backId      戻り先画面ID
     __ in changeId    遷移先画面ID
     __ in sendFlg     遷移先へ返す選択結果
     */
    private void changeScreen(ScreenIdType.CODE backId, ScreenIdType.CODE changeId, boolean sendFlg) {
        // A new CommonPopReturnData is built for each touch so the receiving screen can read the
        // choice from its return data.
        super.changeContent(backId, changeId, new CommonPopReturnData(sendFlg));
    }
}
