/*
 * Caches the main genre list in memory and reads sub-genres straight from the database through
 * DataManagerGenresConfig each time. A read on an empty cache loads the main genres from storage,
 * and saving a non-empty main list replaces the cache, writes it and reloads it, so the cache
 * holds what the database returned. Storage exceptions are printed and swallowed, so list reads
 * may return empty lists, single lookups may return null, and each set method returns SUCCESS.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NormalResult;

/**
 * キャッシュしたジャンル情報を保持管理します。
 */
class DataManagerGenres {
    /**
     * 親ジャンル用
     */
    @NonNull
    private final GenresInterface mGenresBuffer;

    /**
     * ジャンル情報ＤＢアクセス
     */
    @NonNull
    private final DataManagerGenresConfig mGenresConfig;


    /**
     * コンストラクタ
     * <p>
     * 引数のContextからジャンル情報ＤＢアクセスを生成します。
     *
     * @param context Context
     */
    DataManagerGenres(@NonNull final Context context) {
        // The cache starts empty, so the first getGenreMainListControl call loads from the
        // database.
        mGenresBuffer = new Genres();
        mGenresConfig = new DataManagerGenresConfig(context);
    }

    /**
     * ジャンル情報取得（メインジャンル）(ＵＩクラス向け)
     * <p>
     * データをキャッシュから取得します。
     * 取得できなかった場合DBより取得を行います。
     *
     * @return メインジャンル一覧
     */
    synchronized GenresInterface getGenreMainListControl() {
        GenresInterface val = new Genres();
        // As with an unloaded cache, an empty stored list sends every call back to the database.
        if (0 < mGenresBuffer.size()) {
            // ジャンル情報のキャッシュがある時
            val.addAll(mGenresBuffer);
        } else {
            // ジャンル情報のキャッシュがない時
            // データベースから情報を取得
            getDBMainGenre();
            val.addAll(mGenresBuffer);
        }
        return val;
    }

    /**
     * ジャンル情報取得（サブジャンル）(ＵＩクラス向け)
     * <p>
     * DBからメインジャンルに属するサブジャンルを取得します。
     *
     * @param mainGenre メインジャンル
     * @return サブジャンル一覧
     */
    synchronized GenresInterface getGenreSubListControl(@NonNull final GenreInterface mainGenre) {
        // Sub-genres are never cached, so each call is a new database read.
        return getDBGenre(mainGenre);
    }

    /**
     * ジャンル情報取得（全てのサブジャンル）(ＵＩクラス向け)
     *
     * @return 全てのサブジャンル一覧
     */
    synchronized GenresInterface getGenreListControl() {
        // Passes null as the main genre instead of a specific one.
        return getDBGenre(null);
    }

    /**
     * ジャンルコード別ジャンル情報取得(ＵＩクラス向け)
     *
     * @param mainId 取得したいメインジャンルID
     * @param subId 取得したいサブジャンルID
     * @return ジャンル情報
     */
    GenreInterface getGenreControl(final int mainId, final int subId) {
        // Unlike the other public methods this one is not synchronized, and it goes straight to
        // the database without using the cache.
        return getDBGenre(mainId, subId);
    }

    /**
     * ジャンル情報登録（メインジャンル）
     * <p>
     * キャッシュをＤＢへ保存し、ＤＢから再取得します。
     *
     * @param mainGenreList ジャンル情報
     * @return 処理結果
     */
    synchronized NormalResult setGenreMainListControl(@Nullable final GenresInterface mainGenreList) {
        NormalResult val =
                new NormalResult(ProgramManagerResult.CODE.SUCCESS.encode());
        // A non-empty argument replaces the cache, which is then saved before it is reloaded
        // from the DB.
        if (null != mainGenreList && 0 < mainGenreList.size()) {
            // ジャンル情報が空ではない時
            mGenresBuffer.clear();
            mGenresBuffer.addAll(mainGenreList);
            setDBMainGenre();
            // If setDBMainGenre failed, this reload puts whatever the database still holds into
            // the cache, replacing the list just given.
            getDBMainGenre();
        }
        return val;
    }

    /**
     * ジャンル情報登録（サブジャンル）
     * データをＤＢへ保存します。
     *
     * @param subGenre ジャンル情報
     * @return 処理結果
     */
    synchronized NormalResult setGenreListControl(@Nullable final GenresInterface subGenre) {
        NormalResult val =
                new NormalResult(ProgramManagerResult.CODE.SUCCESS.encode());
        // A null or empty list is ignored, and SUCCESS is still returned.
        if (null != subGenre && 0 < subGenre.size()) {
            setDBGenre(subGenre);
        }
        return val;
    }

    /**
     * キャッシュのメインジャンル情報をDBに保存する
     */
    private void setDBMainGenre() {
        try {
            mGenresConfig.setDBMainGenres(mGenresBuffer);
        } catch (@NonNull StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * DBからメインジャンル情報を取得し、キャッシュに登録する
     */
    private void getDBMainGenre() {
        try {
            // The cache is cleared before the read, so if getDBMainGenres throws the cache stays
            // empty and the next main-list read tries the database again.
            mGenresBuffer.clear();
            mGenresBuffer.addAll(mGenresConfig.getDBMainGenres());
        } catch (@NonNull StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * サブジャンルテーブルにジャンル別サブジャンル情報のデータを追加する
     *
     * @param subGenres ジャンル別サブジャンル情報一覧
     */
    private void setDBGenre(@NonNull final GenresInterface subGenres) {
        try {
            mGenresConfig.setDBGenres(subGenres);
        } catch (@NonNull StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * DBからジャンル情報一覧を取得する
     *
     * @param mainGenre メインジャンル
     * @return ジャンル情報一覧
     */
    @NonNull
    private GenresInterface getDBGenre(@Nullable final GenreInterface mainGenre) {
        // Starts as an empty list so that a failed read returns empty rather than null.
        GenresInterface val = new Genres();
        try {
            val = mGenresConfig.getDBGenres(mainGenre);
        } catch (@NonNull StbRemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * ジャンル情報を取得する
     * （ジャンルID指定）
     *
     * @param mainGenreId メインジャンルID
     * @param subGenreId サブジャンルID
     * @return ジャンル情報
     */
    @Nullable
    private GenreInterface getDBGenre(final int mainGenreId, int subGenreId) {
        // Stays null when the read throws, so callers of getGenreControl must handle null.
        GenreInterface val = null;
        try {
            val = mGenresConfig.getDBGenres(mainGenreId, subGenreId);
        } catch (@NonNull StbRemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

}
