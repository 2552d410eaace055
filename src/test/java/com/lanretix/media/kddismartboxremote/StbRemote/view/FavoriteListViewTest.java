/*
 * Drives the app, under Robolectric, through a whole favourites round trip on the stick's home. A
 * keyword search finds a talent, and the talent's name is dragged onto the favourites' drop area
 * and confirmed. The favourites list is then opened from the footer's tool list, and its single
 * row is tapped, which must search again and show the talent. AppSteps and Host carry every step,
 * and the launched activity is kept in a field so that tearDown can finish it whichever assertion
 * fails.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Favourites are the stick's (with an STB the app leads to no favourites' list): a talent that a search found is
 * dragged onto the favourites' drop area and kept under its name, then run from the favourites' list, which searches
 * for it again.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListViewTest {

    /**
     * The same text is matched three times: in the candidates, in the favourites' row and in the
     * repeated search, so all three must agree.
     */
    private static final String TALENT = "田中 博士";

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void favouriteAddedAndRun() {
        activity = AppSteps.toStickHome();
        AppSteps.open("キーワードを入力", "クリア");
        Host.type("田中");
        Host.key(KeyEvent.KEYCODE_ENTER);
        // Enter opens the person candidates over the keyword's suggestions (shown first, lower down): tapped there
        AppSteps.shown("grd_search_person_candidate_list");
        AppSteps.open(TALENT, "txt_search_result_talent_name");
        Host.pump(1000);

        Host.press("txt_search_result_talent_name");
        Host.drop("txt_favorite_register_dropArea");
        AppSteps.shown("btn_favorite_string_edit_ok");
        Host.pump(1000);
        AppSteps.tap("btn_favorite_string_edit_ok");
        // The edit dialog's OK button leaving within ten seconds is taken as the favourite being
        // stored. pumpUntil returns false on timeout, which fails the test.
        assertTrue(Host.pumpUntil(() -> Host.find("btn_favorite_string_edit_ok") == null, 10000));

        // the footer's tool list, then its second tool: the favourites (the stick's tools: text, favourites, menu)
        ViewGroup tools = (ViewGroup) AppSteps.open("btn_footer_5th", "grd_ToolsMain");
        assertTrue(Host.pumpUntil(() -> tools.getChildCount() > 1, 10000));
        Host.pump(1000);
        // Index 1 is the second tool. The wait above for more than one child makes sure that it
        // exists before it is tapped.
        Host.tap(tools.getChildAt(1));
        ViewGroup favourites = (ViewGroup) AppSteps.shown("grd_FavoritesMain");
        // Exactly one row is expected, so a favourite left over from another run, or a duplicate,
        // fails here. Its txt_text must equal TALENT.
        assertTrue("the favourite is listed: " + Host.screenTexts(), Host.pumpUntil(() -> favourites.getChildCount() == 1
                && TALENT.contentEquals(((TextView) favourites.getChildAt(0).findViewById(R.id.txt_text)).getText()), 10000));
        Host.pump(1000);
        Host.tap(favourites.getChildAt(0));

        // Both the person candidates' grid and the talent's name must be on screen, allowing
        // twenty seconds for the repeated search.
        assertTrue("the favourite's search found the talent: " + Host.screenTexts(), Host.pumpUntil(() -> {
            View found = Host.find("grd_search_person_candidate_list");
            return found != null && Host.find(TALENT) != null;
        }, 20000));
    }
}
