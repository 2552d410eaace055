/*
 * Runs a bound Android service that accepts request messages from client apps through a Messenger
 * and forwards them to a separately bound CoreService, then sends each result back to the
 * Messenger the client supplied. A client first sends SET_LISTENER, which binds CoreService and
 * answers Res_LISTENER once connected. It then sends REQ_LOCK to take the lock for its app key,
 * and then makes API requests identified by numeric codes. The request calls are queued on one
 * single-thread executor, so they reach CoreService one at a time in arrival order. Lock state,
 * the current reply Messenger and the bind flags are instance fields shared by the main-thread
 * handler, short-lived worker threads and the executor thread. Unbinding, or a socket-closing
 * error from CoreService, ends the session and clears these fields.
 */
package com.lanretix.media.cooperation.mobile;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Each incoming Message is routed by its what code in execServiceHandler. Replies are Messages
 * whose what is a RES_ code, or the resId the client put in the request bundle.
 */
public class ExpApiService extends Service {
    
    /**
     * Bundle key whose int value tells the result kind of a CoreService reply, compared against
     * the para type codes such as paraErrorType.
     */
    public static final String RESULT_TYPE = "resultType";
    /**
     * Bundle key of the reply code the client wants echoed back; call() reads the same key as a
     * literal string.
     */
    public static final String RES_ID = "resId";
    
    /**
     * Error category codes kept alongside the reply keys; their values are fixed integers that a
     * reading peer must match.
     */
    static final int EXP_CONTENT_NOT_FOUNF_EXCEPTION = 1;
    static final int EXP_ERROR_STB_ERROR = 0;
    static final int EXP_ERROR_MEDIA_ERROR = 2;
    static final int EXP_ERROR_SERVICE_NOT_READY_EXCEPTION = 3;
    
    String TAG = "ExpApiService";
    
    /** Set Listener 応答 */
    private static final int Res_LISTENER = 1000;

    /** Lock応答 */
    private static final int RES_LOCK = 1002;

    /** UnLock応答 */
    private static final int RES_UNLOCK = 1003;

    /** エラー発生応答 */
    private static final int RES_EXP_SESSION_CLOSE = 1004;

    /**
     * Protected so other classes in the package can refer to it; it is not one of the cases
     * handled in execServiceHandler.
     */
    protected static final int NOTIFY_REGISTAUID_END = 1005;

    /** Set Listener リクエスト */
    private static final int SET_LISTENER = 0;
    
    /** Lockリクエスト */
    private static final int REQ_LOCK = 2;
    
    /** UnLockリクエスト */
    private static final int REQ_UNLOCK = 3;
    
    /**
     * Request codes come in blocks of a hundred per API area, and every one listed in the long
     * case group takes the same executor path.
     */
    private static final int REQ_CHANNEL_CHANNEL = 100600;
    private static final int REQ_CHANNEL_GETSERVICEID = 100604;
    private static final int REQ_CHANNEL_GETTRANSPORTSTREAMID = 100602;
    private static final int REQ_CHANNEL_GETNETWORKID = 100603;
    private static final int REQ_CHANNEL_GETCHANNELURI = 100601;
    private static final int REQ_CHANNELMANAGER_CHANNELMANAGER = 100700;
    private static final int REQ_CHANNELMANAGER_QUERY = 100701;
    private static final int REQ_CHANNELMANAGER_GETCHANNELSKIPSTATUS = 100702;
    private static final int REQ_CHANNELMANAGER_GETLASTCHANNELURI = 100703;
    private static final int REQ_CHANNELMANAGER_GETLASTCATVNETWORK = 100704;
    private static final int REQ_CHANNELMANAGER_GETLASTCHANNELURIBYNETWORK = 100705;
    private static final int REQ_CHANNELMANAGER_GETNETWORKSTATUS = 110706;
    
    private static final int REQ_BINDMANAGER_BINDMANAGER = 100500; 
    private static final int REQ_BINDMANAGER_STARTSRV = 100501; 
    private static final int REQ_BINDMANAGER_STOPSRV = 100502; 
    private static final int REQ_BINDMANAGER_ISCONNECTED = 100503; 
    
    private static final int REQ_STBCONFIG_STBCONFIG = 100451;
    private static final int REQ_STBCONFIG_GETOPERATORID  = 100452; 
    private static final int REQ_STBCONFIG_GETOPERATORSUBID = 100453;

    /**
     * Result type tag; call() treats a result carrying this type, with error type 100 or 999, as
     * fatal and closes the session.
     */
    static final int paraErrorType = 99;
    static final int paraNullType = 100;
    
    /**
     * Scalar type tags are even numbers, and the matching array tag is one higher, for example int
     * 6 and int array 7, or string 16 and string array 17.
     */
    static final int paraByteType = 2;
    static final int paraCharType = 4;
    static final int paraShortType = 10;
    static final int paraIntType = 6;
    static final int paraLongType = 8;
    static final int paraFloatType = 12;
    static final int paraDoubleType = 14;
    static final int paraStringType = 16;
    static final int paraVoidType = 18;
    static final int paraBooleanType = 0;
    

    
    /**
     * Array tags are the scalar tag plus one; boolean is 0 and boolean array is 1.
     */
    static final int paraShortTypeArray = 11;
    static final int paraIntTypeArray = 7;
    static final int paraLongTypeArray = 9;
    static final int paraFloatTypeArray = 13;
    static final int paraDoubleTypeArray = 15;
    static final int paraStringTypeArray = 17;

    static final int paraByteTypeArray = 3;
    static final int paraCharTypeArray = 5;
    static final int paraBooleanTypeArray = 1;

    /**
     * Flags that tell whether an array argument is present (0) or null (1).
     */
    static final int paraArrayNotNull = 0;
    static final int paraArrayNull = 1;
    
    
    /**
     * Tags for object values and object arrays; they sit outside the primitive pairing.
     */
    static final int paraExpObjectType = 50;
    static final int paraExpObjectTypeArray = 51;
	
    // 2D配列
    static final int paraTableTypeArray = 60;
    
    /**
     * Tag for binary large object values, outside the scalar and array ranges.
     */
    static final int paraBlobType = 70;
    
    /**
     * Handler behind mServiceMsgr, created in onCreate, so every client message arrives on the
     * main looper.
     */
    private Handler mServiceHndlr;
    /**
     * Static nested class with a weak reference, so a queued message does not keep the service
     * object reachable after it is gone.
     */
    public static class ServiceHandler extends Handler {
        private final WeakReference<ExpApiService> mCaller;

        ServiceHandler(ExpApiService caller) {
            // Bound to the main looper, so execServiceHandler always runs on the UI thread,
            // whichever thread posted the message.
            super(Looper.getMainLooper());
            mCaller = new WeakReference<ExpApiService>(caller);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the service has already been collected, the message is dropped with no reply.
            ExpApiService caller = mCaller.get();
            if (caller == null) {
                return;
            }
            caller.execServiceHandler(msg);
        }
    };
    /**
     * Reply Messenger of the current client, overwritten by most handler cases and by each
     * ExpSendDataToCoreServiceThread constructor. Every reply path sends through whatever it holds
     * at send time.
     */
    private Messenger mActivityMsgr;
    /**
     * Wraps mServiceHndlr; its binder is what onBind hands to clients.
     */
    private Messenger mServiceMsgr;
    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected. REQ_LOCK and the
     * executor tasks dereference it, so SET_LISTENER must have connected first.
     */
    private CoreService mCoreService;
    
