/*
 * Tracks a vendor screen recorder's state through a content provider and reports each change to
 * the listener. The provider is reached with call(), and isSupport is true only when that call
 * returns a Bundle. init takes the first reading and creates an observer, and register and
 * unregister attach and detach it, so init must run before register. Each change notification,
 * delivered on the main looper, repeats the provider call.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer.screenrecord;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.belrobex.dixim.android.sdk.sample.secureplayer.AudioRecordMonitoring;

public class SECScreenRecording extends ScreenRecording{
    /**
     * The Samsung Android Screen Recorder content provider.
     */
    private static final String AUTHORITY
            = "com.samsung.android.app.screenrecorder.provider";
    /**
     * The URI path to get the current status of the screen recorder.
     */
    private static final String URI_STATUS     = "status";
    /**
     * The call method name to get the current status.
     */
    private static final String METHOD_NAME    = "getScreenRecorderStatus()";
    /**
     * The key to get the status from a call() result.
     */
    private static final String SCREEN_RECORDER_STATUS = "screen_recorder_status";
    /**
     * The status indicating that the Samsung Screen Recorder is recording.
     */
    private static final int    RECORDING_STATUS  = 2;

    /**
     * Path separator.
     */
    private static final String PATH_SEPARATOR = "/";

    /**
     * Serves both as the target of call() and as the URI the observer watches, descendants
     * included.
     */
    private final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + PATH_SEPARATOR + URI_STATUS);

    private ScreenRecorderObserver mScreenRecorderObserver;
    /**
     * Starts false, so a first reading of recording notifies the listener from init.
     */
    private boolean isRecording = false;

    public SECScreenRecording(@NonNull Context context, @NonNull AudioRecordMonitoring.AudioRecListener listener) {
        super(context, listener);
    }

    @Override
    public boolean isSupport() {
        // Makes a real provider call; a missing provider or a denied call yields null and
        // therefore false.
        return getBundle() != null;
    }

    @Override
    public void init() {
        updateStatus();

        mScreenRecorderObserver = new ScreenRecorderObserver();
    }

    @Override
    public void register() {
        // notifyForDescendants is true, so changes to any URI below the status path also trigger a
        // recheck.
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, mScreenRecorderObserver);
    }

    @Override
    public void unregister() {
        context.getContentResolver().unregisterContentObserver(mScreenRecorderObserver);
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    private Bundle getBundle() {
        Bundle bundle = null;
        try {
            bundle = context.getContentResolver().call(CONTENT_URI, METHOD_NAME, null, null);
        } catch (IllegalArgumentException | SecurityException ignored) {
            // Both exception types are swallowed and turned into a null Bundle, which callers
            // treat as no data.
            Log.d("ScreenRecord", "SEC screen record not supported.");
        }
        return bundle;
    }

    private void updateStatus() {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return;
        }

        // Bundle.getInt returns 0 for a missing key, so a Bundle without the status key reads as
        // not recording.
        boolean recording = bundle.getInt(SCREEN_RECORDER_STATUS) == RECORDING_STATUS;
        if (recording != isRecording) {
            // The listener is called before the field changes, so isRecording still returns the
            // old value during the callback.
            listener.changeAudioRecording(recording);
            isRecording = recording;
        }
    }


    private class ScreenRecorderObserver extends ContentObserver {
        public ScreenRecorderObserver() {
            // Change callbacks are dispatched on the main thread's looper.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            // The selfChange flag is ignored; every notification asks the provider again.
            updateStatus();
        }
    }
}
