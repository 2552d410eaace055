/*
 * Value holder for a row in a check list. The text, checked flag and id are fixed at construction
 * and can only be read back, so the stored check stays the row's initial state.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;

/**
 * One row of a single-choice text list: the text, its initial check and an optional id (a course id,
 * else null).
 */
public class ListTextCheckBindData {

    private String mText;
    private boolean mChecked;
    private String mId;

    public ListTextCheckBindData(Context context, String text, boolean checked, String id) {
        mText = text;
        mChecked = checked;
        mId = id;
    }

    public String getText() {
        return mText;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public String getId() {
        return mId;
    }
}
