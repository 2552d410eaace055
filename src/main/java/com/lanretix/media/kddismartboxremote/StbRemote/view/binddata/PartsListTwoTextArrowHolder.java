/*
 * Holds the two text views and the image view of one two-text row with an arrow; each starts null
 * and is filled only through its setter, so a caller must set all three before relying on the
 * getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.widget.ImageView;
import android.widget.TextView;

public class PartsListTwoTextArrowHolder {

    private TextView mTextView1;
    private TextView mTextView2;
    private ImageView mImageView;

    public TextView getTextView1() {
        return mTextView1;
    }

    public void setTextView1(TextView mTextView1) {
        this.mTextView1 = mTextView1;
    }

    public TextView getTextView2() {
        return mTextView2;
    }

    public void setTextView2(TextView mTextView2) {
        this.mTextView2 = mTextView2;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageView(ImageView mImageView) {
        this.mImageView = mImageView;
    }
}
