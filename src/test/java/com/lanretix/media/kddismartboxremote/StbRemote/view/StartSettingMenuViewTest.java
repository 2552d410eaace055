/*
 * Drives the app in Robolectric from the home screen into settings screens and checks what those
 * screens show. Views are tapped or found by their id or shown text, and AppSteps.open returns a
 * View where its result is used, such as the list that dragTo scrolls. Host.pump and
 * Host.pumpUntil are called between steps so that work started by a tap has run before a check.
 * Each check that polls has a limit (10000, 20000 or 30000), and a failed poll prints the screen's
 * texts. Each test stores the activity from AppSteps.toHome so that tearDown can finish it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The STB settings, opened from the settings menu: a switched setting is kept when the screen opens again. The
 * recording settings, the licence information and Help, opened from the same menu, show their own words and page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSettingMenuViewTest {

    /**
     * Set by each test so that tearDown finishes the activity it started; it stays null if
     * AppSteps.toHome throws first.
     */
    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    /**
     * The shown text of the switch row under test, used both to tap the row and to find the row
     * whose switch is read.
     */
    private static final String POWER_LINK = "電源ON連動";

    @Test
    public void switchedSettingIsKept() {
        activity = AppSteps.toHome();
        openStbSettings();
        // The state is read before the tap rather than assumed, so the test holds whatever value
        // the switch starts with.
        boolean before = powerLink().isChecked();
        Host.tap(POWER_LINK);
        // Lets the tap's change reach the switch before the first check.
        Host.pump(500);
        assertNotEquals(before, powerLink().isChecked());
        // Going home and reopening the menu rebuilds the screen, so seeing the inverted value
        // there shows the change was kept and not only drawn.
        AppSteps.open("imgc_back_home", "imgc_top_app");
        openStbSettings();
        assertEquals(!before, powerLink().isChecked());
    }

    /** The recording settings' row of the devices' permission shows no other row's value; the licence information lists the licences; Help shows its page. */
    @Test
    public void settingsScreensShowTheirOwnWords() {
        activity = AppSteps.toHome();
        dragTo(AppSteps.open("btn_footer_5th", "lst_setting_list_item"), "録画・ダビング設定(BOX)");
        AppSteps.tap("録画・ダビング設定(BOX)");
        // dragTo returns the text view, a child of the row; the row's txt_body is the value shown
        // for that setting.
        View row = (View) dragTo(AppSteps.shown("lst_RecDubbing_Item"), "機器の接続許可設定").getParent();
        // An empty body shows that this row carries no value belonging to another row.
        assertEquals("", ((TextView) row.findViewById(R.id.txt_body)).getText().toString());
        AppSteps.open("imgc_back_home", "imgc_top_app");
        dragTo(AppSteps.open("btn_footer_5th", "lst_setting_list_item"), "ライセンス情報");
        AppSteps.tap("ライセンス情報");
        // The licence list can take a while to fill, so this polls for one known licence name for
        // up to 20000.
        assertTrue("no licences: " + Host.screenTexts(), Host.pumpUntil(
                () -> Host.screenTexts().toString().contains("Protocol Buffers"), 20000));
        AppSteps.open("imgc_back_home", "imgc_top_app");
        dragTo(AppSteps.open("btn_footer_5th", "lst_setting_list_item"), "ヘルプ");
        AppSteps.tap("ヘルプ");
        // the help page from the web stand-in, shown once loaded (hidden on a load error, which shows its popup)
        assertTrue(Host.screenTexts().toString(), Host.pumpUntil(
                () -> Host.screenTexts().contains("[web page https://www.help-site.example/contents/faq.html]"), 10000));
    }

    /** The list dragged up until the row with this text shows whole; its text. */
    private static View dragTo(View list, String row) {
        assertTrue(row + " is not shown: " + Host.screenTexts(), Host.pumpUntil(() -> {
            View v = Host.find(row);
            int[] at = new int[2];
            int[] end = new int[2];
            list.getLocationInWindow(end);
            if (v != null) {
                v.getLocationInWindow(at);
                // The row counts as whole when its bottom in window coordinates (at[1] plus its
                // height) is at or above the list's bottom (end[1] plus its height). For example,
                // a list at y=100 with height 600 accepts a 50-high row at y=650 (700 <= 700) but
                // not one at y=651.
                if (at[1] + v.getHeight() <= end[1] + list.getHeight()) {
                    return true;
                }
            }
            // Otherwise it waits, drags up by a third of the list's height so rows move in steps
            // smaller than the list, and returns false so that pumpUntil calls it again.
            Host.pump(500);
            AppSteps.drag(list, 0, -list.getHeight() / 3);
            return false;
        }, 30000));
        // The row is looked up again after scrolling; it is not null here, because the assertion
        // above fails first.
        return Host.find(row);
    }

    /**
     * Opens the STB settings menu from btn_footer_5th and waits for the POWER_LINK row, then pumps
     * once more before powerLink reads the switch.
     */
    private static void openStbSettings() {
        AppSteps.open("btn_footer_5th", "STB設定メニュー");
        AppSteps.open("STB設定メニュー", POWER_LINK);
        Host.pump(500);
    }

    /**
     * Goes from the row's text to its parent and then to swc_ItemSwitch inside it. It throws
     * NullPointerException if Host.find gives null for the text.
     */
    private static CompoundButton powerLink() {
        View row = (View) Host.find(POWER_LINK).getParent();
        return (CompoundButton) row.findViewById(R.id.swc_ItemSwitch);
    }
}
