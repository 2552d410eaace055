/*
 * Runs the device-registration flow for a connected STVB device, using a socket stream pair held
 * by CoreService. The activity binds to CoreService and writes the int 1 to the device. When the
 * user confirms the start dialog, it writes the int 2, reads a registration ticket, and gets a
 * token either from ALMLClient or from auIdLogin, depending on isALMLEnabled. The token and ticket
 * go to RegisterAuIdHttpPostTask, which reports back through RegistHandler on the main looper; a
 * 30-second timer ends a stalled token request as a failure. Worker, timer and main threads share
 * isSuccess, mIsTimeOut and the streams. termProc tears everything down: it sends REGIST_FAILED
 * unless the flow succeeded, closes the socket, unbinds and notifies the caller's Messenger.
 */
package com.lanretix.media.cooperation.mobile;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.android.ast.ASTaCore.aSTCoreException;
import com.lanretix.android.ast.ASTaCore.aSTCoreInfo;
import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.alml.lib.ALMLClient;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Every pause of this activity runs termProc, so leaving the screen for another activity,
 * including the settings screen, ends the flow.
 */
public class RegisterAuIdActivity extends Activity {

    private static final String       LOG_TAG                             = "RegisterAuIdActivity";
    /**
     * Intent extra key read in onCreate. When it is absent it counts as true; false leads straight
     * to the failure dialog once the service connects.
     */
    public static final String        REGISTER_AU_ID_DEVICE_TYPE_STVB     = "device type stvb";

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; termProc does socket work
     * only while it is non-null.
     */
    private CoreService               coreService;
    private ServiceConnection         serviceConnection;
    /**
     * Messenger passed in by the starting component; termProc sends it one message and then drops
     * it.
     */
    private Messenger                 mActivityMsgr;

    /**
     * Taken from CoreService once bound (STVB and permission granted); stays null on every other
     * path, and registerAuIdProc and the HTTP task rely on it being set.
     */
    public DecodeDataInputStream      auid_m_expAPIDis;
    public DataOutputStream           auid_m_expAPIDos;

    private Dialog                    mProgressDialog                     = null;
    private Button                    btnCancel;

    /**
     * Written from the registration worker thread, the timer thread and the main thread. termProc
     * reads it to decide whether to send REGIST_FAILED, and mFinishOnClick reads it to decide
     * whether to launch the remote activity.
     */
    boolean                           isSuccess                           = false;
    /**
     * Main-looper handler used to move result dialogs and the ALMLClient token request onto the UI
     * thread.
     */
    Handler                           mHandler                            = new Handler(Looper.getMainLooper());

    private TextView                  title;
    private TextView                  message;
    Handler                           mDialogHandler                      = null;
    /**
     * Id of the managed dialog being shown, recorded in onPrepareDialog; DLG_ID_NON (0) means none
     * is tracked, so removeDialog is skipped.
     */
    private int                       mShowingDialogID                    = 0;
    /**
     * The dialog most recently built by onCreateDialog; the start button dismisses it.
     */
    private Dialog                    mDialog                             = null;
    /**
     * Set to EVENT_AUID_ENTRY only by the start button, just before it dismisses the dialog, so
     * onDismissListner can tell a confirm from any other dismissal.
     */
    private int                       mAuIdEvent                          = 0;

    /**
     * Ids given to showDialog/removeDialog and handled in onCreateDialog.
     */
    public static final int           DLG_ID_NON                          = 0;
    public static final int           DLG_ID_ENTRY_START                  = 1;
    public static final int           DLG_ID_END_SUCCESS                  = 2;
    public static final int           DLG_ID_END_FAIL                     = 3;
    public static final int           DLG_ID_REQUEST_PERMISSIONS          = 4;

    private static final int          EVENT_AUID_NON                      = 0;
    private static final int          EVENT_AUID_ENTRY                    = 1;

    LayoutInflater                    mInflater;
    View                              dlg;

    RegisterAuIdActivity              mActivity;

    private static final String       AUTH_TOKEN_TYPE_AUONE_TOKEN         = "auone_token";
    /**
     * Bundle keys that execRegistHandler expects in messages delivered to RegistHandler.
     */
    private static final String       registSuccessKey                    = "regist_success";
    private static final String       registResKey                        = "regist_response";
    private static final String       registResMsg                        = "regist_message";
    /**
     * Delay in milliseconds passed to Timer.schedule, so 30000 means 30 seconds.
     */
    private static int                GET_AU_ONE_TOKEN_TIMEOUT            = 30000; // 30秒

