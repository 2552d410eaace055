/*
 * Describes one serializable genre entry. It holds genre and sub-genre names and ids, a GenreType
 * code, a GenreColorType code, an extended-genre flag and two position values.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreColorType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;

import java.io.Serializable;

public interface GenreInterface extends Serializable {

    GenreColorType.CODE getGenreColor();

    String getGenre();

    void setGenre(String value);

    String getSubGenre();

    void setSubGenre(String value);

    GenreType.CODE getGenreType();

    int getGenreId();

    int getSubGenreId();

    boolean getExtendedGenreFlag();

    /**
     * listPos and pos are two separately settable ints, and nothing in this interface links one to
     * the other.
     */
    int getListPos();

    void setListPos(int value);

    int getPos();

    void setPos(int value);
}
