/*
 * Holds the player-name text view, check box and check image view of one player menu row, all
 * fixed at construction and returned unchanged by the getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class PlayerMenuBindData {

    private TextView mPlayerName;
    private CheckBox mCheckBox;
    private ImageView mImageView;

    public PlayerMenuBindData(TextView player_name, CheckBox chk_box, ImageView chk_img) {
        mPlayerName = player_name;
        mCheckBox = chk_box;
        mImageView = chk_img;
    }

    /**
     * @return mPlayerName
     */
    public TextView getPlayerName() {
        return mPlayerName;
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }

    public ImageView getImageView() {
        return mImageView;
    }

}
