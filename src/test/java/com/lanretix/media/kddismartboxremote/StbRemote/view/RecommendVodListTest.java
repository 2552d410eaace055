/*
 * Walks from Home through the guide's menu into the recommendations, the drama genre and one
 * programme's detail. It scrolls the detail's button row sideways to reach the VOD list button,
 * opens the list and taps a VOD. The test passes when the activity starts another activity with
 * the expected data URI, read from Robolectric's record of started activities.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A recommended programme's VODs: its detail opens their list, and a VOD there is handed to the VOD app. */
@RunWith(RobolectricTestRunner.class)
public class RecommendVodListTest {

    /**
     * The VOD title the list must show; it is tapped by this same text.
     */
    private static final String VOD = "連続ドラマ 総集編";

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void recommendedProgrammesVodListPlaysAVod() {
        activity = AppSteps.toHome();
        AppSteps.open("imgc_top_app", "btn_epg_main_menu");
        AppSteps.open("btn_epg_main_menu", "btn_epg_list_menu_recommend");
        // The genre label carries a count in parentheses, so another number of programmes in the
        // genre changes the text to tap.
        AppSteps.open("btn_epg_list_menu_recommend", "ドラマ (10)");
        AppSteps.open("ドラマ (10)", "btn_recommend_list_back");
        AppSteps.open("連続ドラマ", "btn_ProgramDetail_VodList");
        // the detail's buttons scroll sideways to the VOD list's
        View buttons = (View) AppSteps.shown("btn_ProgramDetail_VodList").getParent().getParent();
        // Drags the row left by its full width to bring the VOD list's button into reach.
        AppSteps.drag(buttons, -buttons.getWidth(), 0);
        AppSteps.open("btn_ProgramDetail_VodList", "lst_RecommendVodList_VodList");
        AppSteps.shown(VOD);
        Host.pump(1000);
        AppSteps.tap(VOD);
        // A one-element array keeps the intent the lambda polled. getNextStartedActivity removes
        // each intent it returns, so it cannot simply be asked again.
        Intent[] started = {null};
        assertTrue("no VOD app started: " + Host.screenTexts(), Host.pumpUntil(
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000));
        assertEquals("videopass://item/9001", started[0].getDataString());
    }
}
