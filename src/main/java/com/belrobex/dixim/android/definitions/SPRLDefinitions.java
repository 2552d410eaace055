/*
 * Builds a parental-lock header whose suffix depends on a tuner version found in a comma-separated
 * list. getHeader checks whether getSptvTunerVersion reports at least 1.0. That method returns the
 * first entry getTunerVersion can parse from the form TUNER-<number>, ignoring case, with -1.0
 * meaning no version.
 */
package com.belrobex.dixim.android.definitions;

import java.util.Locale;

public class SPRLDefinitions {

    private static final String TUNER_PREFIX = "TUNER-";
    private static final float CHECK_TUNER_VERSION = 1.0f;

    public static final float VERSION_NONE = -1.0f;

    /**
     * The suffix is fixed at Tuner/1.0, whatever higher version was parsed.
     */
    public static String getHeader(String sptvTunerVersion) {
        if(isAddHeaderTunerVersion(sptvTunerVersion)) {
            return "X-ParentalLock:" + " Tuner/1.0";
        } else {
            return "X-ParentalLock:";
        }
    }

    private static boolean isAddHeaderTunerVersion(String sptvTunerVersion) {
        if(getSptvTunerVersion(sptvTunerVersion) >= CHECK_TUNER_VERSION) return true;

        return false;
    }

    /**
     * For "foo,tuner-2.5", foo gives -1.0 and is skipped, so 2.5 is returned.
     */
    public static float getSptvTunerVersion(String sptvTunerVersion) {
        if((sptvTunerVersion == null) || (sptvTunerVersion.equals("")) ) {
            return VERSION_NONE;
        }

        // Entries are not trimmed, so " TUNER-1.0" after a comma and space fails the prefix check.
        String tunerVersionArray[] = sptvTunerVersion.split(",");
        for(String element : tunerVersionArray) {
            float tunerVersion = getTunerVersion(element);
            if(tunerVersion != -1.0f) return tunerVersion;
        }
        return VERSION_NONE;
    }

    private static float getTunerVersion(String tunerVersionText) {
        if((tunerVersionText == null) || (tunerVersionText.equals("")) ) return VERSION_NONE;

        String toUpperCase = tunerVersionText.toUpperCase(Locale.ENGLISH);

        if(!toUpperCase.startsWith(TUNER_PREFIX)) return VERSION_NONE;

        String floatString = toUpperCase.replaceFirst(TUNER_PREFIX, "");
        try {
            return Float.parseFloat(floatString);
        } catch(NumberFormatException e) {
            return VERSION_NONE;
        }
    }
}
