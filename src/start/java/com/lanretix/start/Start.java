/*
 * The start (not app code): runs the app from its launcher activity (or its link, a first step open:) under
 * Robolectric, its host here, with the stand-ins it talks to, and takes the user's input from START_INPUT (the start
 * profile passes -Dinput), steps split by ';' (README lists them): tap:, press:, drop:, swipe:, key:, type:, clear:,
 * wifi:, launch:, wait:, stb-intent:; what other programs do (OtherApps): share:, open:, request:, expapi:; say: to
 * the recognizer that listens. After each step it prints the screen's texts and writes a PNG of it. Each process of
 * the app runs in a sandbox of its own.
 */
package com.lanretix.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public final class Start {

    /** Set when the app ended its process and a step launches it again: that step's number, and the app's files. */
    private static final String NEXT = "start.next";
    /**
     * Both properties are JVM-wide, so they outlive the sandbox that set them: Run sets them
     * before returning, and main and the next Run read them. KEPT holds the path of the directory
     * that Host.endProcess fills and Host.takeFiles reads back.
     */
    private static final String KEPT = "start.kept";

    /**
     * Each pass runs Run once in a fresh runner. A pass that stops at a relaunch sets NEXT and
     * still succeeds, so the loop starts another pass, which resumes the steps. A failing pass, or
     * one that ends without setting NEXT, ends the loop.
     */
    public static void main(String[] args) throws Exception {
        Result result;
        do {
            // each process of the app in a sandbox of its own (its own class loader): its static state starts anew
            result = new JUnitCore().run(Request.runner(new NewProcess(Run.class)));
            for (Failure f : result.getFailures()) {
                System.out.println("start failed: " + f.getTrace());
            }
        } while (result.wasSuccessful() && System.getProperty(NEXT) != null);
        // The exit status is 0 only when the last pass succeeded, so a failing step ends the start
        // with 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs Run in a new Robolectric sandbox, as a new process of the app. */
    public static final class NewProcess extends RobolectricTestRunner {
        public NewProcess(Class<?> c) throws InitializationError {
            super(c, defaultInjector().build());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void run() throws Exception {
            // Boolean.getBoolean reads a system property; without it the device keeps
            // Robolectric's default qualifiers.
            if (Boolean.getBoolean("start.tablet")) {
                // -Dstart.tablet=true: a 10-inch tablet, held in landscape
                RuntimeEnvironment.setQualifiers("w1280dp-h800dp-xlarge-land-mdpi");
            }
            Host.startStandIns();
            int next = Integer.getInteger(NEXT, -1);
            // Cleared at once, so that unless this pass meets another relaunch, main sees no NEXT
            // and stops.
            System.clearProperty(NEXT);
            if (next >= 0) {
                Host.takeFiles(new File(System.getProperty(KEPT)));
            }
            try {
                // String.valueOf turns a missing START_INPUT into "null", which does not start
                // with open:, so the app launches. A resumed pass always launches. The test is on
                // the whole trimmed input, so ";open:x" still launches first.
                if (next >= 0 || !String.valueOf(System.getenv("START_INPUT")).trim().startsWith("open:")) {
                    // else the first step, a link, starts the app
                    Host.launch();
                }
            } catch (IllegalStateException e) {
                // the launcher isn't in the build yet: the first activity of the manifest that is
                System.out.println("(start: " + e.getMessage() + ")");
                Context context = RuntimeEnvironment.getApplication();
                ActivityInfo[] all = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                Activity first = null;
                // Tries the manifest's activities in their listed order and keeps the first one
                // that Host.launch returns; a null result moves on to the next.
                for (int i = 0; first == null && i < all.length; i++) {
                    first = Host.launch(new Intent().setClassName(context, all[i].name), null, -1);
                }
                if (first == null) {
                    // No activity could be launched, so the original error from Host.launch fails
                    // the run.
                    throw e;
                }
            }
            // Pumps 3000 before the first screen is shown; each later step gets 1500.
            Host.pump(3000);
            String input = System.getenv("START_INPUT");
            // Steps are split on every ';', so no argument can contain one. Without START_INPUT
            // there are no steps, only the launch screen.
            String[] steps = input == null ? new String[0] : input.split(";");
            // A resumed pass shows its relaunch step as its first screen; the first pass labels
            // that screen "launch".
            show(next >= 0 ? steps[next].trim() : "launch");
            // next is -1 in the first pass, so n starts at 0. A resumed pass continues after the
            // relaunch step it has already shown.
            for (int n = next + 1; n < steps.length; n++) {
                String step = steps[n].trim();
                if (step.isEmpty()) {
                    continue;
                }
                int colon = step.indexOf(':');
                String verb = colon < 0 ? step : step.substring(0, colon).trim();
                String arg = colon < 0 ? "" : step.substring(colon + 1).trim();
                // A launch after the app ended its process ends this pass instead. The app's files
                // go into a new temp directory under start.out (default target/start), and its
                // path and this step's index are left in system properties. Returning ends the
                // test successfully, so main starts the next pass at step n.
                if (verb.equals("launch") && Host.ended()) {
                    // the app ended its process: the next one launches in a new sandbox, with the app's files
                    File kept = Files.createTempDirectory(new File(System.getProperty("start.out", "target/start"))
                            .getAbsoluteFile().toPath(), "app-files").toFile();
                    Host.endProcess(kept);
                    System.setProperty(KEPT, kept.getPath());
                    System.setProperty(NEXT, String.valueOf(n));
                    return;
                }
                switch (verb) {
                    case "tap":
                        tap(arg);
                        break;
                    case "press":
                        Host.press(view(arg));
                        break;
                    case "drop":
                        Host.drop(view(arg));
                        break;
                    case "swipe":
                        swipe(arg);
                        break;
                    case "clear":
                        Host.clear();
                        break;
                    case "wifi":
                        Host.wifi(arg.equals("on"));
                        break;
                    case "launch":
                        // the app runs: its task is in front already (this phone runs no other app)
                        break;
                    case "key":
                        // An all-digit argument is the key code itself, as in "key:4"; any other
                        // is a KeyEvent name looked up with KeyEvent.keyCodeFromString, as in
                        // "key:KEYCODE_BACK".
                        Host.key(arg.matches("\\d+") ? Integer.parseInt(arg) : KeyEvent.keyCodeFromString(arg));
                        break;
                    case "type":
                        Host.type(arg);
                        break;
                    case "wait":
                        // wait:<n> pumps n more on top of the 1500 that every step gets; a
                        // non-numeric n throws and fails the run.
                        Host.pump(Long.parseLong(arg));
                        break;
                    case "share":
                        OtherApps.share(arg);
                        break;
                    case "open":
                        OtherApps.open(arg);
                        break;
                    case "request":
                        OtherApps.request(arg);
                        break;
                    case "expapi":
                        OtherApps.expApi(arg);
                        break;
                    case "say":
                        Host.say(arg);
                        break;
                    case "stb-intent": // the STB stand-in sends a remote intent: <activity|service|broadcast> <package/class or action> [name=value ...]
                        // Words are split on whitespace: the first is the kind, the second the
                        // target, the rest name=value extras. "broadcast
                        // com.example.tvapp.ACTION_DONE" sends no extras, and fewer than two words
                        // throw.
                        String[] w = arg.split("\\s+");
                        if (!standin.stb.StbStandIn.sendIntent(w[0], w[1], java.util.Arrays.copyOfRange(w, 2, w.length))) {
                            System.out.println("(no phone connected to the STB stand-in)");
                        }
                        break;
                    default:
                        // An unknown verb fails the run, so main exits with 1.
                        throw new IllegalArgumentException("unknown step " + step);
                }
                // Every step is followed by 1500 of pumping before its screen is shown.
                Host.pump(1500);
                show(step);
            }
        }

        /** A view that a step names: {@code <id name or text>[#n]}, #n the n-th of those shown (from 1). */
        private static View view(String name) {
            // #n counts only when it follows at least one character and is all digits. "Save#2" is
            // the second view named Save, while "#2" and "a#b" are looked up as whole names;
            // lastIndexOf keeps any earlier '#' in the name.
            int hash = name.lastIndexOf('#');
            View v = hash > 0 && name.substring(hash + 1).matches("\\d+")
                    ? Host.find(name.substring(0, hash), Integer.parseInt(name.substring(hash + 1))) : Host.find(name);
            if (v == null) {
                throw new IllegalArgumentException("nothing on the screen is " + name);
            }
            return v;
        }

        /** {@code <view>[@x,y]}: the view's centre, or the point (x, y) of it. */
        private static float[] point(String arg, View[] v) {
            // Coordinates must be integers, each with an optional minus sign, and are relative to
            // the view. v is an out-parameter that hands the found view back to the caller along
            // with the point.
            int at = arg.lastIndexOf('@');
            boolean given = at > 0 && arg.substring(at + 1).matches("-?\\d+,-?\\d+");
            v[0] = view(given ? arg.substring(0, at) : arg);
            if (!given) {
                // With no @x,y the point is the centre: a 200 by 80 view gives (100, 40).
                return new float[] {v[0].getWidth() / 2f, v[0].getHeight() / 2f};
            }
            String[] xy = arg.substring(at + 1).split(",");
            return new float[] {Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
        }

        /** tap:{@code <view>[@x,y]} */
        private static void tap(String arg) {
            View[] v = new View[1];
            float[] p = point(arg, v);
            Host.tap(v[0], p[0], p[1]);
        }

        /** swipe:{@code <view>[@x,y] <dx>,<dy>[,<ms>]}: from the point by (dx, dy), in ms (300 if not given). */
        private static void swipe(String arg) {
            // The last space splits the view from the movement, so the view part may hold spaces
            // and the movement may not. "list@10,20 0,-300,500" swipes from (10, 20) of list by
            // (0, -300) over 500.
            int space = arg.lastIndexOf(' ');
            View[] v = new View[1];
            float[] p = point(arg.substring(0, space).trim(), v);
            String[] by = arg.substring(space + 1).split(",");
            Host.swipe(v[0], p[0], p[1], Float.parseFloat(by[0]), Float.parseFloat(by[1]),
                    by.length > 2 ? Long.parseLong(by[2]) : 300);
        }

        /**
         * Prints the step with Host.current(), each screen text on one line and any replies the
         * other apps got, then writes the screenshot.
         */
        private static void show(String step) throws Exception {
            System.out.println("== " + step + " (" + Host.current() + ")");
            for (String text : Host.screenTexts()) {
                System.out.println("   " + text.replace('\n', ' '));
            }
            OtherApps.printReplies();
            // numbered on through the app's processes
            int shot = Integer.getInteger("start.shot", 0);
            System.setProperty("start.shot", String.valueOf(shot + 1));
            // start.shot is a system property, so the count carries across passes: if the first
            // pass wrote step-0.png and step-1.png, the next one starts at step-2.png.
            File png = new File(System.getProperty("start.out", "target/start"), "step-" + shot + ".png");
            Host.screenshot(png);
            System.out.println("   [screen: " + png.getPath() + "]");
        }
    }
}
