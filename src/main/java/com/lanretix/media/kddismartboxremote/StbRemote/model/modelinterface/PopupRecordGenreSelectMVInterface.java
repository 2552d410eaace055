/*
 * View-side genre select contract: sets and reads the selected genre position and reads the genre
 * list.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;

/**
 * ModelViewのInterfaceクラス<br>
 *
 *
 */
public interface PopupRecordGenreSelectMVInterface {

    // ジャンル
    void setSelectedGenrePosition(int position);
    int getSelectedGenrePosition();
    GenresInterface getGenreList();
}
