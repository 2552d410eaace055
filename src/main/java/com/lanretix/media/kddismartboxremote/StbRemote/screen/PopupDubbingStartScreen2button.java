/*
 * Controls a two-button popup whose buttons and Back key lead to screens named in the create data
 * taken from the screen key. The view is built from that data, filled by viewUpdate, and reports
 * button touches back here. Each touch or Back press leaves through changeScreen, which hands the
 * target ids and a fade flag to the base class's changeContent.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupDubbingStartScreen2buttonView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

import java.io.Serializable;

/**
 * This class is a control of the pop-up screen.
 * ポップアップ画面の制御を行う
 *
 *
 */
public class PopupDubbingStartScreen2button extends ScreenContentAbstract implements CommonPopVCListner{

    private CommonPopVCInterface						mView;
    /**
     * Null when the screen key is not two-button create data; the view still receives it.
     */
    private CommonPopUpScreen2buttonCreateData 	mPopCreateData;

    /*
     * (非 Javadoc)
     *
     * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getScreenSetting()
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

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
    public PopupDubbingStartScreen2button(Context context, Handler uiHandler, SetContentData initData, RunStateObservable obs) {
        super(context, uiHandler, initData, obs);

        // インスタンスの生成
        // Creating Instances

        if (initData.getScreenKey() instanceof CommonPopUpScreen2buttonCreateData) {
            mPopCreateData = (CommonPopUpScreen2buttonCreateData)initData.getScreenKey();
        }
        else {
            mPopCreateData = null;
        }

        // The view gets the create data even when it is null, and viewUpdate fills the view before
        // the touch listener is set.
        mView = new PopupDubbingStartScreen2buttonView(context, uiHandler, mPopCreateData);
        // 初期条件設定
        mView.viewUpdate();
        // This screen receives the touches as a CommonPopVCListner, so onGetTouch(CODE, CODE,
        // boolean) drives the transitions.
        mView.setTouchListener(this);

    }

    @Override
    public CODE getScreenId() {
        return CODE.POPUP_DUBBING_START_SCREEN_2BUTTON;
    }

    @Override
    protected Serializable getCreateKey() {
        return mPopCreateData;
    }

	@Override
	public View getView() {
        return mView.getView();
    }

	@Override
	public void terminalUpdateScreen(SetContentData data) {

	}

	@Override
	public void onGetTouch(int internalId) {

	}

	@Override
	protected boolean pressKey(KeyEvent keyCode) {
        switch (keyCode.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Without create data Back gets the normal handling.
                if (mPopCreateData == null) {
                    return false;
                }
                // With the back-invalid flag set, Back is consumed without leaving the popup.
                if (mPopCreateData.getBackInvalidFlg()) {
                    break;
                }

                // Otherwise Back acts like the negative button, without fade.
                changeScreen(mPopCreateData.getNegaGoBtnId(),
                        mPopCreateData.getNegaBackBtnId(), false);
                break;

            default:
            	// Other keys are not consumed.
            	return false;
        }
        return true;
	}

    @Override
    public void onGetTouch(CODE goBtorId, CODE backBtnId, boolean fadeFlg) {

        changeScreen(goBtorId, backBtnId, fadeFlg);
    }

    /**
     * Moves to the given screen with the pressed button's result
     *
     * @param trigType
     * @param btnType
     * @param fadeFlg
     */
    private void changeScreen(CODE trigType, CODE btnType, boolean fadeFlg) {

        // The fade flag travels to the next screen in CommonPopReturnData.
        super.changeContent(trigType, btnType,
                new CommonPopReturnData(fadeFlg));
    }
}
