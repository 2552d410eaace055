package com.belrobex.dixim.android.dms.helper;

import android.content.Context;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;
import com.belrobex.dixim.android.dms.EnvironmentDMSUtil;
import com.belrobex.dixim.android.util.DeveloperOption;
import com.belrobex.dixim.android.util.customize.FeatureSettingsStorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.EventListener;

/**
 * ネイティブのDMSドライバの制御を行うヘルパークラス.<br/>
 * <br/>
 * 【思想・設計方針】<br/>
 * 本JNIを利用することでネイティブのDMSライブラリにおいて描画程度の処理を可能とする<br/>
 * <br/>
 * 【利用者】<br/>
 * DMS起動処理<br/>
 * <br/>
 * 【ライフサイクル】<br/>
 * DMS動作のライフサイクルに合わせてインスタンスが確保されます<br/>
 *
 */
public class DmsHelper {

    private static TransportEventListener listener;
    private static WifiDirectChecker wifiDirectChecker;

    /**
     * Versioned names must match the packaged library files exactly, or loading fails.
     */
    private static final String LIBICONV = "iconv-com.belrobex.android-2.5.1";
    private static final String LIBEXIF = "exif-com.belrobex.android-12.3.3";

    static {
        // Runs once, when the class is first initialized. A missing library throws
        // UnsatisfiedLinkError and leaves DmsHelper unusable, so keep these loads ahead of any
        // native method call.
        System.loadLibrary(LIBICONV);
        System.loadLibrary(LIBEXIF);
        System.loadLibrary("dixim_dms_helper_jni");
    }

    /**
     * Static and shared by every instance; each constructor call overwrites it with the newest
     * context.
     */
    private static Context context;

    public DmsHelper(Context context) {
        // Native log level 4 (LOG_MEMORY) is set only when the NATIVE developer option is
        // permitted; otherwise the native default stays.
        if (DeveloperOption.permission(DeveloperOptionDefinitions.Option.NATIVE)) {
            setLogLevel(4);
        }

        DmsHelper.context = context;
        // Re-registered on every construction, after the context is stored.
        setAndroidLogHandler();
    }

    /**
     * OS 間転送 listener を設定します。<br/>
     * null を渡すと disable になります
     * @param listener
     */
    public static synchronized void setTransportListener(TransportEventListener listener) {
        // Synchronized with the callbacks below, so swapping the listener waits for a running
        // callback to finish.
        DmsHelper.listener = listener;
    }

    /**
     * for JNI から呼び出されるため変更時注意
     * 転送前イベントの listener 呼び出し
     * @param srcPath
     * @param destPath
     * @param category 転送タイプ(DIRECT/BACKUP/BACKUP_SD/BACKUP_SECURE_SD/CLONE/HISPLAYER/LINK)
     */
    protected static synchronized void preTransportEventListener(String srcPath, String destPath, String category) {
        // With no listener, the pre-transfer event is dropped.
        if (listener == null) return;
        listener.preTransport(srcPath, destPath, category);
    }

    /**
     * for JNI から呼び出されるため変更時注意
     * 転送後イベントの listener 呼び出し
     * @param srcPath
     * @param destPath
     * @param category 転送タイプ(DIRECT/BACKUP/BACKUP_SD/BACKUP_SECURE_SD/CLONE/HISPLAYER/LINK)
     * @param caBcgId
     * @param caMetadata
     * @param result
     */
    protected static synchronized void postTransportEventListener(String srcPath, String destPath, String category, String caBcgId, String caMetadata, int result) {
        if (listener == null) return;
        // Only 0 maps to false. Any nonzero code, such as 1 or -1, is reported to the listener as
        // success.
        boolean blnResult = result == 0 ? false : true;
        listener.postTransport(srcPath, destPath, category, caBcgId, caMetadata, blnResult);
    }

    /**
     * One listener receives the transfer events and the CDS requests, so clearing it silences
     * both.
     */
    public interface TransportEventListener extends EventListener {

        /**
         * 転送前に呼び出されるListener.
         * @param srcPath ファイルパス
         * @param destPath ファイルパス
         * @param category 転送タイプ(DIRECT/BACKUP/BACKUP_SD/BACKUP_SECURE_SD/CLONE/HISPLAYER/LINK)
         */
        void preTransport(String srcPath, String destPath, String category);

        /**
         * 転送後に呼び出されるListener.
         * @param srcPath ファイルパス
         * @param destPath ファイルパス
         * @param category 転送タイプ(DIRECT/BACKUP/BACKUP_SD/BACKUP_SECURE_SD/CLONE/HISPLAYER/LINK)
         * @param caBcgId
         * @param caMetadata
         * @param result true 成功
         */
        void postTransport(String srcPath, String destPath, String category, String caBcgId, String caMetadata, boolean result);


        /**
         * CDSへリクエスト発生時Listener。
         * @param request CDS描画用XML
         */
        void cdsRequest(String request);
    }

    /**
     * ユーザにリクエスト発生時に呼び出されるイベント。
     * @param request 解析結果を含んだUPnP規格のXML。
     */
    private static synchronized void cdsUserRequestListener(String request){
        // With no listener, the request is dropped and nothing is returned to the caller.
        if(listener == null) return;
        listener.cdsRequest(request);
    }

