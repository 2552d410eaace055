/*
 * Controls a pop-up screen built from CommonPopVariableCreateData and shown through
 * CommonPopupVariableView. The constructor pulls that data from the incoming SetContentData when
 * the key has the right type, builds and draws the view, and then registers itself for touches.
 * Each button touch is passed on to the base class's changeContent with the touch flag wrapped in
 * a CommonPopReturnData, so the target screen receives the choice. The back key is swallowed only
 * when the build data's back-invalid flag is set, and is otherwise left to normal handling.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopVariableCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CommonPopupVariableView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

import java.io.Serializable;

public class CommonPopupVariable extends ScreenContentAbstract implements CommonPopVCListner {
    private CommonPopVCInterface            mView;              // View部
    private CommonPopVariableCreateData     mPopCreateData;     // 構築用データの保持


    /**
     * The shared Handler and observer go to the base class, and the same Handler is also given to
     * the view.
     */
    public CommonPopupVariable(Context context,Handler screenHandler, SetContentData data, RunStateObservable obser){
        super(context, screenHandler, data, obser);

        // 設定データ構築
        if( data.getScreenKey() instanceof CommonPopVariableCreateData ){
            // Any other key type, or a null key, leaves mPopCreateData null, which the view and
            // pressKey both have to tolerate.
            mPopCreateData = (CommonPopVariableCreateData)data.getScreenKey();
        } else {
            mPopCreateData = null;
        }

        //***** ViewからControllerへの一次移管 *****//
        mView = new CommonPopupVariableView( context, screenHandler, mPopCreateData );
        // The view is drawn before this controller is set as its touch listener.
        mView.viewUpdate();
        mView.setTouchListener( this );
    }


    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.COMMON_POPUP_VARIABLE;
    }


    @Override
    protected Serializable getCreateKey(){
        // Returns the build data as the create key, which is null when none was supplied.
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
        // Non-back keys return false at once.
        if( event.getKeyCode() != KeyEvent.KEYCODE_BACK ){
            return false;
        }
        // 有効/無効のチェック
        // 無効
        if( mPopCreateData != null && mPopCreateData.getBackInvalidFlg() ){
            // Both conditions are needed: null data or a clear flag leaves back to normal handling
            // through the final false.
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
        // The back id, target id and flag come straight from the view's button definition.
        changeScreen(backId, changeId, sendFlg);
    }


    /*
    【内部処理】画面遷移要求
     __ in backId      戻り先画面ID
     __ in changeId    遷移先画面ID
     __ in sendFlg     遷移先へ返す選択結果
     */
    private void changeScreen(ScreenIdType.CODE backId, ScreenIdType.CODE changeId, boolean sendFlg) {
        // Each touch creates a new CommonPopReturnData carrying sendFlg to the target screen.
        super.changeContent(backId, changeId, new CommonPopReturnData(sendFlg));
    }
}
