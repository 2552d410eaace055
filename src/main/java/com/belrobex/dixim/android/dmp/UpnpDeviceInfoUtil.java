package com.belrobex.dixim.android.dmp;

import java.util.Map;

/**
 * Utility for {@link UpnpDeviceInfo}.
 *
 */
public class UpnpDeviceInfoUtil {
    /**
     * Does the device support Parental Rating?
     *
     * @param info Device information. if {@code null}, return {@code false}
     * @return {@code true} if supported.
     */
    public static boolean hasParentalRate(final Map<String, String> info) {
        // A key counts as present only when its value is non-null.
        if (info == null) {
            return false;
        }
        if (info.get("X_SPTVCAP") != null) {
            return true;
        }
        if (info.get("X_JLABSDOC") != null) {
            return true;
        }

        return false;
    }

    /**
     * Get DLNA X_SPTVCAP
     *
     * @param info Device information. Can be {@code null}.
     * @return X_SPTVCAP. {@code null} if not available.
     */
    public static String getSPTVCap(final Map<String, String> info) {
        if (info == null) {
            return null;
        }
        return info.get("X_SPTVCAP");
    }

    /**
     * Get model name
     *
     * @param info Device information. Can be {@code null}.
     * @return Model Name. {@code null} if not available.
     */
    public static String getModelName(final Map<String, String> info) {
        if (info == null) {
            return null;
        }
        return info.get("modelName");
    }

    /**
     * Check whether this device is for nasne.
     *
     * @param info Device information. Can be {@code null}.
     * @return {@code true} if it's nasne.
     */
    public static boolean isNasne(final Map<String, String> info) {
        final String modelName = getModelName(info);
        if (modelName == null) {
            return false;
        }
        // Matches "nasne" anywhere in the model name, ignoring case; toLowerCase uses the default
        // locale.
        if (modelName.toLowerCase().contains("nasne")) {
            return true;
        }
        return false;
    }

    /**
     * Check whether this device is for a smart TV box.
     *
     * @param info Device information. Can be {@code null}.
     * @return {@code true} if it's a smart TV box.
     */
    public static boolean isSmartTVBox(final Map<String, String> info) {
        final String modelName = getModelName(info);
        if (modelName == null) {
            return false;
        }
        // Case-sensitive prefix match on the model name, unlike isNasne.
        if (modelName.startsWith("C01AS")) {
            return true;
        }
        return false;
    }
}
