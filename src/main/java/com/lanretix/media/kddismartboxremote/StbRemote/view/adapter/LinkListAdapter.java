/*
 * Shows each link's name in a row of an image-and-text layout, caching the row's two views in a
 * holder kept as the view tag.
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LinkInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListImageOneTextHolder;

import java.util.List;

/**
 * List of links by name.
 */
public class LinkListAdapter extends ArrayAdapter<LinkInterface> {

    private int mLayoutId;

    public LinkListAdapter(Context context, int layoutId, List<LinkInterface> list) {
        super(context, layoutId, list);
        mLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartsListImageOneTextHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
            // The image view is looked up and held, yet binding sets only the text, so the icon is
            // whatever the layout defines.
            holder = new PartsListImageOneTextHolder((ImageView) convertView.findViewById(R.id.img_ItemIcon),
                    (TextView) convertView.findViewById(R.id.txt_ItemTitle));
            convertView.setTag(holder);
        } else {
            holder = (PartsListImageOneTextHolder) convertView.getTag();
        }
        // Only the name is bound; a recycled row's text is always replaced.
        holder.getTextView().setText(getItem(position).getName());
        return convertView;
    }
}
