/*
 * Relays each start intent it receives to the CoreService class in
 * com.lanretix.media.cooperation.mobile, inside this same app package. Destroying this service
 * also stops that target. On Android O and later it enters the foreground when created and starts
 * the target with startForegroundService. Binding returns a LocalBinder that hands back this relay
 * instance, not the target.
 */
package com.lanretix.media.gp.cooperation.mobile;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.lanretix.media.cooperation.mobile.NotificationHelper;
import com.lanretix.media.cooperation.mobile.StbLog;

/**
 * Proxy service that relays start intents to the CoreService class in
 * com.lanretix.media.cooperation.mobile and stops it on destroy.
 */
public class CoreService extends Service {
    private static final String LOG_TAG = "GP_CoreService";
    private static final String CLASS_NAME_CORESERVICE = "com.lanretix.media.cooperation.mobile.CoreService";

    /**
     * Lets a client in the same package that binds to this service get this service object
     * directly through getService.
     */
    public class LocalBinder extends Binder {
        CoreService getService() {
            return CoreService.this;
        }
    }

    @Override
    public void onCreate()
    {
        StbLog.i(LOG_TAG, "onCreate() START");
        super.onCreate();
        // android O以降はフォアグラウンドで動作する
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper notificationHelper = new NotificationHelper(this);
            int startId=1;

            // Id 1 is used because Android rejects a foreground notification id of zero.
            startForeground(startId, notificationHelper.generateNotification());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        StbLog.i(LOG_TAG, "onBind() START");

        return new LocalBinder();
    }

    @Override
    public void onStart(Intent intent, int startId){
        super.onStart(intent, startId);
        StbLog.i(LOG_TAG,"onStart() START");
        // The received intent object itself is retargeted, so its action and extras reach the
        // target unchanged; a null intent is skipped.
        if( intent != null ) {
            // CP側のCoreServiceへインテントを転送する
            intent.setClassName(getPackageName(),
                    "com.lanretix.media.cooperation.mobile.CoreService");

            String actionStr = intent.getAction();
            intent.setAction(actionStr);
            // N_MR1 is API 25, so this branch covers API 26 (O) and later, matching the check in
            // onCreate.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                // android O以降はstartForegroundServiceで起動する
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        StbLog.i(LOG_TAG, "onDestroy() START");
        Intent intentcontrol = new Intent();
        intentcontrol.setClassName(getPackageName(),
                CLASS_NAME_CORESERVICE);
        stopService(intentcontrol);
        super.onDestroy();
    }

}
