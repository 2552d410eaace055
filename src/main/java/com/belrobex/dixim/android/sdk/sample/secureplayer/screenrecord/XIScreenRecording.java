/*
 * Tracks a vendor screen recorder's state by querying a content provider and reports each change
 * to the listener. getRecorderStatus reads the first column of the first row, and a null cursor
 * marks the recorder as unsupported. init takes the first reading and creates an observer, and
 * register and unregister attach and detach it, so init must run before register. Each change
 * notification on the main looper repeats the query.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer.screenrecord;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.belrobex.dixim.android.sdk.sample.secureplayer.AudioRecordMonitoring;

public class XIScreenRecording extends ScreenRecording{
    /**
     * The XI screen recorder content URI.
     */
    private static final Uri CONTENT_URI = Uri.parse("content://screenrecorder/recorder_state");
    /**
     * The value indicating that the screen recorder is recording.
     */
    private static final int RECORDER_STATE_RECORDING    = 1;
    /**
     * The value indicating that the screen recorder is not recording.
     */
    private static final int RECORDER_STATE_STOPPED      = 0;

    /**
     * The value indicating that the screen recorder is not supported.
     */
    private static final int RECORDER_NOT_SUPPORT  = -1;

    private ScreenRecorderObserver mScreenRecorderObserver;
    /**
     * Last known state; only a status of 1 sets it true.
     */
    private boolean isRecording = false;

    public XIScreenRecording(@NonNull Context context, @NonNull AudioRecordMonitoring.AudioRecListener listener) {
        super(context, listener);
    }

    @Override
    public boolean isSupport() {
        // Issues a real query; only a null cursor counts as unsupported, and an empty cursor still
        // counts as supported.
        return getRecorderStatus() != RECORDER_NOT_SUPPORT;
    }

    @Override
    public void init() {
        updateStatus();

        mScreenRecorderObserver = new ScreenRecorderObserver();
    }

    @Override
    public void register() {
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

    private void updateStatus() {
        int recorderStatus = getRecorderStatus();
        // Any other value counts as not recording, including -1 for unsupported and an unexpected
        // status such as 2.
        boolean recording = recorderStatus == RECORDER_STATE_RECORDING;
        if (recording != isRecording) {
            // The listener gets the new value before the field changes, so isRecording returns the
            // old value inside the callback.
            listener.changeAudioRecording(recording);
            isRecording = recording;
        }
    }

    private int getRecorderStatus() {
        // try-with-resources closes the cursor when it is non-null and skips closing when the
        // query returns null.
        try (Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, null, null, null);) {
            if (cursor != null) {
                // An empty result reads as stopped; otherwise column 0 of the first row is the
                // status.
                return cursor.moveToFirst() ? cursor.getInt(0) : RECORDER_STATE_STOPPED;
            } else {
                Log.d("ScreenRecord", "XI screen record not supported.");
                return RECORDER_NOT_SUPPORT;
            }
        }
    }


    private class ScreenRecorderObserver extends ContentObserver {
        public ScreenRecorderObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            // Every notification runs the query again; the selfChange flag is not used.
            updateStatus();
        }
    }
}
