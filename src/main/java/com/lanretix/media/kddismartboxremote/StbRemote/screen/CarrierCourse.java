/*
 * Shows the carrier course settings screen from a SettingDbModel, with a CarrierCourseView drawn
 * once at construction. Taps on links go to changeScreen: a null next id jumps straight to the
 * target, while any other pair changes content and passes a CarrierCourseCreateData naming this
 * screen. A confirmed parental unlock result leads on to PARENTAL_CONFIRMATION, and a return from
 * any other screen redraws the view. Operation buttons go back or return home.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CarrierCourseCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CarrierCourseView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;

public class CarrierCourse extends ScreenContentAbstract implements VCListener{
    private SettingDbMCInterface mSettingModel;
    private VCInterface mView;

    // コンストラクタ
    public CarrierCourse(Context context, Handler handler, SetContentData data,
                               RunStateObservable observer) {
        super(context, handler, data, observer);

        mSettingModel = new SettingDbModel(context);
        // The cast is always valid because mSettingModel is built as a SettingDbModel just above.
        mView = new CarrierCourseView(context, handler,(SettingDbModel)mSettingModel);
        mView.viewUpdate();
        mView.setTouchListener(this);
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.CARRIER_COURSE;
    }

    @Override
    public void terminalUpdateScreen(SetContentData data) {
        // A PARENTAL_UNLOCK result redraws nothing: a true check jumps to PARENTAL_CONFIRMATION
        // and a false check leaves the screen as it is.
        if (data.getScreenIdSource() == ScreenIdType.CODE.PARENTAL_UNLOCK) {
            if (data.getScreenKey() instanceof ParentalUnlockReturnData) {
                if (((ParentalUnlockReturnData)data.getScreenKey()).getCheck()) {
                    changeScreen(ScreenIdType.CODE.PARENTAL_CONFIRMATION, null);
                }
            }
        } else {
            // Returns from any other screen redraw the view so that settings changed there are
            // shown.
            mView.viewUpdate();
        }
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        return false;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    public void onGetTouch(CODE linkCode, CODE nextCode) {
        changeScreen(linkCode, nextCode);
    }

    /**
     * A null nextCode selects jumpContent with no key; the unlock path uses this. Otherwise
     * changeContent gets new data built from CARRIER_COURSE and true, the same constructor
     * CarrierConfirmation calls with false for its default.
     */
    private void changeScreen(CODE linkCode, CODE nextCode) {
        if (nextCode == null) {
            super.jumpContent(linkCode, null);
        } else {
            super.changeContent(linkCode, nextCode,
                    new CarrierCourseCreateData(getScreenId(), true));
        }
    }

    @Override
    public void onGetTouch(int operationId) {
        // 0 goes back through returnContent, 1 changes content with no link and HOME as the next
        // screen, and any other id is ignored.
        switch (operationId) {
            case 0:
                super.returnContent();
                break;
            case 1:
                super.changeContent(CODE.NOT_LINK, CODE.HOME, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void destroyScreen() {
        // The view is destroyed before the base class tears down the screen.
        mView.destroyView();
        super.destroyScreen();
    }
}
