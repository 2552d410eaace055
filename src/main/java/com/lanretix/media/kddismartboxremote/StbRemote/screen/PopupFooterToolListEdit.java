/*
 * Runs the popup that edits the footer's tool list. The constructor builds a model from the tools
 * in the launch data and picks a portrait or landscape view from the model's orientation; both
 * views share that model. When the screen is shown, the header button is hidden, and in landscape
 * the footer view is hidden too; destroyScreen undoes the same changes using the same test.
 * Tapping a tool opens that tool's screen. Complete pushes the edited tools into the footer and
 * passes them to changeContent with mScreenIdSource, while cancel passes null.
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupFooterToolListEditModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFooterToolListEditMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFooterToolListEditMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.FooterToolListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.FooterToolListReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FooterToolListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupFooterToolListEditView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupFooterToolListEditVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view_land.PopupFooterToolListEditLandView;

import java.io.Serializable;

public class PopupFooterToolListEdit extends ScreenContentAbstract
        implements FooterToolListVCListener {

    /**
     * Model holding the editable tools. Construction, the visibility changes and destroyScreen all
     * ask it for the orientation, so it is read there before it is cleared.
     */
    private PopupFooterToolListEditMCInterface mModel;

    /**
     * Portrait or landscape view over the same model, seen through a common interface.
     */
    private PopupFooterToolListEditVCInterface mView;

    public PopupFooterToolListEdit(Context context, Handler handle, SetContentData launchData,
            RunStateObservable runState)  {
        super(context, handle, launchData, runState);

        // Only launch data whose key is a FooterToolListCreateData supplies tools; the model is
        // read at once for the orientation check below.
        if(launchData.getScreenKey() instanceof FooterToolListCreateData) {
            FooterToolListCreateData data = (FooterToolListCreateData)launchData.getScreenKey();
            mModel = new PopupFooterToolListEditModel(data.getFooterTools());
        }

        // The model's orientation decides which view class is built; terminalUpdateScreen and
        // destroyScreen repeat the same test later.
        if(mModel.isLayoutOrientationPortrait()) {
            mView = new PopupFooterToolListEditView(context, handle, (PopupFooterToolListEditMVInterface) mModel);
        } else {
            mView = new PopupFooterToolListEditLandView(context, handle, (PopupFooterToolListEditMVInterface) mModel);
        }

        mView.setTouchListener(this);
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.FOOTER_TOOL_EDIT_LIST;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    protected void terminalUpdateScreen(SetContentData launchData) {
        super.terminalUpdateScreen(launchData);
        try {
            Header.getInstance().setHeaderButtonVisibility(View.INVISIBLE);
            // Only landscape hides the whole footer view; in portrait the footer is left as it is.
            if(!mModel.isLayoutOrientationPortrait()) {
                Footer.getInstance().setFooterViewVisibility(View.INVISIBLE);
            } 
        } catch (StbRemoteException e) {

        }
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                R.string.fsName_RecordingList, false);
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public void onGetTouch(FooterToolInterface fti) {
        // A tool tap switches to the tool's own screen id, with NOT_LINK as the second argument
        // and the tool's serialized buffer as the data.
        super.changeContent(fti.getmScreenId(), ScreenIdType.CODE.NOT_LINK,
                (Serializable) fti.getSerializedBuffer());
    }

    @Override
    public void onGetTouch(int viewId) {
        if (viewId == OnTouchIdType.CODE.FOOTER_TOOL_LIST_BUTTON_COMPLETE.encode()) {
            // The footer is updated first. If Footer.getInstance throws, the stack trace is
            // printed and changeContent is not called, so no data is returned.
            FooterToolsInterface data = mModel.getReturnData();
            try {
                Footer.getInstance().updateFooterTools(data);

                FooterToolListReturnData returnData = new FooterToolListReturnData(data);
                super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData);
            } catch (StbRemoteException e) {
                e.printStackTrace();
            }
        } else if (viewId == OnTouchIdType.CODE.FOOTER_TOOL_LIST_BUTTON_CANCEL.encode()) {
            // Cancel passes null data and leaves the footer unchanged.
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
        }
    }

    @Override
    public void destroyScreen() {
        super.destroyScreen();
        try {
            // Undoes terminalUpdateScreen. mModel must still be set here, because the orientation
            // test reads it.
            Header.getInstance().setHeaderButtonVisibility(View.VISIBLE);
            if (!mModel.isLayoutOrientationPortrait()) {
                Footer.getInstance().setFooterViewVisibility(View.VISIBLE);
            } 
        } catch (StbRemoteException e) {

        }
        // The view is destroyed before both references are cleared; after this call, the screen
        // must not be used again.
        mView.destroyView();
        mModel = null;
        mView = null;
    }
}
