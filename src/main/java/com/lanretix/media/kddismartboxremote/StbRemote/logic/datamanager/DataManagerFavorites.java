/*
 * Keeps the favorites list in memory and persists it through DataManagerFavoritesConfig. The first
 * read on an empty cache loads it from the database, and every change (replace with save, add,
 * delete on a match) rewrites the whole list there. Database exceptions are printed and swallowed,
 * so each public method returns a SUCCESS NormalResult whatever happened in storage. All public
 * methods are synchronized on this instance, so cache changes and the writes that follow them do
 * not interleave.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Favorites;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NormalResult;

import java.util.Iterator;

/**
 * お気に入り情報を保持管理します。
 */
class DataManagerFavorites {

    /**
     * データキャッシュ
     */
    @NonNull
    private final FavoritesInterface mFavoriteBuffer;

    /**
     * お気に入り情報のDB操作
     */
    @NonNull
    private final DataManagerFavoritesConfig mFavoritesConfig;

    /**
     * コンストラクタ
     *
     * @param context       Context
     * @param epgChannels   番組情報管理クラス
     */
    DataManagerFavorites(@NonNull final Context context,
                         @NonNull final DataManagerEpgChannels epgChannels) {
        // The cache starts empty, so the first getFavoriteListControl call goes to the database.
        mFavoriteBuffer = new Favorites();
        mFavoritesConfig = new DataManagerFavoritesConfig(context, epgChannels);
    }

    /**
     * お気に入り取得(ＵＩクラス向け)
     * <p>
     * データをキャッシュから取得します。
     * キャッシュが空の場合はDBから取得します。
     *
     * @return お気に入り
     */
    synchronized FavoritesInterface getFavoriteListControl() {
        // Callers get a new list filled from the cache, so changes they make to it do not reach
        // mFavoriteBuffer.
        FavoritesInterface val = new Favorites();

        // An empty cache cannot be told apart from an unloaded one, so when the stored list is
        // also empty every call queries the database again.
        if (0 < mFavoriteBuffer.size()) {
            //登録されていればキャッシュ取得
            val.addAll(mFavoriteBuffer);
        } else {
            //バッファが空の場合
            //DBから取得し、登録する
            getDB();
            // If getDB failed it left the cache as it was, so here the caller gets an empty list.
            val.addAll(mFavoriteBuffer);
        }
        return val;
    }

    /**
     * お気に入りリスト登録(ＵＩクラス向け)
     * <p>
     * キャッシュを引数のデータで置き替えます。
     *
     * @param favoriteList        お気に入り情報
     * @param saveData            DBに保存するか
     * @return 処理結果
     */
    synchronized NormalResult setFavoriteListControl(@Nullable final FavoritesInterface favoriteList,
                                                     final boolean saveData) {
        NormalResult val = new NormalResult(ProgramManagerResult.CODE.SUCCESS.encode());
        // A null list leaves the cache unchanged, but saveData still writes the current cache to
        // the database.
        if (null != favoriteList) {
            //引数がnullでない場合、バッファを入れ替え
            mFavoriteBuffer.clear();
            mFavoriteBuffer.addAll(favoriteList);
        }

        // With saveData false only memory changes; a later write, such as from
        // addFavoriteListControl, saves the replaced list too.
        if (saveData) {
            //データ保存が指定された場合はDB登録
            setDB();
        }
        return val;
    }

    /**
     * お気に入り削除(ＵＩクラス向け)
     * <p>
     * 番組情報のお気に入り設定を解除します。
     * <p>
     * 引数と一致した最初の情報を削除します。
     *
     * @param favorite 番組情報
     * @return 処理結果
     */
    synchronized NormalResult deleteFavoriteListControl(@NonNull final FavoriteInterface favorite) {
        NormalResult val = new NormalResult(ProgramManagerResult.CODE.SUCCESS.encode());

        // Only the first element whose equals matches the argument is removed, for example one of
        // two identical entries.
        Iterator<FavoriteInterface> iter = mFavoriteBuffer.iterator();
        while (iter.hasNext()) {
            FavoriteInterface tmp = iter.next();
            if (tmp.equals(favorite)) {
                iter.remove();
                // The database is rewritten only when something was removed; no match leaves both
                // cache and storage unchanged.
                setDB();
                break;
            }
        }
        return val;
    }

    /**
     * お気に入り追加(ＵＩクラス向け)
     * <p>
     * 番組情報のお気に入り設定を行います。
     * <p>
     * 情報はお気に入りリストの最後に追加され、
     * isFirstを指定した場合、最初に挿入します。
     *
     * @param favorite 番組情報
     * @param isFirst  true：最初へ登録 false：最後へ登録
     * @return 処理結果
     */
    synchronized NormalResult addFavoriteListControl(@NonNull final FavoriteInterface favorite,
                                                     final boolean isFirst) {
        NormalResult val = new NormalResult(ProgramManagerResult.CODE.SUCCESS.encode());

        if (isFirst) {
            // Index 0 puts the entry at the front and shifts the others back.
            mFavoriteBuffer.add(0, favorite);
        } else {
            mFavoriteBuffer.add(favorite);
        }
        // The whole cache is saved after every add, not just the new entry.
        setDB();
        return val;
    }

    /**
     * お気に入り情報更新
     * <p>
     * DBに保存します。
     */
    private void setDB() {
        try {
            // The full cache is passed on, and setDBFavorite replaces the table contents with it.
            mFavoritesConfig.setDBFavorite(mFavoriteBuffer);
        } catch (@NonNull StbRemoteException e) {
            // The failure is only printed, so the cache keeps the change even when storage did not
            // take it.
            e.printStackTrace();
        }
    }

    /**
     * DBからお気に入り情報取得
     * <p>
     * DBの情報をキャッシュに登録します。
     */
    private void getDB() {
        try {
            FavoritesInterface favorites = mFavoritesConfig.getDBFavorites();
            // This is reached only after the read succeeds, so on an exception the cache keeps its
            // old contents.
            mFavoriteBuffer.clear();
            mFavoriteBuffer.addAll(favorites);
        } catch (@NonNull StbRemoteException e) {
            e.printStackTrace();
        }
    }
}
