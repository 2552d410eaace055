// Stand-in for the sign-in (ast) SDK's Base64 helper, which can't be had: hands on to Android's
// android.util.Base64 (same flags, 2 = NO_WRAP).
package com.lanretix.android.ast.client.alml.util;

public class Base64 {
    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
