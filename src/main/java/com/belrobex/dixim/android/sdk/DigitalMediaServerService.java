/*
 * Runs an Android Service that binds to DmsService when created, passing a config resource ID, a
 * work directory and a database directory as intent extras, and hands clients a DigitalMediaServer
 * binder that forwards most calls to the bound IDmsService. Subclasses supply directories, names,
 * notifications and flags through abstract methods. These are read at bind time, on each start,
 * and through a customize callback that the remote service calls. The remote reference dms is set
 * when the connection is made and cleared when it drops, and the binder calls in the code below
 * check it for null before using it. dmsState is a local copy that changes only through state
 * broadcasts and disconnection. Two receivers handle move actions sent within the package and
 * external storage events, and can stop, free or restart the server.
 */
package com.belrobex.dixim.android.sdk;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.belrobex.dixim.android.definitions.DmsDefinition;
import com.belrobex.dixim.android.dms.DmsService;
import com.belrobex.dixim.android.dms.IDmsCustomizeCallback;
import com.belrobex.dixim.android.dms.IDmsService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * コンテンツ保存用の DLNA サーバの DigitalMediaServerService アクセス用の抽象クラスです。<br>
 * DigitalMediaServerService の動作に必要な情報を返す抽象メソッドを実装し、取得した内部クライアント側からアクセスするための
 * ラッパーとして使用されます。
 */
public abstract class DigitalMediaServerService extends Service {
    private static final String TAG = "DigitalMediaServer";

    // DMS'の状態
    public static final int DMS_STATE_UNINITIALIZED = 0;
    /**
     * Values shared with the state-changed broadcast extra "dms_state" and with dms.setState.
     * Locally, only RUNNING is tested; the storage receiver pushes UNINITIALIZED or
     * ERROR_SDCARD_UNUSABLE to the remote side.
     */
    public static final int DMS_STATE_START_IN_PROGRESS = 1;
    public static final int DMS_STATE_STOP_IN_PROGRESS = 2;
    public static final int DMS_STATE_RUNNING = 3;
    public static final int DMS_STATE_STOPPED = 4;
    public static final int DMS_STATE_ERROR_SDCARD_UNUSABLE = 5;
    public static final int DMS_STATE_ERROR_NEED_ACTIVATION = 6;
    public static final int DMS_STATE_UPNP_PORT_IN_USE = 7;

    // DMS'の外部ストレージディレクトリ
    private static final String EXTERNAL_DMS_DIR = ".diximserver";

    /**
     * Set in onCreate from DmsDefinition and used both as a receiver filter and to recognise state
     * broadcasts that refresh dmsState.
     */
    private String dmsStateChangetAction;

    // 自クラス内部使用
    private String prepareMoveInitActionName;
    /**
     * These three names are built in onCreate and stay null before it. The receiver compares
     * incoming actions against them.
     */
    private String prepareMoveCancelActionName;
    private String moveCompleteActionName;

    // 自クラス内で更新
    private int dmsState = DMS_STATE_UNINITIALIZED;

    private ArrayList<String> appendHeaderList;

    /**
     * Null until connDms.onServiceConnected runs and again after a disconnect. The binder methods
     * and the start, stop and free helpers test it and fall back to defaults.
     */
    @Nullable
    private IDmsService dms = null;

    /**
     * 汎用DMSServiceクラスが、内部で行う自分自身に対するActionに使用する名称のベースを返します。<br>
     * 内部的には、getPackageName() + "." + DigitalMediaServerService.class.getSimpleName()
     * @param context context
     * @return 自分自身に対するアクション名のベース文字列
     */
    private static String getActionNameBase(final @NonNull Context context) {
        // Uses the class literal rather than getClass(), so every subclass shares one base. For
        // example, package "com.example.app" gives "com.example.app.DigitalMediaServerService".
        return context.getPackageName() + "." + DigitalMediaServerService.class.getSimpleName();
    }

    /**
     * 汎用DMSServiceクラスが、内部で行う自分自身に対するActionのアクション名を返します。<br>
     * 本クラスを BroadcastReceiver で実装・登録する場合に使用します。
     * @param context context
     * @return 自分自身に対するアクションのアクション名
     */
    public static String getPrepareMoveInitActionName(final @NonNull Context context) {
        // The suffix constants already begin with a dot, so this yields names such as
        // "com.example.app.DigitalMediaServerService.ACTION_PREPARE_MOVE_INIT".
        return getActionNameBase(context) + ACTION_PREPARE_MOVE_INIT;
    }

