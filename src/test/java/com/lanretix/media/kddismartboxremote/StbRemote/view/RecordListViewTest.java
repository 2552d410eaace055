package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded list, opened from Home's tile: it shows the recordings of the STB's media server; a recording's
 * dubbing runs up to the licence gate.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordListViewTest {

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    private static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.txt_ItemTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private ListView openList() {
        activity = AppSteps.toHome();
        String no = RuntimeEnvironment.getApplication().getString(R.string.popName_BtnNo);
        AppSteps.open("imgc_top_reserve", no);
        // no server of the phone's own to copy to
        AppSteps.open(no, "txt_RecList_SelectGenre");
        ListView list = (ListView) activity.findViewById(R.id.lst_RecList_Contents);
        assertTrue(Host.screenTexts().toString(), Host.pumpUntil(() -> list.isShown() && rowTitles(list).contains("ニュース7"), 20000));
        return list;
    }

    @Test
    public void showsTheStbsRecordings() {
        openList();
        // the list leaves its menu and page buttons above the footer
        int[] footer = new int[2];
        int[] button = new int[2];
        activity.findViewById(R.id.btn_footer_1st).getLocationInWindow(footer);
        for (int id : new int[] {R.id.btn_RecList_Menu, R.id.btn_RecList_PageRight}) {
            View v = activity.findViewById(id);
            v.getLocationInWindow(button);
            assertTrue(Host.screenTexts().toString(), v.isShown() && button[1] + v.getHeight() <= footer[1]);
        }
    }

    @Test
    public void aRecordingsDetailKeepsItsDescriptionBesideItsCopyControl() {
        ListView list = openList();
        // the first row's detail button
        View detail = list.getChildAt(0).findViewById(R.id.btn_ItemProgramDetail);
        tapInList(list, detail);
        TextView desc = (TextView) AppSteps.shown("txt_ProgramDetail_ProgramDesc");
        assertTrue(Host.screenTexts().toString(), Host.pumpUntil(() -> desc.getText().toString().contains("コピー制御"), 20000));
        assertTrue(desc.getText().toString(), desc.getText().toString().contains("昨日のニュース。"));
    }

    @Test
    public void dubbingRunsUpToTheLicenceGate() {
        ListView list = openList();
        // the first row's dubbing button
        View dubbing = list.getChildAt(0).findViewById(R.id.btn_ProgrameDetail_Reserve_Rec);
        tapInList(list, dubbing);
        AppSteps.open(RuntimeEnvironment.getApplication().getString(R.string.textYes),
                RuntimeEnvironment.getApplication().getString(R.string.textErrorDubbingAccessSelectCondition));
    }

    /** Taps a row's button once slow drags within the list have moved it up into the list (above the list's menu). */
    private static void tapInList(ListView list, View button) {
        int[] at = new int[2];
        int[] shown = new int[2];
        list.getLocationInWindow(at);
        button.getLocationInWindow(shown);
        for (int i = 0; i < 10 && shown[1] + button.getHeight() > at[1] + list.getHeight(); i++) {
            Host.swipe(list, list.getWidth() / 2f, list.getHeight() * 3 / 4f, 0, -list.getHeight() / 2f, 1000);
            Host.pump(1000);
            button.getLocationInWindow(shown);
        }
        Host.tap(button);
    }
}
