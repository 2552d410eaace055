/*
 * Binds skin rows from a list of name and second-value pairs, asking DefaultSkinUtility for each
 * row whether the skin is built in; that decides between a drawable and a decoded file.
 * setPosition records the marked row and redraws the grid at once.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.BitmapFactory;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DefaultSkinUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.GridImgTextBindData;

import java.util.ArrayList;

/**
 * Grid of skins: a bundled skin shows its own image, a carrier skin its thumbnail file; the skin at the
 * set position is marked.
 */
public class GridImgTextAdapter extends ArrayAdapter<GridImgTextBindData> {

    private int mLayoutId;
    /**
     * -1 matches no position, so nothing is marked until setPosition is called.
     */
    private int mPosition = -1;

    public GridImgTextAdapter(Context context, int layoutId, ArrayList<GridImgTextBindData> list) {
        super(context, layoutId, list);
        mLayoutId = layoutId;
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
        }
        GridImgTextBindData item = getItem(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.img_ItemIcon);
        // A new helper is built for each row from the item's name and second value.
        DefaultSkinUtility skin = new DefaultSkinUtility(item.getName(), item.getSecond(), getContext());
        if (skin.isDefaultSkin()) {
            image.setImageResource(skin.getImageResourceId());
        } else {
            // For other skins the second value is used as an image file path; a file that cannot
            // be decoded yields null, which clears the image.
            image.setImageBitmap(BitmapFactory.decodeFile(item.getSecond()));
        }
        ((TextView) convertView.findViewById(R.id.txt_ItemTitle)).setText(item.getName());
        // Both states are set for every row, so a recycled cell that was marked loses the mark.
        convertView.setSelected(position == mPosition);
        convertView.setBackgroundResource(position == mPosition ? R.color.slClick : 0);
        return convertView;
    }
}
