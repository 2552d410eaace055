// Stand-in for the KSL native library (library "0x000006-KSL-0x01-01", which can't be had): a
// Robolectric shadow of KSLJava's native memory-cipher methods, doing the work with KslCipher.
package standin.ksl;

import com.lanretix.media.gp.kddismartboxremote.KSLJava;
import com.lanretix.media.gp.kddismartboxremote.KSLLibInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(KSLJava.class)
public class ShadowKSLJava {

    private static boolean initialized;

    @Implementation
    protected static int KSLInit(Object context) {
        // The context is ignored, and init always succeeds.
        initialized = true;
        return KSLJava.KSL_OK;
    }

    @Implementation
    protected static int KSLFinish(Object context) {
        if (!initialized) {
            return KSLJava.KSL_ERR_NOT_INITIALIZED;
        }
        initialized = false;
        return KSLJava.KSL_OK;
    }

    @Implementation
    protected static int KSLGetLibInfo(KSLLibInfo info) {
        info.KLI_version = 1;
        info.KLI_key_version = 1;
        info.KLI_KSF_header_len = KslCipher.HEADER_LEN;
        return KSLJava.KSL_OK;
    }

    @Implementation
    protected static int KSLMemoryEncrypt(byte[] dst, byte[] src, int[] dstLen, int cipher) {
        if (!initialized) {
            return KSLJava.KSL_ERR_NOT_INITIALIZED;
        }
        // The cipher argument is ignored: every call uses KslCipher's single AES-CTR key.
        return copy(KslCipher.encrypt(src), dst, dstLen);
    }

    @Implementation
    protected static int KSLMemoryDecrypt(byte[] dst, byte[] src, int[] dstLen) {
        if (!initialized) {
            return KSLJava.KSL_ERR_NOT_INITIALIZED;
        }
        try {
            return copy(KslCipher.decrypt(src), dst, dstLen);
        } catch (IllegalArgumentException e) {
            return KSLJava.KSL_ERR_KSF_HEADER;
        }
    }

    private static int copy(byte[] result, byte[] dst, int[] dstLen) {
        if (dst == null || dst.length < result.length) {
            return KSLJava.KSL_ERR_INVALID_ARGUMENT;
        }
        System.arraycopy(result, 0, dst, 0, result.length);
        dstLen[0] = result.length;
        return KSLJava.KSL_OK;
    }

    @Resetter
    public static void reset() {
        initialized = false;
    }
}
