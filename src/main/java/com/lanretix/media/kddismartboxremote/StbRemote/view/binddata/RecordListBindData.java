/*
 * Holds the widgets of one row in the recording list and themes them once, when the object is
 * built. Each constructor stores the views it is given and then calls setSkinColor. That method
 * reads the skin setting from ProgramManager and the screen orientation. It sets text colours and
 * backgrounds, and it stores drawable IDs for the thumbnail placeholder, the folder and the
 * dubbing progress, background and complete images, which callers read back through the getters.
 * The second constructor also stores an overflow text view. The first leaves it null, and
 * setSkinColor checks for that. The dubbing progress status string is the only value with a
 * setter, and it starts as null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

/**
 * 録画リストリスト用バインドデータ
 * @category View
 *
 */
public class RecordListBindData {

    /** メインレイアウト */
    private LinearLayout mMainLayout;
    /** サムネイル画像 */
    private ImageView mProgramThumnail;
    /** ダビングサムネ表示レイアウト*/
    private RelativeLayout mThumnailDubbingLayout;
    /** ダビングサムネ画像 */
    private ImageView mProgramThumnailDubbing;
    /** ダビングサムネステータス */
    private TextView mProgramThumnailDubbingStatus = null;
    /** 番組名 */
    private TextView mProgramName;
    /** プロテクトアイコン */
    private View mProtect;
    /** プログレスバー */
    private View mProgressBar;
    /** ネットワーク名 */
    private TextView mNetworkName;
    /** 放送日時 */
    private TextView mDateTimeBroadcaster;
    /** 録画日時 */
    private TextView mOverflow;
    /** サムネイル画像ID */
    private int mThumbnailIconId;
    /** サムネイル背景画像ID */
    private int mThumbnailDubbingBackgroundIconId;
    /** サムネイル処理中アイコンID */
    private int mThumbnailDubbingIconId;
    /** サムネイル処理完了アイコンID */
    private int mThumbnailDubbingCompleteIconId;
    /** フォルダ画像ID */
    private int mFolderIconId;
    /** 次へボタン */
    private Button mButtonNext;
    /** 番組詳細ボタン */
    private Button mButtonProgramDetail;
    /**ダビング進捗ステータス */
    private String mDubbingProgressStatus = null;
    /**コンテンツ進捗状態ボタン*/
    private ImageButton mImgBtnDubbing;

    /**
     * 録画リストリスト用バインドデータクラス
     * @param context Context
     * @param mainLayout LinearLayout
     * @param programThumnail ImageView
     * @param thumnailDubbingLayout RelativeLayout
     * @param programThumnailDubbing ImageView
     * @param programThumnailDubbingStatus TextView
     * @param programName TextView
     * @param protect View
     * @param progressBar View
     * @param networkName TextView
     * @param dateTimeBroadcaster TextView
     * @param buttonNext Button
     * @param buttonProgramDetail Button
     * @param dubbingButton ImageButton
     */
    public RecordListBindData(Context context, LinearLayout mainLayout, ImageView programThumnail, RelativeLayout thumnailDubbingLayout, ImageView programThumnailDubbing,
            TextView programThumnailDubbingStatus, TextView programName, View protect, View progressBar, TextView networkName,
            TextView dateTimeBroadcaster, Button buttonNext, Button buttonProgramDetail, ImageButton dubbingButton) {
        // Used by lists with no overflow text, so mOverflow keeps its null default and getOverflow
        // returns null for rows built here.
        mMainLayout = mainLayout;
        mProgramThumnail = programThumnail;
        mThumnailDubbingLayout = thumnailDubbingLayout;
        mProgramThumnailDubbing = programThumnailDubbing;
        mProgramThumnailDubbingStatus = programThumnailDubbingStatus;
        mProgramName = programName;
        mProtect = protect;
        mProgressBar = progressBar;
        mNetworkName = networkName;
        mDateTimeBroadcaster = dateTimeBroadcaster;
        mButtonNext = buttonNext;
        mButtonProgramDetail = buttonProgramDetail;
        mImgBtnDubbing = dubbingButton;

        // Must stay after every field assignment, because setSkinColor dereferences the stored
        // views. Moving it earlier would throw a NullPointerException on the first view it
        // touches.
        setSkinColor(context);
    }

