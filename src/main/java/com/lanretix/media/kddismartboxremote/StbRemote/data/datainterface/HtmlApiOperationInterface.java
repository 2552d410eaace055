/*
 * Describes one serializable operation entry: an order, a key number, a display number, a string
 * and an enable flag. Each has a getter and setter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

public interface HtmlApiOperationInterface extends Serializable {
    int getOrder();

    void setOrder(int value);

    int getKeyNo();

    void setKeyNo(int value);

    int getDispNo();

    void setDispNo(int value);

    String getString();

    void setString(String value);

    boolean isEnable();

    void setEnable(boolean value);
}
