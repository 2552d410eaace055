/*
 * Fetches the current time string from the NICT JSON time service through the shared manager's
 * network layer. Callers get one process-wide instance from getInstance and call destroy to drop
 * it. requestPersonsCount sends a GET with no headers or parameters and tracks its uid in the
 * manager's uid set like the other search requests. The callback hands the "st" value, or null on
 * any failure, to the listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nict（日本標準時）に関する処理を担当します。主に Nict サーバへのアクセスを行います。
 */
public class SearchManagerNict extends SearchManagerConstant implements SearchManagerNictInterface {

    /**
     * Single shared instance; destroy resets it so the next getInstance builds a new one.
     */
    private static SearchManagerNict mInstance = null;
    private SearchManagerInterface mManager = null;

    /**
     * コンストラクタ
     */
    private SearchManagerNict(SearchManagerInterface manger) {
        mManager = manger;
    }

    /**
     * インスタンス取得
     */
    public static synchronized SearchManagerNictInterface getInstance(SearchManagerInterface manger) {
        // The manager argument is used only when the instance is first created, and later calls
        // ignore it.
        if (mInstance == null) {
            mInstance = new SearchManagerNict(manger);
        }

        return mInstance;
    }

    private static void clearInstance() {
        mInstance = null;
    }

    /**
     * 破棄
     */
    @Override
    public void destroy() {
        // After destroy, this object has no manager, and a later request on it fails.
        mManager = null;

        // インスタンス
        clearInstance();
    }

    /**
     * Nict 時刻取得
     * @param listener 取得後のコールバック
     * @return 通信リクエストを識別するIdentify code 。空文字など、文字列が無効な場合はサーバアクセスに失敗しています。
     * @throws StbRemoteException 入力値異常エラーなどSTB接続Remoteの予期しない動作での例外が発生します。
     */
    @Override
    public String requestPersonsCount(final NictTimeListener listener) throws StbRemoteException {
        // Returns the uid of the time request, and an empty uid means it was not sent.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, "requestPersonsCount:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, "requestPersonsCount:Parameter is null");
        }

        // デフォルトでパラメータヘッダーは不要
        String url = "http://ntp-a1.nict.go.jp/cgi-bin/json";
        // The callback uses this local copy, so it does not depend on mManager later being nulled
        // by destroy.
        final SearchManagerInterface manager = mManager;
        String uid = manager.getNetwork().get(url, null, null, false,
                (requestUid, requestCode, statusCode, respHeader, htmlData) -> {
                    // uid チェック
                    if (!manager.getUidSet().remove(requestUid)) {
                        Logger.d(requestUid + " canceled.");
                        return;
                    }

                    // Unlike the image-window request, failure is not a separate callback; the
                    // listener always receives null instead.
                    String nict = null;
                    if (checkGetResponse(statusCode, htmlData)) {
                        try {
                            // Json Parse
                            JSONObject root = new JSONObject(htmlData);
                            // The time is read as the string field "st" of the root object.
                            nict = root.getString("st");
                        } catch (JSONException e) {
                            // エラーログ設定
                            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:JSON failure.");
                        }

                    } else {
                        // エラーログ設定
                        LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET Talent Error");
                    }

                    // 結果コールバック
                    listener.onNictTimeReceived(requestUid, nict);
                });

        // 接続中リストに追加
        if (TextUtils.isEmpty(uid)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersonsCount:GET Talent(Count) Error");
        } else {
            mManager.getUidSet().add(uid);
        }

        // uid 返却
        return uid;
    }
}
