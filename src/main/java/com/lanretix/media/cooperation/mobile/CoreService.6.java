package com.lanretix.media.cooperation.mobile;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class CoreService extends Service implements ConnectionManager
{
    private static final String TAG_NAME = "MobileCoreService";

    // expLock()応答固定プロトコルバージョン
    private static int sFixedProtocolVersion = 2;
    
    // Message id
    enum Request
    {
        CONNECT,            // Activityとの接続
        CONNECTED,          // STBと接続
        SET_TARGET,         // STBをセット
        DISCONNECT,         // STBを切断
        CONNECTION_ERROR,   // STBとの接続エラー
        REQUEST_DEVICE_FINDER,  // デバイス一覧の要求
        DEVICE_FINDER_FINISHED, // デバイス一覧の検索終了
        EXPAPI_CONNECT,     // 拡張API用
        EXPAPI_CONNECTED,   // 拡張API用
        EXPAPI_LOCK_NG,     // 拡張APIロック不可

        // 拡張APIロック期限間近メッセージ
        EXPAPI_LONG_LOCK,
        TCP_DISCONNECTION,
        RECONNECT
    }
    
    private static RemoteDevice mTarget;
    public static boolean m_isExpSocketOpen = false;
    public static boolean m_isExpLockRequest = false;
    public DecodeDataInputStream m_expAPIDis = null;
    public DataOutputStream m_expAPIDos = null;
    private static Socket mExpSocket;
    private static final int SOCKET_CREATION_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);
    private static final int AUID_LOCK_TIMER = (int) TimeUnit.MINUTES.toMillis(5);
    public static final int CONNECT_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(5);
    protected static final String RES_MESSENGER = ForGooglePlayTools.CP_PACKAGE_NAME + ".RES_MESSENGER";
    
    volatile ExpApiService mExpApiService;

    static Handler handler;

    public boolean isOpenSmartTVCastLite(){
        return (isConnectDeviceSTVB())
                && (getFixedProtocolVersion() >= 3)
                && (isAppInstalled("com.lanretix.cable.smarttvcastlite"))
                && (isSmartTVBox());
    }

    private boolean isWifiAvailable()
    {
        boolean res = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info != null)
        {   // Wi-Fi接続確認
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo.getState() == NetworkInfo.State.CONNECTED)
            {
                res = true;
            }
        }
        return res;
    }

    private int expLockProc()
    {
        StbLog.d(TAG_NAME, "expLockProc() START");

        if (isConnected() == false)
        {
            StbLog.d(TAG_NAME, "STB disconnected");
            return 1;
        }

        // 既にExpSocketOpenならエラー返す
        if (m_isExpSocketOpen)
        {
            StbLog.d(TAG_NAME, "already exp socket open");
            return 1;
        }
        // 接続先が無ければエラー返す
        if (mTarget == null)
        {
            StbLog.d(TAG_NAME, "target is null");
            return 1;
        }

        if(mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick")){
            // STBLiteに接続中の場合は拡張APIロックさせない
            StbLog.e(TAG_NAME, "Connected to STBLite. Can't lock.");
            return 1;
        }

        try
        {
            mExpSocket = getSocket(mTarget.getAddress(), mTarget.getPort());
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
            return 1;
        }

        OutputStream os = null;
        InputStream is = null;

        // 拡張API用ソケットの接続要求
        try
        {
            mExpSocket.setSoTimeout(CONNECT_TIMEOUT); // 5秒でタイムアウトさせる
            StbLog.d(TAG_NAME, "COM_MODE ExpAPI START");
            os = mExpSocket.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeInt(2);
            // 接続番号
            dos.writeInt(getConnectId());
            dos.writeInt(1);
            dos.writeInt(getFixedProtocolVersion());

            is = mExpSocket.getInputStream();

            if (is.read() != 0)
            { // 0:OK 0以外:NG
                is.close();
                dos.close();
                return 1;
            }

            StbLog.d(TAG_NAME, "連携基盤_拡張APIロック成功");

            m_expAPIDis = new DecodeDataInputStream(mExpSocket.getInputStream());

            m_expAPIDos = new DataOutputStream(mExpSocket.getOutputStream());

        }
        catch (IOException e)
        {
            StbLog.e(TAG_NAME, "com mode ERROR");
            e.printStackTrace();
            return 1;
        }

        m_isExpSocketOpen = true;
        expAPILockTimerStart();
        tcpDisconnectTimerStart();

        try{
            mExpSocket.setSoTimeout(0); 
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return 0;
    }

    protected static Socket getSocket(InetAddress address, int port) throws IOException
    {
        Socket socket = new Socket();
        socket.setKeepAlive(true);
        socket.setTcpNoDelay(true);
        SocketAddress socketAddress = new InetSocketAddress(address, port);
        StbLog.d(TAG_NAME, "getSocket() Connect START ip=[" + address + "] port=[" + port + "]");
        socket.connect(socketAddress, SOCKET_CREATION_TIMEOUT_MS);
        StbLog.d(TAG_NAME, "getSocket() Connect OK");
        return socket;
    }

    private void expUnLockProc()
    {
        StbLog.d(TAG_NAME, "expUnLockProc() START");

        handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());

        if (mTarget == null)
        {
            StbLog.d(TAG_NAME, "target is null");

            return;
        }

        try
        {
            if (m_expAPIDos != null)
            {

                StbLog.d(TAG_NAME, "EXPAPI_PACKMODE_END send");
                m_expAPIDos.writeInt(99);

                m_expAPIDos.close();
                m_expAPIDos = null;
            }

            if (m_expAPIDis != null)
            {
                m_expAPIDis.close();
                m_expAPIDis = null;
            }

            if (mExpSocket != null)
            {
                StbLog.d(TAG_NAME, "mExpSocket close");
                mExpSocket.close();
                mExpSocket = null;
            }

        }
        catch (IOException e1)
        {
            StbLog.e(TAG_NAME, "expUnLockProc() IOException=[" + e1.getMessage() + "]");
            e1.printStackTrace();
        }

        m_isExpSocketOpen = false;
        StbLog.d(TAG_NAME, "expUnLockProc() END");

    }

    public void setExpApiService(ExpApiService expapi_service)
    {
        mExpApiService = expapi_service;
    }

    public void registerAuId(Messenger messenger)
    {
        StbLog.d(TAG_NAME, "registerAuId() START");
        handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());
        Message msg = handler.obtainMessage(Request.EXPAPI_LONG_LOCK.ordinal());
        handler.sendMessageDelayed(msg, AUID_LOCK_TIMER);
        Intent intent = new Intent(this, RegisterAuIdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RES_MESSENGER, messenger);
        intent.putExtra("device type stvb", isConnectDeviceSTVB());
        startActivity(intent);
        StbLog.d(TAG_NAME, "registerAuId() END");
    }

    public static int getFixedProtocolVersion()
    {
        return sFixedProtocolVersion;
    }

    // 空白1文字のIDは未設定としてnullを返す
    private static String getOperatorId(String id)
    {
        StbLog.d(TAG_NAME, "getOperatorId() START id = [" + id + "]");
        if (id.equals(" "))
        {
            StbLog.d(TAG_NAME, "return null");
            return null;
        }
        StbLog.d(TAG_NAME, "return id = [" + id + "]");
        return id;
    }

    public static boolean isInEmulator()
    {
        String[] abis = Build.SUPPORTED_ABIS;
        for (String abi : abis)
        {
            if ("x86".equals(abi))
            {
                return true;
            }
        }
        return false;
    }

    private static String getConnectDeviceSuffix(int deviceFlag)
    {
        switch (deviceFlag)
        {
        case 1:
            return "";
        case 2:
            return "Neo";
        case 4:
            return "Neo2";
        case 8:
            return "Saku";
        default:
            return null;
        }
    }

    private static boolean isPortValid(int port)
    {
        return port > 0 && port < 65535;
    }

    private static String nullToEmpty(String s)
    {
        return s == null ? "" : s;
    }

    class ExpApiMethod
    {
        int res;

        int expLock()
        {
            StbLog.i(TAG_NAME, "ExpApiMethod.expLock() START");

            if (m_isExpLockRequest) // 同期が取れていない状態
            {
                StbLog.e(TAG_NAME, "already Lock Request going");
                res = 1;
            }
            else
            {
                m_isExpLockRequest = true;
                res = expLockProc();
                m_isExpLockRequest = false;
            }

            StbLog.i(TAG_NAME, "expLock() END res = [" + res + "]");
            return res;

        }

        public void expUnLock()
        {
            StbLog.i(TAG_NAME, "ExpApiMethod.expUnLock() START");

            expUnLockProc();

            StbLog.i(TAG_NAME, "ExpApiMethod.expUnLock() END");
        }

        public int expLockTimerReset()
        {
          
            StbLog.d(TAG_NAME, "ExpApiMethod.expLockTimerReset() START");
            
            // expLockTimerResetに対応しているプロトコルの場合にtrueとする。
            boolean isCall = isConnectDeviceSTVB()
                    ? getFixedProtocolVersion() >= 2
                    : isConnectDeviceNEOOrSAKU();
            if (!isCall)
            {
                StbLog.d(TAG_NAME, "expLockTimerReset not support");
                return 0;
            }

            ExecutorService executor = Executors.newSingleThreadExecutor();

            Future<Boolean> future = executor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {

                    try {
                        if (m_expAPIDos != null)
                        {
                            m_expAPIDos.writeInt(3);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }

                    return true;
                }
            });

            try {
                if (!future.get()) {
                    return -1;
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                return -1;
            }

            expAPILockTimerStart();
            tcpDisconnectTimerStart();

            return 0;
        }

        boolean isExpSocketOpen()
        {
            return m_isExpSocketOpen;
        }

        Bundle expSendDataToStb(Bundle sendData)
        {
            StbLog.v(TAG_NAME, "ExpApiMethod.expSendDataToStb() START");
            handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());
            String packageName = sendData.getString("exppackagename");
            String className = sendData.getString("expclassname");
            String methodName = sendData.getString("expmethodname");
            String objectId = sendData.getString("expobjectid");
            Bundle _bidStr = sendData.getBundle("inputData");
            Bundle responseData = null;

            try
            {
                if (m_isExpSocketOpen == false)
                {
                    throw new IOException("expAPISocket is Closed");
                }
                sendTcpIpToStb(6, 0);
                sendTcpIpToStb(16, packageName);
                sendTcpIpToStb(16, className);
                sendTcpIpToStb(16, methodName);
                sendTcpIpToStb(16, objectId);

                // inputDataをSTBに送信
                sendArgsData(_bidStr);
                StbLog.v(TAG_NAME, "ExpApiMethod.expSendDataToStb() End");

                return receiveResponseFromStb();

            }
            catch (IOException e)
            {
                StbLog.e(TAG_NAME, "expSendDataToStb() IOException");
                e.printStackTrace();

                responseData = new Bundle();
                responseData.putString("exppackagename", packageName);
                responseData.putString("expclassname", className);
                responseData.putString("expmethodname", methodName);
                responseData.putInt("resultType", 99);
                responseData.putInt("fixedProtocolVersion", sFixedProtocolVersion);

                Bundle b = new Bundle();
                b.putInt("errType", 1000);
                b.putString("errString", e.toString());
                responseData.putBundle("returnData", b);
            }

            return responseData;
        }

        private Bundle receiveResponseFromStb() throws IOException
        {
            StbLog.d(TAG_NAME, "ExpApiMethod.receiveResponseFromStb() start");
            if (m_isExpSocketOpen == false)
            {
                throw new IOException("expAPISocket is Closed");
            }
            m_expAPIDis.receiveMessage(-1);
            StbLog.d(TAG_NAME, "receiveMessage() return");

            Bundle bundle = new Bundle();
            bundle.putInt("fixedProtocolVersion", sFixedProtocolVersion);
            bundle.putString("exppackagename", m_expAPIDis.decodeReadUTF());
            bundle.putString("expclassname", m_expAPIDis.decodeReadUTF());
            bundle.putString("expmethodname", m_expAPIDis.decodeReadUTF());
            int resultType = m_expAPIDis.decodeReadInt();
            // メソッドの返り値の型
            bundle.putInt("resultType", resultType);

            if ((resultType == 100) || (resultType >= 0 && resultType <= 51))
            {
                setReturnData(bundle, "returnData", resultType);
            }
            else if (resultType == 60)
            {
                bundle.putBundle("returnData", setReturnDataDb());
            }
            else if (resultType == 99)
            {
                bundle.putBundle("returnData", setReturnDataErr());
            }

            m_expAPIDis.term();

            expAPILockTimerStart();

            StbLog.d(TAG_NAME, "ExpApiMethod.receiveResponseFromStb() end");

            return bundle;
        }

        private void setReturnData(Bundle b, String key, int typeNum) throws IOException
        {
            int count;

            if (m_isExpSocketOpen == false)
            {
                throw new IOException("expAPISocket is Closed");
            }

            if (typeNum != 50)
            {
                switch (typeNum)
                {
    
                case 0: // boolean
                    b.putBoolean(key, m_expAPIDis.decodeReadBoolean());
                    break;
    
                case 1: // boolean[]
                    count = readArrayCount();
                    boolean[] boolArray = new boolean[count];
                    for (int i = 0; i < count; i++)
                    {
                        boolArray[i] = m_expAPIDis.decodeReadBoolean();
                    }
                    b.putBooleanArray(key, boolArray);
                    break;
    
                case 2: // byte
                    b.putByte(key, m_expAPIDis.decodeReadByte());
                    break;
    
                case 3: // byte[]
                case 70: // byte[]
                    count = readArrayCount();
                    byte[] byteArray = new byte[count];
                    for (int i = 0; i < count; i++)
                    {
                        byteArray[i] = m_expAPIDis.decodeReadByte();
                    }
                    b.putByteArray(key, byteArray);
                    break;
    
                case 4: // char
                    b.putChar(key, m_expAPIDis.decodeReadChar());
                    break;
    
                case 5: // char[]
                    count = readArrayCount();
                    char[] charArray = new char[count];
                    for (int i = 0; i < count; i++)
                    {
                        charArray[i] = m_expAPIDis.decodeReadChar();
                    }
                    b.putCharArray(key, charArray);
                    break;
    
                case 6: // int
                    b.putInt(key, m_expAPIDis.decodeReadInt());
                    break;
    
                case 7: // int[]
                    count = readArrayCount();
                    int[] intArray = new int[count];
                    for (int i = 0; i < count; i++)
                    {
                        intArray[i] = m_expAPIDis.decodeReadInt();
                    }
                    b.putIntArray(key, intArray);
                    break;
    
                case 8: // long
                    b.putLong(key, m_expAPIDis.decodeReadLong());
                    break;
    
                case 9: // long[]
                    count = readArrayCount();
                    long[] longArray = new long[count];
                    for (int i = 0; i < count; i++)
                    {
                        longArray[i] = m_expAPIDis.decodeReadLong();
                    }
                    b.putLongArray(key, longArray);
                    break;
    
                case 10: // short
                    b.putShort(key, m_expAPIDis.decodeReadShort());
                    break;
    
                case 11: // short[]
                    count = readArrayCount();
                    short[] shortArray = new short[count];
                    for (int i = 0; i < count; i++)
                    {
                        shortArray[i] = m_expAPIDis.decodeReadShort();
                    }
                    b.putShortArray(key, shortArray);
                    break;
    
                case 12: // float
                    b.putFloat(key, m_expAPIDis.decodeReadFloat());
                    break;
    
                case 13: // float[]
                    count = readArrayCount();
                    float[] floatArray = new float[count];
                    for (int i = 0; i < count; i++)
                    {
                        floatArray[i] = m_expAPIDis.decodeReadFloat();
                    }
                    b.putFloatArray(key, floatArray);
                    break;
    
                case 14: // double
                    b.putDouble(key, m_expAPIDis.decodeReadDouble());
                    break;
    
                case 15: // double[]
                    count = readArrayCount();
                    double[] doubleArray = new double[count];
                    for (int i = 0; i < count; i++)
                    {
                        doubleArray[i] = m_expAPIDis.decodeReadDouble();
                    }
                    b.putDoubleArray(key, doubleArray);
                    break;
    
                case 16: // string
                    b.putString(key, m_expAPIDis.decodeReadUTF());
                    break;
                case 51:
                case 17: // string[]
                    count = readArrayCount();
                    String[] strArray = new String[count];
                    for (int i = 0; i < count; i++)
                    {
                        if (m_expAPIDis.decodeReadBoolean()) // isNull判定
                        {
                            strArray[i] = null;
                        }
                        else
                        {
                            strArray[i] = m_expAPIDis.decodeReadUTF();
                        }
                    }
                    b.putStringArray(key, strArray);
                    break;
    
                case 18:
                    break;
    
                case 100:
                    break;
    
                default:
                    StbLog.e(TAG_NAME, "unkown type [" + typeNum + "]");
                }
            }
            else
            {
                b.putString(key, m_expAPIDis.decodeReadUTF());
            }
        }

        private int readArrayCount() throws IOException
        {
            int count = m_expAPIDis.decodeReadInt();
            if (count < 0)
            {
                throw new IOException("invalid array length [" + count + "]");
            }
            return count;
        }

        private Bundle setReturnDataErr() throws IOException
        {
            StbLog.w(TAG_NAME, "setReturnDataErr() Start");

            if (m_isExpSocketOpen == false)
            {
                throw new IOException("expAPISocket is Closed");
            }

            Bundle bundle = new Bundle();

            int errType = m_expAPIDis.decodeReadInt();

            bundle.putInt("errType", errType);
            bundle.putString("errString", m_expAPIDis.decodeReadUTF());

            StbLog.w(TAG_NAME, "setReturnDataErr() end errType=[" + errType + "]");
            return bundle;
        }
    }
}
