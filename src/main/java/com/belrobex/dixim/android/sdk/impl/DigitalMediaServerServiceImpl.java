/*
 * Configures the DLNA media server service: its config resource, a private work directory, a
 * database directory under external app storage, the content directories to share and the one that
 * receives uploads. The upload index comes from a stored preference. A listener registered in
 * onCreate and removed in onDestroy re-applies it through selectUploadDirIndex whenever it
 * changes. getSyncDirList refreshes the cached directory list, and getUploadDirIndex checks the
 * index against that cache as of its last refresh. The class also builds the server and
 * upload-result notifications, sends prepare-move init or cancel broadcasts, and hands out
 * notification ids with a rotating counter for get transfers.
 */
package com.belrobex.dixim.android.sdk.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.belrobex.dixim.android.sdk.DigitalMediaServerService;
import com.belrobex.dixim.android.sdk.sample.R;
import com.belrobex.dixim.android.sdk.sample.dmp.CustomizeUtilCallbackImpl;
import com.belrobex.dixim.android.sdk.sample.dmp.NotificationChannelUtil;
import com.belrobex.dixim.android.util.AribExternalCharConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * DLNAサーバ機能サービスのデフォルト実装クラスです。
 */
public class DigitalMediaServerServiceImpl extends DigitalMediaServerService {

    /**
     * DMS用の実行時作業ディレクトリ名
     */
    private static final String DMS_CONF_DIR_NAME = "dixim_dms_conf";
    /**
     * DMS実行時状態:実行中
     */
    public static final int DMS_NOTIFICATION_STATE_RUNNING = 0;
    /**
     * DMS実行時状態:取得転送中
     */
    public static final int DMS_NOTIFICATION_STATE_GET_TRANSPORTING = 1;
    /**
     * DMS実行時状態:投稿転送中
     */
    public static final int DMS_NOTIFICATION_STATE_POST_TRANSPORTING = 2;
    /**
     * 通知ID
     */
    public static final int DMS_RUNNING_ID = 10000;
    /**
     * その他通知ID
     */
    public static final int DMS_OTHER_BASE_ID = 10001;

    private SharedPreferences sharedPreferences;
    private CustomizeUtilCallbackImpl customizeUtil;
    /**
     * The next id for get-transfer notifications; getDmsNotificationId cycles it from
     * DMS_OTHER_BASE_ID up to 11001.
     */
    private int notificationIdCounter = DMS_OTHER_BASE_ID;

    private final SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener =  new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only the preferred-storage key triggers an update, and getUploadDirIndex
            // re-validates the index before it is applied.
            if (key.equals(getString(R.string.preference_key_preferred_storage_index))) {
                int dirIndex = getUploadDirIndex();

                selectUploadDirIndex(dirIndex);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The two onDisableWhen callbacks use customizeUtil, so they depend on onCreate having run
        // first.
        customizeUtil = CustomizeUtilCallbackImpl.getInstance();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Paired with the unregister call in onDestroy, so the listener is active only while the
        // service exists.
        sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        NotificationChannelUtil.createGeneralNotificationChannel(this);
    }

