/*
 * The start's host (not app code): a stand-in for the phone's speech recognizer, an app of its own on the phone
 * (here there is none, and the app's voice buttons were off). It is installed as an activity that answers
 * RecognizerIntent.ACTION_RECOGNIZE_SPEECH. When the app starts it, it listens, in front of the app, until the
 * user's words are given (Host.say; the start's step say:<words>), and hands them back as its result (RESULT_OK,
 * EXTRA_RESULTS), as a recognizer does. It hears no sound.
 */
package com.lanretix.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds only static state. install() clears it, takes() keeps the recognition the app started, and
 * hear() answers it and clears it again.
 */
final class HostRecognizer {

    /**
     * The component the package manager is taught, so that resolving ACTION_RECOGNIZE_SPEECH finds
     * an activity.
     */
    private static final ComponentName NAME = new ComponentName("standin.recognizer", "standin.recognizer.Listen");

    /** The recognition that the app started and that waits for words, or null. */
    private static HostInstrumentation.Start listening;

    private HostRecognizer() {
    }

    /** The recognizer on the phone: an activity that answers ACTION_RECOGNIZE_SPEECH. */
    static void install() {
        // Clears any recognition left from a previous launch.
        listening = null;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(NAME);
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The intent filter needs CATEGORY_DEFAULT because an implicit startActivity only resolves
        // to activities whose filter has it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(NAME, filter);
    }

    /** Takes the start if it is a recognition: it listens from now on. */
    static boolean takes(HostInstrumentation.Start s) {
        if (!RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(s.intent.getAction())) {
            return false;
        }
        // A later recognition replaces one still listening, so only the latest gets the words.
        listening = s;
        // A start without EXTRA_PROMPT prints null.
        System.out.println("(recognizer stand-in listens: " + s.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT) + ")");
        return true;
    }

    /** The recognition that hears these words, their result set on it; it listens no more. */
    static HostInstrumentation.Start hear(String words) {
        HostInstrumentation.Start s = listening;
        if (s == null) {
            throw new IllegalStateException("no recognizer listens (the app started none)");
        }
        // Cleared before the result goes out, so a second hear() with no new start throws.
        listening = null;
        // One candidate, the words as given: say:lights on gives EXTRA_RESULTS ["lights on"].
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList(words)));
        // Robolectric matches s.intent to the caller's started-for-result intents to find the
        // request code, then calls the caller's onActivityResult with RESULT_OK.
        shadowOf(s.caller).receiveResult(s.intent, android.app.Activity.RESULT_OK, result);
        return s;
    }
}
