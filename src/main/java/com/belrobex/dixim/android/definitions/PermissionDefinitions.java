package com.belrobex.dixim.android.definitions;

import android.Manifest;

/**
 * Each array lists the Android runtime permissions a feature needs before it starts.
 */
public class PermissionDefinitions {
    /**
     * Download service
     */
    public static final String[] DOWNLOAD_PERMISSIONS;
    /**
     * DMS service (same as download service)
     */
    public static final String[] DMS_PERMISSIONS;

    /** Player service */
    public static final String[] PLAYER_PERMISSIONS;
    /** SecurePlayer service */
    public static final String[] SECUREPLAYER_PERMISSIONS;
    /**
     * SD card access
     */
    public static final String[] SD_FILES_PERMISSIONS;

    /**
     * This flag is read only once, in the static block, when the class is initialised. Changing it
     * afterwards does not alter the arrays.
     */
    private static boolean NEED_COARSE_LOCATION = false;

    static {
        // Every final array must be assigned exactly once on each branch, otherwise the class does
        // not compile.
        if (NEED_COARSE_LOCATION) {
            DOWNLOAD_PERMISSIONS = new String[]{
                    // SD card write access
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    // Use for scan NW ID (BSSID or CELLID)
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            PLAYER_PERMISSIONS = new String[]{
                    // SD card read access
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            SECUREPLAYER_PERMISSIONS = new String[]{
                    // SD card read access
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    // Use for scan NW ID (BSSID or CELLID)
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }  else {
            DOWNLOAD_PERMISSIONS = new String[]{
                    // SD card write access
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            PLAYER_PERMISSIONS = new String[]{
                    // SD card read access
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            SECUREPLAYER_PERMISSIONS = new String[]{
                    // SD card read access
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        // DMS_PERMISSIONS is the same array instance as DOWNLOAD_PERMISSIONS, so writing into one
        // element changes both.
        DMS_PERMISSIONS = DOWNLOAD_PERMISSIONS;

        SD_FILES_PERMISSIONS = new String[]{
                // Only SD card write access
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
