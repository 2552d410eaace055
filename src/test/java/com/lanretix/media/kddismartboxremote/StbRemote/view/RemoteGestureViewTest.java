/*
 * Opens the gesture remote from Home's footer and reads the STB's received messages after each
 * action through AppSteps.stbFrom. A quick swipe must send a right key, and the up arrow must send
 * its key without opening a footer screen. A footer button must send no direction key. After
 * switching to the track pad, a slow drag must produce a pointer message. So must a drag made by
 * hand, with raw touch events sent to the activity, after the finger has rested; that drag must
 * also produce no vertical pointer movement. openTrackPad holds the steps the two track-pad tests
 * share.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.stb.StbStandIn;

import java.util.List;

/**
 * The gesture remote, opened from the footer: a swipe on its pad sends its key to the STB, its up arrow only its key
 * (nothing of the footer over it), and the footer's buttons none of the remote's; once switched to its track pad
 * (TRACK), a drag on the pad moves the STB's pointer, also a drag after the finger has been held still (the
 * pointer moves by the finger's moves alone).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteGestureViewTest {

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void gestureSwipeSendsItsKey() {
        activity = AppSteps.toHome();
        View pad = AppSteps.open("btn_footer_2nd", "lay_remote_flick");
        Host.pump(500);
        // Only messages after this count are checked, so keys sent while opening the remote do not
        // count.
        int before = StbStandIn.received().size();
        // a finger's quick swipe to the right across the pad
        Host.swipe(pad, pad.getWidth() / 4f, pad.getHeight() / 2f, 150, 0, 60);
        assertTrue(Host.pumpUntil(() -> AppSteps.stbFrom(before).toString().contains("RIGHT"), 10000));
        Host.pump(1000);
        int up = StbStandIn.received().size();
        AppSteps.tap("imgc_remote_up");
        assertTrue(Host.pumpUntil(() -> AppSteps.stbFrom(up).toString().contains("KEYCODE_DPAD_UP"), 10000));
        Host.pump(1000);
        // The reservation list's menu would show if the tap had passed to the footer below the
        // arrow.
        assertNull("the up arrow opened a footer's screen", Host.find("btn_ReserveList_Menu"));
        int text = StbStandIn.received().size();
        AppSteps.tap("btn_footer_4th");
        Host.pump(2000);
        // Two seconds give any key time to arrive. No message after the tap may contain DPAD.
        assertFalse("the footer's button sent a key of the remote", AppSteps.stbFrom(text).toString().contains("DPAD"));
    }

    @Test
    public void trackPadDragMovesThePointer() {
        View track = openTrackPad();
        int before = StbStandIn.received().size();
        // a finger's slow drag across the track pad
        Host.swipe(track, track.getWidth() / 4f, track.getHeight() / 2f, 100, 40, 1000);
        assertTrue("the drag moved nothing: " + AppSteps.stbFrom(before),
                Host.pumpUntil(() -> AppSteps.stbFrom(before).toString().contains("mouse "), 10000));
    }

    @Test
    public void trackPadHoldThenDragMovesByTheFingersMoves() {
        View track = openTrackPad();
        int before = StbStandIn.received().size();
        int[] at = new int[2];
        track.getLocationInWindow(at);
        // The hold point sits at most 60 pixels in and 100 down from the pad's top left, in window
        // coordinates. For a 200-pixel-wide pad, min(60, 50) gives 50.
        float x = at[0] + Math.min(60, track.getWidth() / 4f);
        float y = at[1] + Math.min(100, track.getHeight() / 2f);
        // a finger held still on the pad, then moved slowly to the right alone (again until the pad takes it)
        assertTrue("the drag moved nothing: " + AppSteps.stbFrom(before), Host.pumpUntil(() -> {
            long t = SystemClock.uptimeMillis();
            // The events go straight to the activity at window coordinates. They all share the
            // down time t, so they form one gesture.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            Host.pump(800);
            for (int i = 1; i <= 10; i++) {
                // Ten moves of 4 pixels each, 100 ms apart, all at the same y. The last is at x +
                // 40, where the up event also lands.
                activity.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + 4 * i, y, 0));
                Host.pump(100);
            }
            activity.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 40, y, 0));
            Host.pump(1000);
            return AppSteps.stbFrom(before).toString().contains("mouse ");
        }, 30000));
        List<String> sent = AppSteps.stbFrom(before);
        for (String line : sent) {
            // Every pointer message must end in ",0": a line such as "mouse 12,0" passes and
            // "mouse 12,3" fails.
            assertFalse("the pointer moved up or down: " + sent, line.startsWith("mouse ") && !line.endsWith(",0"));
        }
    }

    /** The gesture remote opened from Home, switched to its track pad (TRACK: the flipper slides to it). */
    private View openTrackPad() {
        activity = AppSteps.toHome();
        AppSteps.open("btn_footer_2nd", "lay_remote_flick");
        Host.pump(500);
        // Tapping the TRACK icon must bring up the track pad's layout, which is returned for the
        // drags.
        View track = AppSteps.open("imgc_remote_track", "lay_remote_track");
        Host.pump(1000);
        return track;
    }
}
