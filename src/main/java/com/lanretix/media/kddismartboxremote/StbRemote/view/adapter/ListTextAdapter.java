/*
 * Shows each item's text in the title view of the given layout, inflating a row only when no view
 * is recycled.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextBindData;

import java.util.ArrayList;

/**
 * Plain one-text list.
 */
public class ListTextAdapter extends ArrayAdapter<ListTextBindData> {

    private int mLayoutId;

    public ListTextAdapter(Context context, int layoutId, ArrayList<ListTextBindData> list) {
        super(context, layoutId, list);
        mLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The title view is looked up on every bind, since no holder is kept; each bind replaces
        // the old text.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_ItemTitle)).setText(getItem(position).getText());
        return convertView;
    }
}
