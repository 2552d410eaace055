/*
 * Wraps one native file handle per instance, with -1 meaning no file is open, and returns raw
 * KSLJava codes instead of throwing. openFile stores the handle only on success. Every I/O and
 * position method then checks the handle first and returns KSL_ERR (1) when none is open. close
 * releases the handle and resets it to -1. The static methods pass straight through to the
 * library-wide native calls and touch no instance state.
 */
package com.lanretix.media.gp.kddismartboxremote;

/**
 * class to access files
 */
public class KSLFile {
    /**
     * -1 is the no-file sentinel checked by every instance method; a valid handle is whatever
     * KSLOpenFile writes into phandle[0].
     */
    private int handle;

    public KSLFile() {
        handle = -1;
    }

    // library management
    static public int init(Object context) {
        return KSLJava.KSLInit(context);
    }

    static public int finish(Object context) {
        return KSLJava.KSLFinish(context);
    }

    static public int getLibInfo(KSLLibInfo info) {
        return KSLJava.KSLGetLibInfo(info);
    }

    static public int memoryEncrypt(byte[] dst, byte[] src, int[] dst_len,
            int cipher) {
        return KSLJava.KSLMemoryEncrypt(dst, src, dst_len, cipher);
    }

    static public int memoryDecrypt(byte[] dst, byte[] src, int[] dst_len) {
        return KSLJava.KSLMemoryDecrypt(dst, src, dst_len);
    }

    /**
     * flags takes a KSL_FLAGS_* value and data_cipher a KSL_CIPHER_* value; phandle is a
     * one-element array because Java has no out parameters.
     */
    public int openFile(String filename, int flags, int data_cipher) {
        int[] phandle = new int[1];
        int ret = KSLJava.KSLOpenFile(filename, flags, phandle, data_cipher);
        // On failure, handle keeps its previous value, so an already open file stays usable and a
        // fresh instance stays at -1.
        if (ret == KSLJava.KSL_OK) {
            handle = phandle[0];
        }
        return ret;
    }

    public int getFileInfo(KSLFileInfo info) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLGetFileInfo(handle, info);
    }

    public int read(byte[] buf, int[] count) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLRead(handle, buf, count);
    }

    public int readPlain(byte[] buf, int[] count) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLReadPlain(handle, buf, count);
    }

    public int write(byte[] buf, int[] count) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLWrite(handle, buf, count);
    }

    public int writePlain(byte[] buf, int[] count) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLWritePlain(handle, buf, count);
    }

    public int setPos(long pos, int type) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLSetPos(handle, pos, type);
    }

    public int getPos(long[] pos) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLGetPos(handle, pos);
    }

    public int fsync() {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLFsync(handle);
    }

    public int close() {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        int ret = KSLJava.KSLClose(handle);
        // Reset even when KSLClose fails, so a second close returns KSL_ERR without calling native
        // code again.
        handle = -1;
        return ret;
    }

    // pread
    public int posRead(byte[] buf, long pos, int[] count) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLPosRead(handle, buf, pos, count);
    }

    public int posReadPlain(byte[] buf, long pos, int[] count) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLPosReadPlain(handle, buf, pos, count);
    }

    public int posWrite(byte[] buf, long pos, int[] count) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLPosWrite(handle, buf, pos, count);
    }

    public int posWritePlain(byte[] buf, long pos, int[] count) {
        if (handle == -1) {
            return KSLJava.KSL_ERR;
        }

        return KSLJava.KSLPosWritePlain(handle, buf, pos, count);
    }
}
