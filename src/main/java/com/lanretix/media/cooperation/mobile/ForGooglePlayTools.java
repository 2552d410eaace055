/*
 * Static helpers that adapt package names and intents between distribution channels, using names
 * from ConnectPlayPackageInfo. One helper detects whether the au market ConnectPlay package is
 * installed, and another tests a name against STR_PACKAGE_NAMES. replaceSTRIntent redirects
 * intents aimed at the two kddismartboxremote packages to their gp counterparts and renames their
 * entry extra. replaceConnectPlayIntent points intents for the remote-side ConnectPlay package at
 * CP_PACKAGE_NAME.
 */
package com.lanretix.media.cooperation.mobile;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/**
 * Google Play版固有ファイル
 */
public class ForGooglePlayTools extends ConnectPlayPackageInfo {

    /** ログ出力用のタグ名. */
    private static final String TAG = "ForGooglePlayTools";

    /** ConnectPlay パッケージ */
    public static final String CP_PACKAGE_NAME = getPackageName();

    /** au market 版 ConnectPlay パッケージ */
    private static final String CP_AM_PACKAGE_NAME = getAuPackageName();

    /** ConnectPlay RemoteIntent リモート側 パッケージ */
    public static final String CP_REMOTE_INTENT_PACKAGE_NAME = "com.lanretix.media.cooperation.mobile";

    /** kddismartboxremote (au market版) extraキー */
    private static final String STR_AM_EXTRA_KEY_OLD = "com.lanretix.media.kddismartboxremote.StbRemote.entry";

    /** kddismartboxremote (GooglePlay版) extraキー */
    private static final String STR_GP_EXTRA_KEY_OLD = "com.lanretix.media.gp.kddismartboxremote.StbRemote.entry";

    /** kddismartboxremote2 (au market版) extraキー */
    private static final String STR_AM_EXTRA_KEY = "com.lanretix.media.kddismartboxremote2.StbRemote.entry";

    /** kddismartboxremote2 (GooglePlay版) extraキー */
    private static final String STR_GP_EXTRA_KEY = "com.lanretix.media.gp.kddismartboxremote2.StbRemote.entry";

    /**
     * au market版のConnectPlayアプリが存在するかチェックする
     *
     * @return true 存在する false 存在しない
     */
    public static boolean isExistConnectPlayForAuMarket(PackageManager pkgManager) {
        StbLog.d(TAG, "isExistConnectPlayForAuMarket START");
        boolean existFlag = false;
        // Flag 0 requests no extra metadata; the list is scanned linearly and the scan stops at
        // the first matching package name.
        List<ApplicationInfo> appList = pkgManager.getInstalledApplications(0);
        for (ApplicationInfo info : appList) {
            if (CP_AM_PACKAGE_NAME.equals(info.packageName)) {
                existFlag = true;
                break;
            }
        }
        StbLog.d(TAG, "isExistConnectPlayForAuMarket existFlag=" + existFlag + " END");
        return existFlag;
    }

    /**
     * STRパッケージ名かチェック
     *
     * @return thru true 対象パッケージ  false 対象外のパッケージ
     */
    public static boolean isSTRPackageName(String packageName) {
        StbLog.d(TAG, "isSTRPackageName START");
        boolean thru = false;
        // binarySearch finds names reliably only if STR_PACKAGE_NAMES is sorted in natural String
        // order; any non-negative index means a match.
        if (Arrays.binarySearch(STR_PACKAGE_NAMES, packageName) >= 0) {
            thru = true;
        }
        StbLog.d(TAG, "isSTRPackageName END");
        return thru;
    }


    /**
     * 送信データのための置換処理
     */
    public static Intent replaceSTRIntent(Intent i) {
        StbLog.d(TAG, "replaceSTRIntent START");

        String packageName = i.getPackage();
        StbLog.d(TAG, "replaceSTRIntent getPackage : [" + packageName + "]");
        // Only these two exact packages are rewritten; any other intent, including one with no
        // package, is returned unchanged.
        if (packageName != null && (packageName.equals("com.lanretix.media.kddismartboxremote2")
                || packageName.equals("com.lanretix.media.kddismartboxremote")) ) {
            // The class name is captured first so that an explicit component can be rebuilt under
            // the new package with the same class.
            ComponentName comp = i.getComponent();
            String className = null;
            if (comp != null) {
                className = comp.getClassName();
            }
            // パッケージ名の置き換え
            if (packageName.equals("com.lanretix.media.kddismartboxremote2")) {
                StbLog.d(TAG, "package replace [" + packageName + "] to [com.lanretix.media.gp.kddismartboxremote2]");
                i.setPackage("com.lanretix.media.gp.kddismartboxremote2");
                if (className != null) {
                    i.setClassName("com.lanretix.media.gp.kddismartboxremote2", className);
                }
            } else {
                StbLog.d(TAG, "package replace [" + packageName + "] to [com.lanretix.media.gp.kddismartboxremote]");
                i.setPackage("com.lanretix.media.gp.kddismartboxremote");
                if (className != null) {
                    i.setClassName("com.lanretix.media.gp.kddismartboxremote", className);
                }
            }
            // extra proc
            Bundle extras = i.getExtras();
            if (extras != null) {
                // The key depends on the package: kddismartboxremote2 uses the new key, and the
                // older package uses the _OLD key. For example, a string under STR_AM_EXTRA_KEY
                // ends up under STR_GP_EXTRA_KEY.
                if (extras.containsKey(packageName.equals("com.lanretix.media.kddismartboxremote2")
                        ? STR_AM_EXTRA_KEY : STR_AM_EXTRA_KEY_OLD)) {
                    String extra;
                    if (packageName.equals("com.lanretix.media.kddismartboxremote2")) {
                        extra = extras.getString(STR_AM_EXTRA_KEY);
                        extras.remove(STR_AM_EXTRA_KEY);
                        extras.putString(STR_GP_EXTRA_KEY, extra);
                    } else {
                        extra = extras.getString(STR_AM_EXTRA_KEY_OLD);
                        extras.remove(STR_AM_EXTRA_KEY_OLD);
                        extras.putString(STR_GP_EXTRA_KEY_OLD, extra);
                    }
                    // getExtras returns a copy, so the edited bundle must be written back for the
                    // rename to take effect.
                    i.replaceExtras(extras);
                    StbLog.d(TAG, "extra key replace");
                }
            }
        }

        StbLog.d(TAG, "replaceSTRIntent END");
        // The same Intent object is modified in place and returned.
        return i;
    }

    /**
     * CPのパッケージ名を置換する処理
     *
     */
    public static Intent replaceConnectPlayIntent(Intent i) {
        StbLog.d(TAG, "replaceConnectPlayIntent START");

        // Only the exact remote-side name is swapped; unlike replaceSTRIntent, the component and
        // extras are left as they are.
        if (i.getPackage() != null && i.getPackage().equals(CP_REMOTE_INTENT_PACKAGE_NAME)) {
            // パッケージ名の置き換え
            StbLog.d(TAG, "package replace [" + i.getPackage() + "] to [" + CP_PACKAGE_NAME
                    + "]");
            i.setPackage(CP_PACKAGE_NAME);
        }

        StbLog.d(TAG, "replaceConnectPlayIntent END");

        return i;
    }
}
