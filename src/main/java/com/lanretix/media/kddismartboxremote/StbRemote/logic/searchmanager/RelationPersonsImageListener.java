package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.util.EventListener;

/**
 * 関係する人物の写真データ取得リスナー
 */
public interface RelationPersonsImageListener extends EventListener {

    /**
     * 関連する人物の写真データを受信完了
     *
     * @param process プロセス管理クラスを value
     */
    void onRelationPersonsImageReceived(String process);

}
