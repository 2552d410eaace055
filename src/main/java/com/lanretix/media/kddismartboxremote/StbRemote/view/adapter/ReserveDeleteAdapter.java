/*
 * Turns a Schedules list into rows for picking reservations to delete. getView inflates the layout
 * given at construction only when no recycled row is offered, caches the row's child views in a
 * ReserveDeleteBindData kept as the row's tag, and then fills them from the schedule at that
 * position. Because the check box is set from each schedule's isDelete on every bind, the checked
 * state lives in the schedule objects and not in the views.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ReserveDeleteBindData;

/**
 * List (or grid) of reservations to delete; each row's box shows the reservation's delete flag, which
 * the model sets on these same objects.
 */
public class ReserveDeleteAdapter extends ArrayAdapter<ScheduleInterface> {

    /**
     * Layout resource inflated for each new row; ArrayAdapter receives the same id, but rows are
     * built here rather than by ArrayAdapter's default view.
     */
    private int mLayoutId;

    public ReserveDeleteAdapter(Context context, int layoutId, Schedules schedules) {
        super(context, layoutId, schedules);
        mLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReserveDeleteBindData holder;
        // A null convertView means there is no recycled row, so one is inflated and its children
        // are looked up once. A recycled row already carries its holder in the tag, so those
        // lookups are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
            holder = new ReserveDeleteBindData(getContext(), (CheckBox) convertView.findViewById(R.id.chb_reserve_delete),
                    (ImageView) convertView.findViewById(R.id.img_ItemGenre),
                    (TextView) convertView.findViewById(R.id.txt_ItemChannel),
                    (TextView) convertView.findViewById(R.id.txt_ItemStartTimeDuration),
                    (ImageView) convertView.findViewById(R.id.img_ItemDuplicate),
                    (TextView) convertView.findViewById(R.id.txt_ItemTitle),
                    (LinearLayout) convertView.findViewById(R.id.lay_ItemReserveArea),
                    convertView.findViewById(R.id.lnr_ProgressBar),
                    convertView.findViewById(R.id.img_ItemReserveStatus));
            convertView.setTag(holder);
        } else {
            holder = (ReserveDeleteBindData) convertView.getTag();
        }
        ScheduleInterface schedule = getItem(position);
        // The box is set on every bind, whether checked or not, because a recycled row still shows
        // the check of the schedule it last held.
        holder.getmDeleteCheck().setChecked(schedule.isDelete());
        holder.getmProgramName().setText(schedule.getName());
        // The channel text is the three-digit number and the channel name joined by a single
        // space.
        if (schedule.getChannel() != null) {
            holder.getmNetworkName().setText(schedule.getChannel().getThreeDigitNumber() + " " + schedule.getChannel().getName());
        }
        holder.getmDateTimeBroadcaster().setText(DateUtility.toScheduleDataString(schedule.getStartTime(), schedule.getEndTime()));
        // INVISIBLE keeps the status icon's space, so rows line up whether or not the schedule is
        // recording. The duplicate mark uses GONE and gives its space up.
        holder.getReserveStatus().setVisibility(
                schedule.getScheduleStatus() == ScheduleStatusType.CODE.RECORD ? View.VISIBLE : View.INVISIBLE);
        holder.getmDuplicate().setVisibility(schedule.isDuplication() ? View.VISIBLE : View.GONE);
        // The progress bar is hidden on every bind, so this list never shows it.
        holder.getmProgressBar().setVisibility(View.GONE);
        return convertView;
    }
}
