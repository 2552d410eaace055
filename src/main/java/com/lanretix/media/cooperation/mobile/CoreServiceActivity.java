/*
 * Ties the life of an activity to a binding on CoreService. The binding starts in onCreate and
 * ends in onDestroy, and the connection callbacks keep coreService set only while the service is
 * usable. Work that needs the service goes through executeWhenCoreServiceAvailable, which runs it
 * at once or queues it until the connection arrives.
 */
package com.lanretix.media.cooperation.mobile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Base of the activities that work with CoreService: binds it through its LocalBinder while the
 * activity lives, tells the subclass when it is available or going away, and runs the work that
 * waits for it.
 */
public abstract class CoreServiceActivity extends Activity {

    private CoreService coreService;
    private final ArrayList<Runnable> pendingRunnables = new ArrayList<>();

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be CoreService's LocalBinder, so this cast only succeeds when the
            // service runs in the same process.
            coreService = ((CoreService.LocalBinder) service).getService();
            onServiceAvailable(coreService);
            // Queued work runs after onServiceAvailable, in the order it was added. The queue is
            // then emptied, so nothing runs twice.
            for (Runnable runnable : pendingRunnables) {
                runnable.run();
            }
            pendingRunnables.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // after onDestroy's unbind the service is still there (see onDestroy)
            if (!isDestroyed()) {
                onServiceDisconnecting(coreService);
                coreService = null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, CoreService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // The service stays started after the unbind, so a connect that this activity asked for
        // still reports to it through getConnectionManager().
        if (coreService != null) {
            onServiceDisconnecting(coreService);
        }
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Returns null until the service connects, and after an unexpected disconnect.
     */
    public ConnectionManager getConnectionManager() {
        return coreService;
    }

    public void executeWhenCoreServiceAvailable(Runnable runnable) {
        if (coreService != null) {
            runnable.run();
        } else {
            // Queued work waits for onServiceConnected; nothing runs it if the activity is
            // destroyed before the connection comes.
            pendingRunnables.add(runnable);
        }
    }

    protected abstract void onServiceAvailable(CoreService coreService);

    protected abstract void onServiceDisconnecting(CoreService coreService);
}
