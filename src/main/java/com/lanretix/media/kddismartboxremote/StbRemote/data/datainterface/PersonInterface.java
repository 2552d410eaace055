/*
 * Describes one serializable person entry: name, Japanese syllabary reading, talent id, thumbnail
 * URL and a settable thumbnail Bitmap, plus two settable position values.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import android.graphics.Bitmap;

import java.io.Serializable;

public interface PersonInterface extends Serializable {
    Bitmap getThumbnail();

    void setThumbnail(Bitmap value);

    String getThumbnailUrl();

    String getName();

    String getJapaneseSyllabary();

    String getTalentId();

    int getListPos();

    void setListPos(int value);

    int getPos();

    void setPos(int value);
}
