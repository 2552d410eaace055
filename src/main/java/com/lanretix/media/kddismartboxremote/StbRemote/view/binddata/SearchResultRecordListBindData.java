/*
 * Holds the views of one recorded-program list row, together with the skin-dependent resource ids
 * chosen for it, so an adapter can bind data to the row without looking the views up again. Each
 * constructor stores the views and then calls setSkinColor, which styles the row for a white or
 * non-white skin background as reported by ProgramManager. The placeholder thumbnail and folder
 * icon ids picked there are kept in fields, so later binding can reuse the resources that match
 * the current skin. The two constructors differ only in whether an overflow TextView is supplied.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

/**
 * 【リモコンスマートフォンアプリ】
 * 検索結果保持表示bindデータ
 */
public class SearchResultRecordListBindData {

	/** mainLayout メインLayOut */
	private LinearLayout mMainLayout;

	/** programThumnail 番組サムネイル */
	private ImageView mProgramThumnail;

	/** programName 番組名 */
	private TextView mProgramName;

	/** protect Protect */
	private View mProtect;

	/** progressBar Loading */
	private View mProgressBar;

	/** networkName ネットワーク名 */
	private TextView mNetworkName;

	/** textDateTimeBroadcaster 日付時刻Broadcaster */
	private TextView mDateTimeBroadcaster;

	/** overflow Overflow */
	private TextView mOverflow;

	/** thumbnailIconId サムネイルアイコンリソースId */
	private int mThumbnailIconId;

	/** folderIconId フォルダアイコンリソースId */
	private int mFolderIconId;

	/** buttonNext 次へボタン */
	private Button mButtonNext;

	/**
	 * 機能概要：コンストラクタ。
	 * context 画面context
	 * mainLayout メインLayOut
	 * programThumnail 番組サムネイル
	 * programName 番組名
	 * protect Protect
	 * progressBar Loading
	 * networkName ネットワーク名
	 * textDateTimeBroadcaster 日付時刻Broadcaster
	 * overflow Overflow
	 * buttonNext 次へボタン
	 */
	public SearchResultRecordListBindData(Context context, LinearLayout mainLayout, ImageView programThumnail, TextView programName, View protect,
			View progressBar, TextView networkName, TextView textDateTimeBroadcaster, TextView overflow, Button buttonNext) {
		mMainLayout = mainLayout;
		mProgramThumnail = programThumnail;
		mProgramName = programName;
		mProtect = protect;
		mProgressBar = progressBar;
		mNetworkName = networkName;
		mDateTimeBroadcaster = textDateTimeBroadcaster;
		mOverflow = overflow;
		mButtonNext = buttonNext;
		// Must run after every view field is assigned, because setSkinColor writes to those
		// fields; calling it earlier would meet null references.
		setSkinColor(context);
	}

	/**
	 * 機能概要：コンストラクタ。
	 * context 画面context
	 * mainLayout メインLayOut
	 * programThumnail 番組サムネイル
	 * programName 番組名
	 * protect Protect
	 * progressBar Loading
	 * networkName ネットワーク名
	 * textDateTimeBroadcaster 日付時刻Broadcaster
	 * buttonNext 次へボタン
	 */
	public SearchResultRecordListBindData(Context context, LinearLayout mainLayout, ImageView programThumnail, TextView programName, View protect,
			View progressBar, TextView networkName, TextView textDateTimeBroadcaster, Button buttonNext) {
		// mOverflow is never assigned in this constructor and stays null, so getOverflow returns
		// null for rows built this way, and setSkinColor checks for that.
		mMainLayout = mainLayout;
		mProgramThumnail = programThumnail;
		mProgramName = programName;
		mProtect = protect;
		mProgressBar = progressBar;
		mNetworkName = networkName;
		mDateTimeBroadcaster = textDateTimeBroadcaster;
		mButtonNext = buttonNext;
		setSkinColor(context);
	}

