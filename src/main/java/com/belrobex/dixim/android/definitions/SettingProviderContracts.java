/*
 * Content provider contract for player settings, with name and data columns under one path.
 */
package com.belrobex.dixim.android.definitions;

import android.content.ContentResolver;
import android.net.Uri;

public class SettingProviderContracts {

    public static String AUTHORITY;
    public static final class PLayer {
        public static final String PLAYER_SETTING_PATH = "player_settings";
        public static final String PLAYER_SETTING_NAME = "name";
        public static final String PLAYER_SETTING_DATA = "data";

        /**
         * Built once when PLayer is first loaded, from AUTHORITY's value at that moment, so
         * AUTHORITY must be set beforehand.
         */
        public static final Uri CONTENT_URI =
            new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .path(PLAYER_SETTING_PATH)
                .build();
    }
}
