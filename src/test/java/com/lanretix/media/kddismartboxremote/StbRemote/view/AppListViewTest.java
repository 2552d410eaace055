/*
 * Goes from Home through the fifth footer button into the settings list, scrolls down to the
 * app-list row and opens it, expecting the message that the list could not be fetched. It then
 * checks that the app's shared preferences hold no key containing the app_list_data string, so a
 * refused list is not stored.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app list, opened from the menu: the launcher configurations that the web serves carry no valid signature, so
 * the app refuses them, keeps none and says that it could not get the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListViewTest {

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void unsignedListIsRefused() {
        activity = AppSteps.toHome();
        View menu = AppSteps.open("btn_footer_5th", "lst_setting_list_item");
        // its last rows are below the screen: a finger drags the list up until the app list's row shows
        assertTrue(Host.pumpUntil(() -> {
            // Each round drags from three quarters of the way down the list, upward by half its
            // height over 500 ms, and repeats until the row is found or 20 s pass.
            Host.swipe(menu, menu.getWidth() / 2f, menu.getHeight() * 3 / 4f, 0, -menu.getHeight() / 2f, 500);
            return Host.find("アプリ") != null;
        }, 20000));
        AppSteps.open("アプリ", "アプリ一覧を取得できませんでした。");
        // Reads every key of the preferences file named by prif_name; the key set's text also
        // serves as the failure message.
        String kept = activity.getSharedPreferences(activity.getString(R.string.prif_name), Context.MODE_PRIVATE)
                .getAll().keySet().toString();
        assertFalse(kept, kept.contains(activity.getString(R.string.app_list_data)));
    }
}
