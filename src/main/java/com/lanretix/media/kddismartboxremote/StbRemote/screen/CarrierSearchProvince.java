/*
 * Drives the prefecture step of the carrier selection flow. The constructor takes the carrier data
 * handed over by the previous screen, or makes a new one when none arrives, and picks the view's
 * button layout by whether the flow began from app settings or from first-time setup. Touches come
 * back through the two onGetTouch callbacks. The numeric one copies the view's prefecture choice
 * into the shared data, then picks the next screen or an error popup. The back key and the return
 * from a common popup let the user leave the app during first-time setup.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CarrierCourseCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CarrierSearchProvinceView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CarrierCourseVCInterface;

import java.io.Serializable;

/**
 * キャリア選択画面(都道府県) Class.
 *
 * @see ScreenContentAbstract
 */
public class CarrierSearchProvince extends ScreenContentAbstract implements VCListener {

    /** 画面情報 */
    private CarrierCourseCreateData mCreateData;

    /** 画面 */
    private CarrierCourseVCInterface mView;

    /**
     * constructor.
     *
     * @param context  Context
     * @param handler  Handler
     * @param info     create data
     * @param observer run state observer
     */
    public CarrierSearchProvince(Context context, Handler handler, SetContentData info,
                                 RunStateObservable observer) {
        // The base constructor runs first; the fallback below then reads the inherited
        // mScreenIdSource as the source screen for the new data.
        super(context, handler, info, observer);

        // 画面情報取得
        if (info.getScreenKey() instanceof CarrierCourseCreateData) {
            // Reusing the passed object keeps choices made earlier in the flow, since
            // CarrierSetting hands this same object back when it returns here.
            mCreateData = (CarrierCourseCreateData) info.getScreenKey();
        } else {
            mCreateData = new CarrierCourseCreateData(mScreenIdSource, false);
        }

        // 画面
        mView = new CarrierSearchProvinceView(context, handler);
        // The settings flow gets a cancel button that leads back to course selection (objId 1
        // below); the first-time layout has no button, so objId 1 has no case there.
        if (mCreateData.isAppSetting()) {
            // アプリケーション設定画面起動時
            mView.setScreenType(CarrierCourseVCInterface.TYPE.BUTTON_CANCEL);
        } else {
            // 初回設定画面起動時
            mView.setScreenType(CarrierCourseVCInterface.TYPE.BUTTON_NOTHING);
        }
        mView.setTouchListener(this);
        // Draws the view once at construction. Later redraws here happen only when a common popup
        // returns unchecked.
        mView.viewUpdate();
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.CARRIER_SEARCH_PROVINCE;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // This screen supplies no settings data and no create key of its own; its state is kept in
        // mCreateData and passed along on each transition.
        return null;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    public void terminalUpdateScreen(SetContentData info) {
        ScreenIdType.CODE idCode = info.getScreenIdSource();
        Serializable key = info.getScreenKey();

        // Only returns from the common popup are handled; a return from any other screen leaves
        // this one as it is.
        if (idCode == ScreenIdType.CODE.COMMON_POPUP) {
            // 子画面から帰って来た場合
            if (key instanceof CommonPopReturnData) {
                // A checked result turns the parental lock off and finishes the app. A failure to
                // clear the lock is ignored, so the app still finishes.
                if (((CommonPopReturnData) key).getCheck()) {
                    try {
                        ProgramManager.getInstance().setParentalLockState(false);
                    } catch (StbRemoteException e) {
                        // nothing to do.
                    }
                    callAppFinish();
                } else {
                    // An unchecked result redraws this screen and stays on it, so the user can
                    // choose again.
                    mView.viewUpdate();
                }
            } else {
                // A popup return without popup data goes on to course selection only in the
                // settings flow; in first-time setup nothing happens.
                if (mCreateData.isAppSetting()) {
                    changeScreen(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.CARRIER_COURSE);
                }
            }
        }
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        boolean result = false;

        // Back is claimed only when this screen was opened from LAUNCH; in any other case result
        // stays false and the key is reported as not handled here.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // 終了ポップアップ
                if (mScreenIdSource == ScreenIdType.CODE.LAUNCH) {
                    result = true;
                    CommonPopData popData = new CommonPopData();
                    popData.intMessageId = R.string.popName_UseTermNoMsg_Main;
                    popData.intNegaBtnTxtId = R.string.popName_BtnNo;
                    popData.intPosiBtnTxtId = R.string.popName_BtnYes;
                    popData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
                    // Both buttons have no forward target (NOT_LINK) and name this screen as their
                    // return, so the answer arrives in terminalUpdateScreen.
                    popData.codeNegaBackBtnId = getScreenId();
                    popData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                    popData.codePosiBackBtnId = getScreenId();
                    popData.backInvalidFlg = true;
                    super.changeContent(ScreenIdType.CODE.COMMON_POPUP, ScreenIdType.CODE.NOT_LINK,
                            new CommonPopCreateData(popData));
                }
                break;
        }

        return result;
    }

