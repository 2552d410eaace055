package com.lanretix.media.cooperation.mobile;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.lanretix.media.cooperation.mobile.protocol.KddimoteSender;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * CoreService(Service).
 * <pre>
 * 主な責務
 * 基盤との接続に関する処理
 * </pre>
 *
 */
public final class CoreService extends Service implements ConnectionManager {

    /** ハンドラ */
    static Handler handler;

    /** 再接続遅延（ミリ秒） */
    private static final long RECONNECTION_DELAY_MS = TimeUnit.SECONDS.toMillis(1);

    /** 接続状態通知 */
    public static final String ACTION_RES_CONNECT_STATUS = ConnectPlayPackageInfo
            .getPackageName() + ".ACTION_RES_CONNECT_STATUS";

    /** 接続ID */
    private static int mConnectId = 0;

    /** 基盤接続ステータス */
    public enum ConnectionStatus {
        /** 接続完了 */
        OK,
        /** 接続に失敗した場合 */
        ERROR_CREATE,
        /** ハンドシェイクエラーが発生した場合 */
        ERROR_HANDSHAKE,
        /** 拡張APIのlockの問題の場合 */
        ERROR_EXP_LOCK_NG
    }

    /** 接続中フラグ */
    public static boolean m_isConnecting = false;

    /** オペレータ識別子 */
    private static String mOperatorId = null;
    /** サブオペレータ識別子 */
    private static String mOperatorSubId = null;
    /** プロトコルバージョン */
    private static int sFixedProtocolVersion = 2;

    /** 接続時の読み込みタイムアウト（ミリ秒） */
    public static final int CONNECT_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(5L);

    /** 基盤接続開始普遍フラグ */
    public static boolean mIsConnectProcessing = false;

    /**
     * 接続で使用するタスククラス
     *
     */
    private static class ConnectionTask {

        /** タスクのキャンセルを表すフラグ */
        private boolean isCancelled;

        /** リモートデバイス */
        protected RemoteDevice remoteDevice;

        /** ネットワークコネクション結果 */
        protected ConnectionResult result;

        /** ハンドラ */
        protected Handler handler = new Handler(Looper.getMainLooper());

        /** CoreService アクセス用参照 */
        private final CoreService coreService;

        /** 送出用ソケット */
        private Socket socket;

        /** 送出用sender */
        private KddimoteSender sender;

        /**
         * コンストラクタ
         *
         * @param coreService
         *            CoreServiceへアクセスするための参照
         */
        private ConnectionTask(CoreService coreService) {
            this.coreService = coreService;
            cancel(false);
        }

        /**
         * キャンセルフラグ取得
         *
         * @return isCancelled
         */
        public boolean isCancelled() {
            return isCancelled;
        }

        /**
         * 実行
         *
         * @param remoteDevice
         *            実行する対象のリモートデバイス
         */
        public void execute(RemoteDevice remoteDevice) {
            this.remoteDevice = remoteDevice;
            Executors.newSingleThreadExecutor().submit(new ConnectionTaskRunnable());
        }

        /**
         * キャンセルフラグセット
         *
         * @param isCancelled
         *            キャンセルフラグ
         */
        public void cancel(boolean isCancelled) {
            this.isCancelled = isCancelled;
        }

        private class ConnectionTaskRunnable implements Runnable {

            @Override
            public void run() {
                // Do in background
                ConnectionTask.this.result = doInBackground(remoteDevice);
                // Post executeメソッドで使うHandlerと同じものを使う
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // メインスレッドで実行する
                        if (!isCancelled()) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        }