    /**
     * 録画リストリスト用バインドデータクラス（録画予約中リスト用）
     * @param context Context
     * @param mainLayout LinearLayout
     * @param programThumnail ImageView
     * @param thumnailDubbingLayout RelativeLayout
     * @param programThumnailDubbing ImageView
     * @param programThumnailDubbingStatus TextView
     * @param programName TextView
     * @param protect View
     * @param progressBar View
     * @param networkName TextView
     * @param dateTimeBroadcaster TextView
     * @param overflow TextView
     * @param buttonNext Button
     * @param buttonProgramDetail Button
     * @param dubbingButton ImageButton
     */
    public RecordListBindData(Context context, LinearLayout mainLayout, ImageView programThumnail, RelativeLayout thumnailDubbingLayout, ImageView programThumnailDubbing,
            TextView programThumnailDubbingStatus, TextView programName, View protect, View progressBar, TextView networkName,
            TextView dateTimeBroadcaster, TextView overflow, Button buttonNext, Button buttonProgramDetail, ImageButton dubbingButton) {
        mMainLayout = mainLayout;
        mProgramThumnail = programThumnail;
        mThumnailDubbingLayout = thumnailDubbingLayout;
        mProgramThumnailDubbing = programThumnailDubbing;
        mProgramThumnailDubbingStatus = programThumnailDubbingStatus;
        mProgramName = programName;
        mProtect = protect;
        mProgressBar = progressBar;
        mNetworkName = networkName;
        mDateTimeBroadcaster = dateTimeBroadcaster;
        // Only this constructor stores the overflow view, so only rows built here get black
        // overflow text under the white skin.
        mOverflow = overflow;
        mButtonNext = buttonNext;
        mButtonProgramDetail = buttonProgramDetail;
        mImgBtnDubbing = dubbingButton;

        setSkinColor(context);
    }

