/*
 * Drives the confirmation step of setting a parental-lock password. The constructor takes the
 * first password from a PasswordSettingCreateData screen key, the kind PasswordSetting1 builds. It
 * then creates the settings model and a PasswordSetting2View, and gives the view that password to
 * compare against. Digit keys go to the view. When the view reports a transition, changeScreen
 * attaches a one-button error popup spec if the target is the popup and no payload otherwise. The
 * view is refreshed after each finished transition.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PasswordSettingCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractPasswordView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PasswordSetting2View;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface;

import java.io.Serializable;

/**
 * 保護者ロックパスワード設定画面
 *
 *
 */
public class PasswordSetting2 extends ScreenContentAbstract implements VCListener {

    /** Model */
    private SettingDbMCInterface mSettingModel;

    /** View */
    private PasswordVCInterface mView;

    /**
     * コンストラクタ
     *
     * @param baseActivity BaseActivity
     * @param handler Handler
     * @param data SetContentData
     * @param runStateObservable RunStateObservable
     */
    public PasswordSetting2(Context baseActivity, Handler handler, SetContentData data,
            RunStateObservable runStateObservable) {
        super(baseActivity, handler, data, runStateObservable);

        // Screenパラメータ取得
        String password = "";
        // With any other screen key, or none, the password stays an empty string and the view
        // compares against that.
        if(data.getScreenKey() instanceof PasswordSettingCreateData) {
            password = ((PasswordSettingCreateData)data.getScreenKey()).getPassword();
        }

        // Model生成
        mSettingModel = new SettingDbModel(baseActivity);

        // View生成
        mView = new PasswordSetting2View(baseActivity, handler, (SettingDbMVInterface) mSettingModel);

        // Set before the listener is registered, so the first password is in place before any
        // callback can run.
        mView.setFirstPassword(password);

        // View callbacks come back through onGetTouch(CODE, CODE).
        mView.setTouchListener(this);
    }

    /**
     * getScreenId
     *
     * @return CODE
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        // The screen id used by the controller for this step.
        return ScreenIdType.CODE.PASSWORD_SETTING_2;
    }

    /**
     * terminalUpdateScreen
     *
     * @param setContentData SetContentData
     */
    @Override
    public void terminalUpdateScreen(SetContentData setContentData) {
    }

    /**
     * getView
     *
     * @return View
     */
    @Override
    public View getView() {
        // The layout comes entirely from the view.
        return mView.getView();
    }

    /**
     * getScreenSetting
     *
     * @return ScreenSettingData
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        // No screen setting data is supplied.
        return null;
    }

    /**
     * pressKey
     *
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    protected boolean pressKey(KeyEvent event) {

        int key = event.getKeyCode();
        // Only digit keys with a non-negative converted value reach the view. Everything else
        // returns false and stays unconsumed.
        if (ViewUtility.isNumberKey(key)) {
            key = ViewUtility.convertNumberKey(key);
            if (0 <= key) {
                // 数字キー
                if (mView instanceof PasswordSetting2View) {
                    ((AbstractPasswordView) mView).numberKey(key);
                    // true marks the digit as consumed.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * onGetTouch
     *
     * @param codeLoHi 遷移Screen
     * @param codeBack 戻り遷移Screen
     */
    @Override
    public void onGetTouch(ScreenIdType.CODE codeLoHi, ScreenIdType.CODE codeBack) {

        // Every view-requested transition passes through changeScreen so the popup gets its spec.
        changeScreen(codeLoHi, codeBack);
    }

    /**
     * Index-based touches need no handling here.
     */
    @Override
    public void onGetTouch(int idx) {

    }

    /**
     * Screen遷移
     *
     * @param codeLoHi 遷移Screen
     * @param codeBack 戻り遷移Screen
     */
    private void changeScreen(ScreenIdType.CODE codeLoHi, ScreenIdType.CODE codeBack) {

        // Stays null for targets other than the popup, so those screens get no data from here.
        Serializable changeData = null;
        // The popup spec uses the password error title, the change-error message and a Yes button
        // with NOT_LINK as the go target. Its back target is PARENTAL_CONFIRMATION, whereas the
        // popup in ParentalUnlock names PARENTAL_UNLOCK.
        if (codeLoHi == ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON) {

            CommonPopUpScreen1buttonData ppBtn = new CommonPopUpScreen1buttonData();
            ppBtn.intTitleId = R.string.popName_PasswordErrTitle;
            ppBtn.intMessageId = R.string.popName_PasswordChangeErrMsg;
            ppBtn.intPosiBtnTxtId = R.string.popName_BtnYes;
            ppBtn.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
            ppBtn.codePosiBackBtnId = ScreenIdType.CODE.PARENTAL_CONFIRMATION;
            changeData = new CommonPopUpScreen1buttonCreateData(ppBtn);
        }

        // The back code given by the view is passed through unchanged.
        super.changeContent(codeLoHi, codeBack, changeData);
    }

    /**
     * notifiedEndScreenTransition
     *
     */
    @Override
    public void notifiedEndScreenTransition() {
        // Base handling runs first, then the view redraws.
        super.notifiedEndScreenTransition();
        // Screen遷移完了
        mView.viewUpdate();
    }

    @Override
    protected Serializable getCreateKey() {
        // No create key is supplied.
        return null;
    }
}
