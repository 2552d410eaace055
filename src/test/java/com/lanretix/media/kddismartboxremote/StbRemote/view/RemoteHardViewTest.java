/*
 * Opens the hard-key remote from Home's footer, taps the first channel key, and waits for the STB
 * to have received that key's up event.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.stb.StbStandIn;

/** The hard-key remote, opened from the footer: a key tapped reaches the STB. */
@RunWith(RobolectricTestRunner.class)
public class RemoteHardViewTest {

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void hardKeyTappedReachesStb() {
        activity = AppSteps.toHome();
        AppSteps.open("btn_footer_3rd", "layc_remote_channel_01");
        // Messages received before this count are ignored.
        int before = StbStandIn.received().size();
        Host.tap("layc_remote_channel_01");
        // The up event is awaited, so a key pressed but never released would not pass.
        assertTrue(Host.pumpUntil(() -> AppSteps.stbFrom(before).toString().contains("CHANNEL_01 UP"), 10000));
    }
}
