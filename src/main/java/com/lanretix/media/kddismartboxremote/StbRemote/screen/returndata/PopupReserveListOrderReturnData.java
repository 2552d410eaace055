package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

import java.io.Serializable;

/**
 * Class for reserve pop return data.
 */
public class PopupReserveListOrderReturnData implements Serializable {
	/** サーラズID */
	private static final long serialVersionUID = 1L;
	/** 予約リストのソート順 */
	private SortOrderType.CODE mSortOrder;
	// ジャンル
	private ReserveGenre.CODE mSelectedGenrePosition;
	// Schedules
	private SchedulesInterface mSchedules;
	
	/**
	 * Only the (sortOrder, result) constructor sets this, so the other two constructors leave it
	 * false.
	 */
	private boolean mResult = false;
	
	/**
	 * コンストラクタ
	 * 
	 * @param sortOrder 予約リストのソート順
	 */
	public PopupReserveListOrderReturnData(SortOrderType.CODE sortOrder) {
		// Genre and schedules stay null when this constructor is used.
		mSortOrder		= sortOrder;
	}
	
	/**
	 * This constructor leaves mResult false, and the schedules object is kept by reference.
	 */
	public PopupReserveListOrderReturnData(SortOrderType.CODE sortOrder,ReserveGenre.CODE selectedGenrePosition,SchedulesInterface schedules) {
		mSortOrder				= sortOrder;
		mSelectedGenrePosition	= selectedGenrePosition;
		mSchedules				= schedules;
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param sortOrder 予約リストのソート順
	 * @param result	予約リストのソート順の見え方
	 */
	public PopupReserveListOrderReturnData(SortOrderType.CODE sortOrder,boolean result) {
		// Genre and schedules stay null when this constructor is used.
		mSortOrder		= sortOrder;
		mResult			= result;	
	}
	
	/**
	 * 予約リストのソート順を取得する
	 * 
	 * @return 予約リストのソート順：昇順・降順
	 */
	public SortOrderType.CODE getSortOrder(){
		return mSortOrder;
	}
	
	/**
	 * 選択されたジャンル位置を取得する
	 * 
	 * @return selectedGenrePosition 選択されたジャンル位置
	 */
	public ReserveGenre.CODE getSelectedGenrePosition(){
		return mSelectedGenrePosition;
	}
	
	/**
	 * 予約リストのソート順の見え方の結果
	 * @return boolean
	 * 			True : 長押しでなく、選択
	 */
	public boolean isResult() {
		return mResult;
	}

	/**
	 * Get the new Schedule Item.
	 * @return Schedules
	 */
	public SchedulesInterface getSchedules() {
		return mSchedules;
	}
}
