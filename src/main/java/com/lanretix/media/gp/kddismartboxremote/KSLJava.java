/*
 * Declares the JNI bindings to the native KSL library and the integer codes shared with it. The
 * library is loaded once, when the class is initialized. Every native method returns a status
 * code, 0 on success, and passes its results back through caller-supplied one-element arrays or
 * info objects. Files are identified by int handles obtained from KSLOpenFile, which are then
 * passed to the read, write, position, sync and close calls.
 */
package com.lanretix.media.gp.kddismartboxremote;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class KSLJava {
    static {
        // The int constants below are compile-time constants that other classes inline, so reading
        // them does not initialize this class; the library is loaded on the first native call.
        System.loadLibrary("0x000006-KSL-0x01-01");
    }

    /* error code definition */
    public static final int KSL_OK = 0;
    /**
     * Error codes run contiguously from 1 to 33; KSLException maps each one to a message and
     * reports any other value as unknown.
     */
    public static final int KSL_ERR = 1;
    public static final int KSL_ERR_NOT_INITIALIZED = 2;
    /** invalid argument was passed by a caller */
    public static final int KSL_ERR_INVALID_ARGUMENT = 3;
    public static final int KSL_ERR_NO_MEMORY = 4;
    public static final int KSL_ERR_CANT_DECRYPT = 5;
    /** broken KSF header */
    public static final int KSL_ERR_KSF_HEADER = 6;
    public static final int KSL_ERR_CANT_INITIALIZE = 7;
    /** no backend storage */
    public static final int KSL_ERR_NO_ENTRY = 8;
    public static final int KSL_ERR_FILE_EXISTS = 9;
    /** no permission for access */
    public static final int KSL_ERR_NO_ACCESS = 10;
    public static final int KSL_ERR_DEVICE_IO = 11;
    public static final int KSL_ERR_INTR = 12;
    public static final int KSL_ERR_FILE_TOO_BIG = 13;
    public static final int KSL_ERR_NO_SPACE = 14;
    /** invalid argument for backend */
    public static final int KSL_ERR_INVALID_ARGUMENT2 = 15;
    public static final int KSL_ERR_INTERNAL = 16;
    public static final int KSL_ERR_JNI = 17;
    public static final int KSL_ERR_BROKEN_FILE = 18;
    public static final int KSL_ERR_NO_SECURITY_INFO = 19;
    public static final int KSL_ERR_SECSYS0 = 20;
    public static final int KSL_ERR_SECSYS1 = 21;
    public static final int KSL_ERR_SECSYS2 = 22;
    public static final int KSL_ERR_SECSYS3 = 23;
    public static final int KSL_ERR_SECSYS4 = 24;
    public static final int KSL_ERR_SECSYS5 = 25;
    public static final int KSL_ERR_SECSYS6 = 26;
    public static final int KSL_ERR_SECSYS7 = 27;
    /** invalid file handle was specified */
    public static final int KSL_ERR_INVALID_HANDLE = 28;
    public static final int KSL_ERR_TOO_MANY_OPEN_FILES = 29;
    public static final int KSL_ERR_BAD_ENVIRONMENT0 = 30;
    public static final int KSL_ERR_BAD_ENVIRONMENT1 = 31;
    public static final int KSL_ERR_BAD_ENVIRONMENT2 = 32;
    public static final int KSL_ERR_BAD_ENVIRONMENT3 = 33;

    /* encryption type definition */
    public static final int KSL_CIPHER_DEFAULT = 0;
    /**
     * Cipher choices for KSLMemoryEncrypt and KSLOpenFile; 0 lets the library pick.
     */
    public static final int KSL_CIPHER_AES = 1;
    public static final int KSL_CIPHER_KC2 = 2;

    /* file open flags definition */
    public static final int KSL_FLAGS_READ = 0;
    /**
     * Open flags for KSLOpenFile; READ (0) is what KSL uses for its read-only openers, and the
     * rest choose create, open or truncate behaviour.
     */
    public static final int KSL_FLAGS_OPEN_EXISTING = 1;
    public static final int KSL_FLAGS_OPEN_ALWAYS = 2;
    public static final int KSL_FLAGS_CREATE_NEW = 3;
    public static final int KSL_FLAGS_TRUNCATE_ALWAYS = 4;

    /* file seek definition */
    public static final int KSL_SEEK_SET = 0;
    /**
     * Origins for the type argument of KSLSetPos, numbered like the C SEEK_SET, SEEK_CUR and
     * SEEK_END values.
     */
    public static final int KSL_SEEK_CUR = 1;
    public static final int KSL_SEEK_END = 2;

    // library management
    public static native int KSLInit(Object context);
    /**
     * Init and finish take the same context object; KSL.get calls KSLInit once, and KSL.finish
     * calls KSLFinish with the stored context.
     */
    public static native int KSLFinish(Object context);
    public static native int KSLGetLibInfo(KSLLibInfo info);
    /**
     * dst must be large enough for the output, and dst_len[0] receives the byte count actually
     * written; KSL allocates src.length + 128 bytes for encryption and trims the result to
     * dst_len[0].
     */
    public static native int KSLMemoryEncrypt(byte[] dst, byte[] src, int [] dst_len, int cipher);
    public static native int KSLMemoryDecrypt(byte[] dst, byte[] src, int [] dst_len);
    /**
     * On KSL_OK, phandle[0] holds the new handle, and callers keep that int for all later calls.
     */
    public static native int KSLOpenFile(String filename, int flags, int[] phandle, int data_cipher);

    // get file info
    public static native int KSLGetFileInfo(int handle, KSLFileInfo info);

    // file I/O
    public static native int KSLRead(int handle, byte[] buf, int[] count);
    /**
     * count[0] receives the number of bytes transferred; KSLInputStream.read treats anything other
     * than 1 as end of data.
     */
    public static native int KSLReadPlain(int handle, byte[] buf, int[] count);

    public static native int KSLWrite(int handle, byte[] buf, int[] count);
    public static native int KSLWritePlain(int handle, byte[] buf, int[] count);

    public static native int KSLSetPos(int handle, long pos, int type);
    public static native int KSLGetPos(int handle, long[] pos);
    public static native int KSLFsync(int handle);
    public static native int KSLClose(int handle);

    /**
     * Positioned variants take an explicit byte offset pos in addition to the buffer and count
     * array.
     */
    public static native int KSLPosRead(int handle, byte[] buf, long pos, int[] count);
    public static native int KSLPosReadPlain(int handle, byte[] buf, long pos, int[] count);
    public static native int KSLPosWrite(int handle, byte[] buf, long pos, int[] count);
    public static native int KSLPosWritePlain(int handle, byte[] buf, long pos, int[] count);

    static Signature sig = null;
    static Certificate cert = null;
    static CertificateFactory cf = null;
    static ByteArrayInputStream bais = null;
    static Key key = null;
    static PackageManager pm = null;
    static PackageInfo pi = null;
    static WifiManager wm = null;
    static WifiInfo wi = null;
    static TelephonyManager tm = null;
}
