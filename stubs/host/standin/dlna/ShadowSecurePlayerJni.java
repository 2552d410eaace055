// Stand-in for the DLNA SDK's protected-video player native libraries (dixim_secureplayer_helper_jni and
// dixim_secureplayer_native, which can't be had): Robolectric shadows of SecurePlayerJni's and
// SecurePlayerNativeCodec's native methods. DTCP init looks for the device key ("db_post") in the private
// data home it is given and answers SP_SECUREPLAYER_NEED_ACTIVATION_ERROR while there is none (activation
// never grants one here), and a DTCP open then fails the same way. Otherwise the player keeps its state and
// position, and answers open, play, pause, resume, seek and stop through SecurePlayerJni's stateChangeHandler
// and playerEventHandler upcalls, on a worker thread as the library does. It decodes and renders nothing.
package standin.dlna;

import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerConstants;
import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerJni;
import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerNativeCodec;
import com.belrobex.dixim.android.util.EnvironmentUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Implements(SecurePlayerJni.class)
public class ShadowSecurePlayerJni {

    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "secure-player-standin");
        t.setDaemon(true);
        return t;
    });

    private Object weakThis;
    private boolean dtcpInitialized;
    private int state = SecurePlayerConstants.PS_UNINITIALIZED;
    private int duration;
    private int position;
    private long runningSince;

    @Implements(SecurePlayerNativeCodec.class)
    public static class ShadowNativeCodec {
        private static long handles;

        @Implementation
        protected static synchronized long nativeCreateSecurePlayer(boolean useLowLatencyAudioTrack, int sampleRate,
                int framesPerBuffer, int variableSpeedMode, boolean mpeg2CodecAvailable, boolean useSoftwareH264Codec) {
            // Every argument is ignored and no native player is made: the handle is only a counter
            // starting at 1. Since nativeSetup fails only on a handle of 0, setup always succeeds.
            return ++handles;
        }
    }

    @Implementation
    protected static boolean nativeClassInit() {
        return true;
    }

    @Implementation
    protected boolean nativeSetup(Object weakThis, long handle) {
        this.weakThis = weakThis;
        return handle != 0;
    }

    @Implementation
    protected int nativeDTCPInit(String privateDataHome) {
        dtcpInitialized = privateDataHome != null
                && new File(privateDataHome, EnvironmentUtil.DEVICE_KEY_FILE_NAME).exists();
        return dtcpInitialized ? SecurePlayerConstants.SP_SUCCESS : SecurePlayerConstants.SP_SECUREPLAYER_NEED_ACTIVATION_ERROR;
    }

    @Implementation
    protected int nativeOpen(String uri, int position, int drmType, String akeHost, int akePort,
            boolean useRemoteAccess, Map<String, String> params) {
        if (uri == null) {
            return SecurePlayerConstants.SP_FAIL;
        }
        if ((akeHost != null || drmType != 0) && !dtcpInitialized) {
            return SecurePlayerConstants.SP_SECUREPLAYER_NEED_ACTIVATION_ERROR;
        }
        String d = params == null ? null : params.get("duration");
        // The duration comes only from a "duration" entry in params, and nothing of the stream is
        // read. Without that entry it is 0, which leaves positions and seeks uncapped.
        duration = d == null ? 0 : (int) Long.parseLong(d);
        this.position = position;
        setState(SecurePlayerConstants.PS_STOPPED);
        event(SecurePlayerConstants.PE_OPENED);
        return SecurePlayerConstants.SP_SUCCESS;
    }

    @Implementation
    protected int nativePlay() {
        return run();
    }

    @Implementation
    protected int nativeResume() {
        return run();
    }

    private int run() {
        if (state != SecurePlayerConstants.PS_STOPPED && state != SecurePlayerConstants.PS_PAUSED) {
            return SecurePlayerConstants.SP_FAIL;
        }
        runningSince = System.currentTimeMillis();
        setState(SecurePlayerConstants.PS_RUNNING);
        event(SecurePlayerConstants.PE_START_RENDERING);
        return SecurePlayerConstants.SP_SUCCESS;
    }

    @Implementation
    protected int nativePause() {
        if (state != SecurePlayerConstants.PS_RUNNING) {
            return SecurePlayerConstants.SP_FAIL;
        }
        position = nativeGetPosition();
        setState(SecurePlayerConstants.PS_PAUSED);
        return SecurePlayerConstants.SP_SUCCESS;
    }

    @Implementation
    protected int nativeStop() {
        position = 0;
        setState(SecurePlayerConstants.PS_STOPPED);
        return SecurePlayerConstants.SP_SUCCESS;
    }

    @Implementation
    protected int nativeSeekTo(int ms) {
        position = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        runningSince = System.currentTimeMillis();
        event(SecurePlayerConstants.PE_SEEKED);
        return SecurePlayerConstants.SP_SUCCESS;
    }

    @Implementation
    protected void nativeTerm() {
        state = SecurePlayerConstants.PS_SHUTDOWN;
    }

    @Implementation
    protected int getState() {
        return state;
    }

    @Implementation
    protected int getDuration() {
        return duration;
    }

    @Implementation
    protected int getCurrentPosition() {
        return nativeGetPosition();
    }

    private int nativeGetPosition() {
        if (state != SecurePlayerConstants.PS_RUNNING) {
            return position;
        }
        // While running, the position is only the wall-clock time since the last play, resume or
        // seek, added to the stored position and capped at the duration; no frames are counted.
        // For example, a stored 1000 ms, running for 2500 ms, with a duration of 3000 ms gives
        // 3000.
        int p = position + (int) (System.currentTimeMillis() - runningSince);
        return duration > 0 ? Math.min(p, duration) : p;
    }

    private void setState(int newState) {
        state = newState;
        Object ref = weakThis;
        EVENTS.execute(() -> upcall("stateChangeHandler", ref, newState));
    }

    private void event(int code) {
        Object ref = weakThis;
        long at = nativeGetPosition();
        EVENTS.execute(() -> upcall("playerEventHandler", ref, code, at));
    }

    private static void upcall(String name, Object... args) {
        for (Method m : SecurePlayerJni.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(null, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
    }
}
