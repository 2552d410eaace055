/*
 * Keeps per-container paging counters in the T_TOTAL_MATCHES_DATA table of the same
 * stbremote_dlna.db file used by ObjectDataConfig. Each row is keyed by udn + containerId and
 * holds three numbers: TOTAL_MATCHES, INDEX_IN_CONTAINER and VALID_DATA_NUMBER. Each setter builds
 * the key and upserts its one column: it tries an update and falls back to an insert when no row
 * matched. Unlike the setters, the getters take a key the caller has already built. They return 0
 * for a missing total and -1 for a missing index or data count. The delete methods remove rows by
 * key prefix or remove them all, and every public data call reports its outcome to one optional
 * listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

/**
 * データ取得 TotalMatched共通クラス
 */
public class ObjectDataTotalMatches extends SQLiteEngine
        implements TableDlna.TotalMatchesData {

    /**
     * Lazily created singleton; onDestroy clears it so the next getInstance builds a new one.
     */
    private static ObjectDataTotalMatches mDBAccess;

    /**
     * A single listener shared by all methods; setting a new one replaces the old.
     */
    private ConfigResultListener mListener = null;

    /**
     * コンストラクタ
     *
     * @param context ActivityのContext
     * @param name    DB名
     * @param factory CursorFactory
     * @param version DBバージョン
     */
    private ObjectDataTotalMatches(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * インスタンス取得
     *
     * @param context ActivityのContext
     * @return インスタンス
     */
    public static synchronized ObjectDataTotalMatches getInstance(Context context) {
        if (mDBAccess == null) {
            // The same file name and version as ObjectDataConfig, so both singletons open one
            // database holding both tables.
            mDBAccess = new ObjectDataTotalMatches(context, "stbremote_dlna.db", null, 3);
        }
        return mDBAccess;
    }

    /**
     * Destroy
     */
    public void onDestroy() {
        // Only the static reference is cleared; the listener stays on the old instance.
        if (mDBAccess != null) {
            mDBAccess = null;
        }
    }

    /**
     * 総件数設定
     *
     * @param udn          サーバーのUDN
     * @param containerId  設定対象のID
     * @param totalMatches TotalMaches
     * @throws StbRemoteException DB例外
     */
    public synchronized void setTotalMatches(String udn, String containerId, int totalMatches) throws StbRemoteException {
        // Null parts are rejected before any database work; the listener is told true and the
        // exception carries the constraint-conflict code.
        if (udn == null || containerId == null) {
            // パラメータエラー
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
            throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
        }
        // データキーの生成
        String key = udn + containerId;
        // The key is udn + containerId with no separator. For example, "uuid:A" and "12" give
        // "uuid:A12", which is the key callers must pass to the getters.
        long result;

        try {
            // 設定データを登録する
            ContentValues values = new ContentValues();
            // The values carry only KEY_ID and TOTAL_MATCHES, so this upsert touches just this
            // column.
            values.put("KEY_ID", key);
            values.put("TOTAL_MATCHES", totalMatches);
            setContnetValues(values);
            // データを更新する。
            result = update("T_TOTAL_MATCHES_DATA", "KEY_ID = ?", new String[]{key});
            // The code treats 0 updated rows as no existing row for the key, so a new row is
            // inserted with the same values.
            if (result == 0) {
                // レコードが存在しない場合は新規追加する。
                setContnetValues(values);
                insert("T_TOTAL_MATCHES_DATA");
            }
            // result still holds the update's return value here, so only the update outcome is
            // checked; the insert's outcome is not read.
            if (-1 == result) {
                // 設定データの更新に失敗しました。
                sendOnDBAccessResultListener(true);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error : T_TOTAL_MATCHES_DATA, " + key);
                throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :T_TOTAL_MATCHES_DATA");
            }
        } catch (StbRemoteException e) {
            // 設定データの登録に失敗しました。
            sendOnDBAccessResultListener(false);
            // Any StbRemoteException from the writes reports false to the listener, is logged with
            // the key, and is rethrown unchanged.
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setSetting Error : " + key);
            throw e;
        }
        // 成功
        sendOnDBAccessResultListener(true);
    }

    /**
     * コンテナ内位置設定
     *
     * @param udn              サーバーのUDN
     * @param containerId      設定対象のID
     * @param indexInContainer コンテナ内位置
     * @throws StbRemoteException DB例外
     */
    public synchronized void setIndexInContainer(String udn, String containerId, int indexInContainer) throws StbRemoteException {
        // Same null guard as setTotalMatches; the three setters differ only in the column they
        // write.
        if (udn == null || containerId == null) {
            // パラメータエラー
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
            throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
        }
        // データキーの生成
        String key = udn + containerId;
        long result;

        try {
            // 設定データを登録する
            ContentValues values = new ContentValues();
            values.put("KEY_ID", key);
            // The values carry only KEY_ID and INDEX_IN_CONTAINER.
            values.put("INDEX_IN_CONTAINER", indexInContainer);
            setContnetValues(values);
            // データを更新する。
            result = update("T_TOTAL_MATCHES_DATA", "KEY_ID = ?", new String[]{key});
            if (result == 0) {
                // レコードが存在しない場合は新規追加する。
                setContnetValues(values);
                insert("T_TOTAL_MATCHES_DATA");
            }
            // Checks the update's return value, as in setTotalMatches.
            if (-1 == result) {
                // 設定データの更新に失敗しました。
                sendOnDBAccessResultListener(true);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error : T_TOTAL_MATCHES_DATA, " + key);
                throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :T_TOTAL_MATCHES_DATA");
            }
        } catch (StbRemoteException e) {
            // 設定データの登録に失敗しました。
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setSetting Error : " + key);
            throw e;
        }
        // 成功
        sendOnDBAccessResultListener(true);
    }

    /**
     * データ件数設定
     *
     * @param udn             サーバーのUDN
     * @param containerId     設定対象のID
     * @param validDataNumber データ件数
     * @throws StbRemoteException DB例外
     */
    public synchronized void setValidDataNumber(String udn, String containerId, int validDataNumber) throws StbRemoteException {
        // Null UDN or container ID is rejected before any database work.
        if (udn == null || containerId == null) {
            // パラメータエラー
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
            throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
        }
        // データキーの生成
        String key = udn + containerId;
        long result;
        try {
            // 設定データを登録する
            ContentValues values = new ContentValues();
            values.put("KEY_ID", key);
            // The values carry only KEY_ID and VALID_DATA_NUMBER.
            values.put("VALID_DATA_NUMBER", validDataNumber);
            setContnetValues(values);
            // データを更新する。
            result = update("T_TOTAL_MATCHES_DATA", "KEY_ID = ?", new String[]{key});
            if (result == 0) {
                // レコードが存在しない場合は新規追加する。
                setContnetValues(values);
                insert("T_TOTAL_MATCHES_DATA");
            }
            // The update's return value decides failure here; the insert path is not checked.
            if (-1 == result) {
                // 設定データの更新に失敗しました。
                sendOnDBAccessResultListener(true);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error : T_TOTAL_MATCHES_DATA, " + key);
                throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :T_TOTAL_MATCHES_DATA");
            }
        } catch (StbRemoteException e) {
            // 設定データの登録に失敗しました。
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setSetting Error : " + key);
            throw e;
        }
        // 成功
        sendOnDBAccessResultListener(true);
    }

    /**
     * 総件数取得
     *
     * @param key キー
     * @return 総件数
     * @throws StbRemoteException 例外
     */
    public synchronized int getTotalMatches(String key) throws StbRemoteException {
        // 0 is returned when no row has this key, the same value as a stored total of zero.
        int totalMatches = 0;
        try {
            // データを取得する。
            Cursor c = select("T_TOTAL_MATCHES_DATA", null, "KEY_ID = ?", new String[]{key}, null, null, null, null);
            if (c != null) {
                // If several rows matched, the value from the last row read wins.
                while (c.moveToNext()) {
                    totalMatches = c.getInt(COLUMN_MAP.get("TOTAL_MATCHES"));
                }
                // The cursor is closed only on this path, after the loop has finished.
                c.close();
            }
        } catch (StbRemoteException e) {
            // 設定データの取得に失敗しました。
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            // A select failure reports false, is logged, and is rethrown with the select-failure
            // code.
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_TOTAL_MATCHES_DATA");
        }
        // 成功
        sendOnDBAccessResultListener(true);
        return totalMatches;
    }

    /**
     * コンテナ内位置取得
     *
     * @param key キー
     * @return コンテナ内位置
     * @throws StbRemoteException 例外
     */
    public synchronized int getIndexInContainer(String key) throws StbRemoteException {
        // -1 means no row was found for this key.
        int indexInContainer = -1;
        try {
            // データを取得する。
            Cursor c = select("T_TOTAL_MATCHES_DATA", null, "KEY_ID = ?", new String[]{key}, null, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    // The last matching row's INDEX_IN_CONTAINER is kept.
                    indexInContainer = c.getInt(COLUMN_MAP.get("INDEX_IN_CONTAINER"));
                }
                c.close();
            }
        } catch (StbRemoteException e) {
            // 設定データの取得に失敗しました。
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_TOTAL_MATCHES_DATA");
        }
        // 成功
        sendOnDBAccessResultListener(true);
        return indexInContainer;
    }

    /**
     * データ件数取得
     *
     * @param key キー
     * @return データ件数
     * @throws StbRemoteException 例外
     */
    public synchronized int getValidDataNumber(String key) throws StbRemoteException {
        // -1 means no row was found for this key.
        int validDataNumber = -1;
        try {
            // データを取得する。
            Cursor c = select("T_TOTAL_MATCHES_DATA", null, "KEY_ID = ?", new String[]{key}, null, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    // The last matching row's VALID_DATA_NUMBER is kept.
                    validDataNumber = c.getInt(COLUMN_MAP.get("VALID_DATA_NUMBER"));
                }
                c.close();
            }
        } catch (StbRemoteException e) {
            // 設定データの取得に失敗しました。
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_TOTAL_MATCHES_DATA");
        }
        // 成功
        sendOnDBAccessResultListener(true);
        return validDataNumber;
    }

    /**
     * キーをもとにDB情報を削除する
     *
     * @param key 削除キー
     * @return t:Success, f:Error
     * @throws StbRemoteException 例外
     */
    public synchronized boolean deleteTotalMatches(String key) throws StbRemoteException {
        // WHERE句を作成する
        String[] inArgs = new String[]{
                key + "%"
        };
        try {
            // The trailing % makes this a prefix delete. Passing just "uuid:A" removes "uuid:A0",
            // "uuid:A12" and every other container row for that UDN. A -1 result is logged and
            // returns false without notifying the listener.
            if (-1 == delete("T_TOTAL_MATCHES_DATA", "KEY_ID like ?", inArgs)) {
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_TOTAL_MATCHES_DATA");
                return false;
            }
        } catch (StbRemoteException e) {
            // 設定データの削除に失敗しました。
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            // Delete failures are reported with the select-failure code.
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_TOTAL_MATCHES_DATA");
        }
        // 成功
        sendOnDBAccessResultListener(true);
        return true;
    }

    /**
     * DB情報を全て削除する
     *
     * @return t:Success, f:Error
     * @throws StbRemoteException 例外
     */
    public synchronized boolean deleteTotalMatchesAll() throws StbRemoteException {
        try {
            // No WHERE clause or arguments are passed, so every counter row in the table is
            // targeted.
            if (-1 == delete("T_TOTAL_MATCHES_DATA", null, null)) {
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_TOTAL_MATCHES_DATA");
                return false;
            }
        } catch (StbRemoteException e) {
            // 設定データの削除に失敗しました。
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_TOTAL_MATCHES_DATA");
        }
        // 成功
        sendOnDBAccessResultListener(true);
        // Success is both returned and sent to the listener.
        return true;
    }

    /**
     * リスナー登録
     *
     * @param listener リスナー
     */
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
        // Not synchronized, unlike the data methods.
        mListener = listener;
    }

    /**
     * DB処理結果を監視しているクラスに結果を通知する
     *
     * @param result true:Success, false:Error
     */
    private void sendOnDBAccessResultListener(boolean result) {
        if (mListener != null) {
            // Runs synchronously while the calling method still holds the instance lock.
            mListener.onResult(result);
        }
    }
}
