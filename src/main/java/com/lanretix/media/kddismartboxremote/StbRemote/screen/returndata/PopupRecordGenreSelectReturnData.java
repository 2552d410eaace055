/*
 * Returns one int position to the calling screen; the constructor stores it and
 * getSelectedGenrePosition reads it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

public class PopupRecordGenreSelectReturnData implements Serializable {
	/** サーラズID */
	private static final long serialVersionUID = 1L;
	
	/** 選択したジャンル位置 */
	private int mSelectedGenrePosition;
	
	/**
	 * コンストラクタ
	 * 
	 * @param selectedGenrePosition 選択されたジャンル位置
	 */
	public PopupRecordGenreSelectReturnData(int selectedGenrePosition) {
		// Taken as given: negative or out-of-range values are not rejected here.
		mSelectedGenrePosition = selectedGenrePosition;
	}
	
	/**
	 * 選択されたジャンル位置を取得する
	 * 
	 * @return selectedGenrePosition 選択されたジャンル位置
	 */
	public int getSelectedGenrePosition(){
		return mSelectedGenrePosition;
	}
}
