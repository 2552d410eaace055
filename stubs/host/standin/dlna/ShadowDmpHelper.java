// Stand-in for the DLNA SDK's control-point native library (dixim_dmp_helper_jni, which can't be had): a
// Robolectric shadow of DmpHelper's native methods. Discovery takes no multicast: each search reads the
// media server description URLs from the Java system property "standin.stb.mediaServer" (the STB stand-in
// publishes its own there; several URLs may be given, separated by spaces), fetches each description over
// HTTP and calls DmpHelper's join/leave upcalls; it searches only from start to stop, while a control point
// runs. Browse, BrowseMetadata, Search, GetSearchCapabilities and DestroyObject are SOAP calls over HTTP to the
// device's ContentDirectory, answered on a worker thread through the same Java response handlers that the native
// library calls.
package standin.dlna;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

@Implements(DmpHelper.class)
public class ShadowDmpHelper {

    /** The system property that lists the media servers' description URLs. */
    public static final String MEDIA_SERVER_PROPERTY = "standin.stb.mediaServer";
    static final String CDS = "urn:schemas-upnp-org:service:ContentDirectory:1";
    private static final String MEDIA_SERVER = "urn:schemas-upnp-org:device:MediaServer:";
    // error types of the response handlers (DmpHelper's ERROR_TYPE_*)
    private static final int ERROR_NONE = 0, ERROR_SOCKET = 1, ERROR_SOAP = 2, ERROR_HTTP = 3;

    /** A device found on the network. */
    static final class Device {
        String udn, location, description, deviceType, friendlyName, controlUrl, scpdUrl;
        final Map<String, String> info = new LinkedHashMap<>();
        final List<String[]> icons = new ArrayList<>();
    }

    static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private static ExecutorService worker = newWorker();
    /** Whether the control point runs (from start to stop). */
    private static volatile boolean started;

