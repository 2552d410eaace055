/*
 * Holds the sort order, the HDD list and selected HDD, the genre list and selected genre, a
 * content count, a grid setting, a container history, a page and UUID values. Selection setters
 * and name getters turn an index past the end into the first entry. For deletions, isDelete stores
 * a view listener and, while the manager reports a deletion running, registers this object for
 * delete callbacks. The first finished, cancelled or failed callback calls the listener once and
 * unregisters. destroyModel unregisters and drops the listener and both lists.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DeleteContentsListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordListOrderMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordListOrderMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordListOrderVMListner;

import java.util.ArrayList;
import java.util.List;

public class PopupRecordListOrderModel implements PopupRecordListOrderMVInterface,
		PopupRecordListOrderMCInterface, DeleteContentsListener{
	private static final int sFirstHddNumber = 0;
	private static final int sFirstGenreNumber = 0;

	/**
	 * Defaults to ascending date; the second constructor relies on this initializer because
	 * setSortOrder ignores codes outside its list.
	 */
	private SortOrderType.CODE mSortOrder = SortOrderType.CODE.DATE_ASC_ORDER;
	private int mSelectedHddPosition;
	private DlnaRecordingsInterface mHddList;
	private int mSelectedGenrePosition;
	private GenresInterface mGenreList;
	private boolean mCompleteFlag = false;
	private int mContentCount = 0;

	private ArrayList<RecordListModelContainerData> mContainerHistoryList;
	/**
	 * Only the second constructor changes the page, the history and the UUID fields below, and
	 * here they are only returned by their getters.
	 */
	private int mSelectPage = 1;
	private Boolean mGridViewSetting = true;
	protected String mUuid = null;
	protected String mNasUuid = null;
	protected String mUuidCache = null;
	protected String mNasUuidCache = null;
	protected ProgramManager mProgramManager;

	/**
	 * Set by isDelete and cleared after the first delete notification or by destroyModel, so the
	 * view is told at most once per isDelete call.
	 */
	private PopupRecordListOrderVMListner mViewListener;
	
	/**
	 * 
	 * コンストラクタ
	 * 
	 */
	public PopupRecordListOrderModel() {
		this.mSortOrder = SortOrderType.CODE.DATE_ASC_ORDER;
		this.mSelectedHddPosition = sFirstHddNumber;
		this.mHddList = new DlnaRecordings(null);
		this.mSelectedGenrePosition = sFirstGenreNumber;
		this.mGenreList = new Genres();
		this.mContainerHistoryList = new ArrayList<RecordListModelContainerData>();
		// If the manager cannot be obtained the exception is printed and construction continues;
		// the dubbing methods at the end use this field.
		try {
			mProgramManager = ProgramManager.getInstance();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * コンストラクタ
	 */
	public PopupRecordListOrderModel(SortOrderType.CODE inSortOrderKey,
			DlnaRecordingsInterface hddList, int selectedHddPosition,
			GenresInterface genreList, int selectedGenrePosition,
			boolean completeFlag, int contentCount, Boolean gridViewSetting,
			ArrayList<RecordListModelContainerData> inContainerHistoryList,
			int inSelectPage, String uuid, String nasUuid, String uuidCache, String nasUuidCache) {
		// Goes through setSortOrder, so a code outside the six accepted ones keeps the
		// DATE_ASC_ORDER default.
		this.setSortOrder(inSortOrderKey);
		// Lists are stored as given, without copying and without range checks on the positions.
		this.mHddList = hddList;
		this.mSelectedHddPosition = selectedHddPosition;
		this.mGenreList = genreList;
		this.mSelectedGenrePosition = selectedGenrePosition;
		this.mCompleteFlag = completeFlag;
		this.mContentCount = contentCount;
		this.mGridViewSetting = gridViewSetting;
		this.mContainerHistoryList = inContainerHistoryList;
		this.mSelectPage = inSelectPage;
		this.mUuid = uuid;
		this.mUuidCache = uuidCache;
		this.mNasUuid = nasUuid;
		this.mNasUuidCache = nasUuidCache;

		try {
			mProgramManager = ProgramManager.getInstance();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setSortOrder(SortOrderType.CODE sortOrderKey) {
		// A null key throws NullPointerException from the enum switch; any other unlisted code
		// falls to default and leaves the current order unchanged.
		switch (sortOrderKey) {
		case DATE_ORDER:
		case DATE_ASC_ORDER:
		case NAME_ORDER:
		case NAME_ASC_ORDER:
		case BROADCASTER_ORDER:
		case UNSETUP_ORDER:
			this.mSortOrder = sortOrderKey;
			break;

		default:
			break;
		}
	}

	@Override
	public SortOrderType.CODE getSortOrder() {
		return this.mSortOrder;
	}

	@Override
	public DlnaRecordingsInterface getHddList() {
		return this.mHddList;
	}

	@Override
	public int getSelectedHddPosition() {
		return this.mSelectedHddPosition;
	}

	@Override
	public String getSelectedHddName() {

		// An index past the end is reset to 0 and stored, e.g. position 4 with three HDDs becomes
		// 0.
		if (this.mSelectedHddPosition > (this.mHddList.size()) - 1) {
			this.mSelectedHddPosition = sFirstHddNumber;
		}

		String mRecStb = null;
		boolean flag = false;

		// Both lookups use the selected HDD's UDN; if either throws, whatever was already found is
		// kept and the STVB flag stays false.
		try {
			ProgramManager manager = ProgramManager.getInstance();
			mRecStb = manager.getFriendlyName(this.mHddList.get(
					this.mSelectedHddPosition).getUdn());
			flag = manager.isSTVB(this.mHddList.get(this.mSelectedHddPosition)
					.getUdn());
		} catch (IndexOutOfBoundsException | StbRemoteException e) {
			// nop
		}

		if (mRecStb == null) {
			mRecStb = "";
		} else {
			// フレンドリーネームとコンテンツ名を:で結ぶ
			if (flag) {
				mRecStb += " : ";
			}
		}
		String contents = null;
		// Only for an STVB HDD is the title appended after " : ", e.g. name Living and title HDD1
		// give "Living : HDD1"; otherwise the result is the friendly name or an empty string.
		if (flag) {
			contents = "";
			try {
				contents = this.mHddList.get(this.mSelectedHddPosition)
						.getTitle();
			} catch (IndexOutOfBoundsException e) {
			} catch (NullPointerException e) {
			}
			// When both name and title are empty, a fixed fallback message is returned instead.
			if (mRecStb.equals("") && contents.equals("")) {
				contents = "\u30cf\u30fc\u30c9\u30c7\u30a3\u30b9\u30af\u672a\u63a5\u7d9a";
			}
		}
		return mRecStb + (contents == null ? "" : contents);
	}

	@Override
	public void setSelectedHddPosition(final int position) {
		// 範囲外の場合は先頭のHDDを選択する
		if (position > this.mHddList.size() - 1) {
			this.mSelectedHddPosition = sFirstHddNumber;
		} else {
			// Negative positions are not caught by the check above and are stored unchanged.
			this.mSelectedHddPosition = position;
		}
	}

	@Override
	public GenresInterface getGenreList() {
		return this.mGenreList;
	}

	@Override
	public int getSelectedGenrePosition() {
		return this.mSelectedGenrePosition;
	}

	@Override
	public ArrayList<RecordListModelContainerData> getContainerHistoryList() {
		return mContainerHistoryList;
	}

	@Override
	public int getSelectPage() {
		return mSelectPage;
	}

	@Override
	public String getUuid() {
		return mUuid;
	}

	@Override
	public String getNasUuid() {
		return mNasUuid;
	}

	@Override
	public String getUuidCache() {
		return mUuidCache;
	}

	@Override
	public String getNasUuidCache() {
		return mNasUuidCache;
	}


	@Override
	public void setSelectedGenrePosition(final int position) {
		// Same rule as the HDD setter: with five genres, 7 becomes 0 and 3 is kept.
		if (position > this.mGenreList.size() - 1) {
			this.mSelectedGenrePosition = sFirstGenreNumber;
		} else {
			this.mSelectedGenrePosition = position;
		}
	}

	@Override
	public String getSelectedGenreName() {
		String retString = "";
		// A null genre list or a failed lookup leaves the empty string as the result; an index
		// past the end is reset to 0 first and stays reset.
		try {
			if (this.mSelectedGenrePosition > (this.mGenreList.size()) - 1) {
				this.mSelectedGenrePosition = sFirstGenreNumber;
			}
			retString = this.mGenreList.get(this.mSelectedGenrePosition)
					.getGenre();
		} catch (NullPointerException e) {
		} catch (IndexOutOfBoundsException e) {
		}
		return retString;
	}

	@Override
	public boolean isComplete() {
		return mCompleteFlag;
	}

	@Override
	public boolean isDelete(final PopupRecordListOrderVMListner vMListner) {
		mViewListener = vMListner;
		// Starts true, so if the manager cannot be obtained the caller is told a deletion is
		// running.
		boolean deleting = true;
		try {
			deleting = ProgramManager.getInstance().isDeletingContent();
			if (deleting) {
				// Registration happens only while a deletion runs, so the callbacks below reach
				// the stored listener.
				ProgramManager.getInstance().registerDeleteContentsListener(this);
			}
		} catch (StbRemoteException e) {
		}
		return deleting;
	}

	@Override
	public boolean isNoContent() {
		// Both branches apply the same test, so a zero content count alone makes the result true
		// whatever the completion flag.
		boolean contentCheck = false;
		if (this.mCompleteFlag) {
			if (mContentCount == 0) {
				contentCheck = true;
			}
		} else {
			if (mContentCount == 0) {
				contentCheck = true;
			}
		}

		boolean hddCheck = false;
		// A null list, as after destroyModel, or an empty one also counts as no content.
		if (null == this.mHddList) {
			hddCheck = true;
		} else if (this.mHddList.size() == 0) {
			hddCheck = true;
		}
		if (contentCheck || hddCheck) {
			return true;
		}
		return false;
	}

	@Override
	public Boolean getGridViewSetting() {
		return mGridViewSetting;
	};

	@Override
	public boolean isSelfDmsOnly() {
		// True only when exactly one HDD exists, it is the selected one, and the manager's
		// isSelfDms accepts its UDN.
		if ((mSelectedHddPosition == 0)
				&& (mHddList != null)
				&& (mHddList.size() == 1)) {
			String hddUdn = mHddList.get(0).getUdn();
			return ProgramManager.getSharedInstance().isSelfDms(hddUdn);
		}
		return false;
	}
	
	@Override
	public void onDeleteContentsListener(String udn, String containerId,
			int deleted, int total) {
		// Progress updates are ignored until the deleted count reaches the total, e.g. 3 of 5 does
		// nothing and 5 of 5 notifies.
		if(deleted >= total) {
			setActivationSelectDeleteButton();
		}
	}

	@Override
	public void onDeleteContentsCancelListener(String udn, String containerId,
			int deleted, int total) {
		// Cancellation and failure notify without a count check.
		setActivationSelectDeleteButton();
	}

	@Override
	public void onDeleteContentsFailedListListener(String udn,
			String containerId, List<String> failedContentIdList) {
		setActivationSelectDeleteButton();
	}


	private void setActivationSelectDeleteButton() {
		// The null check makes this one-shot: after the first notification the listener is cleared
		// and this object unregistered, so later callbacks do nothing.
		if (mViewListener != null) {
			mViewListener.onActivationDeleteButton();
			mViewListener = null;

			try {
				ProgramManager.getInstance().removeDeleteContentsListener(this);
			} catch (StbRemoteException e) {
			}
		}
	}

	@Override
	public void destroyModel() {
		try {
			// Unregisters even when no deletion was watched; afterwards isNoContent reports true
			// and isSelfDmsOnly false, because the HDD list is null.
			ProgramManager.getInstance().removeDeleteContentsListener(this);
		}catch (StbRemoteException e) {
		}
		mViewListener = null;
		mHddList = null;
		mGenreList = null;
	}

	@Override
	public void cancelNotifyDubbingMovedByte() {
		// Both dubbing calls delegate to the manager obtained in the constructor.
		mProgramManager.cancelNotifyDubbingMovedByte();
	}

	@Override
	public void removeDubbingStatusListener() {
		mProgramManager.removeDubbingStatusListener();
	}

}
