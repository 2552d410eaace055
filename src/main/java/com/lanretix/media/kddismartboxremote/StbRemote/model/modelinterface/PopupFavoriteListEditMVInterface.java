/*
 * View-side favorites edit popup contract: reads the favorites collection, registers the list
 * listener, deletes one entry and returns a NormalResult, and passes a from and a to int position
 * to insertFavoriteData.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NormalResult;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FavoriteListVMListener;

/**
 * お気に入り一覧編集ポップアップ<br>
 * ModelView用Interfaceクラス<br>
 *
 *
 */
public interface PopupFavoriteListEditMVInterface {

    public FavoritesInterface getFavorites();
    public void setAppListListerner(FavoriteListVMListener listener);
    public NormalResult deleteFavoriteList(FavoriteInterface favoriteObject);
    public void insertFavoriteData(final int from, int to);
}
