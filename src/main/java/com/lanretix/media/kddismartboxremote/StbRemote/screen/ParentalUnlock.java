/*
 * Drives the parental-lock unlock screen. The constructor builds a settings database model and a
 * ParentalUnlockView over it, may pass the view a message id, and registers itself as the view's
 * touch listener. Digit keys are forwarded to the view, and the view reports results back through
 * the two onGetTouch callbacks. Those callbacks set mCheck and call changeScreen, which chooses
 * the payload handed to changeContent. A password error opens a one-button popup whose return
 * arrives in terminalUpdateScreen; unless the screen was opened from a settings menu, that return
 * also closes this screen.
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
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ParentalUnlockCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractPasswordView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.ParentalUnlockView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface;

import java.io.Serializable;

/**
 * 保護者ロック解除画面
 *
 *
 */
public class ParentalUnlock extends ScreenContentAbstract implements VCListener {

    /** Model */
    private SettingDbMCInterface mSettingModel;

    /** View */
    private PasswordVCInterface mView;

    /**
     * Last data delivered by terminalUpdateScreen. It stays null until some screen returns here,
     * so notifiedEndScreenTransition checks it for null before reading it.
     */
    private SetContentData mReturnData;

    /** 処理結果 */
    private boolean mCheck = false;

    /**
     * True when the source screen is the settings menu itself or any screen found in the settings
     * menu list box. In that case a return from the error popup neither closes this screen nor
     * skips the view refresh.
     */
    private boolean mSetting = false;

    /**
     * コンストラクタ
     *
     * @param baseActivity BaseActivity
     * @param handler Handler
     * @param data SetContentData
     * @param runStateObservable RunStateObservable
     */
    public ParentalUnlock(Context baseActivity, Handler handler, SetContentData data,
                          RunStateObservable runStateObservable) {
        super(baseActivity, handler, data, runStateObservable);

        // getMenuWithScreenId returning non-null means the source screen id appears in the
        // settings menu list.
        if(mScreenIdSource == ScreenIdType.CODE.CSP_SETTING_MENU
                || (AppMenuListUtility.SettingsMenuListBox.getMenuWithScreenId(mScreenIdSource) != null)) {
            mSetting = true;
        }

        int messageId = 0;
        boolean setFlag = false;
        // A message id is applied only when the screen key is a ParentalUnlockCreateData. With any
        // other key setFlag stays false and setMessage is never called, so the initial 0 never
        // reaches the view.
        if(data.getScreenKey() instanceof ParentalUnlockCreateData) {

            messageId = ((ParentalUnlockCreateData) data.getScreenKey()).getMessageId();
            setFlag = true;
        }

        // Model生成
        mSettingModel = new SettingDbModel(baseActivity);

        // View生成
        mView = new ParentalUnlockView(baseActivity, handler, (SettingDbMVInterface) mSettingModel);

        // MessageID設定
        if(setFlag) {
            // Called after the view is built. setFlag, not the id value, decides whether the
            // message is set.
            mView.setMessage(messageId);
        }

        // Registering this object routes the view's touch results back into both onGetTouch
        // overloads.
        mView.setTouchListener(this);
    }

    /**
     * getScreenId
     *
     * @return CODE
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.PARENTAL_UNLOCK;
    }

    /**
     * terminalUpdateScreen
     *
     * @param setContentData SetContentData
     */
    @Override
    public void terminalUpdateScreen(SetContentData setContentData) {

        // Kept so that notifiedEndScreenTransition can tell whether the error popup was the screen
        // that returned.
        mReturnData = setContentData;
        // When the error popup returns and the source is not a settings screen, this screen closes
        // back to its source. It hands back ParentalUnlockReturnData with mCheck, which index 2
        // left false.
        if(mReturnData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON
                && !mSetting){
            changeScreen(ScreenIdType.CODE.NOT_LINK, mScreenIdSource);
        }
    }

    /**
     * getView
     *
     * @return View
     */
    @Override
    public View getView() {
        return mView.getView();
    }

