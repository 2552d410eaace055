package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.util.EventListener;

/**
 * EPG画像データ取得リスナー
 */
public interface EpgImageListener extends EventListener {

    /**
     * EPG画像データ受信完了
     *
     * @param process プロセス管理クラスの value
     * @param array_id 画像の配列Id
     */
    void onEpgImageReceived(String process, int array_id);

}
