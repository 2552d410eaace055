/*
 * Hashes a byte array with SHA-1 and returns the digest as 40 lowercase hex characters, or null
 * for null or empty input.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha {
    private static final String KEY_SHA = "SHA-1";

    private static String byteToHexString(final byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking after the shift drops sign extension: byte 0xAB (-85) gives (-85 >> 4) & 0xf
            // = 10, written "a", and -85 & 0xf = 11, written "b", so each byte yields exactly two
            // digits.
            sb.append(Integer.toHexString((bytes[i] >> 4) & 0xf));
            sb.append(Integer.toHexString(bytes[i] & 0xf));
        }
        return sb.toString();
    }

    public static String encrypt(final byte[] source) throws NoSuchAlgorithmException {
        if (source == null || source.length <= 0) {
            return null;
        }
        MessageDigest md = MessageDigest.getInstance(KEY_SHA);
        md.update(source);
        byte[] encryptedText = md.digest();
        return byteToHexString(encryptedText);
    }
}
