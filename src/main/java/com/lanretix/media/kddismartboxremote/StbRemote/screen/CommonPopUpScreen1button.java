/*
 * Controls a one-button pop-up screen. The constructor takes its build data from the incoming
 * SetContentData, builds the matching view from it, draws it, and registers itself as the view's
 * touch listener. A button touch in the view comes back through onGetTouch and is passed to the
 * base class's changeContent with no return data. The build data decides what the back key does:
 * it is swallowed, it moves to the screen named by the positive-back id, or it is left to normal
 * handling. The same build data is handed back as the create key.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CommonPopUpScreen1buttonView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

import java.io.Serializable;

public class CommonPopUpScreen1button extends ScreenContentAbstract implements CommonPopVCListner {
    private CommonPopVCInterface                mView;                  // View部
    private CommonPopUpScreen1buttonCreateData  mPopCreateData;         // 構築用データの保持


    /*
    コンストラクタ
     */
    public CommonPopUpScreen1button(Context context, Handler screenHandler, SetContentData data, RunStateObservable obser){
        super(context, screenHandler, data, obser);

        // 設定データ構築
        if(data.getScreenKey() instanceof CommonPopUpScreen1buttonCreateData){
            // Only a CommonPopUpScreen1buttonCreateData key is kept. Any other type, or a null
            // key, fails instanceof and leaves the field null, so the view is then built with null
            // data.
            mPopCreateData =(CommonPopUpScreen1buttonCreateData)data.getScreenKey();
        } else {
            mPopCreateData = null;
        }

        //***** ViewからControllerへの一次移管 *****//
        mView = new CommonPopUpScreen1buttonView( context, screenHandler, mPopCreateData );
        // The view is drawn first, and only then is this controller registered for its touches.
        mView.viewUpdate();
        mView.setTouchListener( this );
    }


    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON;
    }


    @Override
    protected Serializable getCreateKey(){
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
        // Only the back key is handled here; every other key returns false.
        if( event.getKeyCode() != KeyEvent.KEYCODE_BACK ){
            return false;
        }

        // 有効/無効のチェックおよび遷移先画面の確認
        // データ不備
        if( mPopCreateData == null ){
            // With no build data, back falls through to normal handling.
            return false;
            // 無効
        } else if( mPopCreateData.getBackInvalidFlg() ){
            // Back is disabled by the build data: true is returned and no transition is made.
            return true;
            // 戻り先画面へ遷移
        } else {
            ScreenIdType.CODE backId = mPopCreateData.getPosiBackBtnId();
            // A move happens only when a positive-back id is set and differs from the inherited
            // mScreenIdSource. If the two are the same screen, no move is made and the code falls
            // through to return false.
            if( backId != null && backId != mScreenIdSource ){
                // NOT_LINK is passed as the back id, and the positive-back id becomes the target.
                changeScreen( ScreenIdType.CODE.NOT_LINK, backId );
                return true;
            }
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
        // sendFlg is dropped because this one-button pop-up returns no choice to the target
        // screen.
        changeScreen(backId, changeId);
    }


    /*
    【内部処理】画面遷移要求
     __ in backId      戻り先画面ID
     __ in changeId    遷移先画面ID
     */
    private void changeScreen(ScreenIdType.CODE backId, ScreenIdType.CODE changeId) {
        // Null is passed as return data, unlike the two-button pop-ups, which wrap the touch flag
        // in a CommonPopReturnData.
        super.changeContent(backId, changeId, null);
    }
}
