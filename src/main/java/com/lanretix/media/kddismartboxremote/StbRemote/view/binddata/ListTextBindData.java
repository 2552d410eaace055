/*
 * Holds one string, given at construction and returned unchanged by getText.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;

/**
 * One row of a plain text list.
 */
public class ListTextBindData {

    private String mText;

    public ListTextBindData(Context context, String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
