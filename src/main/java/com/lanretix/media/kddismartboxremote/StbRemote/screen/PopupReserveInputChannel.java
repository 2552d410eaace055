/*
 * Shows a three-digit channel entry popup for reservations. The constructor takes a
 * PopupReserveChannelCreateData key holding the channel list, builds the model and view, draws the
 * view once and registers for touches. On touch id 1, the value in the view's picker is matched
 * against each channel's three-digit number. A match is sent on to the reservation date screen as
 * PopupReserveInputChannelReturnData, while no match opens a one-button message whose back button
 * returns here. Touch id 0 returns to the source screen with null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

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
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupReserveInputChannelModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveInputChannelMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveInputChannelMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveChannelCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveInputChannelReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReserveInputChannelView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveInputChannelVCInterface;

import java.io.Serializable;

public class PopupReserveInputChannel extends ScreenContentAbstract implements CommonVCListener {

    private PopupReserveInputChannelMCInterface mModel;
    private PopupReserveInputChannelVCInterface mView;


    /**
     * Key from the creating screen; checkPickerNum reads its channel list.
     */
    private PopupReserveChannelCreateData mContentData;



    @Override
    public void resume() {

    }

    public PopupReserveInputChannel(Context context, Handler handler, SetContentData contentData, RunStateObservable observable) {
        super(context, handler, contentData, observable);

        if (contentData.getScreenKey() instanceof PopupReserveChannelCreateData) {
            mContentData = (PopupReserveChannelCreateData)contentData.getScreenKey();
        } else {
            // With any other key type, the screen asks to return to its source with null data.
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
        }

        mModel = new PopupReserveInputChannelModel();


        // The view receives the whole SetContentData, not only the channel key.
        mView = new PopupReserveInputChannelView(context, handler, (PopupReserveInputChannelMVInterface) mModel, contentData);
        mView.viewUpdate();
        mView.setTouchListener(this);
    }

    @Override
    public void terminalUpdateScreen(SetContentData contentData) {
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_RESERVE_TREEINPUT;
    }

    @Override
    public void notifiedEndScreenTransition() {
        // Only defers to the base class.
        super.notifiedEndScreenTransition();
    }


    @Override
    protected Serializable getCreateKey() {
        // Rebuilding uses an empty CommonCreateData, which is not a PopupReserveChannelCreateData,
        // so the constructor takes its else branch.
        return new CommonCreateData();
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return new ScreenSettingData(
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                R.string.fsName_RecordingList, true);
    }

    @Override
    public View getView() {
        return mView.getView();
    }


    @Override
    protected boolean pressKey(KeyEvent event) {
        return false;
    }

    /**
     * Returns the first channel whose three-digit number equals the picker value, or null when
     * none match or the list is empty. For example, with two channels where only the second one's
     * number equals the picker value, index 0 is skipped and the channel at index 1 is returned.
     */
    private ChannelInterface checkPickerNum() {

        for (int i = 0; i < mContentData.getChannelList().size(); i++) {
            if (mView.getPickerNum().equals(mContentData.getChannelList().get(i).getThreeDigitNumber())) {
                return mContentData.getChannelList().get(i);
            }
        }
        return null;
    }

    @Override
    public void onGetTouch(int id) {
        changeScreen(id);
    }

    private void changeScreen(int id) {

        // Ids 0 and 1 are plain numbers rather than OnTouchIdType codes, and any other id does
        // nothing; 0 returns to the source screen with null.
        if (id == 0) {
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);

        } else if (id == 1) {
            ChannelInterface ci = checkPickerNum();
            if (ci != null) {

                PopupReserveInputChannelReturnData rtn =
                        new PopupReserveInputChannelReturnData(ci);
                // Unlike the other exits, the target here is fixed to POPUP_RESERVE_DATE rather
                // than mScreenIdSource.
                super.changeContent(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.POPUP_RESERVE_DATE, rtn);

            } else {

                // No channel matched: the message popup's back id is this screen, so closing it
                // returns here to enter another number.
                CommonPopUpScreen1buttonData screenData = new CommonPopUpScreen1buttonData();
                screenData.intTitleId = R.string.txt_ChannelTitle;
                screenData.intMessageId = R.string.txt_ChanneFirst;
                screenData.intPosiBtnTxtId = R.string.textYes;
                screenData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                screenData.codePosiBackBtnId = ScreenIdType.CODE.POPUP_RESERVE_TREEINPUT;

                CommonPopUpScreen1buttonCreateData infoDialogKey = new CommonPopUpScreen1buttonCreateData(screenData);

                super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                        ScreenIdType.CODE.NOT_LINK,
                        infoDialogKey);

            }

        }

    }
}