    @Override
    public void onGetTouch(ScreenIdType.CODE code, ScreenIdType.CODE cancelCode) {
        changeScreen(code, cancelCode);
    }

    @Override
    public void onGetTouch(int objId) {
        // Numeric codes from the view: 0 goes on, 1 cancels and 2 reports a data load error.
        changeScreen(objId);
    }

    /**
     * 画面遷移実行.
     *
     * @param code
     * @param cancelCode
     */
    private void changeScreen(ScreenIdType.CODE code, ScreenIdType.CODE cancelCode) {
        super.changeContent(code, cancelCode, null);
    }

    /**
     * 画面遷移実行.
     *
     * @param objId 選択値
     */
    private void changeScreen(int objId) {

        // 画面情報設定
        mCreateData.setPrefecture(mView.getPrefecture());
        // Prefecture and list are stored on every touch, before the branch, so the data handed on
        // always matches what the view shows.
        mCreateData.setPrefectureLists(mView.getPrefectureLists());

        // First-time setup: 0 goes to carrier setting with LAUNCH as the cancel screen, and 2
        // shows an error popup offering Retry or ending the app. Any other value does nothing.
        if (!mCreateData.isAppSetting()) {
            // 初回設定起動時
            switch (objId) {
                case 2:
                    // 画面遷移(画面エラー)
                    CommonPopData data = new CommonPopData();
                    data.intMessageId = R.string.popName_dataGetErrMsg;
                    data.intNegaBtnTxtId = R.string.popName_BtnRetry;
                    data.intPosiBtnTxtId = R.string.popName_BtnAplEnd;
                    data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
                    data.codeNegaBackBtnId = getScreenId();
                    data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                    data.codePosiBackBtnId = getScreenId();
                    data.backInvalidFlg = true;
                    super.changeContent(ScreenIdType.CODE.COMMON_POPUP,
                            ScreenIdType.CODE.NOT_LINK,
                            new CommonPopCreateData(data));
                    break;
                case 0:
                    // 画面遷移(キャリア設定へ)
                    super.changeContent(ScreenIdType.CODE.CARRIER_SETTING,
                            ScreenIdType.CODE.LAUNCH, mCreateData);
                    break;
                default:
                    break;
            }
        } else {
            // 設定画面起動時
            switch (objId) {
                // Settings flow: every move names CARRIER_COURSE as the cancel screen. Cancel
                // passes no data and Next passes mCreateData.
                case 1:
                    // 画面遷移(キャンセル(コース選択へ))
                    super.changeContent(ScreenIdType.CODE.NOT_LINK,
                            ScreenIdType.CODE.CARRIER_COURSE, null);
                    break;
                case 0:
                    // 画面遷移(進む)
                    super.changeContent(ScreenIdType.CODE.CARRIER_SETTING,
                            ScreenIdType.CODE.CARRIER_COURSE, mCreateData);
                    break;
                case 2:
                    // 画面遷移(画面エラー)
                    CommonPopData data = new CommonPopData();
                    data.intMessageId = R.string.popName_dataGetErrMsg;
                    data.intNegaBtnTxtId = R.string.popName_BtnRetry;
                    data.intPosiBtnTxtId = R.string.popName_BtnBack;
                    data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
                    data.codeNegaBackBtnId = getScreenId();
                    data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                    // Unlike the first-time popup, the positive button returns to CARRIER_COURSE
                    // instead of this screen, and backInvalidFlg is left unset.
                    data.codePosiBackBtnId = ScreenIdType.CODE.CARRIER_COURSE;
                    super.changeContent(ScreenIdType.CODE.COMMON_POPUP,
                            ScreenIdType.CODE.NOT_LINK,
                            new CommonPopCreateData(data));
                    break;
                default:
                    break;
            }
        }
    }
}
