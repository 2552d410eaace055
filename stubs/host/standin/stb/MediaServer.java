/*
 * STB stand-in (not the real set-top box): the STB's UPnP MediaServer on loopback HTTP. It serves the
 * device description (modelName starting "C01AS") and ContentDirectory's Browse (direct children and
 * metadata), Search, GetSearchCapabilities and DestroyObject over SOAP, answering DIDL-Lite for the
 * stand-in's recordings (in its storage's container under "v") and its tuner channels ("t" and its "t-td", "t-bs", ...
 * containers, item ids such as "0011-tuner-t-td") as DlnaManager's container ids expect.
 */
package standin.stb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MediaServer {

    private static final String CDS = "urn:schemas-upnp-org:service:ContentDirectory:1";
    private static final String[][] TUNERS = {{"t-td", "地上デジタル", "ARIB_TB"}, {"t-bs", "BS", "ARIB_BS"},
            {"t-cs1", "CS1", "ARIB_CS"}, {"t-cs2", "CS2", "ARIB_CS"}, {"t-catv", "ケーブル", "ARIB_TB"},
            {"t-jchits", "JC-HITS", "ARIB_TB"}, {"t-mych", "マイチャンネル", "ARIB_TB"}};

    private final StbData data;
    private final InetAddress host;
    private final int port;
    private int updateId = 1;

    MediaServer(StbData data, InetAddress host, int port) {
        this.data = data;
        this.host = host;
        this.port = port;
    }

    static String descriptionUrl() {
        return "http://" + StbStandIn.HOST + ":" + StbStandIn.MEDIA_SERVER_PORT + "/dms/description.xml";
    }

    void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/dms/description.xml", ex -> reply(ex, 200, description()));
        server.createContext("/dms/cds.xml", ex -> reply(ex, 200, "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>" + action("Browse")
                + action("Search") + action("GetSearchCapabilities") + action("DestroyObject") + "</actionList></scpd>"));
        server.createContext("/dms/cds/control", this::control);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stb-media-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static String action(String name) {
        return "<action><name>" + name + "</name></action>";
    }

    /**
     * The description advertises /dms/cds/event as the eventing URL, but start() creates no
     * context for it, so a UPnP SUBSCRIBE gets 404 where a UPnP device answers with a
     * subscription.
     */
    private String description() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaServer:1</deviceType>"
                + "<friendlyName>" + esc(data.get("name")) + "</friendlyName><manufacturer>STB stand-in</manufacturer>"
                + "<modelName>C01AS-standin</modelName><modelNumber>1</modelNumber>"
                + "<UDN>uuid:" + udn() + "</UDN><serviceList><service><serviceType>" + CDS + "</serviceType>"
                + "<serviceId>urn:upnp-org:serviceId:ContentDirectory</serviceId><SCPDURL>/dms/cds.xml</SCPDURL>"
                + "<controlURL>/dms/cds/control</controlURL><eventSubURL>/dms/cds/event</eventSubURL></service>"
                + "</serviceList></device></root>";
    }

    String udn() {
        return "5354422d-7374-616e-6469-6e" + data.get("mac").replace(":", "").substring(2);
    }

    private void control(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String soapAction = String.valueOf(ex.getRequestHeaders().getFirst("SOAPACTION"));
        String name = soapAction.replaceAll(".*#([A-Za-z]+).*", "$1");
        try {
            String out;
            switch (name) {
            case "Browse":
                out = browse(arg(body, "ObjectID"), arg(body, "BrowseFlag"), arg(body, "StartingIndex"), arg(body, "RequestedCount"));
                break;
            case "Search":
                out = search(arg(body, "ContainerID"), arg(body, "SearchCriteria"), arg(body, "StartingIndex"),
                        arg(body, "RequestedCount"));
                break;
            case "GetSearchCapabilities":
                out = "<SearchCaps>dc:title,upnp:class,upnp:genre,@refID</SearchCaps>";
                break;
            case "DestroyObject":
                out = destroy(arg(body, "ObjectID"));
                break;
            default:
                throw new UpnpError(401, "Invalid Action");
            }
            StbStandIn.log("media server " + name + " " + body.replaceAll("(?s).*<u:" + name + "[^>]*>(.*)</u:" + name + ">.*", "$1")
                    .replaceAll("<([A-Za-z]+)>([^<]*)</\\1>", "$1=$2 ").trim());
            reply(ex, 200, envelope("<u:" + name + "Response xmlns:u=\"" + CDS + "\">" + out + "</u:" + name + "Response>"));
        } catch (UpnpError e) {
            StbStandIn.log("media server " + name + ": error " + e.code + " " + e.getMessage());
            reply(ex, 500, envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                    + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + e.code + "</errorCode>"
                    + "<errorDescription>" + e.getMessage() + "</errorDescription></UPnPError></detail></s:Fault>"));
        }
    }

    private static final class UpnpError extends Exception {
        final int code;

        UpnpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static String arg(String body, String name) {
        Matcher m = Pattern.compile("<" + name + "(?:\\s[^>]*)?>([^<]*)</" + name + ">").matcher(body);
        return m.find() ? unesc(m.group(1)) : "";
    }

    private static String envelope(String content) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + content + "</s:Body></s:Envelope>";
    }

    private static void reply(HttpExchange ex, int status, String xml) throws IOException {
        byte[] b = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** A DIDL object: id, parent, container or not, and its properties (element name -> text). */
    private static final class Item {
        final String id, parent;
        final boolean container;
        final Map<String, String> p = new LinkedHashMap<>();
        String res, protocolInfo;
        int childCount;

        Item(String id, String parent, boolean container, String title, String upnpClass) {
            this.id = id;
            this.parent = parent;
            this.container = container;
            p.put("dc:title", title);
            p.put("upnp:class", upnpClass);
        }
    }

    /** every object of the server, parents before children */
    private List<Item> objects() {
        List<Item> all = new ArrayList<>();
        Item root = new Item("0", "-1", true, "root", "object.container"), tuner = new Item("t", "0", true, "チューナー",
                "object.container"), video = new Item("v", "0", true, "録画番組", "object.container");
        all.add(root);
        all.add(tuner);
        all.add(video);
        root.childCount = 2;
        // "v" holds the box's storage (the app's HDD list), the recordings are in it
        String[] local = data.get("storage.local").split("\\|");
        Item hdd = new Item("v-" + local[0], "v", true, local[1], "object.container.storageVolume");
        all.add(hdd);
        video.childCount = 1;
        for (String[] t : TUNERS) {
            Item c = new Item(t[0], "t", true, t[1], "object.container");
            all.add(c);
            tuner.childCount++;
            for (Map<String, Object> ch : data.channels) {
                if (!t[0].equals(tunerOf((int) ch.get("NETWORK_ID")))) continue;
                Item i = new Item(channelNr(ch) + "-tuner-" + t[0], t[0], false, (String) ch.get("LONG_NAME"),
                        "object.item.videoItem.videoBroadcast");
                i.p.put("upnp:channelName", (String) ch.get("LONG_NAME"));
                i.p.put("upnp:channelNr", String.format("%03d", (int) ch.get("THREE_DIGIT")));
                i.p.put("arib:objectType", t[2]);
                // No context registered in start() covers /dms/live/, so a GET on this res URL
                // gets the HttpServer's 404 instead of the tuner stream that a media server's res
                // URL normally delivers.
                i.res = "http://" + StbStandIn.HOST + ":" + port + "/dms/live/" + i.id;
                i.protocolInfo = "http-get:*:video/mpeg:DLNA.ORG_PN=MPEG_TS_JP_T;DLNA.ORG_OP=00;DLNA.ORG_FLAGS=8D100000000000000000000000000000";
                all.add(i);
                c.childCount++;
            }
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // the box's own clock, Japan's time (the app reads these dates as such), whatever this machine's zone
        iso.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Tokyo"));
        synchronized (data.recordings) {
            for (Map<String, Object> r : data.recordings) {
                Item i = new Item(r.get("RECORDING_ID") + "-v", hdd.id, false, (String) r.get("NAME"), "object.item.videoItem");
                long start = (long) r.get("REC_START_TIME"), dur = (long) r.get("DURATION");
                i.p.put("dc:date", iso.format(new Date(start * 1000)));
                i.p.put("dc:description", (String) r.get("DESCRIPTION"));
                i.p.put("upnp:channelName", (String) r.get("LONG_NAME"));
                i.p.put("upnp:channelNr", channelNr(r));
                i.p.put("upnp:genre", genreName((int) r.get("GENRE1")));
                i.p.put("arib:objectType", tunerOf((int) r.get("NETWORK_ID")).equals("t-bs") ? "ARIB_BS" : "ARIB_TB");
                // As with the live items, nothing here serves /dms/content/, so this res URL
                // answers 404 rather than streaming the recording.
                i.res = "http://" + StbStandIn.HOST + ":" + port + "/dms/content/" + i.id;
                i.protocolInfo = "http-get:*:video/mpeg:DLNA.ORG_PN=MPEG_TS_JP_T;DLNA.ORG_OP=01;DLNA.ORG_FLAGS=8D100000000000000000000000000000";
                i.p.put("#duration", String.format("%d:%02d:%02d.000", dur / 3600, dur / 60 % 60, dur % 60));
                i.p.put("#protected", String.valueOf(r.get("DELETE_PROTECTED")));
                all.add(i);
                hdd.childCount++;
            }
        }
        return all;
    }

    /** the channel's number as the box gives it: three digits and the branch digit, cable channels three digits alone */
    private static String channelNr(Map<String, Object> ch) {
        int three = (int) ch.get("THREE_DIGIT"), branch = (int) ch.get("BRANCH_NUMBER");
        String tuner = tunerOf((int) ch.get("NETWORK_ID"));
        return tuner.equals("t-catv") || tuner.equals("t-jchits") ? String.valueOf(three) : String.format("%04d", three * 10 + branch);
    }

    private static String tunerOf(int networkId) {
        if (networkId == 4) return "t-bs";
        if (networkId == 6) return "t-cs1";
        if (networkId == 7) return "t-cs2";
        if (networkId == 65534 || networkId == 65530) return "t-catv";
        if (networkId == 65533 || networkId == 65529) return "t-jchits";
        return "t-td";
    }

    private String genreName(int nibble) {
        for (Map<String, Object> g : data.genres) {
            if ((int) g.get("CONTENT_NIBBLE") == nibble) {
                return g.get("SUB_GENRE").toString().isEmpty() ? (String) g.get("GENRE") : g.get("GENRE") + "/" + g.get("SUB_GENRE");
            }
        }
        return "";
    }

    private Item find(List<Item> all, String id) throws UpnpError {
        for (Item i : all) if (i.id.equals(id)) return i;
        throw new UpnpError(701, "No such object");
    }

    private String browse(String id, String flag, String start, String count) throws UpnpError {
        List<Item> all = objects(), out = new ArrayList<>();
        Item self = find(all, id);
        if (flag.equals("BrowseMetadata")) {
            out.add(self);
        } else if (flag.equals("BrowseDirectChildren")) {
            for (Item i : all) if (i.parent.equals(id)) out.add(i);
        } else {
            throw new UpnpError(402, "Invalid Args");
        }
        return page(out, start, count);
    }

    private String page(List<Item> out, String start, String count) {
        int from = start.isEmpty() ? 0 : Math.min(Integer.parseInt(start), out.size());
        int n = count.isEmpty() || count.equals("0") ? out.size() : Integer.parseInt(count);
        List<Item> shown = out.subList(from, Math.min(out.size(), from + n));
        StringBuilder didl = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
                + " xmlns:arib=\"urn:schemas-arib-or-jp:elements-1-0/\">");
        for (Item i : shown) {
            String tag = i.container ? "container" : "item";
            didl.append('<').append(tag).append(" id=\"").append(esc(i.id)).append("\" parentID=\"").append(esc(i.parent))
                    .append("\" restricted=\"").append("1".equals(i.p.get("#protected")) || i.id.contains("-tuner-") ? 1 : 0)
                    .append('"');
            if (i.container) didl.append(" childCount=\"").append(i.childCount).append('"');
            didl.append('>');
            for (Map.Entry<String, String> e : i.p.entrySet()) {
                if (e.getKey().startsWith("#") || e.getValue() == null || e.getValue().isEmpty()) continue;
                didl.append('<').append(e.getKey()).append('>').append(esc(e.getValue())).append("</").append(e.getKey()).append('>');
            }
            if (i.res != null) {
                didl.append("<res protocolInfo=\"").append(i.protocolInfo).append('"');
                if (i.p.containsKey("#duration")) didl.append(" duration=\"").append(i.p.get("#duration")).append('"');
                didl.append('>').append(esc(i.res)).append("</res>");
            }
            didl.append("</").append(tag).append('>');
        }
        didl.append("</DIDL-Lite>");
        return "<Result>" + esc(didl.toString()) + "</Result><NumberReturned>" + shown.size() + "</NumberReturned><TotalMatches>"
                + out.size() + "</TotalMatches><UpdateID>" + updateId + "</UpdateID>";
    }

    private String search(String container, String criteria, String start, String count) throws UpnpError {
        List<Item> all = objects(), out = new ArrayList<>();
        find(all, container);
        for (Item i : all) {
            if (i.container || !under(all, i, container)) continue;
            try {
                if (criteria.trim().equals("*") || new Criteria(criteria, i).matches()) out.add(i);
            } catch (RuntimeException e) {
                throw new UpnpError(708, "Unsupported or invalid search criteria");
            }
        }
        return page(out, start, count);
    }

    private boolean under(List<Item> all, Item i, String container) throws UpnpError {
        for (Item at = i; !at.parent.equals("-1"); at = find(all, at.parent)) if (at.parent.equals(container)) return true;
        return container.equals("0");
    }

    private String destroy(String id) throws UpnpError {
        Item i = find(objects(), id);
        if (i.container || !i.parent.startsWith("v-")) throw new UpnpError(711, "Restricted object");
        if ("1".equals(i.p.get("#protected"))) throw new UpnpError(711, "Restricted object");
        synchronized (data.recordings) {
            data.recordings.removeIf(r -> (r.get("RECORDING_ID") + "-v").equals(id));
        }
        updateId++;
        return "";
    }

    /** UPnP search criteria: (a), and, or, "prop contains/doesNotContain/derivedfrom/=/!= \"v\"", "prop exists true|false". */
    private static final class Criteria {
        private final List<String> t = new ArrayList<>();
        private final Item item;
        private int pos;

        Criteria(String s, Item item) {
            Matcher m = Pattern.compile("\"(?:[^\"\\\\]|\\\\.)*\"|[()]|!=|=|[^\\s()\"=!]+").matcher(s);
            while (m.find()) t.add(m.group());
            this.item = item;
        }

        boolean matches() {
            boolean r = or();
            if (pos != t.size()) throw new IllegalArgumentException();
            return r;
        }

        private boolean or() {
            boolean r = and();
            while (pos < t.size() && t.get(pos).equalsIgnoreCase("or")) {
                pos++;
                r |= and();
            }
            return r;
        }

        private boolean and() {
            boolean r = rel();
            while (pos < t.size() && t.get(pos).equalsIgnoreCase("and")) {
                pos++;
                r &= rel();
            }
            return r;
        }

        private boolean rel() {
            if (t.get(pos).equals("(")) {
                pos++;
                boolean r = or();
                if (!t.get(pos++).equals(")")) throw new IllegalArgumentException();
                return r;
            }
            String prop = t.get(pos++), op = t.get(pos++), v = t.get(pos++);
            String have = prop.equals("@refID") ? null : prop.equals("@id") ? item.id : item.p.get(prop);
            if (op.equals("exists")) return (have != null) == v.equals("true");
            v = v.substring(1, v.length() - 1).replaceAll("\\\\(.)", "$1");
            String h = have == null ? "" : have;
            switch (op) {
            case "contains": return h.toLowerCase().contains(v.toLowerCase());
            case "doesNotContain": return !h.toLowerCase().contains(v.toLowerCase());
            case "derivedfrom": return h.startsWith(v);
            case "=": return h.equals(v);
            case "!=": return !h.equals(v);
            default: throw new IllegalArgumentException(op);
            }
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