    /**
     * Wifi Direct時の転送可否を判断するためのリスナーを設定します。
     * @param wifiDirectChecker
     */
    public static synchronized void setWifiDirectChecker(WifiDirectChecker wifiDirectChecker) {
        DmsHelper.wifiDirectChecker = wifiDirectChecker;
    }

    /**
     * Wifi Direct 接続かどうか確認
     * @return true = WifiDirect接続
     */
    private static synchronized boolean isWifiDirect(String srcAddress) {
        // With no checker set, every address counts as not Wi-Fi Direct.
        if (wifiDirectChecker == null) return false;

        return wifiDirectChecker.isWifiDirectConection(srcAddress);
    }

    public interface WifiDirectChecker {
        boolean isWifiDirectConection(String address);
    }

    /**
     * MACアドレスの取得
     */
    private String getMacAddress() {
        return EnvironmentDMSUtil.getMacAddress(context);
    }

    /**
     * The path is checked as given, with no normalization first.
     */
    private static boolean isMountedDirForNative(String dirPath) {
        return FeatureSettingsStorageUtil.isMountedDir(new File(dirPath));
    }

    /**
     * DMS ネイティブ側のパラメータおよびメモリを初期化します。<br/>
     * 必ず最初に呼び出す必要があります。
     *
     * @param instance
     * @param aDeviceName
     * @param aDeviceDescription
     * @param aPortNum
     * @return ドライバのインスタンス
     */
    public native int init(Context instance, String aDeviceName,
            String aDeviceDescription, int aPortNum);

    /**
     * 動作を開始する。
     */
    public native int start(ArrayList<String> albList);

    /**
     * 動作を中止する。
     */
    public native void stop();

    /**
     * DMS ネイティブのメモリを開放します。<br/>
     * 必ず最後に呼び出す必要があります。
     */
    public native void free();

    /**
     * 移動中のバイト数数を取得する。
     * @return byte数
     */
    public static native long getMovedBytes();

    /**
     * 全てのアクセス制御リストを取得 (IP addresses of devices allowed access)
     */
    public static native ArrayList<String> acGetAllowList();

    /**
     * デフォルトアクセス制御許可状態を取得 ("allow" "deny" "unresolved")
     */
    public static native String acGetDefaultPermission();

    /**
     * 全てのアクセス制御リストを取得 (IP addresses of devices denied access)
     */
    public static native ArrayList<String> acGetDenyList();

    /**
     * アクセス制御許可更新イベントIDを取得
     */
    public static native int acGetPermissionsUpdateId();

    /**
     * アクセス制御情報から特定の設定を削除する
     */
    public static native int acRemoveEntry(String deviceAddress);

    /**
     * デフォルトアクセス制御許可状態を設定する
     */
    public static native int acSetDefaultPermission(String permission);

    /**
     * アクセス制御許可状態を設定する
     */
    public static native int acSetPermission(String deviceAddress, String permission);

    /**
     * 同期を行うフォルダーリストを適用する
     */
    public static native int applySyncDirList();

    /**
     * 同期を行うフォルダーリストを取得する。
     */
    public static native ArrayList<String> getSyncDirList();

    /**
     * DLNA DMS 動作の一旦停止および再開を行う
     * 非セキュア DLNA動作を指定した場合はセキュアコンテンツフォルダにアクセスするスレッドを停止させる
     * @param toNonsec
     */
    public static native void invalidateWepCheck(boolean toNonsec);

    /**
     * Returns an int code, not a boolean; callers compare the value themselves.
     */
    public static native int isDeviceKeyNotFound();

    /**
     * DMS ネイティブ側より出力するログレベルを設定する。
     * @param level 0: UPNP_INFO(Info)   1: LOG_ATTACH(V)
     *              2: UPNP_PRINT(E)     3: LOG_XXXX_PRINT(D)
     *              4: LOG_MEMORY(I)     5: UPNP_MAXLOGLEVEL(N/A)
     */
    public static native void setLogLevel(int level);

    public static native int setSecureUploadDir(String aRegisteredDevicePassCode);

    public static native int setNonSecureUploadDir(String aRegisteredDevicePassCode);

    public static native int share(String aShare);

    /**
     * for JNI
     */
    public native static boolean prepareInitEncTransporterPost();

    /**
     * for JNI
     */
    public native static boolean prepareCancelEncTransporterPost();

    public static native int unshare(String aShare);

    public static native int setFriendlyName(String aDeviceName);

    public static native String getFriendlyName();

    public static native String getPrivateDataHome();


    /**
     * セキュアコンテンツのDTCP-IP対応ファイル追加
     * @param path フルパス
     * @return 0 正常終了 -1異常終了
     */
    public static native int addDtcpContents(String path);

    /**
     * セキュアコンテンツのDTCP-IP対応ファイル削除
     * @param path フルパス
     * @return 0 正常終了 -1異常終了
     */
    public static native int removeDtcpContents(String path);

    /**
     * 鍵取得など、重い処理を中断するためのフラグをセット。
     * for JNI
     */
    public native static boolean cancelEncTransporterPost();

    public static native String getDeviceDescriptionUrl();

    public static native String getUdn();

    /**
     * DMSのログを android のログへ出力するハンドラを設定します。
     * @see android.util.Log
     */
    public native static boolean setAndroidLogHandler();
}