    private static ExecutorService newWorker() {
        return Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dmp-helper-standin");
            t.setDaemon(true);
            return t;
        });
    }

    @Resetter
    public static void reset() {
        started = false;
        DEVICES.clear();
        worker.shutdownNow();
        worker = newWorker();
    }

    @Implementation
    protected static int nativeClassInit() {
        return 1;
    }

    @Implementation
    protected static int init(short volumeStepMin, String modelName, int servicePort, int maxVolumeStep,
            int actionFlags, int maxAdapterCount, int exportMaxCount, String deanPath, boolean setVolumeSupports) {
        // a new control point knows no devices yet: each is announced to it by a search
        DEVICES.clear();
        return 1;
    }

    @Implementation
    protected static int preInitDevices(int initWaitSec, int searchIntervalSec, int searchCount, int ssdp) {
        return 1;
    }

    @Implementation
    protected static int start() {
        started = true;
        return 1;
    }

    @Implementation
    protected static void stop() {
        started = false;
    }

    @Implementation
    protected static void free() {
        started = false;
        DEVICES.clear();
    }

    // ---- discovery ----

    @Implementation
    protected static int _ssdpSearch() {
        // before start (a connectivity broadcast can come first) there is no control point to search with
        if (!started) {
            return 0;
        }
        worker.execute(ShadowDmpHelper::search);
        return 1;
    }

    @Implementation
    protected static void refreshDevices() {
        if (started) {
            worker.execute(ShadowDmpHelper::search);
        }
    }

    private static synchronized void search() {
        String urls = System.getProperty(MEDIA_SERVER_PROPERTY, "").trim();
        List<String> seen = new ArrayList<>();
        for (String location : urls.isEmpty() ? new String[0] : urls.split("\\s+")) {
            Device d;
            try {
                d = describe(location);
            } catch (Exception e) {
                continue;
            }
            seen.add(d.udn);
            Device old = DEVICES.put(d.udn, d);
            if (old == null || !old.location.equals(d.location)) {
                if ((int) upcall("allowJoinHandler", d.udn, d.deviceType, d.location) != 0) {
                    upcall("joinHandler", d.udn, d.deviceType, d.location);
                } else {
                    DEVICES.remove(d.udn);
                }
            }
        }
        for (String udn : new ArrayList<>(DEVICES.keySet())) {
            if (!seen.contains(udn)) {
                DEVICES.remove(udn);
                upcall("leaveHandler", udn);
            }
        }
    }

    /** Fetches and reads a device description. */
    static Device describe(String location) throws Exception {
        Device d = new Device();
        d.location = location;
        d.description = new String(get(location), StandardCharsets.UTF_8);
        Element device = child(parse(d.description).getDocumentElement(), "device");
        for (Node n = device.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && child((Element) n, null) == null) {
                d.info.put(n.getNodeName(), n.getTextContent().trim());
            }
        }
        d.udn = d.info.get("UDN");
        d.deviceType = d.info.get("deviceType");
        d.friendlyName = d.info.get("friendlyName");
        if (d.udn == null || d.deviceType == null) {
            throw new IOException("not a device description: " + location);
        }
        NodeList services = device.getElementsByTagName("service");
        for (int i = 0; i < services.getLength(); i++) {
            Element s = (Element) services.item(i);
            if (text(s, "serviceType").startsWith(CDS.substring(0, CDS.length() - 1))) {
                d.controlUrl = new URL(new URL(location), text(s, "controlURL")).toString();
                d.scpdUrl = new URL(new URL(location), text(s, "SCPDURL")).toString();
            }
        }
        NodeList icons = device.getElementsByTagName("icon");
        for (int i = 0; i < icons.getLength(); i++) {
            Element icon = (Element) icons.item(i);
            d.icons.add(new String[] {text(icon, "mimetype"), text(icon, "width"), text(icon, "height"),
                    new URL(new URL(location), text(icon, "url")).toString()});
        }
        return d;
    }

    private static Device device(String udnOrLocation) {
        if (udnOrLocation == null) {
            return null;
        }
        Device d = DEVICES.get(udnOrLocation);
        if (d != null) {
            return d;
        }
        for (Device each : DEVICES.values()) {
            if (each.location.equals(udnOrLocation)) {
                return each;
            }
        }
        return null;
    }

    @Implementation
    protected static int _isDms(String udn) {
        Device d = device(udn);
        return d != null && d.deviceType.startsWith(MEDIA_SERVER) ? 1 : 0;
    }

    @Implementation
    protected static int _isDmr(String udn) {
        Device d = device(udn);
        return d != null && d.deviceType.startsWith("urn:schemas-upnp-org:device:MediaRenderer:") ? 1 : 0;
    }

    @Implementation
    protected static String getFriendlyName(String udn) {
        Device d = device(udn);
        return d == null ? null : d.friendlyName;
    }

    @Implementation
    protected static String getLocation(String udn) {
        Device d = device(udn);
        return d == null ? null : d.location;
    }

    @Implementation
    protected static String getDeviceConrtolUrl(String udn) {
        Device d = device(udn);
        return d == null ? null : d.controlUrl;
    }

    @Implementation
    protected static String getDeviceDescription(String udnOrLocation) {
        Device d = device(udnOrLocation);
        return d == null ? null : d.description;
    }

    @Implementation
    protected static String getDeviceIconUrl(String udn, String mimeType, int width, int height) {
        Device d = device(udn);
        if (d == null) {
            return null;
        }
        String best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (String[] icon : d.icons) {
            if (!icon[0].equals(mimeType)) {
                continue;
            }
            int diff = Math.abs(parseInt(icon[1]) - width) + Math.abs(parseInt(icon[2]) - height);
            if (diff < bestDiff) {
                best = icon[3];
                bestDiff = diff;
            }
        }
        return best;
    }

    @Implementation
    protected static ArrayList<String> _getDeviceInfo(String udn) {
        Device d = device(udn);
        if (d == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, String> e : d.info.entrySet()) {
            list.add(e.getKey());
            list.add(e.getValue());
        }
        return list;
    }

    /** The MAC address that the ARP table holds for the IP address, or 0 (loopback has none). */
    @Implementation
    protected static long _getMacAddress(String ipAddress) {
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/net/arp"))) {
                String[] f = line.trim().split("\\s+");
                if (f.length > 3 && f[0].equals(ipAddress) && f[3].matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}")) {
                    return Long.parseLong(f[3].replace(":", ""), 16);
                }
            }
        } catch (IOException | RuntimeException e) {
            // no ARP table here
        }
        return 0;
    }

    @Implementation
    protected static int _removeDevice(String ipAddress) {
        int removed = 0;
        for (Device d : new ArrayList<>(DEVICES.values())) {
            try {
                if (InetAddress.getByName(new URL(d.location).getHost()).getHostAddress().equals(ipAddress)) {
                    DEVICES.remove(d.udn);
                    upcall("leaveHandler", d.udn);
                    removed = 1;
                }
            } catch (IOException e) {
                // an unknown host matches no address
            }
        }
        return removed;
    }

    @Implementation
    protected static String _getScpdUrlCds1(String udn) {
        Device d = device(udn);
        return d == null ? null : d.scpdUrl;
    }

    @Implementation
    protected static ArrayList<String> _getActionList(String scpdUrl) {
        try {
            NodeList actions = parse(new String(get(scpdUrl), StandardCharsets.UTF_8)).getElementsByTagName("action");
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < actions.getLength(); i++) {
                names.add(text((Element) actions.item(i), "name"));
            }
            return names;
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected static long getDmrCapabilityHandle() {
        return 0;
    }

    @Implementation
    protected static long getLocalCapabilityHandle() {
        return ShadowDavDidlParser.LOCAL_CAPABILITY;
    }

    // ---- ContentDirectory ----

    @Implementation
    protected static int browseDirectChildren(String udn, String objectId, String filter, int startIndex, int count,
            String sort, ArrayList<String> requestIds) {
        return browse(udn, objectId, "BrowseDirectChildren", filter, startIndex, count, sort, "browseResponseListener");
    }

    @Implementation
    protected static int _browseMeatadata(String udn, String objectId, String filter, ArrayList<String> requestIds) {
        return browse(udn, objectId, "BrowseMetadata", filter, 0, 0, "", "browseResponseListener");
    }

    private static int browse(String udn, String objectId, String flag, String filter, int start, int count,
            String sort, String listeners) {
        Device d = device(udn);
        if (d == null || d.controlUrl == null) {
            return 0;
        }
        int req = REQUESTS.incrementAndGet();
        worker.execute(() -> {
            Soap r = soap(d, "Browse", "ObjectID", objectId, "BrowseFlag", flag, "Filter", filter,
                    "StartingIndex", String.valueOf(start), "RequestedCount", String.valueOf(count),
                    "SortCriteria", sort == null ? "" : sort);
            awaitRegistered(listeners, req);
            // the handler's event takes (http status, SOAP error code, DIDL-Lite, returned, total, update id)
            upcall("browseDirectChildrenResponseHandler", req, r.errorType, r.httpStatus, r.soapError, r.get("Result"),
                    parseInt(r.get("NumberReturned")), parseInt(r.get("TotalMatches")), parseInt(r.get("UpdateID")));
        });
        return req;
    }

    @Implementation
    protected static int search(String udn, String objectId, String searchCriteria, String filter, int startIndex,
            int requestCount, String sortCriteria, ArrayList<String> requestIds) {
        Device d = device(udn);
        if (d == null || d.controlUrl == null) {
            return 0;
        }
        int req = REQUESTS.incrementAndGet();
        worker.execute(() -> {
            Soap r = soap(d, "Search", "ContainerID", objectId, "SearchCriteria", searchCriteria, "Filter", filter,
                    "StartingIndex", String.valueOf(startIndex), "RequestedCount", String.valueOf(requestCount),
                    "SortCriteria", sortCriteria == null ? "" : sortCriteria);
            awaitRegistered("searchResponseListener", req);
            upcall("searchResponseHandler", req, r.errorType, r.get("Result"), parseInt(r.get("NumberReturned")),
                    parseInt(r.get("TotalMatches")), parseInt(r.get("UpdateID")));
        });
        return req;
    }

    @Implementation
    protected static int getSearchCapabilities(String udn) {
        Device d = device(udn);
        if (d == null || d.controlUrl == null) {
            return 0;
        }
        int req = REQUESTS.incrementAndGet();
        worker.execute(() -> {
            Soap r = soap(d, "GetSearchCapabilities");
            awaitRegistered("getSearchCapabilitiesResponseListener", req);
            upcall("getSearchCapabilitiesResponseHandler", req, r.errorType, udn, r.get("SearchCaps"));
        });
        return req;
    }

    @Implementation
    protected static int _destroyObject(String udn, String objectId) {
        Device d = device(udn);
        if (d == null || d.controlUrl == null) {
            return 0;
        }
        int req = REQUESTS.incrementAndGet();
        worker.execute(() -> {
            Soap r = soap(d, "DestroyObject", "ObjectID", objectId);
            awaitRegistered("destroyObjectResponseListener", req);
            upcall("destroyObjectResponseHandler", req, r.errorType);
        });
        return req;
    }

    /** The outcome of one SOAP action. */
    static final class Soap {
        int errorType = ERROR_NONE;
        String httpStatus, soapError;
        Document body;

        String get(String name) {
            if (body == null) {
                return null;
            }
            NodeList l = body.getElementsByTagName(name);
            return l.getLength() == 0 ? null : l.item(0).getTextContent();
        }
    }

    static Soap soap(Device d, String action, String... args) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action
                + " xmlns:u=\"" + CDS + "\">");
        for (int i = 0; i < args.length; i += 2) {
            sb.append('<').append(args[i]).append('>').append(escape(args[i + 1] == null ? "" : args[i + 1]))
                    .append("</").append(args[i]).append('>');
        }
        sb.append("</u:").append(action).append("></s:Body></s:Envelope>");
        Soap r = new Soap();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(d.controlUrl).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(31000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            c.setRequestProperty("SOAPACTION", "\"" + CDS + "#" + action + "\"");
            try (OutputStream o = c.getOutputStream()) {
                o.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            r.httpStatus = String.valueOf(status);
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] reply = in == null ? new byte[0] : in.readAllBytes();
            if (status == 200) {
                r.body = parse(new String(reply, StandardCharsets.UTF_8));
            } else if (status == 500) {
                r.errorType = ERROR_SOAP;
                NodeList code = parse(new String(reply, StandardCharsets.UTF_8)).getElementsByTagName("errorCode");
                r.soapError = code.getLength() == 0 ? null : code.item(0).getTextContent().trim();
            } else {
                r.errorType = ERROR_HTTP;
            }
        } catch (Exception e) {
            r.errorType = ERROR_SOCKET;
        }
        return r;
    }

    /** DmpHelper keeps some listeners only after the native call returns: the answer waits for that. */
    private static void awaitRegistered(String mapField, int req) {
        try {
            java.lang.reflect.Field f = DmpHelper.class.getDeclaredField(mapField);
            f.setAccessible(true);
            Map<?, ?> map = (Map<?, ?>) f.get(null);
            long end = System.currentTimeMillis() + 2000;
            while (!map.containsKey(req) && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Calls one of DmpHelper's private handlers, as the native library does. */
    static Object upcall(String name, Object... args) {
        for (Method m : DmpHelper.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(null, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
        throw new IllegalStateException("no handler " + name);
    }

    static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    static Document parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || n.getNodeName().equals(name))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? "" : e.getTextContent().trim();
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