    /**
     * App key that holds the lock, with the empty string meaning no lock. Set on a successful
     * expLock and cleared by reqUnLock and unBindProc.
     */
    private String mLockedApp = "";
    /**
     * True only between onServiceConnected and unBindProc or onServiceDisconnected; unBindProc
     * calls unbindService only when it is true.
     */
    private volatile boolean mIsBind = false;
    /**
     * Checked by SET_LISTENER, which refuses with RES_LOCK arg1 1 while it is true.
     */
    private volatile boolean mIsUnBinding = false;
    
    /**
     * Current CoreService connection; onServiceConnected reads it being null as a sign the session
     * was torn down before the connection completed.
     */
    private volatile ServiceConnection mServiceConnection;
    /**
     * Second reference to the same connection object, kept so onServiceConnected can still unbind
     * it after unBindProc has nulled mServiceConnection.
     */
    private volatile ServiceConnection mTmpServiceConnection;
    
    /**
     * Created lazily by REQ_LOCK or by the first executor task, from the connected CoreService
     * instance.
     */
    private CoreService.ExpApiMethod mExpApiMethod;
    
    /**
     * Future of the most recently submitted request task; replaced on each submission.
     */
    private volatile Future<Boolean> mFuture;
    /**
     * One worker thread, so forwarded API calls never overlap. Set to null in onDestroy so later
     * submissions are refused.
     */
    private volatile ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    
    /**
     * Only binds whose intent carries this action receive the Messenger binder.
     */
    private static final String ACTION_STB_SERVICE_START = ForGooglePlayTools.CP_PACKAGE_NAME + ".ExpApiService";
    
	/**
	 * Bundle key strings shared with the peer that builds and reads request and reply bundles;
	 * both sides must use the same spelling.
	 */
	static final String EXP_TABLE_TYPE		= "tabeType";
	
	static final String EXP_DB_KEY_LIST		= "dbKeyList";

	/**
	 * Nested Bundle inside a reply that holds EXP_ERR_TYPE and EXP_ERR_STRING when the result is
	 * an error.
	 */
	public static final String EXP_RETURN_VALUE	= "returnData";
	
	public static final String EXP_PACKAGE_NAME	= "exppackagename";
	
	public static final String EXP_CLASS_NAME		= "expclassname";
	
	public static final String EXP_OBJECT_ID		= "expobjectid";
	
	public static final String EXP_METHOD_NAME		= "expmethodname";
	
	/**
	 * Key of the argument bundle inside a request; EXP_ARGS_KEY_LIST names the order of its
	 * entries.
	 */
	public static final String EXP_ARGS 			= "inputData";
	
	public static final String EXP_ARGS_KEY_LIST	= "argsKeyList";
	
	public static final String EXP_RESULT 			= "resultData";
	public static final String EXP_ERR_TYPE			= "errType";
	public static final String EXP_ERR_STRING		= "errString";
	public static final String EXP_FIXED_PROTOCOL_VERSION = "fixedProtocolVersion";
	/**
	 * Generic API request code, routed through the executor like the named codes.
	 */
	private static final int REQ_EXP_API					= 104000;
    
    /**
     * The handler and Messenger must exist before onBind can return a binder, which is why they
     * are built here.
     */
    @Override
    public void onCreate() {
        StbLog.d(TAG, "onCreate() START");
        super.onCreate();
        mServiceHndlr = new ServiceHandler(this);
        mServiceMsgr = new Messenger(mServiceHndlr);
    }
    
    /**
     * Stops the request executor after giving queued work a chance to finish.
     */
    @Override
    public void onDestroy() {
        StbLog.d(TAG, "onDestroy() START");
        super.onDestroy();
        
        if ( mSingleThreadExecutor != null ) {
            StbLog.d(TAG, "mSingleThreadExecutor.shutdown() Call");
            mSingleThreadExecutor.shutdown();
            try {
                // Waits up to one second for queued tasks, then interrupts any that remain.
                if (!mSingleThreadExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                    mSingleThreadExecutor.shutdownNow();   
                }
            } catch (InterruptedException e) {
                mSingleThreadExecutor.shutdownNow();
            }
            StbLog.d(TAG, "mSingleThreadExecutor.shutdown() End");
            // Nulled so expSendDataToCoreService sees no executor and reports failure, rather than
            // submitting to a terminated pool.
            mSingleThreadExecutor = null;
        }   
    }
    
    /**
     * Returns null for any other action, which leaves that client with no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        StbLog.d(TAG, "onBind() START = " + intent.getAction());
        // Null-checks the action first, because intents without an action are accepted by the
        // system.
        if ( (intent.getAction() != null) && intent.getAction().equals(ACTION_STB_SERVICE_START)) {
            return mServiceMsgr.getBinder();
        }
        return null;
    }
    
    
    /**
     * Synchronized because the main thread, lock threads and the executor thread can all call it.
     * It always resets the lock owner and connection, even when nothing was bound.
     */
    private synchronized void unBindProc() {
        StbLog.d(TAG, "unBindProc() START mIsBind = [" + mIsBind + "]");
        // unbindService is called only when onServiceConnected has actually run; a bind still
        // pending is released later by onServiceConnected through mTmpServiceConnection.
        if ( mIsBind == true){
              unbindService(mServiceConnection);
              mIsUnBinding = true;
              mIsBind = false;
        }
        // Nulling the connection before onServiceConnected arrives is what makes that callback
        // unbind and return.
        mServiceConnection = null;
        mLockedApp = "";
        mIsUnBinding = false;
        StbLog.d(TAG, "unBindProc() END");
    } 
    /**
     * When the last client unbinds, the CoreService socket is closed and the session state
     * cleared. expAPIClose2 already calls unBindProc, so the second call finds mIsBind false and
     * only clears the fields again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        StbLog.d(TAG, "onUnbind() START = " + intent.getAction());
        expAPIClose2();
        unBindProc();
        return super.onUnbind(intent);
    }
    
    
    /**
     * Closes the CoreService session with expAPISocketClose2, then always unbinds.
     */
    private void expAPIClose2() {
        StbLog.d(TAG, "expAPIClose2() START m_isExpLockRequest = [" + CoreService.m_isExpLockRequest + "]");
        // While CoreService reports a lock request in progress, the socket is left open and only
        // the local binding state is reset.
        if (CoreService.m_isExpLockRequest == false ) {
            if (mCoreService != null) {
                mCoreService.expAPISocketClose2();
            }
        }
        unBindProc();
        StbLog.d(TAG, "expAPIClose2() END");
    }
    
    /**
     * Same as expAPIClose2, but isSend picks the close call: true uses expAPISocketClose, false
     * uses expAPISocketCloseNotSend. The false path is used when CoreService already returned a
     * closing error.
     */
    private void expAPIClose(boolean isSend) {
        StbLog.d(TAG, "expAPIClose() START m_isExpLockRequest = [" + CoreService.m_isExpLockRequest + "]");
        if (CoreService.m_isExpLockRequest == false ) {
            if (mCoreService != null) {
                // isSend is true on paths where a reply to the client failed, and false when the
                // peer error itself ends the session.
                if ( isSend == true ){
                    mCoreService.expAPISocketClose();
                }else{
                    mCoreService.expAPISocketCloseNotSend();
                }
            }
        }
        unBindProc();
        StbLog.d(TAG, "expAPIClose() END");
    }
    
