/*
 * Holds the text view and check box of one list row; both start null and must be set through the
 * setters before the getters return views.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.widget.CheckBox;
import android.widget.TextView;

public class PartsListOneTextChboxHolder {

    private TextView mTextView;
    private CheckBox mCheckBox;

    public TextView getTextView() {
        return mTextView;
    }

    public void setTextView(TextView mTextView) {
        this.mTextView = mTextView;
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }

    public void setCheckBox(CheckBox mCheckBox) {
        this.mCheckBox = mCheckBox;
    }

}
