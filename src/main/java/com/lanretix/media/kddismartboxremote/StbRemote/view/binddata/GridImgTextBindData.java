/*
 * Holds two strings that are fixed at construction and read back through getters. Since there are
 * no setters, a cell's data changes only when the object is replaced.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

/**
 * One skin of the skin grid: its name and either a bundled skin's id string or a thumbnail file path.
 */
public class GridImgTextBindData {

    private String mName;
    private String mSecond;

    public GridImgTextBindData(String name, String second) {
        mName = name;
        mSecond = second;
    }

    public String getName() {
        return mName;
    }

    public String getSecond() {
        return mSecond;
    }
}
