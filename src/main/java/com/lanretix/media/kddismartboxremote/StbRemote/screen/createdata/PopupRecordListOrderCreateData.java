/*
 * Holds the settings of a record list order popup: sort order, HDD list and position, genre list
 * and position, view mode, paging, a container history list and four UUID strings. Four
 * constructors fill different subsets of these. Any field a constructor does not set keeps its
 * declared default, which is false, 0 or null, except that the grid view setting starts at true
 * and the page at 1. Only the self-DMS-only flag can change after construction, through
 * setIsSelfDmsOnly; everything else is read through getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecordListModelContainerData;

import java.io.Serializable;
import java.util.ArrayList;

/**<br>
 * 子クラスで保持数が多い場合は Serializable を置き換えるのも有効<br>
 * 
 */
public class PopupRecordListOrderCreateData implements Serializable {
	private static final long serialVersionUID = 1L;

	// Data
	private SortOrderType.CODE mSortOrder;
	private DlnaRecordingsInterface mHddList;
	private int mSelectedHddPosition;
	private GenresInterface mGenreList;
	private int mSelectedGenrePosition;
	/**
	 * Only the fifteen-argument constructor sets this field; every other constructor leaves it
	 * false, so isComplete returns false for those instances.
	 */
	private boolean mCompleteFlag;
	/**
	 * Set only by the fifteen-argument constructor; otherwise it stays 0.
	 */
	private int mContentCount;
	private boolean mIsSelfDmsOnly = false;
	/**
	 * Boxed Boolean that defaults to true. Constructors taking gridViewSetting overwrite it even
	 * with null, and a caller that unboxes a null from getGridViewSetting gets a
	 * NullPointerException.
	 */
	private Boolean mGridViewSetting = true;
	/**
	 * Set only by the fifteen-argument constructor; otherwise it stays 0.
	 */
	private int mListRecordingPosition;
	protected String mUuid = null;
	protected String mNasUuid = null;
	protected String mUuidCache = null;
	protected String mNasUuidCache = null;
	/**
	 * Starts at 1 rather than 0. For example, an instance built with the three-argument
	 * constructor returns 1 from getSelectPage.
	 */
	private int mSelectPage = 1;
	/**
	 * Holds the caller's list reference rather than a copy, so changes the caller makes to that
	 * list later show through getContainerHistoryList.
	 */
	private ArrayList<RecordListModelContainerData> mContainerHistoryList;

	/**
	 * Sets only the sort order and the HDD selection. The genre list and all UUIDs stay null, the
	 * genre position is 0, the page is 1 and grid view is true.
	 */
	public PopupRecordListOrderCreateData(
			SortOrderType.CODE sortOrder
			, DlnaRecordingsInterface hddList
			, int selectedHddPosition) {
		mSortOrder = sortOrder;
		mHddList = hddList;
		mSelectedHddPosition = selectedHddPosition;
	}

	/**
	 * Matches the fifteen-argument constructor, except that completeFlag, contentCount and
	 * listRecordingPosition are not taken and stay false, 0 and 0. The four trailing Strings come
	 * in the order uuid, nasUuid, uuidCache, nasUuidCache; swapping any of them still compiles.
	 */
	public PopupRecordListOrderCreateData(
	          SortOrderType.CODE sortOrder
			, DlnaRecordingsInterface hddList
			, int selectedHddPosition
			, GenresInterface genreList
			, int selectedGenrePosition
			, Boolean gridViewSetting
			, ArrayList<RecordListModelContainerData> containerHistoryList
			, int selectPage
			, String uuid
			, String nasUuid
			, String uuidCache
			, String nasUuidCache) {
		mSortOrder = sortOrder;
		mHddList = hddList;
		mSelectedHddPosition = selectedHddPosition;
		mGenreList = genreList;
		mSelectedGenrePosition = selectedGenrePosition;
		mGridViewSetting = gridViewSetting;
		mContainerHistoryList = containerHistoryList;
		mSelectPage = selectPage;
		mUuid = uuid;
		mUuidCache = uuidCache;
		mNasUuid = nasUuid;
		mNasUuidCache = nasUuidCache;
	}

	/**
	 * The only constructor that sets completeFlag, contentCount and listRecordingPosition. Apart
	 * from those three, it assigns the same fields as the thirteen-argument constructor.
	 */
	public PopupRecordListOrderCreateData(
	          SortOrderType.CODE sortOrder
			, DlnaRecordingsInterface hddList
			, int selectedHddPosition
			, GenresInterface genreList
			, int selectedGenrePosition
			, boolean completeFlag
			, int contentCount
			, Boolean gridViewSetting
			, int listRecordingPosition
			, ArrayList<RecordListModelContainerData> containerHistoryList
			, int selectPage
			, String uuid
			, String nasUuid
			, String uuidCache
			, String nasUuidCache) {
		mSortOrder = sortOrder;
		mHddList = hddList;
		mSelectedHddPosition = selectedHddPosition;
		mGenreList = genreList;
		mSelectedGenrePosition = selectedGenrePosition;
		mCompleteFlag = completeFlag;
		mContentCount = contentCount;
		mGridViewSetting = gridViewSetting;
		mListRecordingPosition = listRecordingPosition;
		mContainerHistoryList = containerHistoryList;
		mSelectPage = selectPage;
		mUuid = uuid;
		mUuidCache = uuidCache;
		mNasUuid = nasUuid;
		mNasUuidCache = nasUuidCache;
	}

	/**
	 * Sets only the genre list and its position. The sort order and HDD list stay null, and the
	 * HDD position is 0.
	 */
	public PopupRecordListOrderCreateData(
	          GenresInterface genreList
			, int selectedGenrePosition) {
		mGenreList = genreList;
		mSelectedGenrePosition = selectedGenrePosition;
	}

	/**
	 * 自DMSのみチェックステータス設定
	 * @param isSelfDmsOnly
	 */
	public void setIsSelfDmsOnly(boolean isSelfDmsOnly) {
		mIsSelfDmsOnly = isSelfDmsOnly;
	}

	/**
	 * 自DMSのみチェックステータス取得
	 * @return true:ON(チェック)
	 */
	public boolean isSelfDmsOnly() {
		return mIsSelfDmsOnly;
	}

	public SortOrderType.CODE getSortOrder() {
		return mSortOrder;
	}

	public DlnaRecordingsInterface getHddList() {
		return mHddList;
	}

	public int getSelectedHddPosition() {
		return mSelectedHddPosition;
	}

	public GenresInterface getGenreList() {
		return mGenreList;
	}

	public int getSelectedGenrePosition() {
		return mSelectedGenrePosition;
	}

	public boolean isComplete() {
		return mCompleteFlag;
	}

	public int getContentCount() {
		return mContentCount;
	}

	public Boolean getGridViewSetting() {
		return mGridViewSetting;
	}

	public int getListRecordingPosition(){
		return mListRecordingPosition;
	}

	public ArrayList<RecordListModelContainerData> getContainerHistoryList() {
		return mContainerHistoryList;
	}

	public int getSelectPage() {
		return mSelectPage;
	}

	public String getUuid() {
		return mUuid;
	}

	public String getNasUuid() {
		return mNasUuid;
	}

	public String getUuidCache() {
		return mUuidCache;
	}

	public String getNasUuidCache() {
		return mNasUuidCache;
	}
}
