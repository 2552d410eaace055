/*
 * Keeps the user's selected colors, at most five, as encoded integers in the T_GENRE_COLOR table
 * of stbremote.db through one lazily created instance. setGenreColor replaces the whole set inside
 * one transaction. addGenreColor and deleteGenreColor each change a single encoded value.
 * getGenreColor decodes up to five rows back into GenreColorType.CODE values. The data methods
 * report their outcome to the registered ConfigResultListener, which ConfigManager uses to mark
 * the database unusable on failure, and database errors are logged and wrapped in
 * StbRemoteException.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreColorType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.ArrayList;

/**
 * 選択色設定情報をデータベースに対してアクセスするクラス.
 *
 */
@Deprecated
public class GenreColorConfig extends SQLiteEngine implements Table.GenreColor {

    /**
     * singletonなインスタンス.<br>
     */
    private static GenreColorConfig mDBAccess = null;

    /** DBアクセス時の結果リスナ */
    private ConfigResultListener mListener = null;

    /**
     * コンストラクタ.<br>
     * データベースの生成と最新化をする.
     */
    private GenreColorConfig(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     * インスタンスを取得する.
     * @param context コンテキスト
     * @return インスタンス
     */
    public static synchronized GenreColorConfig getInstance(Context context) {
        // Created once with the shared database name and version; later calls ignore the context
        // and return the same object.
        if (mDBAccess == null) {
            mDBAccess = new GenreColorConfig(context
                    , "stbremote.db", null, 1);
        }
        return mDBAccess;
    }

    /**
     * 終了する時に呼び出す.
     */
    public void onDestroy() {
        if (mDBAccess != null) {
            // Only the static reference is cleared, so a new instance built afterwards has no
            // listener until one is registered again.
            mDBAccess = null;
        }
    }

    /**
     * 選択色を設定する.<br>
     * @param genreColor 選択色
     * @exception StbRemoteException
     */
    public void setGenreColor(ArrayList<GenreColorType.CODE> genreColor)
            throws StbRemoteException {

        // A null list is rejected with a constraint error before any encoding or database work.
        if (genreColor == null) {
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    "genreColor is null");
            throw new StbRemoteException(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    "genreColor is null");
        }
        //　5つを超える選択色を設定した場合はExceptionをthrowする。
        if (genreColor.size() > 5) {
            // Rejecting here, before the transaction starts, leaves the stored selection
            // untouched. For example, a six-color list throws and the previous set stays.
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    dumpGenreColor(genreColor));
            throw new StbRemoteException(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    dumpGenreColor(genreColor));
        }
        try {

            // Encoding happens up front, so the loop inside the transaction only binds ready-made
            // integers.
            ArrayList<Integer> deCodedGenreColor = new ArrayList<Integer>();
            // 選択色列挙型Enumから数値データにエンコードする。
            for (int i = 0; i < genreColor.size(); i++) {
                deCodedGenreColor.add(genreColor.get(i).encode());
            }

            SQLiteDatabase db;
            try {
                // If the database cannot be opened for writing, the error is reported as
                // corruption, which is kept separate from the update-failure code used for
                // statement errors.
                db = getWritableDatabase();
            } catch (SQLiteException e) {
                LogManager.setLogError(
                        ErrorState.CODE.DB04002_DATABASE_CORRUPT,
                        e.toString());
                throw new StbRemoteException(
                        ErrorState.CODE.DB04002_DATABASE_CORRUPT, e);
            }
            SQLiteStatement sql = null;
            try {
                // bulkインサートを対応するためにDBのトランザクションを開始する。
                db.beginTransaction();
                // 既存の選択データを削除する。
                db.execSQL("DELETE FROM "
                        + "T_GENRE_COLOR");

                // bulkInsertステートメントの初期化をする。
                sql = db.compileStatement("insert into "
                        + "T_GENRE_COLOR"
                        + " (" + "GENRE_ID"
                        + ") values (?);");

                // bulkインサート
                for (int i = 0; i < deCodedGenreColor.size(); i++) {
                    // bulkInsertステートメントのバインドを行う。
                    sql.bindLong(COLUMN_MAP.get("GENRE_ID"),
                            deCodedGenreColor.get(i));
                    // Each encoded value becomes one row, in list order. For example, [A, B, C]
                    // after the DELETE leaves three inserted rows.
                    long id = sql.executeInsert();
                    // インサ―トが失敗した場合に例外発行
                    if (-1 == id) {
                        sendOnDBAccessResultListener(true);
                        LogManager.setLogError(
                                ErrorState.CODE.DB04003_UPDATE_FAILURE,
                                "BulkInsert Error : "
                                + "T_GENRE_COLOR" + ", "
                                + dumpGenreColor(genreColor));
                        // Throwing here skips setTransactionSuccessful, so endTransaction in the
                        // finally block rolls back the DELETE and any rows already inserted, and
                        // the previous selection comes back.
                        throw new StbRemoteException(
                                ErrorState.CODE.DB04003_UPDATE_FAILURE,
                                "BulkInsert Error : "
                                + "T_GENRE_COLOR");
                    }

                }
                // トランザクションを成功としてマークする。
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                // SQL errors from the delete, the statement compile or the inserts are mapped to
                // update failure, and the rollback still runs in finally.
                LogManager
                        .setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                                e.toString());
                throw new StbRemoteException(
                        ErrorState.CODE.DB04003_UPDATE_FAILURE, e);
            } catch (IllegalStateException e) {
                // An IllegalStateException from the database calls is reported with the corruption
                // code instead of the update-failure code.
                LogManager.setLogError(
                        ErrorState.CODE.DB04002_DATABASE_CORRUPT,
                        e.toString());
                throw new StbRemoteException(
                        ErrorState.CODE.DB04002_DATABASE_CORRUPT, e);
            } finally {
                // Runs on every path: the transaction commits only if setTransactionSuccessful was
                // reached, otherwise every change since beginTransaction is rolled back.
                db.endTransaction();
            }

        } catch (StbRemoteException e) {
            // All failures above converge here. The listener is told false, which makes
            // ConfigManager.isAlive false, and the exception is rethrown unchanged after the
            // requested list is logged.
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                    "setGenreColor Error : " + dumpGenreColor(genreColor));
            throw e;
        }
        sendOnDBAccessResultListener(true);
    }

    /**
     * データベース内で選択色を追加する.
     * @param genreColor 選択色
     * @exception StbRemoteException
     */
    public void addGenreColor(GenreColorType.CODE genreColor)
            throws StbRemoteException {

        // A null color is rejected before encode() is called on it.
        if (genreColor == null) {
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    "genreColor is null");
            throw new StbRemoteException(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    "genreColor is null");
        }
        // The lookup uses the encoded integer rendered as a string, so it matches on the stored
        // numeric value.
        try (Cursor result = select("T_GENRE_COLOR", null,
                    "GENRE_ID" + " = ?",
                    new String[] { genreColor.encode().toString() }, null,
                    null, null, null)) {

            ContentValues values = null;
            // 選択色の存在を確認する。
            if (result == null || !result.moveToFirst()) {
                // なければ、insertを実行。
                values = new ContentValues();
                // Insert runs only when no row matched, so adding a color that is already stored
                // is a successful no-op and does not create a duplicate.
                values.put("GENRE_ID", genreColor.encode());
                setContentValues(values);
                long id = insert("T_GENRE_COLOR");
                // インサ―トが失敗した場合に例外発行
                if (-1 == id) {
                    sendOnDBAccessResultListener(true);
                    LogManager.setLogError(
                            ErrorState.CODE.DB04003_UPDATE_FAILURE,
                            "Insert Error : "
                            + "T_GENRE_COLOR" + ", "
                            + genreColor.toString());
                    throw new StbRemoteException(
                            ErrorState.CODE.DB04003_UPDATE_FAILURE,
                            "Insert Error : "
                            + "T_GENRE_COLOR");
                }
            }

        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                    "addGenreColor Error : " + genreColor.toString());
            throw e;
        }
        sendOnDBAccessResultListener(true);
    }

    /**
     * データベース内で選択色を削除する.
     * @param genreColor 選択色
     * @exception StbRemoteException
     */
    public void deleteGenreColor(GenreColorType.CODE genreColor)
            throws StbRemoteException {

        if (genreColor == null) {
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    "genreColor is null");
            throw new StbRemoteException(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    "genreColor is null");
        }
        try (Cursor cursor = select("T_GENRE_COLOR",
                    null, "GENRE_ID" + " = ?",
                    new String[] { genreColor.encode().toString() }, null,
                    null, null, null)) {
            // カーソルが取得できれば、deleteを実行。
            if (cursor != null) {
                // The cursor only signals that the query returned; the delete runs whether or not
                // a matching row was found.
                cursor.close();
                // Deleting a color that is not stored simply matches no rows. Only a -1 result
                // counts as failure, so that case completes as success.
                long id = delete("T_GENRE_COLOR",
                        "GENRE_ID" + " = ?",
                        new String[] { genreColor.encode().toString() });
                // デリートが失敗した場合に例外発行
                if (-1 == id) {
                    sendOnDBAccessResultListener(true);
                    LogManager.setLogError(
                            ErrorState.CODE.DB04003_UPDATE_FAILURE,
                            "Delete Error : "
                            + "T_GENRE_COLOR" + ", "
                            + genreColor.toString());
                    throw new StbRemoteException(
                            ErrorState.CODE.DB04003_UPDATE_FAILURE,
                            "Delete Error : "
                            + "T_GENRE_COLOR");
                }
            }
        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                    "deleteGenreColor Error : " + genreColor.toString());
            throw e;
        }
        sendOnDBAccessResultListener(true);
    }

    /**
     * 選択色を取得する.<br>
     * @return 選択色
     * @exception StbRemoteException
     */
    public ArrayList<GenreColorType.CODE> getGenreColor()
            throws StbRemoteException {

        // 選択色を最大5件取得する
        ArrayList<GenreColorType.CODE> result = new ArrayList<GenreColorType.CODE>();
        // Rows come back ordered by GENRE_ID and capped at five, so the returned order follows the
        // encoded values, not the order they were set in. For example, stored values 3, 1, 2 come
        // back as 1, 2, 3.
        try (Cursor cursor = select("T_GENRE_COLOR", null, null,
                    null, null, null, "GENRE_ID"
                    , String.valueOf(5));) {

            // An empty table yields an empty list rather than null.
            if (cursor.moveToFirst()) {
                // Each stored integer is mapped back to a color through
                // GenreColorType.CODE.decode.
                do {
                    // カーソルの内容を色列挙体Enumに変換
                    result.add(GenreColorType.CODE.decode(
                            cursor.getInt(COLUMN_MAP.get("GENRE_ID"))));
                } while (cursor.moveToNext());
            }
        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE,
                    "getGenreColor Error ");
            throw e;
        }
        sendOnDBAccessResultListener(true);
        return result;
    }

    /**
     * 設定された選択色のデバッグ文字列を生成する.<br>
     * @param genreColor 選択色
     * @return デバッグ文字列
     */
    private String dumpGenreColor(ArrayList<GenreColorType.CODE> genreColor) {
        // Builds the text used in log and exception messages for a color list. It reads the list
        // by index, so it must be given a non-null list.
        StringBuilder builder = new StringBuilder();
        builder.append("{GenreColors(");
        for (int i = 0; i < genreColor.size(); i++) {
            builder.append("genreColor ").append(i).append(" = ").append("genreColor " + i + " = ").append(genreColor.get(i));
        }
        builder.append(")}");
        return builder.toString();
    }

    /**
     * DBアクセス時の結果通知を受け取るリスナを登録する.
     * @param listener リスナ
     */
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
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
