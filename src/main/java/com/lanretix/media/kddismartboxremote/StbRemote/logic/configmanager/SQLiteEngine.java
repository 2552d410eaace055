/*
 * Wraps an Android SQLiteOpenHelper so the app can create, seed and rebuild its tables, and run
 * inserts, updates, deletes, selects and raw statements against them. On first creation the helper
 * runs every statement in Table.CREATE_QUERY_MAP, then seeds the genre colour, setting and object
 * tables. An upgrade drops every table and repeats that creation, so stored rows are not kept
 * across versions. Public write and query failures are logged through LogManager and rethrown as
 * StbRemoteException with a DB04002, DB04003 or DB04004 code. Insert and update read their column
 * values from a field set beforehand by setContentValues, so that call must come right before each
 * insert or update.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;

import java.io.Serializable;

/**
 * SQLiteEngine.java
 *
 * @category Data Access
 */
public abstract class SQLiteEngine extends SQLiteOpenHelper {

    // ======================== Fields ========================

    /** メンバ変数 - 更新データ */
    private ContentValues mContentValues;

    // ======================== Methods ========================

    /**
     * SQLiteEngineコンストラクタ
     */
    public SQLiteEngine(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Only records the name and version; the file is opened, and onCreate or onUpgrade run, on
        // the first getWritableDatabase or getReadableDatabase call.
        super(context, name, null, version);
    }

