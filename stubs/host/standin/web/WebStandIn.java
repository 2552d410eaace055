// Web services stand-in (test host only, not app code): one small HTTP/HTTPS server on loopback that answers for
// the servers the app fetches from and that can't be had here: the init configuration
// (https://stb.service.example/config/initRemote) and the APIs whose base URLs it gives (all pointing back here:
// katana id/seed and logos, EPG listings and searches, talents, VOD, suggestions, CATV operators and channels,
// channel table, recommendations, image-window ads, CATV/search/ad pages), the launcher configuration and carrier
// skins (https://launcher-config.example/...), the time server (http://ntp-a1.nict.go.jp/cgi-bin/json) and the
// sign-in host that RegisterAuIdHttpPostTask posts to (https://connect.auone.jp/...), the operator's notice page
// (https://api.example/remotecontrol/notification_android.html), the terms of use's pages (TermsOfUse: terms-a,
// terms-b and www.tv-service.example) and the help page (https://www.help-site.example/contents/faq.html). Answers
// are computed from the
// request and from the data (WebData). The launcher configuration carries no valid signature: the stand-in has no
// key for it, so the app's check refuses it. The app keeps its URLs: the JVM that runs it maps those names to a
// loopback address (jdk.net.hosts.file; the build gives each build folder one of its own) and trusts this server's
// certificate (a trust store made by keytool during the build); see the pom property hostArgs. Settings:
// standin.web.httpsPort (443), standin.web.httpPort (80), standin.web.keystore / standin.web.storepass (the
// server's key), standin.web.data and standin.stb.data (the data files), standin.web.log (true: one line per
// request on stderr).
package standin.web;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.web.WebData.Channel;
import standin.web.WebData.Programme;

public final class WebStandIn {

    /** set (JVM-wide, so for every Robolectric sandbox) once a stand-in answers on the ports */
    private static final String RUNNING = "standin.web.running";
    private static final String CONFIG_HOST = "stb.service.example";
    private static final String LAUNCHER_HOST = "launcher-config.example";
    private static final String SIGN_IN_HOST = "connect.auone.jp";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final WebData data;
    private final String base;

    private WebStandIn(WebData data, int httpsPort) {
        this.data = data;
        this.base = "https://" + CONFIG_HOST + (httpsPort == 443 ? "" : ":" + httpsPort);
    }

