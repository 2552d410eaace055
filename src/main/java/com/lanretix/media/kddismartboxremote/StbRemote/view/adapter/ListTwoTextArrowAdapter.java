/*
 * Binds two texts and an arrow per row through a holder found once per inflated view and kept as
 * its tag. The item decides whether the row can be chosen, through isEnabled, and whether the
 * arrow shows.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListTwoTextArrowBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListTwoTextArrowHolder;

import java.util.List;

/**
 * Two-text list with an arrow on the rows that lead on; rows that are not enabled can't be chosen.
 */
public class ListTwoTextArrowAdapter extends ArrayAdapter<PartsListTwoTextArrowBindData> {

    private int mLayoutId;

    public ListTwoTextArrowAdapter(Context context, int layoutId, List<PartsListTwoTextArrowBindData> list) {
        super(context, layoutId, list);
        mLayoutId = layoutId;
    }

    @Override
    public boolean isEnabled(int position) {
        // The list asks this before handling a click, so a disabled item's row takes no selection.
        return getItem(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartsListTwoTextArrowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
            holder = new PartsListTwoTextArrowHolder();
            holder.setTextView1((TextView) convertView.findViewById(R.id.txt_ItemTitle));
            holder.setTextView2((TextView) convertView.findViewById(R.id.txt_ItemSubTitle));
            holder.setImageView((ImageView) convertView.findViewById(R.id.img_ItemArrow));
            convertView.setTag(holder);
        } else {
            holder = (PartsListTwoTextArrowHolder) convertView.getTag();
        }
        PartsListTwoTextArrowBindData item = getItem(position);
        holder.getTextView1().setText(item.getText1());
        holder.getTextView2().setText(item.getText2());
        // Invisible rather than gone keeps the arrow's space, so the texts line up with rows that
        // show it.
        holder.getImageView().setVisibility(item.isArrow() ? View.VISIBLE : View.INVISIBLE);
        // isEnabled only blocks the choice; setting the view's state also makes the row draw as
        // disabled, and every bind resets it for recycled rows.
        convertView.setEnabled(item.isEnabled());
        return convertView;
    }
}
