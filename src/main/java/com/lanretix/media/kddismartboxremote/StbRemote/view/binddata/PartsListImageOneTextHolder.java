/*
 * Keeps the image view and text view of one list row together so both can be fetched without
 * repeated view lookups; both are fixed at construction.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.widget.ImageView;
import android.widget.TextView;

public class PartsListImageOneTextHolder {

    private ImageView mImageView;
    private TextView mTextView;

    public PartsListImageOneTextHolder(ImageView image, TextView text) {
        mImageView = image;
        mTextView = text;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }
}
