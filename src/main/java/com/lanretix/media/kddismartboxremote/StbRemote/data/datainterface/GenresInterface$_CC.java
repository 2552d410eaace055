/*
 * Static helpers that take a GenresInterface as an explicit first argument and forward to its
 * typed list methods. The Object-taking add and set variants cast the element to GenreInterface,
 * so a wrong type throws ClassCastException before any change.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

public final class GenresInterface$_CC {
    public static void $default$add(GenresInterface _this, int i, Object obj) {
        _this.add(i, (GenreInterface) obj);
    }

    public static boolean $default$add(GenresInterface _this, Object obj) {
        return _this.add((GenreInterface) obj);
    }

    public static Object $default$get(GenresInterface _this, int i) {
        return _this.get(i);
    }

    public static Object $default$remove(GenresInterface _this, int i) {
        return _this.remove(i);
    }

    public static Object $default$set(GenresInterface _this, int i, Object obj) {
        return _this.set(i, (GenreInterface) obj);
    }
}
