package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.stb.StbStandIn;

/** The gesture remote, opened from the footer: a swipe on its pad sends its key to the STB. */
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
        int before = StbStandIn.received().size();
        // a finger's quick swipe to the right across the pad
        Host.swipe(pad, pad.getWidth() / 4f, pad.getHeight() / 2f, 150, 0, 60);
        assertTrue(Host.pumpUntil(() -> AppSteps.stbFrom(before).toString().contains("RIGHT"), 10000));
    }
}
