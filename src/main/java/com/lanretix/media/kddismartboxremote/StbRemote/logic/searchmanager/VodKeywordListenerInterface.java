package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodsInterface;

import java.util.EventListener;

/**
 * VODキーワード検索結果リスナインタフェース
 *
 */
public interface VodKeywordListenerInterface extends EventListener {
    /**
     * VODキーワード検索取得完了イベント
     *
     * @param uid UID
     * @param relationVods 関連VODs
     * @param size 関連VODのサイズ
     * @param isAdultPermission 除外条件を満たすかのフラグ
     */
    void onVodKeywordListener(String uid, RelationVodsInterface relationVods, int size, boolean isAdultPermission);

    /**
     * 画像取得完了イベント
     *
     * @param uid UID
     */
    void onVodKeywordImageListener(String uid);
}
