/*
 * Binds a player name, a check box and a check image per row through a holder made once per
 * inflated view and stored as its tag. Both the box and the image follow the item's check flag, so
 * the two always agree.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapterdata.PlayerMenuAdapterData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PlayerMenuBindData;

import java.util.List;

/**
 * List of players to play on; the chosen one is checked.
 */
public class PlayerMenuAdapter extends ArrayAdapter<PlayerMenuAdapterData> {

    private int mLayoutId;

    public PlayerMenuAdapter(Context context, int layoutId, List<PlayerMenuAdapterData> list) {
        super(context, layoutId, list);
        mLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerMenuBindData holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
            // The holder keeps the name, box and image views in that order for later binds.
            holder = new PlayerMenuBindData((TextView) convertView.findViewById(R.id.txt_ItemTitle),
                    (CheckBox) convertView.findViewById(R.id.chb_PlayerCheck),
                    (ImageView) convertView.findViewById(R.id.img_ItemCheck));
            convertView.setTag(holder);
        } else {
            holder = (PlayerMenuBindData) convertView.getTag();
        }
        PlayerMenuAdapterData item = getItem(position);
        holder.getPlayerName().setText(item.getPlayerName());
        holder.getCheckBox().setChecked(item.isCheck());
        // When the player is not checked, the image is hidden but keeps its space.
        holder.getImageView().setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
