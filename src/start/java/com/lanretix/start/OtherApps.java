/*
 * The start's host (not app code): what other programs on the phone do to the app. A browser shares a text to it
 * (ACTION_SEND text/plain) or opens its link (ACTION_VIEW, BROWSABLE); an app (package PACKAGE) sends the STB link's
 * requests to the link's CoreService and gets its replies; an app binds the link's ExpApiService and locks the
 * STB's extended API, asks for the sign-in registration and unlocks, as a client of it does. Used by the start
 * (steps share:, open:, request:, expapi:) and by tests.
 */
package com.lanretix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Static state: one binding to ExpApiService is kept across expApi calls within one application,
 * and printReplies remembers how much it has shown.
 */
public final class OtherApps {

    /** The other app's package, as it names itself to the link (KDDI_SourcePackage, expAppkey). */
    public static final String PACKAGE = "standin.otherapp";

    /**
     * Prefix of the class names of the link's services in the app.
     */
    private static final String LINK = "com.lanretix.media.gp.cooperation.mobile.";

    /** The ExpApiService's replies that the other app got and hasn't taken yet. */
    private static final List<Message> REPLIES = new ArrayList<>();
    /**
     * Set when the bind connects; null before that, after onServiceDisconnected and after unlock.
     */
    private static Messenger expApi;
    private static ServiceConnection bound;
    /**
     * The application that made the bind; a different application forces a new bind.
     */
    private static Context boundBy;
    /**
     * How many replies printReplies has printed so far.
     */
    private static int repliesShown;

    private OtherApps() {
    }

    /** A browser's share of a text, to the app's activity that takes it. */
    public static Activity share(String text) {
        // FLAG_ACTIVITY_NEW_TASK, as a start from outside an activity's task must carry.
        return Host.launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1);
    }

    /** A browser (or a web page) opening a link, to the app's activity that takes it; it starts the app if it isn't running. */
    public static Activity open(String uri) {
        // With no current activity the app isn't running, so Wi-Fi and the recognizer are set up
        // before the launch starts it.
        if (Host.current() == null) {
            Host.onWifi();
            HostRecognizer.install();
        }
        return Host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1);
    }

    /**
     * A request to the link's CoreService: "ACTION_... [name=value ...]" (the action without the app's package; a
     * value of digits is an int extra).
     */
    public static void request(String request) {
        Context app = RuntimeEnvironment.getApplication();
        // Example: "ACTION_PLAY ch=12 name=news" gives the action "<package>.ACTION_PLAY", an int
        // extra ch=12 and a string extra name="news".
        String[] words = request.trim().split("\\s+");
        Intent intent = new Intent(app.getPackageName() + "." + words[0]).setClassName(app, LINK + "CoreService")
                .putExtra("KDDI_SourcePackage", PACKAGE);
        for (int i = 1; i < words.length; i++) {
            String[] extra = words[i].split("=", 2);
            // A leading minus is allowed, so -3 is an int. Digits beyond the int range make
            // parseInt throw.
            if (extra[1].matches("-?\\d+")) {
                intent.putExtra(extra[0], Integer.parseInt(extra[1]));
            } else {
                intent.putExtra(extra[0], extra[1]);
            }
        }
        // Through HostInstrumentation, CoreService runs in a later message of the main looper, so
        // its replies come only once the looper runs.
        app.startService(intent);
    }

    /** The link's replies to the other app (broadcasts to its package), the oldest first. */
    public static List<Intent> replies() {
        List<Intent> replies = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only broadcasts aimed at the other app's package count.
            if (PACKAGE.equals(sent.getPackage())) {
                replies.add(sent);
            }
        }
        return replies;
    }

    /** Prints the link's replies to the other app that came since the last print. */
    static void printReplies() {
        List<Intent> replies = replies();
        // min keeps subList in range when the list is shorter than before, as with a new
        // application; repliesShown then takes the new size.
        for (Intent reply : replies.subList(Math.min(repliesShown, replies.size()), replies.size())) {
            System.out.println("   (other app gets " + reply.getAction() + " " + reply.getExtras() + ")");
        }
        repliesShown = replies.size();
    }

    /**
     * A request of the ExpApiService's client: "lock" (bind, listener, lock), "register" (the sign-in registration)
     * or "unlock" (unlock, unbind). Returns the service's answer to it.
     */
    public static Message expApi(String request) {
        switch (request) {
            case "lock":
                // lock sends 0 and takes 1000 or 1002. On 1000 it sends 2 and waits for 1002; any
                // other answer is returned as is.
                Message answer = sendToExpApi(0, 1000, 1002);
                return answer.what == 1000 ? sendToExpApi(2, 1002) : answer;
            case "register":
                return sendToExpApi(100001, 110001);
            case "unlock":
                answer = sendToExpApi(3, 1003);
                // Unbinds the connection made in sendToExpApi. expApi is set to null so the next
                // request binds again.
                RuntimeEnvironment.getApplication().unbindService(bound);
                expApi = null;
                return answer;
            default:
                throw new IllegalArgumentException("no ExpApiService request " + request);
        }
    }

    private static Message sendToExpApi(int what, int... answers) {
        Context app = RuntimeEnvironment.getApplication();
        // Binds when nothing is bound yet, or when a new application has replaced the one that
        // bound.
        if (expApi == null || boundBy != app) {
            // not yet bound by this app (each test has an app of its own)
            REPLIES.clear();
            expApi = null;
            boundBy = app;
            bound = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    expApi = new Messenger(binder);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    expApi = null;
                }
            };
            // The bind is answered in a later message of the main looper, so the looper is pumped
            // for up to 5000 ms until onServiceConnected sets expApi.
            app.bindService(new Intent(app.getPackageName() + ".ExpApiService").setClassName(app, LINK + "ExpApiService"),
                    bound, Context.BIND_AUTO_CREATE);
            if (!Host.pumpUntil(() -> expApi != null, 5000)) {
                throw new IllegalStateException("ExpApiService didn't bind");
            }
        }
        Message m = Message.obtain(null, what);
        m.getData().putString("expAppkey", PACKAGE);
        // The reply handler runs on the main looper. Message.obtain(reply) keeps a copy because
        // the looper recycles the message after handleMessage.
        m.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message reply) {
                System.out.println("(other app: ExpApiService answers " + reply.what + ", arg1 " + reply.arg1 + ")");
                REPLIES.add(Message.obtain(reply));
            }
        });
        try {
            expApi.send(m);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        Message[] answer = new Message[1];
        // Each pass scans all replies; the last reply matching any of the answer codes wins. It
        // waits up to 20000 ms.
        Host.pumpUntil(() -> {
            for (Message reply : REPLIES) {
                for (int a : answers) {
                    if (reply.what == a) {
                        answer[0] = reply;
                    }
                }
            }
            return answer[0] != null;
        }, 20000);
        if (answer[0] == null) {
            throw new IllegalStateException("ExpApiService didn't answer " + what + " (got " + REPLIES + ")");
        }
        // Only the reply taken is removed; others stay for later calls until a new bind clears
        // them.
        REPLIES.remove(answer[0]);
        return answer[0];
    }
}