    private Timer                     mGetAuOneTokenTimer                 = null;
    /**
     * Static and volatile because the Timer thread sets it and token callbacks on other threads
     * read it; onCreate and each ALML request reset it to false.
     */
    private static volatile boolean   mIsTimeOut;
    ALMLClient                        coreAlmlClient;
    String                            registTicket;
    private auIdLogin                 mAuIdLogin;
    private auIdLogin.ASTResult       mASTResult;

    /**
     * True only on API 23+ with ALML enabled and GET_ACCOUNTS not granted; onServiceConnected then
     * shows the permission dialog instead of starting the flow.
     */
    private boolean                   isPermissionsDenied                 = false;
    private boolean                   isDeviceStvb                        = false;
    private boolean                   isALMLEnabled                       = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StbLog.d(LOG_TAG, "onCreate() START  ");
        mIsTimeOut = false;
        setContentView(R.layout.register_auid_dialog);
        this.mActivity = this;
        this.coreAlmlClient = new ALMLClient();

        mAuIdLogin = new auIdLogin();
        // Initialisation must return code 0. Otherwise the failure dialog is shown and the service
        // is never bound, so a later termProc has no socket to close and no connection to unbind.
        mASTResult = mAuIdLogin.init(this, "YOUR_CP_ID");
        if (mASTResult.getCode() != 0) {
            StbLog.d(LOG_TAG, "onCreate(): auIdLogin initialization result =" + mASTResult);
            isSuccess = false;
            dialogDisp(DLG_ID_END_FAIL);
            return;
        }
        // set cpKey
        RegisterAuIdHttpPostTask.setCpKey(getCpKey());
        // Chooses the token source later used in registerAuIdProc, and whether GET_ACCOUNTS is
        // checked below.
        isALMLEnabled = mAuIdLogin.isALMLEnabled();

        Intent startActivityIntent = getIntent();
        mActivityMsgr = startActivityIntent.getParcelableExtra(CoreService.RES_MESSENGER);
        // A missing extra defaults to true, so only an explicit false takes the non-STVB failure
        // path.
        isDeviceStvb = startActivityIntent.getBooleanExtra(REGISTER_AU_ID_DEVICE_TYPE_STVB, true);

        // api level23以上の場合、Runtime Permissionsのチェックを行う
        if (Build.VERSION.SDK_INT >= 23) {
            // Only the ALML path needs GET_ACCOUNTS. A denial is just recorded here and acted on
            // after binding; both API branches bind the service the same way.
            if (isALMLEnabled) {
                int permission = checkSelfPermission(Manifest.permission.GET_ACCOUNTS);
                StbLog.d(LOG_TAG, "onCreate(): permission=" + permission);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // Permissionが付与されていない時（許可していない）
                    isPermissionsDenied = true;
                }

            }