    /** Starts the stand-in once per JVM; if its ports already hold a running stand-in, that one is used. */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            int https = Integer.getInteger("standin.web.httpsPort", 443);
            int http = Integer.getInteger("standin.web.httpPort", 80);
            InetAddress lo = address();
            String running = System.getProperty(RUNNING);
            if ("here".equals(running) || (running != null && answers(lo, http))) {
                return;
            }
            try {
                WebStandIn w = new WebStandIn(WebData.load(
                        Paths.get(System.getProperty("standin.stb.data", "stubs/host/standin/stb/stb-data.properties")),
                        Paths.get(System.getProperty("standin.web.data", "stubs/web-standin.txt"))), https);
                ServerSocket plain = new ServerSocket(http, 50, lo);
                ServerSocket tls;
                try {
                    tls = sslContext().getServerSocketFactory().createServerSocket(https, 50, lo);
                } catch (IOException | RuntimeException e) {
                    plain.close();
                    throw e;
                }
                w.acceptLoop(plain);
                w.acceptLoop(tls);
                System.setProperty(RUNNING, "here");
                System.err.println("(web stand-in: https " + https + ", http " + http + " on " + lo + ")");
            } catch (BindException e) {
                if (!answers(lo, http)) {
                    throw new IllegalStateException("web stand-in can't listen on " + lo + " ports " + https + "/" + http
                            + " (" + e.getMessage() + "; below 1024 needs root, else set standin.web.httpsPort/httpPort)", e);
                }
                System.setProperty(RUNNING, "elsewhere");
            } catch (IOException | java.security.GeneralSecurityException e) {
                throw new IllegalStateException("web stand-in could not start", e);
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    /**
     * The loopback address that the app's host names stand for in this JVM (the build gives each build folder one
     * of its own in the hosts file, so that concurrent builds don't meet), else the usual one.
     */
    private static InetAddress address() {
        if (System.getProperty("jdk.net.hosts.file") != null) {    // else the name would be asked of the network
            try {
                InetAddress a = InetAddress.getByName(CONFIG_HOST);
                if (a.isLoopbackAddress()) {
                    return a;
                }
            } catch (java.net.UnknownHostException e) {
                // not in the hosts file: the usual loopback address
            }
        }
        return InetAddress.getLoopbackAddress();
    }

    private static boolean answers(InetAddress at, int httpPort) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + at.getHostAddress() + ":" + httpPort
                    + "/standin/ping").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200
                    && new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).equals("standin.web");
        } catch (IOException e) {
            return false;
        }
    }

    private static SSLContext sslContext() throws IOException, java.security.GeneralSecurityException {
        String file = System.getProperty("standin.web.keystore");
        if (file == null) {
            throw new IOException("standin.web.keystore is not set (the build makes the key, see hostArgs)");
        }
        char[] pass = System.getProperty("standin.web.storepass", "standin").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(file))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        // the JVM's first provider: under Robolectric that is Conscrypt, and SunJSSE can't start next to it
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- HTTP/1.1 (enough for okhttp and HttpURLConnection)

    private void acceptLoop(ServerSocket server) {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "web-standin-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "web-standin-" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    static final class Request {
        String method;
        String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body;

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0).trim();
        }

        int qInt(String name, int dflt) {
            try {
                return Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        int hInt(String name, int dflt) {
            try {
                return Integer.parseInt(headers.getOrDefault(name, "").trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    static final class Response {
        int status = 200;
        String type = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Response of(int status, String type, byte[] body) {
            Response r = new Response();
            r.status = status;
            r.type = type;
            r.body = body;
            return r;
        }

        static Response json(Object o) {
            return of(200, "application/json; charset=utf-8", WebStandIn.json(o).getBytes(StandardCharsets.UTF_8));
        }

        static Response text(int status, String type, String s) {
            return of(status, type, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(60_000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    return;
                }
                String[] rl = line.split(" ");
                Request r = new Request();
                r.method = rl[0];
                String target = rl.length > 1 ? rl[1] : "/";
                int qm = target.indexOf('?');
                r.path = qm < 0 ? target : target.substring(0, qm);
                if (qm >= 0) {
                    for (String kv : target.substring(qm + 1).split("&")) {
                        int eq = kv.indexOf('=');
                        String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                        String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                        r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                    }
                }
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int c = h.indexOf(':');
                    if (c > 0) {
                        r.headers.put(h.substring(0, c).trim(), h.substring(c + 1).trim());
                    }
                }
                // The body is read by Content-Length alone, and none is read when that header is
                // missing. A chunked request body, which an HTTP/1.1 server decodes, is not
                // decoded here, so its bytes stay on the stream as if they began the next request.
                r.body = in.readNBytes(r.hInt("Content-Length", 0));
                Response resp;
                try {
                    resp = handle(r);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    resp = Response.text(500, "text/plain", String.valueOf(e));
                }
                if (Boolean.getBoolean("standin.web.log")) {
                    System.err.println("(web stand-in: " + r.method + " " + target + " -> " + resp.status + ")");
                }
                // Only a Connection: close header ends the connection after the answer. An
                // HTTP/1.0 request that does not ask for keep-alive stays open here too, where an
                // HTTP server would close it after answering.
                boolean close = "close".equalsIgnoreCase(r.headers.get("Connection"));
                StringBuilder head = new StringBuilder("HTTP/1.1 ").append(resp.status)
                        .append(resp.status < 300 ? " OK" : " Error").append("\r\n");
                head.append("Content-Type: ").append(resp.type).append("\r\n");
                head.append("Content-Length: ").append(resp.body.length).append("\r\n");
                for (Map.Entry<String, String> e : resp.headers.entrySet()) {
                    head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
                }
                head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                // The body goes out for every method, HEAD included, where an HTTP server answers
                // HEAD with the headers only.
                out.write(resp.body);
                out.flush();
                if (close) {
                    return;
                }
            }
        } catch (IOException e) {
            // client went away, or a TLS handshake failed (a client that doesn't trust the stand-in)
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- routes

    private Response handle(Request r) {
        String p = r.path;
        switch (p) {
            case "/standin/ping": return Response.text(200, "text/plain", "standin.web");
            case "/config/initRemote": return initRemote(r);
            case "/rovi/katana/getid": return getId(r);
            case "/rovi/katana/getseed": return getSeed(r);
            case "/globe/epg/channelList": return channelList(r);
            case "/globe/epg/searchListing": return listing(r);
            case "/globe/epg/searchKeyword":
            case "/globe/epg/searchGenre":
            case "/globe/epg/searchTalentId": return search(r);
            case "/globe/epg/markupTalent": return detail(r);
            case "/globe/epg/recommendationgroup": return recommendationGroup(r);
            case "/globe/epg/recommendation": return recommendation(r);
            case "/globe/epg/openimagewindow": return imageWindow(r);
            case "/globe/talent/searchKeyword": return talentSearch(r);
            case "/globe/talent/detail": return talentDetail(r);
            case "/globe/talent/relatedTalent": return relatedTalents(r);
            case "/globe/vod/searchKeyword":
            case "/globe/recommendvod/searchKeyword": return vod(r);
            case "/globe/suggest/all":
            case "/globe/suggest/talent": return suggest(r);
            case "/globe/operator/prefectureList": return prefectures();
            case "/catv/operatorInfo": return operatorInfo(r);
            case "/catv/channelInfo": return catvChannels(r);
            case "/api/launcher/1/config": return launcherConfig(r);
            case "/avatar/getSkinList.php": return skinList(r);
            case "/avatar/getSkinBinary.php": return skinBinary(r);
            case "/cgi-bin/json": return time();
            case "/sv/ast/hny_rt_api_stb/cca": return signIn(r);
            case "/remotecontrol/notification_android.html": return Response.text(200, "text/html; charset=utf-8",
                    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>お知らせ</title></head><body><p>"
                    + xml(data.config.get("notice")) + "</p></body></html>");
            case "/contents/faq.html": return Response.text(200, "text/html; charset=utf-8",
                    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>ヘルプ</title></head><body><p>"
                    + xml(data.config.get("help")) + "</p></body></html>");
            default:
                break;
        }
        if (p.endsWith(".png") || p.startsWith("/rovi/katana/")) {
            return Response.of(200, "image/png", png(p.contains("/46x46/") ? 46 : 160, p.contains("/46x46/") ? 46 : 90,
                    colour(p.substring(p.lastIndexOf('/') + 1))));
        }
        if (p.startsWith("/catv/") || p.startsWith("/ad/") || p.endsWith("/gethtml") || p.matches("/(contents|device)/(terms|rules)\\.html")) {
            return page(r);
        }
        return Response.text(404, "text/plain", "not found: " + p);
    }

    // ---------------------------------------------------------------- init configuration, id and seed

    private Response initRemote(Request r) {
        WebData.Operator op = data.operator(r.q("operator"));
        Map<String, Object> m = obj(
                "roviAPIBaseURL", base + "/rovi",
                "globeSTBAPIBaseURL", base + "/globe",
                "htmlAPIBaseURL", base + "/html",
                "catvOperatorInfoURL", base + "/catv/operatorInfo",
                "catvChannelInfoURL", base + "/catv/channelInfo",
                "expireDate", format("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis() + 86_400_000L)));
        if (op != null) {
            m.put("mediaType", op.f[2]);
            m.put("catvWebPage", obj(
                    "settingMenuURL", base + "/catv/settingMenu", "settingMenuTitle", op.f[3] + " settings",
                    "remoteReservedListURL", base + "/catv/reservedList", "remoteReservedListTitle", "Reserved",
                    "remoteReserveURL", base + "/catv/reserve", "remoteReserveTitle", "Reserve"));
        }
        if ("1".equals(r.q("forceDownLoad"))) {
            List<Object> apps = new ArrayList<>();
            for (String[] a : data.apps) {
                if (a[0].equals("force")) {
                    apps.add(obj("applicationName", a[2], "applicationPackageName", a[3],
                            "applicationPackageNameForGooglePlay", a[3], "applicationVersionNumber", 1,
                            "applicationPackageNumberForGooglePlay", 1, "downloadForSTVB", 1, "downloadForStick", 1));
                }
            }
            m.put("forceDownLoadForAndroid", apps);
        }
        if ("1".equals(r.q("notification"))) {
            m.put("notificationNumber", obj("android", Integer.parseInt(data.config.get("notificationNumber"))));
        }
        m.put("keywordInternetRemote", obj("htmlTabIndex", 1, "htmlRequestTabString", "Web",
                "htmlRequestApi", "/internet", "htmlSortString", obj("0", "Relevance", "1", "New"),
                "htmlWebviewSize", 0, "htmlBrowserKind", 0));
        m.put("keywordVodRemote", obj("htmlTabIndex", 2, "htmlRequestTabString", "VOD", "htmlRequestApi", "/vod",
                "htmlWebviewSize", 0, "htmlBrowserKind", 0));
        return Response.json(m);
    }

    private Response getId(Request r) {
        return Response.json(obj("userId", UUID.randomUUID().toString().replace("-", "")));
    }

    private Response getSeed(Request r) {
        String user = r.headers.getOrDefault("X-KTN-USER-ID", "");
        if (user.isEmpty()) {
            return Response.text(403, "text/plain", "no user id");
        }
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        String seed = HexFormat.of().formatHex(b);
        return Response.json(obj("seed", seed, "vcode", Integer.toHexString(RANDOM.nextInt(0x7fffffff)),
                "expires", format("yyyyMMddHHmmss", new Date(System.currentTimeMillis() + 86_400_000L))));
    }

    // ---------------------------------------------------------------- channels

    private Response channelList(Request r) {
        String type = r.q("type");
        List<Object> list = new ArrayList<>();
        for (Channel c : data.channels) {
            if (c.type.equals(type)) {
                list.add(obj("gcn", c.gcn, "networkId", c.networkId, "serviceId", c.serviceId, "host", c.host,
                        "name", c.name, "threeDigits", c.threeDigits, "serviceType", 1,
                        "main", obj("gcn", c.gcn, "image", c.gcn + ".png")));
            }
        }
        return Response.json(obj("ChannelList", obj("@type", type, "channel", list)));
    }

    private Response operatorInfo(Request r) {
        WebData.Operator op = data.operator(r.q("operator"));
        if (op == null) {
            return Response.text(404, "text/plain", "unknown operator");
        }
        List<Object> courses = new ArrayList<>();
        for (String[] c : data.courses) {
            if (c[0].equals(op.f[4])) {
                courses.add(obj("catvCourseId", Integer.parseInt(c[1]), "catvCourseName", c[2]));
            }
        }
        return Response.json(obj("operatorName", op.f[3], "catvStationId", Integer.parseInt(op.f[4]),
                "catvStationName", op.f[5], "courses", courses));
    }

    private Response catvChannels(Request r) {
        for (String[] c : data.courses) {
            if (c[0].equals(r.q("catvStationId")) && c[1].equals(r.q("catvCourseId"))) {
                List<Object> list = new ArrayList<>();
                Set<String> types = Set.of(c[3].split(","));
                for (Channel ch : data.channels) {
                    if (types.contains(ch.type)) {
                        list.add(obj("type", ch.type, "networkId", ch.networkId, "serviceId", ch.serviceId,
                                "transportStreamId", ch.tsId, "threeDigits", ch.threeDigits,
                                "channelNumber", ch.threeDigits, "channelName", ch.name,
                                "channelCharge", ch.type.startsWith("CS") ? 1 : 0, "threeDigitsSubNumber", 0,
                                "remoteControllerKey", 0, "channelLogoUrl", base + "/rovi/katana/channel/logos/46x46/"
                                        + ch.gcn + ".png"));
                    }
                }
                return Response.json(obj("channels", list));
            }
        }
        return Response.text(404, "text/plain", "unknown station or course");
    }

    private Response prefectures() {
        List<Object> list = new ArrayList<>();
        for (String[] p : data.prefectures) {
            List<Object> ops = new ArrayList<>();
            for (WebData.Operator o : data.operators) {
                if (o.f[6].equals(p[0])) {
                    ops.add(obj("companyId", Integer.parseInt(o.f[7]), "companyName", o.f[8],
                            "companyShortName", o.f[9], "operatorCode", o.f[0], "operatorName", o.f[3],
                            "catvStationName", o.f[5], "homePageUrl", o.f[10]));
                }
            }
            list.add(obj("prefectureCode", Integer.parseInt(p[0]), "prefectureName", p[1], "operators", ops));
        }
        return Response.json(obj("prefectures", list));
    }

    // ---------------------------------------------------------------- guide

    private List<Channel> gcns(String csv) {
        List<Channel> out = new ArrayList<>();
        for (String g : csv.split(",")) {
            try {
                Channel c = data.channel(Integer.parseInt(g.trim()));
                if (c != null) {
                    out.add(c);
                }
            } catch (NumberFormatException e) {
                // not a gcn
            }
        }
        return out;
    }

    private Map<String, Object> programme(Programme p, boolean withGcn) {
        long minutes = (p.end.getTime() - p.start.getTime()) / 60_000;
        Map<String, Object> m = obj("id", p.eventId, "title", p.title,
                "startdate", format("yyyyMMdd", p.start), "starttime", format("HHmmss", p.start),
                "duration", String.format("%02d%02d00", minutes / 60, minutes % 60),
                "genre", List.of(p.genre), "attrib", obj("rating", List.of(0), "copy", List.of(0)),
                "shortDesc", p.desc, "imageurl", base + "/img/prog/" + p.channel.gcn + "_" + p.eventId + ".png");
        if (withGcn) {
            m.put("gcn", p.channel.gcn);
        }
        return m;
    }

    private Response listing(Request r) {
        Date day;
        try {
            day = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(r.q("date"));
        } catch (java.text.ParseException e) {
            return Response.text(400, "text/plain", "date");
        }
        List<Object> out = new ArrayList<>();
        for (Channel c : gcns(r.q("gcn"))) {
            List<Object> progs = new ArrayList<>();
            for (Programme p : data.day(c, day)) {
                progs.add(programme(p, false));
            }
            out.add(obj("Listing", obj("@gcn", c.gcn, "program", progs)));
        }
        return Response.json(out);
    }

    /** Whether the text holds the word, case and spaces aside (the app drops spaces from some keywords). */
    private static boolean contains(String text, String word) {
        String w = word.toLowerCase(Locale.ROOT).replaceAll("[\\s\u3000]", "");
        return !w.isEmpty() && text.toLowerCase(Locale.ROOT).replaceAll("[\\s\u3000]", "").contains(w);
    }

    private static boolean genreMatches(int programme, int asked) {
        return programme == asked || ((asked & 0xF) == 0 && (programme >> 4) == (asked >> 4));
    }

    /** The keyword, genre and talent searches over the coming week of the asked channels. */
    private Response search(Request r) {
        Date now = new Date();
        List<Channel> cs = gcns(r.q("gcns"));
        List<String> words = r.query.getOrDefault("qand", List.of());
        List<Integer> genres = new ArrayList<>();
        for (String g : r.q("genre").split(",")) {
            if (!g.isBlank()) {
                genres.add(Integer.parseInt(g.trim()));
            }
        }
        List<Programme> hits = new ArrayList<>();
        for (Programme p : data.coming(cs, now)) {
            if (!p.end.after(now)) {
                continue;
            }
            boolean ok;
            if (r.path.endsWith("searchKeyword")) {
                ok = !words.isEmpty();
                for (String w : words) {
                    ok &= contains(p.title, w) || contains(p.desc, w);
                }
            } else if (r.path.endsWith("searchGenre")) {
                ok = genres.stream().anyMatch(g -> genreMatches(p.genre, g));
            } else {
                ok = p.cast.contains(r.q("cast"));
            }
            if (ok) {
                hits.add(p);
            }
        }
        Comparator<Programme> byDate = Comparator.comparing(p -> p.start);
        switch (r.qInt("sorttype", 1)) {
            case 0: hits.sort(Comparator.<Programme>comparingInt(p -> cs.indexOf(p.channel)).thenComparing(byDate)); break;
            case 2: hits.sort(Comparator.<Programme>comparingInt(p -> words.stream()
                    .allMatch(w -> contains(p.title, w)) ? 0 : 1).thenComparing(byDate)); break;
            default: hits.sort(byDate); break;
        }
        List<Object> page = new ArrayList<>();
        int from = Math.max(0, r.qInt("offset", 0));
        int limit = r.qInt("limit", 100);
        for (int i = from; i < hits.size() && page.size() < limit; i++) {
            page.add(programme(hits.get(i), true));
        }
        return Response.json(obj("SearchResult", obj("@total", hits.size(), "program", page)));
    }

    private Programme find(Channel c, long eventId) {
        for (Programme p : data.programmes) {
            if (p.channel == c && p.eventId == eventId) {
                return p;
            }
        }
        return null;
    }

    private Response detail(Request r) {
        Programme p = find(data.channel(r.qInt("gcn", 0)), r.qInt("eid", -1));
        if (p == null) {
            return Response.text(404, "text/plain", "no such programme");
        }
        Map<String, Object> m = programme(p, true);
        m.put("imageurl", List.of(m.get("imageurl")));
        List<String> cast = new ArrayList<>();
        for (String id : p.cast) {
            WebData.Talent t = data.talents.get(id);
            if (t != null) {
                cast.add(t.f[1]);
            }
        }
        m.put("longDesc", cast.isEmpty() ? List.of(p.desc) : List.of(p.desc, String.join(", ", cast)));
        return Response.json(obj("Detail", m));
    }

    private Response recommendationGroup(Request r) {
        List<Object> groups = new ArrayList<>();
        for (String[] g : data.groups) {
            if (g[0].equals(r.q("host"))) {
                List<Object> gcns = new ArrayList<>();
                for (String s : g[3].split(",")) {
                    gcns.add(Integer.parseInt(s));
                }
                groups.add(obj("id", Integer.parseInt(g[1]), "name", g[2], "gcn", gcns));
            }
        }
        return Response.json(obj("RecommendationGroup", obj("@host", r.qInt("host", 0), "group", groups)));
    }

    /** A group's categories: the coming programmes of its channels in each category's genre. */
    private Response recommendation(Request r) {
        String[] group = null;
        for (String[] g : data.groups) {
            if (g[1].equals(r.q("group"))) {
                group = g;
            }
        }
        if (group == null) {
            return Response.text(404, "text/plain", "unknown group");
        }
        Date now = new Date();
        List<Programme> coming = data.coming(gcns(group[3]), now);
        coming.sort(Comparator.comparing(p -> p.start));
        List<Object> categories = new ArrayList<>();
        for (String[] c : data.categories) {
            if (!c[0].equals(group[1])) {
                continue;
            }
            int major = Integer.parseInt(c[3]);
            List<Object> progs = new ArrayList<>();
            for (Programme p : coming) {
                if (p.end.after(now) && (p.genre >> 4) == major && progs.size() < 10) {
                    progs.add(programme(p, true));
                }
            }
            categories.add(obj("id", Integer.parseInt(c[1]), "tokushu", Boolean.parseBoolean(c[4]), "keepOld", false,
                    "title", c[2], "shortDesc", c[2], "imageurl", base + "/img/category/" + c[1] + ".png",
                    "program", progs));
        }
        return Response.json(obj("Recommendation", obj("category", categories)));
    }

    private Response imageWindow(Request r) {
        Date now = new Date();
        Date expires = new Date(now.getTime() + 86_400_000L);
        List<Object> entries = new ArrayList<>();
        for (String[] a : data.ads) {
            if (!a[0].equals(r.q("host"))) {
                continue;
            }
            Map<String, Object> e = obj("id", Integer.parseInt(a[1]), "type", Integer.parseInt(a[2]),
                    "gcn", Integer.parseInt(a[3]), "url", base + "/ad/" + a[1] + ".html",
                    "action", Integer.parseInt(a[4]), "link", base + "/ad/" + a[1] + "/detail.html",
                    "duration", Integer.parseInt(a[5]),
                    "expiration", obj("date", format("yyyyMMdd", expires), "time", format("HHmmss", expires)));
            Channel c = data.channel(Integer.parseInt(a[3]));
            for (Programme p : c == null ? List.<Programme>of() : data.coming(List.of(c), now)) {
                if (!p.start.after(now) && p.end.after(now)) {
                    e.put("event", p.eventId);
                }
            }
            entries.add(e);
        }
        return Response.json(obj("OpenImageWindow", obj("@host", r.qInt("host", 0), "entry", entries)));
    }

    // ---------------------------------------------------------------- talents, VOD, suggestions

    /** A talent as the searches list it: pictures are paths that the app puts after the globe base URL. */
    private Map<String, Object> person(WebData.Talent t) {
        return obj("talentId", t.f[0], "name", t.f[1], "nameKana", t.f[2],
                "thumbnailImage", "/img/talent/" + t.f[0] + ".png");
    }

    /** A list answer with its full size in X-RESPONSE-COUNT-ALL (pages: slice). */
    private static Response counted(List<?> all, Object body) {
        Response resp = Response.json(body);
        resp.headers.put("X-RESPONSE-COUNT-ALL", String.valueOf(all.size()));
        return resp;
    }

    private static <T> List<T> slice(Request r, List<T> all) {
        int from = Math.max(0, r.hInt("X-REQUEST-OFFSET", 1) - 1);
        int count = r.hInt("X-REQUEST-COUNT", 20);
        return all.subList(Math.min(from, all.size()), Math.min(all.size(), from + Math.max(0, count)));
    }

    private boolean talentMatches(WebData.Talent t, Request r) {
        String kw = r.q("keyword");
        String kana = r.q("keywordKana");
        return (!kw.isEmpty() && (contains(t.f[1], kw) || contains(t.f[2], kw)))
                || (!kana.isEmpty() && contains(t.f[2], kana));
    }

    private Response talentSearch(Request r) {
        List<WebData.Talent> hits = new ArrayList<>();
        for (WebData.Talent t : data.talents.values()) {
            if (talentMatches(t, r)) {
                hits.add(t);
            }
        }
        if ("1".equals(r.q("countOnly"))) {
            Response resp = Response.json(List.of());
            resp.headers.put("X-RESPONSE-COUNT", String.valueOf(hits.size()));
            return resp;
        }
        List<Object> out = new ArrayList<>();
        for (WebData.Talent t : slice(r, hits)) {
            out.add(person(t));
        }
        Response resp = counted(hits, out);
        resp.headers.put("X-RESPONSE-COUNT", String.valueOf(out.size()));
        return resp;
    }

    private Response talentDetail(Request r) {
        WebData.Talent t = data.talents.get(r.q("talentId"));
        if (t == null) {
            return Response.text(404, "text/plain", "unknown talent");
        }
        return Response.json(obj("talentId", t.f[0], "name", t.f[1], "nameKana", t.f[2],
                "picturePath", "/img/talent/" + t.f[0] + ".png", "sex", t.f[3], "birthDay", t.f[4],
                "bloodType", t.f[5], "bornPlace", t.f[6], "groupName", t.f[7], "hobby", t.f[8]));
    }

    /** Talents who appear in a programme with the asked one. */
    private Response relatedTalents(Request r) {
        String id = r.q("talentId");
        Set<String> related = new LinkedHashSet<>();
        for (Programme p : data.programmes) {
            if (p.cast.contains(id)) {
                related.addAll(p.cast);
            }
        }
        related.remove(id);
        List<WebData.Talent> all = new ArrayList<>();
        for (String t : related) {
            if (data.talents.containsKey(t)) {
                all.add(data.talents.get(t));
            }
        }
        List<Object> out = new ArrayList<>();
        for (WebData.Talent t : slice(r, all)) {
            out.add(person(t));
        }
        return counted(all, out);
    }

    /** VOD by keywords (/vod/searchKeyword) or for a programme (/recommendvod: same genre or a shared title word). */
    private Response vod(Request r) {
        List<String> words = new ArrayList<>(r.query.getOrDefault("qand", List.of()));
        int genre = -1;
        boolean recommend = r.path.startsWith("/globe/recommendvod");
        if (recommend) {
            for (Channel c : data.channels) {
                if (String.valueOf(c.networkId).equals(r.q("networkId"))
                        && String.valueOf(c.serviceId).equals(r.q("serviceId"))) {
                    Programme p = find(c, r.qInt("eventId", -1));
                    genre = p == null ? -1 : p.genre >> 4;
                }
            }
        }
        List<WebData.Vod> hits = new ArrayList<>();
        for (WebData.Vod v : data.vods) {
            String text = v.f[1] + " " + v.f[6] + " " + v.f[7];
            boolean ok;
            if (recommend) {
                ok = Integer.parseInt(v.f[2], 16) >> 4 == genre;
                for (String w : r.q("programtitle").split("\\s+")) {
                    ok |= w.length() > 1 && contains(text, w);
                }
            } else {
                ok = !words.isEmpty() && words.stream().allMatch(w -> contains(text, w));
            }
            if (ok) {
                hits.add(v);
            }
        }
        if ("1".equals(r.headers.get("X-REQUEST-SORT"))) {
            hits.sort(Comparator.comparing((WebData.Vod v) -> Integer.parseInt(v.f[0])).reversed());
        }
        List<Object> out = new ArrayList<>();
        for (WebData.Vod v : slice(r, hits)) {
            List<String> hit = new ArrayList<>();
            for (String w : words) {
                if (contains(v.f[1] + " " + v.f[7], w)) {
                    hit.add(w);
                }
            }
            out.add(obj("itemId", Integer.parseInt(v.f[0]), "title", v.f[1], "hitKeyword", hit, "subtitle", "",
                    "duration", Integer.parseInt(v.f[4]), "thumbnailImage", base + "/img/vod/" + v.f[0] + ".png",
                    "description", v.f[6], "ppv", v.f[5].equals("3") ? 1 : 0, "subscription", v.f[5].equals("3") ? 0 : 1,
                    "genre", v.f[3], "salesType", Integer.parseInt(v.f[5]), "rating", 0, "cast", v.f[8], "staff", ""));
        }
        return counted(hits, obj("adultFlag", 0, "showFlag", 1, "contents", out));
    }

    private Response suggest(Request r) {
        String kw = r.q("keyword");
        String kana = r.q("keywordKana");
        Set<String> words = new LinkedHashSet<>();
        for (WebData.Talent t : data.talents.values()) {
            if (talentMatches(t, r)) {
                words.add(t.f[1]);
            }
        }
        if (r.path.endsWith("/all") && !kw.isEmpty()) {
            for (Programme p : data.programmes) {
                if (contains(p.title, kw)) {
                    words.add(p.title);
                }
            }
            for (WebData.Vod v : data.vods) {
                if (contains(v.f[1], kw)) {
                    words.add(v.f[1]);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (String w : words) {
            if (out.size() < r.qInt("requestCount", 10)) {
                out.add(obj("suggestion", w));
            }
        }
        return Response.json(out);
    }

    // ---------------------------------------------------------------- launcher configuration, skins

    /** The launcher configuration, signed with no key of the app's: its signature element is empty. */
    private Response launcherConfig(Request r) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><config><launcher><title>")
                .append(xml(r.q("lnchr_type") + " " + r.q("lnchr_num"))).append("</title><apps>");
        for (String[] a : data.apps) {
            if (a[0].equals(r.q("lnchr_type")) && a[1].equals(r.q("lnchr_num"))) {
                x.append("<app><shortcut href=\"").append(xml("https://" + LAUNCHER_HOST + "/app?id=" + a[5]))
                        .append("\"/><img src=\"").append(xml("https://" + LAUNCHER_HOST + "/img/app/" + a[5] + ".png"))
                        .append("\"/><package>").append(xml(a[3])).append("</package><class>").append(xml(a[4]))
                        .append("</class><title>").append(xml(a[2])).append("</title></app>");
            }
        }
        x.append("</apps></launcher><signature></signature></config>");
        return Response.text(200, "application/xml; charset=utf-8", x.toString());
    }

    private Response skinList(Request r) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<String, byte[]> thumbs = new LinkedHashMap<>();
        StringBuilder lines = new StringBuilder();
        for (String[] s : data.skins) {
            if (s[0].equals(r.q("catv_id"))) {
                lines.append(s[2]).append(',').append(s[1]).append(',').append(s[3]).append("\r\n");
                thumbs.put(s[1] + ".png", png(96, 160, Integer.parseInt(s[4], 16)));
            }
        }
        out.writeBytes(("0," + thumbs.size() + "\r\n" + lines).getBytes(java.nio.charset.Charset.forName("Shift_JIS")));
        if (!thumbs.isEmpty()) {
            out.writeBytes(zip(thumbs));
        }
        return Response.of(200, "application/octet-stream", out.toByteArray());
    }

    private Response skinBinary(Request r) {
        for (String[] s : data.skins) {
            if (s[1].equals(r.q("skin_id"))) {
                boolean landscape = "2".equals(r.q("size"));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.writeBytes("0\r\n".getBytes(StandardCharsets.US_ASCII));
                out.writeBytes(zip(Map.of("skin.png", png(landscape ? 320 : 180, landscape ? 180 : 320,
                        Integer.parseInt(s[4], 16)))));
                return Response.of(200, "application/octet-stream", out.toByteArray());
            }
        }
        return Response.of(200, "application/octet-stream", "1\r\n".getBytes(StandardCharsets.US_ASCII));
    }

    // ---------------------------------------------------------------- time, sign-in, pages

    /** The time server's JSON: "st" is the server time in seconds since the epoch. */
    private Response time() {
        long now = System.currentTimeMillis();
        return Response.text(200, "application/json", String.format(Locale.ROOT,
                "{\"id\": \"ntp-a1.nict.go.jp\", \"it\": 0.000, \"st\": %d.%03d, \"leap\": 37, \"next\": 0, \"step\": 1}",
                now / 1000, now % 1000));
    }

    /** Sign-in stand-in: for a signed post with a ticket, the URL that the sign-in continues at. */
    private Response signIn(Request r) {
        String body = new String(r.body, StandardCharsets.UTF_8);
        String ticket = "";
        for (String kv : body.split("&")) {
            if (kv.startsWith("ticket=")) {
                ticket = URLDecoder.decode(kv.substring(7), StandardCharsets.UTF_8);
            }
        }
        if (!"POST".equals(r.method) || !"getAuthStartUrlIS".equals(r.q("ID"))
                || !r.headers.getOrDefault("Authorization", "").contains("oauth_signature=") || ticket.isEmpty()) {
            return Response.text(404, "text/plain", "no such request");
        }
        return Response.json(obj("url", "https://" + SIGN_IN_HOST + "/sv/ast/login?ticket="
                + URLEncoder.encode(ticket, StandardCharsets.UTF_8)));
    }

    /** The CATV, ad, web-search and terms pages: a small HTML page of what was asked, with the VOD titles a keyword finds. */
    private Response page(Request r) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(xml(r.path)).append("</title></head><body><h1>").append(xml(r.path)).append("</h1><ul>");
        String kw = r.q("keyword");
        for (WebData.Vod v : data.vods) {
            if (!kw.isEmpty() && contains(v.f[1] + " " + v.f[7], kw)) {
                h.append("<li>").append(xml(v.f[1])).append("</li>");
            }
        }
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            h.append("<li>").append(xml(e.getKey() + " = " + String.join(", ", e.getValue()))).append("</li>");
        }
        return Response.text(200, "text/html; charset=utf-8", h.append("</ul></body></html>").toString());
    }

    // ---------------------------------------------------------------- formats

    private static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        json(b, o);
        return b.toString();
    }

    private static void json(StringBuilder b, Object o) {
        if (o == null) {
            b.append("null");
        } else if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(sep);
                json(b, String.valueOf(e.getKey()));
                b.append(':');
                json(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            String sep = "";
            for (Object e : (Collection<?>) o) {
                b.append(sep);
                json(b, e);
                sep = ",";
            }
            b.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A colour of its own for each name, light enough for dark text. */
    private static int colour(String name) {
        float h = (name.hashCode() & 0xFFFF) / 65536f * 6;
        float f = h - (int) h;
        int v = 230;
        int p = 115;
        int q = (int) (230 - 115 * f);
        int t = (int) (115 + 115 * f);
        int[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        int[] c = rgb[(int) h % 6];
        return c[0] << 16 | c[1] << 8 | c[2];
    }

    /** A solid-colour PNG (a placeholder, no art). */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            idat.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        int n = body.length;
        long c = crc.getValue();
        out.writeBytes(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    private static byte[] zip(Map<String, byte[]> files) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(e.getValue());
                z.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
