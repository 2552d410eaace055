/*
 * STB stand-in: a plain stand-in for the TV set-top box that the app talks to (these machines have
 * none). It listens on loopback only and does the STB's side of the app's protocols from its own
 * data (stb-data.properties): the discovery reply (UDP), the main session (TCP handshake, keep-alive
 * both ways, the Messages traffic: keys, mouse, wheel, touch, texts decrypted with the KSL stand-in's
 * cipher, remote intents), the ExpAPI socket (ExpApi) and its media server (MediaServer). It prints
 * what reaches it to stdout, and sends the phone remote intents when asked (sendIntent). Address and ports: Java system properties standin.stb.host (default
 * 127.0.0.1; the build names a loopback address of each build folder's own), standin.stb.port (main
 * session and ExpAPI), standin.stb.discoveryPort, standin.stb.keepAlivePort,
 * standin.stb.mediaServerPort; it publishes its media server's description URL as
 * standin.stb.mediaServer. standin.stb.deviceType, if set (not empty), is the device type that discovery gives
 * in place of the data file's (a stick: com.lanretix.stb.smartTVstick).
 */
package standin.stb;

import com.lanretix.media.cooperation.mobile.proto.Messages;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ksl.KslCipher;

public final class StbStandIn {

    static final String HOST = System.getProperty("standin.stb.host", "127.0.0.1");
    static final int PORT = Integer.getInteger("standin.stb.port", 53537);
    static final int DISCOVERY_PORT = Integer.getInteger("standin.stb.discoveryPort", 53536);
    static final int KEEP_ALIVE_PORT = Integer.getInteger("standin.stb.keepAlivePort", 53538);
    static final int MEDIA_SERVER_PORT = Integer.getInteger("standin.stb.mediaServerPort", 53539);
    private static final String SESSION_CHECK = "com.lanretix.media.cooperation.mobile.ACTION_INTENT_SESSION_CHECK";

    private static StbStandIn instance;
    private static boolean elsewhere;

    final StbData data;
    private final ExpApi expApi;
    private final InetAddress host;
    private final Object lock = new Object();
    private Session session;
    private int lastConnectId;
    private Socket expSocket;

    /** the phone's main session */
    private static final class Session {
        final int id;
        final Socket socket;
        final DataOutputStream out;
        volatile boolean closed;

        Session(int id, Socket socket, DataOutputStream out) {
            this.id = id;
            this.socket = socket;
            this.out = out;
        }
    }

    private StbStandIn() throws IOException {
        data = new StbData(System.getProperty("standin.stb.data", "stubs/host/standin/stb/stb-data.properties"));
        host = InetAddress.getByName(HOST);
        expApi = new ExpApi(this);
    }

