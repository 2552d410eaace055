/*
 * Holds the sort order, selected genre, filtered and full schedule lists, and grid-view flag for
 * the reservation-list order popup, and tracks whether ProgramManager is removing schedules.
 * isDelete stores the view listener and, if a removal is running, registers this object as a
 * removal listener. The next removal progress or failure callback re-activates the view's delete
 * button, then drops the listener and unregisters. destroyModel unregisters in the same way.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveListOrderMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveListOrderMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveListOrderVMListner;

public class PopupReserveListOrderModel implements PopupReserveListOrderMVInterface, PopupReserveListOrderMCInterface,
		ScheduleListInfoEventListener {

	/**
	 * The default order. setSortOrder keeps the previous value when given a code outside its five
	 * accepted ones.
	 */
	private SortOrderType.CODE mSortOrder = SortOrderType.CODE.DATE_ASC_ORDER;
	private ReserveGenre.CODE mSelectedGenrePosition;
	private SchedulesInterface mSchedules;
	private SchedulesInterface mAllSchedules;
	private Boolean mGridViewSetting = true;
	private String mRemoveScheduleListenerUid = null;
	private PopupReserveListOrderVMListner mViewListener;

	public PopupReserveListOrderModel() {
		this.mSortOrder = SortOrderType.CODE.DATE_ASC_ORDER;
	}

	/**
	 * Because setSortOrder ignores unaccepted codes, such a code leaves DATE_ASC_ORDER in place. A
	 * null sort throws NullPointerException from the enum switch.
	 */
	public PopupReserveListOrderModel(SortOrderType.CODE sort, ReserveGenre.CODE selectedGenrePosition, SchedulesInterface schedules,
		SchedulesInterface allSchedules, Boolean IsGridViewSetting) {
		setSortOrder(sort);
		this.mSelectedGenrePosition = selectedGenrePosition;
		this.mSchedules = schedules;
		this.mAllSchedules = allSchedules;
		this.mGridViewSetting = IsGridViewSetting;
	}

	@Override
	public boolean isComplete() {
		return false;
	}

	@Override
	public void destroyModel() {
		cancelRemoveScheduleListListener();
		mViewListener = null;
	}

	@Override
	public void setSortOrder(SortOrderType.CODE sortOrder) {
		// For example, BROADCASTER_ORDER is stored, while any other constant is silently dropped.
		switch (sortOrder) {
		case DATE_ORDER:
		case DATE_ASC_ORDER:
		case NAME_ORDER:
		case NAME_ASC_ORDER:
		case BROADCASTER_ORDER:
			this.mSortOrder = sortOrder;
			break;
		default:
			// nothing
			break;
		}
	}

	@Override
	public SortOrderType.CODE getSortOrder() {
		return this.mSortOrder;
	}

	@Override
	public SchedulesInterface getmSchedules() {
		return mSchedules;
	}

	@Override
	public void setmSchedules(SchedulesInterface mSchedules) {
		this.mSchedules = mSchedules;
	}

	@Override
	public ReserveGenre.CODE getmSelectedGenrePosition() {
		return mSelectedGenrePosition;
	}

	@Override
	public void setmSelectedGenrePosition(ReserveGenre.CODE mSelectedGenrePosition) {
		// Null is ignored, so the previous genre stays selected.
		if (mSelectedGenrePosition == null) {
			return;
		}
		this.mSelectedGenrePosition = mSelectedGenrePosition;
	}

	@Override
	public String getSelectedGenreName() {
		return ReserveGenre.STRING_MAP.get(mSelectedGenrePosition);
	}

	@Override
	public boolean isDelete(PopupReserveListOrderVMListner mViewListener) {
		// If ProgramManager is unavailable, the result is delete mode true and no listener is
		// registered.
		boolean isDeleteMode = true;
		this.mViewListener = mViewListener;

		try {
			isDeleteMode = ProgramManager.getInstance().isRemoveSchedule();

			if (isDeleteMode) {
				// The returned id is kept so the registration can be removed in
				// cancelRemoveScheduleListListener.
				mRemoveScheduleListenerUid = ProgramManager.getInstance().registerScheduleRemovingListener(this);
			}
		} catch (StbRemoteException statusException) {
			isDeleteMode = true;
		}
		return isDeleteMode;
	}

	@Override
	public void onRemoveSchedulesListListener(ProgramManagerResult.CODE resultCode, String interOtherDeviceName, boolean isDoing,
		int removingIndex, int removeTotalCount) {
		// Any progress callback, including one reporting the removal still under way, triggers
		// re-activation.
		setActivationSelectDeleteButton();
	}

	@Override
	public void onRemoveScheduleListFailedListener(boolean isRecordingError) {
		setActivationSelectDeleteButton();
	}

	private void setActivationSelectDeleteButton() {

		// Clearing the listener makes the re-activation one-shot, so later callbacks before
		// unregistering do nothing.
		if (mViewListener != null) {
			mViewListener.onActivationDeleteButton();
			mViewListener = null;
			cancelRemoveScheduleListListener();
		}
	}

	private void cancelRemoveScheduleListListener() {
		try {
			if (mRemoveScheduleListenerUid != null) {
				ProgramManager.getInstance().removeScheduleRemovingListener(mRemoveScheduleListenerUid);
			}

			// The id is reset even when nothing was registered. It stays set only if getInstance
			// throws.
			mRemoveScheduleListenerUid = null;
		} catch (StbRemoteException statusException) {
		}
	}

	@Override
	public SchedulesInterface getmAllSchedules() {
		return mAllSchedules;
	}

	@Override
	public void setmAllSchedules(SchedulesInterface mAllSchedules) {
		this.mAllSchedules = mAllSchedules;
	}

	@Override
	public Boolean getGridViewSetting() {
		return mGridViewSetting;
	}

}
