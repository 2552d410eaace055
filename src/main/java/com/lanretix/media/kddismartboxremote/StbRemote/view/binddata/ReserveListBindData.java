/*
 * Holds the views of one row in the reservation list and themes them at construction. The
 * constructor stores the type, status, name, duplicate, network, date, detail button and list area
 * views, then calls setSkinColor. Under the white skin, that method darkens three texts and
 * selects black-variant icons and the black detail-button background. Otherwise, or when
 * ProgramManager throws StbRemoteException, it selects the default drawables. The getters return
 * the views unchanged.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

/**
 * 予約リスト用バインドデータクラス
 * @category View
 *
 */
public class ReserveListBindData {

    /** リストエリア */
    private LinearLayout mListArea;
    /** 録画予約ジャンル */
    private View mReserveType;
    /** 録画予約ステータス */
    private View mReserveStatus;
    /** 番組名 */
    private TextView mProgramName;
    /** ネットワーク名 */
    private TextView mNetworkName;
    /** 放送日時＋放送波 */
    private TextView mDateTimeBroadcaster;
    /** プログラム詳細ボタン */
    private Button mBtnProgramDetail;
    /** 重複有り */
    private View mDuplicate;

    /**
     * 予約リスト用バインドデータクラス
     * @param context Context
     * @param ReserveType View
     * @param ReserveStatus View
     * @param ProgramName TextView
     * @param Duplicate View
     * @param NetworkName TextView
     * @param DateTime TextView
     * @param ProgramDetail Button
     * @param listArea LinearLayout
     */
    public ReserveListBindData(Context context, View ReserveType, View ReserveStatus, TextView ProgramName, View Duplicate,
            TextView NetworkName, TextView DateTime, Button ProgramDetail, LinearLayout listArea) {
        // All views are stored before setSkinColor runs, because it dereferences the status,
        // duplicate, detail button and three text views.
        mReserveType = ReserveType;
        mReserveStatus = ReserveStatus;
        mProgramName = ProgramName;
        mDuplicate = Duplicate;
        mNetworkName = NetworkName;
        mDateTimeBroadcaster = DateTime;
        mBtnProgramDetail = ProgramDetail;
        mListArea = listArea;

        // Themed once. A later skin change does not update this row until a new instance is
        // created.
        setSkinColor(context);

    }

    /**
     * カラースキン設定
     * @param context Context
     */
    private void setSkinColor(Context context) {

        // Black text is applied only under the white skin, and the other paths leave the layout
        // colours as they are.
        int mSkinColorB = context.getResources().getColor(R.color.blackColor);

        try {
            // The type view and the list area are not themed in any branch.
            if( ProgramManager.getInstance().isSkinBackgroundColorWhite() ) {

                mProgramName.setTextColor(mSkinColorB);
                mNetworkName.setTextColor(mSkinColorB);
                mDateTimeBroadcaster.setTextColor(mSkinColorB);
                mReserveStatus.setBackgroundResource(R.drawable.icon_rec_b);
                mDuplicate.setBackgroundResource(R.drawable.icon_duplicate_b);
                mBtnProgramDetail.setBackgroundResource(R.drawable.bg_btn_list_program_detail_black);
            } else {
                // Non-white skin: the three drawables are set, and the text colours stay as
                // inflated.
                mReserveStatus.setBackgroundResource(R.drawable.icon_rec);
                mDuplicate.setBackgroundResource(R.drawable.icon_duplicate);
                mBtnProgramDetail.setBackgroundResource(R.drawable.bg_btn_list_program_detail);
            }
        } catch (StbRemoteException e) {
            // Fallback for a failed skin lookup. It uses the same resources as the non-white
            // branch.
            mReserveStatus.setBackgroundResource(R.drawable.icon_rec);
            mDuplicate.setBackgroundResource(R.drawable.icon_duplicate);
            mBtnProgramDetail.setBackgroundResource(R.drawable.bg_btn_list_program_detail);
        }

    }

    /**
     * 録画予約ジャンルの取得
     * @return View
     */
    public View getReserveType() {
        return mReserveType;
    }
    /**
     * 録画予約ステータスの取得
     * @return View
     */
    public View getReserveStatus() {
        return mReserveStatus;
    }
    /**
     * 番組名の取得
     * @return TextView
     */
    public TextView getProgramName() {
        return mProgramName;
    }
    /**
     * 重複有りの取得
     * @return View
     */
    public View getDuplicate() {
        return mDuplicate;
    }
    /**
     * ネットワーク名の取得
     * @return TextView
     */
    public TextView getNetworkName() {
        return mNetworkName;
    }
    /**
     * 日時＋放送波の取得
     * @return TextView
     */
    public TextView getDateTimeBroadcaster() {
        return mDateTimeBroadcaster;
    }
    /**
     * 番組詳細ボタンの取得
     * @return Button
     */
    public Button getProgramDetail() {
        // Returns the button whose background was chosen by skin in setSkinColor.
        return mBtnProgramDetail;
    }
    /**
     * リストエリアの取得
     * @return LinearLayout
     */
    public LinearLayout getListArea() {
        return mListArea;
    }

}
