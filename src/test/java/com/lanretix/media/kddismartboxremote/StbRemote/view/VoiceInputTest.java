/*
 * Drives voice input from the home screen. A word passed to Host.say is tapped among the offered
 * results and must then appear as text, either in tex_edit and from there on the STB, or in the
 * keyword search field. StbStandIn.received is counted before the action, so that only messages
 * sent afterwards are checked.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanretix.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.stb.StbStandIn;

/** Voice input, with the phone's recognizer (the host's stand-in) hearing the user's words. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

    private Activity activity;

    @After
    public void tearDown() {
        AppSteps.finish(activity);
    }

    @Test
    public void spokenTextReachesTheStb() {
        activity = AppSteps.toHome();
        AppSteps.open("btn_footer_4th", "imgc_seach_mic");
        // a long text (in lines: the tests' text layout breaks none itself): the field keeps its size, so the mic
        // stays above the footer and still starts the recognizer
        AppSteps.tap("tex_edit");
        // Each line is 17 characters plus a newline, 18 in all, and 19 lines make 342 characters,
        // enough that the field would grow if its size followed its content.
        Host.type(("あ".repeat(17) + "\n").repeat(19));
        Host.pump(500);
        // The count of messages the STB had before the mic was tapped; stbFrom(before) then checks
        // only the later ones.
        int before = StbStandIn.received().size();
        AppSteps.tap("imgc_seach_mic");
        Host.pump(1000);
        Host.say("テレビ");
        // the words heard, to choose from, then sent as typed text is
        AppSteps.tap("テレビ");
        // Polls until the field holds exactly the chosen words, so the long typed text must have
        // been replaced.
        assertTrue(Host.pumpUntil(() -> Host.find("tex_edit") != null
                && "テレビ".contentEquals(((TextView) Host.find("tex_edit")).getText()), 10000));
        // Enter sends the field's text, which must reach the STB as a text message.
        Host.key(KeyEvent.KEYCODE_ENTER);
        assertTrue(Host.pumpUntil(() -> AppSteps.stbFrom(before).contains("text テレビ"), 10000));
    }

    @Test
    public void spokenSearchIsOfferedAsTheKeyword() {
        activity = AppSteps.toHome();
        AppSteps.open("txtc_main_search", "btn_search_by_keyword_voice");
        AppSteps.tap("btn_search_by_keyword_voice");
        Host.pump(1000);
        Host.say("ニュース");
        // the search candidates
        AppSteps.tap("ニュース");
        // The keyword field must hold exactly the spoken word; the screen's texts are printed if
        // it never does.
        assertTrue(Host.screenTexts().toString(), Host.pumpUntil(() -> Host.find("txt_search_by_keyword_keyword") != null
                && "ニュース".contentEquals(((TextView) Host.find("txt_search_by_keyword_keyword")).getText()), 10000));
    }
}
