/*
 * Adapter over a list of maps, one per row, with two pieces of state of its own: a set of disabled
 * positions and one highlighted position. Both setters change that state and call
 * notifyDataSetChanged so the list redraws. getView then reads the map and both states to set the
 * icon, text, arrow, enabled look and highlight.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Menu list of icon ("icon", a drawable id, 0 for a section title) and text ("title") rows. Rows can
 * be disabled one by one, and the row at the set position is highlighted.
 */
public abstract class ListImgTextAdapterBase extends BaseAdapter {

    protected final Context mContext;
    protected final ArrayList<Map<String, Object>> mData;
    private final int mLayoutId;
    /**
     * Keyed by position, not by row content, so a change in mData's order does not move the
     * disabled marks.
     */
    private final Set<Integer> mDisabled = new HashSet<Integer>();
    private int mPosition = -1;

    protected ListImgTextAdapterBase(Context context, ArrayList<Map<String, Object>> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    public void setEnabled(int position, boolean enabled) {
        if (enabled) {
            // Removing an absent position, or adding one already present, changes nothing.
            mDisabled.remove(position);
        } else {
            mDisabled.add(position);
        }
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // The list also uses this to refuse clicks on disabled rows.
        return !mDisabled.contains(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        Map<String, Object> item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.txt_ItemTitle)).setText((String) item.get("title"));
        Object icon = item.get("icon");
        ImageView image = (ImageView) convertView.findViewById(R.id.img_ItemIcon);
        // A missing or non-Integer icon counts as 0; for example, a title-only row gets iconId 0,
        // so its icon is gone and its arrow is kept invisible.
        int iconId = icon instanceof Integer ? (Integer) icon : 0;
        image.setImageResource(iconId);
        image.setVisibility(iconId == 0 ? View.GONE : View.VISIBLE);
        View arrow = convertView.findViewById(R.id.img_ItemArrow);
        if (arrow != null) {
            // Invisible rather than gone keeps the arrow's space; layouts without an arrow skip
            // this step.
            arrow.setVisibility(iconId == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        convertView.setEnabled(isEnabled(position));
        // Disabled rows are drawn at 40% opacity.
        convertView.setAlpha(isEnabled(position) ? 1f : 0.4f);
        convertView.setSelected(position == mPosition);
        convertView.setBackgroundResource(position == mPosition ? R.color.slClick : 0);
        return convertView;
    }
}
