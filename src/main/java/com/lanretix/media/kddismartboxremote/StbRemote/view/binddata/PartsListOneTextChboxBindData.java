/*
 * Carries the text and the checked state for a list row with one text and a check box.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

public class PartsListOneTextChboxBindData {

    private boolean mChkbox;
    private String mText;

    public PartsListOneTextChboxBindData(String getText, int getRecord) {
        mText = getText;
        // An int record value of 0 means unchecked, and any other value, including negatives such
        // as -1, means checked.
        if (getRecord == 0) {
            setmChkbox(false);
        } else {
            setmChkbox(true);
        }
    }

    public PartsListOneTextChboxBindData(String string, boolean bool) {
        mText = string;
        setmChkbox(bool);
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public boolean ismChkbox() {
        return mChkbox;
    }

    public void setmChkbox(boolean mChkbox) {
        this.mChkbox = mChkbox;
    }

}
