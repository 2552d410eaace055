/*
 * The start (not app code): runs the app from its launcher activity (or its link, a first step open:) under
 * Robolectric, its host here, with the stand-ins it talks to, and takes the user's input from START_INPUT (the start
 * profile passes -Dinput):
 * steps split by ';': tap:<id name or text>, key:<KEYCODE_ name without the prefix, or a number>, type:<text>,
 * wait:<ms>; what other programs do (OtherApps): share:<text>, open:<uri>, request:<ACTION_...> [name=value ...],
 * expapi:lock|register|unlock; say:<words> to the recognizer that listens. After each step it prints the screen's
 * texts and writes a PNG of it.
 */
package com.lanretix.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public final class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.out.println("start failed: " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        private int shot;

        @Test
        public void run() throws Exception {
            Host.startStandIns();
            try {
                if (!String.valueOf(System.getenv("START_INPUT")).trim().startsWith("open:")) {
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
                for (int i = 0; first == null && i < all.length; i++) {
                    first = Host.launch(new Intent().setClassName(context, all[i].name), null, -1);
                }
                if (first == null) {
                    throw e;
                }
            }
            Host.pump(3000);
            show("launch");
            String input = System.getenv("START_INPUT");
            if (input == null) {
                return;
            }
            for (String step : input.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                int colon = step.indexOf(':');
                String verb = colon < 0 ? step : step.substring(0, colon).trim();
                String arg = colon < 0 ? "" : step.substring(colon + 1).trim();
                switch (verb) {
                    case "tap":
                        Host.tap(arg);
                        break;
                    case "key":
                        Host.key(arg.matches("\\d+") ? Integer.parseInt(arg) : KeyEvent.keyCodeFromString(arg));
                        break;
                    case "type":
                        Host.type(arg);
                        break;
                    case "wait":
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
                        String[] w = arg.split("\\s+");
                        if (!standin.stb.StbStandIn.sendIntent(w[0], w[1], java.util.Arrays.copyOfRange(w, 2, w.length))) {
                            System.out.println("(no phone connected to the STB stand-in)");
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step " + step);
                }
                Host.pump(1500);
                show(step);
            }
        }

        private void show(String step) throws Exception {
            System.out.println("== " + step + " (" + Host.current() + ")");
            for (String text : Host.screenTexts()) {
                System.out.println("   " + text.replace('\n', ' '));
            }
            OtherApps.printReplies();
            File png = new File(System.getProperty("start.out", "target/start"), "step-" + (shot++) + ".png");
            Host.screenshot(png);
            System.out.println("   [screen: " + png.getPath() + "]");
        }
    }
}
