/*
 * Displays help content in a view and turns its touches and keys into screen moves. The
 * constructor may hide the header and footer, then builds the view, refreshes it and registers
 * this screen for touches. Touch callbacks go through changeScreen, which jumps when no source is
 * given and otherwise switches with that source. Dialog results come back through
 * terminalUpdateScreen. A correct parental unlock moves on to parental confirmation. Closing the
 * one-button pop-up goes to the genre colour screen when help was opened from home, and otherwise
 * returns to the previous screen.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.HelpView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.HelpVCInterface;

import java.io.Serializable;

public class Help extends ScreenContentAbstract
        implements VCListener {

    /**
     * Button ids the view reports to onGetTouch(int): 0 returns to the previous screen and 1 opens
     * the one-button pop-up.
     */
    private static final int BUTTON_BACK = 0;
    private static final int BUTTON_RETURN = 1;

    //　▽ビュー制御
    private HelpVCInterface mView;
    //　▲ビュー制御

    public Help(Context context, Handler handler, SetContentData setContent, RunStateObservable subjects) {
        super(context, handler, setContent, subjects);
        // The header and footer are hidden only in portrait layout, and only when help was not
        // opened from the menu list.
        if (mScreenIdSource != ScreenIdType.CODE.MENU_LIST &&
                SettingUtility.isLayoutPortrait())
            SettingUtility.invisibleHeaderFooter();
        mView = new HelpView(context, handler);
        // The view content is refreshed before this screen is attached as its listener.
        mView.viewUpdate();
        mView.setTouchListener(this);
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.HELP;
    }

    // ダイアログ終了通知
    @Override
    public void terminalUpdateScreen(SetContentData setContent) {
        // Results from any other dialog source are ignored.
        if (setContent.getScreenIdSource() == ScreenIdType.CODE.PARENTAL_UNLOCK) {
            if (setContent.getScreenKey() instanceof ParentalUnlockReturnData) {
                ParentalUnlockReturnData mdata = (ParentalUnlockReturnData) setContent.getScreenKey();
                if (mdata.getCheck()) {
                    //親パス正解の場合、親パス確認画面へ遷移
                    changeScreen(ScreenIdType.CODE.PARENTAL_CONFIRMATION, null);
                }
            }
        }else if (setContent.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON){
        	 // The pop-up's result is not inspected; the next screen depends only on where help
        	 // was opened from.
        	 if (mScreenIdSource == ScreenIdType.CODE.HOME){
             	changeScreen((ScreenIdType.CODE.GENRE_COLOR), null);
             }else{
             	super.returnContent();
             }
        }
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        //変更動作なし
        return null;
    }

    @Override
    protected Serializable getCreateKey() {
        //中断データなし
        return null;

    }

    // VCViewを親画面に渡す
    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    protected boolean pressKey(KeyEvent key) {

        boolean rtn = true;

        // BACK returns true only when backKeyWebView reports false; when the web view takes it,
        // BACK returns false. Left, right, centre, enter and delete are passed to the view and
        // return false, as does every other key.
        switch (key.getKeyCode()) {

            case KeyEvent.KEYCODE_BACK:
                if (mView.backKeyWebView()) {
                    return false;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DEL:
                mView.notifyPressKey(key);
                return false;

            default:
                return false;
        }

        return rtn;
    }

    @Override
    public void onGetTouch(ScreenIdType.CODE screenId, ScreenIdType.CODE screenKey) {

        changeScreen(screenId, screenKey);
    }

    /**
     * 画面を遷移する
     *
     * @param screen 遷移先画面
     * @param source 遷移元画面
     */
    private void changeScreen(ScreenIdType.CODE screen, ScreenIdType.CODE source) {

        // A null source means a jump, and any other source means a switch with that origin and no
        // key. Example: a correct parental unlock calls this with PARENTAL_CONFIRMATION and null,
        // so jumpContent is used.
        if (source == null) {
            super.jumpContent(screen, null);
        } else {
            super.changeContent(screen, source, null);
        }
    }

    @Override
    public void onGetTouch(int btn) {

        if (btn == Help.BUTTON_BACK) {

            super.returnContent();

        } else if (btn == Help.BUTTON_RETURN) {
            // The pop-up's positive button is set to go nowhere (NOT_LINK), and its back target is
            // this screen's own id, HELP.
            CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
            data.intPosiBtnTxtId = R.string.popName_BtnYes;
            data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
            data.intTitleId = R.string.popName_ErrTitle;
            data.intMessageId = R.string.popName_HelpMsg;
            data.codePosiBackBtnId = getScreenId();
            super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, new CommonPopUpScreen1buttonCreateData(data));
        }
    }

    @Override
    public void destroyScreen() {
        // The view is destroyed before the base teardown, the reverse of the order in
        // FooterToolList.
        mView.destroyView();
        super.destroyScreen();
    }
}