    /**
     * Registers this service with CoreService; it needs mCoreService, so it is only called from
     * onServiceConnected.
     */
    void setExpApiService() {
        mCoreService.setExpApiService(this);
    }
    
    /**
     * Tells the current client its session has ended with RES_EXP_SESSION_CLOSE, then drops the
     * CoreService binding and lock. A failed send is only logged, and the unbind still happens.
     */
    public void sendTimeOut() {
        StbLog.d(TAG, "sendTimeOut() Start ");
        Message msg = Message.obtain(null, RES_EXP_SESSION_CLOSE);
        try {
            StbLog.d(TAG, "sendTimeOut() call RES_EXP_SESSION_CLOSE ");
            mActivityMsgr.send(msg);   
        } catch (RemoteException e) {
            StbLog.d(TAG, "fail send = [" + e + "]");
        }
        unBindProc();
        StbLog.d(TAG, "sendTimeOut() END msg=[" + msg + "]");
    }
    
    /**
     * Returns the Future of the last submitted request, or null if none has been submitted yet.
     */
    public Future<Boolean> getExpSendDataToCoreServiceThreadFuture() {
        return mFuture;
    }
    
    /**
     * Runs on the main looper for every client message. Lock and unlock work runs on new threads,
     * and API calls run on the executor, so the main thread only routes messages.
     */
    private void execServiceHandler(Message msg) {
        
        StbLog.d(TAG, "ServiceHandler() callService what = ["+ msg.what + "]");
        switch (msg.what) {
        // Needs mCoreService from an earlier SET_LISTENER. The replyTo and app key are captured
        // before the thread starts, so they are read from this message.
        case REQ_LOCK:
            Messenger replyTo = msg.replyTo;
            Bundle data = msg.getData();
            final String expAppKey = data.getString("expAppkey");
            // A new thread per request, so a blocking expLock does not stall the main looper.
            Thread lockThread = new Thread() {
                    public void run() {
                        mActivityMsgr = replyTo;
                        // A fresh ExpApiMethod replaces any earlier one, so executor tasks after
                        // this lock use this instance.
                        mExpApiMethod = mCoreService.new ExpApiMethod();
                        int cnclInt  = mExpApiMethod.expLock();
                        Message msg = Message.obtain(null, RES_LOCK);
                        msg.arg1 = cnclInt;
                        // A zero result means the lock was granted. For example, a result of 0
                        // stores the key and replies RES_LOCK with arg1 0, and a result of 3
                        // unbinds and replies arg1 3.
                        if ( cnclInt == 0 ) {
                            mLockedApp = expAppKey;
                        } else {
                            // A refused lock releases the CoreService binding, so the client must
                            // send SET_LISTENER again before retrying.
                            unBindProc(); 
                        }
                        
                        try {
                            mActivityMsgr.send(msg);
                        } catch (RemoteException e) {
                            StbLog.d(TAG, "fail send = [" + e + "]");
                            // If the client cannot be reached, the session is closed with a notice
                            // to CoreService.
                            expAPIClose(true);
                        }
                    };
                };
                lockThread.start();
            break;
        // A new connection is made when none exists, or when an app holds the lock, provided no
        // socket is open. Otherwise the request is answered as a lock check.
        case SET_LISTENER:
            StbLog.d(TAG, "mServiceConnection = [" + mServiceConnection + "] mLockedApp = [" + mLockedApp + "]");    
            StbLog.d(TAG, "mExpApiMethod = [" + mExpApiMethod + "]");
            if ( mExpApiMethod != null ){
                StbLog.d(TAG, "isExpSocketOpen = [" + mExpApiMethod.isExpSocketOpen() + "]");
            }
            // Example: with mServiceConnection null and mExpApiMethod null, this goes to
            // connectToService. With a socket open, it goes to the lock-check reply.
            if ((mServiceConnection == null  || !mLockedApp.equals(""))
                    && (mExpApiMethod == null || mExpApiMethod.isExpSocketOpen() == false)){
                // A teardown in progress refuses the request with RES_LOCK arg1 1 rather than
                // starting a new bind.
                if ( mIsUnBinding == true ) {
                    StbLog.d(TAG, "unBinding lock NG");
                    Message unBmsg = Message.obtain(null, RES_LOCK);
                    unBmsg.arg1 = 1;
                    try {
                        msg.replyTo.send(unBmsg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        StbLog.d(TAG, "unBinding fail send = [" + e + "]");
                    }
                    break;
                }
                // Stored so onServiceConnected knows where to send Res_LISTENER.
                mActivityMsgr = msg.replyTo;
                // Binding is asynchronous, so the client's reply comes later from
                // onServiceConnected and not from this case.
                connectToService();
                StbLog.d(TAG, "ServiceHandler SET_LISTENER msg = [" + msg + "]");
            } else {
                // Defaults to refusal (arg1 1). It becomes 0 only when the requesting app already
                // holds the lock and CoreService accepts the lock timer reset.
                Message unBmsg = Message.obtain(null, RES_LOCK);
                unBmsg.arg1 = 1;
                // Compares against the expAppkey the client sent; a different or missing key keeps
                // arg1 at 1.
                if ( mLockedApp.equals(msg.getData().getString("expAppkey")) ) {
                    // A non-negative return counts as success; any negative value leaves the
                    // refusal.
                    if (mExpApiMethod.expLockTimerReset() >= 0) {
                        unBmsg.arg1 = 0;
                    }
                }
                try {
                    msg.replyTo.send(unBmsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    StbLog.d(TAG, "fail send = [" + e + "]");
                }
            }
            break;
            
        // Runs on its own thread; the reply goes to the replyTo stored here, through
        // mActivityMsgr.
        case REQ_UNLOCK:
            mActivityMsgr = msg.replyTo;
            Thread unLockThread = new Thread() {
                    public void run() {
                        reqUnLock();
                    };
                };
                unLockThread.start();
            break;
        // Runs inline on the main thread; it needs mExpApiMethod already created by REQ_LOCK or an
        // earlier API task.
        case REQ_REGISTAUID_SETTINGREGISTAUID:
            mActivityMsgr = msg.replyTo;
            reqRegistAuId();
            break;
        // Every API request code shares one path: the message bundle is queued to CoreService, and
        // the real reply is sent later from the executor thread.
        case REQ_CHANNEL_CHANNEL:
        case REQ_CHANNEL_GETSERVICEID:
        case REQ_CHANNEL_GETTRANSPORTSTREAMID:
        case REQ_CHANNEL_GETNETWORKID:
        case REQ_CHANNEL_GETCHANNELURI:   
        case REQ_CHANNELMANAGER_CHANNELMANAGER:
        case REQ_CHANNELMANAGER_QUERY:
        case REQ_CHANNELMANAGER_GETCHANNELSKIPSTATUS:
        case REQ_CHANNELMANAGER_GETLASTCHANNELURI:
        case REQ_CHANNELMANAGER_GETLASTCATVNETWORK:
        case REQ_CHANNELMANAGER_GETLASTCHANNELURIBYNETWORK:
        case REQ_STBCONFIG_STBCONFIG:
        case REQ_STBCONFIG_GETOPERATORID:
        case REQ_STBCONFIG_GETOPERATORSUBID:
        case REQ_CHANNELMANAGER_GETNETWORKSTATUS:
        case REQ_BINDMANAGER_BINDMANAGER:
        case REQ_BINDMANAGER_STARTSRV:
        case REQ_BINDMANAGER_STOPSRV:
        case REQ_BINDMANAGER_ISCONNECTED:
        case REQ_SYSTEMAPPLAUNCHER_SYSTEMAPPLAUNCHER:
        case REQ_SYSTEMAPPLAUNCHER_GETINSTANCE:
        case REQ_SYSTEMAPPLAUNCHER_STARTDTVACTIVITY:
        case REQ_DEFAULTRECORDINGSETTINGS_DEFAULTRECORDINGSETTINGS:
        case REQ_DEFAULTRECORDINGSETTINGS_GETMODE:
        case REQ_DEFAULTRECORDINGSETTINGS_GETPROTECT:
        case REQ_DEFAULTRECORDINGSETTINGS_GETSIDECUT:
        case REQ_DEFAULTRECORDINGSETTINGS_GETSTORAGEID:
        case REQ_DEFAULTRECORDINGSETTINGS_GETSUBTITLELANG:
        case REQ_DEFAULTRECORDINGSETTINGS_GETSUBTITLES:
        case REQ_SYSTEMCONFIG_GETINSTANCE:
        case REQ_SYSTEMCONFIG_GETOPERATORID:
        case REQ_SYSTEMCONFIG_GETMACADDRESS:
        case REQ_SYSTEMCONFIG_GETDEFAULTRECORDINGSETTINGS:
        case REQ_SYSTEMCONFIG_GETPPVFEEMAX:
        case REQ_SYSTEMCONFIG_GETJCLINFO:        
        case REQ_COMPONENTGROUPINFO_COMPONENTGROUPINFO:
        case REQ_COMPONENTGROUPINFO_GETCOMPONENTGROUPNAME:
        case REQ_COMPONENTGROUPINFO_GETAUDIOCOMPONENTTYPE:
        case REQ_COMPONENTGROUPINFO_GETAUDIOCOMPONENTTAG:
        case REQ_COMPONENTGROUPINFO_GETAUDIOCOMPONENTNAME:
        case REQ_COMPONENTGROUPINFO_GETISO639LANGUAGECODE:
        case REQ_COMPONENTGROUPINFO_GETISO639LANGUAGECODE2:
        case REQ_COMPONENTGROUPINFO_GETVIDEOCOMPONENTTYPE:
        case REQ_COMPONENTGROUPINFO_GETVIDEOCOMPONENTTAG:
        case REQ_COMPONENTGROUPINFO_GETVIDEOES:
        case REQ_COMPONENTGROUPINFO_GETDATACOMPONENTID:
        case REQ_COMPONENTGROUPINFO_GETDATACONTENTNAME:
        case REQ_COMPONENTGROUPINFO_GETCOMPONENTGROUPID:        
        case REQ_DETAILINFO_DETAILINFO:
        case REQ_DETAILINFO_GETEVENTCNT:
        case REQ_DETAILINFO_GETEVENTID:
        case REQ_DETAILINFO_GETGROUPTYPE:
        case REQ_DETAILINFO_GETMULTIVIEW:
        case REQ_DETAILINFO_GETORIGINALNETWORKID:
        case REQ_DETAILINFO_GETSERVICEID:
        case REQ_DETAILINFO_GETTSID:
        case REQ_DETAILINFO_GETCOMPONENTGROUPINFO:
        case REQ_DETAILINFO_GETPPVFEE1:
        case REQ_DETAILINFO_GETPPVFEE2:
        case REQ_DETAILINFO_GETRECCNTL:
        case REQ_DETAILINFO_GETRETCODE:
        case REQ_DETAILINFO_GETFEENAME:        
        case REQ_STARTNAVMETHODINFO_GETID:
        case REQ_STARTNAVMETHODINFO_SETID:
        case REQ_STOPNAVMETHODINFO_GETID:
        case REQ_STOPNAVMETHODINFO_SETID:
        case REQ_JCLINFO_GETACCESS:
        case REQ_JCLINFO_GETHEID:
        case REQ_JCLINFO_GETLIMITDATE:
        case REQ_JCLINFO_GETURI:
        case REQ_JCLINFO_JCLINFO:
        case REQ_MOBILEPOWERMANAGER_GETPOWERSTATUS:
        case REQ_MOBILEPOWERMANAGER_SETPOWERON:
        case REQ_MOBILEPOWERMANAGER_MOBILEPOWERMANAGER:
        case REQ_MOBILEPEAKSMANAGER_MOBILEPEAKSMANAGER:        
        case REQ_MOBILEPEAKSMANAGER_GETPEAKSUPDATESTATUS:        
        case REQ_PROGRAM_PROGRAM:
        case REQ_PROGRAM_GETDETAILINFO:        
        case REQ_PROGRAM_GETNETWORKID:
        case REQ_PROGRAM_GETTRANSPORTSTREAMID:
        case REQ_PROGRAM_GETSERVICEID:
        case REQ_PROGRAM_GETEVENTID:        
        case REQ_PROGRAMMANAGER_PROGRAMMANAGER:
        case REQ_PROGRAMMANAGER_QUERY:
        case REQ_PROGRAMMANAGER_QUERYFORGENRELIST:        
        case REQ_RECORDINGMANAGER_RECORDINGMANAGER:
        case REQ_RECORDINGMANAGER_GETLOCALSTORAGE:
        case REQ_RECORDINGMANAGER_GETLOCALSTORAGENAME:
        case REQ_RECORDINGMANAGER_QUERY:
        case REQ_RECORDINGMANAGER_QUERY31:
        case REQ_RECORDINGMANAGER_QUERY32:
        case REQ_RECORDINGMANAGER_GETNUMBEROFTRANSCODINGCONTENTS:        
        case REQ_SCHEDULING_SCHEDULING:
        case REQ_SCHEDULING_GETDOW:
        case REQ_SCHEDULING_GETENDTIME:
        case REQ_SCHEDULING_GETNETWORKID:
        case REQ_SCHEDULING_GETOPTIONALRESERVESETTINGS:
        case REQ_SCHEDULING_GETSERVICEID:
        case REQ_SCHEDULING_GETSTARTTIME:
        case REQ_SCHEDULING_GETTSID:
        case REQ_SCHEDULING_SETDOW:
        case REQ_SCHEDULING_SETENDTIME:
        case REQ_SCHEDULING_SETNETWORKID:
        case REQ_SCHEDULING_SETOPTIONALRESERVESETTINGS:
        case REQ_SCHEDULING_SETSERVICEID:
        case REQ_SCHEDULING_SETSTARTTIME:
        case REQ_SCHEDULING_SETTSID:        
        case REQ_SCHEDULINGMANAGER_SCHEDULINGMANAGER:
        case REQ_SCHEDULINGMANAGER_QUERY:
        case REQ_SCHEDULINGMANAGER_REMOVESCHEDULE:
        case REQ_SCHEDULINGMANAGER_RESERVE:
        case REQ_SCHEDULINGMANAGER_RESERVEAT:        
        case REQ_SCHEDULINGMANAGER_RESERVEAT_2:
        case REQ_SCHEDULINGMANAGER_STOPRECORDING:
        case REQ_SCHEDULINGMANAGER_RESERVE_2:
        case REQ_SCHEDULINGMANAGER_UNSETSCHEDULINGLISTEVENTLISTENER:        
        case REQ_SCHEDULINGRESULTS_SCHEDULINGRESULTS:
        case REQ_SCHEDULINGRESULTS_GETRESERVEID:
        case REQ_SCHEDULINGRESULTS_GETRESULT:
        case REQ_SCHEDULINGRESULTS_GETERRORCODE:        
        case REQ_OPTIONALRESERVESETTINGS_OPTIONALRESERVESETTINGS:
        case REQ_OPTIONALRESERVESETTINGS_GETPROTECT:
        case REQ_OPTIONALRESERVESETTINGS_SETPROTECT:        
        case REQ_DLNAMANAGER_DLNAMANAGER:
        case REQ_DLNAMANAGER_GETREMOTESTORAGENAME:
        case REQ_DLNAMANAGER_GETREMOTESTORAGES:
        case REQ_DLNAMANAGER_SEARCHREMOTESTORAGE:        
        case REQ_DISCINFO_DISCINFO:
        case REQ_DISCINFO_GETFREESTORAGESIZE:
        case REQ_DISCINFO_GETID:
        case REQ_DISCINFO_GETNAME:
        case REQ_DISCINFO_GETRECORDABLETIME:
        case REQ_DISCINFO_GETSTORAGETYPE:
        case REQ_DISCINFO_GETTOTALSTORAGESIZE:        
        case REQ_RECORDINGREMOTEDISCINFO_RECORDINGREMOTEDISCINFO:
        case REQ_RECORDINGREMOTEDISCINFO_GETFREESTORAGESIZE:
        case REQ_RECORDINGREMOTEDISCINFO_GETMEDIAID:
        case REQ_RECORDINGREMOTEDISCINFO_GETMEDIANAME:
        case REQ_RECORDINGREMOTEDISCINFO_GETRECORDABLETIME:
        case REQ_REMOTEDISCINFO_REMOTEDISCINFO:
        case REQ_REMOTEDISCINFO_GETDEVICENAME:
        case REQ_REMOTEDISCINFO_GETID:
        case REQ_REMOTEDISCINFO_GETISPOSSIBLETOCOPY:
        case REQ_REMOTEDISCINFO_GETISPOSSIBLETORECORDING:
        case REQ_REMOTEDISCINFO_GETMACADDRESS:
        case REQ_REMOTEDISCINFO_GETRECORDINGREMOTEDISCINFO:
        case REQ_REMOTEDISCINFO_ISONLINE:        
        case REQ_RECORDING_COPY:
        case REQ_RECORDING_CANCELCOPY:
        case REQ_RECORDING_GETCONTENTURI:
        case REQ_RECORDING_GETTHUMBNAIL:
        case REQ_RECORDING_RECORDING:
        case REQ_RECORDING_GETCOPYJOBLIST:
        case REQ_RECORDING_TRANSCODE:
        case REQ_RECORDING_REMOVERECORDING:
        case REQ_RECORDING_CANCELTRANSCODE:
        case REQ_RECORDING_SETNAME:
        case REQ_RECORDING_SETPROTECTIONMODE:
        case REQ_RECORDING_GETTRANSCODE:
        case REQ_COPYJOB_COPYJOB:
        case REQ_COPYJOB_GETID:
        case REQ_COPYJOB_GETRECORDINGREMOTEDISCINFO:
        case REQ_STBSTATUS_STBSTATUS:
        case REQ_STBSTATUS_GETTOPVISIBLEACTIVITYNAME:
        case REQ_RESERVE_GETRESERVEINFOLIST:
        case REQ_EXP_API:
            
            // A false result means the task was never queued, for example after onDestroy, so the
            // client is told the request is unsupported.
            if (!expSendDataToCoreService(msg)) {
                StbLog.d(TAG, "Failed to send data to CoreService.");
                mActivityMsgr = msg.replyTo;
                // RES_UNSUPPORTED_MESSAGE (9999) doubles as the reply for a request that could not
                // be queued.
                Message castMsg = Message.obtain(null, RES_UNSUPPORTED_MESSAGE);
                try {
                    mActivityMsgr.send(castMsg);
                } catch (RemoteException e) {
                    StbLog.d(TAG, "Fail send error Message.  RemoteException = [" + e + "]");
                    expAPIClose(true);
                }
            }
            
            break;
        // Unknown codes get RES_UNSUPPORTED_MESSAGE; a failed send closes the session.
        default:
            
            StbLog.d(TAG, "unsupported message = ["+msg.what + "]");
            mActivityMsgr = msg.replyTo;
            Message castMsg = Message.obtain(null, RES_UNSUPPORTED_MESSAGE);
            try {
                mActivityMsgr.send(castMsg);
            } catch (RemoteException e) {
                StbLog.d(TAG, "Fail send error Message.  RemoteException = [" + e + "]");
                expAPIClose(true);
            }
            break;
        }
        
    }
    
    /**
     * Protected pair of request and reply codes for AU ID registration; the request case is
     * handled inline rather than through the executor.
     */
    protected static final int REQ_REGISTAUID_SETTINGREGISTAUID = 100001;
    protected static final int RES_REGISTAUID_SETTINGREGISTAUID = 110001;

    /**
     * Case labels earlier in the file can use these constants because they are compile-time static
     * finals of the same class.
     */
    private static final int REQ_SYSTEMAPPLAUNCHER_SYSTEMAPPLAUNCHER = 100100;
    private static final int REQ_SYSTEMAPPLAUNCHER_GETINSTANCE = 100101;
    private static final int REQ_SYSTEMAPPLAUNCHER_STARTDTVACTIVITY = 100102;
    private static final int REQ_DEFAULTRECORDINGSETTINGS_DEFAULTRECORDINGSETTINGS = 100300;
    private static final int REQ_DEFAULTRECORDINGSETTINGS_GETMODE = 100301;
    private static final int REQ_DEFAULTRECORDINGSETTINGS_GETPROTECT = 100302;
    private static final int REQ_DEFAULTRECORDINGSETTINGS_GETSIDECUT = 100303;
    private static final int REQ_DEFAULTRECORDINGSETTINGS_GETSTORAGEID = 100304;
    private static final int REQ_DEFAULTRECORDINGSETTINGS_GETSUBTITLELANG = 100305;
    private static final int REQ_DEFAULTRECORDINGSETTINGS_GETSUBTITLES = 100306;
    private static final int REQ_SYSTEMCONFIG_GETINSTANCE = 100401;
    private static final int REQ_SYSTEMCONFIG_GETOPERATORID = 100402;
    private static final int REQ_SYSTEMCONFIG_GETMACADDRESS = 100403;    
    private static final int REQ_SYSTEMCONFIG_GETDEFAULTRECORDINGSETTINGS = 100404;
    private static final int REQ_SYSTEMCONFIG_GETPPVFEEMAX = 100405;
    private static final int REQ_SYSTEMCONFIG_GETJCLINFO = 100406;
    
    private static final int REQ_COMPONENTGROUPINFO_COMPONENTGROUPINFO = 100800;
    private static final int REQ_COMPONENTGROUPINFO_GETCOMPONENTGROUPNAME = 100801;
    private static final int REQ_COMPONENTGROUPINFO_GETAUDIOCOMPONENTTYPE = 100802;
    private static final int REQ_COMPONENTGROUPINFO_GETAUDIOCOMPONENTTAG = 100803;
    private static final int REQ_COMPONENTGROUPINFO_GETAUDIOCOMPONENTNAME = 100804;
    private static final int REQ_COMPONENTGROUPINFO_GETISO639LANGUAGECODE = 100805;
    private static final int REQ_COMPONENTGROUPINFO_GETISO639LANGUAGECODE2 = 100806;
    private static final int REQ_COMPONENTGROUPINFO_GETVIDEOCOMPONENTTYPE = 100807;
    private static final int REQ_COMPONENTGROUPINFO_GETVIDEOCOMPONENTTAG = 100808;
    private static final int REQ_COMPONENTGROUPINFO_GETVIDEOES = 100809;
    private static final int REQ_COMPONENTGROUPINFO_GETDATACOMPONENTID = 100810;
    private static final int REQ_COMPONENTGROUPINFO_GETDATACONTENTNAME = 100811;
    private static final int REQ_COMPONENTGROUPINFO_GETCOMPONENTGROUPID = 100812;    
    
    private static final int REQ_DETAILINFO_DETAILINFO = 100900;
    private static final int REQ_DETAILINFO_GETEVENTCNT = 100908;
    private static final int REQ_DETAILINFO_GETEVENTID = 100909;
    private static final int REQ_DETAILINFO_GETGROUPTYPE = 100910;
    private static final int REQ_DETAILINFO_GETMULTIVIEW = 100913;
    private static final int REQ_DETAILINFO_GETORIGINALNETWORKID = 100914;
    private static final int REQ_DETAILINFO_GETSERVICEID = 100915;
    private static final int REQ_DETAILINFO_GETTSID = 100916;
    private static final int REQ_DETAILINFO_GETCOMPONENTGROUPINFO = 100922;
    
    private static final int REQ_DETAILINFO_GETPPVFEE1 = 100923;
    private static final int REQ_DETAILINFO_GETPPVFEE2 = 100924;
    private static final int REQ_DETAILINFO_GETRECCNTL = 100925;
    private static final int REQ_DETAILINFO_GETRETCODE = 100926;
    private static final int REQ_DETAILINFO_GETFEENAME = 100927;
    
    private static final int REQ_PROGRAM_PROGRAM = 101100;

    private static final int REQ_PROGRAM_GETNETWORKID = 101102;
    private static final int REQ_PROGRAM_GETTRANSPORTSTREAMID = 101103;
    private static final int REQ_PROGRAM_GETSERVICEID = 101104;
    private static final int REQ_PROGRAM_GETEVENTID = 101105;
    private static final int REQ_PROGRAM_GETDETAILINFO = 101101;

    private static final int REQ_PROGRAMMANAGER_PROGRAMMANAGER = 101200;
    private static final int REQ_PROGRAMMANAGER_QUERY = 101201;
    private static final int REQ_PROGRAMMANAGER_QUERYFORGENRELIST = 101202;
    
    private static final int REQ_RECORDINGMANAGER_RECORDINGMANAGER = 101300;
    private static final int REQ_RECORDINGMANAGER_GETLOCALSTORAGE = 101301;
    private static final int REQ_RECORDINGMANAGER_GETLOCALSTORAGENAME = 101302;
    
    private static final int REQ_RECORDINGMANAGER_QUERY = 101303;
    private static final int REQ_RECORDINGMANAGER_QUERY31 = 101304;    
    private static final int REQ_RECORDINGMANAGER_QUERY32 = 101305;    
    private static final int REQ_RECORDINGMANAGER_GETNUMBEROFTRANSCODINGCONTENTS = 101306;  
    
    private static final int REQ_SCHEDULING_SCHEDULING = 101500;        
    private static final int REQ_SCHEDULING_GETDOW = 101501;
    private static final int REQ_SCHEDULING_GETENDTIME = 101502;
    private static final int REQ_SCHEDULING_GETNETWORKID = 101503;
    private static final int REQ_SCHEDULING_GETOPTIONALRESERVESETTINGS = 101504;
    private static final int REQ_SCHEDULING_GETSERVICEID = 101505;
    private static final int REQ_SCHEDULING_GETSTARTTIME = 101506;
    private static final int REQ_SCHEDULING_GETTSID = 101507;
    
    private static final int REQ_SCHEDULING_SETDOW = 101508;
    private static final int REQ_SCHEDULING_SETENDTIME = 101509;
    private static final int REQ_SCHEDULING_SETNETWORKID = 101510;
    private static final int REQ_SCHEDULING_SETOPTIONALRESERVESETTINGS = 101511;
    private static final int REQ_SCHEDULING_SETSERVICEID = 101512;
    private static final int REQ_SCHEDULING_SETSTARTTIME = 101513;
    private static final int REQ_SCHEDULING_SETTSID = 101514;
    
    private static final int REQ_SCHEDULINGMANAGER_SCHEDULINGMANAGER = 101600;
    private static final int REQ_SCHEDULINGMANAGER_QUERY = 101601;
    private static final int REQ_SCHEDULINGMANAGER_REMOVESCHEDULE = 101602;
    private static final int REQ_SCHEDULINGMANAGER_RESERVE = 101603;
    private static final int REQ_SCHEDULINGMANAGER_RESERVEAT = 101604;
    private static final int REQ_SCHEDULINGMANAGER_RESERVEAT_2 = 101605;
    private static final int REQ_SCHEDULINGMANAGER_STOPRECORDING = 101606;
    private static final int REQ_SCHEDULINGMANAGER_RESERVE_2 = 101607;
    private static final int REQ_SCHEDULINGMANAGER_UNSETSCHEDULINGLISTEVENTLISTENER = 101608;   
  
    private static final int REQ_SCHEDULINGRESULTS_SCHEDULINGRESULTS = 101700;
    private static final int REQ_SCHEDULINGRESULTS_GETRESERVEID = 101701;  
    private static final int REQ_SCHEDULINGRESULTS_GETRESULT = 101702;
    private static final int REQ_SCHEDULINGRESULTS_GETERRORCODE = 101703;
  
    private static final int REQ_OPTIONALRESERVESETTINGS_OPTIONALRESERVESETTINGS = 101800;
    private static final int REQ_OPTIONALRESERVESETTINGS_GETPROTECT = 101801;  
    private static final int REQ_OPTIONALRESERVESETTINGS_SETPROTECT = 101802;
    
    private static final int REQ_DLNAMANAGER_DLNAMANAGER = 101900;
    private static final int REQ_DLNAMANAGER_GETREMOTESTORAGENAME = 101901;  
    private static final int REQ_DLNAMANAGER_GETREMOTESTORAGES = 101902;
    private static final int REQ_DLNAMANAGER_SEARCHREMOTESTORAGE = 101903;
    
    private static final int REQ_DISCINFO_DISCINFO = 102000;
    private static final int REQ_DISCINFO_GETFREESTORAGESIZE = 102001;  
    private static final int REQ_DISCINFO_GETID = 102002;
    private static final int REQ_DISCINFO_GETNAME = 102003;
    private static final int REQ_DISCINFO_GETRECORDABLETIME = 102004;
    private static final int REQ_DISCINFO_GETSTORAGETYPE = 102005;
    private static final int REQ_DISCINFO_GETTOTALSTORAGESIZE = 102006;
    
    private static final int REQ_RECORDINGREMOTEDISCINFO_RECORDINGREMOTEDISCINFO = 102100;
    private static final int REQ_RECORDINGREMOTEDISCINFO_GETFREESTORAGESIZE = 102101;  
    private static final int REQ_RECORDINGREMOTEDISCINFO_GETMEDIAID = 102102;
    private static final int REQ_RECORDINGREMOTEDISCINFO_GETMEDIANAME = 102103;
    private static final int REQ_RECORDINGREMOTEDISCINFO_GETRECORDABLETIME = 102104;
    
    private static final int REQ_REMOTEDISCINFO_REMOTEDISCINFO = 102200;
    private static final int REQ_REMOTEDISCINFO_GETDEVICENAME = 102201;  
    private static final int REQ_REMOTEDISCINFO_GETID = 102202;
    private static final int REQ_REMOTEDISCINFO_GETISPOSSIBLETOCOPY = 102203;
    private static final int REQ_REMOTEDISCINFO_GETISPOSSIBLETORECORDING = 102204;
    private static final int REQ_REMOTEDISCINFO_GETMACADDRESS = 102205;
    private static final int REQ_REMOTEDISCINFO_GETRECORDINGREMOTEDISCINFO = 102206;
    private static final int REQ_REMOTEDISCINFO_ISONLINE = 102207;
    
    private static final int REQ_MOBILEPOWERMANAGER_MOBILEPOWERMANAGER = 102300;
    private static final int REQ_MOBILEPOWERMANAGER_GETPOWERSTATUS = 102301;  
    private static final int REQ_MOBILEPOWERMANAGER_SETPOWERON = 102302;
    
    private static final int REQ_MOBILEPEAKSMANAGER_MOBILEPEAKSMANAGER = 102400;
    private static final int REQ_MOBILEPEAKSMANAGER_GETPEAKSUPDATESTATUS = 102401;  
    
    private static final int REQ_STARTNAVMETHODINFO_GETID = 103101;
    private static final int REQ_STARTNAVMETHODINFO_SETID = 103102;
    
    private static final int REQ_STOPNAVMETHODINFO_GETID = 103201;
    private static final int REQ_STOPNAVMETHODINFO_SETID = 103202;
    
    private static final int REQ_JCLINFO_JCLINFO = 103300;
    private static final int REQ_JCLINFO_GETLIMITDATE = 103301;
    private static final int REQ_JCLINFO_GETHEID = 103302;
    private static final int REQ_JCLINFO_GETACCESS = 103303;
    private static final int REQ_JCLINFO_GETURI = 103304;
    
    
    private static final int REQ_RECORDING_RECORDING = 103401;
    private static final int REQ_RECORDING_COPY = 103404;
    private static final int REQ_RECORDING_CANCELCOPY = 103402;
    private static final int REQ_RECORDING_GETCONTENTURI = 103405;
    private static final int REQ_RECORDING_GETTHUMBNAIL = 103407;
    private static final int REQ_RECORDING_GETCOPYJOBLIST = 103406;
    private static final int REQ_RECORDING_TRANSCODE = 103412;
    private static final int REQ_RECORDING_REMOVERECORDING = 103409;
    private static final int REQ_RECORDING_CANCELTRANSCODE = 103403;
    private static final int REQ_RECORDING_SETNAME = 103410;
    private static final int REQ_RECORDING_SETPROTECTIONMODE = 103411;
    private static final int REQ_RECORDING_GETTRANSCODE = 103408;
    
    private static final int REQ_COPYJOB_COPYJOB = 103501;
    private static final int REQ_COPYJOB_GETID = 103502;
    private static final int REQ_COPYJOB_GETRECORDINGREMOTEDISCINFO = 103503;
    
    private static final int REQ_STBSTATUS_STBSTATUS = 103601;
    private static final int REQ_STBSTATUS_GETTOPVISIBLEACTIVITYNAME = 103602; 
    
    private static final int REQ_RESERVE_GETRESERVEINFOLIST = 103701;
  
    /**
     * Reply code for requests that were not recognised or could not be queued.
     */
    private static final int RES_UNSUPPORTED_MESSAGE = 9999;

    /**
     * Registration happens only with an open socket, but the reply code is always sent, so the
     * client cannot tell from it whether registration took place.
     */
    private void reqRegistAuId(){
        StbLog.d(TAG,"reqRegistAuId() START");
        // mActivityMsgr is passed on, so CoreService can answer the client directly.
        if (  mExpApiMethod.isExpSocketOpen() ) {
            mCoreService.registerAuId(mActivityMsgr);
        }
            
        Message msg = Message.obtain(null, RES_REGISTAUID_SETTINGREGISTAUID);
        
        try {
            mActivityMsgr.send(msg);
        } catch (RemoteException e) {
            StbLog.d(TAG, "fail send = ["+e+"]");
        }
        
        StbLog.d(TAG,"reqRegistAuId END");
    }  
    
    /**
     * Unlocks on CoreService only when the socket is open, but always clears the local lock owner
     * and replies RES_UNLOCK.
     */
    private void reqUnLock() {
        StbLog.d(TAG, "reqUnLock START");
        // With a closed socket there is nothing to unlock remotely, so only local state changes.
        if (  mExpApiMethod.isExpSocketOpen() ) {
            mExpApiMethod.expUnLock();
        }
        Message unLockMsg = Message.obtain(null, RES_UNLOCK);
        // Clearing the owner makes the next SET_LISTENER take the new-connection branch when no
        // socket is open.
        mLockedApp = "";
        
        try {
            mActivityMsgr.send(unLockMsg);
        } catch (RemoteException e) {
            StbLog.d(TAG, "fail send = ["+e+"]");
        }
        StbLog.d(TAG, "reqUnLock END");
    }
    
    /**
     * Returns true once the task is queued, not when it finishes. The task later sends the reply
     * and its Future is kept in mFuture. It is synchronized so submission and the mFuture update
     * happen as one step.
     */
    private synchronized boolean expSendDataToCoreService(Message msg) {
        StbLog.d(TAG, "expSendDataToCoreService() START msg=["+msg +"]");
        StbLog.d(TAG, "expSendDataToCoreService ThreadName = [" + Thread.currentThread().getName() + "]");
        
        boolean isExpSend = false;
        // The constructor runs here on the calling thread, so mActivityMsgr is set to this
        // message's replyTo at once, before the task is queued.
        ExpSendDataToCoreServiceThread expSendDataToCoreServiceThread = new ExpSendDataToCoreServiceThread(msg);
        
        try { 
            // The executor is null only after onDestroy, and then the method returns false.
            if ( mSingleThreadExecutor != null ) {
                // A single-thread executor runs tasks in submission order, so replies follow
                // request order.
                mFuture = mSingleThreadExecutor.submit(expSendDataToCoreServiceThread);
                isExpSend = true;
            }else {
                StbLog.d(TAG, "expSendDataToCoreService() mSingleThreadExecutor == null");
            }
        } catch (RejectedExecutionException e) {
            StbLog.d(TAG, "expSendDataToCoreService  RejectedExecutionException");
        }catch (NullPointerException e) {
            StbLog.d(TAG, "expSendDataToCoreService  NullPointerException");
        }catch (Exception e) {
            StbLog.d(TAG, "expSendDataToCoreService  Exception");
        }
        
        StbLog.d(TAG, "expSendDataToCoreService() END return  ["+isExpSend+"]");
        return isExpSend;    
    }
    
    /**
     * Queued task that sends one request bundle to CoreService and posts the reply. It always
     * returns true; results reach the client only by message.
     */
    public class ExpSendDataToCoreServiceThread implements Callable<Boolean> {
        /**
         * The request's data Bundle, captured at construction because the Message may be recycled
         * once handleMessage returns.
         */
        final Parcelable bundle;
        
        /**
         * コンストラクタ
         */
        ExpSendDataToCoreServiceThread(Message msg) {
            // Sets the shared reply target; call() later sends through mActivityMsgr as it stands
            // when call() runs.
            mActivityMsgr = msg.replyTo;
            bundle = msg.getData();
        }
        
        /**
         * スレッド処理
         * @return true
         */
        @Override
        public Boolean call() {
            // Runs on the executor thread; it needs mCoreService to be connected when it starts.
            StbLog.d(TAG, "ExpSendDataToCoreServiceThread ThreadName = [" + Thread.currentThread().getName() + "]");
            StbLog.i(TAG,"app version=2.0.0.0GP");
            // Lazy creation lets API requests work even if REQ_LOCK did not create the method
            // object first.
            if ( mExpApiMethod == null ) {
                mExpApiMethod = mCoreService.new ExpApiMethod();
            }
            
            Bundle sendData = null;
            Message res = null;
            // When the socket is closed, res stays null here and is always replaced by the
            // closed-socket branch below.
            if (  mExpApiMethod.isExpSocketOpen() ){            
                // The reply Message uses the client's own resId as its what code. For example, a
                // request carrying resId 5 gets a reply with what 5.
                int responseInt = ((Bundle)bundle).getInt("resId");
                StbLog.d(TAG, "responseInt=[" + responseInt + "]");
                sendData = mExpApiMethod.expSendDataToStb((Bundle)bundle);
                // Message.obtain takes the response code from the request bundle, not from a RES_
                // constant.
                res = Message.obtain(null, responseInt);
                res.setData(sendData);
            }
            
            // An error result whose error type is 100 or 999 ends the session. The error reply is
            // still sent to the client afterwards.
            if ( ( (sendData!= null) && 
                    (sendData.getInt(RESULT_TYPE) == paraErrorType) && 
                    (sendData.getBundle(EXP_RETURN_VALUE).getInt(EXP_ERR_TYPE) == 100 || 
                            sendData.getBundle(EXP_RETURN_VALUE).getInt(EXP_ERR_TYPE) == 999 ) ) ){
                // isSend false closes the socket without sending a close notice.
                expAPIClose(false);    
            } else if ( mExpApiMethod.isExpSocketOpen() == false ) {
                StbLog.e(TAG,"expSocket Closed");
                unBindProc();
                // Overwrites res, so the client sees the session end even if a data reply had been
                // built.
                res = Message.obtain(null, RES_EXP_SESSION_CLOSE);
            }
            // A send failure closes the session with a notice to CoreService, since the client can
            // no longer receive replies.
            try {
                StbLog.d(TAG, "expSendDataToCoreService() call SendMessage ");
                mActivityMsgr.send(res);
            } catch (RemoteException e) {
                StbLog.d(TAG, "fail send = ["+e+"]");
                expAPIClose(true);
            }
            StbLog.d(TAG, "expSendDataToCoreService() END");
            // The value carries no status; callers learn the outcome only from the message sent to
            // the client.
            return true;      
        }
        
    }


    /**
     * Starts an asynchronous bind to CoreService; the client gets Res_LISTENER only after
     * onServiceConnected runs.
     */
    private void connectToService() {
        StbLog.d(TAG, "connectToService() START");
        
        // Assigned before bindService, so unBindProc can null it while the bind is still pending.
        mServiceConnection = new ServiceConnection() {
            // If the session was torn down during the bind, the pending binding is released here.
            // Otherwise this stores CoreService, marks the bind, registers this service and
            // replies Res_LISTENER.
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                StbLog.d(TAG, "connectToService() onServiceConnected() Get CoreService!!!! " + service);
                StbLog.d(TAG, "mServiceConnection = ["+ mServiceConnection+ "] mTmpServiceConnection = ["+ mTmpServiceConnection+ "]");
                // 接続前に解除済みなら、保持していた接続を解放して終了する
                if ( (mServiceConnection == null) && (mTmpServiceConnection != null) ) {
                    StbLog.d(TAG, "unbindService() Call");
                    unbindService(mTmpServiceConnection);
                    mTmpServiceConnection = null;
                    return;                
                }
                
                // The cast assumes CoreService runs in this process and returns its LocalBinder.
                mCoreService = ((CoreService.LocalBinder)service).getService();
                // Set before setExpApiService, so a teardown from here on calls unbindService.
                mIsBind = true;
                // Lets CoreService call back into this service.
                setExpApiService();
                
                // The Res_LISTENER reply tells the client it may now send REQ_LOCK.
                Message msg = Message.obtain(null, Res_LISTENER);
                
                try {
                    mActivityMsgr.send(msg);
                } catch (RemoteException e) {
                    StbLog.d(TAG, "fail send = [" + e + "]");
                }
            }
            
            // Called when the CoreService process is lost. It resets the bind state without
            // calling unbindService, so the next SET_LISTENER builds a fresh connection.
            @Override
            public void onServiceDisconnected(ComponentName className) {
                StbLog.d(TAG, "onServiceDisconnected() START");
                // Clearing mCoreService makes later lock or API work unusable until a reconnect.
                mIsBind = false;
                mIsUnBinding = false;
                mServiceConnection = null;
                mCoreService = null;
            }
        };
        
        // This second reference is what lets onServiceConnected unbind after mServiceConnection
        // has been nulled.
        mTmpServiceConnection = mServiceConnection;
        
        StbLog.d(TAG, "connectToService() onServiceConnected() create Intent");
        // An explicit component intent for CoreService within this package.
        Intent it = new Intent(this, CoreService.class);
        StbLog.d(TAG, "bindService() Call");
        // BIND_AUTO_CREATE starts CoreService if it is not already running.
        bindService(it, mServiceConnection, BIND_AUTO_CREATE);
    }
    
    /**
     * テーブル毎のカラム数を返す。
     * @param isTableRow テーブル種別の区分
     * @param tableType テーブルタイプ
     * @return カラム数（未対応のテーブルタイプは0）
     */
    static int getColumnCount(boolean isTableRow, int tableType) {

    	// Starts at 0, so an unknown table type returns 0 columns.
    	int columnCount = 0;

    	// Two separate tables, one chosen by isTableRow. Example: getColumnCount(true, 2) returns
    	// 18, and getColumnCount(false, 2) returns 6.
    	if (isTableRow) {
	        switch(tableType) {
	        case 0:
	        	columnCount = 26;
	            break;
	        case 1:
	        	columnCount = 6;
	            break;
	        case 2:
	        	columnCount = 18;
	            break;
	        case 3:
	        	columnCount = 10;
	            break;
	        case 4:
	        	columnCount = 9;
	            break;
	        case 5:
	        	columnCount = 2;
	            break;
	        case 6:
	        	columnCount = 27;
	            break;
	
	        // Types above 6 in the row table fall through with 0.
	        default:
	            break;
	        }
	    } else {
    		// The second table covers types 0 to 4, 12 and 13; for example, type 12 gives 31 and
    		// type 13 gives 32.
    		switch(tableType) {
			case 0:
	        	columnCount = 15;
	            break;
	        case 1:
	        	columnCount = 59;
	        	break;
	        case 2:
	        	columnCount = 6;
	        	break;
	        case 3:
	        	columnCount = 27;
	        	break;
	        case 4:
	        	columnCount = 30;
	        	break;
	        case 12:
	        	columnCount = 31;
	        	break;
	        case 13:
	        	columnCount = 32;
	        	break;
	        // Types 5 to 11 and any others give 0 here. For example, getColumnCount(false, 5)
	        // returns 0.
	        default:
	            break;
	        }
	    }
    	// A zero result is the only way callers can tell that a table type is unsupported.
    	return columnCount;
    }
}
