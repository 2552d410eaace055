/*
 * Fills genre rows from a GenresInterface. getView reuses or inflates a row, writes the genre's
 * name into it, and hands the arrow's clicks to the parent grid. The parent grid learns which row
 * was clicked from the position stored as the arrow's tag.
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.SearchGenreButtonGrid;

/**
 * ジャンルリストアダプター. 矢印を押すとその位置の項目クリックになる (SearchGenreButtonGrid).
 */
public class SearchGenresAdapter extends ArrayAdapter<GenreInterface> {

    /**
     * Layout resource used for rows that have to be inflated.
     */
    private final int mLayoutId;

    public SearchGenresAdapter(final Context context, final int layoutresid, final GenresInterface genres) {
        super(context, layoutresid, genres);
        mLayoutId = layoutresid;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // No holder is cached, so a reused row's views are found again by id on every bind.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
        }
        ((TextView) view.findViewById(R.id.txt_rc_name)).setText(getItem(position).getGenre());
        ImageView arrow = (ImageView) view.findViewById(R.id.img_rc_arrow);
        // The tag and listener are set on every bind because a recycled row's arrow still holds
        // its old position. The cast means the parent must be a SearchGenreButtonGrid, or the call
        // throws ClassCastException.
        arrow.setTag(position);
        arrow.setOnClickListener((SearchGenreButtonGrid) parent);
        return view;
    }
}
