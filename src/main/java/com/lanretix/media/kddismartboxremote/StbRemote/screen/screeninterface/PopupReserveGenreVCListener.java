package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;

/**
 * Returns the chosen genre, or reports a position.
 */
public interface PopupReserveGenreVCListener {

	/***
	 * 選択したジャンルの通知
	 * @param genreData ReserveGenre.CODE
	 */
	void onGetTouch(ReserveGenre.CODE genreData);
	
	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
