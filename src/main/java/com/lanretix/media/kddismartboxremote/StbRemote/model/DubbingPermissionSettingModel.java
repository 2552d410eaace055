/*
 * Lets the view read and write the dubbing permission setting as an integer, while the shared
 * ProgramManager keeps it as a DubbingPermissionSettingType code. The getter encodes the code and
 * the setter decodes the value passed in. A StbRemoteException from ProgramManager.getInstance is
 * printed and leaves mProgramManager null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingPermissionSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.DubbingPermissionSettingMVInterface;

public class DubbingPermissionSettingModel implements DubbingPermissionSettingMVInterface {

    private Context mContext;

    protected ProgramManager mProgramManager;
    /**
     * Caches the code fetched by the last getPermissionSetting call.
     */
    private DubbingPermissionSettingType.CODE mCode;

    public DubbingPermissionSettingModel(Context context) {

        mContext = context;

        try {
            mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    public int getPermissionSetting() {
        mCode = mProgramManager.getDubbingPermissionSetting();
        return mCode.encode();
    }

    public void setPermissionSetting(int settingsValue) {
        // The integer is decoded back into a code before being handed to ProgramManager, so it
        // must be a value that encode produces.
        mProgramManager.setDubbingPermissionSetting(DubbingPermissionSettingType.CODE.decode(settingsValue));
    }
}
