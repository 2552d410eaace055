/*
 * Binds to an external service through Android Messengers and turns its asynchronous lock and
 * unlock replies into blocking calls. expLock marks a lock as in progress, binds or reuses the
 * connection kept in ExpUtil, sends the lock request, and parks the calling thread with wait() on
 * mFuncThread. AppHandler and the ServiceConnection callbacks set mIsResReceive and notify that
 * thread. AppHandler records the lock result, and on a failed lock, an unlock reply or a session
 * close it unbinds and clears the shared connection. Most state is static and shared by every
 * instance, so one lock or unlock runs at a time; replies arrive on the main looper, so expLock
 * and expUnLock must be called from another thread.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.lanretix.media.cooperation.mobile.ForGooglePlayTools;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

/**
 * ExpApiServiceとのバインド、ロック／アンロックを行うクラスです。
 * bindServiceの非同期応答を呼び出しスレッドで待ち合わせます。
 */
public class ExpConnection2 {

    /*
     *  NOTE: ExpApiServiceからのレスポンスを受け取るHandler(inner class)
     */
    class AppHandler extends Handler {
        /**
         * Created in expLock on the context's main looper, so every reply is handled on the main
         * thread while the caller waits on another.
         */
        AppHandler(Looper p_looper){
            super(p_looper);
        }

        @Override
        public void handleMessage(Message msg){
            Logger.d("msg:"+msg);
            switch(msg.what){
                // Code 1000 makes the handler send a what-2 message carrying expBundle, with this
                // handler's messenger as replyTo; a RemoteException is rethrown as Error on the
                // main thread.
                case 1000:
                	try {
                		Message finalMessage = Message.obtain(null, 2);
                		finalMessage.setData(expBundle);
                		finalMessage.replyTo = mActivityMsgr;

                		if (mServiceMsgr != null) {
                			mServiceMsgr.send(finalMessage);
                		}
                	} catch (RemoteException e) {
                		throw new Error(e.getMessage());
                	}
                	break;
                case 1002:
                    //NOTE: ロック要求の結果 (RES_LOCK)
                    Logger.d("RES_LOCK msg="+msg);
                    // arg1 carries the lock result, 0 meaning success; any nonzero value unbinds
                    // and clears the connection so the next expLock binds again.
                    mResLock = msg.arg1;
                    if (mResLock != 0) {
                    	try {
                    		ServiceConnection tmpServiceConnection = ExpUtil.getExpServiceConnection();
                    		if (tmpServiceConnection != null) {
                    			Logger.d("RES_LOCK unbindService() CALL");
                    			mContext.unbindService(tmpServiceConnection);
                    		}
                    	} catch (IllegalArgumentException e) {
                			Logger.e("mContext.unbindService() is failed.[RES_LOCK]" + e);
                    	}
                        ExpUtil.setExpServiceConnection(null);
                        mmConnection = null;
                    }
                    Logger.d("notify() call");
                    // The flag is set inside the same monitor the caller waits on, so a caller
                    // that has not reached wait() yet sees it and skips waiting.
                    synchronized (mFuncThread) {
                    	mIsResReceive = true;
                    	mFuncThread.notify();
					}
                    break;
                case 1003:
                    //NOTE: アンロック要求の結果 (RES_UNLOCK)
                    try {
                		// An unlock reply always unbinds, so the next expLock starts with a fresh
                		// bind.
                		ServiceConnection tmpServiceConnection = ExpUtil.getExpServiceConnection();
                		if (tmpServiceConnection != null) {
                			Logger.d("RES_UNLOCK unbindService() CALL");
                			mContext.unbindService(tmpServiceConnection);
                		}
                	} catch (IllegalArgumentException e) {
            			Logger.e("mContext.unbindService() is failed.[RES_UNLOCK]" + e);
                	}
                    ExpUtil.setExpServiceConnection(null);
                    mmConnection = null;
                    synchronized(mFuncThread){
                        Logger.d("mIsResReceive=true");
                        mIsResReceive = true;
                        mFuncThread.notify();
                    }
                    break;
                // Session close unbinds and wakes the waiter but leaves mResLock alone, so a lock
                // waiting now returns 1, set at its start, unless a lock reply already changed it.
                case 1004:
                    //NOTE: セッションクローズ通知 (RES_EXP_SESSION_CLOSE)
                	try {
                		ServiceConnection tmpServiceConnection = ExpUtil.getExpServiceConnection();
                		if (tmpServiceConnection != null) {
                			Logger.d("RES_EXP_SESSION_CLOSE unbindService() CALL");
                			mContext.unbindService(tmpServiceConnection);
                		}
                	} catch (IllegalArgumentException e) {
            			Logger.e("mContext.unbindService() is failed.[RES_EXP_SESSION_CLOSE]" + e);
                	}
                    //待っているスレッドを起こす
                    synchronized (mFuncThread) {
                    	mIsResReceive = true;
                    	mFuncThread.notify();
                    }
                    ExpUtil.setExpServiceConnection(null);
                    mmConnection = null;
                    break;
                	
                default:
                    // Codes not listed here go to the base Handler.
                    super.handleMessage(msg);
                    break;
            }
        }
    }