    /**
     * カラースキン設定
     * @param context Context
     */
    private void setSkinColor(Context context) {

        // Both colours are resolved up front. Black is used for row text under the white skin, and
        // white is used only for the dubbing status text in the other two paths.
        int mSkinColorB = context.getResources().getColor(R.color.blackColor);
        int mSkinColorW = context.getResources().getColor(R.color.whiteColor);

        // Orientation is read once, here. It decides only the dubbing icon IDs, which are kept in
        // fields and never recomputed, so this instance keeps the set chosen at construction even
        // after a rotation.
        Configuration configuration = context.getResources().getConfiguration();
        try {
            // isSkinBackgroundColorWhite can throw StbRemoteException. The catch block below then
            // falls back to the default, non-white resources instead of leaving the row unthemed.
            if( ProgramManager.getInstance().isSkinBackgroundColorWhite() ) {
                mProgramName.setTextColor(mSkinColorB);
                mProgramName.setTextColor(mSkinColorB);
                mNetworkName.setTextColor(mSkinColorB);
                mDateTimeBroadcaster.setTextColor(mSkinColorB);
                // mOverflow is null when the first constructor built this object, so this check is
                // required to avoid a NullPointerException.
                if ( mOverflow != null) {
                    mOverflow.setTextColor(mSkinColorB);
                }
                mProtect.setBackgroundResource(R.drawable.icon_protect_b);
                mProgramThumnail.setImageResource(R.drawable.img_thum_placefolder_b);
                // The placeholder ID is stored as well as applied, so that an adapter can reset
                // the thumbnail to the same skin-matched image later through getThumbnailIconId.
                mThumbnailIconId = R.drawable.img_thum_placefolder_b;
                mFolderIconId = R.drawable.img_folder_b;

                // Any orientation that is not portrait, including landscape, takes the second set
                // of dubbing drawables.
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mThumbnailDubbingIconId = R.drawable.img_dubbing_placeholder_progress_b;
                    mThumbnailDubbingBackgroundIconId = R.drawable.img_dubbing_placeholder_bg_b;
                    mThumbnailDubbingCompleteIconId = R.drawable.record_placeholder_complete_b;
                } else {
                    mThumbnailDubbingIconId = R.drawable.img_dubbing_placeholder_progress_tb;
                    mThumbnailDubbingBackgroundIconId = R.drawable.img_dubbing_placeholder_bg_tb;
                    mThumbnailDubbingCompleteIconId = R.drawable.record_placeholder_complete_tab_b;
                }
                // The dubbing status view may arrive as null, and its field also defaults to null,
                // so it is coloured only when present.
                if (mProgramThumnailDubbingStatus != null) {
                    mProgramThumnailDubbingStatus.setTextColor(mSkinColorB);
                }
                mButtonNext.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_r_black);
                mButtonProgramDetail.setBackgroundResource(R.drawable.bg_btn_list_program_detail_black);
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recordlist_dubbing_selector_black);
            } else {
                // Non-white skin: the text colours are left as the layout defines them. Only the
                // icons, the placeholder and the button backgrounds are set, and the dubbing IDs
                // are still chosen by orientation.
                mProtect.setBackgroundResource(R.drawable.icon_protect);
                mProgramThumnail.setImageResource(R.drawable.img_thum_placefolder);
                mThumbnailIconId = R.drawable.img_thum_placefolder;
                mFolderIconId = R.drawable.img_folder;
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mThumbnailDubbingIconId = R.drawable.img_dubbing_placeholder_progress;
                    mThumbnailDubbingBackgroundIconId = R.drawable.img_dubbing_placeholder_bar;
                    mThumbnailDubbingCompleteIconId = R.drawable.record_placeholder_complete_w;
                } else {
                    mThumbnailDubbingIconId = R.drawable.img_dubbing_placeholder_progress_t;
                    mThumbnailDubbingBackgroundIconId = R.drawable.img_dubbing_placeholder_bar_t;
                    mThumbnailDubbingCompleteIconId = R.drawable.record_placeholder_complete_tab_w;
                }
                if (mProgramThumnailDubbingStatus != null) {
                    mProgramThumnailDubbingStatus.setTextColor(mSkinColorW);
                }
                mButtonNext.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_r);
                mButtonProgramDetail.setBackgroundResource(R.drawable.bg_btn_list_program_detail);
                mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recordlist_dubbing_selector);
            }
        } catch (StbRemoteException e) {
            // Fallback used when the skin setting cannot be read. It assigns the same non-white
            // icon IDs, per orientation, that the else branch assigns, so every icon ID field gets
            // a value on every path through this method.
            mProtect.setBackgroundResource(R.drawable.icon_protect);
            mThumbnailIconId = R.drawable.img_thum_placefolder;
            mFolderIconId = R.drawable.img_folder;
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mThumbnailDubbingIconId = R.drawable.img_dubbing_placeholder_progress;
                mThumbnailDubbingBackgroundIconId = R.drawable.img_dubbing_placeholder_bar;
                mThumbnailDubbingCompleteIconId = R.drawable.record_placeholder_complete_w;
            } else {
                mThumbnailDubbingIconId = R.drawable.img_dubbing_placeholder_progress_t;
                mThumbnailDubbingBackgroundIconId = R.drawable.img_dubbing_placeholder_bar_t;
                mThumbnailDubbingCompleteIconId = R.drawable.record_placeholder_complete_tab_w;
            }
            if (mProgramThumnailDubbingStatus != null) {
                mProgramThumnailDubbingStatus.setTextColor(mSkinColorW);
            }
            mButtonNext.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_r);
            mButtonProgramDetail.setBackgroundResource(R.drawable.bg_btn_list_program_detail);
            mImgBtnDubbing.setBackgroundResource(R.drawable.bg_btn_recordlist_dubbing_selector_black);
        }
    }
    /**
     * リストエリアの取得
     * @return LinearLayout
     */
    public LinearLayout getMainLayout() {
        return mMainLayout;
    }

    /**
     * サムネイル画像の取得
     * @return ImageView
     */
    public ImageView getProgramThumnail() {
        return mProgramThumnail;
    }

    /**
     * 番組名の取得
     * @return TextView
     */
    public TextView getProgramName() {
        return mProgramName;
    }

    /**
     * プロテクトアイコンの取得
     * @return View
     */
    public View getProtect() {
        return mProtect;
    }

    /**
     * プログレスバーの取得
     * @return View
     */
    public View getProgressBar() {
        return mProgressBar;
    }

    /**
     * ネットワーク名の取得
     * @return TextView
     */
    public TextView getNetworkName() {
        return mNetworkName;
    }

    /**
     * 放送日時の取得
     * @return TextView
     */
    public TextView getDateTimeBroadcaster() {
        return mDateTimeBroadcaster;
    }

    /**
     * 録画日時の取得
     * @return TextView
     */
    public TextView getOverflow() {
        // Returns null when the first constructor built this object.
        return mOverflow;
    }

    /**
     * サムネイル画像IDの取得
     * @return int
     */
    public int getThumbnailIconId() {
        // Set on every path of setSkinColor, so this returns a skin-matched placeholder ID for any
        // constructed instance.
        return mThumbnailIconId;
    }

    /**
     * フォルダアイコンIDの取得
     * @return int
     */
    public int getFolderIconId() {
        // Chosen by skin in setSkinColor, with the non-white folder image used when the skin
        // lookup fails.
        return mFolderIconId;
    }

    /**
     * 次へボタンの取得
     * @return Button
     */
    public Button getButtonNext() {
        return mButtonNext;
    }

    /**
     * 番組詳細ボタンの取得
     * @return Button
     */
    public Button getButtonProgramDetail() {
        return mButtonProgramDetail;
    }

    /**
     * サムネイル画像の取得
     * @return RelativeLayout
     */
    public RelativeLayout getThumnailDubbingLayout() {
        return mThumnailDubbingLayout;
    }

    /**
     * サムネイル画像の取得
     * @return ImageView
     */
    public ImageView getProgramThumnailDubbing() {
        return mProgramThumnailDubbing;
    }

    /**
     * サムネイル画像の取得
     * @return TextView
     */
    public TextView getProgramThumnailDubbingStatus() {
        // May be null if the caller passed no status view.
        return mProgramThumnailDubbingStatus;
    }

    /**
     * サムネイル進捗画像IDの取得
     * @return int
     */
    public int getThumbnailDubbingIconId() {
        // Depends on both the skin and the orientation seen at construction. The complete and
        // background IDs below follow the same rule.
        return mThumbnailDubbingIconId;
    }

    /**
     *サムネイル進捗完了画像IDの取得
     * @return int
     */
    public int getThumbnailDubbingCompleteIconId() {
        return mThumbnailDubbingCompleteIconId;
    }

    /**
     *サムネイル背景画像IDの取得
     * @return int
     */
    public int getThumbnailBackgroundIconId() {
        return mThumbnailDubbingBackgroundIconId;
    }

    /**
     * ダビング進捗ステータスの取得
     * @return String
     */
    public String getDubbingProgressStatus() {
        // Null until setDubbingProgressStatus is called. This class only stores the value and
        // never interprets it.
        return mDubbingProgressStatus;
    }
    /**
     * ダビング進捗ステータスの設定
     * @param DubbingProgressStatus String
     */
    public void setDubbingProgressStatus(String DubbingProgressStatus) {
        // Stores the value as given, with no check, so null resets it to its initial state.
        this.mDubbingProgressStatus = DubbingProgressStatus;
    }

    /**
     * コンテンツ進捗状態ボタンの取得
     */
    public ImageButton getImgBtnDubbing() {
        return mImgBtnDubbing;
    }
}