        /**
         * バックグラウンド処理
         *
         * @param remoteDevices
         *            実行する対象のリモートデバイス
         * @return 接続結果
         */
        protected ConnectionResult doInBackground(RemoteDevice... remoteDevices) {

            if (remoteDevices.length != 1) {
                throw new IllegalStateException("Expected exactly one remote device");
            }

            // 接続に失敗した場合、最大3回までリトライする
            final int retryMax = 3;
            // Runs four attempts in total (i = 0..3), not three retries after a first try: the
            // sleep before each attempt grows linearly, 0 ms, 1000 ms, 2000 ms, 3000 ms, so the
            // worst case waits 6 seconds plus socket time. Only ERROR_CREATE loops; OK and
            // ERROR_HANDSHAKE return at once.
            for (int i = 0; i <= retryMax; i++) {
                try {
                    // 時間をおいてリトライするためにWaitを入れる
                    Thread.sleep(RECONNECTION_DELAY_MS * i);
                } catch (InterruptedException e) {
                    // Returning null here reaches onPostExecute only if the task is not cancelled,
                    // and onPostExecute dereferences result.status, so a non-null result is
                    // expected on that path.
                    return null;
                }

                // Cleared before every attempt so a failed attempt never leaves a stale sender or
                // socket that the OK branch below could hand out.
                sender = null;
                socket = null;

                // キャンセル時リターン
                if (isCancelled()) {
                    return null;
                }

                ConnectionStatus ret;
                // The dummy device is recognised by MAC address equality only; no network I/O
                // happens for it, and the status is forced to OK.
                if (remoteDevices[0].getMacAddress().equals(
                        DeviceFinder.DUMMY_DEVICE.getMacAddress())) {
                    // ダミーデバイスの場合buildSocketをスキップする
                    // buildSocketをスキップした場合はレスポンスを再現しなければならないので再現する
                    ret = ConnectionStatus.OK;
                    buildDummySocket(remoteDevices[0]);
                } else {
                    // ソケット構築
                    ret = buildSocket(remoteDevices[0]);
                }
                // Logged for both the real and the dummy path, so the same label appears even when
                // buildSocket was skipped.
                StbLog.d("MobileCoreService", "buildSocket() ret=[" + ret + "]");

                // キャンセル時リターン
                if (isCancelled()) {
                    return null;
                }

                // ステータス
                switch (ret) {
                case OK:
                    // Ownership of sender and socket passes to the result; for the dummy device
                    // both are still null because buildDummySocket sets neither.
                    return new ConnectionResult(ret, sender, socket);
                case ERROR_HANDSHAKE:
                    return new ConnectionResult(ret, null, null);
                case ERROR_CREATE:
                    break;
                default:
                    throw new IllegalStateException("Unsupported status: " + ret);
                }
            }

            // Reached only when all four attempts ended with ERROR_CREATE.
            return new ConnectionResult(ConnectionStatus.ERROR_CREATE, null, null);
        }

