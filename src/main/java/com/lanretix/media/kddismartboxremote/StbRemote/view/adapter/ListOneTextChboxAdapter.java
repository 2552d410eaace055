/*
 * Binds each item's text and check flag into a row whose two views are found once and held in a
 * holder stored as the view tag. Every bind sets both, so recycled rows show only the current
 * item's state.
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
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListOneTextChboxBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListOneTextChboxHolder;

import java.util.List;

/**
 * Text list with a check box per row that shows each item's own check.
 */
public class ListOneTextChboxAdapter extends ArrayAdapter<PartsListOneTextChboxBindData> {

    private int mLayoutId;

    public ListOneTextChboxAdapter(Context context, int layoutId, List<PartsListOneTextChboxBindData> list) {
        super(context, layoutId, list);
        mLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartsListOneTextChboxHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
            // The holder is filled by setters right after inflation and reused for every later
            // bind of that view.
            holder = new PartsListOneTextChboxHolder();
            holder.setTextView((TextView) convertView.findViewById(R.id.txt_ItemTitle));
            holder.setCheckBox((CheckBox) convertView.findViewById(R.id.chb_ItemCheck));
            convertView.setTag(holder);
        } else {
            holder = (PartsListOneTextChboxHolder) convertView.getTag();
        }
        PartsListOneTextChboxBindData item = getItem(position);
        holder.getTextView().setText(item.getText());
        // The box only shows the item's flag; this adapter never writes the box's state back to
        // the item.
        holder.getCheckBox().setChecked(item.ismChkbox());
        return convertView;
    }
}
