/*
 * The start's host (not app code): a Robolectric shadow of android.webkit.WebView, a stand-in with no web engine.
 * Robolectric's WebView loads nothing, tells its clients nothing and keeps no frame (its engine sets the view's
 * bounds), so a screen that waits for its page (the ad banner, the terms of use, the operator's notice) never shows
 * it. Here an http(s) page is fetched on a thread of its own from where its URL points (the web stand-in, through
 * this JVM's hosts file and trust store) and the client is told on the main looper: onPageStarted, onReceivedError if
 * the page can't be had, then onPageFinished, to the client that is set by then (the app may set it after loadUrl).
 * Other loads (loadData, loadDataWithBaseURL, file: URLs) are reported as started and finished. The view takes the
 * frame that its parent lays out. Nothing is drawn.
 */
package com.lanretix.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * Replaces ShadowWebView for every WebView. loadUrl chooses, per URL, between the shadow's
 * immediate callbacks and a real fetch.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {

    @RealObject
    private WebView web;

    public HostWebView() {
        // The shadow's flag is on from the start, so loadData and non-http URLs report started and
        // finished at once.
        performSuccessfulPageLoadClientCallbacks();
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Runs View's own setFrame through a Direct reflector, so the bounds given by the parent's
        // layout are kept and getWidth and getHeight report them.
        return reflector(Frame.class, web).setFrame(left, top, right, bottom);
    }

    /** A view's own frame. */
    @ForType(View.class)
    interface Frame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url == null || !url.matches("(?i)https?://.*")) {
            super.loadUrl(url, headers);
            return;
        }
        // Callbacks are off only around super.loadUrl. The shadow still records the URL but
        // reports no finished page before the fetch; they are back on for later loads.
        performNoPageLoadClientCallbacks();
        super.loadUrl(url, headers);
        performSuccessfulPageLoadClientCallbacks();
        Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread(() -> {
            String error = null;
            // The code reported for any IOException except a failed host lookup.
            int code = WebViewClient.ERROR_CONNECT;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                // 10 seconds each to connect and to read, so a stalled server ends in
                // onReceivedError instead of holding the thread.
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                if (headers != null) {
                    headers.forEach(c::setRequestProperty);
                }
                // A status of 400 or more reads the error stream and counts as loaded: a 404 gets
                // no onReceivedError.
                try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                    if (in != null) {
                        // The body is read and thrown away; only success or failure is reported.
                        in.readAllBytes();
                    }
                }
            } catch (UnknownHostException e) {
                code = WebViewClient.ERROR_HOST_LOOKUP;
                error = String.valueOf(e);
            } catch (IOException e) {
                error = String.valueOf(e);
            }
            // Copies that can't change, for the posted lambda.
            String failed = error;
            int failure = code;
            main.post(() -> {
                // The client is read when the message runs, not at loadUrl, so a client set
                // afterwards is still told. With no client, the outcome is dropped.
                WebViewClient client = getWebViewClient();
                if (client == null) {
                    return;
                }
                client.onPageStarted(web, url, null);
                if (failed != null) {
                    client.onReceivedError(web, failure, failed, url);
                }
                client.onPageFinished(web, url);
            });
        }, "phone-webview");
        // A daemon thread, so a hanging fetch doesn't keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }
}
