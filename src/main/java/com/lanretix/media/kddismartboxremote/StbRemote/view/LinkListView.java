/*
 * Lists the model's link targets in a ListView and forwards each tap to a CommonVCListener. The
 * adapter is filled in the constructor from getLinkList, and onItemClick passes the row position
 * on as the icon id. destroyView empties the adapter and drops every held reference.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.LinkListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.LinkListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.LinkListVCInterface;

/**
 * 連携先リスト画面表示処理
 * 
 */
public class LinkListView implements LinkListVCInterface,
        AdapterView.OnItemClickListener {
    /** 各画面のレイアウト */
    private View mView;
    private CommonVCListener mListener;
    private LinkListAdapter mAdapter;
    private ListView mListView;
    private LinkListMVInterface mModel;

    public LinkListView(Context context, Handler uiHandler,
            LinkListMVInterface listInterface) {
        mModel = listInterface;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // レイアウト初期化
        mView = inflater.inflate(R.layout.fs_link_list, null);
        mListView = (ListView) mView.findViewById(R.id.lst_LinkList);

        // Each row uses the one-image, one-text part layout, fed with the model's link list
        // fetched here, once.
        mAdapter = new LinkListAdapter(context,
                R.layout.parts_list_img_one_text, mModel.getLinkList());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(LinkListView.this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        // The tapped row's position, 0 for the first row, is the only value passed on; the
        // listener maps it to a target.
        notifyTouchListener(position);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setTouchListener(CommonVCListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyTouchListener(int iconid) {
        // Taps before setTouchListener or after destroyView are dropped here.
        if (mListener != null) {
            mListener.onGetTouch(iconid);
        }
    }

    @Override
    public void destroyView() {
        // Once this runs, getView returns null and taps reach no listener, so this view is not to
        // be used again.
        mAdapter.clear();
        mAdapter = null;
        mModel = null;
        mListener = null;
        mView = null;
        mListView = null;
    }

}
