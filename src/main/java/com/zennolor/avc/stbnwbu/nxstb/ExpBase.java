/*
 * Bridges the caller's thread to a remote service through Android Messenger messages and turns
 * each exchange into a blocking call. createExpClass asks the service to build a remote object and
 * keeps the id it returns; later createExpMethod calls send that id together with a request id and
 * the response id to wait for. Both go through sendExpService, which posts one Message carrying
 * package, class, method, object id and arguments, then parks the calling thread on its own
 * monitor. A Handler on the main looper takes the reply, stores it in expResultData, may drop the
 * service binding on some errors, and wakes the caller through expBaseThreadNotify. Shared state
 * sits in ExpUtil (context, service Messenger, ServiceConnection) and in the static baseWaitFlg.
 */
package com.zennolor.avc.stbnwbu.nxstb;

import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * ExpBaseクラス<br>
 */
public class ExpBase {

    private static final String TAG = "ExpBase";

    // コネクトプレイのサービス起動用Action//
    protected static final String ACTION_STB_SERVICE_START = "com.lanretix.media.cooperation.mobile.ExpApiService";

    protected static final String ACTION_STB_SERVICE_START_GP = "com.lanretix.media.gp.cooperation.mobile.ExpApiService";

    /** classNameの指定 **/
    static final String EXP_PACKAGE_NAME = "exppackagename";

    /**
     * Bundle key under which sendExpService sends getClass().getSimpleName(); getClass() gives the
     * runtime class of the instance, so the name is that of the class actually making the call.
     */
    static final String EXP_CLASS_NAME = "expclassname";

    /**
     * Key for the method name; sendExpService sends a single space whenever the name is empty,
     * which is how the empty string passed by createExpClass reaches the service.
     */
    static final String EXP_METHOD_NAME = "expmethodname";

    /** 対象クラス名 **/
    protected String mObjectIdName = null;
    /** コネクトプレイから受信したデータ */
    private Bundle expResultData = null;

    /**
     * Static, so one flag is shared by every instance. It becomes true just before a request is
     * sent, and expBaseThreadNotify clears it under the funcThread monitor. The waiting thread
     * reads it under that same monitor, so a reply that arrives before wait() is seen as false and
     * is not lost.
     */
    private static boolean baseWaitFlg = false;

    /** <br>
     * [機 能] 自クラスクラスのクラス名をセットします。<br>
     * [補 足] <br>
     * 
     * 
     * @param className クラス名
     */
    protected void setObjectClassName(String className) {
        // Despite the name, createExpClass stores here the object id the service returns, and
        // every later sendExpService call of this instance sends it under EXP_OBJECT_ID.
        mObjectIdName = className;
    }

    /** <br>
     * [機 能] 自分のクラス名を返します。<br>
     * [補 足] <br>
     * 
     * 
     * @return 自分のクラス名
     */
    protected String getObjectClassName() {
        // Null until createExpClass gets a type 50 reply; sendExpService then sends a single space
        // as the object id.
        return mObjectIdName;
    }

    /** <br>
     * [機 能] EXP接続処理の実行結果情報を返します。<br>
     * [補 足] <br>
     * 
     * 
     * @return expApiService接続処理結果
     */
    protected Bundle getExpResultData() {
        // Filled either by the reply handler on the main looper or by the failure paths of
        // sendExpService. The handler writes it before entering the funcThread monitor that the
        // waiting thread reacquires, so the value is visible to the caller once sendExpService
        // returns.
        return expResultData;
    }

    /** <br>
     * [機 能] EXP接続処理の実行結果情報を設定します。<br>
     * [補 足] <br>
     * 
     * 
     * @param data 実行結果情報
     */
    protected void setExpResultData(Bundle data) {
        // Replaces any earlier result outright; nothing is merged, and a call that stores nothing
        // leaves the previous value in place.
        expResultData = data;
    }

    /** <br>
     * [機 能] EXP接続処理の実行結果情報から結果を返します。<br>
     * [補 足] <br>
     * 
     * 
     * @param data EXP接続処理実行結果
     * @return 実行結果情報
     */
    protected int getExpResultType(Bundle data) {

        // A null Bundle yields 1000 instead of throwing, so callers can test the type before
        // touching the Bundle. A Bundle without RESULT_TYPE yields 0, because Bundle.getInt
        // returns 0 for a missing key.
        if (data != null) {
            return data.getInt(RESULT_TYPE);
        }
        // 1000 matches neither 50 nor 99, so createExpClass takes neither branch for a missing
        // result and mObjectIdName keeps its old value.
        return 1000;
    }

    /** <br>
     * [機 能] インスタンス生成処理を行います。<br>
     * [補 足] EXPコンストラクタメソッドとして、クラス名のみをサービスへ連携します。<br>
     * 
     * 
     * @param funcThread 関数スレッド
     * @param reqId リクエストID
     * @param resId レスポンスID
     */
    protected void createExpClass(Thread funcThread, int reqId, int resId) {
        // Passes null arguments, so sendExpService adds no EXP_ARGS entry to the request.
        createExpClass(funcThread, null, reqId, resId);
    }

    /** <br>
     * [機 能] インスタンス生成処理を行います。<br>
     * [補 足] EXPコンストラクタメソッドとして、引数とクラス名をサービスへ連携します。<br>
     * 
     * 
     * @param funcThread 関数スレッド
     * @param args コンストラクタの引数リスト
     * @param reqId リクエストID
     * @param resId レスポンスID
     */
    protected void createExpClass(Thread funcThread, ArrayList<Object> args, int reqId,
            int resId) {

        // The empty method name goes out as a single space, so the service receives only the class
        // name, as the Javadoc describes for the constructor call. The call blocks until the reply
        // handler wakes funcThread, or returns at once after a failed send or when the lock flags
        // refuse calls.
        sendExpService("", args, funcThread, reqId, resId);

        // Read only after sendExpService returns, so it holds either this call's reply or the
        // error Bundle that one of its failure paths stored; it may also be an older value if the
        // reply was empty.
        Bundle rsltData = getExpResultData();
        int resultType = getExpResultType(rsltData);

        StbLog.v(TAG, " createExpClass() resultTpye = " + resultType);

        // Type 50 carries the new object's id as a String under EXP_RETURN_VALUE, and it becomes
        // the id sent with later calls. rsltData cannot be null here, because getExpResultType
        // maps null to 1000.
        if (resultType == 50) {
            String objectId = rsltData.getString(EXP_RETURN_VALUE);
            StbLog.v(TAG, " createExpClass() EXP_OBJECT_ID=[" + objectId + "]");
            setObjectClassName(objectId);
        } else if (resultType == 99) {
            ExpUtil.getReturnValue(resultType, rsltData);
        }
        return;
    }

    /** <br>
     * [機 能] EXP接続のマネージャクラスなしに実施するタイプのメソッド呼び出しを実行します。<br>
     * [補 足] <br>
     * 
     * 
     * @param methodName EXP API用メソッド名
     * @param funcThread 関数スレッド
     * @param reqId リクエストID
     * @param resId レスポンスID
     */
    protected void createExpMethod(String methodName, Thread funcThread, int reqId, int resId) {
        // Same path with null arguments. Nothing is interpreted here; the caller reads
        // getExpResultData afterwards.
        createExpMethod(methodName, null, funcThread, reqId, resId);
    }

    /**
     * Unlike createExpClass, leaves the reply uninterpreted: when it returns, getExpResultData
     * holds the reply or error Bundle for this call.
     */
    protected void createExpMethod(String methodName, ArrayList<Object> args, Thread funcThread,
            int reqId, int resId) {
        sendExpService(methodName, args, funcThread, reqId, resId);
    }

