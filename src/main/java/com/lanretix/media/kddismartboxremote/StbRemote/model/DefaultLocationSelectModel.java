/*
 * Passes the default dubbing location setting between the view and the shared ProgramManager as a
 * plain integer. It encodes the LocationType code on read and decodes the integer on write. If
 * ProgramManager.getInstance throws in the constructor, the exception is only printed and
 * mProgramManager stays null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.LocationType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.DefaultLocationSelectMVInterface;

public class DefaultLocationSelectModel implements DefaultLocationSelectMVInterface {

    private Context mContext;

    protected ProgramManager mProgramManager;
    /**
     * Holds the code from the last getDubbingDefaultLocationType call and is overwritten on each
     * read.
     */
    private LocationType.CODE mCode;

    public DefaultLocationSelectModel(Context context) {

        mContext = context;

        try {
            mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }

    }

    public int getDubbingDefaultLocationType() {
        mCode = mProgramManager.getDubbingDefaultLocationType();
        // The returned integer is the encoded form that setDubbingDefaultLocationType expects
        // back.
        return mCode.encode();
    }

    public void setDubbingDefaultLocationType(int codeValue) {
        mProgramManager.setDubbingDefaultLocationType(LocationType.CODE.decode(codeValue));
    }
}
