/*
 * Shows a web page for a CS+ reservation task inside ReserveCSPView, choosing the page by the call
 * type in the ReserveCSPCreateData handed over at creation. terminalUpdateScreen resolves the URI
 * through the SearchManager singleton and loads it with the web view user agent. If the URI cannot
 * be resolved, or the call type is unknown, the screen returns instead of loading. When the view
 * reports a load error, ReceivedError opens a one-button error popup, and that popup's return is
 * caught at the top of terminalUpdateScreen, which then leaves the screen. Some navigation keys
 * are forwarded to the web view.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ReserveCSPCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.ReserveCSPView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveCSPVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveCSPVCListner;

import java.io.Serializable;

/**
 * CS+予約・録画予約画面クラス
 */
public class ReserveCSP extends ScreenContentAbstract implements ReserveCSPVCListner {

    /** View/Controller */
    private ReserveCSPVCInterface mView;
    /** 引継データ */
    private ReserveCSPCreateData mCreateData;

    /**
     * コンストラクタ
     * 
     * @param context {@link Context}
     * @param notifyHandler {@link Handler}
     * @param receiveData {@link SetContentData}
     * @param appState {@link RunStateObservable}
     */
    public ReserveCSP(Context context, Handler notifyHandler, SetContentData receiveData,
            RunStateObservable appState) {
        super(context, notifyHandler, receiveData, appState);

        // If the screen key is missing or of another type, mCreateData stays null. In that case
        // the switch in terminalUpdateScreen throws NullPointerException, and its catch calls
        // returnContent.
        if (receiveData.getScreenKey() instanceof ReserveCSPCreateData) {
            mCreateData = (ReserveCSPCreateData) receiveData.getScreenKey();
        }

        mView = new ReserveCSPView(context, notifyHandler);
        mView.setListener(this);
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        //自画面ID
        return ScreenIdType.CODE.RESERVE_CSP;
    }

    @Override
    protected Serializable getCreateKey() {
        //OnCreate時の引継ぎデータなし
        return null;
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            // The view gets the back key first. pressKey returns true only when backKeyWebView
            // reports false, which the existing comment marks as ending the screen; otherwise
            // control breaks out of the switch and returns false.
            case KeyEvent.KEYCODE_BACK:
                //戻るキー
                if (!mView.backKeyWebView()) {
                    //終了
                    return true;
                }
                break;

            // These keys are handed to the web view, and pressKey still returns false for them.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DEL:
                ///WebViewにキーイベントを通知する
                mView.notifyPressKey(event);
                break;

            default:
                return false;
        }
        return false;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH, ScreenSettingType.CODE.VALIDATE_TOUCH,
                R.string.fsName_ReserveList, false);
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    protected synchronized void terminalUpdateScreen(SetContentData sendData) {
        // The base class handles the update first, and the branches below then decide what this
        // screen loads.
        super.terminalUpdateScreen(sendData);

        // The error popup is only opened after a load error, so a return from it leaves the screen
        // without loading the page again.
        if (sendData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON) {
            //1ボタンポップアップ(エラー)からの戻り
            super.returnContent();
            return;
        }

        SearchManager sManager;
        try {
            sManager = SearchManager.getInstance();
            // The user agent is read once and used for whichever URI is loaded below.
            String userAgent = sManager.getUserAgentSearchWebview();

            // Call type 1 loads the reservation list, 2 loads the reserve page for the handed-over
            // program, and 3 loads the settings menu. Any other value, for example 0, calls
            // returnContent and loads nothing.
            switch (mCreateData.getCallType()) {
                case 1:
                    // 録画予約リスト取得
                    String canUri = sManager.getCatvPFRemoteReservedListUri();
                    mView.loadUrl(canUri, userAgent);
                    break;

                case 2:
                    // CS+予約
                    canUri = sManager.getCatvPFRemoteReserveUri(mCreateData.getProgram());
                    mView.loadUrl(canUri, userAgent);
                    break;

                case 3:
                    // 設定メニュー画面
                    canUri = sManager.getCatvPFSettingMenuUri();
                    mView.loadUrl(canUri, userAgent);
                    break;

                default:
                    super.returnContent();
                    break;
            }

        } catch (StbRemoteException e) {
            // A StbRemoteException from any SearchManager call in the try leaves the screen
            // without loading a page.
            super.returnContent();
        } catch (NullPointerException e) {
            super.returnContent();
        }
    }

    @Override
    public void ReceivedError() {
        //エラーポップアップ表示

        CommonPopUpScreen1buttonData setting = new CommonPopUpScreen1buttonData();

        // Only call types 1 and 2 have an error message. For type 3 or any other value, no popup
        // is shown and the screen returns directly.
        switch (mCreateData.getCallType()) {
            case 1:
                // 録画予約リスト取得
                setting.intMessageId = R.string.txt_ErrReserveListCsp;
                break;

            case 2:
                // CS+予約
                setting.intMessageId = R.string.txt_ErrRemoteReserveCsp;
                break;

            default:
                super.returnContent();
                return;
        }

        // For call type 2 the popup gets the message txt_ErrRemoteReserveCsp, the title
        // txt_ErrReserveTitle and a textYes button. Its back target is RESERVE_CSP, this screen's
        // own ID, and its forward target is NOT_LINK.
        setting.codePosiBackBtnId = getScreenId();
        setting.intTitleId = R.string.txt_ErrReserveTitle;
        setting.intPosiBtnTxtId = R.string.textYes;
        setting.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;

        CommonPopUpScreen1buttonCreateData data = new CommonPopUpScreen1buttonCreateData(setting);
        // If the popup hands control back to this screen, terminalUpdateScreen sees
        // COMMON_POPUP_SCREEN_1BUTTON as the source and calls returnContent.
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, data);
    }

    @Override
    public void notifyEndScreen() {
        // The view calls this when it signals the end of the screen, and the screen leaves through
        // returnContent, as in the error paths.
        super.returnContent();
    }

    @Override
    public void onGetTouch(int id) {
    }

    @Override
    public ObjectAnimator getEndAnimation() {
        // Uses the main-area disappear animation. Unlike RemoteHard, the view is not destroyed
        // before the animation is built.
        return ViewUtility.getAnimationMainDisappear(mContext, getView());
    }

}
