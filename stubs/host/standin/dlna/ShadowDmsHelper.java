// Stand-in for the DLNA SDK's media server native library (dixim_dms_helper_jni, which can't be had): a
// Robolectric shadow of DmsHelper's native methods. It reads the unpacked configuration (device_conf.xml for
// the port and the private data home, dms.xml for the friendly name and UDN), keeps the friendly name, the
// access-permission lists and the upload dir in memory, and looks for the device key ("db_post") in the
// private data home: while it is missing (activation never grants one here) start fails and
// isDeviceKeyNotFound answers 1, as the library does on a phone that was not activated. It serves no HTTP.
package standin.dlna;

import android.content.Context;

import com.belrobex.dixim.android.dms.helper.DmsHelper;
import com.belrobex.dixim.android.util.EnvironmentUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

@Implements(DmsHelper.class)
public class ShadowDmsHelper {

    private static final String ALLOW = "allow", DENY = "deny";

    private static boolean initialized, running;
    private static String privateDataHome, friendlyName, udn, uploadDir;
    private static int port;
    private static String defaultPermission = ALLOW;
    private static final Map<String, String> PERMISSIONS = new LinkedHashMap<>();

    @RealObject
    private DmsHelper real;

    @Resetter
    public static void reset() {
        initialized = running = false;
        privateDataHome = friendlyName = udn = uploadDir = null;
        port = 0;
        defaultPermission = ALLOW;
        PERMISSIONS.clear();
    }

    /** DmsService passes the configuration dir (holding dms/device_conf.xml and dms/root) and the database dir. */
    @Implementation
    protected int init(Context context, String confDir, String dbDir, int buildIni) {
        try {
            Document conf = ShadowDmpHelper.parse(read(new File(confDir, "dms/device_conf.xml")));
            port = Integer.parseInt(conf.getElementsByTagName("port").item(0).getTextContent().trim());
            NodeList placeholders = conf.getElementsByTagName("placeholder");
            for (int i = 0; i < placeholders.getLength(); i++) {
                Element p = (Element) placeholders.item(i);
                if (p.getElementsByTagName("key").item(0).getTextContent().equals("[[PRIVATE_DATA_HOME_DIR]]")) {
                    privateDataHome = p.getElementsByTagName("value").item(0).getTextContent();
                }
            }
            Document desc = ShadowDmpHelper.parse(read(new File(confDir, "dms/root/dms/doc/desc/dms.xml")));
            friendlyName = desc.getElementsByTagName("friendlyName").item(0).getTextContent().trim();
            udn = desc.getElementsByTagName("UDN").item(0).getTextContent().trim();
        } catch (Exception e) {
            return 0;
        }
        if (udn.isEmpty()) {
            // a UDN of its own, made from the device id that the library asks the Java side for
            udn = "uuid:" + UUID.nameUUIDFromBytes(("dms:" + upcall(real, "getMacAddress"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        initialized = true;
        return 1;
    }

    private static String read(File f) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Implementation
    protected int start(ArrayList<String> syncDirs) {
        if (!initialized || isDeviceKeyNotFound() == 1) {
            return 0;
        }
        running = true;
        return 1;
    }

    @Implementation
    protected void stop() {
        running = false;
    }

    @Implementation
    protected void free() {
        running = false;
        initialized = false;
    }

    @Implementation
    protected static int isDeviceKeyNotFound() {
        return privateDataHome != null && new File(privateDataHome, EnvironmentUtil.DEVICE_KEY_FILE_NAME).exists() ? 0 : 1;
    }

    @Implementation
    protected static String getPrivateDataHome() {
        return privateDataHome;
    }

    @Implementation
    protected static String getUdn() {
        return udn;
    }

    @Implementation
    protected static String getDeviceDescriptionUrl() {
        return running ? "http://127.0.0.1:" + port + "/dms/doc/desc/dms.xml" : null;
    }

    @Implementation
    protected static String getFriendlyName() {
        return friendlyName;
    }

    @Implementation
    protected static int setFriendlyName(String name) {
        friendlyName = name;
        return 0;
    }

    @Implementation
    protected static int setSecureUploadDir(String dir) {
        if (dir == null || !new File(dir).isDirectory()) {
            return 0;
        }
        uploadDir = dir;
        return 1;
    }

    @Implementation
    protected static String acGetDefaultPermission() {
        return defaultPermission;
    }

    /** 0 on success, as DmsService reads it. */
    @Implementation
    protected static int acSetDefaultPermission(String permission) {
        if (!ALLOW.equals(permission) && !DENY.equals(permission)) {
            return -1;
        }
        defaultPermission = permission;
        return 0;
    }

    /** Non-zero on success, as DmsService reads it. */
    @Implementation
    protected static int acSetPermission(String device, String permission) {
        if (device == null || (!ALLOW.equals(permission) && !DENY.equals(permission))) {
            return 0;
        }
        PERMISSIONS.put(device, permission);
        return 1;
    }

    /** Takes a comma-separated list of devices; 1 on success, as DmsService reads it. */
    @Implementation
    protected static int acRemoveEntry(String devices) {
        for (String device : devices.split(",")) {
            PERMISSIONS.remove(device);
        }
        return 1;
    }

    @Implementation
    protected static ArrayList<String> acGetAllowList() {
        return list(ALLOW);
    }

    @Implementation
    protected static ArrayList<String> acGetDenyList() {
        return list(DENY);
    }

    private static ArrayList<String> list(String permission) {
        ArrayList<String> l = new ArrayList<>();
        for (Map.Entry<String, String> e : PERMISSIONS.entrySet()) {
            if (e.getValue().equals(permission)) {
                l.add(e.getKey());
            }
        }
        return l;
    }

    private static Object upcall(Object target, String name) {
        try {
            Method m = DmsHelper.class.getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
