/*
 * Describes one pairing of a prefecture with a company: the prefecture code and name, the company
 * id, full and short names, operator code and name, station name and a home page URL. The
 * constructor sets all nine values once, and the interface getters only read them back.
 * PrefectureLists finds rows by the operator code returned here, so that value acts as the row's
 * key.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListInterface;

public class PrefectureList implements PrefectureListInterface {

    private static final long serialVersionUID = 7213877758578631722L;
    private int mCompanyId;
    private int mPrefectureCode;
    private String mPrefectureName;
    private String mCompanyName;
    private String mCompanyShortName;
    private String mOperatorCode;
    private String mOperatorName;
    private String mCatvStationName;
    private String mHomePageUrl;

    /**
     * The parameters come in a different order from the field declarations, prefecture first and
     * then company. Every value is stored unchecked, so null strings pass through and appear as
     * null in toString.
     */
    public PrefectureList(
            int prefectureCode,
            String prefectureName,
            int companyId,
            String companyName,
            String companyShortName,
            String operatorCode,
            String operatorName,
            String catvStationName,
            String homePageUrl) {

        mPrefectureCode = prefectureCode;
        mPrefectureName = prefectureName;
        mCompanyId = companyId;
        mCompanyName = companyName;
        mCompanyShortName = companyShortName;
        mOperatorCode = operatorCode;
        mOperatorName = operatorName;
        mCatvStationName = catvStationName;
        mHomePageUrl = homePageUrl;
    }

    @Override
    public int getPrefectureCode() {
        return mPrefectureCode;
    }

    @Override
    public String getPrefectureName() {
        return mPrefectureName;
    }

    @Override
    public int getCompanyId() {
        return mCompanyId;
    }

    @Override
    public String getCompanyName() {
        return mCompanyName;
    }

    @Override
    public String getCompanyShortName() {
        return mCompanyShortName;
    }

    @Override
    public String getOperatorCode() {
        return mOperatorCode;
    }

    @Override
    public String getOperatorName() {
        return mOperatorName;
    }

    @Override
    public String getCatvStationName() {
        return mCatvStationName;
    }

    /**
     * The interface calls this value the operator URL, but it returns the home page URL given to
     * the constructor.
     */
    @Override
    public String getOperatorUrl() {
        return mHomePageUrl;
    }

    /**
     * Lists every field in constructor order and ends with a trailing comma before the closing
     * ")}".
     */
    @Override
    public String toString() {
        String toString = "{PrefectureList(" +
                "mPrefectureCode=" + mPrefectureCode +
                ",mPrefectureName=" + mPrefectureName +
                ",mCompanyId=" + mCompanyId +
                ",mCompanyName=" + mCompanyName +
                ",mCompanyShortName=" + mCompanyShortName +
                ",mOperatorCode=" + mOperatorCode +
                ",mOperatorName=" + mOperatorName +
                ",mCatvStationName=" + mCatvStationName +
                ",mHomePageUrl=" + mHomePageUrl +
                ",)}";
        return toString;
    }

}
