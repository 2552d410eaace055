/*
 * Holds a genre list and the index of the selected genre behind two model interfaces; the index is
 * read and written directly, with no range check against the list.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordGenreSelectMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordGenreSelectMVInterface;

public class PopupRecordGenreSelectModel implements PopupRecordGenreSelectMCInterface,
        PopupRecordGenreSelectMVInterface {
	private GenresInterface mGenreList;
	private int mSelectedGenrePosition;
	private static final int sFirstGenreNumber = 0;
	

	/**
	 * Defaults to the first genre of a new Genres instance.
	 */
	public PopupRecordGenreSelectModel(){
		mSelectedGenrePosition = sFirstGenreNumber;
		mGenreList = new Genres();
	}
	
	/**
	 * Stores both arguments as given, so the position may lie outside the list or be negative.
	 */
	public PopupRecordGenreSelectModel(GenresInterface genreList,int selectedGenrePosition){
		mGenreList = genreList;
		mSelectedGenrePosition = selectedGenrePosition;
	}

	@Override
	public GenresInterface getGenreList() {
		return mGenreList;
	}
	
	@Override
	public int getSelectedGenrePosition() {
		return mSelectedGenrePosition;
	}

	@Override
	public void setSelectedGenrePosition(int genrePosition) {
		mSelectedGenrePosition = genrePosition;
	}
}
