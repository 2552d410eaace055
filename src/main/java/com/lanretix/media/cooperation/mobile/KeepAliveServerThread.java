/*
 * Server side of the same keep-alive exchange: run() listens on mKeepAlivePort, accepts a single
 * connection, then polls it once per second for a 4-byte connection ID. Each ID equal to
 * mConnectId is echoed back and restarts the 60-second wait; a wrong ID, 60 seconds without one,
 * or CoreService reporting neither connected nor connecting or a different peer address ends the
 * loop. Every exit after the accept, including the caught exceptions, passes through the finally
 * block, where socketClose() closes the accepted socket, its streams and the server socket.
 */
package com.lanretix.media.cooperation.mobile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public class KeepAliveServerThread extends Thread {
    static final String TAG = "KeepAliveServerThread";
    /**
     * Longest gap allowed between two received IDs, counted in 1000 ms steps.
     */
    private static final int KEEP_ALIVE_SERVER_TIMEOUT = 60 * 1000; // KeepAliveServerタイムアウト時間
    /**
     * Used only in log output and in the comparison with CoreService.getSTBInetAddress() on each
     * poll.
     */
    private InetAddress target; // 接続先のIPアドレス
    private Socket mSocket; // ソケットオブジェクト
    private int mKeepAlivePort; // KeepAliveソケット用のポート番号

    private DataInputStream mInput = null;
    private DataOutputStream mOutput = null;
    private int mConnectId; // 接続ID

    /**
     * Kept as a field so socketClose() can close it together with the accepted socket.
     */
    private ServerSocket mServerSocket; // 自身のみ使用可

    public KeepAliveServerThread(InetAddress destAddr, int serverPort, int connectId) {
        target = destAddr;
        mConnectId = connectId;
        mKeepAlivePort = serverPort;
    }

    /**
     * スレッドのメイン処理
     */
    @Override
    public void run() {
        super.run();

        StbLog.d(TAG, "mKeepAlivePort=[" + mKeepAlivePort + "]");

        try {
            // accept() blocks until a peer connects; only one connection is accepted per thread.
            mServerSocket = new ServerSocket(mKeepAlivePort);
            mSocket = mServerSocket.accept();
            StbLog.d(TAG, "accept() Exit connectId=[" + mConnectId + "]");
        } catch (SocketException e) {
            StbLog.d(TAG, "Socket was closed");
            return;
        } catch (Exception e) {
            StbLog.e(TAG, "Could not create keepAlive socket to " + target, e);
            e.printStackTrace();
            return;
        }

        try {
            mInput = new DataInputStream(mSocket.getInputStream());
            mOutput = new DataOutputStream(mSocket.getOutputStream());

            // keepAliveデータを受信するループ
            keepAliveLoop:
            while (true) {
                // Reset at the top of the outer loop, so jumping there with continue keepAliveLoop
                // gives each echoed ID a fresh 60-second window.
                int dataWaitCount = 0;
                // 接続先が変わった場合のチェック
                while ((CoreService.isConnected() || CoreService.m_isConnecting) && target.equals(CoreService.getSTBInetAddress())) {
                    sleep(1000); // 1秒間、待機
                    dataWaitCount += 1000;

                    // 時間チェック
                    if (dataWaitCount >= KEEP_ALIVE_SERVER_TIMEOUT) {
                        StbLog.d(TAG, "keep Alive Server time out");
                        break;
                    } else {
                        // keepAliveデータを受信
                        int rcvId = 0;
                        // available() keeps the read from blocking: with fewer than 4 buffered
                        // bytes the ID is incomplete, so the poll repeats after another second.
                        int rcvSize = mInput.available();
                        if (rcvSize < 0) {
                            StbLog.d(TAG, "rcvSize Error rcvSize=[" + rcvSize + "]");
                            break;
                        } else if (rcvSize < Integer.SIZE / Byte.SIZE) {
                            continue;
                        }

                        rcvId = mInput.readInt();
                        StbLog.d(TAG, "receive connect id = [" + rcvId + "]");
                        if (rcvId == mConnectId) {
                            // Echoing the same ID lets the client thread's rcvKeepAlive() see a
                            // match and schedule its next send.
                            mOutput.writeInt(mConnectId); // 接続IDを送信
                            // 待機時間をリセットして次の受信へ
                            continue keepAliveLoop;
                        } else {
                            StbLog.e(TAG, "connect id deff rcvid = [" + rcvId + "] myId = [" + mConnectId + "]");
                            break;
                        }
                    }
                }
                // keepAlive処理の終了
                StbLog.d(TAG, "keepAlive server loop exit connectId = [" + mConnectId + "]");
                // The outer label exists only to restart the count; any path reaching here ends
                // the keep-alive.
                break;
            }
        } catch (SocketException e) {
            StbLog.d(TAG, "Socket was closed");
        } catch (EOFException e) {
            StbLog.w(TAG, "EOF! stream was closed");
        } catch (IOException e) {
            StbLog.e(TAG, "IOException:[" + e + "]");
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            socketClose(); // ソケットクローズ
        }

    }

    /**
     * ソケットクローズ処理
     */
    private synchronized void socketClose() {
        StbLog.d(TAG, "socketClose() called mConnectId=[" + mConnectId + "]");
        // 入出力ストリームのクローズ
        if (mSocket != null) {
            try {
                // Both directions are shut down before close(); an IOException from any of the
                // three skips the rest, and mSocket is cleared anyway.
                mSocket.shutdownInput();
                mSocket.shutdownOutput();
                mSocket.close();
            } catch (IOException e) {
                StbLog.d(TAG, "socket.close() error");
            }
            mSocket = null;
        }
        if (mInput != null) {
            try {
                mInput.close();
            } catch (IOException e) {
                StbLog.e(TAG, "DataInputStream.close() error");
            }
            mInput = null;
        }
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (IOException e) {
                StbLog.e(TAG, "DataOutputStream.close() error");
            }
            mOutput = null;
        }
        // The listening socket is closed last, after the accepted connection and its streams.
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
            } catch (IOException e) {
                StbLog.e(TAG, "serverSocket.close() error");
            }
            mServerSocket = null;
        }
    }
}
