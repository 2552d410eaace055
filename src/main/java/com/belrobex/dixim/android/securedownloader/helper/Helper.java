/*
 * Bridges Java callers to a native download library that fetches a URL, moves the finished file
 * into a directory and reports status. Callers register a DownloaderStatusListener per download
 * through downloadMove and receive a request id. The two static handlers convert native status and
 * error codes and pass them to every listener held in a shared, synchronized map. The constructor
 * fills static Context, ConnectivityManager and Wi-Fi checker fields that the static helpers read,
 * so an instance must exist before those helpers run.
 */
package com.belrobex.dixim.android.securedownloader.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;
import com.belrobex.dixim.android.util.DeveloperOption;
import com.belrobex.dixim.android.util.EnvironmentUtil;
import com.belrobex.dixim.android.util.WiFiSecurityChecker;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Helper {
    /**
     * Integer status codes that convertDownloadStatus maps onto DownloaderStatusListener.Status;
     * any value outside these five becomes UNKNOWN.
     */
    private static final int DOWNLOADER_STATUS_UNKNOWN = 0;
    private static final int DOWNLOADER_STATUS_DOWNLOADING = 1;
    private static final int DOWNLOADER_STATUS_COMPLETED = 2;
    private static final int DOWNLOADER_STATUS_CANCELED = 3;
    private static final int DOWNLOADER_STATUS_ERRORED = 4;

    /**
     * Listeners keyed by request id; iteration over a synchronizedMap's key set is only guarded
     * when the caller holds the map's own lock, which is why each loop below synchronizes on this
     * map.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, DownloaderStatusListener> downloaderStatusListeners = Collections.synchronizedMap(new HashMap<Integer, DownloaderStatusListener>());
    /**
     * Incremented before each registration, so the first id handed out is 2 and 0 stays free to
     * mean that the download did not start.
     */
    private static int reqid = 1;

    static {
        // The library must load before setAndroidLogHandler, which is itself a native method, and
        // before any other native call on this class.
        System.loadLibrary("dixim_securedownloader_helper_jni");

        setAndroidLogHandler();
    }

    /**
     * Static and overwritten by every constructor call, so the static helpers use whatever the
     * most recently created instance supplied.
     */
    private static Context context;
    private static ConnectivityManager connectivityManager;
    private static WiFiSecurityChecker wiFiSecurityChecker;

    /**
     * インスタンスを生成する
     */
    public Helper(final Context cont) {
        // The native log level is changed only when the NATIVE developer option is permitted;
        // otherwise the library keeps its own level.
        if (DeveloperOption.permission(DeveloperOptionDefinitions.Option.NATIVE)) {
            setLogLevel(4);
        }
        context = cont;
        wiFiSecurityChecker = new WiFiSecurityChecker(cont);
        // isWifiConnected dereferences this field, so HTTP error handling would throw a
        // NullPointerException if no Helper had been constructed.
        connectivityManager = (ConnectivityManager)cont.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Helperを初期化する
     *
     * @param macAddress 機器固有のUUID（アクティベーション用）
     * @param skipWifiCheck WiFiが漏洩モードでないかのチェックをスキップする
     * @param karaclogCollect カラクレ用ログを収集するかどうか
     * @return ネイティブ初期化の結果
     */
    public int init(String macAddress,
                    boolean skipWifiCheck,
                    boolean karaclogCollect) {
        // Nativeの初期化
        return init(macAddress, true, skipWifiCheck, karaclogCollect);
    }

    /**
     * Downloaderステータス通知
     */
    protected static void downloaderStatusChangeHandler(final int status) {
        DeveloperOption.DebugLog("SecureDownloader.Helper", "downloaderStatus : " + status);

        // Holding the map lock keeps downloadMove and unsubscribeDownloader from changing the map
        // while it is being iterated.
        synchronized (downloaderStatusListeners) {
            for (Iterator<Integer> it = downloaderStatusListeners.keySet().iterator(); it.hasNext(); ) {
                final DownloaderStatusListener listener = downloaderStatusListeners.get(it.next());
                // A null value is possible because downloadMove stores whatever listener it is
                // given without checking it.
                if (listener == null) {
                    continue;
                }
                // The status is not tied to a request id, so every registered listener receives
                // the same converted value.
                listener.onStateChange(convertDownloadStatus(status));
            }
        }
    }

    private static boolean isWifiConnected() {
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists, is connected and is of type WIFI; mobile data
        // or no network both yield false.
        if (networkInfo == null || !networkInfo.isConnected() || networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            return false;
        }
        return true;
    }

    /**
     * HTTPステータス通知
     */
    protected static void downloaderErrorHttpCodeHandler(String data) {
        DeveloperOption.DebugLog("downloaderErrorHttpCodeHandler", "httpCode=" + data);
        // If data is null or not numeric, parsing throws, the exception is printed and listeners
        // are still told code 0.
        int httpCode = 0;
        try {
            httpCode = Integer.valueOf(data);
            // Code 9001 is reported as 9002 when the device is not on Wi-Fi; for example "9001"
            // over mobile data reaches listeners as 9002, while "404" passes through unchanged.
            if (httpCode == 9001 && !isWifiConnected()) {
                httpCode = 9002;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (downloaderStatusListeners) {
            for (Iterator<Integer> it = downloaderStatusListeners.keySet().iterator(); it.hasNext(); ) {
                final DownloaderStatusListener listener = downloaderStatusListeners.get(it.next());
                if (listener == null) {
                    continue;
                }
                listener.onErrorHttpCode(httpCode);
            }
        }
    }
    /**
     * 指定されたurlからファイルをダウンロードして完了したらmovePathに移動する
     *
     * @param url           ダウンロードするURL
     * @param pass          ファイルを暗号化・解凍する際のパスワード
     * @param option        DiximSecureDownloaderFlag ファイルのダウンロード方法
     * @param movePath      ダウンロードしたファイルを移動するパス
     * @param listener      ダウンロードのステータスリスナー
     * @return              0:ダウンロードを開始できなかった/それ以外:リクエストID
     */
    public static int downloadMove(final String url, final String pass, final int option,
                                  final String movePath,
                                  final DownloaderStatusListener listener) {
        // ダウンロード実行
        if (_downloadMove(url, pass, option, new File(movePath).getAbsolutePath()+File.separator) == 0) {
            // ダウンロードの実行の失敗
            return 0;
        }
        // リスナーリストに登録
        synchronized (downloaderStatusListeners) {
            // The listener is stored only after the native start returned nonzero; on failure the
            // method has already returned 0 and nothing is registered.
            reqid++;
            downloaderStatusListeners.put(reqid, listener);
        }
        // ダウンロード開始の通知を送信
        downloaderStatusChangeHandler(DOWNLOADER_STATUS_DOWNLOADING);

        // By the time this returns, every registered listener, including those of earlier
        // requests, has already received DOWNLOADING through the broadcast above.
        return reqid;
    }
    /**
     * ダウンロードの通知をやめる
     * @param requestId 通知をやめたいダウンロードID
     */
    public static void unsubscribeDownloader(int requestId) {
        synchronized (downloaderStatusListeners) {
            // Removing an id that was never issued, or was already removed, leaves the map
            // unchanged.
            downloaderStatusListeners.remove(requestId);
        }
    }
    /**
     * ダウンロードをキャンセルする
     * @return ネイティブのキャンセル結果が0以外ならtrue
     */
    public static boolean cancelDownload() {
        // Any nonzero native result counts as a successful cancel.
        if(_cancelDownload() == 0)
            return false;
        return true;
    }
    /**
     * ダウンロードの進行状態を返す
     * @return  ダウンロード進行状態
     */
    public static long getDownloadProgress() {
        // Passes the native value through unchanged; getDownloadLength does the same for the file
        // size.
        return _getDownloadProgress();
    }
    /**
     * ダウンロードファイルのサイズを返す
     * @return  ダウンロードファイルのサイズ
     */
    public static long getDownloadLength() {
        return _getDownloadLength();
    }

    /**
     * Downloaderステータス変換
     *
     * @param dixim ダウンロードステータスコード
     * @return ダウンロードステータス
     */
    private static DownloaderStatusListener.Status convertDownloadStatus(final int dixim) {
        DownloaderStatusListener.Status status;

        // Each known code maps to its same-named enum constant, for example 2 becomes COMPLETED,
        // and 0 or anything else becomes UNKNOWN.
        switch (dixim) {
            case DOWNLOADER_STATUS_DOWNLOADING:
                status = DownloaderStatusListener.Status.DOWNLOADING;
                break;
            case DOWNLOADER_STATUS_COMPLETED:
                status = DownloaderStatusListener.Status.COMPLETED;
                break;
            case DOWNLOADER_STATUS_CANCELED:
                status = DownloaderStatusListener.Status.CANCELED;
                break;
            case DOWNLOADER_STATUS_ERRORED:
                status = DownloaderStatusListener.Status.ERRORED;
                break;
            case DOWNLOADER_STATUS_UNKNOWN:
            default:
                status = DownloaderStatusListener.Status.UNKNOWN;
                break;
        }

        return status;
    }

    @SuppressLint("MissingPermission")
    private static boolean checkWifiSecurity(String bssid) {
        // Depends on the checker created in the constructor, so this field is null until a Helper
        // has been constructed.
        return wiFiSecurityChecker.check(bssid);
    }

    // アクティベーションに使用するUNIQUEIDの取得
    private String getMacAddress() {
        // The id is derived from the stored context with the DMP data home, so it also depends on
        // a constructor having run first.
        return EnvironmentUtil.getCalculatedUniqueId(context, EnvironmentUtil.ACTIVATE_DATA_HOME.DMP);
    }


    /**
     * Helperを初期化する。Downloader関連の準備なども含む
     *
     * @param macAddress        機器固有のUUID（アクティベーション用）
     * @param isFirstRun        アプリ初回起動フラグ
     * @param skipWifiCheck     WiFiの確認をスキップするフラグ
     * @param karaclogCollect   カラクレログ収集フラグ
     * @return ヘルパーの初期化の結果
     */
    private native int init(String macAddress, boolean isFirstRun, boolean skipWifiCheck, boolean karaclogCollect);

    /**
     * Helperが保持しているリソースを開放する
     */
    public native void free();

    /**
     * Helperでのダウンロードを開始する
     */
    public native int start();

    /**
     * Helperでのダウンロードを停止する
     */
    public native void stop();

    /**
     * ログレベルを設定する
     * @param logLevel ログレベル
     */
    public static native void setLogLevel(int logLevel);
    /**
     * WiFiチェックのスキップを設定する
     * @param skip
     * true : チェックのスキップを行う
     * false: チェックを行う
     */
    public static native void setSkipWifiCheck(boolean skip);
    /**
     * サーバーからのダウンロードを開始する。
     *
     * @param url             ダウンロードするURL
     * @param pass            ファイルを暗号化・解凍する際のパスワード
     * @param option          DiximSecureDownloaderFlag ファイルのダウンロード方法
     * @param movePath        ダウンロードしたファイルを移動するパス
     * @return 0のときはダウンロードを開始できなかった
     */
    private static native int _downloadMove(
            String url,
            String pass,
            int option,
            String movePath
    );
    /**
     * ダウンロードをキャンセルする
     * @return キャンセルの結果
     */
    private static native int _cancelDownload();
    /**
     * ダウンロードの進行状態を返す
     * @return  ダウンロード進行状態
     */
    private static native long _getDownloadProgress();
    /**
     * ダウンロードファイルのサイズを返す
     * @return  ダウンロードしているファイルのサイズ
     */
    private static native long _getDownloadLength();
    /**
     * ダウンロードに成功したファイルのファイルパスを取得する
     * @return ファイルパス
     */
    public static native String getDownloadedFilePath();

    /**
     * Helperに対するアクティベーション状態を返す。
     * macAddressをUNIQUEIDとしてアクティベーションが完了しているか否かを判定する。
     *
     * @return アクティベーション済みならtrue
     */
    public final native boolean isActivated(String macAddress);

    /**
     * ログ出力先に Android 標準のログ出力する
     */
    public static native boolean setAndroidLogHandler();
}
