package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.util.EventListener;

/**
 * 画像取得結果リスナインタフェース
 *
 */
public interface TalentImageInterface extends EventListener {
    /**
     * 取得イベント
     *
     * @param uid UID
     */
    void onTalentImageListerner(String uid);
}
