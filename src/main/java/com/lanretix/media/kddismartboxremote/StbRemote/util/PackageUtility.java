package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * インストール済みアプリの確認ユーティリティー
 */
public final class PackageUtility {

    private PackageUtility() {
    }

    /**
     * アプリのバージョンコードを取得する.
     * @param packageName パッケージ名
     * @param context コンテキスト
     * @return バージョンコード(未インストールの場合は-1)
     */
    public static int getApplicationVersion(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * アプリがインストール済みか.
     * @param packageName パッケージ名
     * @param context コンテキスト
     * @return インストール済みの場合true
     */
    public static boolean isApplicationInstalled(String packageName, Context context) {
        return getApplicationVersion(packageName, context) >= 0;
    }
}
