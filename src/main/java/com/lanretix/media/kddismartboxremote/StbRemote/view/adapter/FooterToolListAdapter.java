/*
 * Shows the model's tools in a grid, one image per cell, and reads the tool list from the model on
 * every call. A cell is inflated only when none is recycled, and its background is reset from the
 * tool each time.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FooterToolType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterToolListMVInterface;

/**
 * Grid of the tools that the footer can't hold, each by its tool image.
 */
public class FooterToolListAdapter extends BaseAdapter {

    private final FooterToolListMVInterface mModel;
    private final LayoutInflater mInflater;

    public FooterToolListAdapter(Context context, FooterToolListMVInterface model) {
        mModel = model;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mModel.getTools().size();
    }

    @Override
    public Object getItem(int position) {
        return mModel.getTools().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.parts_grid_image, parent, false);
        }
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.img_GridImage_Thumbnail);
        // The image comes from FooterToolType, given the tool's screen id and 0. Every call sets
        // it, so a recycled cell never keeps the former tool's image.
        thumbnail.setBackgroundResource(FooterToolType.getFooterToolBackgroundByColor(mModel.getTools().get(position).getmScreenId(), 0));
        return convertView;
    }
}
