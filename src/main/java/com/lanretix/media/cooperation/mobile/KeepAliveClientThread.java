/*
 * Monitors a TCP link to the peer from the client side by sending this connection's ID and
 * expecting the same ID echoed back. run() enters startKeepAlive(), a state loop that waits
 * KEEP_ALIVE_DELEY, opens the socket on the first pass through initSocket(), writes the ID, then
 * polls rcvKeepAlive() for the reply, whose return value picks the next state. The loop also stops
 * when CoreService reports neither connected nor connecting, or a peer address other than mDestIP.
 * A failed connect, an I/O error, a wrong echoed ID or a reply missing for KEEP_ALIVE_TIMEOUT ends
 * in disConnect(), which closes the socket and reports the ID to CoreService.tcpNowDisconnect.
 */
package com.lanretix.media.cooperation.mobile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * 切断検知用のスレッドクライアント
 *
 */
public class KeepAliveClientThread extends Thread {
    static final String TAG = "KeepAliveClientThread";

    /**
     * A reply must arrive within 30000 ms; the waiting state adds DATA_WAIT_TIME per pass, so this
     * allows 30 one-second polls.
     */
    private static final int KEEP_ALIVE_TIMEOUT = 30 * 1000; // タイムアウト時間
    /**
     * Pause before each send of the connection ID; the first send also waits this long.
     */
    private static final int KEEP_ALIVE_DELEY = 30 * 1000; // 次の接続確認までの遅延時間

    static final int DATA_WAIT_TIME = 1000; // データ待ちのタイムアウト時間

    // 内部状態遷移用
    private static final int MSG_NONE = 0; // 特になし
    /**
     * These values are returned by rcvKeepAlive() and steer the branches of startKeepAlive();
     * MSG_NONE falls into the final else and ends the loop without notifying CoreService.
     */
    private static final int MSG_DISCONNECT = 1; // 切断
    private static final int MSG_ALIVE_DELEY = 2; // 接続状態の確認の遅延
    private static final int MSG_DATAWAIT = 4; // 返事待ち

    private InetAddress mDestIP; // 接続先のIPアドレス
    private int mDestKeepAlivePort; // KeepAliveソケット用のポート番号
    private Socket mSocket; // ソケットオブジェクト
    private DataOutputStream mOutSt = null;
    private DataInputStream mInSt = null;
    /**
     * Sent as a 4-byte big-endian int and compared with the value read back; a mismatch is treated
     * as a disconnect.
     */
    private int mConnectId; // 接続ID

    /**
     * Makes the socket open only on the first delay pass; run() sets it to true again before
     * starting the loop.
     */
    private boolean mIsFirst = true;

    /**
     * コンストラクタ
     *
     * @param destKeepAlivePort
     *            KeepAlive用のポート番号(クライアント側で設定)
     */
    public KeepAliveClientThread(InetAddress destIP, int destKeepAlivePort, int connectId, CoreService coreService) {
        mDestIP = destIP;
        mDestKeepAlivePort = destKeepAlivePort;
        mConnectId = connectId;
    }

    /**
     * スレッドのメイン
     */
    @Override
    public void run() {
        StbLog.d(TAG, "destIP=[" + mDestIP + "] destKeepAlivePort=[" + mDestKeepAlivePort + "] connectId=[" + mConnectId
                + "]");
        // No Runnable is given to the Thread constructor, so Thread.run() does nothing here and
        // the work starts with startKeepAlive().
        super.run();

        mIsFirst = true;

        startKeepAlive();
    }

    /**
     * 初期化処理
     *
     * @return trueの場合成功し、falseの場合失敗している
     */
    private boolean initSocket() {
        StbLog.d(TAG, "initSocket() START");

        try {
            // Every failure path calls disConnect(), so CoreService learns of the lost link even
            // though no keep-alive was ever sent.
            mSocket = CoreService.getSocket(mDestIP, mDestKeepAlivePort);
        } catch (SocketTimeoutException e) {
            StbLog.e(TAG, "Connection timed out");
            disConnect();
            return false;
        } catch (Exception e) {
            StbLog.e(TAG, "Could not create keepAlive socket to " + mDestIP, e);
            disConnect();
            return false;
        }

        try {
            mInSt = new DataInputStream(mSocket.getInputStream());
            mOutSt = new DataOutputStream(mSocket.getOutputStream());
        } catch (Exception e) {
            StbLog.e(TAG, "run() Exception [" + e + "]", e);
            disConnect();
            return false;
        }

        return true;
    }

