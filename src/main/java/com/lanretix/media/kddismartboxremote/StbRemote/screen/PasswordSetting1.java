/*
 * Drives the first step of setting a parental-lock password. The constructor builds a settings
 * database model and a PasswordSetting1View over it, then registers itself as the view's touch
 * listener. Digit keys are passed to the view. When the view reports a transition through
 * onGetTouch(CODE, CODE), changeScreen wraps the password typed so far in
 * PasswordSettingCreateData and hands it to changeContent. The view is refreshed after each
 * finished transition.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PasswordSettingCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractPasswordView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PasswordSetting1View;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface;

import java.io.Serializable;

/**
 * 保護者ロックパスワード設定画面
 *
 *
 */
public class PasswordSetting1 extends ScreenContentAbstract implements VCListener {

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
    public PasswordSetting1(Context baseActivity, Handler handler, SetContentData data,
            RunStateObservable runStateObservable) {
        super(baseActivity, handler, data, runStateObservable);

        // Model生成
        mSettingModel = new SettingDbModel(baseActivity);

        // View生成
        mView = new PasswordSetting1View(baseActivity, handler, (SettingDbMVInterface) mSettingModel);

        // The view calls back into onGetTouch here when it wants a screen change.
        mView.setTouchListener(this);
    }

    /**
     * getScreenId
     *
     * @return CODE
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        // The screen id used by the controller to identify this step.
        return ScreenIdType.CODE.PASSWORD_SETTING_1;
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
        // Only digit keys with a non-negative converted value go to the view. Every other key
        // returns false and stays unconsumed.
        if (ViewUtility.isNumberKey(key)) {
            key = ViewUtility.convertNumberKey(key);
            if (0 <= key) {
                // 数字キー
                if (mView instanceof PasswordSetting1View) {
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

        // Every transition the view asks for goes through changeScreen, so every target receives
        // the current input.
        changeScreen(codeLoHi, codeBack);
    }

    /**
     * Index-based touches need no handling on this screen.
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

        // The input is read at the moment of transition, so it holds every digit typed until then.
        // The same payload goes to any target, including a back transition, and PasswordSetting2
        // reads it as its first password.
        PasswordSettingCreateData msInpPw = new PasswordSettingCreateData(mView.getInputPassword());

        super.changeContent(codeLoHi, codeBack, msInpPw);
    }

    /**
     * notifiedEndScreenTransition
     *
     */
    @Override
    public void notifiedEndScreenTransition() {
        // Base handling runs first, then the view redraws its state.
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
