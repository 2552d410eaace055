/*
 * Static helpers that take a PersonsInterface as an explicit first argument and forward to its
 * typed list methods. The Object-taking add and set variants cast the element to PersonInterface,
 * so a value of another type throws ClassCastException before the list is changed.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

public final class PersonsInterface$_CC {
    public static void $default$add(PersonsInterface _this, int i, Object obj) {
        _this.add(i, (PersonInterface) obj);
    }

    public static boolean $default$add(PersonsInterface _this, Object obj) {
        return _this.add((PersonInterface) obj);
    }

    public static Object $default$get(PersonsInterface _this, int i) {
        return _this.get(i);
    }

    public static Object $default$remove(PersonsInterface _this, int i) {
        return _this.remove(i);
    }

    public static Object $default$set(PersonsInterface _this, int i, Object obj) {
        return _this.set(i, (PersonInterface) obj);
    }
}
