/*
 * Starts the app at Home through AppSteps and checks what Home's controls reach. The header's
 * Power must send a power key to the STB without opening the search screen. Each of three tiles
 * must open its screen, and the header's Home must return to Home. Intents sent by StbStandIn must
 * open the guide or lead to a broadcast. Keys are checked by taking the size of
 * StbStandIn.received() before an action and reading only what arrived after it, through
 * AppSteps.stbFrom.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.stb.StbStandIn;

/**
 * Home: the header's Power reaches the STB and opens nothing of the screen below it; the recordings' and the
 * search's tiles open their screens, and the header's Home key comes back; the STB's remote intents start what they
 * name on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewTest {

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void recordingAndSearchTilesOpenTheirScreens() {
        activity = AppSteps.toHome();
        // Only messages after this count are searched, so keys sent earlier cannot satisfy the
        // check.
        int before = StbStandIn.received().size();
        AppSteps.tap("btn_HeaderMain_Power");
        assertTrue("Power reached no STB", Host.pumpUntil(() -> AppSteps.stbFrom(before).toString().contains("KEYCODE_POWER"), 10000));
        Host.pump(1000);
        assertNull("Power opened the search", Host.find("txt_search_by_keyword_keyword"));
        // The No button's label is read from the app's resources, so the test follows the
        // resource.
        String no = RuntimeEnvironment.getApplication().getString(R.string.popName_BtnNo);
        // Each pair is a tile's id and an id that appears once its screen is open. Two tiles share
        // the recorded list's genre selector.
        String[][] tiles = {
            {"imgc_top_record", "txt_RecList_SelectGenre"},
            {"imgc_top_reserve", "txt_RecList_SelectGenre"},
            {"txtc_main_search", "txt_search_by_keyword_keyword"},
        };
        for (String[] tile : tiles) {
            // The reservation tile first asks a question, answered with No. The other tiles open
            // directly.
            if (tile[0].equals("imgc_top_reserve")) {
                // the STB's list: no server of the phone's own to copy to
                AppSteps.open(tile[0], no);
                AppSteps.open(no, tile[1]);
            } else {
                AppSteps.open(tile[0], tile[1]);
            }
            // Returning Home after every tile makes the next tile reachable, and checks the
            // header's Home key from each screen.
            AppSteps.open("btn_HeaderMain_Home", "imgc_top_app");
        }
    }

    @Test
    public void remoteIntentsFromTheStbStartWhatTheyName() throws Exception {
        activity = AppSteps.toHome();
        // the box names this remote by its market package and asks for its guide: the phone's own remote shows it
        StbStandIn.sendIntent("activity", "com.lanretix.media.kddismartboxremote/"
                + "com.lanretix.media.kddismartboxremote.StbRemote.MainActivity",
                "com.lanretix.media.kddismartboxremote.StbRemote.entry=RemoteEpgMain");
        // The guide's grid appearing shows the intent reached the remote's guide entry.
        AppSteps.shown("cstv_epg_main_grid");
        // The guide may be a new activity. The field follows it so that tearDown finishes that
        // one.
        activity = Host.current();
        // its control UI's start goes on as the broadcast of this phone's link
        StbStandIn.sendIntent("broadcast", "com.lanretix.media.cooperation.mobile.START_CONTROL_UI");
        assertTrue(Host.pumpUntil(() -> {
            // a copy: the link sends its broadcasts from its own threads too
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
                // The action looked for differs from the one StbStandIn sent, so only a broadcast
                // the app made in response can match.
                if ("com.lanretix.media.gp.cooperation.mobile.START_CONTROL_UI".equals(sent.getAction())) return true;
            }
            return false;
        }, 10000));
        // the guide's window goes with the app's process, before the app finishes (as in the guide's tests)
        ((ViewGroup) activity.getWindow().getDecorView()).removeAllViews();
    }
}
