/*
 * Describes one serializable program entry within a feature. It holds the ProgramInterface it
 * wraps, an order value, a clickable-description string with its DescriptionClickableType code, a
 * tokushu flag and three related image strings.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DescriptionClickableType;

import java.io.Serializable;

public interface FeatureProgramInterface extends Serializable {
    ProgramInterface getProgram();

    int getOrder();

    void setProgram(ProgramInterface value);

    String getDescriptionClickable();

    DescriptionClickableType.CODE isDescriptionClickable();

    /**
     * The description text and its clickable code are set together in this one call, because this
     * interface has no separate setter for either.
     */
    void setDescriptionClickable(String descriptionClickable, DescriptionClickableType.CODE isDescriptionClickable);

    boolean isTokushu();

    void setTokushu(boolean isTokushu);

    String getRelevantImage1();

    void setRelevantImage1(String relevantImage1);

    String getRelevantImage2();

    void setRelevantImage2(String relevantImage2);

    String getRelevantImage3();

    void setRelevantImage3(String relevantImage3);
}
