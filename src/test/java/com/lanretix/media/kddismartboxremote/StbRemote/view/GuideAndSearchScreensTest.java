/*
 * Launches the app fresh before each test and taps through its first-run setup to Home. The tests
 * then check the programme guide's grid and hour bar, a programme's detail, the now-on-air list,
 * and the keyword and genre searches. Screens are reached by tapping id names or texts through
 * Host, and every wait is a pumpUntil whose false result on timeout is asserted. The helpers
 * programmes and resultTitles read what is shown, from the guide's pseudo-view children and from
 * the results list's rows. tapUntilGone repeats a tap until its target has left. After each test
 * the window's views are removed and the activity's destroyAll is called.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrobex.dixim.android.sdk.sample.activation.ActivationActivity;
import com.lanretix.media.cooperation.mobile.CoreService;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The programme guide, the now-on-air list, the searches and a programme's detail, as the app shows them from Home,
 * with the STB and web stand-ins behind.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideAndSearchScreensTest {

    /** The app launched and set up as a user does (STB, consent, the stand-in, a course) up to Home. */
    @Before
    public void launchToHome() {
        Host.startStandIns();
        Host.launch();
        // Each pass taps whichever setup step is on screen and enabled, in this order, so it works
        // whether the steps come one per screen or several at once. It ends only when Home's top
        // icon appears, or fails after sixty seconds.
        assertTrue("set up up to Home: " + Host.screenTexts(), Host.pumpUntil(() -> {
            for (String step : new String[] {"STB", "はい", "STB stand-in", "ベーシック", "次へ"}) {
                View v = Host.find(step);
                if (v != null && v.isEnabled()) {
                    // The pauses around a tap give the screen time to take the touch and then to
                    // move on.
                    Host.pump(500);
                    Host.tap(v);
                    Host.pump(500);
                }
            }
            return Host.find("imgc_top_app") != null;
        }, 60000));
        AppSteps.closeNotice();
        // the app reads the branch channels once connected; the STB's API is then free again
        assertTrue(Host.pumpUntilQuiet(() -> CoreService.m_isExpSocketOpen, 1000, 20000));
    }

    /** What the app does when it finishes (its process then ends), once its screens have settled. */
    @After
    public void quit() {
        if (Host.current() != null) {
            // Two seconds for pending screen work to run before the views are torn down.
            Host.pump(2000);
            Activity activity = Host.current();
            // its window goes with its process: the views are detached (their timers stop) while the app still runs
            ((ViewGroup) activity.getWindow().getDecorView()).removeAllViews();
            try {
                // destroyAll is called by name through ReflectionHelpers, so if it is renamed this
                // surfaces only at run time, as the caught exception.
                ReflectionHelpers.callInstanceMethod(activity, "destroyAll");
            } catch (RuntimeException e) {
                // the process ends with the app all the same: the next test starts afresh
                System.out.println("(the app's finish failed: " + e + ")");
            }
        }
    }

    @Test
    public void guideShowsTheStbProgrammesAndScrollsToAnotherTime() {
        openGuide();
        // the next day, from its start: late at night today's guide holds too little to scroll
        ListView days = (ListView) AppSteps.open("今日", "lst_ListOneButton");
        Host.pump(500);
        // Child 1 is the row after today. getChildAt counts only laid-out rows, so at least two
        // rows must be visible.
        Host.tap(days.getChildAt(1));
        // The day list closing is the sign that the chosen day was taken.
        assertTrue("the day list stays", Host.pumpUntil(() -> Host.find("lst_ListOneButton") == null, 20000));
        Host.pump(3000);
        EpgBarView hours = (EpgBarView) Host.find("cstv_epg_main_vbar");
        EpgPseudoViewGroup grid = (EpgPseudoViewGroup) Host.find("cstv_epg_main_grid");
        assertTrue("the next day's programmes are shown", Host.pumpUntil(() -> !programmes(grid).isEmpty(), 20000));
        // The hour bar's vertical offset before the swipe. The check only needs it to change, not
        // by how much.
        int before = hours.getOffsetY();

        // Updates of the programmes on show keep the hour at the top: the finger moves the grid by more than an hour,
        // slowly upwards from the grid's centre.
        Host.swipe(grid, grid.getWidth() / 2f, grid.getHeight() / 2f, 0, -grid.getHeight() * 2 / 3f, 1000);
        Host.pump(1500);

        assertNotEquals("the hour bar moved with the grid", before, hours.getOffsetY());
        assertTrue("programmes are shown after the scroll", !programmes(grid).isEmpty());
    }

    @Test
    public void programmeDetailOpensFromTheGuide() {
        EpgMainFrame guide = openGuide();
        EpgPseudoViewGroup grid = (EpgPseudoViewGroup) guide.findViewById(R.id.cstv_epg_main_grid);
        // A one-element array lets the lambda record the title it tapped. It stays null if no cell
        // ever qualified, which the first assertion after the wait reports.
        String[] tapped = {null};
        // a tap on a programme whose cell is whole on the screen (late in the evening, the first screen may hold no later
        // one), again until the guide takes it
        boolean shown = Host.pumpUntil(() -> {
            View title = Host.find("txt_ProgramDetail_Title");
            if (title != null) {
                // Once the detail is up, success needs its title to match the tapped programme. A
                // different title keeps the wait going until timeout.
                return tapped[0].contentEquals(((TextView) title).getText());
            }
            for (PseudoView child : grid.getChildren()) {
                ProgramInterface program = ((EpgProgramView) child).getProgram();
                PseudoViewGroup.LayoutParams lp = child.getLayoutParams();
                // Layout positions are in the grid's content space, and subtracting the scroll
                // offsets gives coordinates within the grid: a cell at y 2400 with offset 2000
                // sits at y 400.
                int x = lp.getX() - grid.getOffsetX();
                int y = lp.getY() - grid.getOffsetY();
                // Only a programme with an id above zero whose cell lies wholly inside the grid,
                // and is taller than 20 pixels, is tapped. This keeps the tap at its centre from
                // landing on a neighbour or off the grid.
                if (program != null && program.getProgramId() > 0
                        && x >= 0 && x + lp.getWidth() <= grid.getWidth() && y >= 0 && y + lp.getHeight() <= grid.getHeight()
                        && lp.getWidth() > 0 && lp.getHeight() > 20) {
                    tapped[0] = program.getTitle();
                    Host.tap(grid, x + lp.getWidth() / 2, y + lp.getHeight() / 2);
                    Host.pump(1500);
                    // One tap per pass. The next pass first checks whether the detail opened, and
                    // taps again otherwise.
                    break;
                }
            }
            return false;
        }, 30000);
        assertNotNull("a programme cell is on the screen", tapped[0]);
        assertTrue("the detail of " + tapped[0] + " is shown: " + Host.screenTexts(), shown);
    }

    @Test
    public void nowOnAirListShowsTheProgrammesOnAir() {
        // The timetable tile on Home leads to the now-on-air list.
        tapUntilGone("imgc_top_timetable");
        assertTrue("the now-on-air list is shown", Host.pumpUntil(() -> Host.find("cstv_epg_now_list") != null, 20000));
        EpgNowListView list = (EpgNowListView) Host.find("cstv_epg_now_list");
        // Each child is a channel row, and one row with a non-empty programme title is enough.
        assertTrue("a channel shows its programme on air", Host.pumpUntil(() -> {
            for (PseudoView child : list.getChildren()) {
                ProgramInterface program = ((EpgNowChannelView) child).getProgram();
                if (program != null && program.getTitle() != null && !program.getTitle().isEmpty()) {
                    return true;
                }
            }
            return false;
        }, 20000));

        // a row's right edge opens its programme's detail; the first 視聴 of the live channel reaches the activation gate
        Host.tap(list, list.getWidth() - 20, 30);
        assertTrue(Host.pumpUntil(() -> Host.find("txt_ProgramDetail_Title") != null, 20000));
        Host.pump(1000);
        Host.tap("視聴");
        assertTrue("視聴 reaches the activation gate: " + Host.screenTexts(),
                Host.pumpUntil(() -> Host.current() instanceof ActivationActivity, 20000));
    }

    @Test
    public void keywordSearchReachesTheResults() {
        tapUntilGone("txtc_main_search");
        assertTrue(Host.pumpUntil(() -> Host.find("txt_search_by_keyword_keyword") != null, 20000));
        // Focus first, so that the typed text goes into the keyword field before Enter runs the
        // search.
        Host.find("txt_search_by_keyword_keyword").requestFocus();
        Host.type("ニュース");
        Host.key(KeyEvent.KEYCODE_ENTER);

        // resultTitles is read afresh on each pass, so rows that arrive late still count.
        assertTrue("the results list shows a programme", Host.pumpUntil(() -> resultTitles().size() > 0, 30000));
    }

    @Test
    public void genreSearchReachesTheResults() {
        tapUntilGone("txtc_main_search");
        tapUntilGone("btn_search_by_keyword_genre");
        // the genre's row lies below those shown: scrolled to, as a user does
        assertTrue(Host.pumpUntil(() -> {
            // Looked up on every pass, since the genre list may not be on screen yet. Selecting
            // its last row scrolls the lower rows into view.
            AbsListView genres = (AbsListView) Host.find("grd_search_genre_list");
            if (genres != null && genres.getCount() > 0) {
                genres.setSelection(genres.getCount() - 1);
                Host.pump(300);
            }
            return Host.find("ニュース／報道") != null;
        }, 20000));
        tapUntilGone("ニュース／報道");

        assertTrue("the results of the genre are shown: " + Host.screenTexts(),
                Host.pumpUntil(() -> resultTitles().size() > 0, 30000));
    }

    /**
     * Opens the guide from Home's app tile and waits for its grid to show programmes.
     */
    private static EpgMainFrame openGuide() {
        tapUntilGone("imgc_top_app");
        assertTrue("the guide is shown", Host.pumpUntil(() -> Host.find("cstv_epg_main_grid") != null, 20000));
        View v = Host.find("cstv_epg_main_grid");
        // Climbs from the grid through its parents to the enclosing EpgMainFrame, so the grid must
        // sit inside one.
        while (!(v instanceof EpgMainFrame)) {
            v = (View) v.getParent();
        }
        EpgMainFrame guide = (EpgMainFrame) v;
        EpgPseudoViewGroup grid = (EpgPseudoViewGroup) guide.findViewById(R.id.cstv_epg_main_grid);
        boolean shown = Host.pumpUntil(() -> !programmes(grid).isEmpty(), 20000);
        assertTrue("the guide shows the STB's programmes: " + Host.screenTexts(), shown);
        return guide;
    }

    /**
     * Collects the titles of the guide's cells that hold a programme with an id above zero and
     * have a laid-out size. An empty list means the grid shows nothing usable yet.
     */
    private static List<String> programmes(EpgPseudoViewGroup grid) {
        List<String> titles = new ArrayList<>();
        for (PseudoView child : grid.getChildren()) {
            ProgramInterface program = ((EpgProgramView) child).getProgram();
            PseudoViewGroup.LayoutParams cell = child.getLayoutParams();
            if (program != null && program.getProgramId() > 0 && cell.getWidth() > 0 && cell.getHeight() > 0) {
                titles.add(program.getTitle());
            }
        }
        return titles;
    }

    /**
     * Reads the title text of each laid-out row of the broadcast results. It returns an empty list
     * when the list is absent or not a ViewGroup, and skips rows whose title is empty, so callers
     * can poll it.
     */
    private static List<String> resultTitles() {
        List<String> titles = new ArrayList<>();
        View list = Host.find("cstv_search_result_broadcast");
        if (list instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View title = ((ViewGroup) list).getChildAt(i).findViewById(R.id.txt_ItemScheduleTitle);
                if (title != null && ((TextView) title).getText().length() > 0) {
                    titles.add(((TextView) title).getText().toString());
                }
            }
        }
        return titles;
    }

    /** Taps on what has this id name or text, again until it has gone (a screen takes touches once it has settled). */
    private static void tapUntilGone(String id) {
        // First waits up to twenty seconds for the target to appear, failing with the screen's
        // texts if it never does.
        assertTrue(id + " not on " + Host.screenTexts(), Host.pumpUntil(() -> Host.find(id) != null, 20000));
        // Then taps about once a second until the target vanishes: leaving the screen is the proof
        // that a tap was taken.
        assertTrue(id + " stays on " + Host.screenTexts(), Host.pumpUntil(() -> {
            if (Host.find(id) == null) {
                return true;
            }
            Host.tap(id);
            Host.pump(1000);
            return false;
        }, 20000));
    }
}
