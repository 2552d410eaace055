/*
 * Answers the media server's identity and storage lookups by calling EnvironmentUtil with the DMS
 * data-home choice, so both results follow that one selector.
 */
package com.belrobex.dixim.android.dms;

import android.content.Context;

import com.belrobex.dixim.android.util.EnvironmentUtil;

/**
 * The media server's view of EnvironmentUtil: its device id and its private data home (where
 * its device key is looked for).
 */
public class EnvironmentDMSUtil {
    public static String getMacAddress(Context context) {
        // Whatever getCalculatedUniqueId returns for the DMS home is returned unchanged; this
        // method adds no processing.
        return EnvironmentUtil.getCalculatedUniqueId(context, EnvironmentUtil.ACTIVATE_DATA_HOME.DMS);
    }

    public static String getDeviceKeyPath(Context context) {
        // The device key path is the DMS private data home itself, not a file inside it.
        return EnvironmentUtil.getPrivateDataHome(context, EnvironmentUtil.ACTIVATE_DATA_HOME.DMS);
    }
}