    /*
     * NOTE: ExpApiServiceとの結合を行うContext
     */
    protected Context mContext;

    /*
     * NOTE: ロック要求の結果 (0:成功)
     */
    private int mResLock;

    /* NOTE:
     * ExpApiServiceにbind、並びにリクエストを呼び出し、応答を待つスレッド
     */
    private static Thread mFuncThread = null;
    /* NOTE: AppHandlerにBindingしたメッセンジャ */
    private static Messenger mActivityMsgr = null;
    /* NOTE: ExpApiServiceにBindingしたメッセンジャ */
    private static Messenger mServiceMsgr = null;
    /* NOTE: ExpApiServiceにBindingする通信 */
    private static ServiceConnection mmConnection = null;
    /* NOTE: ExpApiServiceへのbind完了待ちフラグ */
    private static boolean mIsWaitServiceConnected = false;
    /* NOTE: ExpApiServiceからの応答受信フラグ */
    private static boolean mIsResReceive = false;
    /*
     * NOTE: ロック／アンロック処理中フラグ
     */
    private static boolean mIsExpLock = false;
    /**
     * True for the whole of expUnLock; expLock returns 1 while it is set.
     */
    private static boolean mIsExpUnlock = false;
    /**
     * Set by onServiceDisconnected and cleared before each bind; after a failed lock, mmConnection
     * is kept only when this is true.
     */
    private static boolean mIsServiceDisconnected = false;

    /** NOTE: ExpApiServiceへ送るメッセージのバンドル */
    private static Bundle expBundle = new Bundle();

