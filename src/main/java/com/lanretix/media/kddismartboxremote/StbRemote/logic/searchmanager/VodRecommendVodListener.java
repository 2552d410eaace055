package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodsInterface;

import java.util.EventListener;

/**
 * おすすめ取得リスナインタフェース
 *
 */
public interface VodRecommendVodListener extends EventListener {
    /**
     * おすすめ取得完了イベント
     *
     * @param uid UID
     * @param relationVods 関連VODs
     * @param size 関連VODのサイズ
     * @param isAdultPermission 除外条件を満たすかのフラグ
     * @param isShssPermission shss除外条件を満たすかのフラグ
     */
    void onVodRecommendVodReceived(String uid, RelationVodsInterface relationVods, int size, boolean isAdultPermission, boolean isShssPermission);
}
