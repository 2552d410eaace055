/*
 * Stores a single operator code in the T_OPERATORCODE table and reads it back. setDBOperator
 * empties the table and inserts one row. getDBOperatorCode scans all rows and keeps the last value
 * read. Both methods are synchronized and report to the optional ConfigResultListener: false when
 * a StbRemoteException is caught, true when they finish normally.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

/**
 * OperatorConfigクラス
 *
 *
 */
public class DataManagerOperatorConfig extends SQLiteEngineBroadcast implements TableBroadcast.FavoriteList, TableBroadcast.FavoriteListStick {
    private ConfigResultListener mListener = null;

    private DataManagerOperatorConfig(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    DataManagerOperatorConfig(Context context) {
        // Same database file name and version as DataManagerGenresConfig.
        this(context, "stbremote_broadcast.db", null, 5);
    }


    /**
     * オペレータコードを設定する
     */
    synchronized void setDBOperator(String operatorCode) throws StbRemoteException {
        // 毎回全削除・再登録の形をとる

        if (operatorCode == null) {
            onEventDBAccessResultListener(true);
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "arg is null");
            throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "arg is null");
        }

          // Deleting every row before inserting leaves one code in the table after a successful
          // call. The delete sits outside the try, so only failures during the insert are logged
          // and notified as false below.
          delete("T_OPERATORCODE", null, null);

        try {
            ContentValues values = new ContentValues();
            values.put("OPERATORCODE", operatorCode);
            setContentValues(values);
            insert("T_OPERATORCODE");

        } catch (StbRemoteException exp) {
            onEventDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setPrograms Error : " + operatorCode);
            throw exp;
        }
        onEventDBAccessResultListener(true);
    }

        /**
     * オペレータコードを取得する
     * 複数行ある場合は最後の行の値を返す
     */
    synchronized String getDBOperatorCode() throws StbRemoteException {
        // Stays null when the table is empty or select returns a null cursor.
        String operatorCode = null;
        Cursor cursor = null;
        try {
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = null;
            cursor = select("T_OPERATORCODE", columns, selection,
                    selectionArgs, groupBy, having, orderBy, limit);

            if (cursor != null) {
                // Each row overwrites the previous value, so with rows "A" then "B" in cursor
                // order the result is "B".
                while (cursor.moveToNext()) {
                    // The column index comes from TableBroadcast.OperatorCode.COLUMN_MAP, not from
                    // the table interfaces this class implements.
                    operatorCode = cursor.getString(TableBroadcast.OperatorCode.COLUMN_MAP.get("OPERATORCODE"));
                }
            }
        } catch (StbRemoteException exp) {
            onEventDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : " + "T_OPERATORCODE");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        onEventDBAccessResultListener(true);
        return operatorCode;
    }


    /**
     * DBを書き込み可能な状態で開く。
     *
     * @return true
     */
    public boolean checkDBAccess() {
        // Any exception from getWritableDatabase propagates; otherwise the method returns true, so
        // the return value never signals failure.
        getWritableDatabase();
        return true;
    }


    /**
     * イベントリスナを設定する。
     *
     * @param listener リスナー
     */
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
        mListener = listener;
    }

    /**
     * DBアクセス結果を通知する
     *
     * @param result アクセス結果
     */
    private void onEventDBAccessResultListener(boolean result) {
        if (mListener != null) mListener.onResult(result);
    }
}
