/*
 * Static helpers that take a FeatureProgramsInterface as an explicit first argument and forward to
 * its typed list methods. The add and set variants accept Object and cast it to
 * FeatureProgramInterface, so a mismatched value throws ClassCastException before the list
 * changes. Results come back widened to Object.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

public final class FeatureProgramsInterface$_CC {
    public static void $default$add(FeatureProgramsInterface _this, int i, Object obj) {
        _this.add(i, (FeatureProgramInterface) obj);
    }

    public static boolean $default$add(FeatureProgramsInterface _this, Object obj) {
        return _this.add((FeatureProgramInterface) obj);
    }

    public static Object $default$get(FeatureProgramsInterface _this, int i) {
        return _this.get(i);
    }

    public static Object $default$remove(FeatureProgramsInterface _this, int i) {
        return _this.remove(i);
    }

    public static Object $default$set(FeatureProgramsInterface _this, int i, Object obj) {
        return _this.set(i, (FeatureProgramInterface) obj);
    }
}
