/*
 * Turns a Schedules list into reservation rows. getView builds a row or reuses one together with
 * its ReserveListBindData holder, fills in the title, channel, time span, recording status and
 * duplicate mark from the schedule, and wires the row's clickable parts back to the list. The row
 * area and the detail button both get the list view itself as their click listener and the row
 * position as their tag, so the list, not this adapter, decides what a tap does.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ReserveListBindData;

/**
 * List (or grid) of reservations. The row area and its detail button hand their taps to the list
 * (a ReserveListButton or ReserveListButtonGrid) as item clicks, with the position as their tag.
 */
public class ReserveListAdapter extends ArrayAdapter<ScheduleInterface> {

    /**
     * Layout resource inflated for every new row, whether the parent is a list or a grid.
     */
    private int mLayoutId;

    public ReserveListAdapter(Context context, int layoutId, Schedules schedules) {
        super(context, layoutId, schedules);
        mLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReserveListBindData holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
            // The views are found once for each inflated row and kept in the holder, which the row
            // carries in its tag for later reuse.
            holder = new ReserveListBindData(getContext(), convertView.findViewById(R.id.img_ItemReserveType),
                    convertView.findViewById(R.id.img_ItemReserveStatus),
                    (TextView) convertView.findViewById(R.id.txt_ItemTitle),
                    convertView.findViewById(R.id.img_ItemDuplicate),
                    (TextView) convertView.findViewById(R.id.txt_ItemChannel),
                    (TextView) convertView.findViewById(R.id.txt_ItemStartTimeDuration),
                    (Button) convertView.findViewById(R.id.btn_ProgramDetail),
                    (LinearLayout) convertView.findViewById(R.id.lay_ItemReserveArea));
            convertView.setTag(holder);
        } else {
            holder = (ReserveListBindData) convertView.getTag();
        }
        ScheduleInterface schedule = getItem(position);
        holder.getProgramName().setText(schedule.getName());
        if (schedule.getChannel() != null) {
            holder.getNetworkName().setText(schedule.getChannel().getThreeDigitNumber() + " " + schedule.getChannel().getName());
        }
        // DateUtility formats the start and end times into the row's single time text.
        holder.getDateTimeBroadcaster().setText(DateUtility.toScheduleDataString(schedule.getStartTime(), schedule.getEndTime()));
        holder.getReserveStatus().setVisibility(
                schedule.getScheduleStatus() == ScheduleStatusType.CODE.RECORD ? View.VISIBLE : View.INVISIBLE);
        holder.getDuplicate().setVisibility(schedule.isDuplication() ? View.VISIBLE : View.GONE);

        // The parent is cast to AbsListView and then to OnClickListener. This adapter therefore
        // works only inside a list that implements OnClickListener; any other parent throws
        // ClassCastException on the first row.
        View.OnClickListener listener = (View.OnClickListener) (AbsListView) parent;
        // The tags are set again on every bind because a recycled row's views still hold the
        // position they showed last. The listener reads the tag to learn which item was tapped.
        holder.getListArea().setTag(position);
        holder.getListArea().setOnClickListener(listener);
        holder.getProgramDetail().setTag(position);
        holder.getProgramDetail().setOnClickListener(listener);
        return convertView;
    }
}