    /*
     *  NOTE: ExpApiServiceへの接続・ロック要求を行うメソッドです
     *  応答を受信するまで呼び出しスレッドを待機させます。
     */
    int expLock(final Context _mContext) throws StbFatalException, Error{

        Logger.d( "START." );

        // NOTE: 二重呼び出し抑止 バインド中は次にコネクトさせない
        synchronized (ExpConnection2.class) {
        // Check and set under the class lock, so two callers cannot both pass; 1 (failure) is
        // returned while a lock, a bind or an unlock is in progress.
        if (mIsExpLock || mIsWaitServiceConnected) {
            if (mIsWaitServiceConnected) {
                Logger.d( "END failed to lock because in process. " +
                        "mIsExpLock=" + mIsExpLock + " mIsWaitServiceConnected=" + mIsWaitServiceConnected );
            } else{
                Logger.d( "END failed to lock because in process. " +
                        "mIsExpLock=" + mIsExpLock + " mIsWaitServiceConnected=" + mIsWaitServiceConnected );
            }
            return  1;
        } else if (mIsExpUnlock){
            Logger.d("working to unlock");
            return 1;
        }

        // Every normal return after this point clears mIsExpLock again.
        mIsExpLock = true;
        }
        mContext = _mContext;
        // Starts at 1 so that any path that wakes the caller without a lock reply reports failure.
        mResLock = 1;
        Logger.d( "getPackageName:" + _mContext.getPackageName());
        // The package name goes into the shared expBundle as expAppkey and is sent with every
        // message to the service.
        ExpUtil.setAppPackageName(_mContext.getPackageName()) ;

        expBundle.putString("expAppkey", ExpUtil.getAppPackageName());

        // Cleared before any send, so a reply that arrives before wait() is recorded rather than
        // lost; the current thread becomes the monitor both sides use.
        mIsResReceive = false;
        mFuncThread = Thread.currentThread();
        // A new messenger each call, so replies reach this instance's handler and its mContext.
        mActivityMsgr = new Messenger(new AppHandler(mContext.getMainLooper()));

        // ExpUtil holds the connection once the service has connected; null means first use or a
        // connection dropped after a failure, an unlock or a close, so bind; otherwise only send
        // the request.
        if ( ExpUtil.getExpServiceConnection() == null ) {
            // 初回、またはServiceConnection破棄後
        	mmConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName cn, IBinder ib) {
                        Logger.d("mmConnection:" + mmConnection);
                        // Stored only on connect, which lets a later expLock skip binding.
                        ExpUtil.setExpServiceConnection(mmConnection);
                        mIsWaitServiceConnected = false;

                        // NOTE: ExpApiServiceへ送信するメッセンジャを生成
                        mServiceMsgr = new Messenger(ib);

                        ExpUtil.setExpServiceMsgr(mServiceMsgr);

                        // NOTE: ロック要求
                        Message tmpMessage = Message.obtain(null, 0);
                        tmpMessage.setData(expBundle);
                        tmpMessage.replyTo = mActivityMsgr;
                        // If the send fails, the service is unbound and the caller is woken with
                        // failure; the caller's failure branch then clears the stored connection
                        // and messenger.
                        try {
                            if (mServiceMsgr != null) {
                                Logger.d("message send");
                                mServiceMsgr.send(tmpMessage);
                            }
                        } catch (RemoteException ee) {
                            ServiceConnection tmpServiceConnection = ExpUtil.getExpServiceConnection();
                            if (tmpServiceConnection != null) {
                                Logger.d( "unbindService() CALL" );
                                mContext.unbindService(tmpServiceConnection);
                            }

                            mResLock = 1;
                            //止めてあったスレッドを起こす
                            synchronized (mFuncThread) {
                                mIsResReceive = true;
                                mFuncThread.notify();
                            }
                        }
                    }
                    @Override
                    public void onServiceDisconnected(ComponentName cn) {
                        Logger.d( "START" );
                        // Setting mIsWaitServiceConnected makes expLock refuse new calls until
                        // onServiceConnected clears it again.
                        mIsServiceDisconnected = true;
                        mIsWaitServiceConnected = true;
                        ExpUtil.setExpServiceConnection(null);
                        ExpUtil.setExpServiceMsgr(null);
                        mServiceMsgr = null;
                        // A pending lock is woken and fails.
                        mResLock = 1;
                        synchronized (mFuncThread) {
                            mIsResReceive = true;
                            mFuncThread.notify();
                        }
                    }
                };

        Intent expApiServiceIntent = new Intent();
        expApiServiceIntent.setClassName("com.lanretix.media.gp.kddismartboxremote", "com.lanretix.media.gp.cooperation.mobile.ExpApiService");
        // インテントアクションの設定
        expApiServiceIntent.setAction(ForGooglePlayTools.CP_PACKAGE_NAME + ".ExpApiService");

