/*
 * Holds one transition-history entry in byte form: a non-negative index, a screen ID, image bytes
 * and object bytes. The image bytes are copied both when set and when read, so callers never share
 * the stored array. The object bytes go through DataCheck.checkByteArray in both directions. The
 * index and screen ID are fixed at construction.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

import java.util.Arrays;

public class TransitionHistorySerialize {
    private long mIndex;
    private ScreenIdType.CODE mScreenId;
    private byte[] mImageBuffer;
    private byte[] mObjectBuffer;

    public TransitionHistorySerialize(
            long index, ScreenIdType.CODE screenId) {
        // Negative indexes are clamped to 0 by checkIndex; -5 becomes 0 and 7 stays 7.
        mIndex = checkIndex(index);
        mScreenId = DataCheck.checkScreenIdType(screenId
                , ErrorState.CODE.DATA99035_TRANSITION_HISTORY_SERIALIZE);
    }

    public long getIndex() {
        return mIndex;
    }

    public ScreenIdType.CODE getScreenId() {
        return mScreenId;
    }

    public boolean isFullScreen() {
        return mScreenId.isFullScreen();
    }

    public void setImageBuffer(byte[] imageBuffer) {
        // Null and empty arrays are both stored as null, so getImageBuffer returns null for either
        // rather than an empty array.
        if ((imageBuffer == null) || (imageBuffer.length == 0)) {
            mImageBuffer = null;
        } else {
            mImageBuffer = Arrays.copyOf(imageBuffer, imageBuffer.length);
        }
    }

    public byte[] getImageBuffer() {
        if ((mImageBuffer == null) || (mImageBuffer.length == 0)) {
            return null;
        } else {
            return Arrays.copyOf(mImageBuffer, mImageBuffer.length);
        }
    }

    public void setObjectBuffer(byte[] objectBuffer) {
        // The object buffer is checked by DataCheck.checkByteArray both when it is set and when it
        // is read.
        mObjectBuffer = DataCheck.checkByteArray(objectBuffer, "ObjectBuffer"
                , ErrorState.CODE.DATA99035_TRANSITION_HISTORY_SERIALIZE);
    }

    public byte[] getObjectBuffer() {
        return DataCheck.checkByteArray(mObjectBuffer, "ObjectBuffer"
                , ErrorState.CODE.DATA99035_TRANSITION_HISTORY_SERIALIZE);
    }

    private long checkIndex(long index) {
        return Math.max(0, index);
    }
}
