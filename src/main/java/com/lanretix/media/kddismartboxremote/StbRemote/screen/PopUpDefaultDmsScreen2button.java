/*
 * Two-button pop-up set up by a CommonPopUpScreen2buttonCreateData key, which its view receives
 * unchanged. A button touch arrives with its go and back screen ids and a boolean. changeScreen
 * wraps the boolean in a CommonPopReturnData and calls the base class's changeContent. The back
 * key acts as the negative button, using the create data's negative ids and false. The same create
 * data is returned by getCreateKey.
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
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopUpDefaultDmsScreen2buttonView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

import java.io.Serializable;

public class PopUpDefaultDmsScreen2button extends ScreenContentAbstract  implements CommonPopVCListner {

    private CommonPopUpScreen2buttonCreateData mPopCreateData;
    private CommonPopVCInterface mView;

    public PopUpDefaultDmsScreen2button(final Context activity,
                                        final Handler handler,
                                        final SetContentData setContentData,
                                        final RunStateObservable runstateObservable
    ) {
        super(activity, handler, setContentData, runstateObservable);
        // 生成キー取得

        if ((setContentData.getScreenKey() instanceof CommonPopUpScreen2buttonCreateData)) {
            mPopCreateData = (CommonPopUpScreen2buttonCreateData) setContentData.getScreenKey();
        } else {
            // 不正な場合はnullとする
            mPopCreateData = null;
        }
        // The view is refreshed before the listener is attached.
        mView = new PopUpDefaultDmsScreen2buttonView(activity, handler, mPopCreateData);
        mView.viewUpdate();
        mView.setTouchListener(this);
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_DEFAULT_DMS_SCREEN_2BUTTON;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public void terminalUpdateScreen(SetContentData setContentData)  {

    }

    @Override
    protected Serializable getCreateKey() {
        // Returns the same create data the pop-up was built with, which may be null.
        return mPopCreateData;
    }

    @Override
    protected boolean pressKey(final KeyEvent event) {
        // Soft left and menu are consumed with no action, back takes the negative choice, and any
        // other key returns false as unhandled.
        boolean ret = true;
        if (KeyEvent.KEYCODE_SOFT_LEFT == event.getKeyCode()) {

        } else if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

            // バックキー制御
            // 否定のボタンIDを戻り先に指定
            changeScreen(mPopCreateData.getNegaGoBtnId(), mPopCreateData.getNegaBackBtnId(),
                    false);

        } else if (KeyEvent.KEYCODE_MENU == event.getKeyCode()) {

        } else {
            // 対象外キーは処理しない
            ret = false;
        }
        return ret;
    }

    @Override
    public void onGetTouch(ScreenIdType.CODE goBtnId, ScreenIdType.CODE backBtnId,
            boolean returnValue) {
        // 画面遷移
        changeScreen(goBtnId, backBtnId, returnValue);
    }

    /**
     * The boolean reaches the target screen only through CommonPopReturnData; both screen ids go
     * to changeContent unchanged.
     */
    private void changeScreen(ScreenIdType.CODE goBtnId,
                              ScreenIdType.CODE backBtnId,
                              boolean returnValue) {
        // 画面遷移パターン
        CommonPopReturnData returnData = new CommonPopReturnData(returnValue);
        // 画面遷移呼び出し
        super.changeContent(goBtnId, backBtnId, returnData);
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    public void onGetTouch(int buttonId) {
        //このActivityでは該当なし
    }
}
