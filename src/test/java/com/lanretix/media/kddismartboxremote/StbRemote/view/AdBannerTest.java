/*
 * Takes the app as a user from Home to keyword-search results and switches ads on in the results'
 * menu. It then waits until the banner gallery holds a laid-out WebView marked by its tag, and
 * checks that a tap on the banner shows a web page with the ad-detail path. AppSteps supplies the
 * navigation, and tearDown finishes the activity so that the next test starts afresh.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad banner of the search results: its pages load from the web stand-in, and a tap opens the ad's page. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void bannerShowsItsAdAndATapOpensItsPage() {
        activity = AppSteps.toHome();
        // Opens the search field, then focuses the keyword box so that the typed text and the
        // Enter key reach it.
        AppSteps.open("txtc_main_search", "txt_search_by_keyword_keyword").requestFocus();
        Host.type("ニュース");
        Host.key(KeyEvent.KEYCODE_ENTER);
        // ads are off until the user turns them on in the results' menu
        AppSteps.open("btn_search_result_menu", "btn_PopCmnListMenu_ad");
        AppSteps.tap("btn_PopCmnListMenu_ad");
        ViewGroup banner = (ViewGroup) AppSteps.shown("gal_advertisement");
        assertTrue("the banner shows a loaded ad: " + Host.screenTexts(), Host.pumpUntil(() -> {
            for (int i = 0; i < banner.getChildCount(); i++) {
                View ad = banner.getChildAt(i);
                // A child counts as a shown ad when it is a WebView, its tag under tag_Ad_Error is
                // Boolean TRUE and it has a non-zero width; the check is polled for up to 20 s.
                if (ad instanceof WebView && Boolean.TRUE.equals(ad.getTag(R.string.tag_Ad_Error)) && ad.getWidth() > 0) {
                    return true;
                }
            }
            return false;
        }, 20000));
        Host.tap(banner);
        // The screen text must contain a bracketed web-page entry whose https URL ends in /ad/, a
        // number and /detail.html.
        assertTrue(Host.screenTexts().toString(), Host.pumpUntil(() -> Host.screenTexts().toString().matches(
                ".*\\[web page https://[^ ]+/ad/\\d+/detail\\.html\\].*"), 10000));
    }
}
