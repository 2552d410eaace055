/*
 * Stores a serialized DLNA recordings object in the T_OBJECTDATA table of a shared SQLite
 * database, one row per server UDN, container ID and request method. setSetting builds the key,
 * upserts the serialized object, and records in memory whether that fetch is complete. A later
 * setSetting call for a key already marked complete first deletes the old rows and all DLNA XML,
 * so a new fetch starts clean. getSetting reads every row whose KEY_ID starts with udn + "-" and
 * merges them into one DlnaRecordings. Each public call reports success or failure to one optional
 * listener, and every data method is synchronized on the single shared instance.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingObjectKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;

import java.util.HashMap;

/**
 * DLNA情報をキャッシュに保持するクラス
 */
public class ObjectDataConfig extends SQLiteEngine
        implements TableDlna.ObjectData {

    /**
     * Process-wide singleton built lazily by getInstance and dropped by onDestroy.
     */
    private static ObjectDataConfig mDBAccess;

    /**
     * Only one listener is kept; registering another replaces it.
     */
    private ConfigResultListener mListener = null;

    /** キーごとのデータインデックス */
    private HashMap<String, Integer> mKeyIndexMap = new HashMap<>();

    /** キーごとの取得完了状態 */
    private HashMap<String, Boolean> mKeyCompleteMap = new HashMap<>();

    /**
     * Used only to wipe all DLNA XML when a key that was already complete is written again.
     */
    private DlnaXmlConfig mDlnaXmlConfig;

    /**
     * コンストラクタ
     *
     * @param context ActivityのContext
     * @param name    DB名
     * @param factory CursorFactory
     * @param version DBバージョン
     */
    private ObjectDataConfig(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (mDlnaXmlConfig == null) {
            mDlnaXmlConfig = DlnaXmlConfig.getInstance(context);
        }
    }

    /**
     * インスタンス取得
     *
     * @param context ActivityのContext
     * @return インスタンス
     */
    public static synchronized ObjectDataConfig getInstance(Context context) {
        if (mDBAccess == null) {
            // Opens the same database file and version as ObjectDataTotalMatches, so both classes
            // work on one stbremote_dlna.db.
            mDBAccess = new ObjectDataConfig(context, "stbremote_dlna.db", null, 3);
        }
        return mDBAccess;
    }

    /**
     * Destroy
     */
    public void onDestroy() {
        // Only the static reference is cleared; the next getInstance builds a fresh instance whose
        // key maps are empty and which has no listener.
        if (mDBAccess != null) {
            mDBAccess = null;
        }
    }

    /**
     * DLNA情報の設定
     *
     * @param udn           サーバーのUDN
     * @param containerId   設定対象のID
     * @param requestMethod RequestMethod
     * @param recordings    設定データオブジェト
     * @throws StbRemoteException 例外
     */
    public synchronized void setSetting(String udn, String containerId, int requestMethod, DlnaRecordingsInterface recordings) throws StbRemoteException {

        // keyDataIndex = 0 固定
        if (udn == null || containerId == null) {
            // パラメータエラー
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
            throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
        }
        // データキーの生成
        String key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.DLNA) + udn
                + containerId + requestMethod;

        // The key is the DLNA prefix + udn + containerId + requestMethod with no separators. For
        // example, udn "uuid:A", container "0" and method 2 give prefix + "uuid:A02", and the row
        // is stored as that plus "-0".
        long results;
        // 状態を取得
        if (mKeyCompleteMap.containsKey(key) && mKeyCompleteMap.get(key)) {
            // 状態が保存完了済み
            // 直前のデータを削除する
            deleteSetting(key);
            // XMLを削除
            mDlnaXmlConfig.deleteAllDlnaXml();
        }
        if (mKeyIndexMap.containsKey(key)) {
            // データインデックスを取得
            mKeyIndexMap.get(key);
        }
        // keyDataIndexを付与
        String indexedKey = key + "-" + String.valueOf(0);

        // The data index is always 0, so each key maps to a single row that is overwritten in
        // place.
        try {
            // 設定データを登録する
            ContentValues values = new ContentValues();
            values.put("KEY_ID", indexedKey);
            // The recordings object is stored as a serialized blob; getSetting turns it back with
            // SerializeConverter.deserialize.
            values.put("SERIALIZED_ID", SerializeConverter.serialize(recordings));
            // The values are handed to the engine before each write, and again before the insert.
            setContnetValues(values);
            // データを更新する。
            results = update("T_OBJECTDATA", "KEY_ID = ?", new String[]{indexedKey});
            // The code treats 0 updated rows as no existing row, so it falls back to an insert; -1
            // is treated as failure.
            if (results == 0) {
                // レコードが存在しない場合は新規追加する。
                setContnetValues(values);
                insert("T_OBJECTDATA");
            } else if (results == -1) {
                // 設定データの更新に失敗しました。
                sendOnDBAccessResultListener(true);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error : T_OBJECTDATA, " + indexedKey);
                // This exception is caught just below. The listener is therefore told true and
                // then false before the exception is rethrown.
                throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :T_OBJECTDATA");
            }
        } catch (StbRemoteException e) {
            // 設定データの登録に失敗しました。
            sendOnDBAccessResultListener(false);
            // Any StbRemoteException from the writes reports false, is logged with the indexed
            // key, and is rethrown unchanged.
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setSetting Error : " + indexedKey);
            throw e;
        }
        // 成功
        sendOnDBAccessResultListener(true);

        // 取得が完了しているか
        if (recordings.isComplete()) {
            // 取得完了
            mKeyIndexMap.put(key, 0);
            // true makes the next setSetting for this key delete the old rows and XML first; false
            // lets the next call overwrite the same "-0" row.
            mKeyCompleteMap.put(key, true);
        } else {
            // 続きあり
            mKeyIndexMap.put(key, 0);
            mKeyCompleteMap.put(key, false);
        }
    }

    /**
     * DLNA情報の取得
     *
     * @param udn サーバーのUDN
     * @return データ
     * @throws StbRemoteException 例外
     */
    public synchronized DlnaRecordingsInterface getSetting(String udn) throws StbRemoteException {
        // This stays null when no row matches or no blob deserializes to DlnaRecordings, and null
        // is then returned.
        DlnaRecordings datas = null;
        // SQL問い合わせ用にキーを加工する
        String key = udn + "-" + "%";
        try {
            // データを取得する。
            try (Cursor c = select("T_OBJECTDATA", null, "KEY_ID LIKE ?", new String[]{key}, null, null, null, null)) {
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            // データの読み込み
                            Object data = SerializeConverter.deserialize(Object.class, c.getBlob(COLUMN_MAP.get("SERIALIZED_ID")));
                            // Blobs of any other type are skipped. Matching ones are merged into
                            // the first object with addAll, in cursor order.
                            if (data instanceof DlnaRecordings) {
                                // 型が一致する
                                if (datas == null) {
                                    // 最初のデータの場合はセットするのみ
                                    datas = (DlnaRecordings) data;
                                } else {
                                    // 2つ目以降のデータは加算する
                                    datas.addAll((DlnaRecordings) data);
                                }
                            }
                        } while (c.moveToNext());
                    }
                }
            }
        } catch (StbRemoteException e) {
            // 設定データの取得に失敗しました。
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            // A select failure is logged and replaced by a new exception with the select-failure
            // code.
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_OBJECTDATA");
        }
        // 成功
        sendOnDBAccessResultListener(true);
        return datas;
    }

    /**
     * キーをもとにDB情報を削除する
     *
     * @param key 削除キー
     * @return t:Success, f:Error
     * @throws StbRemoteException 例外
     */
    synchronized boolean deleteSetting(String key) throws StbRemoteException {
        // WHERE句を作成する
        String[] inArgs = new String[]{
                key + "%"
        };
        try {
            // The pattern key + "%" removes the "-0" row for this key and any other KEY_ID that
            // begins with key. A -1 result is logged and returns false without notifying the
            // listener.
            if (-1 == delete("T_OBJECTDATA", "KEY_ID like ?", inArgs)) {
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_OBJECTDATA");
                return false;
            }
        } catch (StbRemoteException e) {
            // 設定データの削除に失敗しました。
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_OBJECTDATA");
        }
        // 成功
        sendOnDBAccessResultListener(true);
        // Success is reported to the listener as well as returned to setSetting, which ignores the
        // boolean.
        return true;
    }

    /**
     * リスナー登録
     *
     * @param listener リスナー
     */
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
        mListener = listener;
    }

    /**
     * DB処理結果を監視しているクラスに結果を通知する
     *
     * @param result true:Success, false:Error
     */
    private void sendOnDBAccessResultListener(boolean result) {
        // The callback runs synchronously on the caller's thread, inside whichever synchronized
        // method called it.
        if (mListener != null) {
            mListener.onResult(result);
        }
    }
}
