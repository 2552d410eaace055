package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;

/**
 * 配信サーバよりジャンル情報がPUSHされたときの通知リスナー
 */
public interface GenreListEventListener {

    /**
     * 第一階層ジャンル情報の受信完了を通知する
     * @param genres 取得ジャンル情報
     */
    abstract public void onMainGenreListUpdateComplete(GenresInterface genres);

    /**
     * 第２階層ジャンル情報の受信完了を通知する
     * @param mainGenres 第一階層ジャンル情報
     * @param SubGenres 取得ジャンル情報
     */
    abstract public void onSubGenreListUpdateComplete(GenresInterface mainGenres, GenresInterface SubGenres);

}
