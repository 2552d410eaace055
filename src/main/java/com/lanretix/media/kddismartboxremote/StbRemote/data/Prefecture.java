/*
 * Holds one prefecture as an integer code and a name, set once by the constructor and only read
 * back, since the class has no setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureInterface;

public class Prefecture implements PrefectureInterface {

    private static final long serialVersionUID = -9119766876751917787L;
    private int mPrefectureCode;
    private String mPrefectureName;

    /**
     * Stores both arguments unchecked, so a null name is kept and toString prints it as null.
     */
    public Prefecture(int prefectureCode, String prefectureName) {
        mPrefectureCode = prefectureCode;
        mPrefectureName = prefectureName;
    }

    @Override
    public String toString() {
        String toString = "{Prefecture(" +
                "mPrefectureCode=" + mPrefectureCode +
                ",mPrefectureName=" + mPrefectureName + ")" + "}";
        return toString;
    }

    @Override
    public int getPrefectureCode() {
        return mPrefectureCode;
    }

    @Override
    public String getPrefectureName() {
        return mPrefectureName;
    }
}
