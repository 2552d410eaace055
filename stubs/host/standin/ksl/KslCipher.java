// Stand-in for the KSL native library's memory cipher (the library itself can't be had): AES-128 in
// CTR mode under this stand-in's own key. An encrypted text is a 16-byte header ("KSF1" + a random
// 12-byte nonce) followed by cipher text as long as the plain text. Used by ShadowKSLJava (the app's
// side) and by the STB stand-in (decrypts sent texts, encrypts ExpAPI replies).
package standin.ksl;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class KslCipher {

    /** length of the header in front of each cipher text (what KSLGetLibInfo reports) */
    public static final int HEADER_LEN = 16;

    private static final byte[] MAGIC = "KSF1".getBytes(StandardCharsets.US_ASCII);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final SecretKeySpec KEY = new SecretKeySpec(key(), "AES");

    private KslCipher() {
    }

    /** header + cipher text of {@code plain} */
    public static byte[] encrypt(byte[] plain) {
        byte[] out = new byte[HEADER_LEN + plain.length];
        System.arraycopy(MAGIC, 0, out, 0, MAGIC.length);
        byte[] nonce = new byte[HEADER_LEN - MAGIC.length];
        RANDOM.nextBytes(nonce);
        System.arraycopy(nonce, 0, out, MAGIC.length, nonce.length);
        byte[] body = crypt(Cipher.ENCRYPT_MODE, out, plain);
        System.arraycopy(body, 0, out, HEADER_LEN, body.length);
        return out;
    }

    /** plain text of {@code data} (header + cipher text); IllegalArgumentException on a broken header */
    public static byte[] decrypt(byte[] data) {
        if (data.length < HEADER_LEN || !Arrays.equals(Arrays.copyOf(data, MAGIC.length), MAGIC)) {
            throw new IllegalArgumentException("broken KSF header");
        }
        return crypt(Cipher.DECRYPT_MODE, data, Arrays.copyOfRange(data, HEADER_LEN, data.length));
    }

    private static byte[] crypt(int mode, byte[] header, byte[] body) {
        byte[] iv = new byte[16];
        System.arraycopy(header, MAGIC.length, iv, 0, HEADER_LEN - MAGIC.length);
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, KEY, new IvParameterSpec(iv));
            return cipher.doFinal(body);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] key() {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest("standin.ksl key".getBytes(StandardCharsets.US_ASCII)), 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
