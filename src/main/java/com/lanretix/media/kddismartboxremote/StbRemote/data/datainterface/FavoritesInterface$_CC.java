/*
 * Static bridges from Object-typed List calls to the typed add, add at index, get, remove and set
 * of FavoritesInterface. Incoming elements are cast to FavoriteInterface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

/**
 * インターフェースのメソッド呼び出しを委譲するヘルパー。
 */
public final /* synthetic */ class FavoritesInterface$_CC {
    public static /* synthetic */ void $default$add(FavoritesInterface favoritesInterface, int index, Object element) {
        // The cast comes before the call, so a non-FavoriteInterface element throws
        // ClassCastException without touching the list.
        favoritesInterface.add(index, (FavoriteInterface) element);
    }

    public static /* synthetic */ boolean $default$add(FavoritesInterface favoritesInterface, Object element) {
        return favoritesInterface.add((FavoriteInterface) element);
    }

    public static /* synthetic */ Object $default$get(FavoritesInterface favoritesInterface, int index) {
        return favoritesInterface.get(index);
    }

    public static /* synthetic */ Object $default$remove(FavoritesInterface favoritesInterface, int index) {
        // Resolves to remove(int), which removes by position rather than searching for an equal
        // element.
        return favoritesInterface.remove(index);
    }

    public static /* synthetic */ Object $default$set(FavoritesInterface favoritesInterface, int index, Object element) {
        return favoritesInterface.set(index, (FavoriteInterface) element);
    }
}
