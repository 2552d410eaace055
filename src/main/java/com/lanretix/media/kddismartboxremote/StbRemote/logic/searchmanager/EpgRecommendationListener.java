package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;

import java.util.EventListener;

/**
 * 特集指定の取得リスナー
 */
public interface EpgRecommendationListener extends EventListener {

    /**
     * 特集指定取得データ受信完了
     *
     * @param process プロセス管理クラス value
     * @param select 特集グループ
     * @param recomend 特集情報
     * @param response_time レスポンス時刻
     */
    public void onSuccess(String process, FeatureGroupInterface select, FeatureCategoriesInterface recomend, String response_time);

    /**
     * 特集情報取得失敗
     *
     * @param process プロセス管理クラス value
     * @param select 特集グループ
     */
    public void onFailure(String process, FeatureGroupInterface select);

}
