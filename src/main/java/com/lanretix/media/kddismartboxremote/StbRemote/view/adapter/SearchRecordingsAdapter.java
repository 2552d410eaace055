/*
 * Fills one recorded-program search-result row supplied by AbstractListAdapter with the channel
 * name, date and duration text, title and a thumbnail. SearchDao.fillThumbnail may replace that
 * thumbnail once the recording's bitmap is available. A tap on the row group calls onExecute with
 * the item; unlike the program rows, there is no detail button or long-press action.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.Strings;
import com.lanretix.media.kddismartboxremote.StbRemote.view.HandlerCallback;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SearchDao;

/**
 * 録画結果一覧Adapterクラス.
 */
public class SearchRecordingsAdapter extends AbstractListAdapter<DlnaRecordingsInterface, DlnaRecordingInterface> {

    /**
     * コンストラクタ
     * 
     * @param context Context
     * @param models モデルクラスリスト
     * @param listener アクション時のリスナ
     */
    public SearchRecordingsAdapter(Context context, DlnaRecordingsInterface models,
            ActionListener<DlnaRecordingInterface> listener) {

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
    protected void mapItem(final View itemView, final DlnaRecordingInterface item) {

        final SearchDao dao = SearchDao.INSTANCE;
        
        TextView channelNameText =
                (TextView) itemView
                        .findViewById(R.id.txt_search_result_recordings_item_channelName);
        channelNameText.setText(item.getChannelName());

        // Date and duration are inserted as their own string forms through %s, with no unit
        // conversion, unlike the program adapter, which divides its duration by 60.
        String dateText =
                String.format(
                		"%s\uff5e(%s分)", 
                		item.getDate(), 
                		item.getDuration());
        TextView dateTextView = (TextView) itemView.findViewById(R.id.txt_search_result_recordings_item_time);
        dateTextView.setText(dateText);

        final TextView titleView =
                (TextView) itemView.findViewById(R.id.txt_search_result_recordings_item_title);
        titleView.setText(item.getTitle());

        final ImageView thumbnailView =
                (ImageView) itemView.findViewById(R.id.img_search_result_recordings_item_thumbnail);
        // Resetting to the placeholder on every bind stops a recycled row from showing the
        // previous recording's image until the new one arrives.
        thumbnailView.setImageResource(R.drawable.movie_off);

        dao.fillThumbnail(item, new HandlerCallback<DlnaRecordingInterface>() {

            @Override
            public void onSuccess(final DlnaRecordingInterface model, Handler handler) {

                Bitmap thumbnail = model.getThumbnail();

                if (thumbnail != null) {

                    // The bitmap is applied only if the row still shows this recording's title,
                    // since the row may have been rebound to another item before the callback
                    // runs.
                    if (Strings.equals(titleView.getText().toString(), model.getTitle())) {
                        thumbnailView.setImageBitmap(thumbnail);
                    }
                }
            }

            @Override
            public void onFailure(Throwable ex, Handler handler) {
                // On failure the placeholder remains and the error goes to the inherited error
                // handler.
                error(ex);
            }
        });

        // Only the group area takes clicks, and the listener passes the bound item, not a
        // position, to onExecute.
        itemView.findViewById(R.id.lay_search_result_recordings_item_group).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onExecute(view, item);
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

        // Row layout id returned to AbstractListAdapter through its getLayoutResouce hook.
        return R.layout.parts_search_result_recordings_item;
    }
}
