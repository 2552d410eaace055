/*
 * Null-tolerant string tests, plus turning a throwable's stack trace into text and building a
 * string from repeated copies.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Strings {
    private Strings() {
        // Empty
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Two nulls count as equal, and null against non-null as unequal; otherwise String.equals
     * decides.
     */
    public static boolean equals(String one, String two) {
        boolean result = false;
        if (one == null) {
            result = (two == null);
        } else {
            if (two != null) {
                result = one.equals(two);
            }
        }
        return result;
    }

    /**
     * Prints the full stack trace, including causes, into an in-memory writer. The flush makes
     * sure buffered output has reached the StringWriter before it is read.
     */
    public static String toString(Throwable throwable) {
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    /**
     * Presizes the builder to length times count, e.g. "ab" and 3 give "ababab". A count of 0
     * gives "", and a negative count makes the capacity negative, so the StringBuilder constructor
     * throws.
     */
    public static String repeat(String string, int count) {
        final StringBuilder builder = new StringBuilder(string.length() * count);
        for (int i = 0; i < count; i++) {
            builder.append(string);
        }
        return builder.toString();
    }
}
