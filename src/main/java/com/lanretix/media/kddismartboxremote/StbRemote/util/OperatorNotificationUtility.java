package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;

/**
 * 事業者お知らせポップアップの表示判定ユーティリティー
 */
public final class OperatorNotificationUtility {

    /** 外部アプリからの起動時はお知らせポップアップへ遷移しない */
    private static boolean sTransitionDisable = false;

    private OperatorNotificationUtility() {
    }

    /**
     * 起動直後のお知らせポップアップ遷移を禁止する.
     */
    public static void setTransitionDisable() {
        sTransitionDisable = true;
    }

    /**
     * お知らせポップアップを表示するか.
     * 初期化情報の通知番号が既読の通知番号(PopupOperatorNotificationViewが保存)より新しい場合に表示する.
     * @param context コンテキスト
     * @return 表示する場合true
     */
    public static boolean checkShowOperatorNotificationPopup(Context context) {
        if (sTransitionDisable) {
            return false;
        }
        int notificationNumber;
        try {
            notificationNumber = SearchManager.getInstance().getNotificationNumber();
        } catch (StbRemoteException e) {
            return false;
        }
        int readNumber = context.getSharedPreferences(context.getString(R.string.prif_name), Context.MODE_PRIVATE)
                .getInt("notificationNumber", 0);
        return notificationNumber > readNumber;
    }

    /**
     * お知らせページのURLを取得する.
     * @return URL
     */
    public static String getNotificationUrl() {
        return BuildConfig.URL_NOTIFICATION;
    }
}
