/*
 * Wraps a prepared list of ad views, web views and spacer views, so a Gallery can show them in
 * list order; each position returns the very view stored in the list, so views are never recycled
 * or rebuilt.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanretix.media.kddismartboxremote.StbRemote.data.AdTop;

import java.util.ArrayList;

/**
 * このクラスは広告表示用のアダプター
 *
 */
public class AdAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so views added to it later appear once the adapter is set
     * again.
     */
    private ArrayList<View> mAdList;

    AdAdapter(ArrayList<View> aAdList) {
        this.mAdList = aAdList;
    }

    @Override
    public int getCount() {
        return this.mAdList.size();
    }

    @Override
    public AdTop getItem(int position) {
        return (AdTop) this.mAdList.get(position).getTag();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; the view at this position is returned as is.
        return this.mAdList.get(position);
    }
}
