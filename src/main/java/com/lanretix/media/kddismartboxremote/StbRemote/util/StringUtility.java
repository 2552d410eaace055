/*
 * Small text helpers for display and parsing: masking visible characters, stripping line breaks,
 * appending a count to a label, and turning a colon-separated duration into milliseconds.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import java.util.regex.Pattern;

public final class StringUtility {
    private StringUtility() {
    }

    /**
     * Matches any single character that is not whitespace; \s already covers \n and \r, so line
     * breaks and spaces are never masked.
     */
    private static final Pattern sMaskPattern = Pattern.compile("[^\\n\\r\\s]");
    private static final Pattern sNewlinePattern = Pattern.compile("[\\r\\n]");
    private static final String sMask = "・";

    /**
     * Replaces each visible character with one mask character and keeps whitespace, so "ab c"
     * becomes three mask characters with the space still in place and the text keeps its line
     * layout.
     */
    public static String maskParental(String text) {
        return sMaskPattern.matcher(text).replaceAll(sMask);
    }

    public static String trimNewlineChar(String text) {
        return sNewlinePattern.matcher(text).replaceAll("");
    }

    /**
     * Produces the label followed by a space and the count in parentheses, e.g. "Rec" and 3 give
     * "Rec (3)".
     */
    public static String makewithSize(String buttonName, int size) {
        return new StringBuilder(buttonName).append(" (").append(size).append(")").toString();
    }

    /**
     * Reads "h:m:s", "m:s" or "s" and returns milliseconds. Parts beyond the third are ignored,
     * and hours and minutes must be whole numbers. Seconds may carry a fraction, which is
     * truncated: "1:02:03.9" gives 3723 s, so 3723000. An empty or non-numeric part throws
     * NumberFormatException.
     */
    public static int timeFormatConverter(String duration) {
        Integer hour = 0;
        Integer min = 0;
        Integer sec = 0;
        String[] arr = duration.split(":");
        if (arr.length > 2) {
            hour = Integer.valueOf(arr[0]);
            min = Integer.valueOf(arr[1]);
            sec = (int) Double.parseDouble(arr[2]);
        } else if (arr.length == 2) {
            min = Integer.valueOf(arr[0]);
            sec = (int) Double.parseDouble(arr[1]);
        } else if (arr.length == 1) {
            sec = (int) Double.parseDouble(arr[0]);
        }
        // Int arithmetic, so the result holds up to about 596 hours before it wraps.
        return ((hour * 3600) + (min * 60) + sec) * 1000;
    }
}
