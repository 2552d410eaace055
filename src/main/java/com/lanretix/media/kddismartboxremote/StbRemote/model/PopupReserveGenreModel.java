/*
 * Holds the genre chosen in the reservation genre popup. It starts at ALL unless a starting genre
 * is passed, and the controller and view read or replace it through the getter and setter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveGenreMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveGenreMVInterface;

public class PopupReserveGenreModel implements PopupReserveGenreMCInterface, PopupReserveGenreMVInterface {
	private ReserveGenre.CODE mSelectedGenrePosition;
	private final static ReserveGenre.CODE sFirstGenreNumber = ReserveGenre.CODE.ALL; // 表示の先頭.
	/**
	 * コンストラクタ.
	 */
	public PopupReserveGenreModel(){
		this.mSelectedGenrePosition = sFirstGenreNumber;
	}
	/**
	 * Stores the argument as given, null included, as the setter also does.
	 */
	public PopupReserveGenreModel(ReserveGenre.CODE mSelectedGenrePosition){
		this.mSelectedGenrePosition = mSelectedGenrePosition;
	}
	@Override
	public ReserveGenre.CODE getSelectedGenrePosition() {
		return mSelectedGenrePosition;
	}

	@Override
	public void setSelectedGenrePosition(ReserveGenre.CODE selectedGenrePosition) {
		mSelectedGenrePosition = selectedGenrePosition;
	}
}
