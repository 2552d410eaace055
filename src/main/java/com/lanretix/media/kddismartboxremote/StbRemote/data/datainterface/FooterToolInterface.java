/*
 * Describes one serializable footer tool by its ScreenIdType code, plus an Object-typed buffer
 * that callers store through the setter and read back through the getter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

import java.io.Serializable;

public interface FooterToolInterface extends Serializable {
    ScreenIdType.CODE getmScreenId();

    Object getSerializedBuffer();

    void setSerializedBuffer(Object fragmentStack);

    String toString();
}
