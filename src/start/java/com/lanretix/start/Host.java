/*
 * The start's host (not app code): what the phone does for the app under Robolectric. It launches activities from
 * the manifest as Android would, runs the main looper while the app's own threads work, launches the activities
 * that the app starts (delivering their results), carries the drags that the app starts, turns Wi-Fi off and on,
 * keeps the app's files when its process ends, and takes a user's input: taps, long presses, swipes, drops, keys,
 * text. Used by the start (Start) and by the tests. Services are run by HostInstrumentation.
 */
package com.lanretix.start;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    /**
     * Length of one step in milliseconds, used both as real sleep and as looper time. Swipes also
     * use it to decide how many move events to send.
     */
    private static final long STEP_MS = 20;

    /** A launched activity, and who waits for its result. */
    private static final class Running {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        /**
         * A negative requestCode, or a null caller, means no one receives a result; step delivers
         * one only when caller is non-null and requestCode is 0 or more.
         */
        final int requestCode;

        Running(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Running activities in launch order, with the last one in front. launch adds to it, step
     * removes finished ones, and launch() and forget clear it.
     */
    private static final List<Running> STACK = new ArrayList<>();

    private Host() {
    }

    /** Starts the stand-ins that the app talks to (those in the build), on this machine. */
    public static void startStandIns() {
        // Each class is loaded by name and its static ensureStarted is invoked with a null
        // receiver. A class that cannot be loaded is skipped, while any other reflective failure
        // stops the run.
        for (String name : new String[] {"standin.stb.StbStandIn", "standin.web.WebStandIn"}) {
            try {
                Class.forName(name).getMethod("ensureStarted").invoke(null);
            } catch (ClassNotFoundException e) {
                // not in the build yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("could not start " + name, e);
            }
        }
    }

    /** The phone is on Wi-Fi (the home network that the STB is on): the active network is a connected Wi-Fi one. */
    public static void onWifi() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo. Its type name is then written through reflection into the
        // private mTypeName field, so getTypeName on this object answers WIFI.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        try {
            java.lang.reflect.Field name = NetworkInfo.class.getDeclaredField("mTypeName");
            name.setAccessible(true);
            name.set(wifi, "WIFI");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The same object is registered both as the Wi-Fi network and as the active network, so
        // queries by type and queries for the active network see identical state.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /**
     * Key of a JVM system property that wifi writes and launch() reads to choose the network state
     * an app starts with.
     */
    private static final String WIFI_OFF = "host.wifiOff";

    /** Whether the app has ended its process. */
    public static boolean ended() {
        // True once the app has called kill on its own pid, as ShadowProcess records it.
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    /**
     * The app's process ended: its services end with it (their connections closed, as the process's are), and its
     * files (preferences, databases) are kept in the folder given, for the app's next process (see takeFiles).
     */
    public static void endProcess(File kept) throws IOException {
        // The order matters. Services end first, then pending SharedPreferences writes queued in
        // QueuedWork are flushed, and only then is the data folder copied, so the copy includes
        // whatever was written last.
        HostInstrumentation.endProcess();
        android.app.QueuedWork.waitToFinish();
        copy(RuntimeEnvironment.getApplication().getDataDir().toPath(), kept.toPath());
    }

    /** The files that the app's last process left (see endProcess) in this one's data folder, before it launches. */
    public static void takeFiles(File kept) throws IOException {
        // Copies the kept files over this process's data folder, replacing files with the same
        // name. It must run before launch so the app reads them when it starts.
        copy(kept.toPath(), RuntimeEnvironment.getApplication().getDataDir().toPath());
    }

    private static void copy(Path from, Path to) throws IOException {
        // Files.walk visits a directory before its contents, so every folder exists before any
        // file inside it is copied.
        try (java.util.stream.Stream<Path> all = Files.walk(from)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                // Resolving the relative path as a string lets the two paths sit on different file
                // systems. For example, kept/shared_prefs/a.xml becomes to/shared_prefs/a.xml.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * The phone's Wi-Fi turned off (it has no other network) or on again (joining the home network), as its settings
     * do: the networks' state and the system's sticky broadcasts of it.
     */
    public static void wifi(boolean on) {
        // Recorded first, so that a later launch() in this JVM restores the same Wi-Fi state.
        System.setProperty(WIFI_OFF, String.valueOf(!on));
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (on) {
            onWifi();
        } else {
            shadowOf(cm).setActiveNetworkInfo(null); // first: with none active, the shadow forgets every network
            // Wi-Fi is then registered again as disconnected, so getNetworkInfo(TYPE_WIFI) still
            // returns an object for the broadcasts below.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
        // Read back from the manager so that the broadcasts carry the same info that queries now
        // return: connected when on, disconnected when off.
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        context.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        // Both broadcasts are sticky, so a receiver registered later still gets the latest state.
        // EXTRA_NO_CONNECTIVITY is true exactly when Wi-Fi is off, since there is no other
        // network.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
    }

    /**
     * The launcher activity that the manifest names (MAIN/LAUNCHER), launched as Android would, on Wi-Fi unless the
     * phone's Wi-Fi was turned off (which outlasts the app's process), with the phone's external storage mounted (as a
     * phone's is; Robolectric's is removed).
     */
    public static Activity launch() {
        // Each launch starts a fresh task. Activities from any earlier launch are dropped without
        // their lifecycle being ended.
        STACK.clear();
        if (Boolean.getBoolean(WIFI_OFF)) {
            wifi(false);
        } else {
            onWifi();
        }
        HostRecognizer.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When several launcher entries exist, the first one the package manager returns is used.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        ActivityInfo info = found.get(0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        // With no caller and a requestCode of -1, no one receives this activity's result.
        Activity activity = launch(intent, null, -1);
        if (activity == null) {
            throw new IllegalStateException("the launcher activity " + info.name + " is not in the build yet");
        }
        // About half a second of pumping lets the first screen settle before the caller inspects
        // it.
        pump(500);
        return activity;
    }

    /** Launches the activity that the intent resolves to in this app; null if it has none in the build. */
    public static Activity launch(Intent intent, Activity caller, int requestCode) {
        Context context = RuntimeEnvironment.getApplication();
        // An intent that resolves to nothing, or to another package, is only logged. The caller
        // gets null and nothing launches, as on a phone that has no app for the intent.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(context.getPackageName())) {
            System.out.println("(host: no activity on this phone for " + intent + ")");
            return null;
        }
        // Registered before the controller below runs any onCreate, so that the context change
        // applies to the new activity as well.
        asActivityContexts();
        Class<? extends Activity> c;
        try {
            c = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("(host: " + info.activityInfo.name + " is not in the build)");
            return null;
        }
        // An existing, unfinished instance of the same class takes the intent, instead of a new
        // instance being made, when its launch mode is not LAUNCH_MULTIPLE or the intent asks for
        // single top. Its place in STACK stays unchanged.
        for (Running r : STACK) {
            if (r.controller.get().getClass() == c && !r.controller.get().isFinishing()
                    && (info.activityInfo.launchMode != ActivityInfo.LAUNCH_MULTIPLE
                        || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
                // as on Android, an activity in front is paused for its new intent and resumed after it
                boolean front = r == top();
                if (front) {
                    r.controller.pause();
                }
                r.controller.newIntent(intent);
                if (front) {
                    r.controller.resume();
                }
                return r.controller.get();
            }
        }
        // The activity in front is paused, but not stopped, before the new one is set up.
        if (!STACK.isEmpty()) {
            top().controller.pause();
        }
        // setup() takes the activity through create, start, postCreate, resume and visible, so it
        // is already resumed when it is pushed on top.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
        STACK.add(new Running(controller, caller, requestCode));
        return controller.get();
    }

    /**
     * The application the lifecycle callback was last registered on. A new application gets its
     * own registration.
     */
    private static android.app.Application watched;

    /** After each test: the activities of the last one are gone with its application. */
    static void forget() {
        STACK.clear();
        dragged = null;
        // Clearing this makes the next launch register the callback again on the next test's
        // application.
        watched = null;
    }

    /**
     * Robolectric gives an activity a plain (non-UI) base context; on a phone it is an activity context, tied to its
     * display (Activity.getDisplay() works). Set before each activity's onCreate.
     */
    private static void asActivityContexts() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Registering only once per application keeps the callback from being added twice.
        if (watched == app) {
            return;
        }
        watched = app;
        app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, android.os.Bundle state) {
                try {
                    Context base = activity.getBaseContext();
                    // The base context's private mContextType is set to CONTEXT_TYPE_ACTIVITY, a
                    // constant read from the same class. If the class lacks either field, every
                    // activity creation throws.
                    java.lang.reflect.Field type = base.getClass().getDeclaredField("mContextType");
                    java.lang.reflect.Field activityType = base.getClass().getDeclaredField("CONTEXT_TYPE_ACTIVITY");
                    type.setAccessible(true);
                    activityType.setAccessible(true);
                    type.setInt(base, activityType.getInt(null));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static Running top() {
        // Callers must make sure STACK is not empty; on an empty list this throws
        // IndexOutOfBoundsException.
        return STACK.get(STACK.size() - 1);
    }

    /** The activity in front, or null. */
    public static Activity current() {
        return STACK.isEmpty() ? null : top().controller.get();
    }

    /** Runs the main looper, the services and the activities that the app starts, for about ms milliseconds. */
    public static void pump(long ms) {
        // At least one step always runs, even when ms is zero or negative, because the time is
        // tested only after stepping.
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Pumps until the condition holds; false if it didn't within timeoutMs. */
    /** Runs the main looper until {@code busy} has been false for {@code quietMs} (false if not within the timeout). */
    public static boolean pumpUntilQuiet(BooleanSupplier busy, long quietMs, long timeoutMs) {
        // Long.MAX_VALUE means "not quiet yet", and the one-element array lets the lambda update
        // it. For example, with quietMs of 100 and busy until t=1000, the condition first holds
        // after t=1100. A busy reading in between restarts the wait, and MAX_VALUE keeps the
        // difference negative meanwhile.
        long[] quietSince = {Long.MAX_VALUE};
        return pumpUntil(() -> {
            if (busy.getAsBoolean()) {
                quietSince[0] = Long.MAX_VALUE;
            } else if (quietSince[0] == Long.MAX_VALUE) {
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > quietMs;
        }, timeoutMs);
    }

    /**
     * Pumps until the condition holds and returns false once the timeout passes. The condition is
     * checked before stepping, so one that already holds returns at once without a step. The
     * timeout is checked only between steps, so a slow step can run past it.
     */
    public static boolean pumpUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    private static void step() {
        // Each step runs due main-looper work, serves the activity starts the app asked for,
        // follows the requested orientation, announces any new drag, retires finished activities,
        // and then lets time pass.
        shadowOf(Looper.getMainLooper()).idle();
        // Serving a start can queue more starts during the idle that follows it, so the list is
        // drained until it is empty.
        while (!HostInstrumentation.STARTS.isEmpty()) {
            HostInstrumentation.Start s = HostInstrumentation.STARTS.remove(0);
            // A start that HostRecognizer takes launches no activity. The front activity is only
            // paused, as if covered, and say resumes it later.
            if (HostRecognizer.takes(s)) {
                top().controller.pause();
            } else {
                launch(s.intent, s.caller, s.requestCode);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        turnAsRequested();
        dragStarted();
        // The walk goes from the top down, so removing index i does not shift the entries still to
        // be visited.
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Running r = STACK.get(i);
            Activity a = r.controller.get();
            if (a.isFinishing()) {
                STACK.remove(i);
                // The lifecycle follows Android's order: the finished activity pauses, its caller
                // gets the result, the activity now in front resumes, and only then is the
                // finished one stopped and destroyed.
                r.controller.pause();
                if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
                    // the app ended its own process: nothing of it runs on
                    System.out.println("(host: the app ended its process)");
                    STACK.clear();
                    return;
                }
                if (r.caller != null && r.requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(a);
                    // Passes the finished activity's intent, together with the result code and
                    // data it set, to the caller's result handling.
                    shadowOf(r.caller).receiveResult(a.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                }
                // The activity beneath resumes only when the removed one was the top, that is when
                // i now equals the new size. For example, with three activities running and the
                // top one finishing, i is 2, the size becomes 2, and index 1 resumes.
                if (i == STACK.size() && !STACK.isEmpty()) {
                    top().controller.resume();
                }
                r.controller.stop().destroy();
            }
        }
        try {
            // A real sleep gives the app's own threads time to work between looper runs.
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The looper's clock is then advanced by the same 20 ms, so delayed work becomes due at
        // the pace of wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
    }

    /** The phone turns to the orientation that the activity in front asks for, as Android does. */
    private static void turnAsRequested() {
        if (STACK.isEmpty()) {
            return;
        }
        Activity a = top().controller.get();
        // Only fixed or sensor-based landscape and portrait requests cause a turn. Unspecified,
        // reverse and other values leave the orientation as it is.
        int requested = a.getRequestedOrientation();
        boolean landscape = requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        boolean portrait = requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        int now = a.getResources().getConfiguration().orientation;
        if ((landscape && now != Configuration.ORIENTATION_LANDSCAPE)
                || (portrait && now != Configuration.ORIENTATION_PORTRAIT)) {
            // The qualifier changes the device configuration, and configurationChange then
            // delivers that change to the activity in front.
            RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
            top().controller.configurationChange();
        }
    }

    /** Every window's root view, the activity's first, then dialogs and popups. */
    public static List<View> roots() {
        List<View> roots = new ArrayList<>();
        try {
            // WindowManagerGlobal is a hidden platform class, so it is reached through reflection.
            // Each registered root is fetched by name, and roots that are not shown are left out.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object wm = global.getMethod("getInstance").invoke(null);
            Method get = global.getMethod("getRootView", String.class);
            for (String name : (String[]) global.getMethod("getViewRootNames").invoke(wm)) {
                View v = (View) get.invoke(wm, name);
                if (v != null && v.isShown()) {
                    roots.add(v);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** The texts that the screen shows, in the order of its views (and the page that each web view shows). */
    public static List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so INVISIBLE and
        // GONE both count as hidden.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            }
        }
        // A web view adds a marker carrying its URL rather than the text of its page.
        if (v instanceof WebView && ((WebView) v).getUrl() != null) {
            texts.add("[web page " + ((WebView) v).getUrl() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }

    /** The shown view with this id name, or showing this text; null if none. */
    public static View find(String idNameOrText) {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when no id has this name. An id of 0 never matches, so the
        // string then works only as text.
        int id = context.getResources().getIdentifier(idNameOrText, "id", context.getPackageName());
        List<View> roots = roots();
        // Windows are searched from the last one, and children from the last one, so the topmost
        // window and the view drawn on top win. For example, a dialog's OK beats an activity's OK.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), id, idNameOrText);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, int id, String text) {
        if (!v.isShown()) {
            return null;
        }
        // The text must equal the view's whole text exactly. A matching view is returned without
        // searching inside it.
        if ((id != 0 && v.getId() == id)
                || (v instanceof TextView && text.contentEquals(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The n-th (from 1) of the shown views with this id name or text, in the screen's order; null if none. */
    public static View find(String idNameOrText, int n) {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(idNameOrText, "id", context.getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            findAll(root, id, idNameOrText, found);
        }
        // An n outside the range, including 0 and negative values, gives null rather than
        // throwing. Unlike find(String), the order here runs front to back, so n = 1 is the first
        // match in the earliest window.
        return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
    }

    private static void findAll(View v, int id, String text, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if ((id != 0 && v.getId() == id) || (v instanceof TextView && text.contentEquals(((TextView) v).getText()))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findAll(((ViewGroup) v).getChildAt(i), id, text, found);
            }
        }
    }

    /** A finger's tap on the view with this id name or text: down and up at its centre, through its window. */
    public static void tap(String idNameOrText) {
        tap(shown(idNameOrText));
    }

    public static void tap(View v) {
        // A tap holds the finger down for 50 ms between down and up.
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f, 50);
    }

    /** A finger's tap at (x, y) of the view, through its window. */
    public static void tap(View v, float x, float y) {
        touch(v, x, y, 50);
    }

    /** A finger's long press on the view with this id name or text: held at its centre past the long-press time. */
    public static void press(String idNameOrText) {
        press(shown(idNameOrText));
    }

    public static void press(View v) {
        // The finger is held 200 ms past ViewConfiguration's long-press timeout, so the long press
        // has fired before the finger lifts.
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f, ViewConfiguration.getLongPressTimeout() + 200);
    }

    /**
     * The drag that the app started (View.startDrag; the system holds its data) carried onto the view with this id
     * name or text and let go there: the view's window gets the drop at its centre, then every window the drag's
     * end, as the system sends them (each window got its start when the app started it: see step).
     */
    public static void drop(String idNameOrText) {
        drop(shown(idNameOrText));
    }

    public static void drop(View target) {
        // Waits up to two seconds for step to notice the app's drag before failing.
        pumpUntil(() -> dragged != null, 2000);
        ClipData clip = dragged;
        if (clip == null) {
            throw new IllegalStateException("no drag was started");
        }
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The drop point is the target's centre in window coordinates: its offset in the window
        // plus half its size.
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        // A location event comes before the drop, so views that track the drag's position see it
        // over the target first.
        target.getRootView().dispatchDragEvent(drag(DragEvent.ACTION_DRAG_LOCATION, x, y, clip, false));
        target.getRootView().dispatchDragEvent(drag(DragEvent.ACTION_DROP, x, y, clip, true));
        for (View root : roots()) {
            root.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, x, y, clip, false));
        }
        // The clip is cleared both in the shadow and here, so the next step does not take the same
        // ClipData for a new drag.
        ShadowWindowManagerGlobal.clearLastDragClipData();
        dragged = null;
    }

    /** The drag that the app started and that the windows have been told of, until its drop. */
    private static ClipData dragged;

    /** A drag that the app has just started: every window gets its start, as the system sends it. */
    private static void dragStarted() {
        ClipData clip = ShadowWindowManagerGlobal.getLastDragClipData();
        // Comparing by identity means a drag is announced only once, however many steps see it,
        // until drop clears it.
        if (clip != null && clip != dragged) {
            dragged = clip;
            for (View root : roots()) {
                root.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, clip, false));
            }
        }
    }

    private static DragEvent drag(int action, float x, float y, ClipData clip, boolean dropped) {
        // Clip data is attached only to the drop; the other events carry just the description. The
        // result flag is true only on the ended event, which tells every window that the drop
        // succeeded.
        return DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setClipDescription(clip.getDescription())
                .setClipData(dropped ? clip : null).setResult(action == DragEvent.ACTION_DRAG_ENDED).build();
    }

    private static View shown(String idNameOrText) {
        View v = find(idNameOrText);
        if (v == null) {
            throw new IllegalArgumentException("nothing on the screen is " + idNameOrText);
        }
        return v;
    }

    private static void touch(View v, float vx, float vy, long hold) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Event coordinates are in window space: the view's offset in its window plus the point
        // inside the view.
        float x = at[0] + vx;
        float y = at[1] + vy;
        View root = v.getRootView();
        Activity activity = current();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + hold, MotionEvent.ACTION_UP, x, y, 0);
        // The front activity's window gets events through Activity.dispatchTouchEvent, so the
        // activity's own touch handling sees them. Other windows, such as dialogs, get the events
        // at their root view.
        if (activity != null && root == activity.getWindow().getDecorView()) {
            activity.dispatchTouchEvent(down);
            // The looper runs while the finger is down, so tap and long-press timers can fire.
            pump(hold + 10);
            activity.dispatchTouchEvent(up);
        } else {
            root.dispatchTouchEvent(down);
            // For other windows, a plain 50 ms tap is not pumped between down and up; only a
            // longer hold is.
            if (hold > 50) {
                pump(hold + 10);
            }
            root.dispatchTouchEvent(up);
        }
        // Events taken from obtain are given back to the pool once they have been dispatched.
        down.recycle();
        up.recycle();
    }

    /** The user's words to the recognizer that listens (HostRecognizer): the app gets them and is in front again. */
    public static void say(String words) {
        // Resumes the top activity that step paused when HostRecognizer took the start. There must
        // be an activity running.
        HostRecognizer.hear(words);
        top().controller.resume();
    }

    /**
     * A finger put down at (x, y) of the view, moved by (dx, dy) in even steps over ms milliseconds and lifted there,
     * through its window.
     */
    public static void swipe(View v, float x, float y, float dx, float dy, long ms) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // At least three steps are used; for example, ms = 300 gives 15 steps of 20 ms. Event 0 is
        // the down at the start point, events 1 to steps are moves ending at the full dx, dy, and
        // event steps + 1 is the up.
        int steps = (int) Math.max(3, ms / STEP_MS);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, steps) / (float) steps;
            // Event time grows with i up to ms, so the up reuses the last move's time and
            // position.
            MotionEvent e = MotionEvent.obtain(t, t + Math.min(i, steps) * ms / steps, action,
                    at[0] + x + dx * f, at[1] + y + dy * f, 0);
            Activity activity = current();
            if (activity != null && v.getRootView() == activity.getWindow().getDecorView()) {
                activity.dispatchTouchEvent(e);
            } else {
                v.getRootView().dispatchTouchEvent(e);
            }
            e.recycle();
            // This uses integer division, so when ms is less than steps it pumps 0 ms, which still
            // runs one step.
            pump(ms / steps);
        }
    }

    /** A key pressed and let go on the activity in front. */
    public static void key(int keyCode) {
        Activity activity = current();
        // Needs an activity in front. The 40 ms pump between down and up lets work posted by the
        // down handler run first.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        pump(40);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Text typed into the text field that has the focus (or the first shown one). */
    public static void type(String text) {
        // append adds at the end of the existing text, not at the cursor.
        field().append(text);
    }

    /** The text of the text field that has the focus (or the first shown one) selected and deleted. */
    public static void clear() {
        field().getText().clear();
    }

    private static EditText field() {
        EditText field = null;
        // A focused field in a later window overrides any earlier choice. The first shown field is
        // used only while nothing has been chosen yet, so a dialog's focused field wins over one
        // in the activity.
        for (View root : roots()) {
            View focus = root.findFocus();
            if (focus instanceof EditText) {
                field = (EditText) focus;
            } else if (field == null) {
                field = firstEditText(root);
            }
        }
        if (field == null) {
            throw new IllegalStateException("no text field on the screen");
        }
        // Focus is requested so that the field typed into is also the one that holds focus
        // afterwards.
        field.requestFocus();
        return field;
    }

    private static EditText firstEditText(View v) {
        // Searches depth first in child order and passes over fields that are not shown.
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** A PNG of the windows on the screen, one below the other. */
    public static void screenshot(File file) throws IOException {
        List<View> roots = roots();
        // Starting at 1 keeps the bitmap valid even when there is no window. The height is the sum
        // of all windows plus that one row; for example, windows of 1080x1920 and 800x400 give a
        // 1080x2321 image.
        int w = 1;
        int h = 1;
        for (View v : roots) {
            w = Math.max(w, v.getWidth());
            h += v.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Dark grey fills the space that a narrower window leaves beside it.
        canvas.drawColor(Color.DKGRAY);
        for (View v : roots) {
            v.draw(canvas);
            // Shifting the canvas down by each window's height draws the next window below the
            // previous one.
            canvas.translate(0, v.getHeight());
        }
        // Creates any missing parent folders before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
