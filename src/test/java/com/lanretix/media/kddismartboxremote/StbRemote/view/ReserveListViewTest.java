/*
 * Works with recording reservations from Home. One test reserves a programme found by keyword,
 * returns Home and deletes the reservation from the list. Two tests build reservations by date and
 * time through the new-reservation form's time picker, channel list and weekday list, and check
 * the notice. The last closes the reservation notice early with Back and checks that the header
 * still works afterwards. reserve and row are helpers shared by the tests, and each test stores
 * its activity so that tearDown can finish it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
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
 * A recording reserved from a programme's detail: the app returns to the detail, now reserved; it shows in the
 * reservation list and is deleted from there. Reservations by date and time that overlap: the notice says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveListViewTest {

    /**
     * This one text is searched for, reserved, then found in the list and deleted.
     */
    private static final String TITLE = "ニュース解説";

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    /** The programme found by its title, reserved from its detail. */
    private void reserve(String title) {
        activity = AppSteps.toHome();
        AppSteps.open("txtc_main_search", "txt_search_by_keyword_keyword");
        Host.find("txt_search_by_keyword_keyword").requestFocus();
        Host.type(title);
        Host.key(KeyEvent.KEYCODE_ENTER);
        AppSteps.open(title, "btn_ProgramDetail_ReserveRec");
        // The notice with this text appearing confirms that the reservation was requested.
        AppSteps.open("btn_ProgramDetail_ReserveRec", "登録中");
    }

    @Test
    public void reservedProgrammeIsListedAndDeleted() {
        reserve(TITLE);
        // the notice closes by itself, back on the detail, which now offers to cancel the reservation
        assertTrue("not back on the detail: " + Host.screenTexts(), Host.pumpUntil(
                () -> Host.find("登録中") == null && Host.find("btn_ProgramDetail_Delete") != null, 20000));
        // Three more seconds check that the app does not leave the detail on its own once the
        // notice has gone.
        Host.pump(3000);
        assertTrue("left the detail: " + Host.screenTexts(), Host.find("btn_ProgramDetail_Delete") != null);
        // the results' header Home goes Home
        AppSteps.open("btn_ProgramDetail_Back", "txt_search_result_keyword");
        Host.pump(2000);
        // Tapped directly rather than through open, since Home's tile is awaited with its own
        // message.
        AppSteps.tap("btn_HeaderMain_Home");
        assertTrue("not Home: " + Host.screenTexts(), Host.pumpUntil(() -> Host.find("imgc_top_app") != null, 20000));
        AppSteps.open("btn_footer_1st", "btn_ReserveList_Menu");
        AppSteps.shown(TITLE);

        // Menu, the delete entry, the row's check box, the header's complete button and the
        // popup's positive button, in this order, delete the reservation.
        AppSteps.open("btn_ReserveList_Menu", "選んだ予約を削除");
        AppSteps.open("選んだ予約を削除", "chb_reserve_delete");
        AppSteps.tap("chb_reserve_delete");
        AppSteps.open("btn_HeaderBtn_Complite", "btn_popCommonPositive");
        AppSteps.open("btn_popCommonPositive", "btn_ReserveList_Menu");
        assertTrue("the deleted reservation is still listed: " + Host.screenTexts(),
                Host.pumpUntil(() -> Host.find("btn_ReserveList_Menu") != null && Host.find(TITLE) == null, 20000));
    }

    /** A reservation by date and time on 021, from now to an hour later, made twice: the second one's notice tells of the overlap. */
    @Test
    public void overlappingReservationIsNoticed() {
        activity = AppSteps.toHome();
        // The overlap notice's text, read from the app's resources and looked for on screen below.
        String overlap = activity.getString(R.string.txt_NotifyReserveDuplication);
        AppSteps.open("btn_footer_1st", "btn_ReserveList_Menu");
        // The same reservation twice. Each pass opens a new form, moves the end hour one hour
        // later (a swipe of -120), picks channel 021 and confirms.
        for (int i = 0; i < 2; i++) {
            AppSteps.open("btn_ReserveList_Menu", "新規予約（BOX）");
            AppSteps.open("新規予約（BOX）", "btn_ReserveDateOK");
            View hour = AppSteps.open("終了時刻", "npk_SettingTime_hour");
            Host.pump(1000);
            Host.swipe(hour, hour.getWidth() / 2f, hour.getHeight() / 2f, 0, -120, 1000);
            AppSteps.tap("btn_SettingTimeOK");
            assertTrue(Host.pumpUntil(() -> Host.find("npk_SettingTime_hour") == null, 20000));
            AppSteps.open("チャンネル", "lst_ReserveChannellist");
            AppSteps.tap("021 教育テレビ");
            assertTrue(Host.pumpUntil(() -> Host.find("lst_ReserveChannellist") == null, 20000));
            AppSteps.open("btn_ReserveDateOK", "txtProgramDate");
            // Only the second pass (i == 1) may show the overlap notice. An overlapping
            // reservation left over from before would make the first pass fail.
            assertEquals("the notice: " + Host.screenTexts(), i == 1, Host.find(overlap) != null);
            // Closes the notice through the view found by the name "button" before the next pass.
            AppSteps.tap("button");
        }
    }

    /**
     * A weekly reservation by date and time that ends the next day (its end set an hour before its start), repeated on
     * its start's weekday only: the notice gives it its hours, not a week.
     */
    @Test
    public void weeklyReservationPastMidnightLastsHours() {
        activity = AppSteps.toHome();
        AppSteps.open("btn_footer_1st", "btn_ReserveList_Menu");
        AppSteps.open("btn_ReserveList_Menu", "新規予約（BOX）");
        AppSteps.open("新規予約（BOX）", "btn_ReserveDateOK");
        Host.pump(1000);
        // Keeps the single character inside the parentheses of the date's value and appends 曜日 to
        // it. A value without parentheses stays whole, and the weekday lookup below then fails.
        String weekday = row("日付").replaceAll(".*\\((.)\\).*", "$1") + "曜日";
        // in the hour after midnight the hour before is the day's last, so the start moves an hour later instead
        boolean firstHour = row("開始時刻").startsWith("00:");
        // The same one-hour change comes from different pickers. In the first hour the start moves
        // one hour later (a swipe of -120); otherwise the end moves one hour earlier (a swipe of
        // 120).
        View hour = AppSteps.open(firstHour ? "開始時刻" : "終了時刻", "npk_SettingTime_hour");
        Host.pump(1000);
        Host.swipe(hour, hour.getWidth() / 2f, hour.getHeight() / 2f, 0, firstHour ? -120 : 120, 1000);
        AppSteps.tap("btn_SettingTimeOK");
        assertTrue(Host.pumpUntil(() -> Host.find("npk_SettingTime_hour") == null, 20000));
        AppSteps.open("曜日", "btn_SettingWeekOK");
        // Taps the weekday's label only while its box is unchecked, so a box already checked is
        // not toggled off again.
        assertTrue("no " + weekday + ": " + Host.screenTexts(), Host.pumpUntil(() -> {
            CompoundButton check = (CompoundButton) ((View) AppSteps.shown(weekday).getParent()).findViewById(R.id.chb_ItemCheck);
            if (!check.isChecked()) {
                Host.pump(500);
                Host.tap(weekday);
                Host.pump(1000);
            }
            return check.isChecked();
        }, 20000));
        AppSteps.tapUntilGone("btn_SettingWeekOK", "the weekdays stay", 20000);
        // The weekday row must then read weekly on that single day.
        assertEquals("毎週" + weekday, row("曜日"));
        AppSteps.open("btn_ReserveDateOK", "txtProgramTime");
        assertTrue("the notice: " + Host.screenTexts(),
                ((TextView) Host.find("txtProgramTime")).getText().toString().endsWith("～(23時間1分)"));
        AppSteps.tap("button");
    }

    /** The value shown in the reservation's row with this title. */
    private static String row(String title) {
        // The title must be on screen. Its parent row's sub-title holds the value returned.
        View row = (View) AppSteps.shown(title).getParent();
        return ((TextView) row.findViewById(R.id.txt_ItemSubTitle)).getText().toString();
    }

    @Test
    public void noticeClosedEarlyLeavesTheHeaderWorking() {
        reserve("天気予報");
        // Waits for the notice's title before Back closes it early.
        AppSteps.shown("txtProgramTitle");
        Host.pump(1000);
        Host.key(KeyEvent.KEYCODE_BACK);
        assertTrue("not back on the detail: " + Host.screenTexts(), Host.pumpUntil(
                () -> Host.find("登録中") == null && Host.find("btn_ProgramDetail_Delete") != null, 20000));
        // past the time at which the notice would have closed by itself
        Host.pump(6000);
        // Home must still be reached once the notice's own close time has passed.
        AppSteps.tap("btn_HeaderMain_Home");
        assertTrue("not Home: " + Host.screenTexts(), Host.pumpUntil(() -> Host.find("imgc_top_app") != null, 20000));
    }
}
