/*
 * Stores search words in the T_SEARCH_HISTORY table, kept to the 20 newest by timestamp, through
 * one shared SQLiteEngine instance. Adding a word updates its kana and timestamp when the word
 * already exists, and otherwise inserts it and purges rows beyond the 20 newest. Reading returns
 * up to 20 entries newest first, and entries can be deleted singly or all at once. Operations
 * report to an optional ConfigResultListener and log through LogManager before rethrowing
 * StbRemoteException, so on some failure paths the listener receives true and then false.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.SearchHistories;
import com.lanretix.media.kddismartboxremote.StbRemote.data.SearchHistory;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.Date;

/**
 * SearchHistoryConfig.java
 *
 * @category Data Access
 */
public class SearchHistoryConfig  extends SQLiteEngine implements Table.SearchHistory {

    // ======================== Fields ========================
    /** メンバ変数 - インスタンス */
    private static SearchHistoryConfig mDBAccess;

    /** メンバ変数 - 処理完了時リスナー */
    private ConfigResultListener mListener = null;

    // ======================== Methods ========================

    /**
     * SearchHistoryConfigコンストラクタ
     *
     * @param context コンテキスト
     * @param name データベース名
     * @param factory カーソルファクトリ
     * @param version データベースバージョン
     */
    private SearchHistoryConfig(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Synchronized lazy singleton: the first call's context builds the helper for stbremote.db at
     * version 1, and later calls ignore their context and return the same object.
     */
    public static synchronized SearchHistoryConfig getInstance( Context context ) {
        if( mDBAccess == null ) {
            mDBAccess = new SearchHistoryConfig( context, "stbremote.db", null, 1);
        }
        return mDBAccess;
    }

    /**
     * Only clears the static reference; the next getInstance builds a new helper, while callers
     * still holding the old one can keep using it.
     */
    public void onDestroy() {
        if( mDBAccess != null ) {
            mDBAccess = null;
        }
    }

    /**
     * 検索履歴をDBへ追加する
     *
     * @param searchHistoryIf 追加する履歴
     */
    public void addSearchHistory( SearchHistoryInterface searchHistoryIf ) throws StbRemoteException{
        // Each rejected input notifies the listener with true and then throws DB04005, without
        // touching the database.
        if( searchHistoryIf == null ) {
            // リスナー設定
            sendOnDBAccessResultListener( true );

            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,"searchHistoryIf is null");
            throw new StbRemoteException( ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "searchHistory is null" );
        }
        if( searchHistoryIf.getSearchHistory() == null ) {
            // リスナー設定
            sendOnDBAccessResultListener( true );

            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,searchHistoryIf.toString());
            throw new StbRemoteException( ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, searchHistoryIf.toString() );
        }
        // Words longer than 40 characters are rejected; exactly 40 is allowed.
        if( searchHistoryIf.getSearchHistory().length() > 40 ) {
            // リスナー設定
            sendOnDBAccessResultListener( true );

            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,searchHistoryIf.toString());
            throw new StbRemoteException( ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, searchHistoryIf.toString() );
        }

        boolean existRecord;
        // Looks up the exact word first to choose between update and insert; try-with-resources
        // closes the cursor even when a later step throws.
        try( Cursor cursor = select( "T_SEARCH_HISTORY", null,  "SEARCH_WORD = ?", new String[] { searchHistoryIf.getSearchHistory() }, null, null, null, null)) {
            // A null cursor is treated as no match, which leads to an insert.
            existRecord = cursor != null ? cursor.moveToFirst() : false;
            // 登録日時を取得
            Date date = new Date();

            // 入力情報store
            ContentValues values = new ContentValues();
            // A null kana is stored as SQL NULL explicitly, so the update path also clears any
            // earlier kana for the word.
            if( searchHistoryIf.getJapaneseSyllabary() == null ){
                values.putNull("KANA");
            }else{
                values.put("KANA", searchHistoryIf.getJapaneseSyllabary());
            }
            // Milliseconds since the epoch; this value drives both the newest-first ordering and
            // which rows the purge removes.
            values.put("TIMESTAMP", date.getTime());

            if( existRecord == false ){
                // 存在しない場合は追加
                values.put("SEARCH_WORD", searchHistoryIf.getSearchHistory());
                // SEARCH_WORD is added only on this path; the update path matches on it through
                // the where clause instead.
                setContentValues( values );
                // A -1 result throws inside the try, so the listener gets true here and false
                // again in the catch. After a successful insert the table is cut back to the 20
                // newest rows: with 20 already stored, the new row makes 21 and the single oldest
                // is deleted.
                if( -1 == insert( "T_SEARCH_HISTORY") ){
                    // リスナー設定
                    sendOnDBAccessResultListener( true );

                    LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,"Insert Error : T_SEARCH_HISTORY, " + searchHistoryIf.toString());
                    throw new StbRemoteException( ErrorState.CODE.DB04003_UPDATE_FAILURE, "Insert Error : T_SEARCH_HISTORY" );
                }

                // 上限を超えたデータを削除
                purgeRecord( "T_SEARCH_HISTORY", "TIMESTAMP DESC", 20 );
            }else{
                // 存在した場合は更新
                setContentValues( values );
                // Only kana and timestamp change for an existing word, so the row count does not
                // grow and no purge is run on this path.
                if( -1 == update( "T_SEARCH_HISTORY", "SEARCH_WORD = ?", new String[] { searchHistoryIf.getSearchHistory() } )){
                    // リスナー設定
                    sendOnDBAccessResultListener( true );

                    LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,"Update Error : T_SEARCH_HISTORY, " + searchHistoryIf.toString());
                    throw new StbRemoteException( ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error : T_SEARCH_HISTORY" );
                }
            }
        }catch (StbRemoteException sre) {
            // リスナー設定
            sendOnDBAccessResultListener( false );

            // Any StbRemoteException from select, insert, update or purge lands here, is logged
            // again with DB04003, and is rethrown unchanged with its original code.
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,"addSearchHistory Error : " + searchHistoryIf.toString());
            throw sre;
        }

        // リスナー設定
        sendOnDBAccessResultListener(true);
    }

    /**
     * 履歴を取得する
     *
     * @return 履歴一覧
     */
    public SearchHistoriesInterface getSearchHistory() throws StbRemoteException{
        SearchHistories searchHistories = new SearchHistories();

        // Newest first, capped at 20 rows by the query's limit, matching the count that
        // purgeRecord keeps.
        try( Cursor cursor = select( "T_SEARCH_HISTORY", null, null, null, null, null, "TIMESTAMP DESC", String.valueOf( 20 ) ) ){
            // moveToFirst guards the do-while, so an empty table yields an empty SearchHistories
            // instead of reading a missing row.
            if( cursor.moveToFirst() ){
                do{
                    // COLUMN_MAP values serve as cursor column indexes, so they must match the
                    // table's column order, since select is called with all columns.
                    SearchHistoryInterface searchHistory = new SearchHistory( cursor.getString(COLUMN_MAP.get("SEARCH_WORD")), cursor.getString(COLUMN_MAP.get("KANA")), new Date(cursor.getLong(COLUMN_MAP.get("TIMESTAMP"))));
                    searchHistories.add(searchHistory);
                }while( cursor.moveToNext() );
            }
        }catch ( StbRemoteException sre ) {
            // リスナー設定
            sendOnDBAccessResultListener( false );

            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE,"getSearchHistory Error");
            throw sre;
        }

        // リスナー設定
        sendOnDBAccessResultListener(true);

        return searchHistories;
    }

    /**
     * 履歴を全て削除する
     */
    public void deleteAllSearchHistory() throws StbRemoteException{
        try {
            // A null where clause removes every row of T_SEARCH_HISTORY.
            if( -1 == delete( "T_SEARCH_HISTORY", null, null ) ) {
                // リスナー設定
                sendOnDBAccessResultListener( true );

                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,"All Delete Error");
                throw new StbRemoteException( ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_SEARCH_HISTORY" );
            }
        }catch (StbRemoteException sre) {
            // リスナー設定
            sendOnDBAccessResultListener( false );

            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,"deleteAllTransitionHistory Error");
            throw sre;
        }
    }

    /**
     * 特定履歴を削除する
     *
     * @param searchWord 削除する検索ワード
     */
    public void deleteSearchHistory( String searchWord ) throws StbRemoteException{
        // A null word is rejected before any database access.
        if( searchWord == null ) {
            // リスナー設定
            sendOnDBAccessResultListener( true );

            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,"searchWord is null");
            throw new StbRemoteException( ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "searchWord is null" );
        }

        try {
            // Deleting a word that is not stored removes no rows and is not treated as an error;
            // only a -1 result fails.
            if( -1 == delete( "T_SEARCH_HISTORY", "SEARCH_WORD = ?", new String[] { searchWord } ) ) {
                // リスナー設定
                sendOnDBAccessResultListener( true );

                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,"Delete Error : T_SEARCH_HISTORY, " + searchWord);
                throw new StbRemoteException( ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_SEARCH_HISTORY" );
            }
        }catch (StbRemoteException sre) {
            // リスナー設定
            sendOnDBAccessResultListener( false );

            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,"deleteFavorite Error : " + searchWord);
            throw sre;
        }

        // リスナー設定
        sendOnDBAccessResultListener(true);

    }

    /**
     * Holds one listener; a later call replaces it, and passing null stops notifications.
     */
    public void setOnDBAccessResultListener( ConfigResultListener listener ){
        mListener = listener;
    }

    /**
     * The listener runs synchronously on the calling thread, before the calling method returns or
     * throws.
     */
    private void sendOnDBAccessResultListener( boolean result ){
        if( mListener != null ) {
            mListener.onResult( result );
        }
    }
}
