/*
 * The start's host (not app code): a Robolectric shadow of android.app.Instrumentation that does the phone's part
 * for this app, as Android does for components of one app in one process. Robolectric records started services,
 * binds and started activities but runs none of them; this shadow runs each service that the app starts
 * (create, then onStartCommand, on the main looper), answers each bindService with that service's own binder (as
 * Android does, in a later message of the main looper, never inside bindService), and queues each started activity
 * for Host to launch. A bound service lives as on Android: an unbind doesn't call the client's
 * onServiceDisconnected; when its last client unbinds, its onUnbind runs and, unless it was started, it is destroyed,
 * so that the next bind makes a new one.
 */
package com.lanretix.start;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Robolectric installs this shadow for Instrumentation. Its static collections are shared by the
 * whole JVM: reset() clears them between tests, and endProcess() clears them when the app's
 * process ends.
 */
@Implements(Instrumentation.class)
public class HostInstrumentation extends ShadowInstrumentation {

    /** An activity start that Host has still to carry out. */
    static final class Start {
        final Activity caller;
        /**
         * A copy taken in execStartActivity, so later changes the app makes to its intent don't
         * alter the queued start.
         */
        final Intent intent;
        final int requestCode;

        Start(Activity caller, Intent intent, int requestCode) {
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * The running services, keyed by class name, one controller per class. running() fills it; the
     * last unbind of a service that was not started and endProcess() empty it.
     */
    static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    /**
     * Activity starts in the order execStartActivity saw them.
     */
    static final List<Start> STARTS = new ArrayList<>();
    /**
     * Each connection whose bind was carried out, with its bind intent. unbindService uses it to
     * find the service and to tell whether other clients still hold it.
     */
    private static final Map<ServiceConnection, Intent> BOUND = new HashMap<>();
    /**
     * Class names of services started through startService; such a service outlives its last
     * unbind. It is synchronized because startService may come from any thread.
     */
    private static final Set<String> STARTED = Collections.synchronizedSet(new HashSet<>());
    /**
     * Connections whose bind is posted but hasn't run yet. Binds arrive from any thread while the
     * main looper removes them, hence the synchronized set.
     */
    private static final Set<ServiceConnection> PENDING = Collections.synchronizedSet(new HashSet<>());
    /**
     * Counts onStartCommand calls across all services: the first start gets 1 and the third gets
     * 3. Only reset() sets it back to 0.
     */
    private static int startId;

    /**
     * Robolectric calls this between tests; Host's own state is forgotten first.
     */
    @Resetter
    public static void reset() {
        Host.forget();
        SERVICES.clear();
        STARTS.clear();
        BOUND.clear();
        STARTED.clear();
        PENDING.clear();
        startId = 0;
    }

    /**
     * The app's process ended: its services end with it (their connections closed, as the process's are) and no
     * start or bind of it is left; the next launch starts them anew.
     */
    static void endProcess() {
        // The loop runs over a copy because a service's onDestroy may unbind another service, and
        // that unbind removes it from SERVICES.
        for (ServiceController<? extends Service> controller : new ArrayList<>(SERVICES.values())) {
            controller.destroy();
        }
        SERVICES.clear();
        STARTS.clear();
        BOUND.clear();
        STARTED.clear();
        PENDING.clear();
    }

    /** The service class that the intent names or resolves to in this app, or null if it isn't in the build. */
    @SuppressWarnings("unchecked")
    static Class<? extends Service> serviceClass(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent is resolved through the package manager. An intent that resolves
            // to nothing gives null.
            ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
            if (info == null || info.serviceInfo == null) {
                return null;
            }
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        // Only services of this app's package are run here. Any other service is left to
        // Robolectric's plain recording.
        if (!component.getPackageName().equals(context.getPackageName())) {
            return null;
        }
        try {
            // The class is loaded from this JVM's classpath. A missing class, or one that isn't a
            // Service, gives null, so callers fall back to super.
            Class<?> c = Class.forName(component.getClassName());
            return Service.class.isAssignableFrom(c) ? (Class<? extends Service>) c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Gives the single controller for class c and creates it on first use. The intent matters only
     * then, as buildService's intent.
     */
    static ServiceController<? extends Service> running(Class<? extends Service> c, Intent intent) {
        ServiceController<? extends Service> controller = SERVICES.get(c.getName());
        if (controller == null) {
            controller = Robolectric.buildService(c, intent);
            SERVICES.put(c.getName(), controller);
            // its onCreate alone: the controller's create() would then run the main looper's queued messages (other
            // binds, a device's join) inside this message
            controller.get().onCreate();
        }
        return controller;
    }

    @Override
    protected ComponentName startService(Intent intent) {
        // super keeps Robolectric's record of started services, so tests that read it still see
        // this start.
        ComponentName name = super.startService(intent);
        final Class<? extends Service> c = serviceClass(intent);
        if (c != null) {
            // The service is marked started at once, before the posted start runs, so an unbind in
            // between doesn't destroy it.
            STARTED.add(c.getName());
            final Intent copy = new Intent(intent);
            new Handler(Looper.getMainLooper()).post(() -> {
                ServiceController<? extends Service> controller = running(c, copy);
                // flags 0, with the next startId: the first start in a test gets 1.
                controller.withIntent(copy).startCommand(0, ++startId);
            });
        }
        return name;
    }

    /**
     * A bind, from any thread, is carried out in a later message of the main looper, where Android creates and binds
     * services (a service that binds another in its onCreate is connected to it after its own clients); an unbind
     * before then cancels it.
     */
    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        return bindLater(intent, connection, () -> super.bindService(intent, flags, executor, connection));
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return bindLater(intent, connection, () -> super.bindService(intent, connection, flags));
    }

    /**
     * Always returns true. The result of super's bind, which runs later, is dropped.
     */
    private static boolean bindLater(Intent intent, ServiceConnection connection, Runnable bind) {
        PENDING.add(connection);
        new Handler(Looper.getMainLooper()).post(() -> {
            // The remove also checks that the bind still holds: if unbindService came first, the
            // connection is gone and this message does nothing.
            if (PENDING.remove(connection)) {
                BOUND.put(connection, intent);
                bind.run();
            }
        });
        return true;
    }

    @Override
    protected void unbindService(ServiceConnection connection) {
        // An unbind of a bind that is still queued only cancels it. Example: a bind and an unbind
        // in the same message leave no trace. A connection already in BOUND goes on to a real
        // unbind.
        if (PENDING.remove(connection) && !BOUND.containsKey(connection)) {
            return;
        }
        // Robolectric's flag is turned off on every unbind, because Android doesn't call
        // onServiceDisconnected on an unbind.
        setUnbindServiceCallsOnServiceDisconnected(false);
        super.unbindService(connection);
        Intent intent = BOUND.remove(connection);
        Class<? extends Service> c = intent == null ? null : serviceClass(intent);
        ServiceController<? extends Service> controller = c == null ? null : SERVICES.get(c.getName());
        if (controller == null) {
            return;
        }
        // Any other bound connection that resolves to the same class keeps the service alive.
        // Intents are compared by their resolved class, not by equality.
        for (Intent other : BOUND.values()) {
            if (c == serviceClass(other)) {
                return;
            }
        }
        // onUnbind gets the intent of the last client's bind.
        controller.get().onUnbind(intent);
        // A started service stays until endProcess. A service that was only bound is removed and
        // destroyed, so the next bind runs a fresh onCreate.
        if (!STARTED.contains(c.getName())) {
            SERVICES.remove(c.getName());
            controller.destroy();
        }
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        // Services outside this app get the binder that Robolectric was given for them.
        Class<? extends Service> c = serviceClass(intent);
        if (c == null) {
            return super.getServiceConnectionDataWrapper(intent);
        }
        // The first bind of a service that hasn't started creates it here. onBind runs for every
        // bind.
        Service service = running(c, intent).get();
        IBinder binder = service.onBind(intent);
        return new ServiceConnectionDataWrapper(new ComponentName(service, c), binder);
    }

    @Override
    @Implementation
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        Instrumentation.ActivityResult result =
                super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
        // super keeps Robolectric's own record; the copy is what Host later launches.
        STARTS.add(new Start(target, new Intent(intent), requestCode));
        return result;
    }
}
