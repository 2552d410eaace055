package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lanretix.media.cooperation.mobile.CoreService;
import com.lanretix.media.cooperation.mobile.DeviceFinder;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerController;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RegistrationResultType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channel;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedule;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ScheduleOption;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DefaultRecordingSettingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DlnaManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.start.HostInstrumentation;
import com.lanretix.start.Host;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** CooperationManager's jobs as the app joins them: intents to CoreService, its broadcasts, ExpAPI to the STB stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CooperationManagerTest {
    private Application app;
    private RunStateObservable runState;
    private CooperationManager cooperation;
    /**
     * Every status given to the connect listener, in arrival order; connect() returns the last
     * one.
     */
    private final List<CooperationStatus> statuses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // nothing of an earlier test's app: its activities, services and STB API connection
        HostInstrumentation.reset();
        freshExpConnection();
        Host.startStandIns();
        app = RuntimeEnvironment.getApplication();
        Host.onWifi();
        // A link still up from an earlier test is ended by a timeout intent sent to CoreService by
        // class name. The extra 1 s pump lets the disconnect finish before the managers are
        // rebuilt.
        if (CoreService.isConnected()) {
            app.startService(new Intent(app.getPackageName() + ".ACTION_TCP_CONNECT_TIMEUP")
                    .setClassName(app.getPackageName(), "com.lanretix.media.gp.cooperation.mobile.CoreService"));
            assertTrue(Host.pumpUntil(() -> !CoreService.isConnected(), 5000));
            Host.pump(1000);
        }
        runState = new RunStateObservable();
        // the user has chosen to connect to an STB (else the app runs its demo data)
        ManagerController.createBaseManager(app);
        ManagerController.create(app, runState);
        ConfigManager.getInstance().getSettingDBAccess().setSetting(
                SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STB_CONNECT), "1");
        // START and then RESUME, the order an activity passes through, before the manager instance
        // is taken and the listener registered.
        runState.setState(RunStateObservable.CODE.RUN_STATE_START);
        runState.setState(RunStateObservable.CODE.RUN_STATE_RESUME);
        cooperation = CooperationManager.getInstance();
        cooperation.requestCooperationConnectStatusListener(new CooperationConnectStatusListener() {
            @Override
            public void onUpdateConnectionStatus(CooperationStatus status) {
                statuses.add(status);
            }

            @Override
            public void onDisconnect() {
            }
        });
    }

    /**
     * Each test is a new start of the app: the STB API connection state (static) that an earlier test's app left,
     * e.g. a lock still waiting for its bind, goes with that app's process.
     */
    private static void freshExpConnection() throws ReflectiveOperationException {
        for (Field f : ExpConnection2.class.getDeclaredFields()) {
            // Boolean statics are reset to false and every other static to null, except fields of
            // type Bundle, which keep their value.
            if (Modifier.isStatic(f.getModifiers()) && !f.getType().equals(Bundle.class)) {
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? (Object) false : null);
            }
        }
        ExpUtil.setExpServiceConnection(null);
        ExpUtil.setExpServiceMsgr(null);
        CoreService.m_isExpSocketOpen = false;
        CoreService.m_isExpLockRequest = false;
        // and the DLNA side starts in demo mode until the start screen says otherwise
        Field demo = DlnaManager.class.getDeclaredField("mDemoMode");
        demo.setAccessible(true);
        // DlnaManager's static demo flag is forced to true, whatever the earlier test left.
        demo.set(null, true);
    }

    @After
    public void tearDown() {
        ManagerController.destroy();
    }

    /** The connect request as the app makes it: CoreService finds the STB and the user picks it. */
    private CooperationStatus connect() {
        cooperation.requestCooperationConnect();
        assertTrue(Host.pumpUntil(() -> Host.current() instanceof DeviceFinder, 5000));
        Host.tap("button_agree");
        assertTrue(Host.pumpUntil(() -> Host.screenTexts().contains("STB stand-in"), 10000));
        Host.tap("STB stand-in");
        assertTrue(Host.pumpUntil(() -> !statuses.isEmpty(), 15000));
        // once connected, the app binds the STB API and reads the branch channels; then the API is free again (for 1 s)
        assertTrue(Host.pumpUntilQuiet(() -> CoreService.m_isExpSocketOpen, 1000, 20000));
        assertTrue(cooperation.isCooperationConnecting());
        return statuses.get(statuses.size() - 1);
    }

    @Test
    public void connectStatusOperatorIdAndPowerStatusReachTheListeners() {
        CooperationStatus status = connect();
        // getCooperationState returns an int, so the expected code is encoded and cast to match.
        assertEquals((int) CooperationCode.CODE.CONNECTING.encode(), status.getCooperationState());
        assertTrue(cooperation.isCooperationConnecting());
        assertTrue(cooperation.isStbCheck());

        String[] operator = new String[2];
        // getOperatorId returns a result code at once, while the ids arrive later through the
        // callback; that is why the test then waits for operator[0].
        assertEquals((int) ProgramManagerResult.CODE.SUCCESS.encode(), cooperation.getOperatorId((id, sub) -> {
            operator[0] = id;
            operator[1] = sub;
        }));
        assertTrue(Host.pumpUntil(() -> operator[0] != null, 15000));
        assertEquals("00011", operator[0]);
        assertEquals("0001", operator[1]);

        // -1 marks that no answer has come yet; the wait ends when the callback writes any other
        // value.
        int[] power = {-1};
        cooperation.getPowerStatus(p -> power[0] = p);
        assertTrue(Host.pumpUntil(() -> power[0] != -1, 15000));
        // the stand-in's box is waiting (or on, once another test has switched it on)
        assertTrue(String.valueOf(power[0]), power[0] == (int) CooperationCode.CODE.POWER_STATUS_WAITING.encode()
                || power[0] == (int) CooperationCode.CODE.POWER_STATUS_ON.encode());
    }

    /** Waits for the one result that a listener hands over. */
    private static <T> T await(Object[] box) {
        // box[0] stays null until the listener fills it. The cast is unchecked, so a value of the
        // wrong type shows up only at the caller, as a ClassCastException.
        assertTrue("no result", Host.pumpUntil(() -> box[0] != null, 20000));
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    /**
     * A request made while the app's other STB API work holds the API gets an empty list (the lock is refused after
     * 1.25 s); the user's screen asks again, and so does the test, up to three times.
     */
    private static <T> T again(Supplier<T> request, Predicate<T> done) {
        T result = request.get();
        // There is one first request and at most two repeats, 1500 ms apart, which is longer than
        // the 1.25 s refusal. If all three fail the test, for example three empty lists, the last
        // result is still returned and the caller's assertion fails on it.
        for (int i = 0; i < 2 && !done.test(result); i++) {
            Host.pump(1500);
            result = request.get();
        }
        return result;
    }

    private ChannelInterface channel(String name) {
        ChannelsInterface channels = again(() -> {
            Object[] got = new Object[1];
            Object[] code = new Object[1];
            // The call's immediate result must be SUCCESS. The list then arrives in the callback
            // with its own code, which is checked separately.
            assertEquals((int) ProgramManagerResult.CODE.SUCCESS.encode(), cooperation.requestBranchChannelList((c, list) -> {
                code[0] = c;
                got[0] = list;
            }).getResult());
            ChannelsInterface list = await(got);
            assertEquals(ProgramManagerResult.CODE.SUCCESS, code[0]);
            return list;
        }, list -> !list.isEmpty());
        for (ChannelInterface c : channels) {
            if (name.equals(c.getName())) return c;
        }
        // A missing name fails with the whole list in the message.
        throw new AssertionError(name + " not in " + channels);
    }

    private ProgramsInterface programmes(ChannelInterface channel, Date start, Date end) {
        return again(() -> {
            Object[] got = new Object[1];
            // The callback stores the programmes, or the code when the list is null, so a failed
            // request also ends the wait; the instanceof check then prints that code.
            cooperation.requestProgramList((code, programs, uid) -> got[0] = programs == null ? code : programs,
                    channel, start, end);
            Object result = await(got);
            assertTrue(String.valueOf(result), result instanceof ProgramsInterface);
            return (ProgramsInterface) result;
        }, list -> !list.isEmpty());
    }

    private SchedulesInterface schedules() {
        Object[] got = new Object[1];
        // The same pattern is used for the schedule list: either the list or the failure code ends
        // await.
        cooperation.requestScheduleList((code, list) -> got[0] = list == null ? code : list,
                ScheduleListType.CODE.ALL_WITH_REPEAT);
        Object result = await(got);
        assertTrue(String.valueOf(result), result instanceof SchedulesInterface);
        return (SchedulesInterface) result;
    }

    @Test
    public void channelAndProgrammeListsComeFromTheStb() {
        connect();
        // the STB's branch channels (the app merges them into the guide's channels)
        ChannelInterface branch = channel("総合テレビ2");
        assertEquals("011-2", branch.getThreeDigitWithBranch());
        // This guide channel is built by hand rather than taken from the branch list above, and
        // the programme request is made for it.
        ChannelInterface channel = new Channel(BroadcastingType.CODE.TERRESTRIAL, ServiceType.CODE.TV, 11, -1, false, null,
                "総合テレビ", 1, false, 32736, 1024, 32736, null);
        Date start = new Date();
        // 6 * 3600_000L is 21,600,000 ms, so the window is six hours long.
        Date end = new Date(start.getTime() + 6 * 3600_000L);
        ProgramsInterface programs = programmes(channel, start, end);
        assertTrue(programs.size() >= 3);
        List<String> titles = new ArrayList<>();
        for (ProgramInterface p : programs) {
            titles.add(p.getTitle());
            // Each programme must overlap the window, ending after its start and beginning before
            // its end, so a programme already running at start counts.
            assertTrue(p.getBroadcastingEndDate().after(start) && p.getBroadcastingDate().before(end));
        }
        assertTrue(titles.toString(), titles.contains("ニュース7") && titles.contains("連続ドラマ"));
    }

    @Test
    public void reservationIsMadeAndRemoved() {
        connect();
        ChannelInterface channel = new Channel(BroadcastingType.CODE.BS, ServiceType.CODE.TV, 103, -1, false, null,
                "BSシネマ", 3, false, 4, 103, 16401, null);
        Date from = new Date(System.currentTimeMillis() + 24 * 3600_000L);
        ProgramInterface program = programmes(channel, from, new Date(from.getTime() + 4 * 3600_000L)).get(1);
        Object[] setting = new Object[1];
        cooperation.requestDefaultRecordingSetting((code, s) -> setting[0] = s);
        // The box's default recording setting is fetched first, so the schedule built below uses
        // the box's own values.
        DefaultRecordingSettingInterface recording = await(setting);

        // the schedule as the easy-reservation screen builds it
        Schedule schedule = new Schedule(-1);
        ScheduleOption option = new ScheduleOption();
        option.setRecordingMode(recording.getRecordingMode());
        option.setSideCut(recording.getSideCut());
        option.setAudioComponentTag(16);
        option.setSubTitleLanguage(recording.getSubTitleLanguage());
        option.setSubTitleValue(recording.getSubtitleValue());
        schedule.setDevice(recording.getDevice());
        schedule.setName(program.getTitle());
        schedule.setProgramId(program.getProgramId());
        schedule.setParentalRating(program.getParentalRating());
        schedule.setStartTime(program.getBroadcastingDate());
        schedule.setEndTime(program.getBroadcastingEndDate());
        schedule.setChannel(program.getChannel());
        schedule.setType(ScheduleType.CODE.PROGRAM);
        schedule.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        schedule.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule.setScheduleOption(option);
        Schedules toAdd = new Schedules();
        toAdd.add(schedule);
        // Each attempt must be accepted at once with SUCCESS. The registration is repeated while
        // its callback result is anything other than SUCCESS.
        assertEquals(RegistrationResultType.CODE.SUCCESS, again(() -> {
            Object[] registered = new Object[1];
            assertEquals((int) ProgramManagerResult.CODE.SUCCESS.encode(), cooperation.requestRegistrationSchedules(
                    (code, result, reason, id, index, count) -> registered[0] = result, toAdd).getResult());
            return await(registered);
        }, result -> result == RegistrationResultType.CODE.SUCCESS));

        ScheduleInterface made = again(() -> {
            ScheduleInterface found = null;
            for (ScheduleInterface s : schedules()) {
                // A reservation matches only on both programme id and name, and the loop keeps the
                // last match. The list is requested again until the new reservation appears.
                if (s.getProgramId() == program.getProgramId() && program.getTitle().equals(s.getName())) found = s;
            }
            return found;
        }, found -> found != null);
        assertTrue("reservation not on the STB", made != null);

        Object[] removed = new Object[1];
        cooperation.registerRemoveScheduleListListener(new ScheduleListInfoEventListener() {
            @Override
            public void onRemoveSchedulesListListener(ProgramManagerResult.CODE result, String id, boolean alert, int index, int count) {
                // The callback runs once per schedule removed, and only the call where index
                // equals count sets the result.
                if (index == count) removed[0] = result;
            }

            @Override
            public void onRemoveScheduleListFailedListener(boolean last) {
                // The string "failed" gives assertEquals a readable value instead of a timeout in
                // await.
                removed[0] = "failed";
            }
        });
        Schedules toRemove = new Schedules();
        toRemove.add(made);
        cooperation.requestRemoveScheduleList(toRemove);
        assertEquals(ProgramManagerResult.CODE.SUCCESS, await(removed));
        // A fresh list must no longer hold the removed schedule's id.
        for (ScheduleInterface s : schedules()) {
            assertTrue(s.getScheduleId() != made.getScheduleId());
        }
    }
}
