/*
 * Holds the views of one row in the reservation delete list and applies the skin to them once. The
 * constructor passes each view through its setter and then calls setSkinColor. Under the white
 * skin, that method darkens the program, network and date texts and picks the black-variant
 * checkbox, recording-status and duplicate drawables. Otherwise, or when the skin lookup throws,
 * it uses the default drawables. The public setters can swap views later, but a swapped view is
 * not themed, because the skin is applied only from the constructor.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

/**
 * 録画予約削除リスト用バインドデータ
 * @category View
 *
 */
public class ReserveDeleteBindData {

    /** 削除用チェックボックス */
    private CheckBox mDeleteCheck;
    /** 録画予約ジャンル */
    private View mReserveGenre;
    /** 録画予約ステータス */
    private View mReserveStatus;
    /** ネットワーク名 */
    private TextView mNetworkName;
    /** 重複有無 */
    private ImageView mDuplicate;
    /** 番組名 */
    private TextView mProgramName;
    /** 日時＋放送波 */
    private TextView mDateTimeBroadcaster;
    /** リストエリア */
    private LinearLayout mListArea;
    /**
     * Progress bar of the row, stored through setmProgressBar and never themed here.
     */
    private View mProgressBar;

    /**
     * 録画予約削除リスト用バインドデータクラス
     * @param context Context
     * @param DeleteCheck CheckBox
     * @param ReserveGenre ImageView
     * @param NetworkName TextView
     * @param ProgramDetail TextView
     * @param Duplicate ImageView
     * @param ProgramName TextView
     * @param listArea LinearLayout
     * @param progressBar View
     * @param reserveStatus View
     */
    public ReserveDeleteBindData(Context context, CheckBox DeleteCheck, ImageView ReserveGenre,
                                 TextView NetworkName, TextView ProgramDetail, ImageView Duplicate,
                                 TextView ProgramName, LinearLayout listArea, View progressBar,
                                 View reserveStatus) {

        // Routes every view through its setter. The ProgramDetail argument ends up in
        // mDateTimeBroadcaster, which setSkinColor colours as the date text.
        setmDeleteCheck(DeleteCheck);
        setmReserveGenre(ReserveGenre);
        setmNetworkName(NetworkName);
        setmDateTimeBroadcaster(ProgramDetail);
        setmDuplicate(Duplicate);
        setmProgramName(ProgramName);
        setmListArea(listArea);
        setmProgressBar(progressBar);
        // The status view is assigned last, but still before setSkinColor, which sets its
        // background. If it were missing, that call would throw a NullPointerException.
        setmReserveStatus(reserveStatus);

        // Runs only after all nine views are stored, because it dereferences the program name,
        // network, date, checkbox, status and duplicate views.
        setSkinColor(context);

    }

    /**
     * カラースキン設定
     * @param context Context
     */
    private void setSkinColor(Context context) {

        // Only black is needed, because the non-white and fallback paths keep the text colours
        // from the layout.
        int mSkinColorB = context.getResources().getColor(R.color.blackColor);

        try {
            // Can throw StbRemoteException, which sends control to the catch block and its default
            // resources.
            if( ProgramManager.getInstance().isSkinBackgroundColorWhite() ) {

                mProgramName.setTextColor(mSkinColorB);
                mNetworkName.setTextColor(mSkinColorB);
                mDateTimeBroadcaster.setTextColor(mSkinColorB);
                mDeleteCheck.setBackgroundResource(R.drawable.bg_cbx_contents_black);
                mReserveStatus.setBackgroundResource(R.drawable.icon_rec_b);
                mDuplicate.setBackgroundResource(R.drawable.icon_duplicate_b);
            } else {
                // Non-white skin: only the three drawables are changed, and the text colours stay
                // as inflated.
                mDeleteCheck.setBackgroundResource(R.drawable.bg_cbx_contents);
                mReserveStatus.setBackgroundResource(R.drawable.icon_rec);
                mDuplicate.setBackgroundResource(R.drawable.icon_duplicate);

            }
        } catch (StbRemoteException e) {
            // Same resources as the non-white branch, so a failed skin lookup looks exactly like
            // the non-white skin.
            mDeleteCheck.setBackgroundResource(R.drawable.bg_cbx_contents);
            mReserveStatus.setBackgroundResource(R.drawable.icon_rec);
            mDuplicate.setBackgroundResource(R.drawable.icon_duplicate);

        }



    }

    /**
     * Private, unlike the other setters, so the status view can be set only through the
     * constructor.
     */
    private void setmReserveStatus(View reserveStatus) {

        mReserveStatus = reserveStatus;

    }


    /**
     * 削除用チェックボックスの取得
     * @return CheckBox
     */
    public CheckBox getmDeleteCheck() {
        return mDeleteCheck;
    }
    /**
     * 削除用チェックボックスの格納
     * @param DeleteCheck CheckBox
     */
    public void setmDeleteCheck(CheckBox DeleteCheck) {
        // Replacing the checkbox after construction does not reapply the skin background to the
        // new view.
        mDeleteCheck = DeleteCheck;
    }

    /**
     * 録画予約ジャンルの取得
     * @return ImageView
     */
    public View getmReserveGenre() {
        return mReserveGenre;
    }
    /**
     * 録画予約ジャンルの格納
     * @param ReserveGenre ImageView
     */
    public void setmReserveGenre(View ReserveGenre) {
        mReserveGenre = ReserveGenre;
    }

    /**
     * ネットワーク名の取得
     * @return TextView
     */
    public TextView getmNetworkName() {
        return mNetworkName;
    }
    /**
     * ネットワーク名の格納
     * @param NetworkName TextView
     */
    public void setmNetworkName(TextView NetworkName) {
        mNetworkName = NetworkName;
    }

    /**
     * 重複有無の取得
     * @return ImageView
     */
    public ImageView getmDuplicate() {
        return mDuplicate;
    }
    /**
     * 重複有無の格納
     * @param Duplicate ImageView
     */
    public void setmDuplicate(ImageView Duplicate) {
        mDuplicate = Duplicate;
    }

    /**
     * 番組名の取得
     * @return TextView
     */
    public TextView getmProgramName() {
        return mProgramName;
    }
    /**
     * 番組名の格納
     * @param ProgramName TextView
     */
    public void setmProgramName(TextView ProgramName) {
        mProgramName = ProgramName;
    }

    /**
     * 日数に放送波の取得
     * @return TextView
     */
    public TextView getmDateTimeBroadcaster() {
        return mDateTimeBroadcaster;
    }
    /**
     * 日数に放送波の格納
     * @param DateTimeBroadcaster TextView
     */
    public void setmDateTimeBroadcaster(TextView DateTimeBroadcaster) {
        mDateTimeBroadcaster = DateTimeBroadcaster;
    }

    /**
     * リストエリアの取得
     * @return LinearLayout
     */
    public LinearLayout getmListArea() {
        return mListArea;
    }
    /**
     * リストエリアの格納
     * @param listArea LinearLayout
     */
    public void setmListArea(LinearLayout listArea) {
        // The list area is only stored and returned. setSkinColor never touches it.
        mListArea = listArea;
    }


    /**
     * 録画中プログレスバーの取得
     * @return View
     */
    public View getmProgressBar() {
        return mProgressBar;
    }
    /**
     * 録画中プログレスバーの格納
     * @param progressBar View
     */
    public void setmProgressBar(View progressBar) {
        mProgressBar = progressBar;
    }

    /**
     * 録画ステータスの取得
     * @return View
     */
    public View getReserveStatus() {
        // Returns the view whose background setSkinColor set to the recording icon for the current
        // skin.
        return mReserveStatus;
    }
}
