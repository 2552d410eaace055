/*
 * Relays the system's audio-becoming-noisy broadcast, sent for example when headphones are
 * unplugged, to a listener supplied by the caller. The constructor builds the filter and the
 * receiver once. registerReceiver and unregisterReceiver then attach and detach that same receiver
 * object on the stored context, so the two calls are meant to be used as a pair.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public class AudioPlugMonitoring {
    private Context context;
    private IntentFilter filter = null;
    private BroadcastReceiver onBecomingNoisy = null;
    private AudioPlugListener audioPlugListener = null;

    public AudioPlugMonitoring(Context context, AudioPlugListener listener) {
        this.context = context;
        audioPlugListener = listener;
        filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        onBecomingNoisy = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The listener may be null, in which case the broadcast is received but ignored.
                if (audioPlugListener != null) {
                    audioPlugListener.onRemoveAudioPlug(context, intent);
                }
            }
        };
    }

    public void registerReceiver() {
        context.registerReceiver(onBecomingNoisy, filter);
    }
    public void unregisterReceiver() {
        context.unregisterReceiver(onBecomingNoisy);
    }

    public interface AudioPlugListener {
        void onRemoveAudioPlug(Context context, Intent intent);
    }
}