        /**
         * ソケット構築
         *
         * @param remoteDevice
         *            実行する対象のリモートデバイス
         * @return 接続結果
         */
        private ConnectionStatus buildSocket(RemoteDevice remoteDevice) {

            StbLog.d("MobileCoreService", "buildSocket() START");

            // Set before any check, so even the null-device throw below leaves this flag true; it
            // is cleared in onPostExecute for the error statuses.
            m_isConnecting = true;

            if (remoteDevice == null) {
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                throw new IllegalStateException();
            }

            // ソケットを作成
            try {
                // Any failure to open the socket is reported as ERROR_HANDSHAKE, which ends the
                // retry loop immediately instead of retrying.
                socket = getSocket(remoteDevice.getAddress(), remoteDevice.getPort());
            } catch (Exception e) {
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                StbLog.e("MobileCoreService", "(GSE) Could not create socket to " + remoteDevice, e);
                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            StbLog.i("MobileCoreService", "Connected to " + remoteDevice);

            if (isCancelled()) {
                StbLog.d("MobileCoreService", "isCancelled() = true");
                try {
                    socket.close();
                } catch (IOException e) {
                    // 無視
                    e.printStackTrace();
                }
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                // Cancellation after connecting returns ERROR_CREATE, which would retry, but the
                // caller checks isCancelled right after and returns null first.
                return ConnectionStatus.ERROR_CREATE;
            }

            // connect_id取得
            int yourProtocolVersion;
            int keepAlivePort;
            try {

                // The 5 second read timeout covers the whole handshake; without it a silent peer
                // would block readInt forever.
                socket.setSoTimeout(CONNECT_TIMEOUT);

                StbLog.d("MobileCoreService", "COM_MODE Request connect_id");
                m_Dos = new DataOutputStream(socket.getOutputStream());
                // Handshake order on the wire: write 1, then read connect id, protocol version,
                // width, height, two UTF strings and the keep-alive port. The reads must stay in
                // this exact order to match the peer.
                m_Dos.writeInt(1);
                m_Dis = new DataInputStream(socket.getInputStream());
                int connectID = m_Dis.readInt();
                // A connect id of -1 means the peer is already linked with another device; this is
                // reported as ERROR_OVER_CONNECTION rather than a generic error.
                if (connectID == -1) {
                    StbLog.d("MobileCoreService", " connect_id == -1 ");
                    sendResConnectStatusIntent(ERROR_OVER_CONNECTION);
                    try {
                        m_Dis.close();
                        m_Dos.close();
                        // 接続先への接続を一旦切る
                        socket.close();
                    } catch (IOException e) {
                        StbLog.e("MobileCoreService", "failed to close socket");
                    }
                    return ConnectionStatus.ERROR_HANDSHAKE;
                }

                // Stored in a static field, so it is shared by every task and read later by
                // getConnectId() for all following messages.
                mConnectId = connectID;

                // STBアドレス取得
                CoreService.setSTBInetAddress(remoteDevice.getAddress());

                yourProtocolVersion = m_Dis.readInt();

                mDeviceWidth = m_Dis.readInt();
                mDeviceHeight = m_Dis.readInt();
                mOperatorId = getOperatorId(m_Dis.readUTF());
                mOperatorSubId = getOperatorId(m_Dis.readUTF());
                keepAlivePort = m_Dis.readInt();

            } catch (IOException e) {
                // 正常の場合は例外が発生しません。
                e.printStackTrace();
                StbLog.e("MobileCoreService", "buildSocket() IOException:[" + e.getMessage() + "]");

                try {
                    // If the failure happened before m_Dis was assigned in this attempt, m_Dis may
                    // be null or belong to an older socket; the close calls here rely on that
                    // state.
                    m_Dis.close();
                    m_Dos.close();
                    // 接続先への接続を一旦切る
                    socket.close();
                } catch (IOException e2) {
                    // 無視
                    StbLog.e("MobileCoreService", "buildSocket() close() IOException:["
                            + e2.getMessage() + "]");
                    e2.printStackTrace();
                }
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            // keepAlive用ポートの作成
            final int keepAlivePort_Server = createPort();
            // createPort as written returns only when a connect attempt failed, so a zero here
            // cannot come from it; the check guards the contract only.
            if (keepAlivePort_Server == 0) {
                StbLog.e("MobileCoreService", "buildSocket() ERROR createPort ret = ["
                        + keepAlivePort_Server + "]");
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_HANDSHAKE;
            }
            StbLog.d("MobileCoreService", "keepAlivePort=[" + keepAlivePort_Server + "]");
            // The keep-alive server is started before the protocol version is agreed and before
            // the mode messages are sent, so the peer can reach it as soon as it learns the port.
            KeepAliveServerThread keepAliveServerThread = new KeepAliveServerThread(
                    remoteDevice.getAddress(), keepAlivePort_Server, getConnectId());
            keepAliveServerThread.start();

            // 接続デバイスに応じて自端末のプロトコルバージョンを決める
            int myProtocolVersion = 1;
            // Protocol version by connect device type: 1 gives 5; 2, 4 or 8 give 3; any other
            // value gives 1. The dummy path repeats this table and both must change together.
            if (remoteDevice.getConnectDevice() == 1) {
                myProtocolVersion = 5;
            } else if (remoteDevice.getConnectDevice() == 2
                    || remoteDevice.getConnectDevice() == 4
                    || remoteDevice.getConnectDevice() == 8) {
                myProtocolVersion = 3;
            }

            // 使用するバージョンを決定
            sFixedProtocolVersion = decideProtocolVersion(
                    myProtocolVersion, yourProtocolVersion);
            StbLog.d("MobileCoreService", "sFixedProtocolVersion = ["
                    + sFixedProtocolVersion + "]");

            try {
                StbLog.d("MobileCoreService", "COM_MODE Intent START");

                // start send intent
                m_Dos.writeInt(2);
                m_Dos.writeInt(getConnectId());
                m_Dos.writeInt(0);
                m_Dos.writeInt(sFixedProtocolVersion);

            } catch (IOException e) {
                StbLog.e("MobileCoreService", "com mode ERROR");
                try {
                    m_Dis.close();
                    m_Dos.close();
                    socket.close();
                } catch (IOException e2) {
                    StbLog.e("MobileCoreService", "com mode ERROR close() IOException:["
                            + e2.getMessage() + "]");
                    e2.printStackTrace();
                }
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            // キープアライブ接続メジャー送信
            try {
                // Second mode message with mode 9 carries one extra int, the local keep-alive
                // server port, after the same three header ints.
                int msg_code = 2;
                int msg_connectID = getConnectId();
                int msg_mode = 9;
                int version = getFixedProtocolVersion();

                StbLog.d("MobileCoreService", "msg code=[" + msg_code + "]");
                m_Dos.writeInt(msg_code);
                StbLog.d("MobileCoreService", "msg connectID=[" + msg_connectID + "]");
                m_Dos.writeInt(msg_connectID);
                StbLog.d("MobileCoreService", "msg mode=[" + msg_mode + "]");
                m_Dos.writeInt(msg_mode);
                StbLog.d("MobileCoreService", "msg version=[" + version + "]");
                m_Dos.writeInt(version);
                StbLog.d("MobileCoreService", "msg keepAlivePort=[" + keepAlivePort_Server + "]");
                m_Dos.writeInt(keepAlivePort_Server);

            } catch (Exception e) {
                // 例外が発生しているので接続失敗とする
                StbLog.e("MobileCoreService", "keepAlive connect mode send ERROR");
                e.printStackTrace();
                try {
                    m_Dis.close();
                    m_Dos.close();
                    socket.close();
                } catch (Exception e2) {
                    StbLog.e("MobileCoreService", "keepAlive connect mode send ERROR close() Exception:[" + e2.getMessage() + "]");
                    e2.printStackTrace();
                }
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            // キープアライブスレッドのスタート
            KeepAliveClientThread keepAliveClientThread = new KeepAliveClientThread(
                    remoteDevice.getAddress(), keepAlivePort, getConnectId(), coreService);
            keepAliveClientThread.start();

            // connect mode 送信終了の為、タイムアウト設定を戻す
            try {
                // Timeout 0 means reads block without limit; from here on the sender owns the
                // socket and must not hit the handshake timeout while idle.
                socket.setSoTimeout(0);
            } catch (SocketException e2) {
                // 例外が発生しているのでエラーとする
                e2.printStackTrace();
                // The keep-alive threads started above are not stopped on this path or the sender
                // failure path below.
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_CREATE;
            }

            sender = new KddimoteSender(coreService, getConnectId());
            // setSocket returning false means the first message over the socket failed; everything
            // opened for this attempt is then closed and the attempt retries as ERROR_CREATE.
            if (!sender.setSocket(socket)) {
                StbLog.e("MobileCoreService", "Initial message failed");
                sender.disconnect();
                try {
                    m_Dis.close();
                    m_Dos.close();
                    // 接続先への接続を一旦切る
                    socket.close();
                } catch (IOException e2) {
                    // 無視
                    StbLog.e("MobileCoreService", "failed to close socket");
                }
                sendResConnectStatusIntent(ERROR_OTHER_REASON);
                return ConnectionStatus.ERROR_CREATE;
            }

            return ConnectionStatus.OK;
        }

        /**
         * ダミーデバイス用に接続情報を設定する（接続成功時の処理を再現する）
         *
         * @param remoteDevice リモートデバイス
         */
        private void buildDummySocket(RemoteDevice remoteDevice) {
            // Mirrors the values a real handshake would set, with connect id 0 and a fixed
            // operator id, so later code sees a connected state.
            mConnectId = 0;
            mOperatorId = "991";
            mOperatorSubId = null;
            int myProtocolVersion = 1;
            if (remoteDevice.getConnectDevice() == 1) {
                myProtocolVersion = 5;
            } else if (remoteDevice.getConnectDevice() == 2
                    || remoteDevice.getConnectDevice() == 4
                    || remoteDevice.getConnectDevice() == 8) {
                myProtocolVersion = 3;
            }
            // No peer version exists for the dummy device, so its own version is used directly
            // instead of the minimum.
            sFixedProtocolVersion = myProtocolVersion;
        }

        /** ERROR_OTHER_REASON */
        public static final String ERROR_OTHER_REASON = "ERROR_OTHER_REASON";

        /** ERROR_OVER_CONNECTION　既に他機器と連携中 */
        public static final String ERROR_OVER_CONNECTION = "ERROR_OVER_CONNECTION";

        /** ステータスのintent送信 */
        private void sendResConnectStatusIntent(String ERROR_STATUS) {

            StbLog.d("MobileCoreService", "sendResConnectStatusIntent() START [" + ERROR_STATUS
                    + "]");

            Intent intent = new Intent();
            intent.setAction(ACTION_RES_CONNECT_STATUS);
            // The broadcast is limited to the package stored in
            // BaseActivity.mFromIntentPackageName.
            intent.setPackage(BaseActivity.mFromIntentPackageName);
            intent.putExtra("KDDI_CooperationState", ERROR_STATUS);
            // Every error path also clears mIsConnectProcessing here, which releases the guard
            // against repeated connect requests.
            coreService.sendBroadcast(intent);

            // 連打対策の普遍フラグ操作
            mIsConnectProcessing = false;

        }

        /**
         * 自身と相手の持つプロトコルバージョンから、決められたプロトコルバージョンを判別する.
         *
         * @param myProtocolVersion
         *            自身の持つプロトコルバージョン
         * @param yourProtocolVersion
         *            相手の持つプロトコルバージョン
         * @return より低いプロトコルバージョン
         */
        private int decideProtocolVersion(int myProtocolVersion, int yourProtocolVersion) {
            StbLog.d("MobileCoreService", "decideProtocolVersion() START myProtocolVersion=["
                    + myProtocolVersion + "] yourProtocolVersion=[" + yourProtocolVersion
                    + "]");
            // Math.min also picks a peer version of 0 or a negative value as it stands.
            return Math.min(myProtocolVersion, yourProtocolVersion);
        }

        /**
         * ポート生成
         * <pre>
         * localhostで接続できないポートが見つかるまで乱数で選び直す
         * </pre>
         *
         * @return 生成されたポートを返す
         */
        private static int createPort() {
            int port;
            while (true) {
                // Picks a port from 30000 to 39999 at random. A successful local connect means the
                // port is taken, so the loop tries again. Any exception counts as free, so the
                // port is only likely to be unused and can still be taken before the server binds
                // it.
                port = new Random().nextInt(10000) + 30000;
                try {
                    Socket ss = new Socket("localhost", port);
                    ss.close();
                } catch (Exception e) {
                    StbLog.d("MobileCoreService", "createPort() Exception:[" + e.getMessage() + "]");
                    break;
                }
            }
            return port;
        }

        /**
         * 非同期処理が終了した場合に呼ばれる
         *
         * @param result
         *            接続結果
         */
        protected void onPostExecute(ConnectionResult result) {
            StbLog.d("MobileCoreService", "onPostExecute() START status=[" + result.status + "]");

            // 結果を処理する
            switch (result.status) {
            case OK:
                coreService.connected(result);
                break;
            case ERROR_HANDSHAKE:
                m_isConnecting = false;
                break;
            case ERROR_CREATE:
                m_isConnecting = false;
                coreService.requestDeviceFinder();
                break;
            default:
                m_isConnecting = false;
                break;
            }

            // 連打対策普遍フラグ操作
            mIsConnectProcessing = false;
        }
    }

    /**
    * 拡張API接続タスク
    */
    private static class ExpAPIConnectionTask {

        /** タスクのキャンセルを表すフラグ */
        private boolean isCancelled;

        /** リモートデバイス */
        protected RemoteDevice remoteDevice;

        /** 拡張APIロック接続結果 */
        protected ExpAPIConnectionResult result;

        /** ハンドラ */
        protected Handler handler = new Handler(Looper.getMainLooper());

        /** CoreService アクセス用参照 */
        private final CoreService coreService;

        private ExpAPIConnectionTask(CoreService coreService) {

            this.coreService = coreService;
            cancel(false);
        }

        public void execute(RemoteDevice remote) {

            this.remoteDevice = remote;
            Executors.newSingleThreadExecutor().submit(new ExpAPIConnectionTaskRunnable());
        }

        public void cancel(boolean isCancelled) {
            // スレッド実行中にcancel()が呼ばれた場合
            this.isCancelled = isCancelled;
        }

        public boolean isCancelled() {
            return isCancelled;
        }

        private class ExpAPIConnectionTaskRunnable implements Runnable {

            @Override
            public void run() {

                // Do in background
                result = doInBackground(remoteDevice);

                // Post executeメソッドで使うHandlerと同じものを使う
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // メインスレッドで実行する
                        if (!isCancelled()) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        }

        /**
         * バックグラウンド処理
         *
         * @param remoteDevices
         *            実行する対象のリモートデバイス
         * @return 拡張API結果
         */
        protected ExpAPIConnectionResult doInBackground(RemoteDevice... remoteDevices) {

            if (remoteDevices.length != 1) {
                throw new IllegalStateException("Expected exactly one remote device");
            }

            // 接続に失敗した場合、最大3回までリトライする
            int maxRetry = 3;

            // Same schedule as the normal connection: four attempts with 0, 1, 2 and 3 second
            // waits. Only ERROR_CREATE retries, and a lock refusal ends at once.
            for (int i = 0; i <= maxRetry; i++) {

                try {
                    // 時間をおいてリトライするためにwaitを入れる
                    Thread.sleep(RECONNECTION_DELAY_MS * i);
                } catch (InterruptedException e) {
                    return null;
                }

                // mExpSocket is a static field shared with the rest of the service, so clearing it
                // here affects any reader outside this task.
                mExpSocket = null;

                // キャンセル時リターン
                if (isCancelled()) {
                    return null;
                }

                // ソケット構築
                ConnectionStatus ret = buildSocket(remoteDevices[0]);

                // キャンセル時リターン
                if (isCancelled()) {
                    return null;
                }

                switch (ret) {
                case OK:
                    return new ExpAPIConnectionResult(ret, mExpSocket);
                case ERROR_HANDSHAKE:
                    return new ExpAPIConnectionResult(ret, null);
                case ERROR_CREATE:
                    break;
                case ERROR_EXP_LOCK_NG:
                    return new ExpAPIConnectionResult(ConnectionStatus.ERROR_EXP_LOCK_NG, null);
                default:
                    throw new IllegalStateException("Unsupported status: " + ret);
                }
            }

            return new ExpAPIConnectionResult(ConnectionStatus.ERROR_CREATE, null);
        }

        /**
         * リモートデバイスへの接続を試みる
         * <pre>
         * ソケットの構築とラッチ確認、ラッチ取得の要求を行います。
         * </pre>
         *
         * @param remoteDevice
         *            接続対象のデバイス
         * @return 接続結果
         */
        private ConnectionStatus buildSocket(RemoteDevice remoteDevice) {

            if (remoteDevice == null) {
                throw new IllegalStateException();
            }

            // ソケットを作成
            try {
                // Only IOException is caught here, unlike the main connection, which catches every
                // Exception; it counts as ERROR_CREATE and is retried.
                mExpSocket = getSocket(remoteDevice.getAddress(), remoteDevice.getPort());

            } catch (IOException e) {
                StbLog.e("MobileCoreService", "(IOE) Could not create socket to " + remoteDevice, e);
                return ConnectionStatus.ERROR_CREATE;
            }

            StbLog.i("MobileCoreService", "Connected to " + remoteDevice);

            if (isCancelled()) {
                StbLog.d("MobileCoreService", "isCancelled = [" + isCancelled() + "]");
                // The socket stays open here; the null return that follows in doInBackground drops
                // the result without closing it.
                return ConnectionStatus.ERROR_CREATE;
            }

            try {

                StbLog.d("MobileCoreService", "COM_MODE ExpAPI START");

                DataOutputStream eDos = new DataOutputStream(mExpSocket.getOutputStream());

                // 1つ目:通信機能識別子
                eDos.writeInt(2);

                // 2つ目:通信IF ID
                eDos.writeInt(getConnectId());

                // 3つ目:オペレーションモード(拡張API=1)
                eDos.writeInt(1);

                // 4つ目:拡張API プロトコルバージョン
                eDos.writeInt(getFixedProtocolVersion());

                // 読み込みのタイムアウト設定
                mExpSocket.setSoTimeout(CONNECT_TIMEOUT);

                // 受信し返り値を取得
                InputStream is = mExpSocket.getInputStream();
                // A single byte answer: 0 means the lock was granted, any other value, including
                // -1 at end of stream, is a refusal.
                int ret = is.read();

                StbLog.d("MobileCoreService", "Lock ans = [" + ret + "]");

                // Closing the streams of a socket also closes the socket, so a refusal leaves
                // mExpSocket closed but not null.
                if (ret != 0) {
                    // ラッチ取得失敗
                    eDos.close();
                    is.close();

                    return ConnectionStatus.ERROR_EXP_LOCK_NG;
                }
                StbLog.d("MobileCoreService", "連携基盤_拡張APIロック成功");

            } catch (Exception e) {
                StbLog.e("MobileCoreService", "com mode ERROR");
                e.printStackTrace();

                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            // 接続完了
            try {
                // The 5 second timeout applied only to the lock reply; after that reads block
                // without limit.
                mExpSocket.setSoTimeout(0);
            } catch (SocketException e2) {
                // 例外が発生しているのでエラーとする
                e2.printStackTrace();
                return ConnectionStatus.ERROR_HANDSHAKE;
            }

            return ConnectionStatus.OK;
        }

        /**
         * 非同期処理が終了した場合に呼ばれる
         *
         * @param result
         *            拡張API結果
         */
        protected void onPostExecute(ExpAPIConnectionResult result) {

            StbLog.d("MobileCoreService", "onPostExecute() START result = [" + result + "]");

            // Every status other than OK, including ERROR_HANDSHAKE and ERROR_CREATE, is reported
            // to expAPILockNG, not only a lock refusal.
            switch (result.status) {
            case OK:
                coreService.expAPIConnected(result);
                break;
            default:
                coreService.expAPILockNG(result);
                break;
            }
        }

        protected void onCancelled() {
        }

    }

    private static DataInputStream m_Dis = null;
    private static DataOutputStream m_Dos = null;
    private static int mDeviceWidth = 0;
    private static int mDeviceHeight = 0;

    /** 拡張API通信Socket */
    private static Socket mExpSocket;

    /**
     * 通信情報を保持するクラス.
     */
    private static class ConnectionResult {

        /** ステータス */
        final ConnectionStatus status;
        /** 送出用sender */
        final KddimoteSender sender;
        /** ソケット */
        final Socket socket;

        private ConnectionResult(ConnectionStatus status, KddimoteSender sender, Socket socket) {
            this.status = status;
            this.sender = sender;
            this.socket = socket;

        }
    }

    private static class ExpAPIConnectionResult {
        /** ステータス */
        final ConnectionStatus status;

        /** ソケット */
        final Socket socket;

        private ExpAPIConnectionResult(ConnectionStatus status, Socket socket) {
            this.status = status;
            this.socket = socket;

        }

    }

    String mFromIntentPackageName;

}
