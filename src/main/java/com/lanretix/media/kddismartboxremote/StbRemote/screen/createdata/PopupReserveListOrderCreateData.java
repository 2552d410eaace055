/*
 * Holds a sort order, a selected genre code, two schedule collections and a grid-view setting. The
 * one-argument constructor sets only the sort order, leaving genre and schedules null and grid
 * view true. The five-argument constructor sets all five of these fields.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

import java.io.Serializable;

public class PopupReserveListOrderCreateData implements Serializable {

	private static final long serialVersionUID = 1L;

	// Data
	private SortOrderType.CODE mSortOrder;
	/**
	 * Despite its name, it holds a ReserveGenre code rather than an int index.
	 */
	private ReserveGenre.CODE mSelectedGenrePosition;
	private SchedulesInterface mSchedules;
	private SchedulesInterface mAllSchedules;
	private int mSelectedSchedulePosition;
	/**
	 * Defaults to true, but the five-argument constructor overwrites it with its argument,
	 * including null.
	 */
	private Boolean mGridViewSetting = true;

	public PopupReserveListOrderCreateData(
	          SortOrderType.CODE sortOrder) {
		mSortOrder = sortOrder;
	}

	public PopupReserveListOrderCreateData(
	          SortOrderType.CODE sortOrder
			, ReserveGenre.CODE selectedGenrePosition
			, SchedulesInterface schedules
			, SchedulesInterface allSchedules
			, Boolean gridViewSetting) {
		mSortOrder = sortOrder;
		mSelectedGenrePosition = selectedGenrePosition;
		mSchedules = schedules;
		mAllSchedules = allSchedules;
		mGridViewSetting = gridViewSetting;
	}

	public SortOrderType.CODE getSortOrder() {
		return mSortOrder;
	}

	public ReserveGenre.CODE getSelectedGenrePosition() {
		return mSelectedGenrePosition;
	}

	public SchedulesInterface getSchedules() {
		return mSchedules;
	}

	public SchedulesInterface getAllSchedules() {
		return mAllSchedules;
	}

	public int getSelectedSchedulePosition() {
		return mSelectedSchedulePosition;
	}

	public Boolean getGridViewSetting() {
		return mGridViewSetting;
	}

}
