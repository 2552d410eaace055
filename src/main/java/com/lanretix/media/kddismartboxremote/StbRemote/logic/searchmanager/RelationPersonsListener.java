package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;

import java.util.EventListener;

/**
 * 関連する人物の取得リスナー
 */
public interface RelationPersonsListener extends EventListener {

    /**
     * 関連する人物のデータ受信完了
     *
     * @param process プロセス管理クラスの value
     * @param relationPersons 関連する人物の情報
     */
    void onRelationPersonsReceived(String process, PersonsInterface relationPersons);

}
