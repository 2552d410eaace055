package com.lanretix.media.cooperation.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.lanretix.media.gp.kddismartboxremote.KSLJava;
import com.lanretix.media.gp.kddismartboxremote.KSLLibInfo;
import com.lanretix.start.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.stb.StbStandIn;

/** The STB-link jobs through the gp CoreService / ExpApiService, against the STB stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    private Application app;
    /**
     * Each request and reply action is this package name followed by a suffix such as
     * .ACTION_REQ_POWER_STATUS.
     */
    private String pkg;

    @Before
    public void setUp() {
        Host.startStandIns();
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, installed below both as the Wi-Fi entry and as the active
        // network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // each test starts from no connection, as a new app process would (the service's statics outlive a test)
        if (CoreService.isConnected()) {
            // Fires the connection time-up request to end a link left by an earlier test and waits
            // for CoreService to report no connection.
            app.startService(request(".ACTION_TCP_CONNECT_TIMEUP"));
            assertTrue(Host.pumpUntil(() -> !CoreService.isConnected(), 5000));
        }
        // These three statics are cleared by hand because the time-up above only covers the
        // connection itself.
        CoreService.mIsConnectProcessing = false;
        CoreService.isShowDeviceFinder = false;
        CoreService.m_isExpSocketOpen = false;
    }

    /**
     * Builds an explicit intent for CoreService with the given action suffix, naming this package
     * as the source of the request.
     */
    private Intent request(String action) {
        return new Intent(pkg + action).setClassName(pkg, "com.lanretix.media.gp.cooperation.mobile.CoreService")
                .putExtra("KDDI_SourcePackage", pkg);
    }

    /** An app's request to start com.example.tvapp's activity on the STB, without a class. */
    private Intent startActivityIntent() {
        // The empty strings fill the remote, animation and rotation extras; tests add the class
        // path or extra payload themselves.
        return request(".ACTION_SEND_INTENT").putExtra("KDDI_RemoteIntentIntentKind", "startActivity")
                .putExtra("KDDI_RemoteIntentPackage", "com.example.tvapp").putExtra("KDDI_RemoteIntentKickRemoCon", "")
                .putExtra("KDDI_RemoteIntentAnimation", "").putExtra("KDDI_RemoteIntentRotation", "");
    }

    /** The broadcasts sent so far: a copy taken under the list's lock, as the link sends them from its own threads. */
    private Intent[] sentBroadcasts() {
        // Converting to an array gives a snapshot, so the loops below do not walk the list while
        // the link's threads add to it.
        return shadowOf(app).getBroadcastIntents().toArray(new Intent[0]);
    }

    /**
     * Searches from the newest broadcast backwards and returns the latest one whose action is this
     * package plus the suffix, or null if none has been sent.
     */
    private Intent reply(String action) {
        Intent[] sent = sentBroadcasts();
        for (int i = sent.length - 1; i >= 0; i--) {
            if ((pkg + action).equals(sent[i].getAction())) return sent[i];
        }
        return null;
    }

    /**
     * Sends one request and returns its reply broadcast, failing the test if none arrives within
     * 15000.
     */
    private Intent ask(Intent request, String replyAction) {
        // Clearing first keeps a reply left over from an earlier request from satisfying the wait
        // at once.
        shadowOf(app).clearBroadcastIntents();
        app.startService(request);
        assertTrue(replyAction, Host.pumpUntil(() -> reply(replyAction) != null, 15000));
        return reply(replyAction);
    }

    /** The connect request as the app makes it: the device finder discovers the STB and the user picks it. */
    private void connect() {
        app.startService(request(".ACTION_REQ_CONNECT_STATUS"));
        agreeAndPickTheStb();
    }

    /** After a connect request: the device finder shows, the user agrees to the terms and picks the STB stand-in. */
    static void agreeAndPickTheStb() {
        // The connect request has to bring up the device finder before any tap is made.
        assertTrue(Host.pumpUntil(() -> Host.current() instanceof DeviceFinder, 5000));
        Host.tap("button_agree");
        assertTrue(Host.pumpUntil(() -> Host.screenTexts().contains("STB stand-in"), 10000));
        Host.tap("STB stand-in");
        assertTrue(Host.pumpUntil(CoreService::isConnected, 10000));
        // A short extra pump after the connection lets the link finish its setup before the caller
        // sends requests.
        Host.pump(300);
    }

    @Test
    public void connectsToTheStbThatDiscoveryFinds() {
        connect();
        Intent status = ask(request(".ACTION_REQ_CONNECT_STATUS"), ".ACTION_RES_CONNECT_STATUS");
        assertEquals("CONNECTING", status.getStringExtra("KDDI_CooperationState"));
        assertEquals("STB stand-in", status.getStringExtra("KDDI_DisplayName"));
        assertEquals("com.lanretix.stb.smartTVbox", status.getStringExtra("KDDI_DeviceType"));
        assertEquals(1920, status.getIntExtra("KDDI_DisplayResolution_X", 0));
        assertEquals(1080, status.getIntExtra("KDDI_DisplayResolution_Y", 0));
    }

    @Test
    public void userWhoDisagreesGetsNoUserPermission() {
        app.startService(request(".ACTION_REQ_CONNECT_STATUS"));
        // No Wi-Fi check or discovery is awaited here; only the device finder has to appear before
        // the disagree tap.
        assertTrue(Host.pumpUntil(() -> Host.current() instanceof DeviceFinder, 5000));
        // Cleared after the finder shows, so the reply checked below is the one caused by the tap.
        shadowOf(app).clearBroadcastIntents();
        Host.tap("button_disagree");
        assertTrue(Host.pumpUntil(() -> reply(".ACTION_RES_CONNECT_STATUS") != null, 5000));
        assertEquals("ERROR_NO_USER_PERMISSION", reply(".ACTION_RES_CONNECT_STATUS").getStringExtra("KDDI_CooperationState"));
    }

    @Test
    public void keysAndTextReachTheStb() {
        connect();
        int before = StbStandIn.received().size();
        // KEYCODE_FAVORITE is not a key of this box (STVB) and is held back; KEYCODE_DPAD_CENTER goes
        app.startService(request(".ACTION_KEYEVENT").putExtra("KDDI_KeyEventCode", 1195).putExtra("KDDI_KeyEventAction", 0));
        app.startService(request(".ACTION_KEYEVENT").putExtra("KDDI_KeyEventCode", 23).putExtra("KDDI_KeyEventAction", 0));
        assertTrue(Host.pumpUntil(() -> receivedSince(before).contains("key KEYCODE_DPAD_CENTER DOWN"), 5000));
        // The held-back key is checked only after the centre key has arrived, so both requests
        // have been handled by then.
        assertFalse(receivedSince(before).toString(), receivedSince(before).toString().contains("KEYCODE_FAVORITE"));

        // the text goes KSL-encrypted, as the remote's sendText hands it over
        byte[] plain = "テレビ 123".getBytes(StandardCharsets.UTF_8);
        // A buffer large enough for the header and the short text; only the header plus the plain
        // length is sent.
        byte[] message = new byte[2048];
        KSLJava.KSLInit(app);
        // The encryption must return 0; the int array of one receives an output value that the
        // test does not read.
        assertEquals(0, KSLJava.KSLMemoryEncrypt(message, plain, new int[1], 0));
        KSLLibInfo info = new KSLLibInfo();
        // The library info supplies the header length used to size the sealed message below.
        KSLJava.KSLGetLibInfo(info);
        KSLJava.KSLFinish(app);
        // The bytes are boxed one by one into a Byte array, the form that is put in the send-text
        // extra.
        Byte[] sealed = new Byte[info.KLI_KSF_header_len + plain.length];
        for (int i = 0; i < sealed.length; i++) sealed[i] = message[i];
        app.startService(request(".ACTION_SENDTEXT").putExtra("KDDI_SendText", sealed));
        assertTrue(Host.pumpUntil(() -> receivedSince(before).contains("text テレビ 123"), 5000));
    }

    @Test
    public void sendIntentStartsAnAppOnTheStb() {
        connect();
        int before = StbStandIn.received().size();
        app.startService(startActivityIntent().putExtra("KDDI_RemoteIntentClassPath", "com.example.tvapp.Main"));
        assertTrue(Host.pumpUntil(() -> receivedSince(before).toString().matches(
                ".*intent STARTACTIVITY +com.example.tvapp/com.example.tvapp.Main .*"), 5000));
    }

    @Test
    public void sendIntentCarriesAnIntArrayAndAnEmptyArrayToTheStb() {
        connect();
        int before = StbStandIn.received().size();
        app.startService(startActivityIntent().putExtra("ids", new int[] {7, 8}).putExtra("tags", new String[0]));
        assertTrue(Host.pumpUntil(() -> receivedSince(before).stream()
                .anyMatch(l -> l.startsWith("intent STARTACTIVITY") && (l + " ").contains(" ids=78 ")), 5000));
    }

    @Test
    public void broadcastsOfTheStbReachThePhoneAfterOneWithoutAnAction() throws Exception {
        connect();
        shadowOf(app).clearBroadcastIntents();
        // the box sends a broadcast to a receiver named by its class alone, then one by its action
        assertTrue(StbStandIn.sendIntent("broadcast", "com.example.tvapp/com.example.tvapp.Receiver"));
        assertTrue(StbStandIn.sendIntent("broadcast", "com.example.tvapp.ACTION_DONE"));
        assertTrue(Host.pumpUntil(() -> Arrays.stream(sentBroadcasts())
                .anyMatch(i -> "com.example.tvapp.ACTION_DONE".equals(i.getAction())), 5000));
    }

    @Test
    public void inputWithoutAConnectionIsAnsweredWithDisconnect() {
        Intent r = ask(request(".ACTION_KEYEVENT").putExtra("KDDI_KeyEventCode", 23).putExtra("KDDI_KeyEventAction", 0),
                ".ACTION_TCP_DISCONNECT");
        assertNotNull(r);
    }

    @Test
    public void nameReplyOfTheStbAfterTheLinkIsDroppedIsNotAnswered() {
        shadowOf(app).clearBroadcastIntents();
        // A name reply from the box arrives while no link is up; within 500 of pumping it must
        // cause no connect-status broadcast.
        app.startService(new Intent("com.lanretix.media.cooperation.smarttvbox2.ACTION_INTENT_GET_STB_NAME")
                .setClassName(pkg, "com.lanretix.media.gp.cooperation.mobile.CoreService").putExtra("NEO_name", "BOX"));
        Host.pump(500);
        assertNull(reply(".ACTION_RES_CONNECT_STATUS"));
    }

    @Test
    public void operatorIdComesFromTheStb() {
        connect();
        Intent r = ask(request(".ACTION_REQ_OPERATOR_ID"), ".ACTION_RES_OPERATOR_ID");
        assertEquals("OK", r.getStringExtra("KDDI_ApiStatus"));
        assertEquals("00011", r.getStringExtra("KDDI_OperatorId"));
        assertEquals("0001", r.getStringExtra("KDDI_SubOperatorId"));
    }

    @Test
    public void powerStatusAndPowerOn() {
        connect();
        Intent r = ask(request(".ACTION_REQ_POWER_STATUS"), ".ACTION_RES_POWER_STATUS");
        assertEquals("OK", r.getStringExtra("KDDI_ApiStatus"));
        // the status request's ExpAPI session ends after its reply; a request before that is refused as competing
        assertTrue(Host.pumpUntil(() -> !CoreService.m_isExpSocketOpen, 5000));
        app.startService(request(".ACTION_REQ_STB_POWER_CONTROL").putExtra("KDDI_StbPowerControl", "ON"));
        Host.pump(500);
        String[] status = new String[1];
        // Power-on takes effect asynchronously, so the status is asked for again every 500 until
        // it reads ON, for up to 15000.
        assertTrue(Host.pumpUntil(() -> {
            Host.pump(500);
            status[0] = ask(request(".ACTION_REQ_POWER_STATUS"), ".ACTION_RES_POWER_STATUS").getStringExtra("KDDI_PowerStatus");
            return "ON".equals(status[0]);
        }, 15000));
        // Ends with the socket closed, so no session stays open after the test.
        assertTrue(Host.pumpUntil(() -> !CoreService.m_isExpSocketOpen, 5000));
    }

    @Test
    public void idleTimerIsSetAndRead() {
        // The timer is set and read without connecting first.
        Intent set = ask(request(".ACTION_REQ_SET_NO_OPERATION_TIMER_VALUE").putExtra("KDDI_NoOpeTimerValue", "TIMER_2HOUR"),
                ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
        assertEquals("OK", set.getStringExtra("KDDI_ApiStatus"));
        Intent get = ask(request(".ACTION_REQ_GET_NO_OPERATION_TIMER_VALUE"), ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
        assertEquals("TIMER_2HOUR", get.getStringExtra("KDDI_NoOpeTimerValue"));
        // An unsupported value is refused with APIERROR, and the read after it shows that the
        // earlier TIMER_2HOUR was kept.
        Intent bad = ask(request(".ACTION_REQ_SET_NO_OPERATION_TIMER_VALUE").putExtra("KDDI_NoOpeTimerValue", "TIMER_1DAY"),
                ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
        assertEquals("APIERROR", bad.getStringExtra("KDDI_ApiStatus"));
        get = ask(request(".ACTION_REQ_GET_NO_OPERATION_TIMER_VALUE"), ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
        assertEquals("TIMER_2HOUR", get.getStringExtra("KDDI_NoOpeTimerValue"));
    }

    @Test
    public void idleTimerRunningOutDisconnects() throws Exception {
        // The timer is set before connecting, so the alarm below is scheduled with the 10-minute
        // value.
        ask(request(".ACTION_REQ_SET_NO_OPERATION_TIMER_VALUE").putExtra("KDDI_NoOpeTimerValue", "TIMER_10MINUTE"),
                ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
        connect();
        CoreService[] service = new CoreService[1];
        // Binds locally to reach the service instance, whose AlarmManager holds the scheduled
        // alarm.
        app.bindService(new Intent(app, CoreService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = ((CoreService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        assertTrue(Host.pumpUntil(() -> service[0] != null, 5000));
        AlarmManager alarms = (AlarmManager) service[0].getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Ten minutes is 600000 ms; the remaining time must lie in (590000, 600000], which allows
        // up to 10 s between scheduling and this read.
        long left = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(String.valueOf(left), left > 590_000 && left <= 600_000);
        shadowOf(app).clearBroadcastIntents();
        // Firing the alarm's PendingIntent by hand stands in for the ten minutes passing.
        alarm.operation.send();
        assertTrue(Host.pumpUntil(() -> !CoreService.isConnected() && reply(".ACTION_TCP_DISCONNECT") != null, 5000));
    }

    @Test
    public void expApiLocksCallsWithATableReplyAndUnlocks() throws RemoteException {
        connect();
        List<Message> replies = new ArrayList<>();
        // Replies arrive on the main looper and are queued in order for next to take.
        Messenger mine = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the delivered message once
                // handleMessage returns.
                Message copy = Message.obtain(msg);
                replies.add(copy);
            }
        });
        Messenger[] service = new Messenger[1];
        // Bound through an explicit intent with this package's action and the service class name.
        app.bindService(new Intent(pkg + ".ExpApiService").setClassName(pkg, "com.lanretix.media.gp.cooperation.mobile.ExpApiService"),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        service[0] = new Messenger(binder);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
        assertTrue(Host.pumpUntil(() -> service[0] != null, 5000));

        // Message 0 registers the reply Messenger, and the service must answer it with 1000.
        Message listen = Message.obtain(null, 0);
        listen.replyTo = mine;
        service[0].send(listen);
        assertEquals(1000, next(replies).what);

        // Message 2 carries the app key; its answer must be 1002 with arg1 0 before any call is
        // made.
        Message lock = Message.obtain(null, 2);
        lock.getData().putString("expAppkey", "test");
        lock.replyTo = mine;
        service[0].send(lock);
        Message locked = next(replies);
        assertEquals(1002, locked.what);
        assertEquals(0, locked.arg1);

        // The first call uses a blank method and object id with no input; the object id it returns
        // in returnData is the target of the query.
        Bundle created = call(service[0], mine, replies, " ", " ", new Bundle());
        String channelManager = created.getString("returnData");
        assertNotNull(created.toString(), channelManager);
        Bundle args = new Bundle();
        ArrayList<String> keys = new ArrayList<>();
        // The query's argument keys are 100_0 through 100_3.
        for (int i = 0; i < 4; i++) keys.add("100_" + i);
        args.putStringArrayList("argsKeyList", keys);
        Bundle table = call(service[0], mine, replies, "query", channelManager, args);
        assertEquals(60, table.getInt("resultType"));
        assertTrue(table.getBundle("returnData").toString(), table.getBundle("returnData").toString().contains("総合テレビ"));

        // Message 3 ends the session and must be answered with 1003.
        Message unlock = Message.obtain(null, 3);
        unlock.replyTo = mine;
        service[0].send(unlock);
        assertEquals(1003, next(replies).what);
    }

    /**
     * Sends one call message to ChannelManager in the given package, naming 110700 as the reply
     * code, and returns the data of the reply, which must carry that code.
     */
    private Bundle call(Messenger service, Messenger mine, List<Message> replies, String method, String objectId, Bundle args)
            throws RemoteException {
        Message m = Message.obtain(null, 100700);
        Bundle data = m.getData();
        data.putString("exppackagename", "com.zennolor.avc.stbnwbu.nxstb.media");
        data.putString("expclassname", "ChannelManager");
        data.putString("expmethodname", method);
        data.putString("expobjectid", objectId);
        data.putInt("resId", 110700);
        // The input bundle is left out entirely when there are no arguments.
        if (!args.isEmpty()) data.putBundle("inputData", args);
        m.replyTo = mine;
        service.send(m);
        Message r = next(replies);
        assertEquals(110700, r.what);
        return r.getData();
    }

    /** what reached the STB stand-in after the first n lines */
    private static List<String> receivedSince(int n) {
        List<String> all = StbStandIn.received();
        // The start is clamped to the list size, so if fewer than n lines exist, for example n 5
        // with 3 lines, the result is empty instead of throwing.
        return all.subList(Math.min(n, all.size()), all.size());
    }

    /**
     * Waits up to 15000 for a reply and removes the oldest one, so replies are consumed in the
     * order they arrived.
     */
    private static Message next(List<Message> replies) {
        assertTrue("no reply", Host.pumpUntil(() -> !replies.isEmpty(), 15000));
        return replies.remove(0);
    }
}
