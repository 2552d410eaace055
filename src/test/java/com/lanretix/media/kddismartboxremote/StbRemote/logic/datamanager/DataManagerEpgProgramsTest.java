/*
 * Tests DataManagerEpgPrograms by calling its private methods through reflection. The
 * four-argument sortPrograms is checked for which programmes a window keeps, given a destination
 * list that starts with the placeholder callers put first. The three-argument form is checked for
 * the filler entry it adds after a day's last programme. The last test delivers an update on a
 * second thread while the test thread registers another listener, with latches fixing that order.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanretix.media.kddismartboxremote.StbRemote.data.Program;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Programs;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The window rules of the four-argument sortPrograms that the guide's lookups use, and the guide's day with its gaps filled. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerEpgProgramsTest {

    /**
     * One hour in milliseconds; T0 is a fixed base instant that all test times are offsets from.
     */
    private static final long H = 3_600_000L;
    private static final long T0 = 1_700_000_000_000L;

    /**
     * The fourth argument receives the span in ms cast to int, for example 3600000 for one hour;
     * the id is both in the title and the programme id.
     */
    private static Program program(int id, long start, long end) {
        return new Program("番組" + id, new Date(start), new Date(end), (int) (end - start), " ", 0, id, null);
    }

    /**
     * Runs the private four-argument sortPrograms on a fresh manager for the window from start to
     * end and returns the destination list it filled.
     */
    private static ProgramsInterface sort(ProgramsInterface src, long start, long end) throws Exception {
        DataManagerEpgPrograms manager = new DataManagerEpgPrograms(RuntimeEnvironment.getApplication());
        Method m = DataManagerEpgPrograms.class.getDeclaredMethod("sortPrograms",
                ProgramsInterface.class, ProgramsInterface.class, Date.class, Date.class);
        m.setAccessible(true);
        ProgramsInterface dest = new Programs();
        // The placeholder has id 0 and spans the whole window, so a test can tell whether it was
        // replaced.
        dest.add(program(0, start, end));          // the "取得中" placeholder the callers put first
        m.invoke(manager, src, dest, new Date(start), new Date(end));
        return dest;
    }

    @Test
    public void picksTheProgrammeOnAirNowAndThoseOverlappingARange() throws Exception {
        ProgramsInterface src = new Programs();
        src.add(program(3, T0 + 2 * H, T0 + 3 * H));   // out of order on purpose
        src.add(program(1, T0, T0 + H));
        src.add(program(2, T0 + H, T0 + 2 * H));

        // Program 1 ends exactly at T0+H and program 2 starts then, so the zero-length window
        // keeps only program 2.
        ProgramsInterface now = sort(src, T0 + H, T0 + H);   // an instant: the one starting then
        assertEquals(1, now.size());
        assertEquals(2, now.get(0).getProgramId());

        // From T0+H/2 to T0+2H, programs 1 and 2 overlap, program 3 starts at the window's end and
        // is left out, and the placeholder no longer appears.
        ProgramsInterface range = sort(src, T0 + H / 2, T0 + 2 * H);   // ends where 3 starts
        assertEquals(2, range.size());
        assertEquals(1, range.get(0).getProgramId());
        assertEquals(2, range.get(1).getProgramId());
    }

    @Test
    public void leavesThePlaceholderWhenNothingIsOnAir() throws Exception {
        ProgramsInterface src = new Programs();
        src.add(program(1, T0, T0 + H));
        // The window from T0+5H to T0+6H misses program 1, which ends at T0+H, so only the
        // placeholder with id 0 remains.
        ProgramsInterface none = sort(src, T0 + 5 * H, T0 + 6 * H);
        assertEquals(1, none.size());
        assertEquals(0, none.get(0).getProgramId());
    }

    @Test
    public void fillsTheRestOfTheGuidesTwoDaysAfterTheLastProgramme() throws Exception {
        long midnight = 1_699_974_000_000L;   // 0:00 in Japan, where the guide's days begin
        ProgramsInterface day = new Programs();
        day.add(program(1, midnight, midnight + H));
        DataManagerEpgPrograms manager = new DataManagerEpgPrograms(RuntimeEnvironment.getApplication());
        Method m = DataManagerEpgPrograms.class.getDeclaredMethod("sortPrograms",
                ProgramsInterface.class, Date.class, ChannelInterface.class);
        m.setAccessible(true);
        // The channel is passed as null, and the day starts at midnight.
        ProgramsInterface guide = (ProgramsInterface) m.invoke(manager, day, new Date(midnight), null);
        assertEquals(2, guide.size());
        assertEquals(1, guide.get(0).getProgramId());
        assertEquals("番組情報がありません", guide.get(1).getTitle());
        assertEquals(new Date(midnight + H), guide.get(1).getBroadcastingDate());
        // The last programme ends at midnight+H, so the filler covers the 47 hours from there to
        // midnight+48H.
        assertEquals(new Date(midnight + 48 * H), guide.get(1).getBroadcastingEndDate());
    }

    /**
     * Only the programs update is counted; the other two callbacks do nothing.
     */
    private static EpgDao.OnUpdateListener listener(Runnable onPrograms) {
        return new EpgDao.OnUpdateListener() {
            public void onUpdate(ChannelInterface channel) { }
            public void onUpdate(ChannelsInterface channels, List<ProgramsInterface> programsList) { }
            public void onUpdatePrograms(ChannelInterface channel, ProgramsInterface programs) {
                onPrograms.run();
            }
        };
    }

    /** A guide screen registers (on the UI thread) while a server reply's update is delivered (on the reply's thread). */
    @Test
    public void deliversAnUpdateToEachListenerWhileAnotherRegisters() throws Exception {
        DataManagerEpgPrograms manager = new DataManagerEpgPrograms(RuntimeEnvironment.getApplication());
        CountDownLatch delivering = new CountDownLatch(1);
        CountDownLatch registered = new CountDownLatch(1);
        AtomicInteger reached = new AtomicInteger();
        // The first listener signals that delivery has begun and then blocks until the third
        // listener has been registered.
        manager.setProgramListInfoChangeControlListener(listener(() -> {
            delivering.countDown();
            try {
                registered.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            reached.incrementAndGet();
        }));
        manager.setProgramListInfoChangeControlListener(listener(reached::incrementAndGet));
        Method update = DataManagerEpgPrograms.class.getDeclaredMethod("onUpdateListener",
                ChannelInterface.class, ProgramsInterface.class);
        update.setAccessible(true);
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // InvocationTargetException wraps what the invoked method threw, so getCause keeps the
        // original for the check below.
        Thread reply = new Thread(() -> {
            try {
                update.invoke(manager, null, new Programs());
            } catch (ReflectiveOperationException e) {
                failed.set(e.getCause());
            }
        });
        reply.start();
        // Waiting here makes the registration below happen while the delivery is still running.
        delivering.await();
        manager.setProgramListInfoChangeControlListener(listener(() -> { }));
        registered.countDown();
        reply.join();
        assertNull(failed.get());
        // Both listeners registered before the delivery must have run; the one added during it
        // does nothing, so it cannot change the count.
        assertEquals(2, reached.get());
    }
}
