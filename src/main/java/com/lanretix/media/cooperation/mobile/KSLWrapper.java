/*
 * Static front end to the KSLJava library that initializes it and decrypts received message
 * bodies. decode decrypts into a buffer of messageSize bytes; if the library reports that it is
 * not initialized, decode calls init with the caller's object and retries once. When CoreService
 * reports an emulator, both methods bypass the library: init returns true and decode returns its
 * input unchanged.
 */
package com.lanretix.media.cooperation.mobile;

import com.lanretix.media.gp.kddismartboxremote.KSLJava;

import java.io.IOException;

/**
 * KSLライブラリの初期化・復号化呼び出しをまとめたクラス<br> <br>
 */
public class KSLWrapper {

    /** KSLのエラーコード */
    private static final int KSL_ERROR_NOT_INITIALIZED = 2;
    private static final int KSL_OK = 0;
    private static final int KSL_ERR = 1;

    /** ログ用タグ */
    private static final String LOG_TAG = "KSLWrapper";

    /**
     * エミュレータでの動作は暗号化しない。
     */
    private static final boolean NO_ENCRYPTION = CoreService.isInEmulator();

    /**
     * KSL 初期化呼び出し
     *
     * @param object
     *            KSLに渡すオブジェクト
     */
    static public boolean init(Object object) {
        // NO_ENCRYPTION is fixed once, when the class is initialized.
        if (NO_ENCRYPTION) {
            return true;
        }

        StbLog.d(LOG_TAG, "KSLInit() CALL");
        int ret = KSLJava.KSLInit(object);
        if (ret != KSL_OK) {
            StbLog.d(LOG_TAG, "KSLInit() NG ret=" + ret);
            return false;
        }
        return true;
    }

    /**
     * 復号化が必要な場合に呼び出される
     *
     * @param object
     *            KSLに渡すオブジェクト
     * @param messageSize
     *            サイズ
     * @param readBuffer
     *            格納バイト列
     * @return 復号化済みのデータ
     * @throws IOException
     */
    public static byte[] decode(Object object, int messageSize, byte[] readBuffer)
            throws IOException {
        if (NO_ENCRYPTION) {
            return readBuffer;
        }

        StbLog.d(LOG_TAG, "decode() START");
        // 復号化処理
        byte[] writeBuffer = new byte[messageSize];
        // The output buffer is sized to messageSize; decInfo gives the library one int slot, which
        // this class never reads.
        int[] decInfo = new int[1];
        int ret = decrypt(writeBuffer, readBuffer, decInfo);
        // Only code 2 triggers a single re-init and retry; any other non-zero code, or a failure
        // of the retry, ends in an IOException.
        if (ret == KSL_ERROR_NOT_INITIALIZED) {
            StbLog.i(LOG_TAG,
                    "KSLMemoryDecrypt() ret=KSL_ERROR_NOT_INITIALIZED... retry KSL_Init()");
            // 初期化
            if (!init(object)) {
                // A failed re-init gives up before retrying and throws an IOException with no
                // message.
                throw new IOException();
            }
            // 再度復号する
            ret = decrypt(writeBuffer, readBuffer, decInfo);
        }
        if (ret != KSL_OK) {
            StbLog.e(LOG_TAG, "KSLMemoryDecrypt() NG ret=" + ret);
            throw new IOException();
        }
        return writeBuffer;
    }

    private static int decrypt(byte[] writeBuffer, byte[] readBuffer, int[] decInfo) {
        return KSLJava.KSLMemoryDecrypt(writeBuffer, readBuffer, decInfo);
    }
}
