/*
 * Static helpers that take a FeatureGroupsInterface as an explicit first argument and pass each
 * call on to its typed list method. The Object-taking add and set variants cast the element to
 * FeatureGroupInterface first, so a value of any other type throws ClassCastException before the
 * list is touched.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

public final class FeatureGroupsInterface$_CC {
    public static void $default$add(FeatureGroupsInterface _this, int i, Object obj) {
        _this.add(i, (FeatureGroupInterface) obj);
    }

    public static boolean $default$add(FeatureGroupsInterface _this, Object obj) {
        return _this.add((FeatureGroupInterface) obj);
    }

    /**
     * get, remove and set hand back the typed element widened to Object, so no cast is needed on
     * the way out.
     */
    public static Object $default$get(FeatureGroupsInterface _this, int i) {
        return _this.get(i);
    }

    public static Object $default$remove(FeatureGroupsInterface _this, int i) {
        return _this.remove(i);
    }

    public static Object $default$set(FeatureGroupsInterface _this, int i, Object obj) {
        return _this.set(i, (FeatureGroupInterface) obj);
    }
}
