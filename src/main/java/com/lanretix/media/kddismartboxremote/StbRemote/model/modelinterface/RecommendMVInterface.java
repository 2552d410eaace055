/*
 * Requests recommended groups, and the categories of a given FeatureGroupInterface. The inherited
 * RecommendMVObservable methods carry group and category results and failures to the registered
 * listener. The interface also sets and reads the ad visibility int, and exposes the current group
 * and the RecommendCategoryCreateData.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendCategoryCreateData;

/**
 * おすすめ（のカテゴリ一覧）MVクラス
 */
public interface RecommendMVInterface extends RecommendMVObservable {
    /**
     * おすすめグループを取得するリクエストを実行する
     */
    public abstract void getRecommendGroup();

    /**
     * おすすめカテゴリを取得するリクエストを実行する
     * @param aFeatureGroup おすすめグループ
     */
    public abstract void getRecommendCategory(FeatureGroupInterface aFeatureGroup);

    /**
     * 広告の表示状態を設定する
     * @param aAdVisibility 表示状態
     */
    void setAdVisibility(int aAdVisibility);

    int getAdVisibility();

    FeatureGroupInterface getGroup();
    RecommendCategoryCreateData getCreateData();

}