            connectToService();
        } else {
            connectToService();
        }

        StbLog.d(LOG_TAG, "onCreate() END");
    }

    /**
     * aSTCoreInfoからCP Key取得
     *
     * @return CP Key
     */
    private String getCpKey() {
        // Returns null when the aSTCoreInfo lookup throws aSTCoreException; the error is only
        // logged.
        String cpKey = null;
        try {
            cpKey = new aSTCoreInfo(this).getLibInfo("YOUR_CP_ID");
        } catch (aSTCoreException e) {
            StbLog.d(LOG_TAG, "get cpKey error");
            e.printStackTrace();
        }
        return cpKey;
    }

    void cancelProc() {
        // Clears the tracked id without removing the dialog, so the later termProc skips
        // removeDialog; onBackPressed then finishes the activity, which pauses it and runs
        // termProc.
        StbLog.d(LOG_TAG, "cancelProc() START mShowingDialogID=[" + mShowingDialogID + "]");
        if (mShowingDialogID != DLG_ID_NON) {
            StbLog.d(LOG_TAG, "removeDialog() CALL");
            mShowingDialogID = DLG_ID_NON;
        }
        onBackPressed();
    }

    @Override
    protected void onPause() {
        StbLog.d(LOG_TAG, "onPause() START");
        // Dismissing the progress dialog before termProc keeps it from outliving the finishing
        // activity.
        super.onPause();
        if (mProgressDialog != null) {
            StbLog.d(LOG_TAG, "ProgressDialog dismiss() CALL");
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        termProc();
    }

    private void termProc() {
        StbLog.d(LOG_TAG, "termProc() START");


        // Removes the managed dialog first, so that teardown leaves no tracked dialog showing.
        if (mShowingDialogID != DLG_ID_NON) {
            StbLog.d(LOG_TAG, "removeDialog() CALL");
            removeDialog(mShowingDialogID);
            mShowingDialogID = DLG_ID_NON;
        }

        if (coreService != null) {
            // The write runs on a single-thread executor while the caller, usually the main
            // thread, blocks on future.get(). Because of that wait, the socket is closed only
            // after REGIST_FAILED has been written or has failed.
            Future<Boolean> future = null;
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            future = executorService.submit(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    boolean result = true;
                    try {
                        // REGIST_FAILED is sent only when the flow has not succeeded and the
                        // output stream exists; after success nothing is written.
                        if (coreService.m_expAPIDos != null && !isSuccess) {
                            StbLog.d(LOG_TAG, "termProc() [REGIST_FAILED] send");
                            coreService.m_expAPIDos.writeUTF("REGIST_FAILED");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            });
            try {
                future.get();
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            } catch (ExecutionException e2) {
                e2.printStackTrace();
            }
            coreService.expAPISocketClose();
        }

        if (serviceConnection != null) {
            // Nulling the connection makes a second termProc call skip unbindService.
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        if (mActivityMsgr != null) {
            // Sends a message with what 1005 to the starting component and then drops the
            // Messenger, so it is sent at most once.
            Message msg = Message.obtain(null, 1005);
            try {
                mActivityMsgr.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mActivityMsgr = null;
        }

        // Skipping finish when already finishing covers the usual path, where finish() from
        // onBackPressed leads here through onPause.
        if (!isFinishing()) {
            StbLog.d(LOG_TAG, "finish() CALL");
            finish();
        }
    }


    /**
     * Close button of the permission dialog: ends the flow through cancelProc.
     */
    private final View.OnClickListener reqPermissionCloseBtn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelProc();
        }
    };

    /**
     * Settings button of the permission dialog: ends the flow and opens this app's details page in
     * system settings, where the permission can be granted.
     */
    private final View.OnClickListener reqPermissionSettingBtn = new View.OnClickListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onClick(View v) {
            cancelProc();

            // 端末設定画面（本アプリ詳細)へ遷移する
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(539492352);

            // 本アプリの識別：packege:< パッケージ名 >の文字列
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    };

    /**
     * Cancel button of the start dialog.
     */
    private final View.OnClickListener reqRegistCancelBtn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelProc();
        }
    };

    /**
     * Shared cancel listener for all four managed dialogs, so a back press on them ends the flow
     * the same way.
     */
    private final DialogInterface.OnCancelListener mFinishOnCancel = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface arg0) {
            cancelProc();
        }
    };

    /**
     * OK button of both result dialogs; only after a success does it also launch the remote
     * activity before finishing.
     */
    private View.OnClickListener mFinishOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isSuccess) {
                remoconStart();
            }
            cancelProc();
        }
    };

    private final View.OnClickListener reqRegistABtn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StbLog.d(LOG_TAG, "reqRegistABtn:onClick() START");
            // If CoreService reports the socket closed, the failure dialog replaces the start
            // dialog and registration never starts.
            if (CoreService.m_isExpSocketOpen == false) {
                isSuccess = false;
                dialogDisp(DLG_ID_END_FAIL); //ソケットが切断されている場合はSTV連携端末登録失敗のダイアログを表示して終了する。
                return;
            }
            mAuIdEvent = EVENT_AUID_ENTRY;
            // Dismissing fires onDismissListner, which starts registration only after the start
            // dialog is gone.
            mDialog.dismiss();
        }
    };

    /**
     * Cancel on the progress dialog tears the flow down; termProc sends REGIST_FAILED because
     * isSuccess is still false unless a result already arrived.
     */
    private final View.OnClickListener reqRegistStartCancelBtn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StbLog.d(LOG_TAG, "ProgressDialog onClick() START");
            if (mProgressDialog != null) {
                StbLog.d(LOG_TAG, "ProgressDialog dismiss() CALL");
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            termProc();
        }
    };


    private final DialogInterface.OnKeyListener dialogOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            StbLog.d(LOG_TAG, "onKey() START keyCode:[" + keyCode + "]");
            boolean result;
            // Only BACK is consumed (returns true) and ends the flow; every other key returns
            // false and gets default handling.
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mProgressDialog != null) {
                    StbLog.d(LOG_TAG, "ProgressDialog dismiss() CALL");
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                termProc();
                result =  true;
                break;
            default:
                result = false;
                break;
            }
            return result;
        }
    };

    private DialogInterface.OnDismissListener onDismissListner = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            StbLog.d(LOG_TAG, "onDismiss() START mAuIdEvent=[" + mAuIdEvent + "]");
            // Also fires when removeDialog or cancel closes the dialog, but then mAuIdEvent is NON
            // and nothing starts.
            if (mAuIdEvent == EVENT_AUID_ENTRY) {
                StbLog.d(LOG_TAG, "onClick() AuId開始  ！！！！ ");
                setRegisterActivity();
            }
            // Resetting here means one button press starts registration at most once.
            mAuIdEvent = EVENT_AUID_NON;
        }
    };

    void showProgressDialog() {
        StbLog.d(LOG_TAG, "showProgressDialog() START");
        // The dialog is built on a new thread that prepares its own Looper and then loops, so the
        // dialog's events are handled on that thread, not the main one.
        Thread progDialog = new Thread() {

            public void run() {
                Looper.prepare(); //ここでLooperのセットアップ
                mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = null;
                int width = 0;
                // Width rule, also used in onCreateDialog: a tablet gets half the longer side
                // (1920x1200 gives 960), a phone gets the shorter side (1080x1920 gives 1080).
                if (isScreenLarge()) { // タブレットレイアウト
                    StbLog.d(LOG_TAG, "Tablet layout");
                    view = mInflater.inflate(R.layout.progress_layout_tab,null);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    if (metrics.widthPixels > metrics.heightPixels) {
                        width = (int)(metrics.widthPixels * 0.5); // 画面長辺の50%
                    } else {
                        width = (int)(metrics.heightPixels * 0.5); // 画面長辺の50%
                    }
                }
                else {
                    view = mInflater.inflate(R.layout.progress_layout,null);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    if (metrics.widthPixels > metrics.heightPixels) {
                        width = metrics.heightPixels; // 画面短辺
                    } else {
                        width = metrics.widthPixels; // 画面短辺
                    }
                } // タブレットレイアウト

                title = (TextView) view.findViewById(R.id.titlle);
                title.setText(R.string.regist_dialog_progress_titlle);
                message = (TextView) view.findViewById(R.id.message);
                message.setText(R.string.regist_dialog_progress_message);
                mProgressDialog = new Dialog(mActivity);
                StbLog.d(LOG_TAG, "ProgressDialog Show START");
                mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // ダイアログタイトル消
                mProgressDialog.setContentView(view);
                btnCancel = (Button) view.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(reqRegistStartCancelBtn);
                mProgressDialog.setOnKeyListener(dialogOnKeyListener);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mDialog.getWindow().getAttributes().width = width; // Widthの指定
                mProgressDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                mProgressDialog.show();
                // Blocks this thread, dispatching messages for the progress dialog.
                Looper.loop();
            }
        };
        progDialog.start();  //threadスタート
        StbLog.d(LOG_TAG, "showProgressDialog() END");
    }

    void postRegister() {
        StbLog.d(LOG_TAG, "postRegister() START");
        // Returns early once the activity is finishing, so a late timer or worker result shows no
        // dialog on a closing activity.
        if (isFinishing()) {
            StbLog.d(LOG_TAG, "isFinishing() = true");
            return;
        }
        if (mProgressDialog != null) {
            StbLog.d(LOG_TAG, "postRegister() dialog.dismiss() ");
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        StbLog.d(LOG_TAG, "postRegister() mHandler.post");
        // Can be called from the worker, Timer, executor or main thread, so the result dialog is
        // always posted to the main looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                StbLog.d(LOG_TAG, "postRegister() resultDialog start ");
                if (isSuccess == true) {
                    dialogDisp(DLG_ID_END_SUCCESS);
                } else {
                    dialogDisp(DLG_ID_END_FAIL);
                }
                StbLog.d(LOG_TAG, "postRegister() resultDialog end ");
            }
        });
    }

    /**
     * Opens an activity in another package by explicit class name with one string extra. If that
     * app is missing, the exception is only logged and the flow finishes as usual.
     */
    private void remoconStart() {
        final String packageName = "com.lanretix.media.gp.kddismartboxremote";
        final String intentTag   = packageName + ".StbRemote.entry";
        final String intentValue = "RemoteTrack";
        final String className   = packageName + ".StbRemote.MainActivity";
        Intent intent = new Intent();
        intent.setClassName(packageName,className);
        intent.putExtra(intentTag, intentValue);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 認証処理およびアプリ連携情報登録処理を開始する。
     */
    void setRegisterActivity() {
        StbLog.d(LOG_TAG, "setRegisterActivity() Start");
        // Registration starts only while CoreService reports a connection. The progress dialog
        // comes first, then registerAuIdProc runs on a separate thread; with no connection the
        // flow is torn down.
        if (CoreService.isConnected()) {
            showProgressDialog();
            StbLog.d(LOG_TAG, "setRegisterActivity() call registerAuIdProc()!!!!  ");
            Thread requestRegist = new RegisterAuIdThread();
            requestRegist.start();
        } else {
            StbLog.d(LOG_TAG, "Not Connected");
            termProc();
        }
        StbLog.d(LOG_TAG, "setRegisterActivity() call registerAuIdProc()!!!! end ");

    }

    /**
     * registerAuIdProc()を別スレッドで実行する。
     */
    class RegisterAuIdThread extends Thread {
        @Override
        public void run() {
            // Runs the blocking socket exchange off the main thread.
            registerAuIdProc();
        }
    }

    /**
     * Reached from execRegistHandler on the main looper when the HTTP task reports success.
     */
    private void onRegistCompleted() {
        StbLog.d(LOG_TAG, "registerAuIdProc() onRegistCompleted()");
        isSuccess = true;
        postRegister();
    }

    private void onRegistFailed(String registResponseCode, String registResponseMessage) {
        StbLog.d(LOG_TAG, "registerAuIdProc() onRegistFailed()");
        // Failure from the HTTP task; this leads to the failure dialog, and termProc will later
        // send REGIST_FAILED.
        isSuccess = false;
        postRegister();
    }

    /**
     * レジストチケット取得→アプリ連携情報登録→STVBにAUOneIDから取得した情報送信
     */
    void registerAuIdProc() {
        StbLog.d(LOG_TAG, "registerAuIdProc() START");
        try {
            // Device exchange: write the int 2, call receiveMessage with 60000, decode one UTF
            // string as the ticket, then term. Any IOException ends the flow as a failure without
            // asking for a token.
            auid_m_expAPIDos.writeInt(2);
            StbLog.d(LOG_TAG, "registerAuIdProc() stb readUTF");
            auid_m_expAPIDis.receiveMessage(60000);
            registTicket = auid_m_expAPIDis.decodeReadUTF();
            auid_m_expAPIDis.term();
            StbLog.d(LOG_TAG, "registerAuIdProc() ido <---- STB  registTicket = " + registTicket);
        } catch (IOException ex) {
            ex.printStackTrace();
            isSuccess = false;
            postRegister();
            return;
        }
        //------------------------------------------------------------------------------
        //認証拒否レスポンスデータ検証
        //------------------------------------------------------------------------------
        if (registTicket.equals("REGIST_FAILED")) {
            // The device sends the literal REGIST_FAILED instead of a ticket to refuse
            // registration, so no token is requested.
            StbLog.d(LOG_TAG, "registerAuIdProc() registTicket is faliled");
            isSuccess = false;
            postRegister();
            return;
        }

        // STVBクライアントアプリ連携登録受信
        final RegistHandler registHandler = new RegistHandler(this);

        // Both branches start the 30-second timer and end in getAuOneTokenSuccess or
        // getAuOneTokennError; only the token source differs.
        if (isALMLEnabled) {


        // AUONETOKEN取得コールバック
        final ALMLClient.ITokenCallback mTokenCallback = new ALMLClient.ITokenCallback() {
            @Override
            public void onGetAuOneTokenResult(int resultCode, String auoneToken, String auoneSecretToken, Map<String, Object> resultInfo) {
                StbLog.d(LOG_TAG, "registerAuIdProc() onGetAuOneTokenResult() " + "resultCode [" + resultCode + "] "
                        + "resultInfo [" + resultInfo + "]");
                // A resultCode of 0 means success; every other code sends REGIST_FAILED to the
                // device and reports failure.
                if (resultCode == 0) {
                    getAuOneTokenSuccess(auoneToken, auoneSecretToken, registHandler);
                } else {
                    getAuOneTokennError();
                    return;
                }
            }

        };

        StbLog.d(LOG_TAG, "getRegisitTicketAlm() call getAuOneToken()");
        // Cleared before each request so an earlier timeout does not cause this request's result
        // to be dropped.
        mIsTimeOut = false;
        // OpenIDプロバイダのアカウント情報を取得し、AUONETOKENを発行する
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                // Runs on the main looper through mHandler, because this method itself runs on
                // RegisterAuIdThread; the CP key is looked up again here.
                coreAlmlClient.getAuOneToken(RegisterAuIdActivity.this, "YOUR_CP_ID" , getCpKey(), mTokenCallback, true);
            }
        });

        // Started after the request is posted; if no result arrives within 30 s,
        // GetAuOneTokenTimer reports failure.
        getAuOneTokenTimerStart();
        } else {
            getASTaCoreAuthToken(registHandler);
        }
    }

    // Token取得成功
    private void getAuOneTokenSuccess(final String auoneToken, final String auoneSecretToken, RegistHandler registHandler) {
        StbLog.d(LOG_TAG, "registerAuIdProc() call onGetAuOneTokenResult()");
        StbLog.d(LOG_TAG, "registerAuIdProc() call RegisterAuIdHttpPostTask !!!");
        // The timer is stopped before the timeout check. If the timer already fired (a token
        // arriving after 31 s finds mIsTimeOut true), the token is dropped, because failure has
        // already been reported.
        getAuOneTokenTimerStop();
        if (isProcEnd()) {
            StbLog.d(LOG_TAG, "registerAuIdProc END");
            return;
        }
        // The task gets the streams, both tokens, the ticket and the handler; its result comes
        // back as a message handled by execRegistHandler.
        new RegisterAuIdHttpPostTask(auid_m_expAPIDis, auid_m_expAPIDos, auoneToken, auoneSecretToken, registTicket, registHandler).execute();
    }

    private void getAuOneTokennError() {
        // Writes REGIST_FAILED to the device on an executor thread and waits for it; postRegister
        // runs whether the write succeeded, failed or was interrupted.
        Future<Boolean> future = null;
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        future = executorService.submit(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                boolean result = true;
                try {
                    StbLog.d(LOG_TAG, "registerAuIdProc() onGetAuOneTokenResult()失敗");
                    auid_m_expAPIDos.writeUTF("REGIST_FAILED"); // 認証拒否データ送信
                } catch (IOException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    result = false;
                }
                return result;
            }
        });

        try {
            future.get();
            postRegister();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
            postRegister();
        } catch (ExecutionException e2) {
            e2.printStackTrace();
            postRegister();
        }

    }

    /**
     * Static with a WeakReference, so pending messages do not keep the activity alive; a message
     * that arrives after the activity is collected is dropped.
     */
    public static class RegistHandler extends Handler {
        private final WeakReference<RegisterAuIdActivity> mCaller;

        RegistHandler(RegisterAuIdActivity caller) {
            // Bound to the main looper, so result handling and dialogs run on the UI thread
            // whatever thread the task posts from.
            super(Looper.getMainLooper());
            mCaller = new WeakReference<RegisterAuIdActivity>(caller);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterAuIdActivity registActivity = mCaller.get();
            if (registActivity == null) {
                return;
            }

            registActivity.execRegistHandler(msg);
        }
    }

    private boolean isProcEnd() {
        StbLog.d(LOG_TAG, "isProcEnd() START isTimeOut = [" + mIsTimeOut + "]");
        // True only after GetAuOneTokenTimer has fired; token callbacks use it to drop late
        // results.
        if (mIsTimeOut) {
            return true;
        }
        return false;
    }

    private void getAuOneTokenTimerStop() {
        StbLog.d(LOG_TAG, "getAuOneTokenTimerStop() START mGetAuOneTokenTimer=[" + mGetAuOneTokenTimer + "]");
        // Cancelling stops a timer that has not fired yet; with no timer, the method only clears
        // the field.
        if (mGetAuOneTokenTimer != null) {
            mGetAuOneTokenTimer.cancel();
        }
        mGetAuOneTokenTimer = null;
    }

    private void getAuOneTokenTimerStart() {
        StbLog.d(LOG_TAG, "getAuOneTokenTimerStart() START");
        // A new Timer runs one GetAuOneTokenTimer on its own thread after GET_AU_ONE_TOKEN_TIMEOUT
        // ms.
        mGetAuOneTokenTimer = new Timer();
        GetAuOneTokenTimer task = new GetAuOneTokenTimer();
        mGetAuOneTokenTimer.schedule(task, GET_AU_ONE_TOKEN_TIMEOUT);
    }



    public class GetAuOneTokenTimer extends TimerTask {
        @Override
        public void run() {
            StbLog.d(LOG_TAG, "GetAuOneTokenTimer() time out");
            // The flag is set before reporting, so a token result arriving afterwards is ignored
            // by isProcEnd.
            mIsTimeOut = true;
            isSuccess = false;
            postRegister();
        }
    }


    private void getASTaCoreAuthToken(final RegistHandler registHandler) {
        // auIdLogin path, used when ALML is disabled; the callback leads to the same success and
        // error handling as the ALML path.
        mAuIdLogin.getAuthToken(this, "YOUR_CP_ID", AUTH_TOKEN_TYPE_AUONE_TOKEN, false, new auIdLogin.IASTTokenCallback() {
            @Override
            public void onSuccess(String authToken, String secretToken) {
                getAuOneTokenSuccess(authToken, secretToken, registHandler);
            }

            @Override
            public void onError(auIdLogin.ASTResult astResult) {
                getAuOneTokennError();
                StbLog.d(LOG_TAG, "getASTaCoreAuthToken ASTResult error : " + astResult);
            }
        });
        // Started right after the request, giving the same 30-second limit as the ALML path.
        getAuOneTokenTimerStart();
    }

    private void execRegistHandler(Message msg) {
        // A missing regist_success key reads as false from the Bundle, so a message without it is
        // treated as a failure.
        if (msg.getData().getBoolean(registSuccessKey)) {
            onRegistCompleted();
        } else {
            String responseCode = msg.getData().getString(registResKey);
            String respMessage = msg.getData().getString(registResMsg);
            onRegistFailed(responseCode, respMessage);
        }
    }


    private void connectToService() {
        StbLog.d(LOG_TAG, "connectToService() START");
        // Callbacks run on the main thread after bindService, so dialogDisp can be called directly
        // here.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName arg0, IBinder binder) {
                StbLog.d(LOG_TAG, "connectToService() onServiceConnected() Get CoreService!!!! " + binder);
                // The cast needs CoreService to return its LocalBinder, meaning the service runs
                // in this process.
                coreService = ((CoreService.LocalBinder) binder).getService();

                // STVBの場合の処理
                if (isDeviceStvb) {
                    // With the permission denied, the device socket is closed before the
                    // permission dialog is shown, so the flow cannot continue from this activity
                    // instance.
                    if (isPermissionsDenied) {
                        // ソケットを閉じる
                        coreService.expAPISocketClose();
                        // Permissionエラーダイアログを出す
                        dialogDisp(DLG_ID_REQUEST_PERMISSIONS);
                    } else {
                        auid_m_expAPIDis = coreService.m_expAPIDis;
                        auid_m_expAPIDos = coreService.m_expAPIDos;
                        // 登録ダイアログ
                        dialogDisp(DLG_ID_ENTRY_START);
                        // Writes the int 1 to the device on an executor thread while the main
                        // thread waits; an exception shows the failure dialog instead of
                        // continuing.
                        Future<Boolean> future = null;
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        future = executorService.submit(new Callable<Boolean>() {
                            public Boolean call() throws Exception {
                                boolean result = true;
                                try {
                                    auid_m_expAPIDos.writeInt(1);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    isSuccess = false;
                                    postRegister();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    isSuccess = false;
                                    postRegister();
                                }
                                return result;
                            }
                        });

                        try {
                            future.get();
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        } catch (ExecutionException e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    // STVB以外の場合
                    isSuccess = false;
                    // Devices other than STVB are not supported by this flow and go straight to
                    // the failure dialog.
                    dialogDisp(DLG_ID_END_FAIL);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                StbLog.d(LOG_TAG, "onServiceDisconnected() START");
                // Clearing the reference makes termProc skip the REGIST_FAILED write and the
                // socket close.
                coreService = null;
            }
        };
        StbLog.d(LOG_TAG, "connectToService() onServiceConnected() create Intent");
        Intent intent = new Intent(this, CoreService.class);
        // CoreServiceにバインドする。
        StbLog.d(LOG_TAG, "bindService() Call");
        // BIND_AUTO_CREATE creates CoreService if it is not running; onServiceConnected continues
        // the flow.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void dialogDisp(int id) {
        StbLog.d(LOG_TAG, "dialogDisp() START id = [" + id + "] mShowingDialogID = [" + mShowingDialogID + "]");
        // Removes any tracked dialog first, so only one managed dialog is kept; because
        // removeDialog discards it, showDialog calls onCreateDialog again and builds it anew.
        if (mShowingDialogID != DLG_ID_NON) {
            removeDialog(mShowingDialogID);
            mShowingDialogID = DLG_ID_NON;
        }
        showDialog(id);

    }


    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        StbLog.d(LOG_TAG, "onCreateDialog() START id = [" + id + "]");
        int width = 0;
        switch (id) {
        case DLG_ID_ENTRY_START:
            mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (isScreenLarge()) { // タブレットレイアウト
                StbLog.d(LOG_TAG, "Tablet layout");
                dlg = mInflater.inflate(R.layout.register_auid_entry_start_tab, null);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                if (metrics.widthPixels > metrics.heightPixels) {
                    width = (int) (metrics.widthPixels * 0.5); // 画面長辺の50%
                } else {
                    width = (int) (metrics.heightPixels * 0.5); // 画面長辺の50%
                }
            } else {
                dlg = mInflater.inflate(R.layout.register_auid_entry_start, null);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                if (metrics.widthPixels > metrics.heightPixels) {
                    width = metrics.heightPixels; // 画面短辺
                } else {
                    width = metrics.widthPixels; // 画面短辺
                }
            } // タブレットレイアウト

            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // ダイアログタイトル消
            mDialog.setContentView(dlg);
            Button refButton = (Button) dlg.findViewById(R.id.btnStart);
            refButton.setOnClickListener(reqRegistABtn);
            Button cancelButton = (Button) dlg.findViewById(R.id.btnCansel);
            cancelButton.setOnClickListener(reqRegistCancelBtn);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(mFinishOnCancel);
            // The start dialog needs the dismiss listener, because registration begins when it
            // closes.
            mDialog.setOnDismissListener(onDismissListner);
            mDialog.getWindow().getAttributes().width = width;// Widthの指定
            // Width is written to the window attributes and also applied with setLayout, with
            // height wrapping the content.
            mDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            return mDialog;

        // Success dialog: its OK button launches the remote activity because isSuccess is true,
        // then finishes.
        case DLG_ID_END_SUCCESS:
            mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (isScreenLarge()) { // タブレットレイアウト
                StbLog.d(LOG_TAG, "Tablet layout");
                dlg = mInflater.inflate(R.layout.register_auid_end_success_tab, null);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                if (metrics.widthPixels > metrics.heightPixels) {
                    width = (int)(metrics.widthPixels * 0.5); // 画面長辺の50%
                } else {
                    width = (int)(metrics.heightPixels * 0.5); // 画面長辺の50%
                }
            } else {
                dlg = mInflater.inflate(R.layout.register_auid_end_success, null);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                if (metrics.widthPixels > metrics.heightPixels) {
                    width = metrics.heightPixels; // 画面短辺
                } else {
                    width = metrics.widthPixels; // 画面短辺
                }
            } // タブレットレイアウト

            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // ダイアログタイトル消
            mDialog.setContentView(dlg);
            View okButton = dlg.findViewById(R.id.btnOK);
            okButton.setOnClickListener(mFinishOnClick);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(mFinishOnCancel);
            mDialog.getWindow().getAttributes().width = width;// Widthの指定
            mDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            return mDialog;

        // Failure dialog: it shares the OK listener, but isSuccess is false here, so OK only
        // finishes.
        case DLG_ID_END_FAIL:
            mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (isScreenLarge()) { // タブレットレイアウト
                StbLog.d(LOG_TAG, "Tablet layout");
                dlg = mInflater.inflate(R.layout.register_auid_end_fail_tab, null);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                if (metrics.widthPixels > metrics.heightPixels) {
                    width = (int)(metrics.widthPixels * 0.5); // 画面長辺の50%
                } else {
                    width = (int)(metrics.heightPixels * 0.5); // 画面長辺の50%
                }
            } else {
                dlg = mInflater.inflate(R.layout.register_auid_end_fail, null);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                if (metrics.widthPixels > metrics.heightPixels) {
                    width = metrics.heightPixels; // 画面短辺
                } else {
                    width = metrics.widthPixels; // 画面短辺
                }
            } // タブレットレイアウト

            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // ダイアログタイトル消
            mDialog.setContentView(dlg);
            View okButton2 = dlg.findViewById(R.id.btnOK); // STVB本体登録失敗用ダイアログ OKボタン
            okButton2.setOnClickListener(mFinishOnClick);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(mFinishOnCancel);
            mDialog.getWindow().getAttributes().width = width;// Widthの指定
            mDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            return mDialog;

        // Permission dialog: Settings opens the app details page after ending the flow, and Close
        // just ends it.
        case DLG_ID_REQUEST_PERMISSIONS:
            mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (isScreenLarge()) { // タブレットレイアウト
                StbLog.d(LOG_TAG, "Tablet layout");
                dlg = mInflater.inflate(R.layout.register_auid_permission_fail_tab, null);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                if (metrics.widthPixels > metrics.heightPixels) {
                    width = (int)(metrics.widthPixels * 0.5); // 画面長辺の50%
                } else {
                    width = (int)(metrics.heightPixels * 0.5); // 画面長辺の50%
                }
            } else {
                dlg = mInflater.inflate(R.layout.register_auid_permission_fail, null);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                if (metrics.widthPixels > metrics.heightPixels) {
                    width = metrics.heightPixels; // 画面短辺
                } else {
                    width = metrics.widthPixels; // 画面短辺
                }
            } // タブレットレイアウト

            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // ダイアログタイトル消
            mDialog.setContentView(dlg);

            // 設定ボタン
            Button settingButton = (Button) dlg.findViewById(R.id.btnSetting);
            settingButton.setOnClickListener(reqPermissionSettingBtn);

            // 閉じるボタン
            Button closeButton = (Button) dlg.findViewById(R.id.btnClose);
            closeButton.setOnClickListener(reqPermissionCloseBtn);

            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(mFinishOnCancel);
            mDialog.setOnDismissListener(onDismissListner);

            mDialog.getWindow().getAttributes().width = width;// Widthの指定
            mDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            return mDialog;

        }
        // An id not handled above returns whatever dialog was built last, which is null if none
        // was built yet.
        return mDialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        StbLog.d(LOG_TAG, "onPrepareDialog() START id:[" + id + "]");
        // Runs each time before a managed dialog is shown, recording the id that dialogDisp and
        // termProc later remove.
        mShowingDialogID = id;
    }

    /**
     * ScreenSizeがlargeかどうかを判定する
     *
     * @return largeの場合true
     */
    public final boolean isScreenLarge() {
        // Chooses the tablet layouts and the half-of-longer-side width wherever dialogs are built.
        return getResources().getBoolean(R.bool.isScreenLarge);
    }

}