    /** <br>
     * [機 能] expApiServcieへの接続結果通知<br>
     * [補 足] <br>
     * 
     * 
     */
    private void expBaseThreadNotify(Thread mThread) {
        // Runs on the main looper from the reply handler. Clearing baseWaitFlg inside the monitor
        // the caller waits on is what lets sendExpService skip wait() when the reply arrives
        // first. notify() then wakes a thread blocked on that monitor.
        StbLog.v(TAG, "expBaseThreadNotifiy() START = " + mThread + " : baseWaitFlg = "
                + baseWaitFlg);

        synchronized (mThread) {
            StbLog.v(TAG, "mThread notify() call");
            baseWaitFlg = false;
            mThread.notify();
        }
        StbLog.v(TAG, "expBaseThreadNotifiy() END = " + mThread + " : baseWaitFlg = "
                + baseWaitFlg);
    }

    /** <br>
     * [機 能] expApiServiceへメッセージを送信し、応答を待ち合わせます。<br>
     * [補 足] <br>
     * 
     * 
     */
    private void sendExpService(String methodName, ArrayList<Object> args, Thread funcThread,
            int reqId, int resId) {
        // Precondition: must not run on the main looper's thread. The reply Handler runs on that
        // looper while the caller is blocked in wait(), so it could never deliver the reply.
        StbLog.v(TAG, " sendExpService() START funcThread = "
                + funcThread + ": reqId = " + reqId + ": resId = " + resId);

        // Requests go out only while ExpUtil reports its base data present and neither
        // ExpConnection lock nor unlock processing is under way. Otherwise the else branch records
        // a fatal error without sending anything.
        if (ExpUtil.isExpBaseData() && (!ExpConnection.mIsProcExpLock)
                && (!ExpConnection.mIsProcExpUnLock)) {
            // Locking the shared ServiceConnection serializes requests from all instances. wait()
            // below releases only funcThread's monitor, so any other caller stays blocked here
            // until this reply has been handled.
            synchronized (ExpUtil.getExpServiceConnection()) {

                // Set before the send, so a reply handled on the main looper at any later point
                // can clear it.
                baseWaitFlg = true;
                // Handlerの生成
                final Thread mThread = funcThread;
                // Response id this call treats as its normal reply; every other what-value goes to
                // the special-case branches below.
                final int mResId = resId;

                // Built on the main looper, so handleMessage runs on that thread and not on
                // funcThread.
                AppBaseHandler handler = new AppBaseHandler(ExpUtil
                        .getExpContext().getMainLooper(), mResId) {
                    @Override
                    public void handleMessage(Message msg) {
                        StbLog.v(TAG, "handleMessage msg=[" + msg.what + "]");

                        // Normal reply: msg.what equals the response id. For example, a request
                        // sent as REQ_CHANNEL_GETCHANNELURI 100601 with resId 110601 completes
                        // when what is 110601.
                        if (mResId == msg.what) {
                            Bundle data = msg.getData();

                            // Message.getData creates an empty Bundle when none is attached, so
                            // this check covers a reply without payload. In that case
                            // expResultData keeps its earlier value, but the caller is still woken
                            // below.
                            if (!data.isEmpty()) {
                                // コネクトプレイからの結果情報をセット
                                setExpResultData(data);

                                // コンフリクト結果の場合、ServiceからUnbindService
                                if (getExpResultData().getInt(RESULT_TYPE) == 99
                                        && ((getExpResultData().getBundle(EXP_RETURN_VALUE)
                                                .getInt(EXP_ERR_TYPE) == EXP_ERROR_STB_COMPETITION)
                                        || (getExpResultData().getBundle(EXP_RETURN_VALUE)
                                                .getInt(EXP_ERR_TYPE) == EXP_ERROR_STB_FATAL_EXCEPTION))) {

                                    // Reached when RESULT_TYPE is 99 and the error type in the
                                    // nested EXP_RETURN_VALUE Bundle is EXP_ERROR_STB_COMPETITION
                                    // (100) or EXP_ERROR_STB_FATAL_EXCEPTION (999). The binding is
                                    // dropped and ExpUtil's connection is set to null before the
                                    // caller wakes.
                                    StbLog.v(TAG, "sendExpService() unbindService service"
                                            + " [STB_CONFLICT_ERROR]");
                                    selfProcEnd();
                                }
                            }

                            // A matching reply always wakes the caller, whether or not anything
                            // was stored.
                            expBaseThreadNotify(mThread);
                        } else {
                            // When the session closes, expResultData gets a fatal error, the
                            // binding is dropped, and the waiting caller is released instead of
                            // staying blocked.
                            if (msg.what == RES_EXP_SESSION_CLOSE) {
                                StbLog.v(TAG, "expAPISocket is Closed ");
                                // Package and simple name of the runtime class, so the error names
                                // the class that issued the call.
                                String pkgName = getClass().getPackage().getName();
                                String clsName = getClass()
                                        .getSimpleName();

                                setExpResultData(
                                        ExpUtil.setExpErr(pkgName, clsName, "", 
                                        "expAPISocket is Closed", EXP_ERROR_STB_FATAL_EXCEPTION));

                                // Unbinds before notifying, so the woken caller already finds
                                // ExpUtil's connection cleared.
                                selfProcEnd();

                                expBaseThreadNotify(mThread);
                            } else if (msg.what == NOTIFY_REGISTAUID_END) {
                                // Only sends the unlock request; no notify happens, so funcThread
                                // keeps waiting for its own response id or another message that
                                // wakes it.
                                StbLog.v(TAG, "auID Entry End");
                                auIDUnLock();
                            } else if (msg.what == RES_REGISTAUID_SETTINGREGISTAUID) {
                                StbLog.v(TAG, "RES_REGISTAUID_SETTINGREGISTAUID");
                                // Accepted as completion even though its id differs from mResId.
                                // Nothing is stored, so expResultData keeps its previous value.
                                expBaseThreadNotify(mThread);
                            } else if (msg.what == RES_UNSUPPORTED_MESSAGE) {
                                StbLog.v(TAG, "RES_UNSUPPORTED_MESSAGE");
                                // An error is recorded only for response ids above 100000, the
                                // per-method range. For example, 110601 gets
                                // EXP_ERROR_STB_OTHER_EXCEPTION, while RES_LOCK 1002 keeps the old
                                // result. The caller is woken either way.
                                if (mResId > 100000) {
                                    String pkgName = getClass().getPackage().getName();
                                    String clsName = getClass()
                                            .getSimpleName();
                                    setExpResultData(
                                            ExpUtil.setExpErr(pkgName, clsName, "",
                                                    "unsupported Method in ConnectPlay",
                                                    EXP_ERROR_STB_OTHER_EXCEPTION));
                                }
                                expBaseThreadNotify(mThread);
                            } else {
                                // Any other what-value is handled like RES_UNSUPPORTED_MESSAGE, so
                                // one unexpected message ends the current caller's wait.
                                StbLog.v(TAG, "Unknown Message");
                                if (mResId > 100000) {
                                    String pkgName = getClass().getPackage().getName();
                                    String clsName = getClass()
                                            .getSimpleName();
                                    setExpResultData(
                                            ExpUtil.setExpErr(pkgName, clsName, "",
                                                    "unsupported Method in ConnectPlay",
                                                    EXP_ERROR_STB_OTHER_EXCEPTION));
                                }
                                expBaseThreadNotify(mThread);
                            }
                        }
                    }
                };

                // Set as replyTo below, so the service's answer reaches the handler above.
                Messenger mMessenger = new Messenger(handler);

                // Takes a pooled Message whose what is the request id. No target Handler is
                // needed, because it is delivered through the service Messenger.
                Message msg = Message.obtain(null, reqId);

                // reqIdとクラス名の連携
                Bundle data = new Bundle();

                // The payload names the runtime class's package and simple name, which the service
                // uses together with the method name and object id.
                data.putString(EXP_PACKAGE_NAME, getClass().getPackage().getName());
                data.putString(EXP_CLASS_NAME, getClass().getSimpleName());
                // A single space stands in for a null or empty name, so the key is always present
                // with a non-empty value.
                data.putString(EXP_METHOD_NAME, ExpUtil.isStringEmpty(methodName) ? " "
                        : methodName);

                // 対象オブジェクトのIDを連携（未設定時は空白）
                String objectId = getObjectClassName();
                // Until createExpClass has stored an id, a single space is sent here as well.
                data.putString(EXP_OBJECT_ID, ExpUtil.isStringEmpty(objectId) ? " " : objectId);
                // The response id travels with the request so the service can answer with the
                // what-value the handler compares against.
                data.putInt(RES_ID, resId);

                // ExpUtil.setArgsBundleData converts the list only when it has entries; a null or
                // empty list sends no EXP_ARGS key at all.
                if (args != null && !args.isEmpty()) {
                    data.putBundle(EXP_ARGS, ExpUtil.setArgsBundleData(args));
                }
                msg.setData(data);
                // Without replyTo the service would have no Messenger to answer on.
                msg.replyTo = mMessenger;

                /* メッセージ送信 */
                try {
                    StbLog.v(TAG, " message send !! "
                            + ": baseWaitFlg = " + baseWaitFlg);
                    // send() returns as soon as the message is queued; the reply arrives later on
                    // the main looper.
                    ExpUtil.getExpServiceMsgr().send(msg);
                } catch (RemoteException e) {
                    // After a failed send, the request Bundle itself becomes the result, with the
                    // error under EXP_RETURN_VALUE. It has no RESULT_TYPE, so getExpResultType
                    // returns 0. Returning here skips the wait, since no reply will come.
                    StbLog.e(TAG, " sendExpService() Send err : " + e);

                    data.putBundle(EXP_RETURN_VALUE,
                            ExpUtil.setExpErr(EXP_ERROR_STB_OTHER_EXCEPTION, e.toString()));

                    setExpResultData(data);
                    return;
                }

                // The flag is checked under the funcThread monitor, which expBaseThreadNotify also
                // takes. A reply handled between send and here has already set it false, so wait()
                // is skipped; otherwise wait() releases this monitor until notify().
                synchronized (funcThread) {
                    if (baseWaitFlg) {
                        try {
                            StbLog.v(TAG, "wait() START = "
                                    + funcThread);
                            // Blocks the calling thread; the ServiceConnection monitor is still
                            // held, which keeps other requests out meanwhile.
                            funcThread.wait();
                            StbLog.v(TAG, "wait() END = "
                                    + funcThread);
                        } catch (InterruptedException e) {
                            // An interrupt ends the wait early, and the method returns with
                            // whatever expResultData holds at that moment.
                            StbLog.e(TAG,
                                    "InterruptedException e = " + e);
                        }
                    }
                }
                StbLog.v(TAG, "sendExpService() END = " + funcThread + "<br>");
            }
        } else {
            // Refused path: nothing is sent and no thread waits.
            StbLog.v(TAG, "sendExpService isExpLockFlg = " + "false or mIsProcExpLock = ["
                    + ExpConnection.mIsProcExpLock + "] mIsProcExpUnLock = ["
                    + ExpConnection.mIsProcExpUnLock + "]");
            String pkgName = getClass().getPackage().getName();
            String clsName = getClass()
                    .getSimpleName();
            // The error carries the requested method name (empty for createExpClass) and
            // EXP_ERROR_STB_FATAL_EXCEPTION, so getExpResultData reports the refusal.
            setExpResultData(ExpUtil
                    .setExpErr(pkgName, clsName, methodName, "Unlock, it cannot call library.",
                            EXP_ERROR_STB_FATAL_EXCEPTION));
        }
    }

