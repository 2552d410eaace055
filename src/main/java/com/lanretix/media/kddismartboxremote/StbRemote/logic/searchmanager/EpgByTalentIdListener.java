package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;

import java.util.EventListener;

/**
 * EPG－タレントIDによる検索リスナー
 */
public interface EpgByTalentIdListener extends EventListener {

    /**
     * EPG－タレントIDによる検索データ受信完了
     *
     * @param process   プロセス管理クラスの value
     * @param programs  受信した番組情報のリスト
     * @param totalHits データの総数
     */
    void onEpgByTalentIdReceived(String process, ProgramsInterface programs, int totalHits);

}
