/*
 * Controller-side contract for the favorites list: the caller registers a FavoriteListMCListener
 * for callbacks, reads or replaces the favorites collection, and acts on single entries by
 * deleting one, which returns a NormalResult, or executing one.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NormalResult;

/**
 * お気に入り一覧画面ModelController用interface
 *
 */
public interface FavoriteListMCInterface {
    // 各画面共通
    public void setListener(FavoriteListMCListener listener);
    public void destroyModel();

    public FavoritesInterface getFavorites();
    public void setFavorites(FavoritesInterface favoritesInterface);
    public void operatorAccord(boolean accord);

    public NormalResult deleteFavoriteList(FavoriteInterface favorite);
    public void executeFavoriteList(FavoriteInterface favorite);

}
