package com.lanretix.media.kddismartboxremote.StbRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.OperatorNotificationUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AppSteps;
import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Stack;

/** The app's start as the launcher runs it: MainActivity, Launch and its first-run questions, Home, the init config. */
// The app keeps its managers in statics, which one sandbox shares across tests: the pairing runs on a fresh app.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity returned by Host.launch; it stays null if a test fails before launching, and
     * tearDown checks for that.
     */
    private Activity activity;

    /** The screen on top of MainActivity's screen stack. */
    private ScreenIdType.CODE top() {
        // mScreenStack is private, so it is read through reflection.
        Stack<ScreenContentAbstract> stack = ReflectionHelpers.getField(activity, "mScreenStack");
        // The peek runs under the stack's own monitor, so it does not interleave with code that
        // changes the stack while holding that lock; an empty stack gives null instead of an
        // EmptyStackException.
        synchronized (stack) {
            return stack.isEmpty() ? null : stack.peek().getScreenId();
        }
    }

    /** A tap on what shows this text, repeated until it has gone (a screen takes touches once it has settled). */
    private static void tap(String text) {
        // First waits for the text to appear at all; each failure message lists the texts on
        // screen, to show where the flow stopped.
        assertTrue(text + " not on " + Host.screenTexts(), Host.pumpUntil(() -> Host.find(text) != null, 30000));
        assertTrue(text + " stays on " + Host.screenTexts(), Host.pumpUntil(() -> {
            // Each round pumps 500 ms before looking, taps only if the view is still there, then
            // pumps 1000 ms. The wait ends only when the view is gone, so a tap that a settling
            // screen ignores is simply made again.
            Host.pump(500);
            View shown = Host.find(text);
            if (shown == null) {
                return true;
            }
            Host.tap(shown);
            Host.pump(1000);
            return false;
        }, 30000));
    }

    /** The header's home button, tapped until Home is on top. */
    private boolean home() {
        return Host.pumpUntil(() -> {
            View button = Host.find("btn_HeaderMain_Home");
            // The button is tapped only while Home is not on top, so a call made when Home is
            // already showing taps nothing and returns true at once.
            if (top() != ScreenIdType.CODE.HOME && button != null) {
                Host.pump(500);
                Host.tap(button);
                Host.pump(1000);
            }
            return top() == ScreenIdType.CODE.HOME;
        }, 30000);
    }

    private boolean reaches(ScreenIdType.CODE screen) {
        boolean reached = Host.pumpUntil(() -> top() == screen, 30000);
        if (!reached) {
            // On a miss, the actual top screen and texts are printed, because the assertTrue
            // around this call gives no detail.
            System.out.println("(test: not " + screen + " but " + top() + ": " + Host.screenTexts() + ")");
        }
        return reached;
    }

    /** The phone on mobile data only, its Wi-Fi off (the host launches the app on Wi-Fi). */
    private static void mobileDataOnly() {
        // Robolectric's shadow of ConnectivityManager lets the test replace both the Wi-Fi entry
        // and the active network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        // The type names are set by reflection so that code reading getTypeName sees "WIFI" and
        // "MOBILE".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // The Wi-Fi entry is disconnected while the active network is the connected mobile one,
        // which matches a phone with Wi-Fi switched off.
        shadowOf(cm).setActiveNetworkInfo(mobile);
    }

    @Before
    public void setUp() {
        Host.startStandIns();
    }

    /** What the app does when it finishes (its process then ends), so that the next test starts afresh. */
    @After
    public void tearDown() {
        if (activity != null) {
            // destroyAll is called through reflection, and only when a test got as far as
            // launching.
            ReflectionHelpers.callInstanceMethod(activity, "destroyAll");
        }
    }

    @Test
    public void launch1PairsWithTheStbReadsTheInitConfigShowsItsNoticeOnceAndReachesHomeWhoseBackKeyAsksBeforeLeaving() throws Exception {
        activity = Host.launch();
        tap("STB");
        // the STB link's own screens, unless it has found the box before: terms, then the box that its search found;
        // the box's operator is known to the operator service, so only its course is asked
        assertTrue(Host.pumpUntil(() -> {
            // Each round answers whichever of the two texts is showing. The Host.current() !=
            // activity check limits these taps to the link's own screens above MainActivity. The
            // view is looked up again after the 500 ms pump because it may have gone by then.
            for (String answer : new String[] {"はい", "STB stand-in"}) {
                if (Host.current() != activity && Host.find(answer) != null) {
                    Host.pump(500);
                    View shown = Host.find(answer);
                    if (shown != null) {
                        Host.tap(shown);
                    }
                }
            }
            // The wait ends only at the course screen, so any number of terms and device-pick
            // screens on the way are absorbed.
            return top() == ScreenIdType.CODE.COURSE_SETTING;
        }, 30000));
        // a course picked on the list that the operator service gave enables "次へ"
        assertTrue(Host.pumpUntil(() -> {
            View next = Host.find("次へ");
            if (next != null && next.isEnabled()) {
                return true;
            }
            // The course is tapped again on every round until the button becomes enabled, since a
            // tap made before the list has loaded enables nothing.
            if (Host.find("ベーシック") != null) {
                Host.tap("ベーシック");
            }
            Host.pump(500);
            return false;
        }, 30000));
        tap("次へ");
        // Home, with the init config's operator's notice on it
        assertTrue(reaches(ScreenIdType.CODE.POPUP_OPERATOR_NOTIFICATION));
        // isStbCheck being true shows that the pairing went through before Home.
        assertTrue(ProgramManager.getSharedInstance().isStbCheck());

        // the init config that the start fetched from the web service
        SearchManager search = SearchManager.getInstance();
        assertEquals("https://stb.service.example/rovi", search.getUrlRoviApiBase());
        assertEquals("https://stb.service.example/catv/operatorInfo", search.getUrlOperatorInf());
        // its forced download list names only the app's own STB-link component, which is skipped
        assertTrue(search.getApplicationCheckInformations().isEmpty());
        // the notice shows once: closed after its page has been read, Home shown anew has none
        assertEquals(1, search.getNotificationNumber());
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.prif_name), Context.MODE_PRIVATE);
        // The notice counts as read once the preference "notificationNumber" equals the init
        // config's number, 1. The default of 0 keeps the wait going while the key is unset.
        assertTrue("the notice's page is read", Host.pumpUntil(() -> prefs.getInt("notificationNumber", 0) == 1, 30000));
        tap("btn_PopWebOneButtonDecide");
        assertTrue(reaches(ScreenIdType.CODE.HOME));
        tap("txtc_main_search");
        assertTrue(home());
        // The 3 s pump gives a second notice time to appear. Home still on top and
        // checkShowOperatorNotificationPopup returning false show that the notice does not come
        // back.
        Host.pump(3000);
        assertEquals(ScreenIdType.CODE.HOME, top());
        assertFalse(OperatorNotificationUtility.checkShowOperatorNotificationPopup(activity));

        Host.pump(1000);
        Host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(reaches(ScreenIdType.CODE.COMMON_POPUP));
        assertTrue(Host.pumpUntil(() -> Host.find("アプリを終了しますか？") != null, 30000));
        // Only index 1, the y coordinate, is compared, so the order checks are independent of
        // horizontal layout.
        int[] ask = new int[2], no = new int[2];
        Host.find("アプリを終了しますか？").getLocationOnScreen(ask);
        Host.find("いいえ").getLocationOnScreen(no);
        // A smaller y is higher on screen, so the question must sit above the answer button.
        assertTrue("the message above the buttons", ask[1] < no[1]);
        tap("いいえ");
        assertTrue(reaches(ScreenIdType.CODE.HOME));
        // the recorded list's question (its media server): the message, the check box, then the buttons
        String server = activity.getString(R.string.txt_ConfirmServerSelectFirst);
        AppSteps.open("imgc_top_reserve", server);
        int[] message = new int[2], box = new int[2];
        Host.find(server).getLocationOnScreen(message);
        Host.find("chb_setting").getLocationOnScreen(box);
        Host.find("いいえ").getLocationOnScreen(no);
        // The strict order means message, then check box, then buttons, with none of them on the
        // same row.
        assertTrue(message[1] < box[1] && box[1] < no[1]);
        tap("いいえ");
        assertTrue(home());
        // the operator picked again from the menu (the box's is known at the first launch): its confirmation names it
        AppSteps.open("btn_footer_5th", "コース設定");
        AppSteps.open("コース設定", "事業者");
        AppSteps.open("事業者", "東京都");
        // the operators' list, known by the province that it shows (the course screen names the operator too)
        AppSteps.open("東京都", "txt_province");
        AppSteps.open("スタンドイン局", "事業者「スタンドイン局」を確認してください");
    }

    @Test
    public void launch2WithoutWifiOffersTheDemoMode() throws Exception {
        activity = Host.launch();
        // Mobile data is switched on only after the launch, because the host starts the app on
        // Wi-Fi; Launch therefore finds no Wi-Fi when the STB choice is tapped.
        mobileDataOnly();
        tap("STB");
        // no Wi-Fi: Launch offers its settings; the user goes on without them
        tap("設定しない");
        assertTrue(reaches(ScreenIdType.CODE.COMMON_POPUP_SCREEN_2BUTTON));
        assertTrue(Host.pumpUntil(() -> Host.find("デモモード") != null, 30000));
        // title, message, then the buttons, top to bottom
        int[] title = new int[2], message = new int[2], yes = new int[2];
        Host.find("デモモード").getLocationOnScreen(title);
        Host.find(activity.getString(R.string.popName_DemoMsg)).getLocationOnScreen(message);
        Host.find("はい").getLocationOnScreen(yes);
        // The title, message and button must appear in that vertical order, each strictly below
        // the one before.
        assertTrue(title[1] < message[1] && message[1] < yes[1]);
        tap("はい");
        assertTrue(reaches(ScreenIdType.CODE.POPUP_OPERATOR_NOTIFICATION));
        tap("btn_PopWebOneButtonDecide");
        assertTrue(reaches(ScreenIdType.CODE.HOME));
        // Reaching Home through the demo choice must leave ProgramManager in demo mode.
        assertTrue(ProgramManager.getInstance().isDemoMode());
    }
}
