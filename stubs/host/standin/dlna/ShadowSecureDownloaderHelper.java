// Stand-in for the DLNA SDK's secure downloader native library (dixim_securedownloader_helper_jni, which
// can't be had): a Robolectric shadow of securedownloader.helper.Helper's native methods. It looks for the
// device key ("db_post") in the private data home that it is initialised with; while there is none
// (activation never grants one here) isActivated answers false and every download is refused. With a key,
// a download is an HTTP GET of the res into <movePath>/<n>/data next to the item's didl.xml, reported
// through Helper's downloaderStatusChangeHandler / downloaderErrorHttpCodeHandler upcalls. No DTCP.
package standin.dlna;

import com.belrobex.dixim.android.securedownloader.helper.Helper;
import com.belrobex.dixim.android.util.EnvironmentUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@Implements(Helper.class)
public class ShadowSecureDownloaderHelper {

    private static final int COMPLETED = 2, CANCELED = 3, ERRORED = 4;

    private static String privateDataHome;
    private static volatile Thread download;
    private static volatile boolean cancel;
    private static volatile long progress, length;
    private static volatile String downloadedPath;

    @Resetter
    public static void reset() {
        privateDataHome = null;
        download = null;
        cancel = false;
        progress = length = 0;
        downloadedPath = null;
    }

    /** SecureDownloadService passes its private data home (where the device key would be) first. */
    @Implementation
    protected int init(String privateDataHome, boolean isFirstRun, boolean skipWifiCheck, boolean karaclogCollect) {
        ShadowSecureDownloaderHelper.privateDataHome = privateDataHome;
        return 1;
    }

    @Implementation
    protected int start() {
        return 1;
    }

    @Implementation
    protected void stop() {
        cancel = true;
    }

    @Implementation
    protected void free() {
    }

    @Implementation
    protected boolean isActivated(String dir) {
        return hasKey(dir);
    }

    private static boolean hasKey(String dir) {
        return dir != null && new File(dir, EnvironmentUtil.DEVICE_KEY_FILE_NAME).exists();
    }

    @Implementation
    protected static synchronized int _downloadMove(String url, String didlXml, int index, String movePath) {
        if (!hasKey(privateDataHome) || download != null || url == null) {
            return 0;
        }
        cancel = false;
        progress = length = 0;
        download = new Thread(() -> run(url, didlXml, movePath), "secure-downloader-standin");
        download.setDaemon(true);
        download.start();
        return 1;
    }

    private static void run(String url, String didlXml, String movePath) {
        awaitListener();
        int status = ERRORED;
        try {
            File item;
            for (int n = 0; (item = new File(movePath, String.valueOf(n))).exists(); n++) {
                // the next free item dir
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            int code = c.getResponseCode();
            if (code != 200) {
                upcall("downloaderErrorHttpCodeHandler", String.valueOf(code));
            } else if (item.mkdirs()) {
                length = c.getContentLengthLong();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(new File(item, "data"))) {
                    byte[] b = new byte[65536];
                    for (int r; !cancel && (r = in.read(b)) > 0; progress += r) {
                        out.write(b, 0, r);
                    }
                }
                Files.write(new File(item, "didl.xml").toPath(), didlXml.getBytes(StandardCharsets.UTF_8));
                downloadedPath = item.getAbsolutePath();
                status = cancel ? CANCELED : COMPLETED;
            }
        } catch (Exception e) {
            status = ERRORED;
        }
        download = null;
        upcall("downloaderStatusChangeHandler", status);
    }

    /** Helper keeps the listener only after the native call returns: the answer waits for it. */
    private static void awaitListener() {
        try {
            Field f = Helper.class.getDeclaredField("downloaderStatusListeners");
            f.setAccessible(true);
            Map<?, ?> listeners = (Map<?, ?>) f.get(null);
            for (long end = System.currentTimeMillis() + 2000; listeners.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(5);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static int _cancelDownload() {
        if (download == null) {
            return 0;
        }
        cancel = true;
        return 1;
    }

    @Implementation
    protected static long _getDownloadProgress() {
        return progress;
    }

    @Implementation
    protected static long _getDownloadLength() {
        return length;
    }

    @Implementation
    protected static String getDownloadedFilePath() {
        return downloadedPath;
    }

    private static void upcall(String name, Object arg) {
        for (Method m : Helper.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1) {
                try {
                    m.setAccessible(true);
                    m.invoke(null, arg);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
    }
}
