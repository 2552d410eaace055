/*
 * Passes recommendation results to the RecommendVMListner set through setRecommendListener. These
 * results are a list of groups, a group's categories paired with that group, and a failure signal.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVMListner;

/**
 * おすすめ（のカテゴリ一覧）MV通知クラス
 */
public interface RecommendMVObservable {

    /**
     * おすすめ（的なもの）の実行結果を通知するためのリスナーを登録する
     * @param aListener リスナー
     */
    public abstract void setRecommendListener(RecommendVMListner aListener);

    /**
     * Carries no error detail, so this call alone does not show whether the group request or the
     * category request failed.
     */
    void notifyOnFailure();

    /**
     * おすすめグループの実行結果をVCに通知する
     * @param aGroups おすすめグループのリスト
     */
    void notifyRecommendGroup(FeatureGroupsInterface aGroups);

    /**
     * おすすめカテゴリの実行結果をVCに通知する
     * @param aFeatureGroup おすすめグループ
     * @param aCategories グループに属するカテゴリのリスト
     */
    void notifyRecommendCategory(FeatureGroupInterface aFeatureGroup, FeatureCategoriesInterface aCategories);
}
