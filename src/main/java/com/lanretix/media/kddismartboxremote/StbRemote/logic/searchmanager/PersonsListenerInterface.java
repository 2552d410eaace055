package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;

import java.util.EventListener;

/**
 * 人物事前検索用情報取得リスナー
 */
public interface PersonsListenerInterface extends EventListener {    
     
    /**
     * 人物情報
     * 
     *  @param process プロセス管理クラスの value
     *  @param persons person/v1/list:リスポンス情報
     */
    void onPersonsListener(String process, PersonsInterface persons);

    /**
     * person/v1/listの全件数を取得
     * 
     *  @param process プロセス管理クラスの value
     *  @param total_hits 全件数
     */
    void onPersonsCountListener(String process, int total_hits);

}
