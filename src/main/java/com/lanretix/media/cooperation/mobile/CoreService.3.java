package com.lanretix.media.cooperation.mobile;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import com.lanretix.media.cooperation.mobile.protocol.ICommandSender;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CoreService extends Service implements ConnectionManager {

    /**
     * Ordinals of these constants serve as Handler message codes (see EXPAPI_LONG_LOCK below), so
     * reordering or inserting constants changes which messages get removed or handled.
     */
    enum Request {
        CONNECT,
        CONNECTED,
        SET_TARGET,
        DISCONNECT,
        CONNECTION_ERROR,
        REQUEST_DEVICE_FINDER,
        DEVICE_FINDER_FINISHED,
        EXPAPI_CONNECT,
        EXPAPI_CONNECTED,
        EXPAPI_LOCK_NG,
        EXPAPI_LONG_LOCK,
        TCP_DISCONNECTION,
        RECONNECT;
    }

    public static boolean isShowDeviceFinder = false;
    static Handler handler;
    public static boolean m_isExpSocketOpen = false;
    public static boolean m_isExpLockRequest = false;
    private static RemoteDevice mTarget;
    private String m_myPackName;
    private static String mOperatorId = null;
    private static String mOperatorSubId = null;
    private static IntentExpAPIPCall mIntentExpAPIPCall = null;
    /**
     * Runs one exp-API request on its own thread, because each request blocks on socket reads.
     * Only one instance is referenced at a time through mIntentExpAPIPCall.
     */
    private class IntentExpAPIPCall extends Thread{
        private final String action;
        private final String appPackName;
        IntentExpAPIPCall(String action, String appPackName) {
            this.action = action;
            this.appPackName = appPackName;
        }
        @Override
        public void run(){
            super.run();
            // Actions are matched by this service's own package name plus a fixed suffix. An
            // action matching none of the three does nothing, and the socket is left open.
            if (action.equals(m_myPackName + ".ACTION_REQ_OPERATOR_ID")) {
                expAPIGetOperatorId(action, appPackName);
            } else if (action.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS")) {
                expAPIPowerStatus(action, appPackName);
            } else if (action.equals(m_myPackName + ".ACTION_REQ_STB_POWER_CONTROL")) {
                expAPIStbPowerControl(action, appPackName);
            }
        }
    }
    public static boolean mIsConnectProcessing = false;

    public DecodeDataInputStream m_expAPIDis;
    public DataOutputStream m_expAPIDos;

    String mFromIntentPackageName;

    /**
     * The connect-in-progress and finder flags are set before the activity launches, so they are
     * already true when StartupActivity starts.
     */
    private void startActivityForStartup(Intent intent) {
        mIsConnectProcessing = true;

        StbLog.d("MobileCoreService", "startActivity() CALL");

        loadConfig();
        isShowDeviceFinder = true;
        Intent i = new Intent(this, StartupActivity.class);
        i.putExtra("KDDI_action", "request_connection");
        i.putExtra("KDDI_SourcePackage", mFromIntentPackageName);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        setDeviceSearchFilter(intent, i);
        startActivity(i);
    }

    private static class NoOpeTimerResponse {
        String timerValue;
        String apiStatus;
    }

    private NoOpeTimerResponse noOpeTimerGet() {
        StbLog.d("MobileCoreService", "noOpeTimerGet() START");

        NoOpeTimerResponse response = new NoOpeTimerResponse();
        response.timerValue = getTcpTimerKind();
        response.apiStatus =  "OK";
        return response;
    }

    private NoOpeTimerResponse noOpeTimerSet(Intent intent) {
        StbLog.d("MobileCoreService", "noOpeTimerSet() START");
        NoOpeTimerResponse response = new NoOpeTimerResponse();
        response.apiStatus = "APIERROR";
        response.timerValue = intent.getStringExtra("KDDI_NoOpeTimerValue");
        if (response.timerValue == null) {
            StbLog.d("MobileCoreService", "timerValue is null");
            return response;
        }
        // Only kinds that are keys in mNoOpeTimerMap are accepted; an unknown kind leaves the
        // status APIERROR and nothing is saved. The preference stores the kind string, not the
        // mapped Integer.
        Integer timerValue = mNoOpeTimerMap.get(response.timerValue);
        StbLog.d("MobileCoreService", "noOpeTimerSet() kind = [" + response.timerValue + "] timerValue = [" + timerValue + "]");
        if (timerValue == null) {
            response.apiStatus = "APIERROR";
        } else {
            SharedPreferences pref = getSharedPreferences("NoOpeTimerPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("NoOpeTimerValue", response.timerValue);
            editor.apply();
            response.apiStatus = "OK";
        }
        return response;
    }

    private boolean showTransition(Intent intent) {
        boolean isAnimation = false;
        // The double negation makes this true only when the skip flag is absent or false, which is
        // the case where isEssentialOK has checked the animation extra.
        if (!intent.getBooleanExtra("KDDI_RemoteIntentCheckSkipFlag", false) == true) {
            String animation = intent.getStringExtra("KDDI_RemoteIntentAnimation");
            if (animation.equals("SLOT_IN_PICT_ON")
                    || animation.equals("SLOT_IN_PICT_OFF")
                    || animation.equals("SELECT_PICT_ON")
                    || animation.equals("SELECT_PICT_OFF")) {
                // The incoming intent itself is reused and redirected to SelectDeviceActivity, so
                // all its extras pass on to that activity.
                intent.setClassName(getPackageName(), SelectDeviceActivity.class.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                isAnimation = true;
            }
        }
        return isAnimation;
    }

    private boolean isEssentialOK(Intent intent) {
        StbLog.d("MobileCoreService", "isEssentialOK() START");

        // With the skip flag set, none of the required extras below are checked.
        if (intent.getBooleanExtra("KDDI_RemoteIntentCheckSkipFlag", false) == true) {
            StbLog.d("MobileCoreService", "Intent check skipped");
            return true;
        }
        if (intent.getStringExtra("KDDI_RemoteIntentIntentKind") == null) {
            StbLog.e("MobileCoreService", "KDDI_RemoteIntentIntentKind is null");
            return false;
        }
        if (intent.getStringExtra("KDDI_SourcePackage") == null) {
            StbLog.e("MobileCoreService", "KDDI_SourcePackage is null");
            return false;
        }
        if (intent.getStringExtra("KDDI_RemoteIntentKickRemoCon") == null) {
            StbLog.e("MobileCoreService", "KDDI_RemoteIntentKickRemoCon is null");
            return false;
        }
        if (intent.getStringExtra("KDDI_RemoteIntentAnimation") == null) {
            StbLog.e("MobileCoreService", "KDDI_RemoteIntentAnimation is null");
            return false;
        }
        if (intent.getStringExtra("KDDI_RemoteIntentRotation") == null) {
            StbLog.e("MobileCoreService", "KDDI_RemoteIntentRotation is null");
            return false;
        }
        return true;
    }

    private void responseDisconnect() {
        StbLog.d("MobileCoreService", "responseDisconnect() START");

        Intent intent = new Intent(m_myPackName + ".ACTION_TCP_DISCONNECT");
        sendBroadcast(intent);
    }

    private void intentExpAPIConnect(final String myAction, final String myAppPackName) {
        StbLog.i("MobileCoreService", "intentExpAPICall() START appPackName=[" + myAppPackName + "]");
        // A smartTVstick target is refused with code 100, which expAPIException2 reports as
        // COMPETITIVE, the same as a held lock.
        if (mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick")){
            StbLog.e("MobileCoreService", "intentExpAPICall() Connected to STBLite. Can't lock.");
            expAPIException2(myAction,100, null, myAppPackName);
        } else if (m_isExpSocketOpen == true || m_isExpLockRequest == true){
            StbLog.e("MobileCoreService", "intentExpAPICall() LOCK NG m_isExpSocketOpen = [" + m_isExpSocketOpen + "] m_isIntentExpRequest = [" + m_isExpLockRequest + "]");
            expAPIException2(myAction,100, null, myAppPackName);
        } else {
            // Set before the asynchronous connect so that requests arriving meanwhile are refused.
            // Every listener callback clears it again.
            m_isExpLockRequest = true;
            expAPIConnect(new ConnectionManager.ExpAPIConnectionListener() {
                @Override
                public void onConnectionSuccessful(ICommandSender sender) {
                    // The lock timer starts before the worker thread, so the long-lock notice
                    // timing covers the whole call.
                    CoreService.this.expAPILockTimerStart();
                    CoreService.this.intentExpAPIPCall(myAction, myAppPackName);
                    m_isExpLockRequest = false;
                }

                @Override
                public void onConflict() {
                    CoreService.this.expAPIException(myAction,100,  null, myAppPackName);
                    CoreService.this.expAPISocketClose();
                    m_isExpLockRequest = false;
                }

                @Override
                public void onApiError() {
                    CoreService.this.expAPIException(myAction,1000,  null, myAppPackName);
                    CoreService.this.expAPISocketClose();
                    m_isExpLockRequest = false;
                }
            });
        }
    }

    private void intentExpAPIPCall(String action, String appPackName) {
        StbLog.i("MobileCoreService", "intentExpAPIPCall() START appPackName=[" + appPackName + "] action=[" + action + "]");

        // 長時間ロックの通知メッセージを取り消す
        handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());

        mIntentExpAPIPCall = new IntentExpAPIPCall(action, appPackName);
        mIntentExpAPIPCall.start();
    }


    private void expAPIStbPowerControl(String action, String appPackName) {
        StbLog.d("MobileCoreService", "expAPIStbPowerControl() START appPackName=[" + appPackName + "]");

        try {
            // The first round trip fetches a handle (uuid) for MobilePowerManager. A null return
            // means an error was already handled inside that method.
            String uuid = getObjMobilePowerManager(action, appPackName);
            if (uuid == null) {
                StbLog.e("MobileCoreService", "getObjMobilePowerManager() ERROR");
                return;
            } else if (m_expAPIDos == null) {
                StbLog.e("MobileCoreService", "m_expAPIDos is null");
                expAPISocketClose();
                return;
            }

            // The request frame is a leading int 0, the package, the simple class name, the method
            // name, one argument string and a trailing int 0.
            m_expAPIDos.writeInt(0);
            m_expAPIDos.writeUTF( getPackName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );
            m_expAPIDos.writeUTF( getClassName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );

            m_expAPIDos.writeUTF("setPowerOn");
            m_expAPIDos.writeUTF(uuid);
            m_expAPIDos.writeInt( 0 );

            if(m_expAPIDis == null) {
                StbLog.e("MobileCoreService", "m_expAPIDis is null");
                expAPISocketClose();
                return;
            }

            // The argument -1 is passed to receiveMessage before any decode call, so a whole reply
            // is received before its fields are read.
            m_expAPIDis.receiveMessage(-1);

            // The reply echoes package, class and method, which are read and discarded to reach
            // the argument-type code.
            m_expAPIDis.decodeReadUTF(); // パッケージ名
            m_expAPIDis.decodeReadUTF(); // クラス名
            m_expAPIDis.decodeReadUTF(); // メソッド名
            m_expAPIDis.decodeReadInt(); // 引数型
            // The result is only logged. The caller gets no broadcast for power control, on
            // success or on failure.
            int ret = m_expAPIDis.decodeReadInt();
            m_expAPIDis.term();
            StbLog.d("MobileCoreService", "setPowerOn() ret = [" + ret +"]");
            expAPISocketClose();

        } catch (IOException e) {
            StbLog.e("MobileCoreService", "expAPIStbPowerControl() IOException=[" + e.getMessage() +"]");
            // 接続失敗時の処理
            e.printStackTrace();
            if (m_expAPIDis != null) m_expAPIDis.term();
            expAPISocketClose();
        }
    }

    private void expAPIPowerStatus(String action, String appPackName) {
        StbLog.d("MobileCoreService", "expAPIPowerStatus() START appPackName=[" + appPackName + "]");

        String uuid;
        try {
            uuid = getObjMobilePowerManager(action, appPackName);

            if (uuid == null) {
                StbLog.e("MobileCoreService", "getObjMobilePowerManager() ERROR");
                return;
            } else if (m_expAPIDos == null) {
                StbLog.e("MobileCoreService", "m_expAPIDos is null");
                expAPIException(action,1000, null, appPackName);
                return;
            }

            m_expAPIDos.writeInt(0);

            m_expAPIDos.writeUTF( getPackName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );
            m_expAPIDos.writeUTF( getClassName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );

            m_expAPIDos.writeUTF( "getPowerStatus" );

            m_expAPIDos.writeUTF( uuid );
            m_expAPIDos.writeInt( 0 );

            if(m_expAPIDis == null) {
                StbLog.e("MobileCoreService", "m_expAPIDis is null");
                expAPIException(action,1000, null, appPackName);
                return;
            }

            m_expAPIDis.receiveMessage( -1 );

            m_expAPIDis.decodeReadUTF(); // パッケージ名
            m_expAPIDis.decodeReadUTF(); // クラス名
            m_expAPIDis.decodeReadUTF(); // メソッド名
            // The argument-type code selects how the rest of the reply is decoded: 6 is an int
            // result, 99 is an exception.
            int paramModel = m_expAPIDis.decodeReadInt(); // 引数型

            // データを持ってくる
            switch ( paramModel )
            {
                case 6: // int型
                {
                    int ret = m_expAPIDis.decodeReadInt();
                    // A value other than 0, 1 or 2 leaves stat null, yet it is still broadcast
                    // with status OK.
                    String stat = null;
                    switch (ret) {
                        case 0:
                            stat = "ON";
                            break;
                        case 1:
                            stat = "OPERATION_WAITING";
                            break;
                        case 2:
                            stat = "BOOTING";
                            break;
                    }
                    m_expAPIDis.term();

                    resIntentPowerStatus(appPackName, stat, "OK");
                    expAPISocketClose();
                    break;
                }
                case 99: // 例外の返却
                {
                    // An exception reply carries an int type and a message. Type 100 becomes
                    // COMPETITIVE and any other type becomes APIERROR.
                    int exceptionType = m_expAPIDis.decodeReadInt();
                    String exceptionMassege = m_expAPIDis.decodeReadUTF();

                    m_expAPIDis.term();

                    StbLog.d("MobileCoreService", "exception:"+"["+exceptionType+"]["+exceptionMassege+"]");

                    expAPIException(action,exceptionType, exceptionMassege, appPackName);

                    break;
                }
                default: {
                    m_expAPIDis.term();
                    StbLog.e("MobileCoreService", "paramModel ERROR ["+paramModel+"]");
                    expAPIException(action,1000, null, appPackName);
                    break;
                }
            }
        } catch (IOException e) {
            StbLog.e("MobileCoreService", "expAPIPowerStatus() IOException=[" + e.getMessage() +"]");
            // 接続失敗時の処理
            e.printStackTrace();
            if (m_expAPIDis != null) m_expAPIDis.term();
            expAPIException(action,1000, null, appPackName);
        }

        StbLog.d("MobileCoreService", "expAPIPowerStatus() END");
    }

    private String getObjMobilePowerManager(String action, String appPackName) {
        StbLog.d("MobileCoreService", "getObjMobilePowerManager() START");
        String uuid = null;
        try {
            if (m_expAPIDos == null) {
                StbLog.e("MobileCoreService", "m_expAPIDos is null");
                expAPIException(action, 1000, null, appPackName);
                return null;
            }

            m_expAPIDos.writeInt( 0 );
            m_expAPIDos.writeUTF( getPackName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );
            m_expAPIDos.writeUTF( getClassName( "com.zennolor.avc.stbnwbu.nxstb.system.power.MobilePowerManager" ) );
            // A single space stands in for both the method name and the argument in this handle
            // request. The reply type 50 carries the uuid.
            m_expAPIDos.writeUTF( " " );
            m_expAPIDos.writeUTF( " " );
            m_expAPIDos.writeInt( 0 );

            if(m_expAPIDis == null) {
                StbLog.e("MobileCoreService", "m_expAPIDis is null");
                expAPIException(action, 1000, null, appPackName);
                return null;
            }

            m_expAPIDis.receiveMessage( -1 );

            StbLog.d("MobileCoreService", "pack:["+m_expAPIDis.decodeReadUTF()+"] className:["+m_expAPIDis.decodeReadUTF()+"]");
            m_expAPIDis.decodeReadUTF(); // メソッド名をとって捨てる
            int paramModel = m_expAPIDis.decodeReadInt(); // 引数型

            switch ( paramModel ) {
                case 50: // UUIDを受信
                    uuid = m_expAPIDis.decodeReadUTF();
                    m_expAPIDis.term();
                    break;
                case 99: // 例外の返却
                    int exceptionType = m_expAPIDis.decodeReadInt();
                    String exceptionMassege = m_expAPIDis.decodeReadUTF();
                    StbLog.d("MobileCoreService", "exception:"+"["+exceptionType+"]["+exceptionMassege+"]");
                    m_expAPIDis.term();
                    expAPIException(action, exceptionType, exceptionMassege, appPackName);
                    return null;
                default:
                    StbLog.e("MobileCoreService", "paramModel ERROR ["+paramModel+"]");
                    m_expAPIDis.term();
                    expAPIException(action, 1000, null, appPackName);
                    return null;
            }
        } catch (IOException e) {
            // 接続失敗時の処理
            e.printStackTrace();
            if (m_expAPIDis != null) m_expAPIDis.term();
            expAPIException(action, 1000, null, appPackName);
        }
        // Reached with uuid still null after an IOException, so callers see the same null as for
        // other failures.
        return uuid;
    }


    private void resIntentPowerStatus(String appPackName, String stat, String status) {
        StbLog.d("MobileCoreService", "resIntentPowerStatus() START appPackName=[" + appPackName + "] stat = [" + stat + "]");

        Intent intent = new Intent();
        intent.setPackage(appPackName);
        intent.setAction(m_myPackName + ".ACTION_RES_POWER_STATUS");
        // KDDI_PowerStatus is attached only with status OK, so error replies carry the status
        // extra alone.
        if (status.equals("OK")) {
            intent.putExtra("KDDI_PowerStatus", stat);
        }
        intent.putExtra("KDDI_ApiStatus", status);
        sendBroadcast(intent);
    }

    private void expAPIException(String action,int exceptionType, String exceptionMassege, String appPackName) {
        StbLog.d("MobileCoreService", "expAPIException() START");
        // The socket is closed without a notification before the error reply is broadcast.
        expAPISocketCloseNotSend();
        expAPIException2(action,exceptionType, exceptionMassege, appPackName);
    }

    private void expAPIException2(String action,int exceptionType, String exceptionMassege, String appPackName) {
        StbLog.d("MobileCoreService", "expAPIException2() START appPackName=[" + appPackName + "] expString=[" + exceptionMassege + "]");

        // Only the operator-id and power-status actions produce a reply here; any other action is
        // dropped silently.
        if (exceptionType == 100) {
            if (action.equals(m_myPackName + ".ACTION_REQ_OPERATOR_ID")) {
                resIntentOperatorId(appPackName, null, null, "COMPETITIVE");
            } else if (action.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS")) {
                resIntentPowerStatus(appPackName, null, "COMPETITIVE");
            }
        } else {
            if (action.equals(m_myPackName + ".ACTION_REQ_OPERATOR_ID")) {
                resIntentOperatorId(appPackName, null, null, "APIERROR");
            } else if (action.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS")) {
                resIntentPowerStatus(appPackName, null, "APIERROR");
            }
        }

    }

    private void expAPIGetOperatorId(String action, String appPackName) {
        StbLog.d("MobileCoreService", "expAPIGetOperatorId() START appPackName=[" + appPackName + "]");

        // Two round trips run in sequence over the same socket. If the first one fails, the sub id
        // is never requested and the error reply has already been sent.
        String operatorIdResult = expAPIGetOperatorIdMessage(action, appPackName, "getOperatorId");
        if (operatorIdResult == null) {
            return;
        }
        // These are static, so the latest values stay in place for later requests even after a
        // failure on a subsequent call.
        mOperatorId = getOperatorId(operatorIdResult);

        String operatorSubIdResult = expAPIGetOperatorIdMessage(action, appPackName, "getOperatorSubId");
        if (operatorSubIdResult == null) {
            return;
        }
        mOperatorSubId = getOperatorId(operatorSubIdResult);

        resIntentOperatorId(appPackName, mOperatorId, mOperatorSubId, "OK");
        // The socket is closed only after both ids have been sent back.
        expAPISocketClose();
    }

    private String expAPIGetOperatorIdMessage(String action, String appPackName, String methodName) {
        StbLog.d("MobileCoreService", "expAPIGetOperatorIdMessage() START appPackName=[" + appPackName + "] methodName = [" + methodName + "]");

        try {
            if (m_expAPIDos == null) {
                StbLog.e("MobileCoreService", "m_expAPIDos is null");
                expAPIException(action,1000, null, appPackName);
                return null;
            }

            m_expAPIDos.writeInt(0);
            m_expAPIDos.writeUTF(getPackName("com.zennolor.avc.stbnwbu.nxstb.config.StbConfig" ));
            m_expAPIDos.writeUTF( getClassName("com.zennolor.avc.stbnwbu.nxstb.config.StbConfig" ) );
            m_expAPIDos.writeUTF(methodName);
            m_expAPIDos.writeUTF( " " );
            m_expAPIDos.writeInt(0);

            if(m_expAPIDis == null) {
                StbLog.e("MobileCoreService", "m_expAPIDis is null");
                expAPIException(action,1000, null, appPackName);
                return null;
            }

            m_expAPIDis.receiveMessage(-1);
            m_expAPIDis.decodeReadUTF(); // パッケージ名
            m_expAPIDis.decodeReadUTF(); // クラス名
            m_expAPIDis.decodeReadUTF(); // メソッド名
            int paramModel = m_expAPIDis.decodeReadInt(); // 引数型

            // データを持ってくる
            switch (paramModel) {
                // 16 marks a String result, which is returned as is for getOperatorId to process.
                case 16: {// String型
                    String operatorId = m_expAPIDis.decodeReadUTF();
                    m_expAPIDis.term();
                    return operatorId;
                }
                case 99: {// 例外の返却
                    int exceptionType = m_expAPIDis.decodeReadInt();
                    String exceptionMassege = m_expAPIDis.decodeReadUTF();
                    StbLog.d("MobileCoreService", "exception:" + "[" + exceptionType + "][" + exceptionMassege + "]");
                    m_expAPIDis.term();
                    expAPIException(action,exceptionType, exceptionMassege, appPackName);
                    return null;
                }
                default:
                    StbLog.e("MobileCoreService", "paramModel ERROR [" + paramModel + "]");
                    m_expAPIDis.term();
                    expAPIException(action,1000, null, appPackName);
                    return null;
            }
        } catch (IOException e) {
            StbLog.e("MobileCoreService", "expAPIGetOperatorIdMessage() IOException=[" +e.getMessage() +"]" );
            // 接続失敗時の処理
            e.printStackTrace();
            if (m_expAPIDis != null) m_expAPIDis.term();
            expAPIException(action,1000, null, appPackName);
            return null;
        }
    }

    // 引数のクラス名からパッケージ名を取得
    private String getPackName(String className) {
        // The part before the last dot is returned, for example "a.b.C" gives "a.b". With no dot,
        // the result is null.
        int lastDot = className.lastIndexOf('.');
        return lastDot > -1 ? className.substring(0, lastDot) : null;
    }

    // 引数のクラス名から単体のクラス名を取得
    private String getClassName(String className) {
        // The part after the last dot is returned, for example "a.b.C" gives "C". With no dot, the
        // result is null.
        int lastDot = className.lastIndexOf('.');
        return lastDot > -1 ? className.substring(lastDot + 1, className.length()) : null;
    }

}
