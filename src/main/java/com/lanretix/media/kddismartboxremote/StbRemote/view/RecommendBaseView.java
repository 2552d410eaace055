/*
 * Common base for the recommend screens. It inflates the given layout, finds its list and holds
 * the screen controller that subclass click handlers use for navigation. It also sets the list's
 * bottom padding for the ad footer and requests ad data once. Subclasses pass their layout and
 * list ids and override viewUpdate and, where needed, getIndex.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager.AdManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVCInterface;

/**
 * おすすめ画面 (トップ、カテゴリ、リスト) 共通のView: 一覧と広告分の余白.
 */
abstract class RecommendBaseView implements RecommendVCInterface {

    protected final Context mContext;
    protected final Handler mHandler;
    protected final View mView;
    protected final ListView mList;
    /**
     * Set by setScreen and nulled by destroyView; subclass handlers check it before navigating.
     */
    protected ScreenContentAbstract mScreen;
    /**
     * True once ad data has been requested, or when setAdvertisement sets it; getAdvertisementData
     * requests only while it is false.
     */
    private boolean mAdvertisement;

    RecommendBaseView(Context context, Handler handler, int layoutId, int listId) {
        mContext = context;
        mHandler = handler;
        mView = LayoutInflater.from(context).inflate(layoutId, null);
        mList = (ListView) mView.findViewById(listId);
    }

    @Override
    public void destroyView() {
        mScreen = null;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void viewUpdate() {
    }

    @Override
    public void setScreen(ScreenContentAbstract screen) {
        mScreen = screen;
    }

    @Override
    public void setAdPadding() {
        // Padding stays 0 unless the recommend ad is visible, and it also stays 0 if either
        // manager throws. Only the bottom edge is changed.
        int padding = 0;
        try {
            if (ProgramManager.getInstance().getRecommendAdVisibility() == View.VISIBLE) {
                padding = AdManager.getInstance().getFooterPadding();
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        mList.setPadding(mList.getPaddingLeft(), mList.getPaddingTop(), mList.getPaddingRight(), padding);
    }

    @Override
    public void setAdvertisement(boolean needImage) {
        mAdvertisement = needImage;
    }

    @Override
    public void getAdvertisementData() {
        try {
            // The flag is set only after the request returns without an exception, so a failed
            // request is tried again on the next call.
            if (!mAdvertisement) {
                AdManager.getInstance().getAdvertisementData();
                mAdvertisement = true;
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCategoryPosition() {
        return mList.getFirstVisiblePosition();
    }

    @Override
    public int getIndex() {
        return mList.getFirstVisiblePosition();
    }
}