    /**
     * getScreenSetting
     *
     * @return ScreenSettingData
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        // No screen setting data is supplied for this screen.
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
        // Only digit keys are handled. A negative converted value is not passed on, and the method
        // returns false so the event is left unconsumed.
        if (ViewUtility.isNumberKey(key)) {
            key = ViewUtility.convertNumberKey(key);
            if (0 <= key) {
                // 数字キー
                if (mView instanceof ParentalUnlockView) {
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

        // View-requested transitions also go through changeScreen, so the payload always matches
        // the target screen.
        changeScreen(codeLoHi, codeBack);
    }

    /**
     * Screen遷移
     *
     * @param codeLoHi 遷移Screen
     * @param codeBack 戻り遷移Screen
     */
    private void changeScreen(ScreenIdType.CODE codeLoHi, ScreenIdType.CODE codeBack) {

        Serializable changeData;
        // The error popup gets a one-button spec: the password error title and message, a Yes
        // button, NOT_LINK as the go target and PARENTAL_UNLOCK as the back target. Every other
        // target receives mCheck, so the caller learns whether the unlock succeeded.
        if (codeLoHi == ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON) {

            CommonPopUpScreen1buttonData ppBtn = new CommonPopUpScreen1buttonData();
            ppBtn.intTitleId = R.string.popName_PasswordErrTitle;
            ppBtn.intMessageId = R.string.popName_PasswordErrMsg;
            ppBtn.intPosiBtnTxtId = R.string.popName_BtnYes;
            ppBtn.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
            ppBtn.codePosiBackBtnId = ScreenIdType.CODE.PARENTAL_UNLOCK;
            changeData = new CommonPopUpScreen1buttonCreateData(ppBtn);
        } else {
            // Callers must set mCheck before calling, as each branch of onGetTouch(int) does.
            changeData = new ParentalUnlockReturnData(mCheck);
        }

        super.changeContent(codeLoHi, codeBack, changeData);
    }

    /**
     * onGetTouch
     *
     * @param idx int
     */
    @Override
    public void onGetTouch(int idx) {

        // Button押下
        switch (idx) {
            // Index 0 leaves without unlocking and returns false to the source.
            case 0:
                mCheck = false;
                changeScreen(ScreenIdType.CODE.NOT_LINK, mScreenIdSource);
                break;

            // Index 1 means the password was accepted. From MENU_LIST the flow continues to
            // PARENTAL_CONFIRMATION with true. From any other source the lock state is cleared,
            // and the screen returns to its source with true.
            case 1:
                mCheck = true;
                if(mScreenIdSource == ScreenIdType.CODE.MENU_LIST) {
                    changeScreen(ScreenIdType.CODE.PARENTAL_CONFIRMATION, mScreenIdSource);
                } else {
                    try {
                        // If this throws StbRemoteException, the return below still runs with
                        // mCheck true.
                        ProgramManager.getInstance().setParentalLockState(false);
                    } catch (StbRemoteException e) {
                    }
                    changeScreen(ScreenIdType.CODE.NOT_LINK, mScreenIdSource);
                }
                break;

            // Index 2 means a wrong password. It opens the error popup with NOT_LINK as the back
            // code, and terminalUpdateScreen handles the popup's return.
            case 2:
                mCheck = false;
                changeScreen(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK);
                break;

            // Any other index is ignored.
            default:
                break;
        }
    }

    /**
     * notifiedEndScreenTransition
     *
     */
    @Override
    public void notifiedEndScreenTransition() {
        // The base handling runs before this screen decides whether to refresh.
        super.notifiedEndScreenTransition();
        // Screen遷移完了
        if (mReturnData != null && mReturnData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON
                && !mSetting) {
            // The refresh is skipped in the case where terminalUpdateScreen has already asked to
            // close this screen.
            return;
        }
        mView.viewUpdate();
    }

    @Override
    protected Serializable getCreateKey() {
        // No create key is supplied.
        return null;
    }
}
