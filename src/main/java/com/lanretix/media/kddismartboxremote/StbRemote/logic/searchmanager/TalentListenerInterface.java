package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;

import java.util.EventListener;

/**
 * 演者検索結果リスナインタフェース
 *
 */
public interface TalentListenerInterface extends EventListener {
    /**
     * 演者検索取得完了イベント
     *
     * @param uid UID
     * @param talent 演者クラス
     */
    void onTalentListener(String uid, TalentInterface talent);
}
