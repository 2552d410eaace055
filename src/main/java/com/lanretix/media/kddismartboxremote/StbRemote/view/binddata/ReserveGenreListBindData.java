package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the sub-genre name and check box of one genre row for reuse by a list adapter.
 */
public class ReserveGenreListBindData {

    /** サブジャンル名*/
    private TextView mReserveGenre;
    /** チェックボックス */
    private CheckBox mCheckBox;

    /**
     * ReserveGenreList用BindDataクラス
     * @param reservegenre TextView
     * @param checkbox CheckBox
     */
    public ReserveGenreListBindData(TextView reservegenre, CheckBox checkbox) {
        mReserveGenre = reservegenre;
        mCheckBox = checkbox;
    }

    /**
     * ジャンル名の取得
     * @return TextView
     */
    public TextView getReserveGenre() {
        return mReserveGenre;
    }

    /**
     * チェックボックスの取得
     * @return CheckBox
     */
    public CheckBox getCheckBox() {
        return mCheckBox;
    }

}
