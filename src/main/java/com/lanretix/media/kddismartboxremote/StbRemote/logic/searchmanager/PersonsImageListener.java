package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.util.EventListener;

/**
 * 人物写真データ取得リスナー
 */
public interface PersonsImageListener extends EventListener {

    /**
     * 人物写真データを受信完了
     *
     * @param process プロセス管理クラスの value
     */
    void onPersonsImageReceived(String process);

}
