// Part of the DLNA stand-ins (not app code): the phone's audio output properties, which a real phone always
// reports and Robolectric's AudioManager leaves unset. The secure player reads them when it is created.
// It extends Robolectric's own AudioManager shadow, so everything else stays as Robolectric does it.
package standin.dlna;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

@Implements(AudioManager.class)
public class ShadowPhoneAudio extends ShadowAudioManager {

    @Implementation
    protected String getProperty(String key) {
        // Fixed values here, and null for every other key, while Android reports the device's own
        // output sample rate and buffer size.
        if (AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key)) {
            return "48000";
        }
        if (AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key)) {
            return "256";
        }
        return null;
    }
}
