package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopsInterface;

import java.util.EventListener;

/**
 * AdTopsInterface取得リスナー
 */
public interface OpenImageWindowListener extends EventListener {

    /**
     * 広告情報受信完了
     *
     * @param process プロセス管理クラスのvalue
     * @param adTops 広告情報
     * @param response_time レスポンス時刻
     */
    void onSuccess(String process, AdTopsInterface adTops, String response_time);

    /**
     * 広告情報を取得できなかった場合
     *
     * @param process プロセス管理クラスのvalue
     */
    void onFailure(String process);

}
