/*
 * Receives one length-prefixed, encrypted message from the wrapped stream and exposes its
 * decrypted contents through typed read methods. receiveMessage starts a ReceiveWait thread that
 * polls available() until at least four bytes are buffered, the shared CoreService socket flag
 * clears, or the timeout runs out. The caller then calls messageRead, which reads the length
 * prefix and the body in chunks and hands the body to KSLWrapper.decode. The decrypted bytes
 * become mInputStream, so the decodeReadX methods work only after a successful receiveMessage, and
 * term closes that buffer. mReceiveSize is written by the wait thread and read by the caller after
 * join.
 */
package com.lanretix.media.cooperation.mobile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 復号化済バイト列、又はmessageReadからの読取処理をまとめたクラス<br> <br>
 */
class DecodeDataInputStream extends DataInputStream {
    /** 使用クラス名(ログ出力用) */
    static final String TAG = "DecodeDataInputStream";

    /** 待受時間 */
    private static final int READ_TIMEOUT = 10 * 1000;
    /**
     * Sixty seconds expressed in milliseconds.
     */
    public static final int AUID_READ_TIMEOUT = 60 * 1000;
    /**
     * Polling interval in milliseconds for both the wait thread and messageRead; each idle poll
     * subtracts it from the remaining budget, so a 10 000 ms timeout allows about 100 polls.
     */
    private static final int DATA_WAIT_TIME = 100;

    /** 読込単位サイズ */
    private static final int READ_CHUNK_SIZE = 8 * 1024;

    /** 受信データサイズ */
    private int mReceiveSize = 0;

    /**
     * Holds the decrypted message and stays null until receiveMessage succeeds, so any decodeReadX
     * call before then throws NullPointerException.
     */
    private DataInputStream mInputStream;

    /**
     * コンストラクタ
     *
     * @param in
     *            INストリーム
     */
    DecodeDataInputStream(InputStream in) {
        // The wrapped stream is the raw, still-encrypted source used by available, readInt and
        // read; decrypted data is only ever read through mInputStream.
        super(in);
    }

    /**
     * messageの受信を確認する<br>
     * データ受信が完了していたら、受信したデータを復号化してInputStreamを生成する
     *
     * @param timeOut
     *            規定時間
     * @exception IOException
     *                入出力エラー発生
     */
    public void receiveMessage(int timeOut) throws IOException {
        ReceiveWait waitThread;

        // Only -1 selects the default 10 s; any other value is used as given, and zero or a
        // negative value makes the wait loop end at once.
        if (-1 == timeOut) {
            waitThread = new ReceiveWait(); // デフォルトタイムアウト
        } else {
            waitThread = new ReceiveWait(timeOut); // 指定されたタイムアウト
        }
        waitThread.start();

        try {
            // join makes the wait synchronous for the caller and makes the mReceiveSize value
            // written by the thread visible here.
            waitThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new IOException("ReceiveWait is InterruptedException");
        }

        // Checked after the wait because the wait loop also ends when the flag is cleared, and
        // then no message may be read.
        if (!CoreService.m_isExpSocketOpen) {
            StbLog.e(
                    TAG,
                    "receiveMessage() socket close m_isExpSocketOpen = ["
                            + CoreService.m_isExpSocketOpen + "]");
            throw new IOException("expSocket close");
        }
        // Only zero or a negative value is rejected; a timeout with 1 to 3 bytes buffered passes,
        // and readInt in messageRead then waits for the remaining bytes.
        if (mReceiveSize <= 0) {
            throw new IOException("mReceiveSize 0 byte");
        }

        // 受信完了したのでメッセージ読込
        byte[] message = messageRead();
        // 復号化済みメッセージを読込用ストリームに設定
        mInputStream = new DataInputStream(new ByteArrayInputStream(message));
    }

