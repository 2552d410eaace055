/*
 * Shows the weekly-repeat reservation popup. The constructor reads the week setting, calling
 * screen id and base date from a PopupReserveEveryweekCreateData key and hands them to the view,
 * which reports touches back through the onGetTouch callbacks. A two-argument touch goes to
 * changeScreen, which does one of three things: opens the template screen with the current week,
 * returns the chosen week to the source screen, or returns null on cancel. When the template
 * screen closes, terminalUpdateScreen receives its PopupReserveEveryweekRturndata and redraws the
 * view with the picked week. A string touch opens a one-button error popup whose back button
 * returns here.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveEveryweekCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveEveryweekRturndata;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEveryweekVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReserveEveryweekView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveEveryweekVCInterface;

import java.io.Serializable;
import java.util.Date;

public class PopupReserveEveryweek extends ScreenContentAbstract implements PopupReserveEveryweekVCListener {

    private ScreenIdType.CODE mCallScreenId;
    private Date mBaseDate;
    /**
     * Week setting from the create key; renewView does not change it, so getCreateKey rebuilds
     * with the value given at creation.
     */
    private int mWeek;
    private PopupReserveEveryweekVCInterface mView;


    public PopupReserveEveryweek(Context context, Handler handler, SetContentData contentData, RunStateObservable observable) {
        super(context, handler, contentData, observable);

        // Only a PopupReserveEveryweekCreateData key fills the fields and builds the view; with
        // any other key the fields keep their defaults and mView stays null.
        if (contentData.getScreenKey() instanceof PopupReserveEveryweekCreateData) {

            PopupReserveEveryweekCreateData key = (PopupReserveEveryweekCreateData) contentData.getScreenKey();
            mWeek = key.getSettingWeek();
            mCallScreenId = key.getCallScreenId();
            mBaseDate = key.getBaseDate();
            mView = new PopupReserveEveryweekView(context, handler, mWeek, mCallScreenId, mBaseDate);
            // Registers this screen so that the view's touches reach the onGetTouch overloads
            // below.
            mView.setTouchListener(this);
        }

    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_RESERVE_WEEK;
    }

    @Override
    protected Serializable getCreateKey() {
        // Like the template screen, this passes mCallScreenId, so a rebuilt popup keeps the
        // original caller.
        return new PopupReserveEveryweekCreateData(mWeek, mCallScreenId, mBaseDate);
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // Both touch settings are INVALIDATE_TOUCH and the title is the no-title string, the same
        // settings the template popup uses.
        return new ScreenSettingData(
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                R.string.fsName_NoTtitle, true);
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public void terminalUpdateScreen(SetContentData contentData) {
        // Only results sent back from the template screen are handled, by redrawing the view with
        // the week picked there; every update is then passed on to the base class.
        if (contentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_WEEKTEMPRATE) {
            if (contentData.getScreenKey() instanceof PopupReserveEveryweekRturndata) {
                PopupReserveEveryweekRturndata rtn = (PopupReserveEveryweekRturndata) contentData.getScreenKey();
                mView.renewView(rtn.getSettingWeek());
            }

        }

        super.terminalUpdateScreen(contentData);
    }


    @Override
    protected boolean pressKey(KeyEvent event) {
        // Returns false for every key event, so none are consumed here.
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void onGetTouch(int id, int week) {
        changeScreen(id, week);
    }

    @Override
    public void onGetTouch(String entryNumber) {
        // The message popup's back id is this screen, so dismissing it returns here. The
        // entryNumber argument is not used.
        CommonPopUpScreen1buttonData screenData = new CommonPopUpScreen1buttonData();
        screenData.intTitleId = R.string.txt_ConfirmExternalAppStartErrorTitle;
        screenData.intMessageId = R.string.txt_NotifySchedulingRecursiveReserveWeekSettnigError;
        screenData.intPosiBtnTxtId = R.string.textYes;
        screenData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        screenData.codePosiBackBtnId = ScreenIdType.CODE.POPUP_RESERVE_WEEK;

        CommonPopUpScreen1buttonCreateData infoDialogKey = new CommonPopUpScreen1buttonCreateData(screenData);

        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                ScreenIdType.CODE.NOT_LINK,
                infoDialogKey);

    }

    @Override
    public void onGetTouch(int id) {

    }

    /**
     * @param id    ボタンタッチ
     * @param week 曜日設定
     */
    private void changeScreen(int id, int week) {

        // The three ids are checked with separate ifs; an id that matches none of them leaves the
        // screen as it is.
        if (id == OnTouchIdType.CODE.POPUP_RESERVE_WEEK_BUTTON_TEMPLETE.encode()) {

            // Passes the week from the touch rather than mWeek, so the template gets the current
            // selection along with the original caller and base date.
            PopupReserveEveryweekCreateData key =
                    new PopupReserveEveryweekCreateData(week, mCallScreenId,mBaseDate);
            super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_WEEKTEMPRATE, ScreenIdType.CODE.NOT_LINK, key);
        }

        if (id == OnTouchIdType.CODE.POPUP_RESERVE_WEEK_BUTTON_DECISION.encode()) {
            PopupReserveEveryweekRturndata rtn = new PopupReserveEveryweekRturndata(week);

            // Sends the chosen week back to the screen that opened this popup, mScreenIdSource.
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, rtn);
        }

        if (id == OnTouchIdType.CODE.POPUP_RESERVE_WEEK_BUTTON_CANCEL.encode()) {
            // Cancel returns to the source screen with null data, so no week is reported.
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
        }
    }
}
