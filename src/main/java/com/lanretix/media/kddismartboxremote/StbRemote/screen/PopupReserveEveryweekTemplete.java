/*
 * Shows a list of weekly-repeat templates for picking a week setting. The constructor reads the
 * week, caller id and base date from a PopupReserveEveryweekCreateData key. It then converts the
 * base date to a day-of-week number with DateUtility before building the view. The view reports
 * touches through onGetTouch(int, int). A list item sends its week back to the source screen as
 * PopupReserveEveryweekRturndata, which PopupReserveEveryweek picks up in terminalUpdateScreen to
 * redraw, while cancel returns null.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveEveryweekCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveEveryweekRturndata;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEveryweekVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReserveEveryweekTempleteView;

import java.io.Serializable;
import java.util.Date;

public class PopupReserveEveryweekTemplete extends ScreenContentAbstract implements PopupReserveEveryweekVCListener {

    private ScreenIdType.CODE mCallScreenId;
    private Date mBaseDate;
    private int mWeek;
    /**
     * Day-of-week number of mBaseDate; the view receives this in place of the date itself.
     */
    private int mBaseWeek;
    private PopupReserveEveryweekTempleteView mView;

    public PopupReserveEveryweekTemplete(Context context, Handler handler, SetContentData contentData, RunStateObservable observable) {
        super(context, handler, contentData, observable);

        // Any other key type leaves the fields at their defaults and mView null.
        if (contentData.getScreenKey() instanceof PopupReserveEveryweekCreateData) {

            PopupReserveEveryweekCreateData key = (PopupReserveEveryweekCreateData) contentData.getScreenKey();
            mWeek = key.getSettingWeek();
            mCallScreenId = key.getCallScreenId();
            mBaseDate = key.getBaseDate();
            // Needs mBaseDate, which is set on the line above.
            mBaseWeek = DateUtility.getDayOfWeekNumber(mBaseDate);
            mView = new PopupReserveEveryweekTempleteView(context, handler, mWeek, mCallScreenId, mBaseWeek);
            mView.setTouchListener(this);
        }

    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_RESERVE_WEEKTEMPRATE;
    }

    @Override
    protected Serializable getCreateKey() {
        // Rebuilds with the same week, caller and base date; the constructor derives mBaseWeek
        // again from the date.
        return new PopupReserveEveryweekCreateData(mWeek, mCallScreenId, mBaseDate);
    }

    @Override
    public ScreenSettingData getScreenSetting() {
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
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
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

    }

    @Override
    public void onGetTouch(int id) {

    }

    /**
     * @param id ボタンタッチ
     * @param week 曜日設定
     */
    private void changeScreen(int id, int week) {

        // Cancel returns to the source screen with null data.
        if (id == OnTouchIdType.CODE.POPUP_RESERVE_WEEKTEMPRATE_BUTTON_CANCEL.encode()) {
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
        }

        if (id == OnTouchIdType.CODE.POPUP_RESERVE_WEEKTEMPRATE_LISTITEM.encode()) {

            // The week reported by the touched list item goes back to the source screen.
            PopupReserveEveryweekRturndata rtn = new PopupReserveEveryweekRturndata(week);
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, rtn);
        }
    }
}
