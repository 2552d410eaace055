/*
 * Holds one operator course record as seven strings that describe the operator, its carrier and
 * the course. All values are set once in the constructor and are only read afterwards through the
 * getters, with no checks on null or format. toString writes every field as name=value for
 * logging.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.OperatorCourseInterface;

/**
 * 事業者コース情報
 */
public class OperatorCourse implements OperatorCourseInterface {
    // シリアルバージョンUID
    private static final long serialVersionUID = 1L;
    // 事業者コード
    private String mOperatorCode;
    // 事業者名
    private String mOperatorName;
    // HP URL
    private String mHomePageUrl;
    // キャリアID
    private String mCarrierId;
    // キャリア名
    private String mCarrierName;
    // コースID
    private String mCourseId;
    // コース名
    private String mCourseName;

    /**
     * Each argument is stored as passed; a null simply stays null and appears as null in toString.
     */
    public OperatorCourse(final String operatorCode, final String operatorName, final String homePageUrl, final String carrierId, final String carrierName, final String courseId,
                          final String courseName) {
        super();
        this.mOperatorCode = operatorCode;
        this.mOperatorName = operatorName;
        this.mHomePageUrl = homePageUrl;
        this.mCarrierId = carrierId;
        this.mCarrierName = carrierName;
        this.mCourseId = courseId;
        this.mCourseName = courseName;
    }

    /**
     * Every field, including the last, is followed by a comma, and the nested braces only group
     * the appends without changing the output.
     */
    @Override
    public String toString() {
        final StringBuilder message = new StringBuilder();
        {
            message.append("{PrefectureList(");
            {
                message.append("mOperatorCode");
                message.append("=");
                message.append(this.mOperatorCode);
                message.append(",");
            }
            {
                message.append("mOperatorName");
                message.append("=");
                message.append(this.mOperatorName);
                message.append(",");
            }
            {
                message.append("mHomePageUrl");
                message.append("=");
                message.append(this.mHomePageUrl);
                message.append(",");
            }
            {
                message.append("mCarrierId");
                message.append("=");
                message.append(this.mCarrierId);
                message.append(",");
            }
            {
                message.append("mCarrierName");
                message.append("=");
                message.append(this.mCarrierName);
                message.append(",");
            }
            {
                message.append("mCourseId");
                message.append("=");
                message.append(this.mCourseId);
                message.append(",");
            }
            {
                message.append("mCourseName");
                message.append("=");
                message.append(this.mCourseName);
                message.append(",");
            }
            message.append(")}");
        }

        return message.toString();
    }

    /**
     * Getters return the stored strings directly, and since there are no setters, the values
     * cannot change after construction.
     */
    @Override
    public String getOperatorCode() {
        return mOperatorCode;
    }
    @Override
    public String getOperatorName() {
        return mOperatorName;
    }
    /**
     * The value returned here is the home page URL that was given to the constructor.
     */
    @Override
    public String getOperatorUrl() {
        return mHomePageUrl;
    }
    @Override
    public String getCarrierId() {
        return mCarrierId;
    }
    @Override
    public String getCarrierName() {
        return mCarrierName;
    }
    @Override
    public String getCourseId() {
        return mCourseId;
    }
    @Override
    public String getCourseName() {
        return mCourseName;
    }
    }