    /**
     * DBが存在しない場合に呼び出されるメソッド
     *
     * @param db SQLiteDatabaseインスタンス
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Creation and seeding errors are logged here and not passed on, so the open that
        // triggered onCreate still returns to its caller.
        try {
            // Create statements are looked up with each index from 0 to size minus one, so every
            // index in that range must be present; they run before seeding because the seeders
            // insert into these tables.
            for (int i = 0; i < Table.CREATE_QUERY_MAP.size(); i++) {
                db.execSQL(Table.CREATE_QUERY_MAP.get(i));
            }

            // 各テーブルへ初期データを設定
            setGenreColorDBDefaultData(db);
            setSettingDBDefaultData(db);
            setObjectDBDefaultData(db);

        }catch (SQLException ex) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ex.toString());
        }catch (StbRemoteException ex ) {
            // getCode keeps the seeder's own code, DB04002 or DB04003, in the log.
            LogManager.setLogError(ex.getCode(), ex.toString());
        }

    }

    /**
     * アップグレードがあった際に呼び出されるメソッド
     *
     * @param db DBインスタンス
     * @param oldVersion 旧DBバージョン
     * @param newVersion 新DBバージョン
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try {
            // Drop statements use the same index lookup as creation; oldVersion and newVersion are
            // not consulted, so every upgrade rebuilds from scratch.
            for (int i = 0; i < Table.DROP_QUERY_MAP.size(); i++) {
                db.execSQL(Table.DROP_QUERY_MAP.get(i));
            }
        }catch (SQLException ex) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ex.toString());
        }

        // Runs after the drop loop whether or not it failed, recreating the tables and reseeding
        // the defaults.
        onCreate(db);
    }

    /**
     * 挿入メソッド
     *
     * @param table テーブル名
     * @return long insertされた行のID
     * @throws StbRemoteException 不正な状態にあるとき  1つ以上の引数が期待される範囲にない時
     */
    public long insert(String table) throws StbRemoteException {

        SQLiteDatabase sqLiteDatabase;
        long result;

        try {
            // May trigger onCreate or onUpgrade on first open; an open failure becomes DB04002
            // before any transaction starts.
            sqLiteDatabase = this.getWritableDatabase();
        } catch (SQLiteException e) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e);
        }

        try {
            sqLiteDatabase.beginTransaction();
            // Uses the values left by setContentValues; SQLiteDatabase.insert reports a failed
            // insert by returning -1 rather than throwing, which is why callers compare the result
            // with -1.
            result = sqLiteDatabase.insert(table, null, mContentValues);
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            // Cleared after the call returns, including a -1 result, so every insert needs a fresh
            // setContentValues; an exception leaves the old values in place.
            mContentValues = null;

        } catch (SQLException e) {
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, e.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, e);

        } catch (IllegalStateException ise) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise);
        }

        return result;
    }

    /**
     * 削除メソッド
     *
     * @param table テーブル名
     * @param selection 特定条件時の句(＝で固定)
     * @param args 削除対象データ
     * @return long 削除された行数
     * @throws StbRemoteException 不正な状態にあるとき  1つ以上の引数が期待される範囲にない時
     */
    public long delete(String table, String selection, String[] args) throws StbRemoteException {

        SQLiteDatabase sqLiteDatabase;
        long result;

        try {
            sqLiteDatabase = this.getWritableDatabase();
        } catch (SQLiteException e) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e);
        }

        try {
            sqLiteDatabase.beginTransaction();
            try {
                // A null selection deletes every row in the table.
                result = sqLiteDatabase.delete(table, selection, args);
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                // The finally block ends the transaction even when delete throws, and because
                // setTransactionSuccessful was not reached the work is rolled back.
                sqLiteDatabase.endTransaction();
            }

        } catch (SQLException se) {
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, se.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, se);

        } catch (IllegalStateException ise) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise);
        }

        return result;
    }

    /**
     * 更新メソッド
     *
     * @param table テーブル名
     * @param whereClause 更新対象を絞り込むwhere句
     * @param whereArgs where句の引数
     * @return long 更新された行数
     * @throws StbRemoteException 不正な状態にあるとき  1つ以上の引数が期待される範囲にない時
     */
    public long update(String table, String whereClause, String[] whereArgs) throws StbRemoteException {

        SQLiteDatabase sqLiteDatabase;
        long result;

        try {
            sqLiteDatabase = this.getWritableDatabase();
        } catch (SQLiteException e) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e);
        }

        try {
            sqLiteDatabase.beginTransaction();
            try {
                // Writes only the columns present in the values set by setContentValues, to the
                // rows matching whereClause, and returns how many rows changed, 0 when none match.
                result = sqLiteDatabase.update(table, mContentValues, whereClause, whereArgs);
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
            }
            // Cleared only after the transaction ends without an exception, so a failed update
            // leaves the values set.
            mContentValues = null;

        } catch (SQLException se) {
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, se.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, se);

        } catch (IllegalStateException ise) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise);
        }

        return result;
    }

    /**
     * SQL実行メソッド
     *
     * @param selection 実行するSQL文
     * @throws StbRemoteException 不正な状態にあるとき  1つ以上の引数が期待される範囲にない時
     */
    public void updateExecSQL(String selection) throws StbRemoteException {

        SQLiteDatabase sqLiteDatabase;

        try {
            sqLiteDatabase = this.getWritableDatabase();
        } catch (SQLiteException e) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e);
        }

        try {
            sqLiteDatabase.beginTransaction();
            try {
                // Runs the statement text as given, with no bound arguments, inside its own
                // transaction.
                sqLiteDatabase.execSQL(selection);
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
            }

        } catch (SQLException se) {
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, se.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, se);

        } catch (IllegalStateException ise) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise);
        }

    }

    /**
     * レコード取得メソッド
     *
     * @param table テーブル名
     * @param columns null時は、すべてのカラムから行を復帰します
     * @param selection 特定条件時の句(＝で固定)
     * @param selectionArgs 特定条件時の引数
     * @param groupBy 複数行列の時、グループ化させる
     * @param having グループに対する条件
     * @param orderBy ソートする条件
     * @param limit 取得件数の条件
     * @return Cursorインスタンス
     * @throws StbRemoteException 不正な状態にあるとき  1つ以上の引数が期待される範囲にない時
     */
    public Cursor select(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) throws StbRemoteException {

        SQLiteDatabase sqLiteDatabase;
        Cursor cursor;

        try {
            // Reads use getReadableDatabase and run without a transaction.
            sqLiteDatabase = this.getReadableDatabase();
        } catch (SQLiteException e) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e);
        }

        try {
            // The returned cursor is open and belongs to the caller, who must close it; limit is
            // passed as text such as "20".
            cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

        } catch (SQLException se) {
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, se.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, se);
        }

        return cursor;
    }

    /**
     * 指定レコード以降削除メソッド
     *
     * @param table テーブル名
     * @param orderBy 並び順の指定
     * @param count 残す件数
     * @throws StbRemoteException 不正な状態にあるとき  1つ以上の引数が期待される範囲にない時
     */
    void purgeRecord(String table, String orderBy, int count) throws StbRemoteException {

        SQLiteDatabase sqLiteDatabase;
        StringBuilder stringBuilder;

        try {
            sqLiteDatabase = this.getWritableDatabase();
        } catch (SQLiteException e) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e);
        }

        try {
            stringBuilder = new StringBuilder();

            // Example with count 20 and 25 rows: the subquery orders by orderBy, skips the first
            // 20 rows (LIMIT -1 means no upper bound in SQLite), and the outer DELETE removes the
            // remaining 5 by _ID.
            stringBuilder.append("DELETE FROM %s WHERE _ID IN (SELECT _ID FROM %s");
            stringBuilder.append(" ORDER BY %s");
            stringBuilder.append(" LIMIT -1");
            stringBuilder.append(" OFFSET %d)");

            sqLiteDatabase.beginTransaction();
            try {
                // table and orderBy are inserted as text, not bound, so orderBy must be a valid
                // ORDER BY expression such as "TIMESTAMP DESC"; count becomes the OFFSET, and a
                // count of 0 deletes every row.
                sqLiteDatabase.execSQL(String.format(stringBuilder.toString(), table, table, orderBy, count));
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
            }

        } catch (SQLException se) {
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, se.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, se);

        } catch (IllegalStateException ise) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise);
        }
    }

    /**
     * メンバ変数(ContentValues)への設定用メソッド
     *
     * @param values ContentValuesインスタンス
     */
    public void setContentValues(ContentValues values) {
        // Stores the reference only; the next insert or update reads it and then clears it.
        mContentValues = values;
    }

    /**
     * テーブル"T_GENRE_COLOR"への初期データ設定メソッド
     *
     * @param sqLiteDatabase DBインスタンス
     * @throws StbRemoteException 不正な状態にあるとき  1つ以上の引数が期待される範囲にない時
     */
    private void setGenreColorDBDefaultData(SQLiteDatabase sqLiteDatabase) throws StbRemoteException {

        try {
            sqLiteDatabase.beginTransaction();

            SQLiteStatement sqLiteStatement;
            // Compiled once and reused for every row; each loop pass rebinds the parameter and
            // runs executeInsert.
            sqLiteStatement = sqLiteDatabase.compileStatement("insert into T_GENRE_COLOR (GENRE_ID) values (?);");
            for (int i=0; i<Table.GenreColor.DEFAULT_DATA.size(); i++) {
                // COLUMN_MAP supplies the 1-based bind position for GENRE_ID, which has to be 1
                // since the statement has a single placeholder.
                sqLiteStatement.bindLong(Table.GenreColor.COLUMN_MAP.get("GENRE_ID"), Table.GenreColor.DEFAULT_DATA.get(i).intValue());
                sqLiteStatement.executeInsert();
            }

            // Marks the batch for commit only after every default row has been inserted.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();

        } catch (SQLException se) {
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, se.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, se);

        } catch (IllegalStateException ise) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise);
        }

    }

    /**
     * テーブル"T_SETTING"への初期データ設定メソッド
     *
     * @param sqLiteDatabase DBインスタンス
     * @throws StbRemoteException 不正な状態にあるとき  1つ以上の引数が期待される範囲にない時
     */
    public void setSettingDBDefaultData(SQLiteDatabase sqLiteDatabase) throws StbRemoteException {

        try {
            sqLiteDatabase.beginTransaction();

            SQLiteStatement sqLiteStatement;
            sqLiteStatement = sqLiteDatabase.compileStatement("insert into T_SETTING (KEY, VALUE) values (?,?);");
            for (int i=0; i<Table.Setting.DEFAULT_DATA.size(); i++) {
                // KEY and VALUE positions come from COLUMN_MAP and must match the placeholder
                // order in the statement; bindString does not accept null, so every default key
                // and value must be non-null.
                sqLiteStatement.bindString(Table.Setting.COLUMN_MAP.get("KEY"), Table.Setting.DEFAULT_DATA.get(i).getKey());
                sqLiteStatement.bindString(Table.Setting.COLUMN_MAP.get("VALUE"), Table.Setting.DEFAULT_DATA.get(i).getValue());
                sqLiteStatement.executeInsert();
            }

            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();

        } catch (SQLException se) {
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, se.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, se);

        } catch (IllegalStateException ise) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise);
        }

    }

    /**
     * テーブル"T_OBJECTDATA"への初期データ設定メソッド
     *
     * @param sqLiteDatabase DBインスタンス
     * @throws StbRemoteException 不正な状態にあるとき  1つ以上の引数が期待される範囲にない時
     */
    private void setObjectDBDefaultData(SQLiteDatabase sqLiteDatabase) throws StbRemoteException {

        try {
            sqLiteDatabase.beginTransaction();

            SQLiteStatement sqLiteStatement;
            sqLiteStatement = sqLiteDatabase.compileStatement("insert into T_OBJECTDATA (KEY_ID, SERIALIZED_ID) values (?,?);");
            for (int i=0; i<Table.ObjectData.DEFAULT_DATA.size(); i++) {

                sqLiteStatement.bindString(Table.ObjectData.COLUMN_MAP.get("KEY_ID"), Table.ObjectData.DEFAULT_DATA.get(i).getKey());
                // Each default value must implement Serializable or the cast throws
                // ClassCastException; SerializeConverter turns it into the bytes bound to the
                // SERIALIZED_ID blob column.
                Serializable serializable = (Serializable)Table.ObjectData.DEFAULT_DATA.get(i).getValue();
                sqLiteStatement.bindBlob(Table.ObjectData.COLUMN_MAP.get("SERIALIZED_ID"), SerializeConverter.serialize(serializable));
                sqLiteStatement.executeInsert();
            }

            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();

        } catch (SQLException se) {
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, se.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, se);

        } catch (IllegalStateException ise) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, ise);
        }

    }

}
