/*
 * Maps genre codes to a display color from GenreColorType for two numbering schemes, G-GUIDE and
 * ARIB. Each scheme has its own map because the same number stands for different genres in each.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import java.util.HashMap;
import java.util.Map;

public class GenreCodeType {

	// G-GUIDE
	private static final int GGUIDE_GENRE_MOVIE = 1;
	private static final int GGUIDE_GENRE_DRAMA = 2;
	private static final int GGUIDE_GENRE_SPORTS = 3;
	private static final int GGUIDE_GENRE_MUSIC = 4;
	private static final int GGUIDE_GENRE_ANIME = 8;

	// ARIB
	private static final int ARIB_GENRE_SPORTS = 1;
	private static final int ARIB_GENRE_DRAMA = 3;
	private static final int ARIB_GENRE_MUSIC = 4;
	private static final int ARIB_GENRE_MOVIE = 6;
	private static final int ARIB_GENRE_ANIME= 7;
    /**
     * ジャンルと色を紐付ける
     */
	public static final Map<Integer, GenreColorType.CODE> GGUIDE_MAP = new HashMap<>();
	public static final Map<Integer, GenreColorType.CODE> ARIB_MAP = new HashMap<>();
    static {
    	// Both maps give the same five genres the same colors under different keys: 1 is PINK in
    	// GGUIDE_MAP but PURPLE in ARIB_MAP. Any other code, such as 5, gets null from get.
    	// Callers must pick the map that matches the source scheme and handle a missing color.
    	GGUIDE_MAP.put(GGUIDE_GENRE_DRAMA, GenreColorType.CODE.BROWN);
		GGUIDE_MAP.put(GGUIDE_GENRE_SPORTS, GenreColorType.CODE.PURPLE);
    	GGUIDE_MAP.put(GGUIDE_GENRE_MUSIC, GenreColorType.CODE.GREEN);
    	GGUIDE_MAP.put(GGUIDE_GENRE_ANIME, GenreColorType.CODE.BLUE);
    	GGUIDE_MAP.put(GGUIDE_GENRE_MOVIE, GenreColorType.CODE.PINK);

    	ARIB_MAP.put(ARIB_GENRE_DRAMA, GenreColorType.CODE.BROWN);
		ARIB_MAP.put(ARIB_GENRE_SPORTS, GenreColorType.CODE.PURPLE);
    	ARIB_MAP.put(ARIB_GENRE_MUSIC, GenreColorType.CODE.GREEN);
    	ARIB_MAP.put(ARIB_GENRE_ANIME, GenreColorType.CODE.BLUE);
    	ARIB_MAP.put(ARIB_GENRE_MOVIE, GenreColorType.CODE.PINK);
    }
}
