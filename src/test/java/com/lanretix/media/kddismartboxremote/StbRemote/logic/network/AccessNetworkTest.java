/*
 * Tests AccessNetwork against a JDK HttpServer bound to loopback, with one endpoint that replies
 * with gzip-compressed JSON and one that replies 404. setUp starts the server and then initialises
 * the AccessNetwork singleton; tearDown stops both. Requests are asynchronous, so each test blocks
 * on a latch until the listener has copied its arguments into an array. The server handler saves
 * the raw query and one request header into fields that the test reads after the latch opens.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AccessNetworkTest {

    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread before the reply is sent and read on the test thread,
     * hence volatile.
     */
    private volatile String query;
    private volatile String header;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back when base is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", ex -> {
            query = ex.getRequestURI().getRawQuery();
            header = ex.getRequestHeaders().getFirst("X-Request-Sort");
            ByteArrayOutputStream gz = new ByteArrayOutputStream();
            // The body is compressed into a buffer first so its exact byte length can be passed to
            // sendResponseHeaders.
            try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
                out.write("{\"番組\":1}".getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            ex.sendResponseHeaders(200, gz.size());
            try (OutputStream os = ex.getResponseBody()) {
                os.write(gz.toByteArray());
            }
        });
        server.createContext("/missing", ex -> {
            // A length of -1 tells HttpServer the response has no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        AccessNetwork.getInstance(RuntimeEnvironment.getApplication()).create();
    }

    @After
    public void tearDown() throws Exception {
        AccessNetwork.getInstance().stop();
        server.stop(0);
    }

    private Object[] get(String url, ArrayList<ParamNameValuePair> headers, ArrayList<ParamNameValuePair> params)
            throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Slots hold the HTTP status, the result code and the body text, in that order.
        Object[] got = new Object[3];
        String uid = AccessNetwork.getInstance().get(url, headers, params, false, (id, httpResult, result, h, body) -> {
            got[0] = httpResult;
            got[1] = result;
            got[2] = body;
            done.countDown();
        });
        // a request is registered before it runs: a reply that comes at once reaches the listener too
        assertNotNull(uid);
        assertFalse(uid.isEmpty());
        // The 20-second limit makes a lost callback fail the test instead of hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return got;
    }

    /** A GET sends its headers and URL-encoded query and hands the gzip-decoded text to the listener. */
    @Test
    public void getReturnsDecodedBody() throws Exception {
        ArrayList<ParamNameValuePair> headers = new ArrayList<>();
        // The name is sent in upper case; the handler still finds it under "X-Request-Sort"
        // because HttpServer header lookup ignores case.
        headers.add(new ParamNameValuePair("X-REQUEST-SORT", "1"));
        ArrayList<ParamNameValuePair> params = new ArrayList<>();
        params.add(new ParamNameValuePair("q", "a b&c"));
        // The expected query "q=a+b%26c" has no "empty" entry, so a parameter with an empty value
        // is left out, while the space becomes + and & becomes %26.
        params.add(new ParamNameValuePair("empty", ""));
        Object[] got = get(base + "/ok", headers, params);
        assertEquals(200, got[0]);
        assertEquals(AccessNetworkConstant.RET_CODE_SUCCESS, got[1]);
        assertEquals("{\"番組\":1}", got[2]);
        assertEquals("q=a+b%26c", query);
        assertEquals("1", header);
    }

    /** A gzip body that the caller asked for itself reaches getBinary's listener decoded and whole. */
    @Test
    public void getBinaryReturnsDecodedGzipBody() throws Exception {
        ArrayList<ParamNameValuePair> headers = new ArrayList<>();
        headers.add(new ParamNameValuePair("Accept-Encoding", "gzip"));
        CountDownLatch done = new CountDownLatch(1);
        // Slots hold the result code and the raw body bytes.
        Object[] got = new Object[2];
        AccessNetwork.getInstance().getBinary(base + "/ok", headers, null, (id, status, body) -> {
            got[0] = status;
            got[1] = body;
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(AccessNetworkConstant.RET_CODE_SUCCESS, got[0]);
        assertEquals("{\"番組\":1}", new String((byte[]) got[1], StandardCharsets.UTF_8));
    }

    /** An HTTP error is a failure with no body; a URL that isn't http(s)/ftp is refused at once. */
    @Test
    public void errorsAndBadUrls() throws Exception {
        Object[] got = get(base + "/missing", null, null);
        assertEquals(404, got[0]);
        assertEquals(AccessNetworkConstant.RET_CODE_FAILURE, got[1]);
        // A 404 reaches the listener with its status code but no body.
        assertNull(got[2]);
        // A null id means the request was rejected without being queued.
        assertNull(AccessNetwork.getInstance().get("file:///etc/passwd", null, null, false, (a, b, c, d, e) -> { }));
    }
}
