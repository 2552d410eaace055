package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.AppListItems;

import java.util.EventListener;

/**
 * AppListListener
 *
 * apps/v1/list リスナー
 */
public interface AppListListener extends EventListener {

    /**
     * apps/v1/list データ受信完了
     *
     * @param process プロセス管理クラスの value
     * @param appListItems 取得 APPLIST データ
     * @param count 取得APPLISTの全アイテム数
     */
    void onAppListReceived(String process, AppListItems appListItems,
            int count, boolean id);
}
