package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A recording reserved from a programme's detail shows in the reservation list and is deleted from there. */
@RunWith(RobolectricTestRunner.class)
public class ReserveListViewTest {

    private static final String TITLE = "ニュース解説";

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void reservedProgrammeIsListedAndDeleted() {
        activity = AppSteps.toHome();
        AppSteps.open("txtc_main_search", "txt_search_by_keyword_keyword");
        Host.find("txt_search_by_keyword_keyword").requestFocus();
        Host.type(TITLE);
        Host.key(KeyEvent.KEYCODE_ENTER);
        AppSteps.open(TITLE, "btn_ProgramDetail_ReserveRec");
        AppSteps.open("btn_ProgramDetail_ReserveRec", "登録中");
        // the notice closes by itself
        assertTrue(Host.pumpUntil(() -> Host.find("登録中") == null, 20000));
        assertTrue("back to Home: " + Host.screenTexts(), Host.pumpUntil(() -> {
            if (Host.find("imgc_top_app") == null) {
                Host.pump(1000);
                Host.key(KeyEvent.KEYCODE_BACK);
                Host.pump(1500);
            }
            return Host.find("imgc_top_app") != null;
        }, 30000));
        AppSteps.open("btn_footer_1st", "btn_ReserveList_Menu");
        AppSteps.shown(TITLE);

        AppSteps.open("btn_ReserveList_Menu", "選んだ予約を削除");
        AppSteps.open("選んだ予約を削除", "chb_reserve_delete");
        AppSteps.tap("chb_reserve_delete");
        AppSteps.open("btn_HeaderBtn_Complite", "btn_popCommonPositive");
        AppSteps.open("btn_popCommonPositive", "btn_ReserveList_Menu");
        assertTrue("the deleted reservation is still listed: " + Host.screenTexts(),
                Host.pumpUntil(() -> Host.find("btn_ReserveList_Menu") != null && Host.find(TITLE) == null, 20000));
    }
}
