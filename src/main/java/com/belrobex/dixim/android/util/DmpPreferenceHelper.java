package com.belrobex.dixim.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class DmpPreferenceHelper {
    public static final String VALID_INTERLACE_RES_KEY = "preference_valid_interlace_res";

    /**
     * Get the SharedPreferences objects of application.
     * 
     * @return SharedPreferences objects.
     */
    public static SharedPreferences getSharedPreferences() {
        final DmpApplication application = DmpApplication.getInstance();
        if (application == null) {
            return null;
        }
        // This is the same file name as the default shared preferences. MODE_MULTI_PROCESS reloads
        // the file on each call so that other processes' writes are seen.
        return application.getSharedPreferences(application.getPackageName()
                + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Get the default setting value of an interlace.
     * 
     * @return Valid or invalid.
     */
    private static boolean getDefaultValueValidInterlaceRes() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before 5.0
            return true;
        } else {
            // 5.0 or later
            return false;
        }

    }

    /**
     * Get the setting value of an interlace.
     * 
     * @return Valid or invalid.
     */
    public static boolean isValidInterlaceRes() {
        // Always true; the stored preference and the SDK-based default are not consulted.
        return true;
    }

    public static boolean useNativeCodecPlayer() {
        // Always use native codec
        return true;
    }
}
