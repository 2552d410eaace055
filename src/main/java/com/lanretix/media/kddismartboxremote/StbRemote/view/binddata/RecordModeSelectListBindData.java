/*
 * Holds the record-mode label and checkbox of one row in a record-mode selection list, so that an
 * adapter can reach them again without further view lookups. Nothing is themed or computed here.
 * The views are stored at construction and returned unchanged.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.widget.CheckBox;
import android.widget.TextView;

public class RecordModeSelectListBindData {

    /** 録画モードタイプ */
    private TextView mRecordModeType;
    /** チェックボックス */
    private CheckBox mCheckBox;

    /**
     * RecordModeSelectList用BindDataクラス
     * @param recordmodetype TextView
     * @param checkbox CheckBox
     */
    public RecordModeSelectListBindData(TextView recordmodetype, CheckBox checkbox) {
        mRecordModeType = recordmodetype;
        mCheckBox = checkbox;
    }

    /**
     * 録画モードタイプの取得
     * @return TextView
     */
    public TextView getRecordModeType() {
        return mRecordModeType;
    }

    /**
     * チェックボックスの取得
     * @return CheckBox
     */
    public CheckBox getCheckBox() {
        return mCheckBox;
    }

}
