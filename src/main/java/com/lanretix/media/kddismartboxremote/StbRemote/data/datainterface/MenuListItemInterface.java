/*
 * One serializable menu list entry: a number, a title and an int icon resource id, each with a
 * getter and setter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

public interface MenuListItemInterface extends Serializable {
    int getNumber();

    void setNumber(int value);

    String getTitle();

    void setTitle(String value);

    int getIconResourceId();

    void setIconResourceId(int value);
}
