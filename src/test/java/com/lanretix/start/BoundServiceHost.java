/*
 * Test host addition (not app code), for the tests that use ExpConnection2 until HostInstrumentation does the same:
 * the lifecycle of a bound service as Android runs it. A bind from a worker thread gets its service created on the
 * main thread; an unbind doesn't call the client's onServiceDisconnected; when a service's last client unbinds, its
 * onUnbind runs and, unless it was started, it is destroyed, so the next bind makes a new one.
 */
package com.lanretix.start;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;

@Implements(Instrumentation.class)
public class BoundServiceHost extends HostInstrumentation {
    private static final Map<ServiceConnection, Intent> BOUND = new HashMap<>();
    private static final Set<String> STARTED = new HashSet<>();

    @Resetter
    public static void resetBound() {
        HostInstrumentation.reset();
        BOUND.clear();
        STARTED.clear();
    }

    @Override
    protected ComponentName startService(Intent intent) {
        Class<? extends Service> c = serviceClass(intent);
        if (c != null) {
            STARTED.add(c.getName());
        }
        return super.startService(intent);
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        BOUND.put(connection, intent);
        return super.bindService(intent, connection, flags);
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return super.getServiceConnectionDataWrapper(intent);
        }
        FutureTask<ServiceConnectionDataWrapper> onMain = new FutureTask<>(() -> super.getServiceConnectionDataWrapper(intent));
        new Handler(Looper.getMainLooper()).post(onMain);
        try {
            return onMain.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void unbindService(ServiceConnection connection) {
        setUnbindServiceCallsOnServiceDisconnected(false);
        super.unbindService(connection);
        Intent intent = BOUND.remove(connection);
        Class<? extends Service> c = intent == null ? null : serviceClass(intent);
        ServiceController<? extends Service> controller = c == null ? null : SERVICES.get(c.getName());
        if (controller == null) {
            return;
        }
        for (Intent other : BOUND.values()) {
            if (c == serviceClass(other)) {
                return;
            }
        }
        controller.get().onUnbind(intent);
        if (!STARTED.contains(c.getName())) {
            SERVICES.remove(c.getName());
            controller.destroy();
        }
    }
}