    /** <br>
     * [機 能] EXP接続のUnLock処理を実行します。<br>
     * [補 足] EXP接続のUnLock処理を実行します。<br>
     * 
     * 
     * @return void
     */
    private void auIDUnLock() {
        // Handlerの生成
        AuIdUnLockHandler handler = new AuIdUnLockHandler(ExpUtil.getExpContext()
                .getMainLooper());
        // A separate handler whose only job is to drop the binding when RES_UNLOCK arrives; the
        // waiting caller is not involved.
        Messenger mMessenger = new Messenger(handler);

        // REQ_UNLOCK (3) goes out with an empty Bundle; unlike sendExpService, no class, method or
        // object data is attached.
        Message msg = Message.obtain(null, REQ_UNLOCK);

        Bundle data = new Bundle();
        msg.setData(data);
        msg.replyTo = mMessenger;

        /* メッセージ送信 */
        try {
            // A failed send is only printed. In that case RES_UNLOCK never comes, and the binding
            // stays in place.
            ExpUtil.getExpServiceMsgr().send(msg);
        } catch (RemoteException e) {
            /* EXP接続のアクティビティで例外発生 */
            e.printStackTrace();
        }
    }

    /** <br>
     * [機 能] Expアクティビティ処理を終了します。<br>
     * [補 足] <br>
     * 
     */
    private void selfProcEnd() {
        // Shared by the competition/fatal-error and session-close paths of the reply handler; it
        // runs on the main looper.
        StbLog.v(TAG, "selfPorcEnd() START");

        try {
            // unbindService throws IllegalArgumentException when the connection is not bound. That
            // is caught, so the reference is still cleared below.
            ServiceConnection servicCon = ExpUtil.getExpServiceConnection();
            if (servicCon != null) {
                ExpUtil.getExpContext().unbindService(servicCon);
            }
        } catch (IllegalArgumentException iargs) {

            /* unbindServiceで例外発生 */
            iargs.printStackTrace();
            StbLog.e(TAG, "mContext.unbindService() is failed.[RES_UNLOCK]" + iargs);
        }

        // Cleared even when unbinding failed, so ExpUtil no longer hands out this connection.
        ExpUtil.setExpServiceConnection(null);

        StbLog.v(TAG, "selfPorcEnd() END");
    }

    /**
     * Inner, non-static class on the main looper, so each instance keeps a reference to the
     * ExpBase that created it.
     */
    class AuIdUnLockHandler extends Handler {
        AuIdUnLockHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            StbLog.v(TAG, "AuIdUnLockHandler:handleMessage msg=[" + msg + "]");

