/*
 * Stores and reads the favorites list in SQLite, using the T_FAVORITELIST table when
 * CooperationManager reports isStbCheck and T_FAVORITELIST_STICK otherwise. setDBFavorite empties
 * the chosen table and inserts one row per favorite, while getDBFavorites rebuilds Favorite
 * objects from every row and looks up the channel for rows that have a URL. An optional listener
 * hears the outcome of each database call, and errors are logged through LogManager and raised as
 * StbRemoteException.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FavoriteActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Favorite;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Favorites;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager.CooperationManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.HashMap;

/**
 * お気に入り情報のDB操作
 */
@SuppressWarnings({"unused"})
class DataManagerFavoritesConfig extends SQLiteEngineBroadcast
        implements TableBroadcast.FavoriteList, TableBroadcast.FavoriteListStick {

    // Null until setOnDBAccessResultListener is called, and until then results are not reported.
    @Nullable
    private ConfigResultListener mListener;

    // Set only by the public constructor after the chained call, and used in getDBFavorites to
    // turn stored URLs into channels.
    @NonNull
    private DataManagerEpgChannels mEpgChannels;

    /**
     * コンストラクタ
     *
     * @param context Context
     * @param name    DBファイル名
     * @param factory Cursor
     * @param version バージョン
     */
    private DataManagerFavoritesConfig(
            @Nullable final Context context,
            @Nullable final String name,
            @Nullable final SQLiteDatabase.CursorFactory factory,
            final int version) {
        super(context, name, factory, version);
        mListener = null;
    }

    /**
     * コンストラクタ
     * <p>
     * 対象ファイル：stbremote_broadcast.db
     * DBバージョン：5
     *
     * @param context     Context
     * @param epgChannels 　番組情報の管理クラス
     */
    DataManagerFavoritesConfig(
            @Nullable final Context context,
            @NonNull final DataManagerEpgChannels epgChannels) {
        // The file name and version 5 are passed to the superclass constructor.
        this(context, "stbremote_broadcast.db", null, 5);
        mEpgChannels = epgChannels;
    }

    /**
     * お気に入り登録
     * <p>
     * テーブルの番組情報をクリアし、引数のお気に入り情報を反映します。
     *
     * @param favorites 番組情報
     * @throws StbRemoteException SQLite間にスローされる例外
     */
    synchronized void setDBFavorite(@Nullable final FavoritesInterface favorites)
            throws StbRemoteException {

        if (null == favorites) {
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "favorites is null");
            throw new StbRemoteException(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "favorites is null");
        }

        // The same isStbCheck result picks the table in both methods, so data written in one mode
        // is read back only in that mode.
        String table = CooperationManager.getInstance().isStbCheck() ? "T_FAVORITELIST" : "T_FAVORITELIST_STICK";
        // テーブルの情報をクリア
        delete(table, null, null);

        // Each favorite becomes one row whose column values come from its getters; the action is
        // stored in encoded form.
        for (FavoriteInterface favorite : favorites) {
            try {
                ContentValues contentValues = new ContentValues();

                //値の設定
                contentValues.put("FAVORITEACTION", favorite.getFavoriteAction().encode());
                contentValues.put("REMOTECONTROLKEY", favorite.getKeyCode());
                contentValues.put("CHANNELURL", favorite.getUrl());
                contentValues.put("PACKAGENAME", favorite.getPackageName());
                contentValues.put("ACTIVITYNAME", favorite.getActivityName());
                contentValues.put("MARKETID", favorite.getMarketId());
                contentValues.put("IMAGEURL", favorite.getImageUrl());
                contentValues.put("KEYWORD", favorite.getSearchString());
                contentValues.put("RESOURCEID", favorite.getResource());

                // insert takes only the table name, so the values must be staged with
                // setContentValues right before each call.
                setContentValues(contentValues);
                insert(table);

            } catch (StbRemoteException e) {
                // The first failed insert reports false, logs the whole list and rethrows, so
                // later favorites are not inserted.
                sendOnDBAccessResultListener(false);
                LogManager.setLogError(
                        ErrorState.CODE.DB04003_UPDATE_FAILURE,
                        "setPrograms Error : " + favorites.toString());
                throw e;
            }
        }

        sendOnDBAccessResultListener(true);
    }

    /**
     * お気に入り情報取得
     * <p>
     * テーブルの番組情報を取得します。
     *
     * @return 番組情報
     * @throws StbRemoteException SQLite間にスローされる例外
     */
    @NonNull
    synchronized FavoritesInterface getDBFavorites()
            throws StbRemoteException {

        // Filled one element per row in cursor order, and returned empty when select gives no
        // cursor or no rows.
        FavoritesInterface addRow = new Favorites();
        HashMap<String, Integer> hashMap;
        String table;
        // COLUMN_MAP gives the cursor index for each column name, and it must come from the same
        // table that is being read.
        if (CooperationManager.getInstance().isStbCheck()) {
            table = "T_FAVORITELIST";
            hashMap = TableBroadcast.FavoriteList.COLUMN_MAP;
        } else {
            table = "T_FAVORITELIST_STICK";
            hashMap = TableBroadcast.FavoriteListStick.COLUMN_MAP;
        }

        //データベースから現在の情報を全て取得する為のクエリ
        Cursor cursor = null;
        try {
            //テーブルの情報を取得
            cursor = select(table, null, null, null, null, null, null, null);

            if (null != cursor) {
                //カーソルが空でなければテーブルから取得した情報を取り出す
                while (cursor.moveToNext()) {
                    //お気に入り動作の取得
                    FavoriteActionType.CODE favoriteAction =
                            FavoriteActionType.CODE.decode(cursor.getInt(hashMap.get("FAVORITEACTION")));
                    int remoteControlKey = cursor.getInt(hashMap.get("REMOTECONTROLKEY"));
                    String channelUrl = cursor.getString(hashMap.get("CHANNELURL"));
                    String packageName = cursor.getString(hashMap.get("PACKAGENAME"));
                    String activityName = cursor.getString(hashMap.get("ACTIVITYNAME"));
                    String marketId = cursor.getString(hashMap.get("MARKETID"));
                    String imageUrl = cursor.getString(hashMap.get("IMAGEURL"));
                    String keyword = cursor.getString(hashMap.get("KEYWORD"));
                    String resource = cursor.getString(hashMap.get("RESOURCEID"));

                    ChannelInterface channel = null;
                    // An empty or null URL, or a missing mEpgChannels, leaves the channel null.
                    if (!TextUtils.isEmpty(channelUrl) && null != mEpgChannels) {
                        // URLが空でない時はチャンネル情報を取得する
                        channel = mEpgChannels.getChannelByUriControl(channelUrl);
                    }

                    Favorite record = new Favorite(favoriteAction, remoteControlKey, resource,
                            activityName, packageName, marketId, imageUrl, keyword, channel);
                    // The stored URL is set even when no channel was found, so it survives the
                    // next save.
                    record.setUrl(channelUrl);

                    addRow.add(record);
                }
                // The finally block checks isClosed, so this close and that one never close the
                // cursor twice.
                cursor.close();
            }
        } catch (@NonNull StbRemoteException e) {
            // The caught exception is replaced by a new one with the select failure code and the
            // table name.
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(
                    ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE,
                    "Select Error : " + table);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sendOnDBAccessResultListener(true);
        return addRow;
    }

    /**
     * DBへアクセスし、可能かどうかチェック
     *
     * @return true：可
     */
    public boolean checkDBAccess() {
        // The method has no false path, so a failure to open the database can only show up as an
        // exception from this call.
        getWritableDatabase();
        return true;
    }


    /**
     * 更新結果を通知する
     * @param listener 　通知先のリスナー
     */
    public void setOnDBAccessResultListener(@NonNull final ConfigResultListener listener) {
        mListener = listener;
    }


    /**
     * 更新結果通知
     * @param result 成功：true 失敗：false
     */
    private void sendOnDBAccessResultListener(final boolean result) {
        // Without a listener, results are dropped.
        if (null != mListener) {
            mListener.onResult(result);
        }
    }
}
