/*
 * Base type for recording detectors, holding the context and the listener that receives state
 * changes. In the subclasses, register uses what init creates, so callers check isSupport, then
 * call init, register and later unregister.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer.screenrecord;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrobex.dixim.android.sdk.sample.secureplayer.AudioRecordMonitoring;

public abstract class ScreenRecording {
    protected final Context context;
    protected final AudioRecordMonitoring.AudioRecListener listener;

    public ScreenRecording(@NonNull Context context, @NonNull AudioRecordMonitoring.AudioRecListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public abstract boolean isSupport();

    public abstract void init();

    public abstract void register();

    public abstract void unregister();

    public abstract boolean isRecording();
}