    /** Starts the stand-in once in this JVM; when its port is taken by a running stand-in, that one is used. */
    public static synchronized void ensureStarted() {
        if (instance != null || elsewhere) return;
        try {
            StbStandIn stb = new StbStandIn();
            stb.start();
            instance = stb;
        } catch (BindException e) {
            elsewhere = true;
            log("port " + PORT + " taken: using the stand-in already running there");
        } catch (IOException e) {
            throw new IllegalStateException("STB stand-in did not start", e);
        }
        if (System.getProperty("standin.stb.mediaServer") == null) {
            System.setProperty("standin.stb.mediaServer", MediaServer.descriptionUrl());
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    /** What reached the STB (keys, texts, intents...), in order; kept in a system property, so every copy of this class in the JVM sees it. */
    public static List<String> received() {
        String all = System.getProperty("standin.stb.received", "");
        return all.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(all.split("\n")));
    }

    static void log(String line) {
        System.out.println("[STB stand-in] " + line);
    }

    private static void receivedLine(String line) {
        synchronized (System.getProperties()) {
            String all = System.getProperty("standin.stb.received", "");
            System.setProperty("standin.stb.received", (all.isEmpty() ? "" : all + "\n") + line.replace("\n", "\\n"));
        }
        log("received " + line);
    }

    private void start() throws IOException {
        ServerSocket main = new ServerSocket();
        main.setReuseAddress(true);
        main.bind(new InetSocketAddress(host, PORT));
        ServerSocket keepAlive = new ServerSocket();
        keepAlive.setReuseAddress(true);
        keepAlive.bind(new InetSocketAddress(host, KEEP_ALIVE_PORT));
        DatagramSocket discovery = new DatagramSocket(new InetSocketAddress(host, DISCOVERY_PORT));
        new MediaServer(data, host, MEDIA_SERVER_PORT).start();
        thread("stb-accept", () -> {
            while (true) {
                Socket s = main.accept();
                thread("stb-connection", () -> connection(s));
            }
        });
        thread("stb-keepalive", () -> {
            while (true) {
                Socket s = keepAlive.accept();
                thread("stb-keepalive-echo", () -> echo(s));
            }
        });
        thread("stb-discovery", () -> discovery(discovery));
        log("up: " + data.get("name") + " on " + HOST + " port " + PORT + ", discovery " + DISCOVERY_PORT
                + ", keep-alive " + KEEP_ALIVE_PORT + ", media server " + MediaServer.descriptionUrl());
    }

    interface Job {
        void run() throws Exception;
    }

    private static void thread(String name, Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                if (!(e instanceof IOException)) e.printStackTrace();
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    /** Discovery: answers "domain--SEP--model--SEP--type--SEP--mac" with domain, name, device type, MAC and port. */
    private void discovery(DatagramSocket socket) throws IOException {
        byte[] buf = new byte[512];
        while (true) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            socket.receive(p);
            String[] req = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim().split("--SEP--");
            if (req.length != 4 || !req[0].startsWith(data.get("domain"))) continue;
            String type = System.getProperty("standin.stb.deviceType", "");
            String reply = String.join("--SEP--", data.get("domain"), data.get("name"),
                    type.isEmpty() ? data.get("deviceType") : type,
                    data.get("mac"), String.valueOf(PORT));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
        }
    }

    /** The main session (first int 1) or an ExpAPI lock (first int 2, connect id, mode 1, version). */
    private void connection(Socket s) throws IOException {
        s.setTcpNoDelay(true);
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        try {
            int first = in.readInt();
            if (first == 1) {
                mainSession(s, in, out);
            } else if (first == 2) {
                int id = in.readInt(), mode = in.readInt(), version = in.readInt();
                boolean granted;
                synchronized (lock) {
                    granted = mode == 1 && session != null && session.id == id && expSocket == null;
                    if (granted) expSocket = s;
                }
                log("ExpAPI lock (connect id " + id + ", version " + version + "): " + (granted ? "granted" : "refused"));
                out.write(granted ? 0 : 1);
                out.flush();
                if (granted) {
                    try {
                        // a lock left idle for five minutes (the app's longest, for sign-in) is released
                        s.setSoTimeout(300000);
                        expApi.serve(in, out);
                    } finally {
                        synchronized (lock) {
                            expSocket = null;
                        }
                        log("ExpAPI unlocked");
                    }
                }
            }
        } finally {
            s.close();
        }
    }

    Session session() {
        synchronized (lock) {
            return session;
        }
    }

    private void mainSession(Socket s, DataInputStream in, DataOutputStream out) throws IOException {
        Session mine, old;
        synchronized (lock) {
            old = session;
            mine = new Session(++lastConnectId, s, out);
            session = mine;
        }
        if (old != null) {
            old.closed = true;
            old.socket.close();
            synchronized (lock) {
                // the ExpAPI lock of the session replaced goes with it
                if (expSocket != null) expSocket.close();
            }
        }
        try {
            out.writeInt(mine.id);
            out.writeInt(Integer.parseInt(data.get("protocolVersion")));
            out.writeInt(Integer.parseInt(data.get("width")));
            out.writeInt(Integer.parseInt(data.get("height")));
            out.writeUTF(data.get("operatorId"));
            out.writeUTF(data.get("operatorSubId"));
            out.writeInt(KEEP_ALIVE_PORT);
            out.flush();
            int phoneKeepAlivePort = -1, version = 0;
            for (int i = 0; i < 2; i++) {
                if (in.readInt() != 2 || in.readInt() != mine.id) throw new IOException("bad mode message");
                int mode = in.readInt();
                version = in.readInt();
                if (mode == 9) phoneKeepAlivePort = in.readInt();
            }
            log("phone connected: connect id " + mine.id + ", protocol version " + version);
            int port = phoneKeepAlivePort;
            thread("stb-ping", () -> ping(mine, port));
            while (!mine.closed) {
                Messages.RemoteMessage m = Messages.RemoteMessage.parseDelimitedFrom(in);
                if (m == null) break;
                if (m.hasRequestMessage()) request(m.getRequestMessage(), out);
            }
        } finally {
            synchronized (lock) {
                mine.closed = true;
                if (session == mine) {
                    session = null;
                    if (expSocket != null) expSocket.close();
                }
            }
            log("phone disconnected: connect id " + mine.id);
        }
    }

    private void request(Messages.RequestMessage r, DataOutputStream out) throws IOException {
        if (r.hasConnectMessage()) {
            log("phone says hello: " + r.getConnectMessage().getDeviceName() + " version " + r.getConnectMessage().getVersion());
        }
        if (r.hasKeyEventMessage()) {
            receivedLine("key " + r.getKeyEventMessage().getKeycode() + " " + r.getKeyEventMessage().getAction());
        }
        if (r.hasMouseEventMessage()) {
            receivedLine("mouse " + r.getMouseEventMessage().getXDelta() + "," + r.getMouseEventMessage().getYDelta());
        }
        if (r.hasMouseWheelMessage()) {
            receivedLine("wheel " + r.getMouseWheelMessage().getXScroll() + "," + r.getMouseWheelMessage().getYScroll());
        }
        if (r.hasTouchEventMessage()) {
            Messages.TouchEvent t = r.getTouchEventMessage();
            receivedLine("touch " + t.getType() + " " + t.getMotion1().getX() + "," + t.getMotion1().getY());
        }
        if (r.hasRemoteIntentMessage()) intent(r.getRemoteIntentMessage(), out);
    }

    private void intent(Messages.RemoteIntent i, DataOutputStream out) throws IOException {
        if (SESSION_CHECK.equals(i.getAction())) {
            // the session check is answered with the same intent
            Messages.RemoteMessage reply = Messages.RemoteMessage.newBuilder().setResponseMessage(
                    Messages.ResponseMessage.newBuilder().setRemoteIntentMessage(i)).build();
            synchronized (out) {
                reply.writeDelimitedTo(out);
                out.flush();
            }
            return;
        }
        for (Messages.RemoteIntentHashData d : i.getDatasList()) {
            if (d.getName().equals("KDDI_SendText")) {
                ByteArrayOutputStream sealed = new ByteArrayOutputStream();
                for (Messages.RemoteIntentValue v : d.getDataList()) sealed.write(v.getValueBytes().toByteArray());
                receivedLine("text " + new String(KslCipher.decrypt(sealed.toByteArray()), StandardCharsets.UTF_8));
                return;
            }
        }
        if (i.getType() == Messages.RemoteIntent.StartType.STARTACTIVITY && !i.getClassPath().isEmpty()) {
            data.topActivity = new String[] {i.getPackage(), i.getClassPath()};
        }
        StringBuilder extras = new StringBuilder();
        for (Messages.RemoteIntentHashData d : i.getDatasList()) {
            extras.append(' ').append(d.getName()).append('=');
            for (Messages.RemoteIntentValue v : d.getDataList()) {
                extras.append(v.hasValueString() ? v.getValueString() : v.hasValueInt() ? String.valueOf(v.getValueInt())
                        : v.hasValueBool() ? String.valueOf(v.getValueBool()) : v.hasValueLong() ? String.valueOf(v.getValueLong())
                        : v.getValueBytes().toStringUtf8());
            }
        }
        receivedLine("intent " + i.getType() + (i.getAction().isEmpty() ? "" : " " + i.getAction()) + " " + i.getPackage() + "/" + i.getClassPath()
                + (i.getUri().isEmpty() ? "" : " " + i.getUri()) + extras);
    }

    /**
     * Sends the phone a remote intent on the main session, as the box does: type ACTIVITY, SERVICE or BROADCAST,
     * the target "package/class" or an action, and string extras "name=value". False when no phone is connected here.
     */
    public static boolean sendIntent(String type, String target, String... extras) throws IOException {
        Session now = instance == null ? null : instance.session();
        if (now == null) return false;
        Messages.RemoteIntent.Builder i = Messages.RemoteIntent.newBuilder().setType(Messages.RemoteIntent.StartType
                .valueOf(type.equalsIgnoreCase("broadcast") ? "SENDBROADCAST" : "START" + type.toUpperCase(java.util.Locale.ROOT)));
        if (type.equalsIgnoreCase("activity")) i.setFlag(0x10000000);    // FLAG_ACTIVITY_NEW_TASK: a service starts it
        int slash = target.indexOf('/');
        if (slash < 0) {
            i.setAction(target);
        } else {
            i.setPackage(target.substring(0, slash)).setClassPath(target.substring(slash + 1));
        }
        for (String e : extras) {
            int eq = e.indexOf('=');
            i.addDatas(Messages.RemoteIntentHashData.newBuilder().setName(e.substring(0, eq))
                    .setType(Messages.RemoteIntentHashData.DataType.STRING)
                    .addData(Messages.RemoteIntentValue.newBuilder().setValueString(e.substring(eq + 1))));
        }
        Messages.RemoteMessage m = Messages.RemoteMessage.newBuilder().setResponseMessage(
                Messages.ResponseMessage.newBuilder().setRemoteIntentMessage(i)).build();
        synchronized (now.out) {
            m.writeDelimitedTo(now.out);
            now.out.flush();
        }
        log("sent intent " + type + " " + target + (extras.length == 0 ? "" : " " + String.join(" ", extras)));
        return true;
    }

    /** Pings the phone's keep-alive server with the connect id every 20 s while the session lasts. */
    private void ping(Session mine, int port) throws IOException, InterruptedException {
        if (port <= 0) return;
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(mine.socket.getInetAddress(), port), 5000);
            s.setSoTimeout(30000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (!mine.closed) {
                out.writeInt(mine.id);
                out.flush();
                if (in.readInt() != mine.id) break;
                for (int i = 0; i < 200 && !mine.closed; i++) Thread.sleep(100);
            }
        }
    }

    /** The STB's keep-alive server: answers each connect id with the current session's id. */
    private void echo(Socket s) throws IOException {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int id = in.readInt();
                Session now = session();
                out.writeInt(now != null && now.id == id ? id : -1);
                out.flush();
            }
        }
    }

    /** Power on from standby: BOOTING for bootSeconds, then ON. */
    void powerOn() {
        synchronized (lock) {
            if (data.power == 0) return;
            data.power = 2;
        }
        log("power on: booting");
        thread("stb-boot", () -> {
            Thread.sleep(Long.parseLong(data.get("bootSeconds")) * 1000);
            data.power = 0;
            log("power: on");
        });
    }
}
