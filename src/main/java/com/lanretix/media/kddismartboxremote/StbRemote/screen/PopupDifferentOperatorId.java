/*
 * Acts as an invisible relay screen between pairing and the DIFFERENT_OPERATOR_CONFIRMATION
 * screen. The constructor reads the operator and sub-operator IDs from the create data and gets
 * the ProgramManager. These two pieces of state decide what notifiedEndScreenTransition does: it
 * either forwards the IDs to the confirmation screen or returns at once. When the confirmation
 * screen reports back, the user's answer is passed to ProgramManager and this screen returns. On a
 * "no" answer, pairing mode is stopped first.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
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
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DifferentOperatorCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDifferentOperatorIdCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.DifferentOperatorReturnData;

import java.io.Serializable;

public class PopupDifferentOperatorId extends ScreenContentAbstract {
    private String mOperatorId;
    private String mSubOperatorId;
    private ProgramManager mProgramManager;
    /**
     * Becomes true only when the create data has the expected type, which means the operator IDs
     * were read; it guards the forward to the confirmation screen.
     */
    private boolean mStatus = false;

    public PopupDifferentOperatorId(Context context,Handler handler, SetContentData data,RunStateObservable observer){
        super(context,handler,data,observer);
        // If getInstance throws, the exception is dropped before the type check. mProgramManager
        // then stays null and mStatus stays false, so the screen returns instead of forwarding.
        try {
            mProgramManager = ProgramManager.getInstance();
            if ( data.getScreenKey() instanceof PopupDifferentOperatorIdCreateData ) {
                PopupDifferentOperatorIdCreateData screenKey = (PopupDifferentOperatorIdCreateData)data.getScreenKey();
                mOperatorId = screenKey.getOperatorId();
                mSubOperatorId = screenKey.getSubOperatorId();
                mStatus = true;
            }
        } catch (StbRemoteException e) {
        }
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.DIFFERENT_OPERATOR_ID;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,ScreenSettingType.CODE.INVALIDATE_TOUCH,R.string.fsName_NoTtitle,false);
    }

    @Override
    public View getView() {
        // This screen has no view of its own; it only routes between other screens.
        return null;
    }

    @Override
    public void notifiedEndScreenTransition() {
        super.notifiedEndScreenTransition();

        // Both checks must pass: with mStatus false the IDs would be forwarded as null, and
        // without the manager there is nothing to report the later answer to.
        if (mProgramManager !=null && mStatus == true) {
            super.changeContent(ScreenIdType.CODE.DIFFERENT_OPERATOR_CONFIRMATION, ScreenIdType.CODE.NOT_LINK, new DifferentOperatorCreateData(mOperatorId,mSubOperatorId));
        } else {
            returnContent();
        }
    }

    @Override
    protected void terminalUpdateScreen(SetContentData data) {
        if(data == null ) {
            return;
        }
        // Updates from any other source screen are ignored, and this screen stays where it is.
        if (data.getScreenIdSource() == ScreenIdType.CODE.DIFFERENT_OPERATOR_CONFIRMATION) {
            Log.d("PopupDifferentOperatorId","terminalUpdateScreen from DIFFERENT_OPERATOR_CONFIRMATION");

            if (data.getScreenKey() instanceof DifferentOperatorReturnData) {
                Log.d("PopupDifferentOperatorId","returntData instanceof DifferentOperatorReturnData");
                DifferentOperatorReturnData returntData = (DifferentOperatorReturnData)data.getScreenKey();
                // The confirmation screen is opened only after mProgramManager was checked
                // non-null, so it is used directly here.
                if (returntData.getCheck() == true) {
                    // 「はい」ボタンの場合は継続として各種処理を実行
                    mProgramManager.returnOpeIdDiffPopup(true);
                } else {
                    // 「いいえ」ボタンの場合はペアリング中止
                    mProgramManager.disconnectPairingMode();
                    // Pairing mode is disconnected before the false result is reported.
                    mProgramManager.returnOpeIdDiffPopup(false);
                }
            }
            // Returns whenever the source matches, even if the key was not
            // DifferentOperatorReturnData; in that case ProgramManager is told nothing.
            returnContent();
        }
    }

    @Override
    public void onGetTouch(int id) {

    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        // No key event is consumed by this screen.
        return false;
    }
}