            switch (msg.what) {
                // RES_UNLOCK (1003) is the only message acted on: the same unbind-then-clear steps
                // as selfProcEnd, with the failure only printed.
                case RES_UNLOCK:
                    try {
                        StbLog.v(TAG,
                                "ServiceConnection=[" + ExpUtil.getExpServiceConnection() + "]");

                        ServiceConnection servicCon = ExpUtil.getExpServiceConnection();
                        if (servicCon != null) {
                            ExpUtil.getExpContext().unbindService(servicCon);
                        }

                        // Inside the try, so an IllegalArgumentException from unbindService skips
                        // this line and the reference stays set.
                        ExpUtil.setExpServiceConnection(null);

                    } catch (IllegalArgumentException iargs) {
                        iargs.printStackTrace();
                    }
                    break;
                default:
                    // Falls through to Handler.handleMessage, whose default body does nothing.
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Handler
     */
    private class AppBaseHandler extends Handler {

        /**
         * Response id of the request this handler was built for, set from the same resId the
         * request carries.
         */
        int mResId;

        AppBaseHandler(Looper looper, int resId) {
            super(looper);
            mResId = resId;

        }
    }

    /**
     * Integer in the reply Bundle read by getExpResultType; this class branches on the values 50
     * and 99.
     */
    static final String RESULT_TYPE = "resultType";

    /**
     * Key for the remote object id; always sent, as a single space when no id is known.
     */
    private static final String EXP_OBJECT_ID = "expobjectid";

    /**
     * Key for the response id sent with each request.
     */
    private static final String RES_ID = "resId";

    /**
     * Key for the nested Bundle built from the argument list; it is absent when there are no
     * arguments.
     */
    private static final String EXP_ARGS = "inputData";

    /**
     * Holds a String object id for type 50, a nested Bundle with EXP_ERR_TYPE for type 99, and,
     * after a failed send, the error Bundle from ExpUtil.setExpErr.
     */
    protected static final String EXP_RETURN_VALUE = "returnData";

    /** エラー種別 */
    protected static final int EXP_EXCEPTION_CONTENT_NOT_FOUNF_EXCEPTION = 1;

    protected static final int EXP_EXCEPTION_MEDIA_EXCEPTION = 5;

    protected static final int EXP_EXCEPTION_ILLEGAL_ARGUMENT_EXCEPTION = 4;

    protected static final int EXP_EXCEPTION_SERVICE_NOT_READY_EXCEPTION = 3;

    protected static final int EXP_EXCEPTION_STB_EXCEPTION = 6;

    protected static final int EXP_EXCEPTION_SECURITY_EXCEPTION = 7;

    protected static final int EXP_ERROR_STB_ERROR = 0;

    /**
     * Together with 999, one of the two error types in a type 99 reply that make the handler
     * unbind the service.
     */
    protected static final int EXP_ERROR_STB_COMPETITION = 100;

    /**
     * Also set locally when the session closes and when the lock flags refuse a call.
     */
    protected static final int EXP_ERROR_STB_FATAL_EXCEPTION = 999;

    /**
     * Set locally for unsupported or unknown messages with a per-method response id, and for
     * failed sends.
     */
    protected static final int EXP_ERROR_STB_OTHER_EXCEPTION = 1000;

    protected static final int EXP_ERROR_MEDIA_ERROR = 2;

    /**
     * Key inside the nested EXP_RETURN_VALUE Bundle that the reply handler compares with 100 and
     * 999.
     */
    protected static final String EXP_ERR_TYPE = "errType";

    protected static final String EXP_ERR_STRING = "errString";

    protected static final String EXP_ARGS_KEY_LIST = "argsKeyList";
    
    protected static final String EXP_DB_KEY_LIST = "dbKeyList";
    
    protected static final String CREATE_OBJCT_ID_CLASS = "criateObjectIdClass";

    protected static final String EXP_TABLE_TYPE = "tabeType";

    /** リクエストID */

    protected static final int REQ_LOCK = 2;
    /**
     * Sent by auIDUnLock; its answer is RES_UNLOCK, handled by AuIdUnLockHandler.
     */
    protected static final int REQ_UNLOCK = 3;

    /**
     * Arrives on the request's reply Messenger and triggers auIDUnLock, without waking the waiting
     * caller.
     */
    protected static final int NOTIFY_REGISTAUID_END = 1005;
    /** レスポンスID */
    protected static final int Res_LISTENER = 1000;

    /**
     * Lock/unlock and session ids sit below 100000, so the unsupported-message branches never
     * record an error for them.
     */
    protected static final int RES_LOCK = 1002;

    protected static final int RES_UNLOCK = 1003;

    /**
     * Handled in every request handler: it ends the wait with a fatal error and drops the binding.
     */
    protected static final int RES_EXP_SESSION_CLOSE = 1004;

    /**
     * Handled like any unknown message; an error is recorded only when the call's response id is
     * above 100000.
     */
    protected static final int RES_UNSUPPORTED_MESSAGE = 9999;

    /** リクエストID */
    /** 0-99999 */
    protected static final int SET_LISTENER = 0;

    /** リクエストID/レスポンスID */
    /** 100000-100999 */
    protected static final int REQ_REGISTAUID_SETTINGREGISTAUID = 100001;

    /**
     * Per-method request ids: each response id is the request id plus 10000. For example,
     * REQ_SYSTEMAPPLAUNCHER_GETINSTANCE 100101 pairs with RES_SYSTEMAPPLAUNCHER_GETINSTANCE
     * 110101, and callers pass both to createExpMethod.
     */
    protected static final int REQ_SYSTEMAPPLAUNCHER_SYSTEMAPPLAUNCHER = 100100;

    protected static final int REQ_SYSTEMAPPLAUNCHER_GETINSTANCE = 100101;

    protected static final int REQ_SYSTEMAPPLAUNCHER_STARTDTVACTIVITY = 100102;

    protected static final int REQ_STBCONFIG_STBCONFIG = 100451;

    protected static final int REQ_STBCONFIG_GETOPERATORID = 100452;

    protected static final int REQ_STBCONFIG_GETOPERATORSUBID = 100453;

    protected static final int REQ_SYSTEMCONFIG_GETINSTANCE = 100401;

    protected static final int REQ_SYSTEMCONFIG_GETOPERATORID = 100402;

    protected static final int REQ_SYSTEMCONFIG_GETMACADDRESS = 100403;

    protected static final int REQ_SYSTEMCONFIG_GETDEFAULTRECORDINGSETTINGS = 100404;

    protected static final int REQ_SYSTEMCONFIG_GETPPVFEEMAX = 100405;

    protected static final int REQ_SYSTEMCONFIG_GETJCLINFO = 100406;

    /**
     * Block for one remote class: the first id of a block (here 100600) is named after the class
     * itself; the following ids name its methods.
     */
    protected static final int REQ_CHANNEL_CHANNEL = 100600;

    protected static final int REQ_CHANNEL_GETCHANNELURI = 100601;

    protected static final int REQ_CHANNEL_GETTRANSPORTSTREAMID = 100602;

    protected static final int REQ_CHANNEL_GETNETWORKID = 100603;

    protected static final int REQ_CHANNEL_GETSERVICEID = 100604;

    protected static final int REQ_CHANNELMANAGER_CHANNELMANAGER = 100700;

    protected static final int REQ_CHANNELMANAGER_QUERY = 100701;

    protected static final int REQ_CHANNELMANAGER_GETCHANNELSKIPSTATUS = 100702;

    protected static final int REQ_CHANNELMANAGER_GETLASTCHANNELURI = 100703;

    protected static final int REQ_CHANNELMANAGER_GETLASTCATVNETWORK = 100704;

    protected static final int REQ_CHANNELMANAGER_GETLASTCHANNELURIBYNETWORK = 100705;

    protected static final int REQ_CHANNELMANAGER_GETNETWORKSTATUS = 110706;

    protected static final int REQ_COMPONENTGROUPINFO_COMPONENTGROUPINFO = 100800;

    protected static final int REQ_COMPONENTGROUPINFO_GETCOMPONENTGROUPNAME = 100801;

    protected static final int REQ_COMPONENTGROUPINFO_GETAUDIOCOMPONENTTYPE = 100802;

    protected static final int REQ_COMPONENTGROUPINFO_GETAUDIOCOMPONENTTAG = 100803;

    protected static final int REQ_COMPONENTGROUPINFO_GETAUDIOCOMPONENTNAME = 100804;

    protected static final int REQ_COMPONENTGROUPINFO_GETISO639LANGUAGECODE = 100805;

    protected static final int REQ_COMPONENTGROUPINFO_GETISO639LANGUAGECODE2 = 100806;

    protected static final int REQ_COMPONENTGROUPINFO_GETVIDEOCOMPONENTTYPE = 100807;

    protected static final int REQ_COMPONENTGROUPINFO_GETVIDEOCOMPONENTTAG = 100808;

    protected static final int REQ_COMPONENTGROUPINFO_GETVIDEOES = 100809;

    protected static final int REQ_COMPONENTGROUPINFO_GETDATACOMPONENTID = 100810;

    protected static final int REQ_COMPONENTGROUPINFO_GETDATACONTENTNAME = 100811;

    protected static final int REQ_COMPONENTGROUPINFO_GETCOMPONENTGROUPID = 100812;

    protected static final int REQ_DEFAULTRECORDINGSETTINGS_DEFAULTRECORDINGSETTINGS = 100300;

    protected static final int REQ_DEFAULTRECORDINGSETTINGS_GETMODE = 100301;

    protected static final int REQ_DEFAULTRECORDINGSETTINGS_GETPROTECT = 100302;

    protected static final int REQ_DEFAULTRECORDINGSETTINGS_GETSIDECUT = 100303;

    protected static final int REQ_DEFAULTRECORDINGSETTINGS_GETSTORAGEID = 100304;

    protected static final int REQ_DEFAULTRECORDINGSETTINGS_GETSUBTITLELANG = 100305;

    protected static final int REQ_DEFAULTRECORDINGSETTINGS_GETSUBTITLES = 100306;

    protected static final int REQ_DETAILINFO_DETAILINFO = 100900;

    protected static final int REQ_DETAILINFO_GETEVENTCNT = 100908;

    protected static final int REQ_DETAILINFO_GETEVENTID = 100909;

    protected static final int REQ_DETAILINFO_GETGROUPTYPE = 100910;

    protected static final int REQ_DETAILINFO_GETMULTIVIEW = 100913;

    protected static final int REQ_DETAILINFO_GETORIGINALNETWORKID = 100914;

    protected static final int REQ_DETAILINFO_GETSERVICEID = 100915;

    protected static final int REQ_DETAILINFO_GETTSID = 100916;

    protected static final int REQ_DETAILINFO_GETCOMPONENTGROUPINFO = 100922;

    protected static final int REQ_DETAILINFO_GETPPVFEE1 = 100923;

    protected static final int REQ_DETAILINFO_GETPPVFEE2 = 100924;

    protected static final int REQ_DETAILINFO_GETRECCNTL = 100925;

    protected static final int REQ_DETAILINFO_GETRETCODE = 100926;

    protected static final int REQ_DETAILINFO_GETFEENAME = 100927;

    /** リクエストID/レスポンスID */
    /** 101100-101199 */

    protected static final int REQ_PROGRAM_PROGRAM = 101100;

    /**
     * The same offset holds in the 101xxx blocks: REQ_PROGRAM_GETDETAILINFO 101101 is answered as
     * 111101.
     */
    protected static final int REQ_PROGRAM_GETDETAILINFO = 101101;

    protected static final int REQ_PROGRAM_GETNETWORKID = 101102;

    protected static final int REQ_PROGRAM_GETTRANSPORTSTREAMID = 101103;

    protected static final int REQ_PROGRAM_GETSERVICEID = 101104;

    protected static final int REQ_PROGRAM_GETEVENTID = 101105;

    /** リクエストID/レスポンスID */
    /** 101200-101299 */

    protected static final int REQ_PROGRAMMANAGER_PROGRAMMANAGER = 101200;

    protected static final int REQ_PROGRAMMANAGER_QUERY = 101201;

    protected static final int REQ_PROGRAMMANAGER_QUERYFORGENRELIST = 101202;

    /** リクエストID/レスポンスID */
    /** 101300-101399 */
    protected static final int REQ_RECORDINGMANAGER_RECORDINGMANAGER = 101300;

    protected static final int REQ_RECORDINGMANAGER_GETLOCALSTORAGE = 101301;

    protected static final int REQ_RECORDINGMANAGER_GETLOCALSTORAGENAME = 101302;

    protected static final int REQ_RECORDINGMANAGER_QUERY = 101303;

    protected static final int REQ_RECORDINGMANAGER_QUERY31 = 101304;

    protected static final int REQ_RECORDINGMANAGER_QUERY32 = 101305;

    protected static final int REQ_RECORDINGMANAGER_GETNUMBEROFTRANSCODINGCONTENTS = 101306;

    /** リクエストID/レスポンスID */
    /** 101500-101599 */
    protected static final int REQ_SCHEDULING_SCHEDULING = 101500;

    protected static final int REQ_SCHEDULING_GETDOW = 101501;

    protected static final int REQ_SCHEDULING_GETENDTIME = 101502;

    protected static final int REQ_SCHEDULING_GETNETWORKID = 101503;

    protected static final int REQ_SCHEDULING_GETOPTIONALRESERVESETTINGS = 101504;

    protected static final int REQ_SCHEDULING_GETSERVICEID = 101505;

    protected static final int REQ_SCHEDULING_GETSTARTTIME = 101506;

    protected static final int REQ_SCHEDULING_GETTSID = 101507;

    protected static final int REQ_SCHEDULING_SETDOW = 101508;

    protected static final int REQ_SCHEDULING_SETENDTIME = 101509;

    protected static final int REQ_SCHEDULING_SETNETWORKID = 101510;

    protected static final int REQ_SCHEDULING_SETOPTIONALRESERVESETTINGS = 101511;

    protected static final int REQ_SCHEDULING_SETSERVICEID = 101512;

    protected static final int REQ_SCHEDULING_SETSTARTTIME = 101513;

    protected static final int REQ_SCHEDULING_SETTSID = 101514;

    /** リクエストID/レスポンスID */
    /** 101600-101699 */
    protected static final int REQ_SCHEDULINGMANAGER_SCHEDULINGMANAGER = 101600;

    /**
     * Scheduling manager requests; their answers sit in the 111600 block, e.g. 101603 is answered
     * as 111603.
     */
    protected static final int REQ_SCHEDULINGMANAGER_QUERY = 101601;

    protected static final int REQ_SCHEDULINGMANAGER_REMOVESCHEDULE = 101602;

    protected static final int REQ_SCHEDULINGMANAGER_RESERVE = 101603;

    protected static final int REQ_SCHEDULINGMANAGER_RESERVEAT = 101604;

    protected static final int REQ_SCHEDULINGMANAGER_RESERVEAT_2 = 101605;

    protected static final int REQ_SCHEDULINGMANAGER_STOPRECORDING = 101606;

    protected static final int REQ_SCHEDULINGMANAGER_RESERVE_2 = 101607;

    protected static final int REQ_SCHEDULINGMANAGER_UNSETSCHEDULINGLISTEVENTLISTENER = 101608;

    /** リクエストID/レスポンスID */
    /** 101700-101799 */
    protected static final int REQ_SCHEDULINGRESULTS_SCHEDULINGRESULTS = 101700;

    protected static final int REQ_SCHEDULINGRESULTS_GETRESERVEID = 101701;

    protected static final int REQ_SCHEDULINGRESULTS_GETRESULT = 101702;

    protected static final int REQ_SCHEDULINGRESULTS_GETERRORCODE = 101703;

    /** リクエストID/レスポンスID */
    /** 101800-101899 */
    protected static final int REQ_OPTIONALRESERVESETTINGS_OPTIONALRESERVESETTINGS = 101800;

    protected static final int REQ_OPTIONALRESERVESETTINGS_GETPROTECT = 101801;

    protected static final int REQ_OPTIONALRESERVESETTINGS_SETPROTECT = 101802;

    protected static final int REQ_DLNAMANAGER_DLNAMANAGER = 101900;

    protected static final int REQ_DLNAMANAGER_GETREMOTESTORAGENAME = 101901;

    protected static final int REQ_DLNAMANAGER_GETREMOTESTORAGES = 101902;
    
    protected static final int REQ_DLNAMANAGER_SEARCHREMOTESTORAGE = 101903;

    /** リクエストID/レスポンスID */
    /** 102000-102099 */
    protected static final int REQ_DISCINFO_DISCINFO = 102000;

    /**
     * Disc-info requests; e.g. 102001 is answered as 112001.
     */
    protected static final int REQ_DISCINFO_GETFREESTORAGESIZE = 102001;

    protected static final int REQ_DISCINFO_GETID = 102002;

    protected static final int REQ_DISCINFO_GETNAME = 102003;

    protected static final int REQ_DISCINFO_GETRECORDABLETIME = 102004;

    protected static final int REQ_DISCINFO_GETSTORAGETYPE = 102005;

    protected static final int REQ_DISCINFO_GETTOTALSTORAGESIZE = 102006;

    /** リクエストID/レスポンスID */
    /** 102100-102199 */
    protected static final int REQ_RECORDINGREMOTEDISCINFO_RECORDINGREMOTEDISCINFO = 102100;

    protected static final int REQ_RECORDINGREMOTEDISCINFO_GETFREESTORAGESIZE = 102101;

    protected static final int REQ_RECORDINGREMOTEDISCINFO_GETMEDIAID = 102102;

    protected static final int REQ_RECORDINGREMOTEDISCINFO_GETMEDIANAME = 102103;

    protected static final int REQ_RECORDINGREMOTEDISCINFO_GETRECORDABLETIME = 102104;

    /** リクエストID/レスポンスID */
    /** 102200-102299 */
    protected static final int REQ_REMOTEDISCINFO_REMOTEDISCINFO = 102200;

    protected static final int REQ_REMOTEDISCINFO_GETDEVICENAME = 102201;

    protected static final int REQ_REMOTEDISCINFO_GETID = 102202;

    protected static final int REQ_REMOTEDISCINFO_GETISPOSSIBLETOCOPY = 102203;

    protected static final int REQ_REMOTEDISCINFO_GETISPOSSIBLETORECORDING = 102204;

    protected static final int REQ_REMOTEDISCINFO_GETMACADDRESS = 102205;

    protected static final int REQ_REMOTEDISCINFO_GETRECORDINGREMOTEDISCINFO = 102206;

    protected static final int REQ_REMOTEDISCINFO_ISONLINE = 102207;

    /** リクエストID/レスポンスID */
    /** 102300-102399 */
    protected static final int REQ_MOBILEPOWERMANAGER_MOBILEPOWERMANAGER = 102300;

    protected static final int REQ_MOBILEPOWERMANAGER_GETPOWERSTATUS = 102301;

    protected static final int REQ_MOBILEPOWERMANAGER_SETPOWERON = 102302;

    /** リクエストID/レスポンスID */
    /** 102400-102499 */
    protected static final int REQ_MOBILEPEAKSMANAGER_MOBILEPEAKSMANAGER = 102400;

    protected static final int REQ_MOBILEPEAKSMANAGER_GETPEAKSUPDATESTATUS = 102401;

    /** リクエストID/レスポンスID */
    /** 103500-103599 */
    protected static final int REQ_COPYJOB_COPYJOB = 103501;

    protected static final int REQ_COPYJOB_GETID = 103502;

    protected static final int REQ_COPYJOB_GETRECORDINGREMOTEDISCINFO = 103503;

    /** リクエストID/レスポンスID */
    /** 103300-103399 */
    protected static final int REQ_JCLINFO_JCLINFO = 103300;

    protected static final int REQ_JCLINFO_GETLIMITDATE = 103301;

    protected static final int REQ_JCLINFO_GETHEID = 103302;

    protected static final int REQ_JCLINFO_GETACCESS = 103303;

    protected static final int REQ_JCLINFO_GETURI = 103304;

    /** リクエストID/レスポンスID */
    /** 103100-103199 */
    protected static final int REQ_STARTNAVMETHODINFO_GETID = 103101;

    protected static final int REQ_STARTNAVMETHODINFO_SETID = 103102;

    /** リクエストID/レスポンスID */
    /** 103200-103299 */
    protected static final int REQ_STOPNAVMETHODINFO_GETID = 103201;

    protected static final int REQ_STOPNAVMETHODINFO_SETID = 103202;

    /** リクエストID/レスポンスID */
    /** 103400-103499 */
    protected static final int REQ_RECORDING_RECORDING = 103401;

    /**
     * Recording requests start at 103401 rather than 103400; the matching responses start at
     * 113401.
     */
    protected static final int REQ_RECORDING_CANCELCOPY = 103402;

    protected static final int REQ_RECORDING_CANCELTRANSCODE = 103403;

    protected static final int REQ_RECORDING_COPY = 103404;

    protected static final int REQ_RECORDING_GETCONTENTURI = 103405;

    protected static final int REQ_RECORDING_GETCOPYJOBLIST = 103406;

    protected static final int REQ_RECORDING_GETTHUMBNAIL = 103407;

    protected static final int REQ_RECORDING_GETTRANSCODE = 103408;

    protected static final int REQ_RECORDING_REMOVERECORDING = 103409;

    protected static final int REQ_RECORDING_SETNAME = 103410;

    protected static final int REQ_RECORDING_SETPROTECTIONMODE = 103411;

    protected static final int REQ_RECORDING_TRANSCODE = 103412;

    /** 103600-103699 - StbStatus */
    protected static final int REQ_STBSTATUS_STBSTATUS = 103601;
    /**
     * Status block; 103602 is answered as 113602.
     */
    protected static final int REQ_STBSTATUS_GETTOPVISIBLEACTIVITYNAME = 103602;

    /** リクエストID/レスポンスID */
    /** 110000-110999 */

    protected static final int RES_REGISTAUID_SETTINGREGISTAUID = 110001;

    /**
     * Response ids are the values the handler compares with msg.what. All of them exceed 100000,
     * so an unsupported-method reply during any of these calls records
     * EXP_ERROR_STB_OTHER_EXCEPTION.
     */
    protected static final int RES_SYSTEMAPPLAUNCHER_SYSTEMAPPLAUNCHER = 110100;

    protected static final int RES_SYSTEMAPPLAUNCHER_GETINSTANCE = 110101;

    protected static final int RES_SYSTEMAPPLAUNCHER_STARTDTVACTIVITY = 110102;

    protected static final int RES_STBCONFIG_STBCONFIG = 110451;

    protected static final int RES_STBCONFIG_GETOPERATORID = 110452;

    protected static final int RES_STBCONFIG_GETOPERATORSUBID = 110453;

    protected static final int RES_SYSTEMCONFIG_GETINSTANCE = 110401;

    protected static final int RES_SYSTEMCONFIG_GETOPERATORID = 110402;

    protected static final int RES_SYSTEMCONFIG_GETMACADDRESS = 110403;

    protected static final int RES_SYSTEMCONFIG_GETDEFAULTRECORDINGSETTINGS = 110404;

    protected static final int RES_SYSTEMCONFIG_GETPPVFEEMAX = 110405;

    protected static final int RES_SYSTEMCONFIG_GETJCLINFO = 110406;

    protected static final int RES_CHANNEL_CHANNEL = 110600;

    protected static final int RES_CHANNEL_GETCHANNELURI = 110601;

    protected static final int RES_CHANNEL_GETTRANSPORTSTREAMID = 110602;

    protected static final int RES_CHANNEL_GETNETWORKID = 110603;

    protected static final int RES_CHANNEL_GETSERVICEID = 110604;

    protected static final int RES_CHANNELMANAGER_CHANNELMANAGER = 110700;

    protected static final int RES_CHANNELMANAGER_QUERY = 110701;

    protected static final int RES_CHANNELMANAGER_GETCHANNELSKIPSTATUS = 110702;

    protected static final int RES_CHANNELMANAGER_GETLASTCHANNELURI = 110703;

    protected static final int RES_CHANNELMANAGER_GETLASTCATVNETWORK = 110704;

    protected static final int RES_CHANNELMANAGER_GETLASTCHANNELURIBYNETWORK = 110705;

    protected static final int RES_CHANNELMANAGER_GETNETWORKSTATUS = 110706;

    protected static final int RES_COMPONENTGROUPINFO_COMPONENTGROUPINFO = 110800;

    protected static final int RES_COMPONENTGROUPINFO_GETCOMPONENTGROUPNAME = 110801;

    protected static final int RES_COMPONENTGROUPINFO_GETAUDIOCOMPONENTTYPE = 110802;

    protected static final int RES_COMPONENTGROUPINFO_GETAUDIOCOMPONENTTAG = 110803;

    protected static final int RES_COMPONENTGROUPINFO_GETAUDIOCOMPONENTNAME = 110804;

    protected static final int RES_COMPONENTGROUPINFO_GETISO639LANGUAGECODE = 110805;

    protected static final int RES_COMPONENTGROUPINFO_GETISO639LANGUAGECODE2 = 110806;

    protected static final int RES_COMPONENTGROUPINFO_GETVIDEOCOMPONENTTYPE = 110807;

    protected static final int RES_COMPONENTGROUPINFO_GETVIDEOCOMPONENTTAG = 110808;

    protected static final int RES_COMPONENTGROUPINFO_GETVIDEOES = 110809;

    protected static final int RES_COMPONENTGROUPINFO_GETDATACOMPONENTID = 110810;

    protected static final int RES_COMPONENTGROUPINFO_GETDATACONTENTNAME = 110811;

    protected static final int RES_COMPONENTGROUPINFO_GETCOMPONENTGROUPID = 110812;

    protected static final int RES_DEFAULTRECORDINGSETTINGS_DEFAULTRECORDINGSETTINGS = 110300;

    protected static final int RES_DEFAULTRECORDINGSETTINGS_GETMODE = 110301;

    protected static final int RES_DEFAULTRECORDINGSETTINGS_GETPROTECT = 110302;

    protected static final int RES_DEFAULTRECORDINGSETTINGS_GETSIDECUT = 110303;

    protected static final int RES_DEFAULTRECORDINGSETTINGS_GETSTORAGEID = 110304;

    protected static final int RES_DEFAULTRECORDINGSETTINGS_GETSUBTITLELANG = 110305;

    protected static final int RES_DEFAULTRECORDINGSETTINGS_GETSUBTITLES = 110306;

    protected static final int RES_DETAILINFO_DETAILINFO = 110900;

    protected static final int RES_DETAILINFO_GETEVENTCNT = 110908;

    protected static final int RES_DETAILINFO_GETEVENTID = 110909;

    protected static final int RES_DETAILINFO_GETGROUPTYPE = 110910;

    protected static final int RES_DETAILINFO_GETMULTIVIEW = 110913;

    protected static final int RES_DETAILINFO_GETORIGINALNETWORKID = 110914;

    protected static final int RES_DETAILINFO_GETSERVICEID = 110915;

    protected static final int RES_DETAILINFO_GETTSID = 110916;

    protected static final int RES_DETAILINFO_GETCOMPONENTGROUPINFO = 110922;

    protected static final int RES_DETAILINFO_GETPPVFEE1 = 110923;

    protected static final int RES_DETAILINFO_GETPPVFEE2 = 110924;

    protected static final int RES_DETAILINFO_GETRECCNTL = 110925;

    protected static final int RES_DETAILINFO_GETRETCODE = 110926;

    protected static final int RES_DETAILINFO_GETFEENAME = 110927;

    /** リクエストID/レスポンスID */
    /** 111100-111199 */

    protected static final int RES_PROGRAM_PROGRAM = 111100;

    protected static final int RES_PROGRAM_GETDETAILINFO = 111101;

    protected static final int RES_PROGRAM_GETNETWORKID = 111102;

    protected static final int RES_PROGRAM_GETTRANSPORTSTREAMID = 111103;

    protected static final int RES_PROGRAM_GETSERVICEID = 111104;

    protected static final int RES_PROGRAM_GETEVENTID = 111105;

    /** リクエストID/レスポンスID */
    /** 111200-111299 */

    protected static final int RES_PROGRAMMANAGER_PROGRAMMANAGER = 111200;

    /**
     * Program manager responses, matched to requests 101201 and 101202.
     */
    protected static final int RES_PROGRAMMANAGER_QUERY = 111201;

    protected static final int RES_PROGRAMMANAGER_QUERYFORGENRELIST = 111202;

    /** リクエストID/レスポンスID */
    /** 111300-111399 */
    protected static final int RES_RECORDINGMANAGER_RECORDINGMANAGER = 111300;

    protected static final int RES_RECORDINGMANAGER_GETLOCALSTORAGE = 111301;

    protected static final int RES_RECORDINGMANAGER_GETLOCALSTORAGENAME = 111302;

    protected static final int RES_RECORDINGMANAGER_QUERY = 111303;

    protected static final int RES_RECORDINGMANAGER_QUERY31 = 111304;

    protected static final int RES_RECORDINGMANAGER_QUERY32 = 111305;

    protected static final int RES_RECORDINGMANAGER_GETNUMBEROFTRANSCODINGCONTENTS = 111306;

    /** リクエストID/レスポンスID */
    /** 111500-111599 */
    protected static final int RES_SCHEDULING_SCHEDULING = 111500;

    protected static final int RES_SCHEDULING_GETDOW = 111501;

    protected static final int RES_SCHEDULING_GETENDTIME = 111502;

    protected static final int RES_SCHEDULING_GETNETWORKID = 111503;

    protected static final int RES_SCHEDULING_GETOPTIONALRESERVESETTINGS = 111504;

    protected static final int RES_SCHEDULING_GETSERVICEID = 111505;

    protected static final int RES_SCHEDULING_GETSTARTTIME = 111506;

    protected static final int RES_SCHEDULING_GETTSID = 111507;

    protected static final int RES_SCHEDULING_SETDOW = 111508;

    protected static final int RES_SCHEDULING_SETENDTIME = 111509;

    protected static final int RES_SCHEDULING_SETNETWORKID = 111510;

    protected static final int RES_SCHEDULING_SETOPTIONALRESERVESETTINGS = 111511;

    protected static final int RES_SCHEDULING_SETSERVICEID = 111512;

    protected static final int RES_SCHEDULING_SETSTARTTIME = 111513;

    protected static final int RES_SCHEDULING_SETTSID = 111514;

    /** リクエストID/レスポンスID */
    /** 111600-111699 */
    protected static final int RES_SCHEDULINGMANAGER_SCHEDULINGMANAGER = 111600;

    protected static final int RES_SCHEDULINGMANAGER_QUERY = 111601;

    protected static final int RES_SCHEDULINGMANAGER_REMOVESCHEDULE = 111602;

    protected static final int RES_SCHEDULINGMANAGER_RESERVE = 111603;

    protected static final int RES_SCHEDULINGMANAGER_RESERVEAT = 111604;

    protected static final int RES_SCHEDULINGMANAGER_RESERVEAT_2 = 111605;

    protected static final int RES_SCHEDULINGMANAGER_STOPRECORDING = 111606;

    protected static final int RES_SCHEDULINGMANAGER_RESERVE_2 = 111607;

    protected static final int RES_SCHEDULINGMANAGER_UNSETSCHEDULINGLISTEVENTLISTENER = 111608;

    /** リクエストID/レスポンスID */
    /** 111700-111799 */
    protected static final int RES_SCHEDULINGRESULTS_SCHEDULINGRESULTS = 111700;

    protected static final int RES_SCHEDULINGRESULTS_GETRESERVEID = 111701;

    protected static final int RES_SCHEDULINGRESULTS_GETRESULT = 111702;

    protected static final int RES_SCHEDULINGRESULTS_GETERRORCODE = 111703;

    /** リクエストID/レスポンスID */
    /** 111800-111899 */
    protected static final int RES_OPTIONALRESERVESETTINGS_OPTIONALRESERVESETTINGS = 111800;

    protected static final int RES_OPTIONALRESERVESETTINGS_GETPROTECT = 111801;

    protected static final int RES_OPTIONALRESERVESETTINGS_SETPROTECT = 111802;

    protected static final int RES_DLNAMANAGER_DLNAMANAGER = 111900;

    protected static final int RES_DLNAMANAGER_GETREMOTESTORAGENAME = 111901;

    protected static final int RES_DLNAMANAGER_GETREMOTESTORAGES = 111902;
    
    protected static final int RES_DLNAMANAGER_SEARCHREMOTESTORAGE = 111903;

    /** リクエストID/レスポンスID */
    /** 112000-112099 */
    protected static final int RES_DISCINFO_DISCINFO = 112000;

    /**
     * Disc-info responses, each 10000 above the matching request in the 102000 block.
     */
    protected static final int RES_DISCINFO_GETFREESTORAGESIZE = 112001;

    protected static final int RES_DISCINFO_GETID = 112002;

    protected static final int RES_DISCINFO_GETNAME = 112003;

    protected static final int RES_DISCINFO_GETRECORDABLETIME = 112004;

    protected static final int RES_DISCINFO_GETSTORAGETYPE = 112005;

    protected static final int RES_DISCINFO_GETTOTALSTORAGESIZE = 112006;

    /** リクエストID/レスポンスID */
    /** 112100-112199 */
    protected static final int RES_RECORDINGREMOTEDISCINFO_RECORDINGREMOTEDISCINFO = 112100;

    protected static final int RES_RECORDINGREMOTEDISCINFO_GETFREESTORAGESIZE = 112101;

    protected static final int RES_RECORDINGREMOTEDISCINFO_GETMEDIAID = 112102;

    protected static final int RES_RECORDINGREMOTEDISCINFO_GETMEDIANAME = 112103;

    protected static final int RES_RECORDINGREMOTEDISCINFO_GETRECORDABLETIME = 112104;

    /** リクエストID/レスポンスID */
    /** 112200-112299 */
    protected static final int RES_REMOTEDISCINFO_REMOTEDISCINFO = 112200;

    protected static final int RES_REMOTEDISCINFO_GETDEVICENAME = 112201;

    protected static final int RES_REMOTEDISCINFO_GETID = 112202;

    protected static final int RES_REMOTEDISCINFO_GETISPOSSIBLETOCOPY = 112203;

    protected static final int RES_REMOTEDISCINFO_GETISPOSSIBLETORECORDING = 112204;

    protected static final int RES_REMOTEDISCINFO_GETMACADDRESS = 112205;

    protected static final int RES_REMOTEDISCINFO_GETRECORDINGREMOTEDISCINFO = 112206;

    protected static final int RES_REMOTEDISCINFO_ISONLINE = 112207;

    /** リクエストID/レスポンスID */
    /** 112300-112399 */
    protected static final int RES_MOBILEPOWERMANAGER_MOBILEPOWERMANAGER = 112300;

    protected static final int RES_MOBILEPOWERMANAGER_GETPOWERSTATUS = 112301;

    protected static final int RES_MOBILEPOWERMANAGER_SETPOWERON = 112302;

    /** リクエストID/レスポンスID */
    /** 112400-112499 */
    protected static final int RES_MOBILEPEAKSMANAGER_MOBILEPEAKSMANAGER = 112400;

    protected static final int RES_MOBILEPEAKSMANAGER_GETPEAKSUPDATESTATUS = 112401;

    /** リクエストID/レスポンスID */
    /** 113500-113599 */
    protected static final int RES_COPYJOB_COPYJOB = 113501;

    protected static final int RES_COPYJOB_GETID = 113502;

    protected static final int RES_COPYJOB_GETRECORDINGREMOTEDISCINFO = 113503;

    /** リクエストID/レスポンスID */
    /** 113300-113399 */
    protected static final int RES_JCLINFO_JCLINFO = 113300;

    protected static final int RES_JCLINFO_GETLIMITDATE = 113301;

    protected static final int RES_JCLINFO_GETHEID = 113302;

    protected static final int RES_JCLINFO_GETACCESS = 113303;

    protected static final int RES_JCLINFO_GETURI = 113304;

    /** リクエストID/レスポンスID */
    /** 113100-113199 */
    protected static final int RES_STARTNAVMETHODINFO_GETID = 113101;

    protected static final int RES_STARTNAVMETHODINFO_SETID = 113102;

    /** リクエストID/レスポンスID */
    /** 113200-113299 */
    protected static final int RES_STOPNAVMETHODINFO_GETID = 113201;

    protected static final int RES_STOPNAVMETHODINFO_SETID = 113202;

    /** リクエストID/レスポンスID */
    /** 113400-113499 */
    protected static final int RES_RECORDING_RECORDING = 113401;

    /**
     * Recording responses, matched to the 103402-103412 requests.
     */
    protected static final int RES_RECORDING_CANCELCOPY = 113402;

    protected static final int RES_RECORDING_CANCELTRANSCODE = 113403;

    protected static final int RES_RECORDING_COPY = 113404;

    protected static final int RES_RECORDING_GETCONTENTURI = 113405;

    protected static final int RES_RECORDING_GETCOPYJOBLIST = 113406;

    protected static final int RES_RECORDING_GETTHUMBNAIL = 113407;

    protected static final int RES_RECORDING_GETTRANSCODE = 113408;

    protected static final int RES_RECORDING_REMOVERECORDING = 113409;

    protected static final int RES_RECORDING_SETNAME = 113410;

    protected static final int RES_RECORDING_SETPROTECTIONMODE = 113411;

    protected static final int RES_RECORDING_TRANSCODE = 113412;

    /** リクエストID/レスポンスID */
    /** 113600-113699 */
    protected static final int RES_STBSTATUS_STBSTATUS = 113601;

    protected static final int RES_STBSTATUS_GETTOPVISIBLEACTIVITYNAME = 113602;

    /** リクエストID/レスポンスID */

    protected static final int REQ_BINDMANAGER_BINDMANAGER = 100500;

    /**
     * Bind manager ids follow the same pairing: 100501 is answered by 110501.
     */
    protected static final int REQ_BINDMANAGER_STARTSRV = 100501;

    protected static final int REQ_BINDMANAGER_STOPSRV = 100502;

    protected static final int REQ_BINDMANAGER_ISCONNECTED = 100503;

    protected static final int RES_BINDMANAGER_BINDMANAGER = 110500;

    /**
     * Response for REQ_BINDMANAGER_STARTSRV; like the other per-method responses it is above
     * 100000.
     */
    protected static final int RES_BINDMANAGER_STARTSRV = 110501;

    protected static final int RES_BINDMANAGER_STOPSRV = 110502;

    protected static final int RES_BINDMANAGER_ISCONNECTED = 110503;

}
