/*
 * Holds fixed product-customization switches and values as static constants: a shared-preference
 * file name taken from ProductDefinitions, boolean flags for startup, auto-stop, root-certificate
 * registration, Wi-Fi sleep policy and keeping the device awake, a default auto-stop delay in
 * minutes, a class name to launch after upload, and legacy external-storage folder names. Nothing
 * needs initializing or calling in order; callers read the values directly.
 */
package com.belrobex.dixim.android.dms.customize;

import com.belrobex.dixim.android.definitions.ProductDefinitions;

/**
 * カスタマイズチェック用クラス.<br/>
 *
 */
public class FeatureSettings {

    /** 共有設定ファイル名 */
    public static final String dmsPreferenceName = ProductDefinitions.dmsPreferenceName;
    /** albmのカスタマイズか判断.常にtrue*/
    public static boolean isTargetProduct() {
        // There is no condition to evaluate, so the answer is fixed at true whatever the device or
        // settings.
        return true;
    }

    /**
     * 外部ストレージをプライベートデータのホームディレクトリとして利用するかどうか<br/>
     */
    public static final boolean OPTION_USE_EXTERNAL_STORAGE_FOR_PRIVATE_DATA_HOME_DIR = false;

    /** AUTOSTART を有効にする */
    public static final boolean isAutostartEnabled = true;

    /** 自動終了オプションの標準設定[分] */
    public static final int defaultAutoStopDelayMinutes = 60;

    /** 封印フラグ:自動終了をトグルスイッチで設定可能にします*/
    public static final boolean isAutoStopTimerEnabled = true;

    /** 封印フラグ:自動ルート証明書登録 */
    public static final boolean OPTION_ACTIVATION_CLIENT = true;

    /** Wifi スリープポリシーを「常にスリープしない」にする */
    public static final boolean wifiSleepPolicyNever = true;

    /** アップロード後に起動するクラス名 */
    public static final String postUploadIntentClassName = "com.belrobex.dixim.android.dmp.DidlObjectViewer";

    /**
     * SDカードの古いフォルダ名
     */
    public static final String OLD_SDCARD_FOLDER_NAME = ".DiXiMServerRef";

    /**
     * 古いバージョンの外部ストレージ上でのセキュアコンテンツ保存ディレクトリ(利用禁止)
     */
    private static final String OLD_EXTERNAL_SD_SECURE_DIR_NAME = "DiXiM Server/.SecureContents";

    /** 画面をスリープ時に常にスリープさせない*/
    public static final boolean isStayedAwake = true;

}
