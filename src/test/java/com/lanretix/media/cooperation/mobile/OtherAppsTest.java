package com.lanretix.media.cooperation.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.start.Host;
import com.lanretix.start.OtherApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.stb.StbStandIn;

/** What other programs on the phone do to the STB link: a browser shares a text, an app registers the sign-in or shows the terms of use. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    /**
     * The running application, used to resolve the string resources that the assertions compare
     * with the screen texts.
     */
    private Application app;

    @Before
    public void setUp() {
        Host.startStandIns();
        Host.onWifi();
        app = RuntimeEnvironment.getApplication();
        // each test starts from no connection, as a new app process would (the service's statics outlive a test)
        if (CoreService.isConnected()) {
            // The timeout request is how a link left by an earlier test is torn down; setUp fails
            // if the link is still up after 5000 ms, rather than run a test on a stale connection.
            OtherApps.request("ACTION_TCP_CONNECT_TIMEUP");
            assertTrue(Host.pumpUntil(() -> !CoreService.isConnected(), 5000));
        }
        // These statics are also cleared by hand, because the disconnect above is not shown to
        // reset them.
        CoreService.mIsConnectProcessing = false;
        CoreService.isShowDeviceFinder = false;
        CoreService.m_isExpSocketOpen = false;
    }

    /** The other app asks the link to connect; the user agrees to its terms and picks the STB stand-in. */
    private void connect() {
        OtherApps.request("ACTION_REQ_CONNECT_STATUS");
        CoreServiceTest.agreeAndPickTheStb();
    }

    @Test
    public void sharedUrlOpensOnTheTv() {
        connect();
        int before = StbStandIn.received().size();
        // a browser shares the page's title and its address
        OtherApps.share("Weather today https://www.example.com/weather?day=1");
        // The expected line holds only the address and not the title "Weather today", so the
        // shared text must be reduced to its URL before it is sent as a VIEW intent.
        assertTrue(Host.pumpUntil(() -> receivedSince(before).toString().contains(
                "intent STARTACTIVITY android.intent.action.VIEW / https://www.example.com/weather?day=1 "), 5000));
        // UrlActivity must close by itself once the address has been sent; no tap is made.
        assertTrue(Host.pumpUntil(() -> !(Host.current() instanceof UrlActivity), 5000));
    }

    @Test
    public void sharedTextThatIsNoUrlShowsItsMessage() {
        connect();
        int before = StbStandIn.received().size();
        OtherApps.share("hello TV");
        Host.pump(500);
        assertTrue(Host.screenTexts().toString(), Host.screenTexts().contains(app.getString(R.string.url_intent_dialog_message_not_url)));
        Host.tap("btnOK");
        assertTrue(Host.pumpUntil(() -> !(Host.current() instanceof UrlActivity), 5000));
        // No line containing "intent" after the count shows that text without a URL is never
        // forwarded to the box, even after OK is tapped.
        assertFalse(receivedSince(before).toString(), receivedSince(before).toString().contains("intent"));
    }

    @Test
    public void shareWithoutAConnectionShowsItsMessage() {
        OtherApps.share("https://www.example.com/");
        Host.pump(500);
        assertTrue(Host.screenTexts().toString(),
                Host.screenTexts().contains(app.getString(R.string.url_intent_dialog_message_not_connected)));
    }

    @Test
    public void signInRegistrationThroughExpApiServiceEndsInItsFailure() {
        connect();
        // On a connected link the lock's arg1 is 0; the lock test below sees 1 for the same call
        // made before connecting.
        assertEquals(0, OtherApps.expApi("lock").arg1);
        OtherApps.expApi("register");
        assertTrue(Host.pumpUntil(() -> Host.find("btnStart") != null, 5000));
        Host.tap("btnStart");
        // the STB's ticket is answered with a refusal: the sign-in stand-in has no account
        assertTrue(Host.pumpUntil(() -> Host.screenTexts().contains(app.getString(R.string.register_auid_end_fail_message)), 10000));
        Host.tap("btnOK");
        assertTrue(Host.pumpUntil(() -> !(Host.current() instanceof RegisterAuIdActivity), 5000));
        // The unlock reply must carry the same what value that the lock test expects, so the
        // failed registration must leave the lock releasable.
        assertEquals(1003, OtherApps.expApi("unlock").what);
    }

    @Test
    public void lockRefusedBeforeTheConnectionIsGrantedOnceConnected() {
        // the app asks for the lock before the phone is linked to the STB, then again on the same binding once it is
        assertEquals(1, OtherApps.expApi("lock").arg1);
        connect();
        // Only the connection differs between the two lock calls, so the change of arg1 from 1 to
        // 0 comes from the link alone.
        assertEquals(0, OtherApps.expApi("lock").arg1);
        assertEquals(1003, OtherApps.expApi("unlock").what);
    }

    @Test
    public void termsOfUseShowTheirPage() {
        // only an app's request opens them; the dialog shows once its page has loaded
        OtherApps.request("ACTION_REQ_SHOW_TERMS_OF_USE");
        assertTrue(Host.pumpUntil(() -> Host.find("button_Close") != null, 10000));
        assertFalse(Host.screenTexts().toString(), Host.screenTexts().contains(app.getString(R.string.terms_error_dialog_message)));
        assertNotNull(Host.find("webView"));
        Host.tap("button_Close");
        assertTrue(Host.pumpUntil(() -> !(Host.current() instanceof TermsOfUse), 5000));
    }

    /** what reached the STB stand-in after the first n lines */
    private static List<String> receivedSince(int n) {
        // Math.min clamps n to the list's size, so a count beyond the end gives an empty list
        // instead of an IndexOutOfBoundsException; for example, n = 5 with 3 lines gives
        // subList(3, 3).
        List<String> all = StbStandIn.received();
        return all.subList(Math.min(n, all.size()), all.size());
    }
}
