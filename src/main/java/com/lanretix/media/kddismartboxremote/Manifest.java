/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.lanretix.media.kddismartboxremote;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lanretix.media.gp.kddismartboxremote.StbRemote.permission.C2D_MESSAGE";
    }
}
