package com.lanretix.media.gp.kddismartboxremote;

/**
 * Singleton facade over the KSLJava native calls that turns non-OK return codes into KSLException.
 */
public class KSL {
    /**
     * Specify KSL_FLAGS_CREATE_NEW to create new file. If the file exists
     * already, the file is not modified and the method fails.
     */
    public static final int FLAG_CREATE_NEW = KSLJava.KSL_FLAGS_CREATE_NEW;

    /**
     * Specify KSL_FLAGS_TRUNCATE_ALWAYS to create new file. If the file exists,
     * the file is truncated to zero length.
     */
    public static final int FLAG_TRUNCATE_ALWAYS = KSLJava.KSL_FLAGS_TRUNCATE_ALWAYS;

    /**
     * Specify KSL_FLAGS_OPEN_EXISTING to open existing file. If the file does
     * not exist, the method fails.
     */
    public static final int FLAG_OPEN_EXISTING = KSLJava.KSL_FLAGS_OPEN_EXISTING;

    /**
     * Specify KSL_FLAGS_OPEN_ALWAYS to open existing file. If the file does not
     * exist, the new file is created.
     */
    public static final int FLAG_OPEN_ALWAYS = KSLJava.KSL_FLAGS_OPEN_ALWAYS;

    /**
     * Specify KSL_CIPHER_DEFAULT to let the library choose an appropriate
     * cipher.
     */
    public static final int CIPHER_DEFAULT = KSLJava.KSL_CIPHER_DEFAULT;

    /**
     * Specify KSL_CIPHER_AES to use AES256-CCMP.
     */
    public static final int CIPHER_AES = KSLJava.KSL_CIPHER_AES;

    /**
     * Specify KSL_CIPHER_KC2 to use KC2-CCMP.
     */
    public static final int CIPHER_KC2 = KSLJava.KSL_CIPHER_KC2;

    /**
     * Not volatile, so the double-checked read in get() has no memory-visibility guarantee across
     * threads.
     */
    private static KSL theInstance = null;

    private Object context = null;

    private KSL() {
    }

    // singleton accessor
    public static KSL get(Object context) {
        if (theInstance == null) {
            synchronized (KSL.class) {
                if (theInstance == null) {
                    int ret = KSLJava.KSLInit(context);
                    if (ret != KSLJava.KSL_OK) {
                        // On init failure nothing is stored, so a later call retries KSLInit.
                        throw new KSLException(ret);
                    }

                    KSL instance = new KSL();
                    instance.context = context;
                    // Published only after the context is set, so a caller that sees the instance
                    // also sees its context.
                    theInstance = instance;
                }
            }
        }
        return theInstance;
    }

    /**
     * Resets the singleton so a later get() initializes again. If KSLFinish fails, the state is
     * kept and an exception is thrown.
     */
    public void finish() {
        int ret = KSLJava.KSLFinish(context);
        if (ret != KSLJava.KSL_OK) {
            throw new KSLException(ret);
        }
        context = null;
        theInstance = null;
    }

    public KSLLibInfo getLibInfo() {
        KSLLibInfo info = new KSLLibInfo();
        int ret = KSLJava.KSLGetLibInfo(info);
        if (ret != KSLJava.KSL_OK) {
            throw new KSLException(ret);
        }
        return info;
    }

    // buffer overhead in bytes reserved for memory encryption
    private static final int memoryEncryptOverheadInByte = 128;

    public byte[] encrypt(byte[] src, int cipher_type) {
        // Gives a ciphertext buffer sized to the plaintext length plus 128 bytes.
        byte[] dst = new byte[src.length + memoryEncryptOverheadInByte];
        int[] dst_len = new int[1];
        int ret = KSLJava.KSLMemoryEncrypt(dst, src, dst_len, cipher_type);
        if (ret != KSLJava.KSL_OK) {
            throw new KSLException(ret);
        }

        // Note: this may cause unnecessary memory copy.
        // We could return only encrypted data length, and expect caller
        // to always use dst as well as the length.
        // But this may be confusing.
        if (dst.length == dst_len[0]) {
            return dst;
        } else {
            byte[] dst2 = new byte[dst_len[0]];
            System.arraycopy(dst, 0, dst2, 0, dst_len[0]);
            return dst2;
        }
    }

    public byte[] decrypt(byte[] src) {
        // here we shall overestimate for dst allocation.
        // this is because caller does not know true length of plaintext.
        // the simplest way is allocating a buffer as large as src.
        byte[] dst = new byte[src.length];
        int[] dst_len = new int[1];
        int ret = KSLJava.KSLMemoryDecrypt(dst, src, dst_len);
        if (ret != KSLJava.KSL_OK) {
            throw new KSLException(ret);
        }

        // Note: this may cause unnecessary memory copy.
        // We could return only encrypted data length, and expect caller
        // to always use dst as well as the length.
        // But this may be confusing.
        if (dst.length == dst_len[0]) {
            return dst;
        } else {
            byte[] dst2 = new byte[dst_len[0]];
            System.arraycopy(dst, 0, dst2, 0, dst_len[0]);
            return dst2;
        }
    }

