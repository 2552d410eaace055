package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.util.EventListener;

/**
 * 個別番組フラグ画像データ取得リスナー
 */
public interface DetailMarkupImageListener extends EventListener {

    /**
     * 個別番組フラグ画像データ受信完了
     *
     * @param process プロセス管理クラスの value
     * @param arrayId フラグの配列Id
     */
    void onDetailMarkupImageReceived(String process, int arrayId);

}
