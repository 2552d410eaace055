/*
 * Opens VideoPlayerActivity with the extras of a playback request for a DTCP-IP recording. It
 * checks that, within 5 s, the screen shows the error_dtcp_not_supported message and does not
 * play.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.sdk.sample.R;
import com.lanretix.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void protectedPlaybackStopsAtTheActivationGate() {
        Context context = RuntimeEnvironment.getApplication();
        // a DTCP-IP recording, with the extras that the app's playback request carries
        Intent intent = new Intent(context, VideoPlayerActivity.class)
                .putExtra("resourceUrl", "http://127.0.0.1:50001/dms/content/1-v")
                .putExtra("resourceMimetype", "application/x-dtcp1")
                .putExtra("contentFormat", "application/x-dtcp1;DTCP1HOST=127.0.0.1;DTCP1PORT=50002;CONTENTFORMAT=video/mpeg")
                .putExtra("size", 1000000L).putExtra("duration", 3600000L).putExtra("bitrate", 2000000)
                .putExtra("isSupportedTimeSeek", true).putExtra("isRemote", false).putExtra("title", "ニュース7");
        // The MIME type application/x-dtcp1, with DTCP1HOST and DTCP1PORT in contentFormat, marks
        // the item as protected; setup runs the activity up to resume.
        assertNotNull(Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get());
        String refusal = context.getString(R.string.error_dtcp_not_supported);
        assertTrue(Host.pumpUntil(() -> Host.screenTexts().stream().anyMatch(t -> t.contains(refusal)), 5000));
    }
}
