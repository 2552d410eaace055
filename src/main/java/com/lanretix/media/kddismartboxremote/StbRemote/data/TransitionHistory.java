/*
 * Records one screen transition: the screen ID, an opaque object the screen saved for restoring
 * itself, and an optional screenshot bitmap set after construction. The screen ID is passed
 * through DataCheck.checkScreenIdType under DATA99034, and isFullScreen and toString both read it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

public class TransitionHistory implements TransitionHistoryInterface {
    private static final long serialVersionUID = -1008893990350367784L;

    /**
     * Transient, so it is left out under Java serialization and has to be set again after
     * deserialization.
     */
    private transient Bitmap mScreenImage;
    private ScreenIdType.CODE mScreenId;
    private Object mSerializedBuffer;

    public TransitionHistory(ScreenIdType.CODE screenid,
                             Object serializedBuffer) {
        mScreenId = DataCheck.checkScreenIdType(screenid
                , ErrorState.CODE.DATA99034_TRANSITION_HISTORY);
        // Stored as given, without a check or a copy.
        mSerializedBuffer = serializedBuffer;
    }

    @Override
    public void setScreenImage(Bitmap screenImage) {
        mScreenImage = screenImage;
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return mScreenId;
    }

    @Override
    public boolean isFullScreen() {
        // Delegates to the screen ID code, so the answer is fixed for each screen type.
        return mScreenId.isFullScreen();
    }

    @Override
    public Bitmap getScreenImage() {
        return mScreenImage;
    }

    @Override
    public Object getSerializedBuffer() {
        return mSerializedBuffer;
    }

    @Override
    public String toString() {
        // Prints the screen ID three ways: its toString, its enum name and its encode() value.
        return "{TransitionHistory" +
                "(mScreenId=" + mScreenId.toString() +
                ",(name=" + mScreenId.name() +
                ",,number=" + mScreenId.encode() + ")}";
    }
}
