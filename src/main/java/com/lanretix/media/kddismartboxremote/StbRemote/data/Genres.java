/*
 * ArrayList of genre entries that adds no fields or methods of its own and serves only as the type
 * for the genre-list interface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;

import java.util.ArrayList;

/**
 * ジャンルリスト
 */
public class Genres extends ArrayList<GenreInterface> implements GenresInterface {
    private static final long serialVersionUID = 1368683978720117638L;
}
