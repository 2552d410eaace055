/*
 * Picks one ScreenRecording implementation at construction and passes init, register, unregister
 * and recording-state queries to it unchanged. The chosen implementation receives the
 * AudioRecListener, so it decides when changeAudioRecording is called.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrobex.dixim.android.sdk.sample.secureplayer.screenrecord.DefaultScreenRecording;
import com.belrobex.dixim.android.sdk.sample.secureplayer.screenrecord.SECScreenRecording;
import com.belrobex.dixim.android.sdk.sample.secureplayer.screenrecord.ScreenRecording;
import com.belrobex.dixim.android.sdk.sample.secureplayer.screenrecord.XIScreenRecording;

public class AudioRecordMonitoring {
    private ScreenRecording screenRecording = null;

    public AudioRecordMonitoring(@NonNull Context context, @NonNull final AudioRecListener audioRecListener) {
        screenRecording = getScreenRecording(context, audioRecListener);
    }

    public void initScreenRecording() {
        screenRecording.init();
    }

    public void registerAudioRecording() {
        screenRecording.register();
    }

    public void unregisterAudioRecording() {
        screenRecording.unregister();
    }

    /**
     * Answers from the selected implementation each time; no recording state is cached here.
     */
    public boolean isRecording() {
        return screenRecording.isRecording();
    }

    /**
     * Tries SECScreenRecording first, then XIScreenRecording, and returns the first whose
     * isSupport() is true. DefaultScreenRecording is the fallback, so the field is never null once
     * the constructor finishes. Each candidate that is rejected is simply discarded.
     */
    private ScreenRecording getScreenRecording(Context context, AudioRecListener audioRecListener) {
        ScreenRecording sr1 = new SECScreenRecording(context, audioRecListener);
        if (sr1.isSupport()) {
            return sr1;
        }

        ScreenRecording sr2 = new XIScreenRecording(context, audioRecListener);
        if (sr2.isSupport()) {
            return sr2;
        }

        return new DefaultScreenRecording(context, audioRecListener);
    }

    public interface AudioRecListener {
        void changeAudioRecording(boolean recording);
    }
}
