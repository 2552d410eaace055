/*
 * Holds favorite entries as a plain ArrayList of FavoriteInterface, typed as FavoritesInterface,
 * with no added state or behavior.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;

import java.util.ArrayList;

/**
 * This class manages favorites information.
 */
public class Favorites extends ArrayList<FavoriteInterface>implements FavoritesInterface {

	/**
	 * Changing this value makes lists serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 4612686038504250457L;

}
