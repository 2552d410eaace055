/*
 * Strips UTF-16 surrogate code units from strings, and tests a string by comparing it with its
 * stripped copy.
 */
package com.belrobex.dixim.android.util;

import android.util.Log;

public class StringUtil {
    /**
     * s must not be null; length() would throw.
     */
    public static String removeUnusableChars(String s) {
        StringBuffer sb = new StringBuffer();
        char c;
        for (int i = 0, size=s.length(); i < size; i++) {
        	c = s.charAt(i);
            // サロゲート文字を除外
            if (!(0xD800 <= c && c <= 0xDFFF)) {
                sb.append(c);
            }
        }
        return new String(sb);
    }

    public static boolean isOnlyUsableChars(String s) {
        if (s == null) {
            return false;
        }

        String modifiedStr = removeUnusableChars(s);
        // Both strings are logged at info level on every call.
        Log.i(StringUtil.class.getSimpleName(), "src str=" + s);
        Log.i(StringUtil.class.getSimpleName(), "dst str=" + modifiedStr);

        return (s.equals(modifiedStr));
    }
}
