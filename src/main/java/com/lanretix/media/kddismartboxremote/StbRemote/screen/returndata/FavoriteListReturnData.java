/*
 * Passes one FavoritesInterface object back to a screen; it is set in the constructor and returned
 * unchanged by the getter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;

import java.io.Serializable;

public class FavoriteListReturnData implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = -1659828337753522125L;

	/** Favorites interface */
	private FavoritesInterface mFavorites;

	public FavoriteListReturnData(
			final FavoritesInterface favorites) {
		// Serializing this object also serializes this reference, so it must be null or
		// serializable.
		mFavorites = favorites;
	}

	public FavoritesInterface getFavorites() {
		return mFavorites;
	}
}
