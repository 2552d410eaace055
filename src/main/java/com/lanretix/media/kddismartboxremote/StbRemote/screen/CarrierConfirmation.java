/*
 * Lets the user confirm or change the carrier course, using a CarrierCourseCreateData that is
 * handed through the next screens. The data comes from the screen key; when the key has another
 * type, a default is built from the source screen id with a false flag. The constructor fully
 * prepares the view: it passes in the settings model and create data, sets the prefecture list and
 * listener, and draws it. Button taps first copy the old operator course from the view into the
 * create data. The target screen then depends on the button and on whether the data is in
 * app-setting mode.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CarrierConfirmationView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CarrierCourseVCInterface;

import java.io.Serializable;

public class CarrierConfirmation extends ScreenContentAbstract implements VCListener {

    private CarrierCourseVCInterface mView;
    private SettingDbMCInterface mSettingModel;
    private CarrierCourseCreateData mCreateData;

    public CarrierConfirmation(Context context, Handler handler, SetContentData data,
                               RunStateObservable observer) {
        super(context, handler, data, observer);
        if(data.getScreenKey() instanceof CarrierCourseCreateData){
            mCreateData = (CarrierCourseCreateData)data.getScreenKey();
        } else {
            // Default data records mScreenIdSource, so a later navigation that uses getScreenId on
            // the data targets the screen that opened this one.
            mCreateData = new CarrierCourseCreateData(mScreenIdSource, false);
        }

        mCreateData.isAppSetting();
        mSettingModel = new SettingDbModel(context);
        // The SettingDbModel is built just above, so the cast back to the concrete class always
        // matches.
        mView = new CarrierConfirmationView(context, handler, (SettingDbModel)mSettingModel,
                mCreateData);
        // The prefecture list must be set before viewUpdate so the first drawing already has it.
        mView.setPrefectureList(mCreateData.getPrefectureList());
        mView.setTouchListener(this);
        mView.viewUpdate();
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.CARRIER_CONFIRMATION;
    }

    @Override
    public void terminalUpdateScreen(SetContentData data) {

    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        // Back is handled here only when the flow began at LAUNCH. It then opens
        // CARRIER_SEARCH_PROVINCE with the same data and returns true to consume the key; every
        // other case returns false.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
          if(mCreateData.getScreenId() == CODE.LAUNCH){
              super.changeContent(CODE.CARRIER_SEARCH_PROVINCE, mCreateData.getScreenId(), mCreateData);
              return true;
          }
        }
        return false;
    }


    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    public View getView() {
        // Guards against a null view, although the constructor always assigns one.
        if( mView != null ) {
            return mView.getView();
        }
        return null;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    public void onGetTouch(CODE linkCode, CODE nextCode) {
        changeScreen(linkCode, nextCode);
    }

    private void changeScreen(CODE linkCode, CODE nextCode) {
        super.changeContent(linkCode, nextCode, null);
    }

    @Override
    public void onGetTouch(int operationId) {
        // The view's old operator course is saved before branching, so whichever screen opens next
        // gets the current value in mCreateData.
        mCreateData.setOldOperatorCourse(mView.getOldOperatorCourse());
        if(!mCreateData.isAppSetting()){
            // Outside app-setting mode, 0 opens COURSE_SETTING and 1 opens
            // CARRIER_SEARCH_PROVINCE. Both carry the data, with its stored screen id as the next
            // screen.
            switch (operationId) {
                case 0:
                    super.changeContent(CODE.COURSE_SETTING,
                            mCreateData.getScreenId(), mCreateData);
                    break;
                case 1:
                    super.changeContent(CODE.CARRIER_SEARCH_PROVINCE,
                            mCreateData.getScreenId(), mCreateData);
                    break;
                default:
                    break;
            }
        } else {
            // In app-setting mode, both buttons name CARRIER_COURSE as the next screen. Button 0
            // first opens COURSE_SETTING with the data; button 1 goes straight on with no link and
            // no data. Any other id does nothing in either mode.
            switch (operationId) {
                case 0:
                    super.changeContent(CODE.COURSE_SETTING, CODE.CARRIER_COURSE, mCreateData);
                    break;
                case 1:
                    super.changeContent(CODE.NOT_LINK, CODE.CARRIER_COURSE, null);
                    break;
                default:
                    break;
            }
        }
    }
}
