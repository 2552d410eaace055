package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;

import java.util.EventListener;

/**
 * EPG－特集群取得リスナー
 */
public interface EpgRecommendationGroupListener extends EventListener {

    /**
     * 特集群情報を受信成功
     *
     * @param process プロセス管理クラスの value
     * @param group 特集群情報
     * @param response_time レスポンス時刻
     */
    void onSuccess(String process, FeatureGroupsInterface group, String response_time);

    /**
     * 特集群情報取得失敗
     *
     * @param process プロセス管理クラスの value
     */
    void onFailure(String process);

}
