/*
 * Returns one ReserveGenre.CODE value, rather than an int index, to the calling screen; it is
 * fixed at construction and read through getSelectedGenrePosition.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;

import java.io.Serializable;

public class PopupReserveGenreReturnData implements Serializable {
	/** サーラズID */
	private static final long serialVersionUID = 1L;
	
	/** 選択したジャンル位置 */
	private ReserveGenre.CODE mSelectedGenrePosition;
	
	/**
	 * コンストラクタ
	 * 
	 * @param selectedGenrePosition 選択されたジャンル位置
	 */
	public PopupReserveGenreReturnData(ReserveGenre.CODE selectedGenrePosition) {
		// Held by reference without a null check; no setter replaces it later.
		mSelectedGenrePosition = selectedGenrePosition;
	}
	
	/**
	 * 選択されたジャンル位置を取得する
	 * 
	 * @return selectedGenrePosition 選択されたジャンル位置
	 */
	public ReserveGenre.CODE getSelectedGenrePosition(){
		return mSelectedGenrePosition;
	}
}
