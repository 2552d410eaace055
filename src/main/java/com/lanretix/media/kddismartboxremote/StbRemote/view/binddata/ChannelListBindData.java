/*
 * Holds the channel-name text view and the favourite check box of one channel list row, both fixed
 * at construction and returned by the two getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.widget.CheckBox;
import android.widget.TextView;

public class ChannelListBindData {

    private TextView mChannelName;
    private CheckBox mCheckBox;

    public ChannelListBindData(TextView channel_name, CheckBox cbx_favorite) {
        mChannelName = channel_name;
        mCheckBox = cbx_favorite;

    }

    public TextView getmChannelName() {
        return mChannelName;
    }

    public CheckBox getmmCheckBox() {
        return mCheckBox;
    }
}
