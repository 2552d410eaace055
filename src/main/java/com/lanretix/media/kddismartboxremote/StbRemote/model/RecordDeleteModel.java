/*
 * Model for a screen where the user picks recordings to delete, built on the record list model.
 * getPageContentsWithSort keeps the sorted page it returns in mSelectPageContents. The per-item
 * methods then act on that page: they set delete flags, check select-all state, count selections
 * and send one delete request for the flagged items. setDeleteFlag, requestDeleteDlnaRecordings
 * and isComplite use the page without a null check, so getPageContentsWithSort must run before
 * them. The NAS initializer seeds a one-entry HDD list and container map when there is no
 * container history, then requests a cached browse.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecording;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.RequestContentsResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDeleteMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDeleteMVInterface;

import java.util.ArrayList;

public class RecordDeleteModel extends RecordListModel implements RecordDeleteMCInterface, RecordDeleteMVInterface, RequestContentsResponseListener {

	/**
	 * Holds the page last returned by getPageContentsWithSort; it stays null until that method
	 * runs.
	 */
	private DlnaRecordingsInterface mSelectPageContents;

	public RecordDeleteModel(Context mContext) {
		super(mContext);
	}

	/**
	 * Restores screen state from the values passed in, writing them into fields inherited from
	 * RecordListModel.
	 */
	public RecordDeleteModel(Context mContext, SortOrderType.CODE mSortOrder, DlnaRecordingsInterface mHddList, int mSelectedHddPosition,
			GenresInterface mMainGenreList, int mSelectedGenre, Boolean mGridViewSetting, int mSelectPage,
			ArrayList<RecordListModelContainerData> mContainerHistoryList, String mUuid, String mNasUuid,
			String mUuidCache, String mNasUuidCache) {
		super(mContext);

		setSortOrder(mSortOrder);
		this.mHddList = mHddList;
		this.mSelectedHddPosition = mSelectedHddPosition;
		this.mMainGenreList = mMainGenreList;
		this.mSelectedGenre = mSelectedGenre;
		this.mGridViewSetting = mGridViewSetting;
		this.mSelectPage = mSelectPage;
		this.mContainerHistoryList = mContainerHistoryList;
		this.mUuid = mUuid;
		this.mUuidCache = mUuidCache;
		this.mNasUuid = mNasUuid;
		this.mNasUuidCache = mNasUuidCache;
	}

	/***
	 * グリッド表示設定読み込み.
	 */
	@Override
	public String readGridViewSetting() {
		// Reads the stored DMS UUID setting into mDmsUuid and uses "" when the setting is unset.
		// On a StbRemoteException the stack trace is printed and the previous mDmsUuid is
		// returned.
		try {
			mDmsUuid = mConfigManager.getSettingDBAccess().getSetting(
					SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RECORD_LIST_DMS_UUID));
			if (mDmsUuid == null) {
				mDmsUuid = "";
			}
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		return mDmsUuid;
	}

	/***
	 * 録画リスト初期化.
	 *
	 */
	@Override
	protected void initializeRecordingListNAS() {
		// A genre load failure is reported, but initialization carries on.
		if (!getMainGenre()) {
			notifyManagerError(RecordListType.ERR_CODE.ERROR_GENRE_INFORMATION);
		}
		// 録画リスト情報初期設定
		if (mContainerHistoryList.size() == 0) {
			String friendlyName = mProgramManager.getFriendlyName(mDmsUuid);
			String containerName = friendlyName;
			DlnaRecordingsInterface dlnaHddInfo;
			dlnaHddInfo = new DlnaRecordings(null);
			dlnaHddInfo.add(new DlnaRecording("", "", "", "", "", "", "", "", "", "", "", mDmsUuid, "", 0, 0, "", "",
					friendlyName, ProgramManagerResult.CODE.NOT_DTCP_IP, ProgramManagerResult.CODE.NOT_RESTRICTED,
					ProgramManagerResult.CODE.PARENTAL_RATE_RG, ""));
			setHddList(dlnaHddInfo);
			setSelectedHddPosition(0);
			clearCountainerMap();
			setCountainerMap("",	containerName);
		}
		// Browses the current container: the one just seeded, or the one from the restored
		// history.
		requestCacheBrowseContentList(getCountainerDmsUdn(), getCountainerId());
		if (mVMListener != null) {
			mVMListener.onDisplayMenu();
		}
	}

	/***
	 * 削除フラグセット.
	 *
	 * @param index ページ内位置発
	 * @param isDelete 削除フラグ
	 */
	@Override
	public void setDeleteFlag (int index, boolean isDelete) {
		// Any index at or past the page size is ignored.
		if (index < mSelectPageContents.size()) {
			mSelectPageContents.get(index).setDeleteFlag(isDelete);
		}
	}

	/***
	 * コンテンツ削除リクエスト.
	 */
	@Override
	public void requestDeleteDlnaRecordings() {
		ArrayList<String> idList = new ArrayList<String>();
		DlnaRecordingInterface drInfo;
		String udn = "";
		// Collects the ids of flagged items and takes the UDN from the first flagged one, so all
		// ids go to that one server. With nothing flagged, idList is empty and udn stays "".
		for (int i = 0; i < mSelectPageContents.size(); i++) {
			drInfo = mSelectPageContents.get(i);
			if (drInfo.isDelete()) {
				//選択中
				idList.add(drInfo.getId());
				if (udn.equals("")) {
					udn = drInfo.getUdn();
				}
			}
		}
		// A StbRemoteException is caught and discarded, so the method returns normally whether or
		// not the delete succeeded.
		try {
			ProgramManager.getInstance().deleteContents(udn, idList);
		} catch (StbRemoteException e) {
		}
	}

	/***
	 * 全てのデータの取得が完了しているか.
	 *
	 * @return true：取得済み　false：未取得
	 */
	@Override
	public boolean isComplite() {
		return mSelectPageContents.isComplete();
	}

	/***
	 * 全て選択されているか.
	 *
	 * @return true：全選択　false：未全選択
	 */
	@Override
	public boolean isAllChecked() {
		boolean isAllChecked = false;
		DlnaRecordingInterface drInfo;
		int checkedCount = 0;			// 選択合計数
		int itemCount = 0;				// ロック番組以外の項目合計数

		// A null page, or a page still loading, always gives false.
		if (mSelectPageContents != null) {
			if (mSelectPageContents.isComplete()) {
				// Starts from the page size and subtracts restricted items, then compares with the
				// flagged count. For example, 10 items with 2 restricted and 8 flagged gives 8 ==
				// 8, so true. A complete empty page gives 0 == 0, also true.
				itemCount = mSelectPageContents.size();
				for (int i = 0; i < mSelectPageContents.size(); i++) {
					drInfo = mSelectPageContents.get(i);
					if (drInfo.isDelete()) {
						checkedCount++;
					}
					if (drInfo.isRestricted() == ProgramManagerResult.CODE.RESTRICTED) {
						itemCount--;
					}
				}
				if (checkedCount == itemCount) {
					isAllChecked = true;
				}
			}
		}
		return isAllChecked;
	}

	/***
	 * 選択件数を取得.
	 *
	 * @return 選択中件数
	 */
	@Override
	public int getDeleteCheckedCount() {
		int checkedItemCount = 0;
		DlnaRecordingInterface drInfo;

		// Counts flags across the whole page, restricted items included; a null page gives 0.
		if (mSelectPageContents != null) {
			for (int i = 0; i < mSelectPageContents.size(); i++) {
				drInfo = mSelectPageContents.get(i);
				if (drInfo.isDelete()) {
					checkedItemCount++;
				}
			}
		}
		return checkedItemCount;
	}

	/***
	 * 全削除フラグセット(選択可能項目のみ).
	 *
	 * @param isDelete true:全選択　false:全解除
	 */
	@Override
	public void setAllDeleteStatus(boolean isDelete) {
		// Restricted items keep their current flag. A null page is caught silently, and no flags
		// change.
		try {
			DlnaRecordingInterface dri;
			for (int i = 0; i < mSelectPageContents.size(); i++) {
				dri = mSelectPageContents.get(i);
				if (dri.isRestricted() != ProgramManagerResult.CODE.RESTRICTED) {
					// ロックなし
					dri.setDeleteFlag(isDelete);
				}
			}
		} catch (NullPointerException e) {
			// nop
		} catch (IndexOutOfBoundsException e) {
			// nop
		}

	}

	/***
	 * 選択されているHDD名を取得.
	 *
	 * @return HDD名
	 */
	@Override
	public String getHddName () {
		// Uses the entry at mSelectedHddPosition; in NAS mode this is the single entry seeded
		// during initialization.
		String name = mHddList.get(mSelectedHddPosition).getTitle();
		if (name == null) {
			name = "";
		}
		return name;
	}

	/***
	 * 選択されているモードを取得.
	 *
	 * @return モード名
	 */
	@Override
	public String getGenreName() {
		// Looks up the genre at mSelectedGenre in the main genre list.
		String name = mMainGenreList.get(mSelectedGenre).getGenre();
		if (name == null) {
			name = "";
		}
		return name;
	}

	/***
	 * ページ選択コンテンツ(ソート込み)を取得.
	 *
	 * @return ソート後のコンテンツ
	 */
	@Override
	public DlnaRecordingsInterface getPageContentsWithSort() {
		// Keeps the exact list the parent returns, so later flag changes act on the same objects
		// the caller receives.
		mSelectPageContents = super.getPageContentsWithSort();
		return mSelectPageContents;
	}
}
