/*
 * View-side contract for the favorites list: the view registers its FavoriteListVMListener and
 * reads the same favorites collection type the controller holds.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FavoriteListVMListener;

/**
 * お気に入り一覧画面ModelView用interface
 *
 */
public interface FavoriteListMVInterface {
    public void setAppListListerner(FavoriteListVMListener listener);
    public FavoritesInterface getFavorites();
}