    /**
     * 終了処理
     */
    public void term() {
        try {
            if (null != mInputStream) {
                mInputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return バッファから読み出したint
     */
    public int decodeReadInt() throws IOException {
        return mInputStream.readInt();
    }

    /**
     * @return バッファから読み出したUTF
     */
    public String decodeReadUTF() throws IOException {
        return mInputStream.readUTF();
    }

    /**
     * @return バッファから読み出したboolean
     */
    public boolean decodeReadBoolean() throws IOException {
        return mInputStream.readBoolean();
    }

    /**
     * @return バッファから読み出したbyte
     */
    public byte decodeReadByte() throws IOException {
        return mInputStream.readByte();
    }

    /**
     * @return バッファから読み出したchar
     */
    public char decodeReadChar() throws IOException {
        return mInputStream.readChar();
    }

    /**
     * @return バッファから読み出したlong
     */
    public long decodeReadLong() throws IOException {
        return mInputStream.readLong();
    }

    /**
     * @return バッファから読み出したshort
     */
    public short decodeReadShort() throws IOException {
        return mInputStream.readShort();
    }

    /**
     * @return バッファから読み出したfloat
     */
    public float decodeReadFloat() throws IOException {
        return mInputStream.readFloat();
    }

    /**
     * @return バッファから読み出したdouble
     */
    public double decodeReadDouble() throws IOException {
        return mInputStream.readDouble();
    }

    /**
     * プロトコル終端まで読込<br>
     * <br>
     *
     * @return 復号化済みのデータ
     * @exception IOException
     *                入出力が発生
     */
    private byte[] messageRead() throws IOException {
        // Four-byte big-endian length prefix, read from the raw stream through super rather than
        // from the decrypted buffer.
        int messageSize = super.readInt();
        if (messageSize < 0) {
            StbLog.e(TAG, "messageRead() invalid message size = [" + messageSize + "]");
            throw new IOException("messageRead() invalid message size");
        }
        // The initial capacity is capped at 8 KiB so that a large claimed size is not allocated up
        // front; the buffer grows as data arrives.
        ByteArrayOutputStream received = new ByteArrayOutputStream(
                Math.min(messageSize, READ_CHUNK_SIZE));
        byte[] chunk = new byte[READ_CHUNK_SIZE];
        int length = 0;
        int wait_time = READ_TIMEOUT;

        // 全データ取り出すまで読込
        while (CoreService.m_isExpSocketOpen) {
            // Stops when the whole body is read or the idle budget is spent; the enclosing loop
            // also stops when the socket flag clears, which leaves length short for the check
            // below.
            if (wait_time <= 0 || !(length < messageSize)) {
                break;
            }

            int len = available();
            if (len != 0) {
                // Never asks for more than is still owed; for example, with messageSize 20000 and
                // 16384 already read, it requests min(8192, 3616) = 3616 bytes.
                len = read(chunk, 0, Math.min(chunk.length, messageSize - length));
                if (0 > len) {
                    StbLog.e(TAG, "MessageReadThread read end of stream");
                    throw new IOException("MessageReadThread read end of stream");
                }
                received.write(chunk, 0, len);
                length += len;
                // The budget resets after every successful read, so the 10 s limit applies to each
                // idle gap, not to the whole transfer.
                wait_time = READ_TIMEOUT;

            } else {
                try {
                    Thread.sleep(DATA_WAIT_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // An interrupted sleep is swallowed, and the budget still counts down.
                wait_time -= DATA_WAIT_TIME;

                if (wait_time <= 0) {
                    // タイムアウトによりデータ受信失敗
                    StbLog.e(TAG, "MessageReadThread data receive time out");
                    throw new IOException("MessageReadThread is TimeOut");
                }
            }
        }

        // 全データ読込完了してない
        if (length < messageSize) {
            // Reached when the socket flag cleared before the full body arrived.
            StbLog.d(TAG, "messageRead() couldn't all read");
            throw new IOException("messageRead() couldn't all read");
        }

        // This stream is passed to decode as the object that KSL re-initialization receives.
        byte[] readBuffer = received.toByteArray();

        // 復号化処理
        return KSLWrapper.decode(this, messageSize, readBuffer);
    }

    /**
     * INストリーム待機スレッド
     */
    private class ReceiveWait extends Thread {

        /** 規定時間 */
        private int mTimeOut;

        /**
         * コンストラクタ
         *
         * @param timeOut
         *            規定時間
         */
        private ReceiveWait(int timeOut) {
            mTimeOut = timeOut;
        }

        /**
         * コンストラクタ
         */
        private ReceiveWait() {
            // Default budget of 10 s, used when receiveMessage is given -1.
            mTimeOut = DecodeDataInputStream.READ_TIMEOUT;
        }

        /*
         * (非 Javadoc)
         *
         * @see java.lang.Thread#run()
         */
        public void run() {
            super.run();

            StbLog.d(TAG,
                    "ReceiveWait thread = [" + Thread.currentThread().getName() + "]");

            // ソケットが開いていて規定時間以内にはINストリームへの新たな受信が無い場合はループ
            while (CoreService.m_isExpSocketOpen && (mTimeOut > 0)) {
                // If available fails, the thread ends with mReceiveSize unchanged from its last
                // poll.
                try {
                    // INストリームの残データ量確認
                    mReceiveSize = available();
                } catch (IOException e) {
                    e.printStackTrace();
                    // 読込不可・終了
                    return;
                }

                // データ受信した
                if (mReceiveSize >= Integer.SIZE / Byte.SIZE) {
                    // 32 / 8 = 4 buffered bytes is enough for the length prefix, which is all the
                    // wait needs before messageRead takes over.
                    break;
                }

                try {
                    sleep(DATA_WAIT_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 残り時間を減算
                mTimeOut -= DATA_WAIT_TIME;

                if (mTimeOut <= 0) {
                    // タイムアウトによりデータ受信失敗
                    StbLog.e(TAG, "ReceiveWait data receive time out");
                    break;
                }
            }
        }
    }
}
