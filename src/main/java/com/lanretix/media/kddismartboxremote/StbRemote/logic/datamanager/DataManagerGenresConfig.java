/*
 * Stores and reads genre rows in the T_GENRELIST table, one row per (GENREID, SUBGENREID) pair,
 * where SUBGENREID 0 marks a main genre. The two setters upsert each genre: they try an update
 * first and insert only when no row matched. The three getters select rows and rebuild Genre
 * objects, decoding GENRETYPE and GENREFLAG from their stored forms. All five read and write
 * methods are synchronized on the instance. They report their outcome to the optional
 * ConfigResultListener, passing false when a StbRemoteException is caught and true when they
 * finish normally.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genre;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

/**
 * DataManagerGenresConfigクラス
 *
 * 本クラスでは、STB-Remote内のジャンルリストDB情報の保存/取得の機能を実現する。
 *
 */
public class DataManagerGenresConfig extends SQLiteEngineBroadcast implements TableBroadcast.GenreList {

    /**
     * Optional receiver of access outcomes; while it is null, notifications are skipped.
     */
    private ConfigResultListener mListener = null;


    private DataManagerGenresConfig(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    DataManagerGenresConfig(Context context) {
        // Uses the same file name and version 5 as DataManagerOperatorConfig, so both classes open
        // the one stbremote_broadcast.db file.
        this(context, "stbremote_broadcast.db", null, 5);
    }

    /**
     * メインジャンルリストをSetする。
     *
     * @param genres (メインジャンルリスト)
     */
    synchronized void setDBMainGenres(GenresInterface genres) throws StbRemoteException {
        // A null list is rejected before any table access and raises a DB04005 constraint error.
        if (genres == null) {
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "genres is null");
            throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "genres is null");
        }
        // Each genre is written on its own, in list order; a failure on one element ends the loop
        // at that element.
        for (GenreInterface e : genres) {
            try {
                ContentValues values = new ContentValues();
                values.put("GENREID",       e.getGenreId());
                // Main genres are always stored with SUBGENREID 0, whatever sub-genre ID the
                // element carries, and getDBMainGenres selects on exactly that value.
                values.put("SUBGENREID",    0);
                values.put("GENRE",         e.getGenre());
                values.put("SUBGENRE",      e.getSubGenre());
                values.put("GENRETYPE",     e.getGenreType().encode());
                // The flag is stored as the text "true" or "false"; the getters turn it back into
                // a boolean by checking whether the text contains "true".
                values.put("GENREFLAG",     Boolean.toString(e.getExtendedGenreFlag()));
                // The values are staged for the update below and staged again before the insert.
                setContentValues(values);
                String whereClause = "GENREID = ?" +
                        " AND SUBGENREID = ?";
                String genreId = Integer.toString(e.getGenreId());
                String subGenreId = Integer.toString(0);
                String[] whereArgs = {genreId, subGenreId};
                // The affected-row count decides the next step. For example, genre 5 already
                // stored as (5, 0) gives count 1 and no insert, while a new genre 7 gives count 0
                // and a fresh row is inserted.
                long count = update("T_GENRELIST", whereClause, whereArgs);
                if (count == 0) {
                    setContentValues(values);
                    insert("T_GENRELIST");
                }
                // An update count of -1 is turned into a DB04003 exception, which the catch below
                // logs a second time before rethrowing.
                if (-1 == count) {
                    sendOnDBAccessResultListener(true);
                    LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error : " + "T_GENRELIST" + ", " + genreId + ", " + subGenreId);
                    throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :" + "T_GENRELIST");
                }
            } catch (StbRemoteException exp) {
                sendOnDBAccessResultListener(false);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setGenres Error : " + genres.toString());
                throw exp;
            }
        }
        // Reached only when every element has been written; an empty list comes straight here and
        // reports true without touching the table.
        sendOnDBAccessResultListener(true);
    }

    /**
     * ジャンルリストをSetする。
     *
     * @param genres (ジャンルリスト)
     */
    synchronized void setDBGenres(GenresInterface genres) throws StbRemoteException {
        if (genres == null) {
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "genres is null");
            throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "genres is null");
        }
        for (GenreInterface e : genres) {
            try {
                ContentValues values = new ContentValues();
                values.put("GENREID",       e.getGenreId());
                // Unlike setDBMainGenres, the element's own sub-genre ID is both stored and
                // matched, so an element with sub-genre ID 0 updates the same row that
                // setDBMainGenres would write.
                values.put("SUBGENREID",    e.getSubGenreId());
                values.put("GENRE",         e.getGenre());
                values.put("SUBGENRE",      e.getSubGenre());
                values.put("GENRETYPE",     e.getGenreType().encode());
                values.put("GENREFLAG",     Boolean.toString(e.getExtendedGenreFlag()));
                setContentValues(values);
                String whereClause = "GENREID = ?" +
                        " AND SUBGENREID = ?";
                String genreId = Integer.toString(e.getGenreId());
                String subGenreId = Integer.toString(e.getSubGenreId());
                String[] whereArgs = {genreId, subGenreId};
                long count = update("T_GENRELIST", whereClause, whereArgs);
                if (count == 0) {
                    setContentValues(values);
                    insert("T_GENRELIST");
                }
                if (-1 == count) {
                    sendOnDBAccessResultListener(true);
                    LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error : " + "T_GENRELIST" + ", " + genreId + ", " + subGenreId);
                    throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :" + "T_GENRELIST");
                }
            } catch (StbRemoteException exp) {
                sendOnDBAccessResultListener(false);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setGenres Error : " + genres.toString());
                throw exp;
            }
        }
        sendOnDBAccessResultListener(true);
    }

    /**
     * メインジャンルリストを取得する。
     */
    synchronized GenresInterface getDBMainGenres() throws StbRemoteException {
        // Starts empty and is returned empty when no row has SUBGENREID 0 or select returns a null
        // cursor.
        GenresInterface genres = new Genres();
        Cursor cursor = null;
        try {
            String[] columns = null;
            String selection = "SUBGENREID = ?";
            String[] selectionArgs = {Integer.toString(0)};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = null;
            cursor = select("T_GENRELIST", columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column positions are looked up by name in COLUMN_MAP instead of relying on
                    // the column order of the select.
                    int genreID = cursor.getInt(COLUMN_MAP.get("GENREID"));
                    int subGenreID = cursor.getInt(COLUMN_MAP.get("SUBGENREID"));
                    String genreName = cursor.getString(COLUMN_MAP.get("GENRE"));
                    String sugGenreName = cursor.getString(COLUMN_MAP.get("SUBGENRE"));
                    GenreType.CODE genreType = GenreType.CODE.decode(cursor.getInt(COLUMN_MAP.get("GENRETYPE")));
                    boolean extendedGenreFlag = cursor.getString(COLUMN_MAP.get("GENREFLAG")).contains("true");

                    Genre genre = new Genre(genreID, subGenreID, genreType, extendedGenreFlag);
                    genre.setGenre(genreName);
                    genre.setSubGenre(sugGenreName);
                    genres.add(genre);
                }
                // The cursor is closed and cleared on the normal path, so the finally block only
                // closes it when an exception left it open.
                cursor.close();
                cursor = null;
            }
        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : " + "T_GENRELIST");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sendOnDBAccessResultListener(true);
        return genres;
    }

    /**
     * GenreIdが一致するジャンルリストを取得する。
     * genreがnullの場合は全件を取得する。
     *
     * @param genre (ジャンルリスト)
     */
    synchronized GenresInterface getDBGenres(GenreInterface genre) throws StbRemoteException {
        GenresInterface genres = new Genres();
        Cursor cursor = null;
        try {
            String[] columns = null;
            // Filters on GENREID only, so for genre ID 3 the result holds the main row (3, 0)
            // together with every sub-genre row (3, n).
            String selection = "GENREID = ?";
            String[] selectionArgs = genre == null ? null : new String[]{Integer.toString(genre.getGenreId())};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = null;
            // A null argument drops the filter and returns every row in the table, main and
            // sub-genre rows alike.
            if (genre == null) {
                cursor = select("T_GENRELIST", columns, null, null, groupBy, having, orderBy, limit);
            } else {
                cursor = select("T_GENRELIST", columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int genreID = cursor.getInt(COLUMN_MAP.get("GENREID"));
                    int subGenreID = cursor.getInt(COLUMN_MAP.get("SUBGENREID"));
                    String genreName = cursor.getString(COLUMN_MAP.get("GENRE"));
                    String sugGenreName = cursor.getString(COLUMN_MAP.get("SUBGENRE"));
                    GenreType.CODE genreType = GenreType.CODE.decode(cursor.getInt(COLUMN_MAP.get("GENRETYPE")));
                    boolean extendedGenreFlag = cursor.getString(COLUMN_MAP.get("GENREFLAG")).contains("true");

                    // Named genre2 because the method parameter is already called genre.
                    Genre genre2 = new Genre(genreID, subGenreID, genreType, extendedGenreFlag);
                    genre2.setGenre(genreName);
                    genre2.setSubGenre(sugGenreName);
                    genres.add(genre2);
                }
                cursor.close();
                cursor = null;
            }
        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : " + "T_GENRELIST");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sendOnDBAccessResultListener(true);
        return genres;
    }
    /**
     * genreIdとsubGenreIdが一致するジャンルを取得する。
     *
     * @param genreId
     * @param subGenreId
     */
    synchronized GenreInterface getDBGenres(int genreId, int subGenreId) throws StbRemoteException {
        // Stays null when no row matches, so callers receive null rather than an empty Genre.
        Genre genre = null;
        Cursor cursor = null;
        try {
            String[] columns = null;
            String selection = "GENREID = ?" +
                    " AND SUBGENREID = ?";
            String[] selectionArgs = {Integer.toString(genreId), Integer.toString(subGenreId)};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = null;
            cursor = select("T_GENRELIST", columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            if (cursor != null) {
                // Only the first matching row is read; any further rows with the same pair are
                // ignored.
                if (cursor.moveToNext()) {
                    String genreName = cursor.getString(COLUMN_MAP.get("GENRE"));
                    String sugGenreName = cursor.getString(COLUMN_MAP.get("SUBGENRE"));
                    GenreType.CODE genreType = GenreType.CODE.decode(cursor.getInt(COLUMN_MAP.get("GENRETYPE")));
                    boolean extendedGenreFlag = cursor.getString(COLUMN_MAP.get("GENREFLAG")).contains("true");

                    // The IDs come from the arguments rather than the cursor, since the selection
                    // has already matched both of them.
                    genre = new Genre(genreId, subGenreId, genreType, extendedGenreFlag);
                    genre.setGenre(genreName);
                    genre.setSubGenre(sugGenreName);
                }
                cursor.close();
                cursor = null;
            }
        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : " + "T_GENRELIST");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sendOnDBAccessResultListener(true);
        return genre;
    }

    /**
     * DBを書き込み可能な状態で開く。
     *
     * @return true
     */
    public boolean checkDBAccess() {
        // Any exception from getWritableDatabase propagates; otherwise the method returns true, so
        // the return value itself never signals failure.
        getWritableDatabase();
        return true;
    }

    /**
     * 実行結果の通知リスナを設定する。
     *
     * @param listener
     */
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
        mListener = listener;
    }

    /**
     * DBアクセス結果の通知する。
     *
     * @param checkResult
     */
    private void sendOnDBAccessResultListener(boolean checkResult) {
        // Does nothing while no listener is set.
        if (mListener != null) mListener.onResult(checkResult);
    }

}
