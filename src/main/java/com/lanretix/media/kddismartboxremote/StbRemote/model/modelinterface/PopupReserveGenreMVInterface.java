/*
 * Repeats the selected-genre getter and setter of PopupReserveGenreMCInterface with identical
 * signatures.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;

public interface PopupReserveGenreMVInterface {

    ReserveGenre.CODE getSelectedGenrePosition();

    void setSelectedGenrePosition(ReserveGenre.CODE aCode);

}
