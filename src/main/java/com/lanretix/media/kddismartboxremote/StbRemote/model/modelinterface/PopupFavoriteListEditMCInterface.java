/*
 * Hands back the edited favorites collection as the popup's return data.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;

/**
 * お気に入り一覧編集ポップアップ<br>
 * ModelController用Interfaceクラス<br>
 *
 *
 */
public interface PopupFavoriteListEditMCInterface {
    FavoritesInterface getReturnData();
}
