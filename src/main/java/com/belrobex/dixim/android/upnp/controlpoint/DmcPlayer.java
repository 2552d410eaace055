/*
 * Gives an app a player-style front over the object returned by Dmc.getInstance(). Playback, seek,
 * volume and mute requests are forwarded to Dmc, and each returns Dmc's success flag. This class
 * registers itself with Dmc as both state listener and rendering-control listener. It relays each
 * Dmc callback to the StateChangedListener or RcsEventCallback stored by prepare. All callbacks
 * but onSeekRequestFinished are posted to the Handler given at construction, so the app receives
 * them on that Handler's thread. Until prepare runs, both listener fields are null and every
 * callback is dropped.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import android.content.Context;
import android.os.Handler;

import com.belrobex.dixim.android.util.ErrorType;

public class DmcPlayer implements Dmc.OnStateChangedListener , Dmc.RcsEventListener{

    /**
     * Transport state strings compared with the value from Dmc.getTransportState; within this
     * class only STOPPED, PAUSED_PLAYBACK and NO_MEDIA_PRESENT are tested.
     */
    public static final String TRANSPORT_STATE_STOPPED = "STOPPED";
    public static final String TRANSPORT_STATE_PLAYING = "PLAYING";
    public static final String TRANSPORT_STATE_PAUSED_PLAYBACK = "PAUSED_PLAYBACK";
    public static final String TRANSPORT_STATE_TRANSITIONING = "TRANSITIONING";
    public static final String TRANSPORT_STATE_RECORDING = "RECORDING";
    public static final String TRANSPORT_STATE_PAUSED_RECORDING = "PAUSED_RECORDING";
    public static final String TRANSPORT_STATE_NO_MEDIA_PRESENT = "NO_MEDIA_PRESENT";
    public static final String RCS_VOLUME_CHANGED = "RCS_VOLUME_CHANGED";
    public static final String RCS_MUTE_CHANGED = "RCS_MUTE_CHANGED";

    /**
     * The booleans returned by onStateChanged and onSetMediaError are discarded here, because they
     * are called inside posted Runnables.
     */
    public interface StateChangedListener {
        boolean onStateChanged(String state);
        void onGetPosition(int result, String _current, String _duration, String _meta, String _uri);
        void onSeekRequestFinished();
        void onPlayerPlaybackActionResponseError(String res);
        boolean onSetMediaError(ErrorType type);
    }

    public interface RcsEventCallback {
        void onGetVolumeCallback(int volume);
        void onGetMuteCallback(boolean mute);
        boolean onGetVolumeErrorCallback(ErrorType type);
        boolean onGetMuteErrorCallback(ErrorType type);
        boolean onSetVolumeErrorCallback(ErrorType type);
        boolean onSetMuteErrorCallback(ErrorType type);

    }

    /**
     * Dereferenced without a check whenever a listener is set, so it must be non-null by the time
     * callbacks arrive.
     */
    private Handler handler = null;
    private Dmc dmc = Dmc.getInstance();
    private StateChangedListener listener = null;
    private RcsEventCallback rcsListener = null;
    /**
     * Last duration string delivered by onGetPosition; null until the first position callback, and
     * getDuration returns it without asking Dmc.
     */
    private String duration = null;

    public DmcPlayer(Handler handler) {
        this.handler = handler;
    }

    /**
     * Stores both listeners, then registers this object with Dmc in its two listener roles; the
     * result is whatever prepareDmc reports. Passing null for either listener makes the matching
     * callbacks drop.
     */
    public boolean prepare(Context context, StateChangedListener listener, RcsEventCallback rcsListener, String udn, int port) {
        this.listener = listener;
        this.rcsListener = rcsListener;
        return dmc.prepareDmc(context, this, (Dmc.RcsEventListener) this, udn, port);
    }

    public boolean setMedia(String mediaUrl, int startPos) {
        return dmc.dmrSetMedia(mediaUrl, startPos);
    }

    public boolean play() {
        return dmc.dmrPlay();
    }

    public boolean pause() {
        return dmc.dmrPause();
    }

    public boolean stop() {
        return dmc.dmrStop();
    }

    /**
     * dmrStopForce and dmrGetPosition return an int, and any nonzero value counts as success: 1 or
     * -1 both give true, only 0 gives false.
     */
    public boolean stopForce() {
        return (dmc.dmrStopForce() != 0);
    }

    /**
     * Refuses locally, without calling Dmc, when canSeek says the current state cannot seek; the
     * true argument goes to dmrSeek unchanged.
     */
    public boolean seek(int pos) {
        if (!canSeek()) {
            return false;
        }
        return dmc.dmrSeek(true, pos);
    }

    /**
     * Volume and mute getters only report whether the request went out; the values arrive later
     * through onGetVolume and onGetMute on the RcsEventCallback.
     */
    public boolean getVolume() {
        return dmc.dmrGetVolume();
    }
    public boolean getMute() {
        return dmc.dmrGetMute();
    }

    public boolean setVolume(int volume) {
        return dmc.dmrSetVolume(volume);
    }
    public boolean setMute(boolean nextMute) {
        return dmc.dmrSetMute(nextMute);
    }
    public boolean getPosition() {
        return (dmc.dmrGetPosition() != 0);

    }
    public String getDuration() {
        return duration;
    }

    public boolean isSeekable() {
        return canSeek();
    }

    /**
     * Every state canSeek accepts counts as playing except PAUSED_PLAYBACK: TRANSITIONING gives
     * true, PAUSED_PLAYBACK false, and STOPPED false unless Dmc's certify flag is set.
     */
    public boolean isPlaying() {
        String state = dmc.getTransportState();
        if((null != state) && state.equals(TRANSPORT_STATE_PAUSED_PLAYBACK)) {
            return false;
        }
        return canSeek();
    }

    /**
     * A null state or NO_MEDIA_PRESENT always blocks seeking; after that, a set certify flag
     * allows any other state; otherwise only STOPPED is refused. For example, PAUSED_PLAYBACK with
     * certify false passes every check and returns true. STOPPED with certify true also returns
     * true, because the certify check comes first.
     */
    public boolean canSeek() {
        String state = dmc.getTransportState();
        if (null == state) {
            return false;
        }
        if (state.equals(TRANSPORT_STATE_NO_MEDIA_PRESENT)) {
            return false;
        }
        if (dmc.getCertify()) {
            return true;
        }
        return state.equals(TRANSPORT_STATE_STOPPED) ? false : true;
    }

    public boolean isRequestingSeek() {
        return dmc.isRequestingSeek();
    }

    /**
     * Returns true whenever a listener is set, whatever handler.post returns and whatever the
     * listener later answers.
     */
    @Override
    public boolean onStateChanged(final String state) {
        boolean ret = false;
        if (null != listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStateChanged(state);
                }
            });
            ret = true;
        }
        return ret;
    }

    @Override
    public void onGetPosition(final int result,
                              final String _current, final String _duration, final String _meta,
                              final String _uri) {
        // Cached before the listener check, so getDuration stays current even with no listener
        // registered.
        duration = _duration;
        if(null != listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetPosition(result, _current, _duration, _meta, _uri);
                }
            });
        }


    }

    @Override
    public void onSeekRequestFinished() {
        // Unlike the other callbacks, this one calls the listener directly on the thread Dmc uses
        // instead of posting to the handler.
        if(null != listener) {
            listener.onSeekRequestFinished();
        }
    }

    @Override
    public void onPlayerPlaybackActionResponseError(final String errorLabel) {
        if(null != listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayerPlaybackActionResponseError(errorLabel);
                }
            });
        }

    }

    /**
     * Same contract as onStateChanged: true only means a listener exists and the error was posted.
     */
    @Override
    public boolean onSetMediaError(final ErrorType errorType) {
        boolean ret = false;
        if(null != listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetMediaError(errorType);
                }
            });
            ret = true;
        }
        return ret;
    }

    /**
     * The rendering-control callbacks mirror the state ones but go to rcsListener; each error
     * variant returns true when rcsListener is set, regardless of the app's own return value.
     */
    @Override
    public void onGetVolume(final int volume) {
        if(null != rcsListener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rcsListener.onGetVolumeCallback( volume);
                }
            });
        }
    }

    @Override
    public void onGetMute(final boolean mute) {
        if(null != rcsListener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rcsListener.onGetMuteCallback(mute);
                }
            });
        }
    }

    @Override
    public boolean onGetVolumeError(final ErrorType errorType) {
        boolean ret = false;
        if(null != rcsListener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rcsListener.onGetVolumeErrorCallback(errorType);
                }
            });
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onGetMuteError(final ErrorType errorType) {
        boolean ret = false;
        if(null != rcsListener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rcsListener.onGetMuteErrorCallback(errorType);
                }
            });
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onSetVolumeError(final ErrorType errorType) {
        boolean ret = false;
        if(null != rcsListener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rcsListener.onSetVolumeErrorCallback(errorType);
                }
            });
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onSetMuteError(final ErrorType errorType) {
        boolean ret = false;
        if(null != rcsListener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rcsListener.onSetMuteErrorCallback(errorType);
                }
            });
            ret = true;
        }
        return ret;
    }

    /**
     * Forwards straight to Dmc; both listeners stay set after unsubscribing.
     */
    public void unsubscribe(Context context) {
        dmc.unsubscribeDmr(context);
    }

    public boolean isCertifying(String devId, String langCode) {
        return dmc.isCertifying(devId, langCode);
    }
}
