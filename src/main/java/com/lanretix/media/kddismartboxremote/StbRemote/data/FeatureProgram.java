/*
 * Describes one program entry in a feature listing: a display order clamped at construction, a
 * clickable description with its type, up to three related image strings, the program itself, and
 * a flag set from outside. Everything except the order is filled by setters after construction, so
 * those fields stay null (or false) until their setter runs. The string and program setters go
 * through DataCheck with this class's error code. The private checks log through LogManager before
 * substituting a bound or a default.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DescriptionClickableType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

public class FeatureProgram implements FeatureProgramInterface {
    private static final long serialVersionUID = 8318987168312611663L;

    private int mOrder;
    private String mDescriptionClickable;
    private DescriptionClickableType.CODE mDescriptionClickableFlag;
    private String mRelevantImage1;
    private String mRelevantImage2;
    private String mRelevantImage3;
    private ProgramInterface mProgram;
    /**
     * False until setTokushu is called; nothing in this class derives it.
     */
    private boolean mIsTokushu;

    public FeatureProgram(int order) {
        mOrder = checkOrder(order);
    }

    @Override
    public void setDescriptionClickable(String descriptionClickable, DescriptionClickableType.CODE clickableType) {
        // Text and type are set together in one call, so they stay paired.
        mDescriptionClickable = DataCheck.checkStringNull(descriptionClickable,
                "clickable",
                ErrorState.CODE.DATA99021_FEATURE_PROGRAM
        );
        mDescriptionClickableFlag = checkDescriptionType(clickableType);
    }

    @Override
    public void setProgram(ProgramInterface program) {
        // FeaturePrograms reads getProgram().getChannel() on each list element, so an entry is
        // expected to get its program before that list is searched.
        mProgram = DataCheck.checkProgramNull(program, ErrorState.CODE.DATA99021_FEATURE_PROGRAM);
    }

    @Override
    public void setRelevantImage1(String relevantImage) {
        mRelevantImage1 = DataCheck.checkStringNull(relevantImage,
                "uri",
                ErrorState.CODE.DATA99021_FEATURE_PROGRAM
        );
    }

    @Override
    public void setRelevantImage2(String relevantImage) {
        mRelevantImage2 = DataCheck.checkStringNull(relevantImage,
                "uri",
                ErrorState.CODE.DATA99021_FEATURE_PROGRAM
        );
    }

    @Override
    public void setRelevantImage3(String relevantImage) {
        mRelevantImage3 = DataCheck.checkStringNull(relevantImage,
                "uri",
                ErrorState.CODE.DATA99021_FEATURE_PROGRAM
        );
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public String getDescriptionClickable() {
        return mDescriptionClickable;
    }

    @Override
    public DescriptionClickableType.CODE isDescriptionClickable() {
        return mDescriptionClickableFlag;
    }

    @Override
    public String getRelevantImage1() {
        return mRelevantImage1;
    }

    @Override
    public String getRelevantImage2() {
        return mRelevantImage2;
    }

    @Override
    public String getRelevantImage3() {
        return mRelevantImage3;
    }

    @Override
    public ProgramInterface getProgram() {
        return mProgram;
    }

    @Override
    public boolean isTokushu() {
        return mIsTokushu;
    }

    @Override
    public void setTokushu(boolean isTokushu) {
        mIsTokushu = isTokushu;
    }

    @Override
    public String toString() {
        // Program and flag are dereferenced here, so this expects setProgram and
        // setDescriptionClickable to have run.
        return "{FeatureProgram"
                + "(mOrder=" + String.valueOf(mOrder)
                + ",mDescriptionClickable=" + mDescriptionClickable
                + ",mDescriptionClickableFlag=" + mDescriptionClickableFlag.toString()
                + ",mRelevantImage1=" + mRelevantImage1
                + ",mRelevantImage2=" + mRelevantImage2
                + ",mRelevantImage3=" + mRelevantImage3
                + ",mProgram=" + mProgram.toString()
                + ",," + ")}";

    }

    /**
     * Clamps the order into 0..0xFFFF and logs an error whenever a value is replaced. For example,
     * -5 becomes 0, 70000 becomes 0xFFFF (65535), and 300 passes unchanged.
     */
    private int checkOrder(int order) {
        // 0未満は0、0xFFFFを超える場合は0xFFFF扱い
        int orderTmp = order;
        if (0 > orderTmp) {
            LogManager.setLogError(ErrorState.CODE.DATA99021_FEATURE_PROGRAM, "categoryOrder is " + orderTmp);
            orderTmp = 0x0000;
        } else if (0xFFFF < orderTmp) {
            LogManager.setLogError(ErrorState.CODE.DATA99021_FEATURE_PROGRAM, "categoryOrder is " + orderTmp);
            orderTmp = 0xFFFF;
        }
        return orderTmp;
    }

    /**
     * A null type is logged and replaced with SI, so the stored flag is non-null after
     * setDescriptionClickable.
     */
    private DescriptionClickableType.CODE checkDescriptionType(DescriptionClickableType.CODE flag) {
        if (flag == null) {
            LogManager.setLogError(ErrorState.CODE.DATA99021_FEATURE_PROGRAM, "categoryOrder is null");
            return DescriptionClickableType.CODE.SI;
        }
        return flag;
    }

}
