/*
 * Carries two strings plus arrow-visibility and enabled flags for one list row with two texts and
 * an arrow.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

public class PartsListTwoTextArrowBindData {

    private String mText1;
    private String mText2;
    /**
     * Both flags default to true, so the two-argument constructor yields a row that shows its
     * arrow and is enabled.
     */
    private boolean mArrow = true;
    private boolean mEnabled = true;

    public PartsListTwoTextArrowBindData(String string, String string2) {
        mText1 = string;
        mText2 = string2;
    }

    public PartsListTwoTextArrowBindData(String string, String string2,
            boolean isDisplayArrow, boolean isEnable) {
        mText1 = string;
        mText2 = string2;
        mArrow = isDisplayArrow;
        mEnabled = isEnable;
    }

    public String getText1() {
        return mText1;
    }

    public void setText1(String mText1) {
        this.mText1 = mText1;
    }

    public String getText2() {
        return mText2;
    }

    public void setText2(String mText2) {
        this.mText2 = mText2;
    }

    public boolean isArrow() {
        return mArrow;
    }

    /**
     * Sets the same flag that isArrow reads and that the four-argument constructor sets from
     * isDisplayArrow.
     */
    public void setArrowVisibility(boolean isVisibility) {
        mArrow = isVisibility;
    }

    public void setEnabled(boolean isEnable) {
        mEnabled = isEnable;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

}
