/*
 * Binds to a companion service and runs a blocking lock/unlock handshake with it over Messengers.
 * expLock puts the app package name into a shared Bundle, binds or reuses an existing binding, and
 * sends message 0. It then parks the calling thread on mFuncThread until AppHandler, running on
 * the main looper, handles a reply (1002 carries the lock result in arg1) or the service
 * disconnects. expUnLock sends message 3 and waits the same way. Connection, messengers, thread
 * and flags are static, so all instances share one session.
 */
package com.zennolor.avc.stbnwbu.nxstb;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class ExpConnection {
    /**
     * Bound when this package is installed; otherwise the _Gp pair below is used.
     */
    private static String ecpPk = "com.lanretix.media.cooperation.mobile";
    private static String ecpCls = "com.lanretix.media.cooperation.mobile.ExpApiService";

    //GP経由で使用する場合の指定
    private static String ecpPk_Gp = "com.lanretix.media.gp.cooperation.mobile";
    private static String ecpCls_Gp = "com.lanretix.media.gp.cooperation.mobile.ExpApiService";


    protected Context mContext;
    /**
     * Static, so every instance sends through the same service; it is nulled on disconnect and on
     * any failed lock.
     */
    static Messenger mServiceMsgr;
    static Messenger mActivityMsgr;
    /**
     * Set by onServiceDisconnected; after a failed lock it decides whether mmConnection is kept.
     */
    private static boolean mIsServiceDisconnected = false;

    private static ServiceConnection mmConnection;
    private static boolean mIsWaitServiceConnected = false; // Service Connect 待ち フラグ


    public static boolean mIsProcExpLock = false;   // ロック処理中
    public static boolean mIsProcExpUnLock = false; // アンロック処理中


    /**
     * Holds the thread of the latest expLock or expUnLock call, and is also the monitor that the
     * wait and every notify synchronize on.
     */
    static Thread mFuncThread;
    /**
     * Set inside the mFuncThread monitor just before notify, so a reply that comes before the
     * caller reaches wait() is still seen and the wait is skipped.
     */
    private static boolean mIsResReceive = false;
    static AppHandler mAppHandler;
    /**
     * Holds 1 until a 1002 reply stores its arg1, and 0 is the only value treated as success;
     * AppHandler is an inner class, so the handler built in the latest expLock writes this
     * instance's field.
     */
    private int mResLock;

    final String TAG = "ExpConnection";

    /**
     * Returns 0 on success and 1 when busy, when binding fails or when sending fails; any other
     * arg1 from a 1002 reply is returned as is. It blocks until woken, so it must not run on the
     * main thread, where the waking replies are handled.
     */
    public int expLock(Context mContext) throws StbFatalException,
            StbCompetitionError, Error {

        StbLog.v(TAG, "expLock() START");

        if(StbLog.ENABLE_LOG_OUTPUT){
            StbLog.v(TAG, "StbnwbuLib Version =  [" + StbLog.STBNWBU_LIB_VERSION + "]");
        }

        // Only one lock at a time is allowed; the flags are checked and set under the class lock.
        synchronized (ExpConnection.class) {
        if (mIsProcExpLock || mIsWaitServiceConnected) {
            StbLog.v(TAG,
                    "expLock() END failed to lock because in during process. mIsProcExpLock=[" + mIsProcExpLock
                            + "] mIsWaitServiceConnected=[" + mIsWaitServiceConnected + "]" );
            return 1;
        }
        if (mIsProcExpUnLock){
            StbLog.v(TAG, "expLock() working to unlock" );
            return 1;
        }
        mIsProcExpLock = true;
        }
        // Kept on the instance because AppHandler and the connection callbacks call unbindService
        // through it.
        this.mContext = mContext;

        // Default result, so any path that never receives a 1002 reply ends with 1.
        mResLock = 1;
        StbLog.v(TAG, "getPackageName() = [" + mContext.getPackageName() + "]");
        ExpUtil.setAppPackageName(mContext.getPackageName());

        // messageData is static and goes with every outgoing message, so the service always
        // receives the caller's package under expAppkey.
        messageData.putString("expAppkey", ExpUtil.getAppPackageName());
        mIsResReceive = false;

        mFuncThread = Thread.currentThread();
        mAppHandler = new AppHandler(mContext.getMainLooper());

        mActivityMsgr = new Messenger(mAppHandler);

        // Service Connect 生成時の処理
        if (ExpUtil.getExpServiceConnection() == null) {

            mmConnection = new ServiceConnection() {
                // ServiceとConnectionできた時の処理
                @Override
                public void onServiceConnected(ComponentName name,IBinder service) {
                    // このメソッドは UIスレッド から呼ばれる //
                    StbLog.v(TAG,"onServiceConnected() START mmConnection = [" + mmConnection + "]");
                    // Once published, later expLock calls take the already-connected branch and
                    // send directly.
                    ExpUtil.setExpServiceConnection(mmConnection);
                    // Clearing the flag lets expLock run again; it is set before bindService and
                    // on disconnect.
                    mIsWaitServiceConnected = false;
                    mServiceMsgr = new Messenger(service);

                    ExpUtil.setExpServiceMsgr(mServiceMsgr);

                    // Message 0 starts the lock handshake, and its reply is delivered to
                    // mActivityMsgr.
                    Message msg = Message.obtain(null, 0);
                    msg.setData(messageData);
                    msg.replyTo = mActivityMsgr;

                    try {
                        if (mServiceMsgr != null) {
                            StbLog.v(TAG, " message send");
                            mServiceMsgr.send(msg);
                        }
                    } catch (RemoteException e) {

                        // On send failure the binding is dropped and the waiter is woken with
                        // mResLock 1, so expLock reports failure.
                        ServiceConnection serviceCon = ExpUtil.getExpServiceConnection();
                        if (serviceCon != null) {
                            StbLog.v(TAG, "onServiceConnected unbindService() CALL");
                            ExpConnection.this.mContext.unbindService(serviceCon);
                        }
                        mResLock = 1;

                        synchronized (mFuncThread) {
                            mIsResReceive = true;
                            mFuncThread.notify();
                        }

                    }
                }
                // Serviceと切断された時に呼ばれる //
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    StbLog.v(TAG, "onServiceDisconnected() START");
                    mIsServiceDisconnected = true;
                    // While this flag is set, new expLock calls return 1 until onServiceConnected
                    // clears it.
                    mIsWaitServiceConnected = true;
                    ExpUtil.setExpServiceConnection(null);

                    ExpUtil.setExpServiceMsgr(null);
                    mServiceMsgr = null;
                    mResLock = 1;
                    synchronized (mFuncThread) {
                        mIsResReceive = true;
                        mFuncThread.notify();
                    }
                }
            };


            Intent intent = new Intent();
            // Decides the target by scanning installed packages.
            if(isExistConnectPlayForAuMarket(mContext)){
                StbLog.w(TAG, "Call ConnectPlay For AuMarket");
                intent.setClassName(ecpPk, ecpCls);
                intent.setAction("com.lanretix.media.cooperation.mobile.ExpApiService");
            }else{

                StbLog.w(TAG, "Call ConnectPlay For GooglePlay");
                intent.setClassName(ecpPk_Gp, ecpCls_Gp);
                intent.setAction("com.lanretix.media.gp.cooperation.mobile.ExpApiService");
            }

            StbLog.v(TAG, "Call bindService ");
            //Service Connect 開始
            mIsWaitServiceConnected = true;
            mIsServiceDisconnected = false;
            // A false return means no callback will come, so the flags are reset and 1 is returned
            // without waiting.
            if (!mContext.bindService(intent, mmConnection, Context.BIND_AUTO_CREATE)) {
                mIsWaitServiceConnected = false;
                mmConnection = null;
                mIsProcExpLock = false;
                return mResLock;
            }

        } else {
            // Service Connect 済みの場合の処理
            Message msg = Message.obtain(null, 0);
            // Already connected: reuse the stored messenger and send message 0 straight away.
            msg.setData(messageData);
            msg.replyTo = mActivityMsgr;

            try {
                if (mServiceMsgr != null) {
                    mServiceMsgr.send(msg);
                }

            } catch (RemoteException e) {
                e.printStackTrace();
                StbLog.e(TAG, "message send failed. e = " + e);

                // A dead binder clears every stored connection reference and returns 1 at once.
                ServiceConnection serviceCon = ExpUtil.getExpServiceConnection();
                if (serviceCon != null) {
                    StbLog.v(TAG, "expLock unbindService() CALL");
                    mContext.unbindService(serviceCon);
                }

                ExpUtil.setExpServiceConnection(null);

                mmConnection = null;

                ExpUtil.setExpServiceMsgr(null);
                mServiceMsgr = null;
                mResLock = 1;
                mIsProcExpLock = false;
                return mResLock;
            }

        }

        // mResiveの通知が来るまで待ち受け
        // notify() の時に wait していないとセマフォ的に無効
        synchronized (mFuncThread) {
            StbLog.v(TAG, "expLock() mISResReceive=[" + mIsResReceive + "]");
            // When the reply came early the wait is skipped; an interrupt ends the wait and
            // whatever mResLock holds then is returned.
            if (!mIsResReceive) {
                try {
                    StbLog.v(TAG, "expLock wait() START");
                    mFuncThread.wait();
                    StbLog.v(TAG, "expLock wait() END");
                } catch (InterruptedException e) {
                    StbLog.e(TAG, "wait() failed. e = " + e);
                    e.printStackTrace();
                }
            }
        }

        // Only a 0 result stores the context in ExpUtil; anything else drops the messenger and
        // connection references.
        if (mResLock == 0) {
            ExpUtil.setExpContext(mContext);
        }else{
            ExpUtil.setExpServiceConnection(null);

            // After a disconnect the connection object is kept.
            if (!mIsServiceDisconnected) {
                mmConnection = null;
            }

            ExpUtil.setExpServiceMsgr(null);
            mServiceMsgr = null;
        }

        // Cleared last, so expUnLock returns early for the whole lock attempt.
        mIsProcExpLock = false;

        StbLog.v(TAG, "expLock() END mResLock=[" + mResLock + "]");
        return mResLock;
    }

    /**
     * Does nothing unless ExpUtil reports base data and no lock is running; unlike expLock, its
     * flag checks are not under the class lock.
     */
    public void expUnLock() throws StbCompetitionError,  Error {

        StbLog.v(TAG, "expUnLock() START");

        if ((ExpUtil.isExpBaseData() == false) || mIsProcExpLock){
            StbLog.v(TAG,"stbBuindStart() expUnLock() It cannot unlock that it is util unLock!");
            return;
        }


        if (mIsProcExpUnLock){
            StbLog.v(TAG, "working to unlock" );
            return;
        }
        // Refuses both a second unlock and new expLock calls until the reply arrives.
        mIsProcExpUnLock = true;
        mIsResReceive = false;
        mFuncThread = Thread.currentThread();

        // Message what 3 asks for the unlock. If no service messenger exists, nothing is sent and
        // the wait below is skipped.
        Message msg = Message.obtain(null, 3);
        msg.setData(messageData);
        msg.replyTo = mActivityMsgr;

        try {
            if (mServiceMsgr != null) {
                mServiceMsgr.send(msg);
            } else {
                mIsResReceive = true;
            }

        } catch (RemoteException e) {
            e.printStackTrace();

        }

        synchronized (mFuncThread) {
            StbLog.v(TAG, "expUnLock() mISResReceive=[" + mIsResReceive + "]");
            if (!mIsResReceive) {
                try {
                    StbLog.v(TAG, "expUnLock() wait() START");
                    mFuncThread.wait();
                    StbLog.v(TAG, "expUnLock() wait() END");
                } catch (InterruptedException e) {
                    StbLog.e(TAG, "message send failed. e = " + e);
                    e.printStackTrace();
                }
            }
        }


        // After a 1003 reply mServiceMsgr is not cleared, so the log below reports whether its
        // binder is still alive.
        mIsProcExpUnLock = false;

        if (mServiceMsgr == null) {
            StbLog.v(TAG, "expUnLock() END");
        } else {
            StbLog.v(TAG, "expUnLock() END mServiceMsgr isBinderAlive=[" + mServiceMsgr.getBinder().isBinderAlive() + "]");
        }
    }

    private boolean isExistConnectPlayForAuMarket(Context context)
    {

        PackageManager packageManager = context.getPackageManager();
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            // Same literal as ecpPk; false when no installed application matches.
            if ("com.lanretix.media.cooperation.mobile".equals(app.packageName)) {
                return true;
            }
        }
        return false;

    }



    /**
     * One Bundle shared by all instances and sent with messages 0, 2 and 3.
     */
    private static Bundle messageData = new Bundle();

    //(Start)  Servicce ⇔ Message 処理 //
    class AppHandler extends Handler {

        /**
         * Built on the main looper, so handleMessage runs on the main thread whichever thread
         * called expLock.
         */
        AppHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            StbLog.v(TAG, "handleMessage msg=[" + msg + "]");

            switch (msg.what) {
                // Answered with message 2 carrying the same bundle; a send failure goes to
                // ExpUtil.createError with code 1000 and wakes no waiter.
                case 1000:
                {
                    Message reply = Message.obtain(null, 2);
                    reply.setData(messageData);
                    reply.replyTo = mActivityMsgr;
                    try {
                        if (mServiceMsgr != null) {
                            mServiceMsgr.send(reply);
                        }
                    } catch (RemoteException e) {
                        ExpUtil.createError(ExpUtil.setExpErr(1000, e.getMessage()));
                    }
                    break;
                }

                case 1002:
                    StbLog.v(TAG, "RES_LOCK msg=[" + msg + "]");
                    // arg1 becomes the expLock result, and a nonzero value also unbinds and
                    // forgets the connection before the waiter wakes.
                    mResLock = msg.arg1;
                    if (mResLock != 0) {

                        try {
                            ServiceConnection serviceCon = ExpUtil.getExpServiceConnection();
                            if (serviceCon != null) {
                                StbLog.v(TAG, "RES_LOCK unbindService() CALL");
                                mContext.unbindService(serviceCon);
                            }
                        } catch (IllegalArgumentException e) {
                            // unbindService() をコールすると
                            // "IllegalArgumentException"を生成する
                            StbLog.e(TAG, "mContext.unbindService() is failed.[RES_LOCK]" + e);
                        }

                        ExpUtil.setExpServiceConnection(null);

                        mmConnection = null;

                    }
                    StbLog.v(TAG, "notify() call");
                    synchronized (mFuncThread) {
                        mIsResReceive = true; // notify をコールする寸前に同期
                        mFuncThread.notify();
                    }

                    break;

                // Unlock reply: unbinds, clears the stored connection, then wakes the waiter;
                // mServiceMsgr is left as is.
                case 1003:
                    try {
                        ServiceConnection serviceCon = ExpUtil.getExpServiceConnection();
                        if (serviceCon != null) {
                            StbLog.v(TAG, "RES_UNLOCK unbindService() CALL");
                            mContext.unbindService(serviceCon);
                        }
                    } catch (IllegalArgumentException e) {
                        // unbindService() をコールすると
                        // "IllegalArgumentException"を生成する
                        StbLog.e(TAG, "mContext.unbindService() is failed.[RES_UNLOCK]" + e);
                    }

                    ExpUtil.setExpServiceConnection(null);
                    mmConnection = null;

                    synchronized (mFuncThread) {
                        StbLog.v(TAG, "mIsResReceive=true");
                        mIsResReceive = true; // notify をコールする寸前に同期
                        mFuncThread.notify();
                    }
                    break;

                // Session close wakes the waiter before clearing the connection and leaves
                // mResLock alone, so an expLock woken this way returns 1 unless a 1002 reply
                // already set it.
                case 1004:
                    try {
                        ServiceConnection serviceCon = ExpUtil.getExpServiceConnection();
                        if (serviceCon != null) {
                            StbLog.v(TAG, "RES_EXP_SESSION_CLOSE unbindService() CALL");
                            mContext.unbindService(serviceCon);
                        }
                    } catch (IllegalArgumentException e) {
                        // unbindService() をコールすると
                        // "IllegalArgumentException"を生成する
                        StbLog.e(TAG, "mContext.unbindService() is failed.[RES_EXP_SESSION_CLOSE]" + e);
                    }

                    synchronized (mFuncThread) {
                        mIsResReceive = true;
                        mFuncThread.notify();
                    }

                    ExpUtil.setExpServiceConnection(null);
                    mmConnection = null;

                    break;

                // Unknown codes fall through to the base Handler.
                default:
                    super.handleMessage(msg);
                    break;

            }
        }
    }
}
