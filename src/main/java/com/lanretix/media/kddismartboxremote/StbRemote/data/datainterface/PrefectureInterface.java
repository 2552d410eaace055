/*
 * A serializable, read-only pair of an int prefecture code and its name.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

public interface PrefectureInterface extends Serializable {
    int getPrefectureCode();

    String getPrefectureName();
}
