/*
 * The start's host (not app code): a Robolectric shadow of android.webkit.WebView, a stand-in with no web engine.
 * Robolectric's WebView loads nothing, tells its clients nothing and keeps no frame (its engine sets the view's
 * bounds), so a screen that waits for its page (the ad banner, the terms of use) never shows it; here each load
 * (loadUrl, loadData, loadDataWithBaseURL) is reported to the WebViewClient as started and finished, on the main
 * looper, as the phone's WebView does once the page is in, and the view takes the frame that its parent lays out.
 * It fetches and draws no page.
 */
package com.lanretix.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(WebView.class)
public class HostWebView extends ShadowWebView {

    @RealObject
    private WebView web;

    public HostWebView() {
        performSuccessfulPageLoadClientCallbacks();
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(Frame.class, web).setFrame(left, top, right, bottom);
    }

    /** A view's own frame. */
    @ForType(View.class)
    interface Frame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
