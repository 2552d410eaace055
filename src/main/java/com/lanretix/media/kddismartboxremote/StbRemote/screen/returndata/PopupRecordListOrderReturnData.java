/*
 * Returns a sort order together with two int positions to the calling screen; all three are fixed
 * in the constructor and read back through separate getters, with no setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;

import java.io.Serializable;

public class PopupRecordListOrderReturnData implements Serializable {
	/** サーラズID */
	private static final long serialVersionUID = 1L;
	
	/** 録画リストのソート順 */
	private SortOrderType.CODE mSortOrder;
	
	/**
	 * Stored exactly as passed in the constructor's hddPosition argument; no bounds are checked.
	 */
	private int mSelectedHddPosition;
	
	/**
	 * Copied unchecked from genrePosition as well; swapping the two int arguments at a call site
	 * still compiles.
	 */
	private int mSelectedGenrePosition;

	/**
	 * コンストラクタ
	 * 
	 * @param sortOrder 	録画リストのソート順
	 * @param hddPosition	選択したHDD位置
	 * @param genrePosition 選択したジャンル位置
	 */
	public PopupRecordListOrderReturnData(SortOrderType.CODE sortOrder,int hddPosition,int genrePosition) {
		mSortOrder		= sortOrder;
		mSelectedHddPosition = hddPosition;
		mSelectedGenrePosition = genrePosition;
	}
	
	/**
	 * 録画リストのソート順を取得する
	 * 
	 * @return 録画リストのソート順：昇順・降順
	 */
	public SortOrderType.CODE getSortOrder() {
		return mSortOrder;
	}
	
	/**
	 * 選択したHDDの位置
	 * @return 選択したHDDの位置
	 */
	public int getSelectedHddPosition() { return mSelectedHddPosition; }
	
	/**
	 * 選択したジャンルの位置
	 * @return 選択したジャンルの位置
	 */
	public int getSelectedGenrePosition() { return mSelectedGenrePosition; }
}