    /**
     * Always uses the read flag and the default cipher; the returned stream reads decrypted data.
     */
    public KSLInputStream openFileReadOnly(String path) {
        int[] handle = new int[1];
        int ret = KSLJava.KSLOpenFile(path, KSLJava.KSL_FLAGS_READ, handle,
                KSLJava.KSL_CIPHER_DEFAULT);
        if (ret != KSLJava.KSL_OK) {
            throw new KSLException(ret);
        }

        return new KSLInputStream(new CryptoHandle(handle[0]));
    }

    public KSLRandomAccessFile openRandomAccessFileReadOnly(String path) {
        int[] handle = new int[1];
        int ret = KSLJava.KSLOpenFile(path, KSLJava.KSL_FLAGS_READ, handle,
                KSLJava.KSL_CIPHER_DEFAULT);
        if (ret != KSLJava.KSL_OK) {
            throw new KSLException(ret);
        }

        return new KSLRandomAccessFile(new CryptoHandle(handle[0]));
    }

    /**
     * Flags are one of the FLAG_* constants; failure throws, so the stream never wraps an invalid
     * handle.
     */
    public KSLOutputStream openFile(String path, int flags, int cipher) {
        int[] handle = new int[1];
        int ret = KSLJava.KSLOpenFile(path, flags, handle, cipher);
        if (ret != KSLJava.KSL_OK) {
            throw new KSLException(ret);
        }

        return new KSLOutputStream(new CryptoHandle(handle[0]));
    }

    public KSLRandomAccessFile openRandomAccessFile(String path, int flags,
            int cipher) {
        int[] handle = new int[1];
        int ret = KSLJava.KSLOpenFile(path, flags, handle, cipher);
        if (ret != KSLJava.KSL_OK) {
            throw new KSLException(ret);
        }

        return new KSLRandomAccessFile(new CryptoHandle(handle[0]));
    }

    // ~abstract inner classes
    public abstract class Handle {
        private int handle;

        public Handle(int handle) {
            this.handle = handle;
        }

        public int getHandle() {
            return handle;
        }

        public KSL getKSL() {
            return KSL.this;
        }

        /**
         * Returns the native status code instead of throwing; the handle stays stored after close.
         */
        public int close() {
            return KSLJava.KSLClose(handle);
        }

        public int setPos(long pos, int type) {
            return KSLJava.KSLSetPos(handle, pos, type);
        }

        public int getPos(long[] pos) {
            return KSLJava.KSLGetPos(handle, pos);
        }

        public int sync() {
            return KSLJava.KSLFsync(handle);
        }

        public abstract int posRead(byte[] buf, long pos, int[] count);

        public abstract int posWrite(byte[] buf, long pos, int[] count);

        public abstract int read(byte[] buf, int[] count);

        public abstract int write(byte[] buf, int[] count);
    }

    // ~inner classes
    public class CryptoHandle extends Handle {
        public CryptoHandle(int handle) {
            super(handle);
        }

        /**
         * Shares the same native handle as the given one, so both views move the same file
         * position, and closing either closes both.
         */
        public CryptoHandle(Handle handle) {
            super(handle.getHandle());
        }

        @Override
        public int read(byte[] buf, int[] count) {
            return KSLJava.KSLRead(getHandle(), buf, count);
        }

        @Override
        public int write(byte[] buf, int[] count) {
            return KSLJava.KSLWrite(getHandle(), buf, count);
        }

        @Override
        public int posRead(byte[] buf, long pos, int[] count) {
            return KSLJava.KSLPosRead(getHandle(), buf, pos, count);
        }

        @Override
        public int posWrite(byte[] buf, long pos, int[] count) {
            return KSLJava.KSLPosWrite(getHandle(), buf, pos, count);
        }
    }

    /**
     * Raw view of the same native handle; read and write go through the *Plain native calls.
     */
    public class PlainHandle extends Handle {
        public PlainHandle(int handle) {
            super(handle);
        }

        public PlainHandle(Handle handle) {
            super(handle.getHandle());
        }

        @Override
        public int read(byte[] buf, int[] count) {
            return KSLJava.KSLReadPlain(getHandle(), buf, count);
        }

        @Override
        public int write(byte[] buf, int[] count) {
            return KSLJava.KSLWritePlain(getHandle(), buf, count);
        }

        @Override
        public int posRead(byte[] buf, long pos, int[] count) {
            return KSLJava.KSLPosReadPlain(getHandle(), buf, pos, count);
        }

        @Override
        public int posWrite(byte[] buf, long pos, int[] count) {
            return KSLJava.KSLPosWritePlain(getHandle(), buf, pos, count);
        }
    }
}
