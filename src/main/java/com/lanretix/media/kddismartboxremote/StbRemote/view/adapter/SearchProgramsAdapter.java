/*
 * Fills one program search-result row supplied by AbstractListAdapter with the channel name, a
 * formatted broadcast date line, the title and a placeholder logo. SearchDao.fillThumbnail may
 * later replace that logo with the program's first thumbnail. Three actions are wired on the row:
 * the detail button calls onShowDetail, a tap on the row group calls onExecute, and a long press
 * on that group calls onRegisterFavorite. The row layout id comes from getLayoutResouce.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.Strings;
import com.lanretix.media.kddismartboxremote.StbRemote.view.HandlerCallback;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SearchDao;

import java.util.ArrayList;

/**
 * 番組結果一覧Adapterクラス.
 */
public class SearchProgramsAdapter extends AbstractListAdapter<ProgramsInterface, ProgramInterface> {

    /**
     * コンストラクタ
     * 
     * @param context Context
     * @param models モデルクラスリスト
     * @param listener アクション時のリスナ
     */
    public SearchProgramsAdapter(Context context, ProgramsInterface models,
            ActionListener<ProgramInterface> listener) {

        super(context, models, listener);
    }

    /*
     * (Javadoc)
     * 
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.AbstractListAdapter#mapItem(
     * android.view.View, java.lang.Object)
     */
    @Override
    protected void mapItem(final View itemView, final ProgramInterface item) {

        // getDay() on the broadcast date yields 0 for Sunday up to 6 for Saturday and indexes this
        // array directly, so the resource must list seven day names starting from Sunday.
        String[] dayWeektext =
                itemView.getResources().getStringArray(R.array.string_day_of_week);

        ChannelInterface channel = item.getChannel();

        final SearchDao dao = SearchDao.INSTANCE;
        
        TextView channelNameText =
                (TextView) itemView
                        .findViewById(R.id.txt_search_result_programs_item_channelName);
        channelNameText.setText(channel.getName());

        // Date, weekday and time all come from the same broadcast date argument. The duration is
        // divided by 60 with integer division, so 5430 becomes 90 and any remainder is dropped.
        String dateText =
                String.format("%1$tY.%1$tm.%1$td(%2$s) %1$tH:%1$tM\uff5e(%3$d分)", item
                        .getBroadcastingDate(), dayWeektext[item.getBroadcastingDate().getDay()],
                        item.getDuration() / 60);
        TextView dateTextView = (TextView) itemView.findViewById(R.id.txt_search_result_programs_item_time);
        dateTextView.setText(dateText);

        final TextView titleView =
                (TextView) itemView.findViewById(R.id.txt_search_result_programs_item_title);
        titleView.setText(item.getTitle());

        final ImageView logoView =
                (ImageView) itemView.findViewById(R.id.img_search_result_programs_item_logo);
        // The placeholder is set on every bind, so a recycled row does not keep the previous
        // item's thumbnail while the new one is fetched.
        logoView.setImageResource(R.drawable.movie_off);

        dao.fillThumbnail(item, new HandlerCallback<ProgramInterface>() {

            @Override
            public void onSuccess(final ProgramInterface model, Handler handler) {

                ArrayList<Bitmap> thumbnails = model.getThumbnail();

                if (thumbnails != null && 0 < thumbnails.size()) {

                    // The title check skips the image when the row has been rebound to a different
                    // program by the time this callback runs, so a late thumbnail does not land on
                    // the wrong row.
                    if (Strings.equals(titleView.getText().toString(), model.getTitle())) {
                        logoView.setImageBitmap(thumbnails.get(0));
                    }
                }
            }

            @Override
            public void onFailure(Throwable ex, Handler handler) {
                // Failures go to the inherited error handler, and the placeholder stays in place.
                error(ex);
            }
        });

        View detailButton = itemView.findViewById(R.id.btn_search_result_programs_item_detail);
        detailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onShowDetail(view, item);
            }
        });

        View lay = itemView.findViewById(R.id.lay_search_result_programs_item_group);
        lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onExecute(view, item);
            }
        });
        
        // Click and long press are handled separately: the click listener above fires onExecute,
        // while this GestureAdapter passes long presses, together with the motion event, to
        // onRegisterFavorite.
        lay.setOnTouchListener(new GestureAdapter(itemView.getContext()) {
            
            @Override
            public void onLongPress(MotionEvent e) {
                
                onRegisterFavorite(itemView, item, e);
            }
        });
    }

    /*
     * (Javadoc)
     * 
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.AbstractListAdapter#getLayoutResouce
     * ()
     */
    @Override
    protected int getLayoutResouce() {

        return R.layout.parts_search_result_programs_item;
    }
}