    /**
     * KeepAliveを開始する
     */
    private void startKeepAlive() {
        StbLog.d(TAG, "startKeepAlive() START");

        // Starting in the delay state means the first ID goes out only after KEEP_ALIVE_DELEY, and
        // that same pass opens the socket.
        int state = MSG_ALIVE_DELEY;
        int dataWaitCount = 0;

        while (true) {
            if (state == MSG_ALIVE_DELEY) {
                try {
                    sleep(KEEP_ALIVE_DELEY); // keep alive delay
                    dataWaitCount = 0;
                } catch (InterruptedException e) {
                    StbLog.d(TAG, "", e);
                }

                // Checked right after the long sleep because the link or the selected peer may
                // have changed during it; the socket is then closed without notifying CoreService.
                if ((!CoreService.isConnected() && !CoreService.m_isConnecting)
                        || !mDestIP.equals(CoreService.getSTBInetAddress())) {
                    StbLog.d(TAG, "Disconnect at DELEY or Connect device change2");
                    socketClose(); // ソケットクローズ
                    break;
                }

                if (mIsFirst) {
                    mIsFirst = false;
                    // A failed initSocket() has already called disConnect(), so the thread just
                    // returns.
                    if (!initSocket()) {
                        StbLog.e(TAG, "initSocket Failed");
                        return;
                    }
                }

                // 切断状態か、接続先が変わった場合
                if ((!CoreService.isConnected() && !CoreService.m_isConnecting)
                        || !mDestIP.equals(CoreService.getSTBInetAddress())) {
                    // The same check repeats after initSocket(), since connecting can take time,
                    // as its timeout handling shows.
                    StbLog.d(TAG, "Disconnect at DELEY or Connect device change");
                    socketClose(); // ソケットクローズ
                    break;
                }

                if (mOutSt == null) {
                    break;
                }

                try {
                    StbLog.d(TAG, "writeInt() = [" + mConnectId + "]");
                    mOutSt.writeInt(mConnectId);
                } catch (SocketException se) {
                    // A SocketException means the socket was already closed, so only local cleanup
                    // runs; other I/O errors also notify CoreService.
                    StbLog.d(TAG, "socket was closed");
                    socketClose();
                    break;
                } catch (IOException ie) {
                    StbLog.e(TAG, "send connect id error", ie);
                    disConnect();
                    break;
                }
            } else if (state == MSG_DATAWAIT) {
                try {
                    sleep(DATA_WAIT_TIME);
                    // Example: with no reply the count reaches 30000 after 30 passes and
                    // disConnect() runs; that nulls mInSt, so the null check below ends the loop.
                    dataWaitCount += DATA_WAIT_TIME;
                    if (dataWaitCount >= KEEP_ALIVE_TIMEOUT) {
                        // keep alive time out
                        StbLog.d(TAG, "keep Alive time out");
                        disConnect();
                    }
                } catch (InterruptedException e) {
                    StbLog.d(TAG, "", e);
                }

                // Unlike the delay state, only the connection flags are checked here, not a change
                // of peer address.
                if (!CoreService.isConnected() && !CoreService.m_isConnecting) {
                    // 接続が終了しているので、終了
                    StbLog.d(TAG, "Disconnect at DATAWAIT");
                    socketClose();
                    break;
                }
            } else if (state == MSG_DISCONNECT) {
                disConnect();
                break;
            } else {
                // MSG_NONEなどの場合は終了
                break;
            }

            // Guards rcvKeepAlive(), which reads mInSt without a null check; after any close the
            // loop stops here.
            if (mInSt == null) {
                break;
            }

            // Every branch that does not break falls through here, so each delay pass and each
            // one-second wait ends with a fresh poll for the reply.
            state = rcvKeepAlive();
        }
        StbLog.d(TAG, "startKeepAlive() END connectId = [" + mConnectId + "]");
    }

    /**
     * STBからのKeepAlive応答を受信
     *
     * @return 次の内部状態
     */
    private int rcvKeepAlive() {
        // STBからの返事を待機
        int rcvSize = 0;
        int rcvId = 0;
        try {
            // available() keeps the read from blocking: fewer than Integer.SIZE / Byte.SIZE = 4
            // buffered bytes means the int has not fully arrived, and the caller waits another
            // DATA_WAIT_TIME.
            rcvSize = mInSt.available();
            if (rcvSize < 0) {
                StbLog.d(TAG, "rcvSize Error rcvSize=[" + rcvSize + "]");
                return MSG_DISCONNECT;
            } else if (rcvSize < Integer.SIZE / Byte.SIZE) {
                return MSG_DATAWAIT; // タイムアウトのまたせてもらう。
            }

            rcvId = mInSt.readInt();
            StbLog.d(TAG, "receive connect id = [" + rcvId + "]");
        } catch (SocketException se) {
            StbLog.d(TAG, "socket was closed");
            socketClose();
            // MSG_NONE makes startKeepAlive() stop without calling disConnect(), since the socket
            // is already closed.
            return MSG_NONE;
        } catch (IOException e) {
            StbLog.e(TAG, "rcvKeepAlive Exception", e);
            return MSG_DISCONNECT; // 通信エラーが発生
        }

        // Example: sending 7 and reading back 8 returns MSG_DISCONNECT, which ends the link
        // through disConnect().
        if (rcvId != mConnectId) {
            // Disconnectしてしまう。
            StbLog.d(TAG, "id diff rcv id=[" + rcvId + "] myid=[" + mConnectId + "]");
            return MSG_DISCONNECT;
        }

        // A matching ID while CoreService is connected starts another delay cycle; if it is only
        // connecting, the link is ended.
        if (CoreService.isConnected()) {
            // 切断状態を確認するため、KeepAlive遅延へ
            return MSG_ALIVE_DELEY;
        } else {
            StbLog.d(TAG, "keep alive finish");
            // Disconnect
            return MSG_DISCONNECT;
        }
    }

    /**
     * 切断処理
     */
    private void disConnect() {
        StbLog.d(TAG, "disConnect() START mConnectId = [" + mConnectId + "]");
        socketClose(); // ソケットクローズ
        CoreService.tcpNowDisconnect(mConnectId); // サービスに通知し、終了
        StbLog.d(TAG, "disConnect() END");
    }

    /**
     * ソケットのクローズ
     */
    private synchronized void socketClose() {
        // 入出力ストリームのクローズ
        try {
            // Each field is set to null after closing, so a later call skips it; an IOException
            // skips the remaining closes.
            if (mInSt != null) {
                mInSt.close(); // 入力ストリームのクローズ
                mInSt = null;
            }

            if (mOutSt != null) {
                mOutSt.close(); // 出力ストリームのクローズ
                mOutSt = null;
            }

            // ソケットのクローズ
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        } catch (IOException e) {
            StbLog.e(TAG, "socketClose Exception", e);
        }
    }
}
