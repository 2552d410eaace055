/*
 * Opens the parental lock's entry from the footer's menu and types a four-digit password one
 * character at a time. The first password must open the lock's settings. A different password, on
 * a second visit, must bring up the error message and not the settings.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parental lock, opened from the settings menu: the first password opens its settings, a wrong one is refused with its message. */
@RunWith(RobolectricTestRunner.class)
public class ParentalUnlockViewTest {

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void firstPasswordIsTakenAndAWrongOneRefused() {
        activity = AppSteps.toHome();
        openLock();
        // On this first visit the password typed is the one taken, and btn_password appearing
        // confirms it.
        enter("1234");
        AppSteps.shown("btn_password");
        AppSteps.open("imgc_back_home", "imgc_top_app");
        openLock();
        enter("9999");
        // The error text is read from the app's resources, so the check follows the resource.
        AppSteps.shown(RuntimeEnvironment.getApplication().getString(R.string.popName_PasswordErrMsg));
        assertNull("the wrong password opened the settings", Host.find("btn_password"));
    }

    private static void openLock() {
        // Both the menu and its entry are reached by the same label, first on the footer's menu,
        // then tapped.
        AppSteps.open("btn_footer_5th", "視聴制限設定");
        AppSteps.open("視聴制限設定", "txt_edit1");
        // A short pause so that the first field is ready before typing starts.
        Host.pump(500);
    }

    /** The digits typed one by one, as the password's fields take them. */
    private static void enter(String digits) {
        for (char c : digits.toCharArray()) {
            Host.type(String.valueOf(c));
            Host.pump(300);
        }
    }
}
