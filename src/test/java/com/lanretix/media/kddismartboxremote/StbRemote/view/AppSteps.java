package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanretix.start.Host;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What a user does to reach the app's screens: the app set up with the STB stand-in. */
public final class AppSteps {

    private AppSteps() {
    }

    /**
     * Launches the app and sets it up as a user does (STB; the link's terms and box, unless it knows the box from
     * before; the first course) up to Home, and closes the operator's notice there.
     */
    static Activity toHome() {
        Host.startStandIns();
        Activity activity = Host.launch();
        // the STB (a screen takes touches once it has settled)
        assertTrue("no STB chosen: " + Host.screenTexts(), Host.pumpUntil(() -> {
            View stb = Host.find("btn_popCommonPositive");
            if (stb != null) {
                Host.pump(500);
                Host.tap(stb);
                Host.pump(1000);
            }
            return Host.current() != activity || Host.find("lst_view") != null;
        }, 60000));
        assertTrue("no course list: " + Host.screenTexts(), Host.pumpUntil(() -> {
            // On any screen other than the launch one, taps each answer when it is found, and
            // looks it up again after the pause because it may have gone in between.
            for (String answer : new String[] {"はい", "STB stand-in"}) {
                if (Host.current() != activity && Host.find(answer) != null) {
                    Host.pump(500);
                    View shown = Host.find(answer);
                    if (shown != null) {
                        Host.tap(shown);
                    }
                }
            }
            // Done when the launch activity is back in front showing the course list.
            return Host.current() == activity && Host.find("lst_view") != null;
        }, 30000));
        ViewGroup courses = (ViewGroup) shown("lst_view");
        View next = shown("btn_next");
        assertTrue("no course chosen", Host.pumpUntil(() -> {
            // Taps the first course only while btn_next is still disabled, pumping 300 ms each
            // round so the change can land before the check.
            if (courses.getChildCount() > 0 && !next.isEnabled()) {
                Host.pump(500);
                Host.tap(courses.getChildAt(0));
            }
            Host.pump(300);
            return next.isEnabled();
        }, 30000));
        // (beyond the course screen's own 30 s wait for the chosen course's channels)
        open("btn_next", "imgc_top_app", 60000);
        closeNotice();
        // Waits for the footer and one more second, so Home has settled before the test acts.
        shown("btn_footer_1st");
        Host.pump(1000);
        return activity;
    }

    /** Launches the app with the STB stand-in answering as a stick and sets it up as a user does, up to Home. */
    static Activity toStickHome() {
        System.setProperty("standin.stb.deviceType", "com.lanretix.stb.smartTVstick");
        Host.startStandIns();
        Activity activity = Host.launch();
        // Each open taps until the next screen's text shows, chaining the stick's setup screens
        // one after another.
        open("スティック", "はい");
        open("はい", "STB stand-in");
        open("STB stand-in", "キーワードを入力");
        closeNotice();
        return activity;
    }

    /** The operator's notice that the first launch shows on Home, closed (again until it stays closed: once read). */
    static void closeNotice() {
        // Waiting first makes a notice that never appears fail as not shown, rather than as
        // staying.
        shown("btn_PopWebOneButtonDecide");
        tapUntilGone("btn_PopWebOneButtonDecide", "the notice stays", 30000);
    }

    /** Taps the view until it is gone (a tap before its screen has settled is lost); fails with the message if it stays. */
    static void tapUntilGone(String id, String message, long ms) {
        // Each round waits 500 ms, taps, waits 1 s and then checks again whether the view has
        // gone.
        assertTrue(message, Host.pumpUntil(() -> {
            View view = Host.find(id);
            if (view != null) {
                Host.pump(500);
                Host.tap(view);
                Host.pump(1000);
            }
            return Host.find(id) == null;
        }, ms));
    }

    /**
     * What the app does when it finishes, and its window gone with its process (views detached, so their timers
     * stop), so that the next test starts afresh.
     */
    static void finish(Activity activity) {
        if (activity != null) {
            // once the screen in hand has settled
            Host.pump(2000);
            try {
                // Calls the activity's no-argument destroyAll by reflection.
                ReflectionHelpers.callInstanceMethod(activity, "destroyAll");
            } catch (RuntimeException e) {
                // the process ends with the app all the same: the next test starts afresh
                System.out.println("(the app's finish failed: " + e + ")");
            }
            ((ViewGroup) activity.getWindow().getDecorView()).removeAllViews();
        }
    }

    /** The view with this id name or text once it is shown. */
    static View shown(String idOrText) {
        assertTrue(idOrText + " is not shown: " + Host.screenTexts(), Host.pumpUntil(() -> Host.find(idOrText) != null, 20000));
        // Looks the view up again after the wait of up to 20 s, returning what is shown now.
        return Host.find(idOrText);
    }

    /** Taps what shows the first until the second shows (a screen takes touches once it has settled). */
    public static View open(String tapped, String expected) {
        return open(tapped, expected, 30000);
    }

    static View open(String tapped, String expected, long timeout) {
        assertTrue(expected + " is not shown: " + Host.screenTexts(), Host.pumpUntil(() -> {
            View v = Host.find(tapped);
            // Taps only while the expected view is missing, so a tap that has already worked is
            // not repeated onto the next screen.
            if (Host.find(expected) == null && v != null) {
                Host.pump(500);
                Host.tap(v);
                Host.pump(1000);
            }
            return Host.find(expected) != null;
        }, timeout));
        return Host.find(expected);
    }

    /** A finger moved from the view's centre by dx, dy. */
    static void drag(View v, int dx, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The window-relative centre of the view, dispatched to whichever activity is current.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        Activity activity = Host.current();
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            Host.pump(20);
            // Ten moves of a tenth each: with dx = 100 the finger sits at x+10, x+20 and so on to
            // x+100, with event times 100 ms apart while the looper is pumped 20 ms between moves.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        Host.pump(20);
        // The finger lifts at the full offset, 1100 ms after going down by the events' clock.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static void tap(String idOrText) {
        shown(idOrText);
        Host.tap(idOrText);
        Host.pump(300);
    }

    /** What reaches the STB from now on. */
    static List<String> stbFrom(int start) {
        List<String> all = standin.stb.StbStandIn.received();
        // Copies the tail from start; a start past the end gives an empty list, and the copy does
        // not change as more messages arrive.
        return new ArrayList<>(all.subList(Math.min(start, all.size()), all.size()));
    }
}
