package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;

import java.util.EventListener;

/**
 * 個別番組フラグインタフェース
 */
public interface DetailMarkupListener extends EventListener {

    /**
     * 個別番組フラグデータ受信完了
     *
     * @param process プロセス管理クラスの value
     * @param programDetails 個別番組情報
     */
    void onDetailMarkupReceived(String process, ProgramDetailInterface programDetails);

}
