/*
 * Describes one serializable result entry with title, URL and description strings and a thumbnail
 * Bitmap; only the thumbnail can be set.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import android.graphics.Bitmap;

import java.io.Serializable;

public interface GoogleInterface extends Serializable {
    String getTitle();

    String getUrl();

    String getDescription();

    Bitmap getThumbnail();

    void setThumbnail(Bitmap value);
}
