/*
 * Builds a PopupCancelDeleteModel from the record and schedule delete ids, counts and totals held
 * in a PopupCancelDeleteCreateData key. The model goes to the view through its view-facing
 * interface, and the screen registers itself as the view's touch listener. The only touch handled
 * is the cancel button, which closes the pop-up back to the inherited mScreenIdSource. The screen
 * supplies no create key and no settings, and handles no keys.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupCancelDeleteModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupCancelDeleteMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupCancelDeleteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupCancelDeleteCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupCancelDeleteView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupCancelDeleteVCInterface;

import java.io.Serializable;

public class PopupCancelDelete extends ScreenContentAbstract  {

    private PopupCancelDeleteMCInterface mModel;
    private PopupCancelDeleteVCInterface mView;

    public PopupCancelDelete(Context activity,
                             Handler handler,
                             SetContentData setContentData,
                             RunStateObservable runstateObservable) {
        super(activity, handler, setContentData, runstateObservable);

        // The model is created only for a key of this type; otherwise mModel stays null.
        if (setContentData.getScreenKey() instanceof PopupCancelDeleteCreateData) {
            PopupCancelDeleteCreateData createData =
                    (PopupCancelDeleteCreateData) setContentData.getScreenKey();
            mModel = new PopupCancelDeleteModel(
                    createData.getRecordDeleteUdn(),
                    createData.getRecordDeleteCount(),
                    createData.getRecordDeleteTotal(),
                    createData.getReserveDeleteUid(),
                    createData.getScheduleDeleteCount(),
                    createData.getScheduleDeleteTotal());
        }
        // One model object is held through its controller interface in mModel and cast to its view
        // interface here, so the view and the screen refer to the same object.
        mView = new PopupCancelDeleteView((PopupCancelDeleteMVInterface)mModel, activity, handler);
        mView.setTouchListener(this);
    }

    @Override
    public void onGetTouch(int buttonId) {
        // Button ids are compared with the encoded value of the OnTouchIdType code; any other id
        // does nothing.
        if (OnTouchIdType.CODE.POPUP_CANCEL_DELETE_BUTTON_CANCEL.encode() == buttonId) {
            // ポップアップを閉じる
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
            return;
        }
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_CANCEL_DELETE;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    protected Serializable getCreateKey() {
        // No create key is supplied for this pop-up.
        return null;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        // Returns false for every key, so this screen handles no keys.
        return false;
    }
}
