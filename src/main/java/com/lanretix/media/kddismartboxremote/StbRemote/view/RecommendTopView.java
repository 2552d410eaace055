/*
 * Lists the recommend groups. viewUpdate asks the model for the groups, and onGetRecommendGroup
 * posts a new adapter with them to the handler. Tapping a group jumps to the category screen and
 * passes the group and its position. The close button returns to the previous screen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendCategoryCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecommendTopAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVMListner;

/**
 * おすすめトップ: おすすめグループの一覧. 選ぶとそのグループのカテゴリ画面へ.
 */
public class RecommendTopView extends RecommendBaseView implements RecommendVMListner {

    private final RecommendMVInterface mModel;

    public RecommendTopView(Context context, Handler handler, RecommendMVInterface model) {
        super(context, handler, R.layout.fs_recommend_top, R.id.lst_recommend_top);
        mModel = model;
        // Registered before viewUpdate requests anything so that the results reach this view.
        mModel.setRecommendListener(this);
        mView.findViewById(R.id.btn_recommend_top_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mScreen != null) {
                    mScreen.returnContent();
                }
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mScreen != null) {
                    FeatureGroupInterface group = (FeatureGroupInterface) parent.getItemAtPosition(position);
                    // The tapped group and its list position go into the category create data.
                    mScreen.jumpContent(ScreenIdType.CODE.RECOMMEND_CATEGORY, new RecommendCategoryCreateData(group, position));
                }
            }
        });
    }

    @Override
    public void viewUpdate() {
        mModel.getRecommendGroup();
    }

    @Override
    public void onGetRecommendGroup(final FeatureGroupsInterface groups) {
        // Each result replaces the whole adapter on the handler thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mList.setAdapter(new RecommendTopAdapter(mContext, R.layout.parts_list_recommend_top, groups));
            }
        });
    }

    @Override
    public void onFailureRecommend() {
    }

    @Override
    public void onGetRecommendCategory(FeatureGroupInterface group, FeatureCategoriesInterface categories) {
    }
}
