package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.util.EventListener;

/**
 * 正確な現在時刻を取得リスナー
 */
public interface NictTimeListener extends EventListener {

    /**
     * 正確な現在時刻のデータを受信完了
     *
     * @param process プロセス管理クラスのvalue
     * @param date 正確な現在時刻
     */
    void onNictTimeReceived(String process, String date);

}
