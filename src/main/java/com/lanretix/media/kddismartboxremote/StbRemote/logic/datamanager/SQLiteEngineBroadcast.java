/*
 * Base SQLite helper for the broadcast database; it builds the schema and seeds genre rows.
 * onCreate runs every create query in TableBroadcast.CREATE_QUERY_MAP and, while enabled, inserts
 * the default G-GUIDE genre rows into T_GENRELIST in a single transaction. onUpgrade turns the
 * seeding off and then calls onCreate, so a version change runs the create queries again without
 * inserting the default genre rows. Subclasses such as DataManagerStbBranchChannels add the
 * table-level read and write methods.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.SQLiteEngine;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

/**
 * DBアクセスクラス
 *
 * SQLiteデータベースを操作する為のクラス
 * DBの生成・更新等を行う
 */
public abstract class SQLiteEngineBroadcast extends SQLiteEngine {

    /** TAG管理 */
    private static final String sTag = "SQLiteEngineBroadcast";
    // =================================================================
    // 変数
    // =================================================================
    /** DB更新時にGenre・SubGenreのデフォルトデータを設定するかどうか */
    private boolean mIsSetGenreDefaultData = true;// デフォルトはtrue

    /**
     * コンストラクタ(SQLiteOpenHelperコンストラクタ)
     */
    public SQLiteEngineBroadcast(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    /**
     * DBテーブルの作成
     */
    @Override
    @SuppressWarnings("TryWithIdenticalCatches")
    public void onCreate(SQLiteDatabase db) {
        try {
            // Keys are looked up as 0 through size-1, so the map's keys must run contiguously from
            // 0; the queries execute in that key order.
            for (int i = 0; i < TableBroadcast.CREATE_QUERY_MAP.size(); i ++) {
                db.execSQL(TableBroadcast.CREATE_QUERY_MAP.get(Integer.valueOf(i)));
            }

            // True on a first-time create; once onUpgrade sets it false, it stays false for this
            // instance.
            if (mIsSetGenreDefaultData) {
                // ジャンル・サブジャンルデータは共通のためMain DBへ格納
                setMainGenreDBDefaultData(db);
            }
        } catch (SQLException e) {
            // SQL errors and seeding errors are logged and not rethrown, so opening the database
            // continues even when some queries failed.
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e.toString());
        } catch (StbRemoteException e) {
            LogManager.setLogError(e.getCode(), e.toString());
        }
    }

    /**
     * SQLiteOpenHelper基底クラスのメソッドをオーバーライド
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // とりあえずジャンルリスト比較処理は未実装（アプリ更新の度にDBがリビルドされる。）
        mIsSetGenreDefaultData = false;
        onCreate(db);
    }

    /**
     * T_GENRELIST初期データ登録メソッド
     */
    public void setMainGenreDBDefaultData(SQLiteDatabase db) throws StbRemoteException {
        try {
            // All default rows go into one transaction: endTransaction in the finally block
            // commits only if setTransactionSuccessful was reached, and otherwise rolls back the
            // whole batch.
            db.beginTransaction();
            // デフォルトのジャンルデータをトランザクションで書き込み
            SQLiteStatement insert = db.compileStatement("insert into T_GENRELIST (GENREID, SUBGENREID, GENRE, SUBGENRE, GENRETYPE, GENREFLAG) values (?,?,?,?,?,?);");
            // Each entry is a String array: elements 0 and 1 are parsed as integer ids and
            // elements 2 and 3 are bound as names; a non-numeric id throws NumberFormatException,
            // which neither catch handles, so the transaction ends uncommitted.
            for (String[] genreData : TableBroadcast.GenreList.DEFAULT_DATA) {
                insert.bindLong(TableBroadcast.GenreList.COLUMN_MAP.get("GENREID").intValue(), Integer.parseInt(genreData[0]));
                insert.bindLong(TableBroadcast.GenreList.COLUMN_MAP.get("SUBGENREID").intValue(), Integer.parseInt(genreData[1]));
                insert.bindString(TableBroadcast.GenreList.COLUMN_MAP.get("GENRE").intValue(), genreData[2]);
                insert.bindString(TableBroadcast.GenreList.COLUMN_MAP.get("SUBGENRE").intValue(), genreData[3]);
                // ここで設定しているのはG-GUIDE向けのジャンルデータのみ(G_CINEMAなど他種のジャンル情報ではない)
                insert.bindLong(TableBroadcast.GenreList.COLUMN_MAP.get("GENRETYPE").intValue(), GenreType.CODE.G_GUIDE.encode());
                // Every default row stores its flag as the text "false".
                insert.bindString(TableBroadcast.GenreList.COLUMN_MAP.get("GENREFLAG").intValue(), Boolean.toString(false));
                insert.executeInsert();
            }
            db.setTransactionSuccessful();

        } catch (SQLException e) {
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, e.toString());
            // The SQLException is logged and wrapped with the update-failure code; onCreate
            // catches it and logs it again.
            throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, e);
        } catch (IllegalStateException e) {
            LogManager.setLogError(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e.toString());
            throw new StbRemoteException(ErrorState.CODE.DB04002_DATABASE_CORRUPT, e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * This database has no settings defaults, so the override does nothing.
     */
    @Override
    public void setSettingDBDefaultData(SQLiteDatabase db) throws StbRemoteException {
    }
}