        Logger.d("Call bindService");
        // Raised before bindService so that a concurrent expLock is refused while the bind is
        // pending.
        mIsWaitServiceConnected = true;
        mIsServiceDisconnected = false;
        // When bindService returns false no callback will come, so the flags are reset and 1 is
        // returned at once without waiting.
        if (!mContext.bindService( expApiServiceIntent ,		// ExpApiServiceを呼出す
                mmConnection,
                Context.BIND_AUTO_CREATE)) {
            mIsWaitServiceConnected = false;
            mmConnection = null;
            mIsExpLock = false;
            return mResLock;
        }
        } else {    // bind済みの場合はロック要求の送信のみ
            Message tmpMessage = Message.obtain(null, 0);
            tmpMessage.setData(expBundle);
            tmpMessage.replyTo = mActivityMsgr;
            try {
				if ( mServiceMsgr != null ) mServiceMsgr.send(tmpMessage);

			} catch (RemoteException e) {
				e.printStackTrace();
                Logger.e("message send failed. e = " + e);

                // A failed send on the reused connection tears down the binding fully, so the next
                // expLock binds again, and returns 1.
                ServiceConnection tmpServiceConnection = ExpUtil.getExpServiceConnection();
                if (tmpServiceConnection != null) {
                    Logger.d( "unbindService() CALL" );
                    mContext.unbindService(tmpServiceConnection);
                }

                ExpUtil.setExpServiceConnection(null);
                mmConnection = null;
                ExpUtil.setExpServiceMsgr(null);
                mServiceMsgr = null;

	            mResLock = 1;
                mIsExpLock = false;

	            return mResLock;
			}
        } // else end

        // 呼び出し元をレス待ち状態にする。
        synchronized(mFuncThread){
        	Logger.d( "misResReceive:" + mIsResReceive );
            // Waits only if no reply has come yet; because the check and the handlers' notify use
            // the same monitor, the notify cannot slip in between them. An interrupt ends the wait
            // and returns the current mResLock.
            if(!mIsResReceive){
                try {
                	Logger.d( "wait() START" );
                	mFuncThread.wait();
                	Logger.d( "wait() END" );
                } catch (InterruptedException ee) {
                	Logger.e( "wait() failed. e=" + ee);
                	ee.printStackTrace();
                }
            }
        } // synchronized end

        //NOTE: レスが来た時
        if(mResLock == 0){
            // On success the context is stored in ExpUtil.
            ExpUtil.setExpContext(mContext);
        }else{
            //ロックに失敗した場合は接続情報を破棄する
            ExpUtil.setExpServiceConnection(null);
            // On failure the stored connection and messenger are cleared; mmConnection itself is
            // cleared only when no disconnect was reported.
            if (mIsServiceDisconnected == false) {
                mmConnection = null;
            }
            ExpUtil.setExpServiceMsgr(null);
            mServiceMsgr = null;
        }
        // Clearing the flag lets the next expLock proceed.
        mIsExpLock = false;
        Logger.d( "END mResLock=" + mResLock );
        return mResLock;
    }

    /*
     *  NOTE: ExpApiServiceへのアンロック要求をメッセンジャで送信し、応答を待ちます。
     */
    void expUnLock() throws Error{
        Logger.d( "START" );
        // Returns without sending when ExpUtil.isExpBaseData() is not true or a lock is in
        // progress.
        if (ExpUtil.isExpBaseData() != true || mIsExpLock) {
            Logger.d("stbBuindStart() expUnLock() It cannot unlock that it is util unLock!");
        } else {
            // A second call during an unlock returns at once, without waiting.
            if (mIsExpUnlock) {
                Logger.d("working to unlock");
            } else {
                mIsExpUnlock = true;
                mIsResReceive = false;
                // The current thread becomes the monitor the unlock reply (1003 in AppHandler)
                // notifies.
                mFuncThread = Thread.currentThread();

                Message msg = Message.obtain(null, 3);
                msg.setData(expBundle);
                msg.replyTo = mActivityMsgr;        // NOTE: 自身のメッセンジャをreplyToに含めて送信

                try {
                	// If the send fails, the thread still waits, so it is woken only by a later
                	// service reply or a disconnect; with no messenger the wait is skipped.
                	if ( mServiceMsgr != null ) mServiceMsgr.send(msg);
                	else mIsResReceive = true;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Same wait pattern as in expLock: no wait if the reply already arrived or nothing
                // was sent.
                synchronized (mFuncThread) {
                    Logger.d("mIsResReceive=" + mIsResReceive);
                    if (!mIsResReceive) {
                        try {
                            Logger.d( "wait() START" );
                            mFuncThread.wait();
                            Logger.d( "wait() END" );
                        } catch (InterruptedException e) {
                            Logger.d("sending message failed. e = " + e);
                            e.printStackTrace();
                        }
                    }
                }

                // Clearing the flag lets expLock accept calls again.
                mIsExpUnlock = false;
                if (mServiceMsgr == null) {
                    Logger.d("END");
                } else {
                    Logger.d("END mServiceMsgr isBinderAlive=" + mServiceMsgr.getBinder().isBinderAlive());
                }
            }
        }
    }
}
