/*
 * Carries a FavoritesInterface reference for the favourites-list screen. Serialization needs the
 * assigned implementation to be Serializable as well.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;

import java.io.Serializable;

/**
 *
 *	お気に入りリスト追加で表示する情報
 */
public class FavoriteListCreateData implements Serializable {

	private static final long serialVersionUID = -1659828337753522125L;
	private FavoritesInterface mFavorites;
	public FavoritesInterface getFavorites() {
		return mFavorites;
	}

	public FavoriteListCreateData(FavoritesInterface favorites){

		mFavorites = favorites;
	}

}
