/*
 * Lets the view read and write the dubbing receive setting as an integer, converting to and from
 * the DubbingReceiveSettingType code that the shared ProgramManager stores. If
 * ProgramManager.getInstance throws during construction, the exception is printed and
 * mProgramManager stays null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingReceiveSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.DubbingReceiveSettingMVInterface;

public class DubbingReceiveSettingModel implements DubbingReceiveSettingMVInterface {

    private Context mContext;

    protected ProgramManager mProgramManager;
    /**
     * Holds the code from the most recent getDubbingReceiveSetting call.
     */
    private DubbingReceiveSettingType.CODE mCode;

    public DubbingReceiveSettingModel(Context context) {

        mContext = context;

        try {
            mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }

    }

    public int getDubbingReceiveSetting() {
        mCode = mProgramManager.getDubbingReceiveSetting();
        return mCode.encode();
    }

    public void setDubbingReceiveSetting(int settingValue) {
        // The integer is decoded into a code before being handed to ProgramManager, so it should
        // come from encode.
        mProgramManager.setDubbingReceiveSetting(DubbingReceiveSettingType.CODE.decode(settingValue));
    }
}
