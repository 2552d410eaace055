/*
 * Shows the categories of one recommend group. viewUpdate asks the model for the categories of its
 * group or, if it has none, for all groups and then picks the one at mIndex. The results come back
 * through onGetRecommendCategory, which is posted to the handler and sets the title, the adapter
 * and the saved scroll position from the create data. Tapping a category opens the recommend list
 * with that category and its group.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendCategoryCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecommendCategoryListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVMListner;

/**
 * おすすめカテゴリ: グループ (未指定なら生成データの番号のグループ) のカテゴリ一覧. 選ぶと番組リストへ.
 */
public class RecommendCategoryView extends RecommendBaseView implements RecommendVMListner {

    private final RecommendMVInterface mModel;
    /**
     * Set only when categories are shown, so taps are ignored until then.
     */
    private FeatureGroupInterface mGroup;
    /**
     * Group index from the create data, 0 without it; clamped when the groups arrive.
     */
    private int mIndex;

    public RecommendCategoryView(Context context, Handler handler, RecommendMVInterface model) {
        super(context, handler, R.layout.fs_recommend_category, R.id.lst_recommend_category);
        mModel = model;
        // Registered before any request so that the model's callbacks reach this view.
        mModel.setRecommendListener(this);
        RecommendCategoryCreateData data = mModel.getCreateData();
        mIndex = data != null ? data.getIndex() : 0;
        mView.findViewById(R.id.btn_recommend_category_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mScreen != null) {
                    mScreen.returnContent();
                }
            }
        });
        mView.findViewById(R.id.btn_recommend_category_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mScreen != null) {
                    mScreen.callContent(ScreenIdType.CODE.RECOMMEND_TOP, null);
                }
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mScreen != null && mGroup != null) {
                    // The adapter's items are categories, so the tapped item is cast to
                    // FeatureCategoryInterface.
                    FeatureCategoryInterface category = (FeatureCategoryInterface) parent.getItemAtPosition(position);
                    mScreen.callContent(ScreenIdType.CODE.RECOMMEND_LIST_STRING,
                            new RecommendListCreateData(mGroup.getTokushu(), category, 0, mGroup));
                }
            }
        });
    }

    @Override
    public void viewUpdate() {
        // The model's own group is used when it has one; otherwise the groups are fetched and
        // onGetRecommendGroup chooses one.
        if (mModel.getGroup() != null) {
            mModel.getRecommendCategory(mModel.getGroup());
        } else {
            mModel.getRecommendGroup();
        }
    }

    @Override
    public int getIndex() {
        // Returns the group index, not the scroll position as the base class does.
        return mIndex;
    }

    @Override
    public void onGetRecommendGroup(FeatureGroupsInterface groups) {
        if (groups != null && groups.size() > 0) {
            // Clamps the index into the groups list; for example, index 5 with 3 groups becomes 2,
            // and -1 becomes 0. With null or empty groups nothing is requested and the list stays
            // empty.
            mIndex = Math.min(Math.max(mIndex, 0), groups.size() - 1);
            mModel.getRecommendCategory(groups.get(mIndex));
        }
    }

    @Override
    public void onFailureRecommend() {
    }

    @Override
    public void onGetRecommendCategory(final FeatureGroupInterface group, final FeatureCategoriesInterface categories) {
        // All widget changes are made in a Runnable posted to the handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mGroup = group;
                ((TextView) mView.findViewById(R.id.txt_recommend_category_title)).setText(group.getGroupName());
                mList.setAdapter(new RecommendCategoryListAdapter(mContext, R.layout.parts_list_recommend_category,
                        categories, group.getTokushu()));
                RecommendCategoryCreateData data = mModel.getCreateData();
                if (data != null) {
                    // Restores the saved category scroll position when create data exists.
                    mList.setSelection(data.getCategoryPosition());
                }
            }
        });
    }
}
