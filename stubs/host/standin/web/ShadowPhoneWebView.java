// Part of the web stand-ins (not app code): as on a phone, a WebView loads the http(s) page that it is given and tells
// its client: onPageStarted, onReceivedError if the page can't be had, then onPageFinished. Robolectric's WebView
// loads nothing and tells its client nothing. The page is fetched on a thread of its own from where its URL points
// (here the web stand-in, through this JVM's hosts file and trust store), and the client is told on the main thread,
// the client that is set by then (the app sets it after loadUrl). Nothing is drawn; other URLs (file:, javascript:)
// stay as Robolectric does them.
package standin.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

@Implements(WebView.class)
public class ShadowPhoneWebView extends ShadowWebView {

    @RealObject
    private WebView real;

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url == null || !url.matches("(?i)https?://.*")) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread(() -> {
            String error = null;
            int code = WebViewClient.ERROR_CONNECT;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                if (headers != null) {
                    headers.forEach(c::setRequestProperty);
                }
                try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                    if (in != null) {
                        in.readAllBytes();
                    }
                }
            } catch (UnknownHostException e) {
                code = WebViewClient.ERROR_HOST_LOOKUP;
                error = String.valueOf(e);
            } catch (IOException e) {
                error = String.valueOf(e);
            }
            String failed = error;
            int failure = code;
            main.post(() -> {
                WebViewClient client = getWebViewClient();
                if (client == null) {
                    return;
                }
                client.onPageStarted(real, url, null);
                if (failed != null) {
                    client.onReceivedError(real, failure, failed, url);
                }
                client.onPageFinished(real, url);
            });
        }, "phone-webview");
        t.setDaemon(true);
        t.start();
    }
}
