/*
 * Base for lists whose rows all come from one layout. getView inflates getLayoutResouce() only
 * when no recycled view is given, then lets the subclass fill the row through mapItem. Row
 * handlers in subclasses report user actions through the protected on* methods, which forward to
 * the listener given at construction, and report failures through error, which logs them.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 一覧Adapterの基底クラス. 項目の View は getLayoutResouce() から作り、mapItem で項目を割り当てる.
 * 項目への操作は ActionListener へ渡す.
 */
public abstract class AbstractListAdapter<L extends List<T>, T> extends ArrayAdapter<T> {

    private final ActionListener<T> mListener;

    public AbstractListAdapter(Context context, L items, ActionListener<T> listener) {
        // Resource 0 is passed because getView here inflates the layout itself and never uses the
        // ArrayAdapter one.
        super(context, 0, items);
        mListener = listener;
    }

    protected abstract int getLayoutResouce();

    protected abstract void mapItem(View itemView, T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(getLayoutResouce(), parent, false);
        }
        // A reused view still holds the previous row's content, so mapItem must set every part of
        // it.
        mapItem(view, getItem(position));
        return view;
    }

    protected void onExecute(View view, T item) {
        // With a null listener the action is dropped silently.
        if (mListener != null) {
            mListener.onExecute(view, item);
        }
    }

    protected void onShowDetail(View view, T item) {
        if (mListener != null) {
            mListener.onShowDetail(view, item);
        }
    }

    protected void onRegisterFavorite(View view, T item, MotionEvent event) {
        if (mListener != null) {
            mListener.onRegisterFavorite(view, item, event);
        }
    }

    protected void error(Throwable ex) {
        Log.e(getClass().getSimpleName(), "item", ex);
    }
}
