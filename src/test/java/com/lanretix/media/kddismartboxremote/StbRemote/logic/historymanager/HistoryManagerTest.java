/*
 * Runs HistoryManager's screen-transition stack through push, restart and pop on the Robolectric
 * context. Pushes are also written to the database reached through ConfigManager's
 * transition-history access. The test polls that table's row count rather than assuming a write
 * has finished when push returns. A fresh getInstance followed by create then reloads the rows, so
 * the second half can only pass if they were stored. Each life of the manager runs from create to
 * destroy.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.historymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.TransitionHistory;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

    private static int storedRows(Context context) throws Exception {
        // Counts rows straight from the database, independent of the manager's in-memory stack.
        return ConfigManager.getInstance(context).getTransitionHistoryDBAccess().getTransitionHistory().size();
    }

    private static void waitForRows(Context context, int rows) throws Exception {
        // Polls every 20 ms for up to 10 s, then asserts, so a timeout fails showing the expected
        // and actual counts.
        long end = System.currentTimeMillis() + 10000;
        while (storedRows(context) != rows && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(rows, storedRows(context));
    }

    /**
     * The screen history is pushed, kept in the database across a restart of the manager, and popped newest first;
     * a child screen with no full screen under it is not kept.
     */
    @Test
    public void historyPushedAndPopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HistoryManager history = HistoryManager.getInstance(context);
        history.create();
        // from an empty history (the app's start clears it the same way)
        history.refresh();
        waitForRows(context, 0);
        history.push(new TransitionHistory(ScreenIdType.CODE.POPUP_EASY_RESERVATION, "dropped"));
        // A popup pushed onto an empty history is dropped: the size stays 0, and no row is written
        // for it.
        assertEquals(0, history.getAllSize());
        history.push(new TransitionHistory(ScreenIdType.CODE.LAUNCH, "launch"));
        history.push(new TransitionHistory(ScreenIdType.CODE.HOME, "home"));
        history.push(new TransitionHistory(ScreenIdType.CODE.POPUP_EASY_RESERVATION, "popup"));
        // This popup sits on Home, so it is kept, and the three pushes give three rows.
        waitForRows(context, 3);
        history.destroy();

        history = HistoryManager.getInstance(context);
        history.create();
        // The new instance sees all three entries only by reading them back from the database,
        // with LAUNCH at the root.
        assertEquals(3, history.getAllSize());
        assertEquals(ScreenIdType.CODE.LAUNCH, history.getRootHistory().getScreenId());
        assertTrue(history.checkTransitionHistory(ScreenIdType.CODE.HOME));
        // Pops come newest first with their serialized buffers intact, and pop returns null once
        // the stack is empty.
        TransitionHistoryInterface top = history.pop();
        assertEquals(ScreenIdType.CODE.POPUP_EASY_RESERVATION, top.getScreenId());
        assertEquals("popup", top.getSerializedBuffer());
        assertEquals("home", history.pop().getSerializedBuffer());
        assertEquals("launch", history.pop().getSerializedBuffer());
        assertNull(history.pop());
        history.destroy();
    }
}
