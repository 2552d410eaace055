/*
 * Binds each channel row through a holder cached in the view tag. The row whose channel matches
 * the one held in mChannel is checked; mChannel is set at construction or by setChannel.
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ChannelListBindData;

/**
 * Channel list of the reservation popup; the chosen channel is checked.
 */
public class ChannelListAdapter extends ArrayAdapter<ChannelInterface> {

    private int mLayoutId;
    /**
     * May be null, in which case no row is checked.
     */
    private ChannelInterface mChannel;

    public ChannelListAdapter(Context context, int layoutId, Channels channels, ChannelInterface channel) {
        super(context, layoutId, channels);
        mLayoutId = layoutId;
        mChannel = channel;
    }

    public void setChannel(ChannelInterface channel) {
        mChannel = channel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelListBindData holder;
        // The holder is made once per inflated view, so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
            holder = new ChannelListBindData((TextView) convertView.findViewById(R.id.txt_ItemTitle),
                    (CheckBox) convertView.findViewById(R.id.chb_ItemCheck));
            convertView.setTag(holder);
        } else {
            holder = (ChannelListBindData) convertView.getTag();
        }
        ChannelInterface channel = getItem(position);
        // The number text and the name are joined with one space.
        holder.getmChannelName().setText(channel.getThreeDigitNumber() + " " + channel.getName());
        // Channels match only when both service id and network id agree; for example, service 101
        // with network 4 does not match service 101 with network 7.
        holder.getmmCheckBox().setChecked(mChannel != null && mChannel.getServiceId() == channel.getServiceId()
                && mChannel.getNetworkId() == channel.getNetworkId());
        return convertView;
    }
}