	/**
	 * 機能概要：スキン色を設定する。
	 * context 画面context
	 */
	private void setSkinColor(Context context) {

		/**
		 * 黒の色を設定する
		 */
		int id = context.getResources().getColor(R.color.blackColor);
		// isSkinBackgroundColorWhite can throw StbRemoteException; the catch below falls back to
		// the non-white resources so the row is still styled.
		try {
			/**
			 * スキン背景色が白色データかを判断する
			 */
			if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
				// Black text is applied only in the white-skin branch; on other skins the text
				// keeps whatever color the row layout gave it.
				mProgramName.setTextColor(id);
				mProgramName.setTextColor(id);
				mNetworkName.setTextColor(id);
				mDateTimeBroadcaster.setTextColor(id);
                // Rows built with the constructor that takes no overflow view leave mOverflow
                // null, so it is skipped here.
                if (mOverflow != null) {
                    mOverflow.setTextColor(id);
                }
				mProtect.setBackgroundResource(R.drawable.icon_protect_b);
				/**
				 * 背景プレースフォルダ色を設定する、フォルダアイコン色を設定する、次へボタンの背景色を設定する
				 */
				mProgramThumnail.setImageResource(R.drawable.img_thum_placefolder_b);
				// Stored as well as applied, so getThumbnailIconId and getFolderIconId hand
				// callers the _b variants that match this skin.
				mThumbnailIconId = R.drawable.img_thum_placefolder_b;
				mFolderIconId = R.drawable.img_folder_b;
				mButtonNext.setBackgroundResource(R.drawable.bg_btn_list_program_detail_black);
			} 
			else {
				/**
				 * 背景プレースフォルダ色を設定する、フォルダアイコン色を設定する、次へボタンの背景色を設定する
				 */
				mProtect.setBackgroundResource(R.drawable.icon_protect);
				mProgramThumnail.setImageResource(R.drawable.img_thum_placefolder);
				mThumbnailIconId = R.drawable.img_thum_placefolder;
				mFolderIconId = R.drawable.img_folder;
				mButtonNext.setBackgroundResource(R.drawable.bg_btn_list_program_detail);
			}
		} 
		catch (StbRemoteException e) {
			/**
			 * 背景プレースフォルダ色を設定する、フォルダアイコン色を設定する、次へボタンの背景色を設定する
			 */
			mProtect.setBackgroundResource(R.drawable.icon_protect);
			mThumbnailIconId = R.drawable.img_thum_placefolder;
			mFolderIconId = R.drawable.img_folder;
			mButtonNext.setBackgroundResource(R.drawable.bg_btn_list_program_detail);
		}
	}

	/**
	 * 機能概要：メインLayOut_ゲッター。
	 */
	public LinearLayout getMainLayout() {
		return this.mMainLayout;
	}

	/**
	 * 機能概要：番組サムネイル_ゲッター。
	 */
	public ImageView getProgramThumnail() {
		return this.mProgramThumnail;
	}

	/**
	 * 機能概要：番組名_ゲッター。
	 */
	public TextView getProgramName() {
		return this.mProgramName;
	}

	/**
	 * 機能概要：Protect_ゲッター。
	 */
	public View getProtect() {
		return this.mProtect;
	}

	/**
	 * 機能概要：Loading_ゲッター。
	 */
	public View getProgressBar() {
		return this.mProgressBar;
	}

	/**
	 * 機能概要：ネットワーク名_ゲッター。
	 */
	public TextView getNetworkName() {
		return this.mNetworkName;
	}

	/**
	 * 機能概要：日付時刻Broadcaster_ゲッター。
	 */
	public TextView getDateTimeBroadcaster() {
		return this.mDateTimeBroadcaster;
	}

	/**
	 * 機能概要：Overflow_ゲッター。
	 */
	public TextView getOverflow() {
		return this.mOverflow;
	}

	/**
	 * 機能概要：サムネイルアイコンリソースId_ゲッター。
	 */
	public int getThumbnailIconId() {
		return this.mThumbnailIconId;
	}

	/**
	 * 機能概要：フォルダアイコンリソースId_ゲッター。
	 */
	public int getFolderIconId() {
		return this.mFolderIconId;
	}

	/**
	 * 機能概要：次へボタン_ゲッター。
	 */
	public Button getButtonNext() {
		return this.mButtonNext;
	}
}