    /**
     * 汎用DMSServiceクラスが、内部で行う自分自身に対するActionのアクション名を返します。<br>
     * 本クラスを BroadcastReceiver で実装・登録する場合に使用します。
     * @param context context
     * @return 自分自身に対するアクションのアクション名
     */
    public static String getPrepareMoveCancelActionName(final @NonNull Context context) {
        return getActionNameBase(context) + ACTION_PREPARE_MOVE_CANCEL;
    }

    /**
     * 汎用DMSServiceクラスが、内部で行う自分自身に対するActionのアクション名を返します。<br>
     * 本クラスを BroadcastReceiver で実装・登録する場合に使用します。
     * @param context context
     * @return 自分自身に対するアクションのアクション名
     */
    public static String getMoveCompleteActionName(final @NonNull Context context) {
        // The service broadcasts this name from the upload-result callback when the result is 1.
        return getActionNameBase(context) + ACTION_MOVE_COMPLETE;
    }

    /**
     * Installs a stub that the remote service calls to ask the subclass for decisions and
     * notifications, with each method delegating to the abstract hook of the same name. It is only
     * called from onServiceConnected right after dms is assigned. If the remote call fails, the
     * stack trace is printed and no callback is installed.
     */
    private void setDmsCustomizeCallback() {
        try {
            dms.setCustomizeCallback(new IDmsCustomizeCallback.Stub() {
                @Override
                public boolean onDisableWhenConvertedLowResOnSmartTVBox() {
                    return DigitalMediaServerService.this.onDisableWhenConvertedLowResOnSmartTVBox();
                }

                @Override
                public boolean onDisableWhenAvctsjpaact() {
                    return DigitalMediaServerService.this.onDisableWhenAvctsjpaact();
                }

                @Override
                public Notification getDmsStateNotification(final int state) {
                    return DigitalMediaServerService.this.getDmsStateNotification(state);
                }

                @Override
                public Notification getUploadResultNotification(final int result, final String filename) throws RemoteException {
                    // Only a result of 1 triggers the move-complete broadcast. The notification is
                    // still built for every result.
                    if (result == 1) {
                        sendBroadcast(new Intent(moveCompleteActionName));
                    }
                    return DigitalMediaServerService.this.getUploadResultNotification(result, filename);
                }

                @Override
                public int getDmsNotificationId(final int state) throws RemoteException {
                    return DigitalMediaServerService.this.getDmsNotificationId(state);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the subclass's delay to the remote side right after connecting. Clients can later
     * change the value through the binder's setAutoStopDelayMinutes.
     */
    private void setAutoStopDelayMinutes() {

        if (dms == null) {
            return;
        }

        try {
            dms.setAutoStopDelayMinutes(getAutoStopDelayMinutes());

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Resolves EXTERNAL_DMS_DIR under the app's external files directory, adding dirName as a
     * child when it is non-null. The storage receiver passes null to compare the base folder
     * against mount paths.
     */
    private static File getSdcardDMSDir(final @NonNull Context context,
                                        final @Nullable String dirName) {
        File dir = new File(context.getExternalFilesDir(null), EXTERNAL_DMS_DIR);
        if (dirName != null) {
            dir = new File(dir, dirName);
        }
        return dir;
    }

    /**
     * Acts only when the last broadcast state was RUNNING, so a stopped server stays stopped. Stop
     * followed by start makes startDms read getSyncDirList and the names again.
     */
    private void restartDms() {
        if (!isRunning()) return;
        stopDms();
        startDms();
    }

    /**
     * The file scheme is needed because media broadcasts carry the mount point as a file URI,
     * which the receiver reads through getData().getPath().
     */
    private void setExternalStorageBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addDataScheme(ContentResolver.SCHEME_FILE);
        registerReceiver(receiverExternalStorage, filter);
    }

    private void removeExternalStorageBroadcastReceiver() {
        unregisterReceiver(receiverExternalStorage);
    }

    /**
     * On API 33 and above the receiver is registered as not exported, so only broadcasts from this
     * app reach it. Earlier versions use plain registration.
     */
    private void registerPackageReceiver(final BroadcastReceiver br, final IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(br, filter);
        }
    }

    private BroadcastReceiver receiverExternalStorage= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) return;

            final File dmsDir = getSdcardDMSDir(context, null);

            // This is a prefix test. For example, a directory
            // "/storage/emulated/0/Android/data/pkg/files/.diximserver" starts with
            // "/storage/emulated/0", so events for that volume count as affecting the server's own
            // storage.
            if (dmsDir.getAbsolutePath().startsWith(intent.getData().getPath())) {
                // Mounting its own volume only resets the remote state to UNINITIALIZED. It does
                // not start the server.
                if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                    if (dms != null) {
                        try { dms.setState(DMS_STATE_UNINITIALIZED); } catch (RemoteException e) { e.printStackTrace(); }
                    }
                } else {
                    // Any other event on the server's own volume stops and frees the server, marks
                    // the state ERROR_SDCARD_UNUSABLE and stops this service. setState works after
                    // free because the dms reference is not cleared here.
                    stopDms();
                    freeDms();
                    if (dms != null) {
                        try { dms.setState(DMS_STATE_ERROR_SDCARD_UNUSABLE); } catch (RemoteException e) { e.printStackTrace(); }
                    }
                    stopSelf();
                }
            } else {
                // Events for other volumes restart the server only if it is running, which makes
                // startDms read the sync directory list again.
                switch (action) {
                    case Intent.ACTION_MEDIA_MOUNTED:
                    case Intent.ACTION_MEDIA_UNMOUNTED:
                    case Intent.ACTION_MEDIA_EJECT:
                        restartDms();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be fetched before the receivers are registered, because one of the filters is built
        // from it.
        dmsStateChangetAction = DmsDefinition.getActionStateChanged(this);

        dmsState = DMS_STATE_UNINITIALIZED;

        prepareMoveInitActionName = getPrepareMoveInitActionName(this);
        prepareMoveCancelActionName = getPrepareMoveCancelActionName(this);
        moveCompleteActionName = getMoveCompleteActionName(this);
        // The same receiver object is registered with three filters, and the single
        // unregisterReceiver(receiver) call in onDestroy removes every registration.
        registerPackageReceiver(receiver, new IntentFilter(prepareMoveInitActionName));
        registerPackageReceiver(receiver, new IntentFilter(prepareMoveCancelActionName));
        registerPackageReceiver(receiver, new IntentFilter(dmsStateChangetAction));

        appendHeaderList = new ArrayList<String>();
        appendHeaderList.add("X_JLABS_PLR:");

        // The abstract getters run inside onCreate, so a subclass's answers must not depend on
        // state that it sets up after calling super.onCreate().
        Intent serviceIntent = new Intent(this, DmsService.class);
        serviceIntent.putExtra("dms_conf_file_res_id", getConfFileResId());
        serviceIntent.putExtra("dms_work_dir", getWorkDir().getAbsolutePath());
        serviceIntent.putExtra("dms_db_dir", getDatabaseDir().getAbsolutePath());

        // Binding is asynchronous. Calls that arrive before onServiceConnected see a null dms and
        // return their fallback values.
        bindService(serviceIntent, connDms, BIND_AUTO_CREATE);
        setExternalStorageBroadcastReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each onBind call creates a new stub, but all stubs act on this service's shared fields.
        return new DigitalMediaServerImpl();
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate's registrations and binding. The external storage receiver is removed
        // first.
        removeExternalStorageBroadcastReceiver();
        unregisterReceiver(receiver);
        unbindService(connDms);
        super.onDestroy();
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) return;

            // Move-preparation requests are forwarded to the remote service. When it is not bound
            // yet, the request is logged and dropped.
            if (action.equals(prepareMoveInitActionName)) {
                if (dms == null) {
                    Log.e(TAG, "!!!! ACTION_PREPARE_MOVE_INIT dms = null.");
                    return;
                }
                try {
                    dms.prepareInitEncTransporterPost();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (action.equals(prepareMoveCancelActionName)) {
                if (dms == null) {
                    Log.e(TAG, "!!!! ACTION_PREPARE_MOVE_CANCEL dms = null.");
                    return;
                }
                try {
                    dms.prepareCancelEncTransporterPost();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (action.equals(dmsStateChangetAction)) {
                // Falls back to UNINITIALIZED when the extra is missing, which makes isRunning
                // false.
                dmsState = intent.getIntExtra("dms_state", DMS_STATE_UNINITIALIZED);
            }
        }
    };


    /**
     * Builds two parallel lists, the absolute path and the subclass's display name for each sync
     * directory, where the name receives the list index. The upload index must fall inside the
     * list. For example, with two directories an index of 2 is logged and an
     * IndexOutOfBoundsException is thrown, which is not caught here. With an empty list, every
     * index fails.
     */
    private boolean startDms() {
        if (dms == null) {
            return false;
        }

        try {
            final List<String> folderList = new ArrayList<>();
            final List<String> folderNameList = new ArrayList<>();

            final List<File> syncDirList = getSyncDirList();

            for (int i = 0; i < syncDirList.size(); i++) {
                File syncDir = syncDirList.get(i);
                folderList.add(syncDir.getAbsolutePath());
                folderNameList.add(getSyncDirName(syncDir, i));
            }
            final int uploadDirIndex = getUploadDirIndex();
            if ((uploadDirIndex < 0) || (uploadDirIndex >= folderList.size())) {
                Log.e(TAG, "getUploadDirIndex() must return syncDirList range. : " + uploadDirIndex + " : " + folderList.size());
                throw new IndexOutOfBoundsException();
            }
            // Returns whatever the remote start reports. A RemoteException yields false.
            return dms.start(folderList, folderNameList, uploadDirIndex);

        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void stopDms() {
        if (dms == null) {
            return;
        }
        try {
            dms.stop();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void freeDms() {
        if (dms == null) {
            return;
        }
        try {
            dms.free();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the broadcast-fed cache, which can lag behind the remote state. isLocalStrsStarted
     * asks the remote service directly instead.
     */
    private int getState() {

        return dmsState;
    }

    private boolean isRunning() {

        return (getState() == DMS_STATE_RUNNING);
    }


    protected abstract @RawRes int getConfFileResId();// サービスで使用する設定ファイルのリソースを指定します。
    protected abstract @NonNull List<File> getSyncDirList();// コンテンツを同期するディレクトリをリストとして返します。
    protected abstract int getUploadDirIndex();// コンテンツを同期するディレクトリのうち、他端末から受信する対象となるディレクトリのインデックスを返します。
    protected abstract File getWorkDir();// ワークディレクトリを返します。
    /**
     *  DMSデータをDBとして保持するディレクトリを示す、データベースディレクトリを返します。
     */
    protected abstract File getDatabaseDir();
    protected abstract @NonNull String getSyncDirName(final File syncDir, final int dirNum);// 同期コンテンツディレクトリの名称を返します。
    /**
     * These notification hooks, like the two onDisableWhen hooks below, are called by the remote
     * service through the customize callback, not by this class directly.
     */
    protected abstract Notification getDmsStateNotification(final int state);
    protected abstract int getDmsNotificationId(final int state);
    protected abstract Notification getUploadResultNotification(final int result, final String filename);

    protected abstract int getAutoStopDelayMinutes(); // LocalSTRS 自動停止までの遅延時間（分）

    protected abstract boolean onDisableWhenConvertedLowResOnSmartTVBox();
    protected abstract boolean onDisableWhenAvctsjpaact();
    // サービスとのバインド
    private ServiceConnection connDms = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // asInterface wraps the binder. The callback and auto-stop delay are installed at
            // once, before any client can call start.
            dms = IDmsService.Stub.asInterface(service);

            setDmsCustomizeCallback();
            setAutoStopDelayMinutes();
        }
        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Clearing both fields makes isRunning false and turns restartDms and the binder calls
            // into no-ops until the service reconnects. Because the binding used BIND_AUTO_CREATE,
            // the system can reconnect later.
            dms = null;

            dmsState = DMS_STATE_UNINITIALIZED;
        }
    };


    /**
     * Available on the service itself as well as through the binder. It returns false when not
     * connected or when the remote call fails.
     */
    public boolean selectUploadDirIndex(final int uploadDirIndex){
        try {
            if (dms == null) { return false;}
            return dms.selectUploadDirSecure(uploadDirIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each suffix starts with a dot so that concatenating it with the package-based base gives a
     * dotted action name.
     */
    private static final String ACTION_PREPARE_MOVE_INIT = ".ACTION_PREPARE_MOVE_INIT";
    private static final String ACTION_PREPARE_MOVE_CANCEL = ".ACTION_PREPARE_MOVE_CANCEL";
    private static final String ACTION_MOVE_COMPLETE = ".ACTION_MOVE_COMPLETE";


    /**
     * The binder handed to clients. Most methods return a fallback when dms is null or the remote
     * call throws: false, null, -1 or 0 depending on the return type.
     */
    private class DigitalMediaServerImpl extends DigitalMediaServer.Stub {

        @Override
        public boolean isLocalStrsStarted() throws RemoteException {
            if (dms == null) {
                return false;
            }
            try {
                // Queries the remote state directly rather than the cached dmsState.
                return (dms.getState() == DMS_STATE_RUNNING);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean startLocalStrs() throws RemoteException {
            return startDms();
        }

        @Override
        public void stopLocalStrs() throws RemoteException {
            stopDms();
            // stopSelf ends the service only after all bound clients have unbound.
            stopSelf();
        }

        @Override
        public int getState() throws RemoteException {
            // Returns the cached value, which is updated only by broadcasts and disconnection.
            return dmsState;
        }

        @Override
        public String getUdn() throws RemoteException {
            if (dms == null) {
                return null;
            }
            try {
                return dms.getUdn();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public String getUploadDir() throws RemoteException {
            if (dms == null) {
                return null;
            }
            try {
                return dms.getUploadDir();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public boolean selectUploadDirIndex(final int uploadDirIndex) throws RemoteException {
            return DigitalMediaServerService.this.selectUploadDirIndex(uploadDirIndex);
        }

        @Override
        public int getAutoStopDelayMinutes() throws RemoteException {
            if (dms == null) {
                // Returns -1 when the delay cannot be read, either because the service is not
                // connected or because the remote call failed.
                return -1;
            }
            try {
                return dms.getAutoStopDelayMinutes();

            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        public void setAutoStopDelayMinutes(int minutes) throws RemoteException {
            if (dms == null) {
                return;
            }
            try {
                dms.setAutoStopDelayMinutes(minutes);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /** アクセス許可/拒否の既定値の変更。 */
        @Override
        public boolean setDefaultAccessPermission(final boolean flag) throws RemoteException {
            try {
                if (dms == null) { return false; }
                return dms.setDefaultAccessPermission(flag);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean getDefaultAccessPermission() throws RemoteException {
            try {
                if (dms == null) { return false; }
                return dms.getDefaultAccessPermission();
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        /** アクセス許可されている端末のリスト */
        @Override
        public List<String> getAccessPermissionAllowedList() throws RemoteException {
            try {
                if (dms == null) { return null; }
                return dms.getAccessPermissionAllowedList();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }

        /** アクセスが拒否されている端末のリスト */
        @Override
        public List<String> getAccessPermissionDeniedList() throws RemoteException {
            try {
                if (dms == null) { return  null; }
                return dms.getAccessPermissionDeniedList();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public boolean removeAllAccessPermission() throws RemoteException {
            if (dms == null) { return false; }
            try {
                return dms.removeAllAccessPermission();
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        /**アクセス端末を個別に許可するかの設定。
         * Android10(API29)以降では実行せず false を返す。
         * */
        @Override
        public boolean getStatusOfAccessPermissionOfDMS(String macAddress) throws RemoteException {
            // On Android 10 (API 29) and later, this and the per-address setters return false
            // without contacting the remote service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                return false;
            if (dms == null) { return false; }
            try {
                return dms.getAccessPermission(macAddress);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        private boolean setAccessPermission(final String macAddress, final boolean allow) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                return false;
            if (dms == null) { return false; }
            try {
                return dms.setAccessPermission(macAddress, allow);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean setAccessPermissionToDMS(String macAddress) throws RemoteException {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                return false;
            // setAccessPermission repeats the version and null checks, so both layers refuse on
            // API 29 and later.
            return setAccessPermission(macAddress, true);
        }

        @Override
        public boolean unsetAccessPermissionToDMS(String macAddress) throws RemoteException {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                return false;
            return setAccessPermission(macAddress, false);
        }

        // -- ファイル移動について --
        @Override
        public boolean setMoveProgramInfo(final MoveProgramInfo info, final MoveResponseListener listener) throws RemoteException {
            // Registers the info and listener with the singleton manager and then hands the
            // manager's own listener to the remote side. When dms is null, the manager is left
            // untouched.
            if (dms == null) { return false; }
            try {
                final MovingProgramManager mng = MovingProgramManager.getManager();
                mng.setMovingProgram(info, listener);
                // An exception thrown remotely here is logged and the method returns false,
                // as a null dms does.
                return dms.setDmsMoveListener(mng.getDmsMoveListener());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void unsetMoveProgramInfo() {
            // The manager is cleared even when not connected, so local move state is reset
            // regardless of the remote side.
            MovingProgramManager.getManager().clear();
            if (dms == null) { return; }

            try {
                dms.setDmsMoveListener(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public long getMovedByte(final MoveProgramInfo info) throws RemoteException {
            // Returns 0 when not connected, when the info is not the one the manager holds, or
            // when the remote call fails. Callers cannot tell these cases from zero bytes moved.
            if (dms == null) { return 0; }

            try {
                if (!MovingProgramManager.getManager().isManagedInfo(info)) {
                    return 0;
                }
                return dms.getMovedByte(info.getUdn(), info.getObjectId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public void cancelMove(final MoveProgramInfo info) throws RemoteException {
            // Not being connected reports 10000 to the listener, and an unmanaged info reports
            // 1001. The cancel task maps its own failures onto the same two codes.
            if (dms == null) {
                Log.e(TAG, "cancelMove() failed. 1");
                onErrorToListener(info, 10000);
                return;
            }

            if (!MovingProgramManager.getManager().isManagedInfo(info)) {
                Log.e(TAG, "cancelMove() failed. 2");
                onErrorToListener(info, 1001);
                return;
            }
            // The remote cancel runs on an AsyncTask worker thread. Its outcome is handled in
            // onPostExecute, which reports only failures.
            new CancelEncTransportTask(info, dms).execute();
        }

        @Override
        public String getLocalStrsFriendlyName() throws RemoteException {
            if (dms == null) {
                Log.e(TAG, "getLocalStrsFriendlyName:dms = null.");
                return null;
            }
            try {
                // Catches any Exception, not only RemoteException, and returns null after logging.
                return dms.getFriendlyName();
            } catch (Exception e) {
                Log.e(TAG, "getLocalStrsFriendlyName:Exception");
                return null;
            }
        }

        @Override
        public boolean setLocalStrsFriendlyName(String friendlyName) throws RemoteException {
            if (dms == null) {
                Log.e(TAG, "setLocalStrsFriendlyName:dms = null.");
                return false;
            }
            try {
                return dms.setFriendlyName(friendlyName);
            } catch (Exception e) {
                Log.e(TAG, "setLocalStrsFriendlyName:Exception");
                return false;
            }
        }

        @Override
        public boolean isValidStrsFriendlyName(String friendlyName) throws RemoteException {
            if (dms == null) {
                Log.e(TAG, "isValidStrsFriendlyName = null.");
                return false;
            }
            try {
                return dms.isValidFriendlyName(friendlyName);
            } catch (Exception e) {
                Log.e(TAG, "isValidStrsFriendlyName:Exception");
                return false;
            }
        }

        /**
         * Takes the listener from the singleton manager. Nothing is reported if no listener is
         * registered.
         */
        private void onErrorToListener(final MoveProgramInfo info, final int errorCode)
                throws RemoteException {
            final MoveResponseListener listener = MovingProgramManager.getManager().getListener();
            if (listener != null) {
                listener.onError(info, errorCode);
            }
        }

        /**
         * Keeps its own copy of the dms reference taken when the task is created, so a later
         * disconnect does not change the reference used in the background.
         */
        private class CancelEncTransportTask extends AsyncTask<Void, Void, Integer> {

            private static final int CANCEL_SUCCESS = 0;
            private static final int CANCEL_ERROR = 1;
            private static final int CANCEL_EXEPTION = 2;

            private MoveProgramInfo info = null;
            private IDmsService dms = null;

            public CancelEncTransportTask(final MoveProgramInfo info, final IDmsService dms) {
                this.info = info;
                this.dms = dms;
            }

            @Override
            protected Integer doInBackground(Void ... params) {
                try {
                    if (dms == null) {
                        return CANCEL_EXEPTION;
                    }
                    if (this.dms.cancelEncTransporterPost()) {
                        return CANCEL_SUCCESS;
                    }
                    return CANCEL_ERROR;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return CANCEL_EXEPTION;
                }
            }

            @Override
            protected void onPostExecute(final Integer result) {
                // CANCEL_ERROR maps to 1001. CANCEL_EXEPTION, returned for a null reference or a
                // RemoteException, maps to 10000. Success sends nothing.
                if (result != CANCEL_SUCCESS) {
                    Log.e(TAG, "CancelEncTransportTask: result = " + result);

                    try {
                        int errorCode = (result == CANCEL_ERROR)
                                ? 1001
                                                : 10000;
                        onErrorToListener(info, errorCode);

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
