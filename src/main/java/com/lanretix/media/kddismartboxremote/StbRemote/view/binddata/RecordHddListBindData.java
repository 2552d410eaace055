package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * item list of auto hdd
 */
public class RecordHddListBindData {
    private TextView mRecordHdd;
    private CheckBox mCheckBox;

    public RecordHddListBindData(TextView autohdd_name_text, CheckBox autohdd_check) {
        mRecordHdd = autohdd_name_text;
        mCheckBox = autohdd_check;
    }

    /**
     * getter of hdd list
     * 
     * @return mRecordHdd
     */
    public TextView getRecordHdd() {
        return mRecordHdd; // Return TextView
    }

    /**
     * getter of hdd list
     * 
     * @return mCheckBox
     */
    public CheckBox getCheckBox() {
        return mCheckBox; // Return CheckBox
    }
}
