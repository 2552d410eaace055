/*
 * Persists Serializable objects under string keys in the T_OBJECTDATA table of stbremote.db, with
 * one lazily created instance serving every caller. setSetting serializes the value with
 * SerializeConverter and tries an update before falling back to an insert. getSetting reads the
 * blob and deserializes it back to an Object, and deleteSetting removes a key. The methods report
 * outcomes to the registered ConfigResultListener so ConfigManager can flag the database as
 * unusable, and database errors surface as StbRemoteException after logging.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;

import java.io.Serializable;

/**
 * ObjectData情報をデータベースに対してアクセスするクラス.
 *
 */
public class ObjectDataConfig extends SQLiteEngine implements Table.ObjectData {

    /**
     * singletonなインスタンス.<br>
     */
    private static ObjectDataConfig mDBAccess = null;

    /** DBアクセス時の結果リスナ */
    private ConfigResultListener mListener = null;

    /**
     * コンストラクタ.<br>
     * データベースの生成と最新化をする.
     */
    private ObjectDataConfig(Context context, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * インスタンスを取得する.
     * @param context コンテキスト
     * @return インスタンス
     */
    public static synchronized ObjectDataConfig getInstance(Context context) {
        // Created once; later calls ignore the context and return the existing object.
        if (mDBAccess == null) {
            mDBAccess = new ObjectDataConfig(context
                    , "stbremote.db", null, 1);
        }
        return mDBAccess;
    }

    /**
     * 終了する時に呼び出す.
     */
    public void onDestroy() {
        if (mDBAccess != null) {
            // Only the static reference is cleared, so the listener must be registered again on
            // the instance built afterwards.
            mDBAccess = null;
        }
    }

    /**
     * オブジェクトを設定する.
     * @param key 設定項目
     * @param value 設定値
     * @exception StbRemoteException
     */
    public synchronized void setSetting(String key, Object value) throws StbRemoteException {

        // setSetting and getSetting are both synchronized on this instance, so two threads cannot
        // interleave their update-then-insert sequences. A null key is rejected before any
        // database access.
        if ( key == null ) {
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    "key is null");
            throw new StbRemoteException(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    "key is null");
        }
        try {

            ContentValues values = new ContentValues();
            values.put("KEY_ID", key);
            // The value must implement Serializable, otherwise this cast throws
            // ClassCastException, which is not a StbRemoteException and so is not caught below.
            values.put("SERIALIZED_ID", SerializeConverter.serialize(
                    (Serializable)value));

            // update and insert take no values argument, so the key and blob are staged here
            // before the call.
            setContentValues(values);

            // Update comes first, so an existing key has its blob replaced in place.
            long id = update("T_OBJECTDATA",
                                "KEY_ID" + " = ?",
                                new String[]{key});

            // Zero means no row had this key, so the same values are staged again and inserted.
            // Example: the first save of a key updates 0 rows and inserts; a second save updates 1
            // row.
            if (id == 0) {
                // Updateで更新対象レコードが無いのでInsertを行う
                setContentValues(values);
                insert("T_OBJECTDATA");
            }

            if (-1 == id) {
                sendOnDBAccessResultListener(true);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                        "Update Error : " + "T_OBJECTDATA" + ", "
                                + key + ", "
                                + value);
                throw new StbRemoteException(
                        ErrorState.CODE.DB04003_UPDATE_FAILURE,
                        "Update Error :" + "T_OBJECTDATA");
            }

        } catch (StbRemoteException e) {
            // The listener is told false, which marks ConfigManager as not alive, and the
            // exception is rethrown after logging.
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                    "setSetting Error : " + key + ", " + value);
            throw e;
        }
        sendOnDBAccessResultListener(true);
    }

    /**
     * オブジェクトを取得する.
     * @param key 設定項目
     * @return 設定値
     * @exception StbRemoteException
     */
    public synchronized Object getSetting(String key) throws StbRemoteException {



        // null is returned when no row has the key.
        Object result = null;
        try (Cursor cursor = select("T_OBJECTDATA", null,
                                "KEY_ID" + " = ?", new String[] { key },
                                null, null, null, null)) {
            if (cursor.moveToFirst()) {
                byte[] serializedData =
                        cursor.getBlob(COLUMN_MAP.get("SERIALIZED_ID"));
                // The result is deserialized as a plain Object, so callers must cast it back to
                // the type they stored.
                result = SerializeConverter.deserialize(
                        Object.class, serializedData);
            }
        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE,
                    "getSetting Error");
            throw new StbRemoteException(
                    ErrorState.CODE.DB04004_SELECT_FAILURE,
                    "Select Error : " + "T_OBJECTDATA");
        }
        sendOnDBAccessResultListener(true);
        return result;
    }

    /**
     * オブジェクトを削除する.
     * @param key 設定項目
     * @return 削除に失敗した場合はfalse
     * @exception StbRemoteException
     */
    public boolean deleteSetting(String key) throws StbRemoteException{
        try {
            // Deleting a missing key is not a failure. Only -1 makes this method log and return
            // false, and that path does not notify the listener.
            long id = delete("T_OBJECTDATA", "KEY_ID" + " = ?",
                    new String[]{key});
            if (-1 == id) {

                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                        "Delete Error : " + "T_OBJECTDATA");
                return false;
            }

        } catch (StbRemoteException e) {
            // A StbRemoteException from delete tells the listener false and is rethrown as a new
            // select-failure exception.
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE,
                    "getSetting Error");
            throw new StbRemoteException(
                    ErrorState.CODE.DB04004_SELECT_FAILURE,
                    "Select Error : " + "T_OBJECTDATA");
        }
        sendOnDBAccessResultListener(true);
        return true;
    }

    /**
     * DBアクセス時の結果通知を受け取るリスナを登録する.
     * @param listener リスナ
     */
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
        // Only one listener is held; a new registration replaces the previous one.
        mListener = listener;
    }

    /**
     * DBアクセス時の結果通知を行う.
     * @param result true:正常終了, false:異常終了
     */
    private void sendOnDBAccessResultListener(boolean result) {
        if (mListener != null) {
            mListener.onResult(result);
        }
    }
}
