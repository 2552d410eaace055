package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;

import java.util.EventListener;
import java.util.List;

/**
 * EPG－番組欄取得リスナー
 */
public interface EpgSearchListingListener extends EventListener {

    /**
     * 番組欄の受信完了
     *
     * @param process プロセス管理クラスのvalue
     * @param programs 番組情報リスト
     * @param response_time レスポンス時刻
     */
    void onEpgSearchListingReceived(String process, List<ProgramsInterface> programs, String response_time);

}
