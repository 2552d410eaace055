/*
 * Shows text rows with a check box and checks only the row whose position equals the stored
 * position, so at most one row is checked.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextCheckBindData;

import java.util.ArrayList;

/**
 * Single-choice text list: the row at the set position is checked.
 */
public class ListTextCheckAdapter extends ArrayAdapter<ListTextCheckBindData> {

    private int mLayoutId;
    /**
     * -1 matches no row, so no box is checked until setPosition is called.
     */
    private int mPosition = -1;

    public ListTextCheckAdapter(Context context, int layoutId, ArrayList<ListTextCheckBindData> list) {
        super(context, layoutId, list);
        mLayoutId = layoutId;
    }

    public void setPosition(int position) {
        // Only stores the value; rows show it when they are next bound.
        mPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every bind sets the box, so a recycled row that was checked is cleared.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_ItemTitle)).setText(getItem(position).getText());
        ((CheckBox) convertView.findViewById(R.id.chb_ItemCheck)).setChecked(position == mPosition);
        return convertView;
    }
}