    @Override
    public void onDestroy() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        super.onDestroy();
    }

    @Override
    protected int getConfFileResId() {
        return R.raw.conf;
    }

    @Override
    protected File getWorkDir() {
        // getDir creates this private directory if it does not exist yet.
        return getDir(DMS_CONF_DIR_NAME, Context.MODE_PRIVATE);
    }

    private static final String DMS_DATABASE_DIR_NAME = "dixim_dms_db";

    @Override
    protected File getDatabaseDir() {
        // Placed under the app-specific external files directory, not under internal storage.
        return new File(getExternalFilesDir(null), DMS_DATABASE_DIR_NAME);
    }

    private List<File> syncDirList = new ArrayList<>();
    private void updateSyncDirList() {
        // Replaces the cached reference with a fresh list instead of changing the old one.
        syncDirList = LocalContentsStorageUtil.get(this).getContentsDirList();
    }

    @Override
    @NonNull
    protected List<File> getSyncDirList() {
        // Refreshes on every call, so getUploadDirIndex validates against the layout seen by the
        // most recent caller.
        updateSyncDirList();
        return syncDirList;
    }

    @Override
    @NonNull
    protected String getSyncDirName(File file, int index) {
        String[] entries =
                getResources().getStringArray(R.array.preference_contents_dir_setting_entries);

        // Indexes inside the settings array use its display names; beyond it a name is generated.
        // Example: index 3 with a two-entry array gives "Storage-3".
        if (index < entries.length) {
            return entries[index];
        }

        return "Storage-" + index;
    }

    @Override
    protected int getUploadDirIndex() {
        int preferredIndex = PreferenceHelper.getPreferredLocalContentsStorageIndex(this);

        // Falls back to 0 when the preferred index lies past the cached list or its directory is
        // null or missing. Example: with two directories, a preference of 2 gives 0, and a
        // preference of 1 with an existing directory gives 1.
        if (preferredIndex < syncDirList.size()) {
            File preferredDir = syncDirList.get(preferredIndex);

            if (preferredDir == null || preferredDir.exists() == false) {
                preferredIndex = 0;
            }
        } else {
            preferredIndex = 0;
        }

        return preferredIndex;
    }

    @Override
    protected int getAutoStopDelayMinutes() {
        return PreferenceHelper.getAutoStopDelayMinutes(this);
    }

    @Override
    protected boolean onDisableWhenConvertedLowResOnSmartTVBox() {
        return customizeUtil.onDisableWhenConvertedLowResOnSmartTVBox();
    }

    @Override
    protected boolean onDisableWhenAvctsjpaact() {
        return customizeUtil.onDisableWhenAvctsjpaact();
    }

    @Override
    protected Notification getDmsStateNotification(int state) {
        int icon;
        int title;

        // Running and get-transfer share the running title and differ only in icon. Post-transfer
        // also sends the prepare-move init broadcast each time its notification is built.
        switch (state){
            case DMS_NOTIFICATION_STATE_RUNNING:
                icon = R.drawable.ic_stat_sys_dms_str;
                title = R.string.dms_is_running_str;
                break;
            case DMS_NOTIFICATION_STATE_GET_TRANSPORTING:
                icon = R.drawable.ic_stat_sys_dms_get_transporting_str;
                title = R.string.dms_is_running_str;
                break;
            case DMS_NOTIFICATION_STATE_POST_TRANSPORTING:
                icon = R.drawable.ic_stat_sys_dms_post_transporting_str;
                title = R.string.dms_is_post_transporting_str;
                sendBroadcast(new Intent(getPrepareMoveInitActionName(this)));
                break;
            default:
                return null;
        }

        Intent intent = new Intent();
        PendingIntent pendingIntent;

        // The target activity's class name comes from a string resource.
        intent.setClassName(getApplicationContext(), getString(R.string.str_main_activity_class_name));
        // The PendingIntent uses request code 0 and only the immutable flag, so repeated calls
        // reuse the same PendingIntent.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // Posted on the "dixim_service" channel, with the app name followed by "サーバー" as the
        // title.
        return new NotificationCompat.Builder(this, "dixim_service").
                setSmallIcon(icon).
                setWhen(System.currentTimeMillis()).
                setContentIntent(pendingIntent).
                setContentTitle(getText(R.string.dmp_app_name) + "サーバー").
                setContentText(getText(title)).
                build();
    }

    @Override
    protected Notification getUploadResultNotification(int result,String fileName) {
        int icon;
        int title;
        Notification notification;

        // Result 1 is a completed upload. Result 0 is a failed one and also sends the prepare-move
        // cancel broadcast. Any other value yields null.
        switch (result){
            case 1:
                icon = R.drawable.ic_stat_sys_dms_post_transport_completed_str;
                title = R.string.post_upload;
                break;
            case 0:
                icon = R.drawable.ic_stat_sys_dms_post_transport_error_str;
                sendBroadcast(new Intent(getPrepareMoveCancelActionName(this)));
                title = R.string.post_upload_error;
                break;
            default:
                return null;
        }

        // Uses the "dixim_others" channel, a fixed when of 0, and auto-cancel so a tap dismisses
        // it. The file name is passed through AribExternalCharConverter before it is shown.
        notification = new NotificationCompat.Builder(this, "dixim_others").
                setSmallIcon(icon).
                setWhen(0).
                setAutoCancel(true).
                setContentTitle(AribExternalCharConverter.getConverted(fileName)).
                setContentText(getText(title)).
                build();

        return notification;
    }

    @Override
    protected int getDmsNotificationId(int state) {
        int notificationId;
        // Inclusive upper bound of the rotating ids, so they run from 10001 through 11001: 1001
        // values.
        final int maxNotificationId = 11001;

        switch (state) {
            case DMS_NOTIFICATION_STATE_RUNNING :
                // The running state always gets the same fixed id.
                notificationId = DMS_RUNNING_ID;
                break;
            case DMS_NOTIFICATION_STATE_GET_TRANSPORTING:
                // Returns the current counter, then advances it and wraps after the maximum.
                // Example: at 11000 it returns 11000 and leaves 11001; the next call returns 11001
                // and resets the counter to 10001.
                notificationId = notificationIdCounter;

                if (notificationIdCounter == maxNotificationId) {
                    notificationIdCounter = DMS_OTHER_BASE_ID;
                } else {
                    ++notificationIdCounter;
                }
                break;
            // Post transfers and unknown states all get id 0.
            case DMS_NOTIFICATION_STATE_POST_TRANSPORTING:
            default:
                notificationId = 0;
                break;
        }

        return notificationId;
    }
}
