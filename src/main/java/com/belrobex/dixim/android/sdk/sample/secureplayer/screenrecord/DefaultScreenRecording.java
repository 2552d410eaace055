/*
 * Detects, from Android Q on, whether any audio is being captured on the device and reports each
 * change to the listener. init blocks capture of this app's own audio, takes a first reading and
 * builds two callbacks. register attaches those callbacks on the main looper, and unregister
 * detaches them and clears the flag, so init must run before register. Each callback recomputes
 * the state from active recording sessions and output devices, and the listener hears only real
 * changes. Below Q, init, register and unregister do nothing and isRecording reports false.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer.screenrecord;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.belrobex.dixim.android.sdk.sample.secureplayer.AudioRecordMonitoring;

import java.util.List;
import java.util.Objects;

public class DefaultScreenRecording extends ScreenRecording{
    /**
     * Last computed capture state; the listener is told only when a recomputation differs from it.
     */
    private boolean isRecording;
    private AudioManager.AudioRecordingCallback audioRecordingCallback;
    private AudioDeviceCallback audioDeviceCallback;
    /**
     * Cached system service, fetched lazily by getAudioManager.
     */
    private AudioManager audioManager;

    public DefaultScreenRecording(@NonNull Context context, @NonNull AudioRecordMonitoring.AudioRecListener listener) {
        super(context, listener);
    }

    @Override
    public boolean isSupport() {
        // Always true: only platform APIs are used, and on releases before Q the other methods
        // just stay inactive.
        return true;
    }

    @Override
    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Sets this app's capture policy so that other apps may not capture the audio it
            // plays.
            getAudioManager().setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_NONE);
            // The first reading is stored without calling the listener, so a capture already
            // running at init shows only through isRecording.
            isRecording = checkAudioRecording();
            audioRecordingCallback = new AudioManager.AudioRecordingCallback() {
                @Override
                public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                    // Any change in recording sessions triggers a full recheck; the configs
                    // argument itself is not inspected.
                    sendAudioRecordChangeState();
                }
            };
            audioDeviceCallback = new AudioDeviceCallback() {
                @Override
                public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                    // Adding or removing devices can create or drop a submix sink, so both cases
                    // recheck the whole state.
                    sendAudioRecordChangeState();
                }

                @Override
                public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                    sendAudioRecordChangeState();
                }
            };
        }
    }

    @Override
    public void register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Both callbacks are posted on the main looper, so sendAudioRecordChangeState runs
            // there and not on an audio thread.
            getAudioManager().registerAudioRecordingCallback(this.audioRecordingCallback, new Handler(context.getMainLooper()));
            getAudioManager().registerAudioDeviceCallback(this.audioDeviceCallback, new Handler(context.getMainLooper()));
        }
    }

    @Override
    public void unregister() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The flag is cleared without notifying the listener; after a later init and register,
            // the next reading is compared against false.
            isRecording = false;
            getAudioManager().unregisterAudioRecordingCallback(this.audioRecordingCallback);
            getAudioManager().unregisterAudioDeviceCallback(this.audioDeviceCallback);
        }
    }

    @Override
    public boolean isRecording() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return this.isRecording;
        }
        return false;
    }

    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    private boolean checkAudioRecording() {
        // True if any recording session is active or an output looks like a capture sink; for
        // example, one active microphone session gives true even with no submix device present.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                (checkMicRecording(getAudioManager().getActiveRecordingConfigurations()) || checkDeviceAudioRecording(getAudioManager().getDevices(AudioManager.GET_DEVICES_OUTPUTS)));
    }

    private void sendAudioRecordChangeState() {
        boolean newStatus = checkAudioRecording();
        // Compares boxed booleans; for example, stored false and new true updates the flag first
        // and then calls the listener with true, so isRecording already returns true inside the
        // callback.
        if (!Objects.equals(isRecording, newStatus)) {
            isRecording = newStatus;
            this.listener.changeAudioRecording(isRecording);
        }

    }

    private boolean checkMicRecording(List<AudioRecordingConfiguration> audioRecordingConfigurations) {
        // Any active recording session visible to this app counts, whatever its audio source.
        return audioRecordingConfigurations.size() > 0;
    }

    private boolean checkDeviceAudioRecording(AudioDeviceInfo[] audioDeviceInfos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for(AudioDeviceInfo audioDevice : audioDeviceInfos) {
                // A remote-submix output that is a sink with a non-empty address counts as
                // capture; a submix device with a null or empty address is ignored.
                if (Objects.equals(audioDevice.getType(), AudioDeviceInfo.TYPE_REMOTE_SUBMIX) && audioDevice.isSink() && Objects.nonNull(audioDevice.getAddress()) && !audioDevice.getAddress().isEmpty()) {
                    return true;
                }
            }
        }

        return false;
    }
}
