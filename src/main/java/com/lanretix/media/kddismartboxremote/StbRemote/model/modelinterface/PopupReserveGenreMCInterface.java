/*
 * Gets and sets the selected reserve genre, which is held as a ReserveGenre.CODE even though the
 * methods are named Position.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;

public interface PopupReserveGenreMCInterface {

    ReserveGenre.CODE getSelectedGenrePosition();

    void setSelectedGenrePosition(ReserveGenre.CODE aCode);



}
