/*
 * Adapts a SecuredMediaPlayer to the MediaPlayerController interface, and most calls pass straight
 * through to it. Player and caption callbacks are reposted onto a Handler made when the controller
 * is built, and handed to whichever controller listener is set when each post runs. start is held
 * back while the surface last given to setDisplay was not valid, and is retried every 100 ms;
 * pause, stop, seekTo, suspendView, release and player errors drop any pending retry. stop blocks
 * until the player's status leaves playing or paused, or until 3 seconds pass. The caption and
 * superimpose choices are kept as two indices guarded by one lock.
 */
package com.belrobex.dixim.android.secureplayer;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands;
import com.belrobex.dixim.android.secureplayer.helper.CaptionJni;
import com.belrobex.dixim.android.secureplayer.helper.ErrorEvent;
import com.belrobex.dixim.android.secureplayer.helper.FormatChangeEvent;
import com.belrobex.dixim.android.secureplayer.helper.PlayerEvent;
import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerManagerEventListener;
import com.belrobex.dixim.android.secureplayer.helper.StateChangeEvent;
import com.belrobex.dixim.android.util.FileSystemUtil;
import com.belrobex.dixim.android.util.SafetyRunnable;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class SecuredMediaPlayerController implements MediaPlayerController {
    private final SecuredMediaPlayer mMediaPlayer;
    private final Context mContext;

    /**
     * Builder-style flags that the constructor reads once. By default captions are on, the
     * low-latency track is on and the software H.264 codec is off. Each setter returns this so
     * that calls can be chained.
     */
    public static class Option {
        private boolean enableCaption = true;
        private boolean useLowLatencyTrack = true;
        private boolean useSoftwareH264Codec = false;

        public boolean isEnableCaption() {
            return enableCaption;
        }

        public Option setEnableCaption(boolean enableCaption) {
            this.enableCaption = enableCaption;
            return this;
        }

        public boolean isUseLowLatencyTrack() {
            return useLowLatencyTrack;
        }

        public Option setUseLowLatencyTrack(boolean useLowLatencyTrack) {
            this.useLowLatencyTrack = useLowLatencyTrack;
            return this;
        }

        public boolean isUseSoftwareH264Codec() {
            return useSoftwareH264Codec;
        }

        public Option setUseSoftwareH264Codec(boolean useSoftwareH264Codec) {
            this.useSoftwareH264Codec = useSoftwareH264Codec;
            return this;
        }
    }

    /**
     * Deletes the lib_ext directory under the app-private "helper" directory. The constructor
     * calls it every time, so it must tolerate a directory that is already gone.
     */
    private static void removeOldLibraries(Context context) {
        File oldLibDir = new File(context.getDir("helper", Context.MODE_PRIVATE), "lib_ext");
        FileSystemUtil.deleteFile(oldLibDir);
    }

    /**
     * Wraps the three booleans in an Option and delegates, so both constructors build the player
     * the same way.
     */
    @Deprecated
    public SecuredMediaPlayerController(Context context,
                                        boolean enableCaption, boolean useSoftwareH264Codec, boolean useLowLatencyTrack) {
        this(context, new Option()
                .setEnableCaption(enableCaption)
                .setUseSoftwareH264Codec(useSoftwareH264Codec)
                .setUseLowLatencyTrack(useLowLatencyTrack));
    }

    public SecuredMediaPlayerController(Context context, Option option) {
        super();
        // The flags are copied out of the Option as primitives here, so changing the Option after
        // construction has no effect on this player.
        mMediaPlayer = new SecuredMediaPlayer(context,
                option.isEnableCaption(), option.isUseSoftwareH264Codec(), option.isUseLowLatencyTrack());
        mContext = context;

        removeOldLibraries(context);

        // The mHandler field initializer runs before this constructor body, so the handler exists
        // before any callback can be registered. Each callback reads its listener field only when
        // the post runs, so a listener set after the event still receives it, and one cleared in
        // between receives nothing.
        mMediaPlayer.setEventListener(new SecurePlayerManagerEventListener() {

            @Override
            public void onStateChange(final StateChangeEvent e) {
                mHandler.post(new SafetyRunnable(mContext) {
                    @Override
                    protected void main() {
                        if (mOnStateChangeListener != null) {
                            mOnStateChangeListener.onStateChanged(
                                    SecuredMediaPlayerController.this, e.getState());
                        }
                    }
                });
            }

            @Override
            public void onFormatChange(FormatChangeEvent e) {
                mHandler.post(new SafetyRunnable(mContext) {
                    @Override
                    protected void main() {
                        if (mOnFormatChangeListener != null) {
                            mOnFormatChangeListener.onFormatChanged(
                                    SecuredMediaPlayerController.this);
                        }
                    }
                });
            }

            @Override
            public void onError(final ErrorEvent e) {
                // Runs on the callback's own thread before the post, so a deferred start retry is
                // dropped at once instead of firing again after the player has failed.
                cancelStart();
                mHandler.post(new SafetyRunnable(mContext) {
                    @Override
                    protected void main() {
                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(
                                    SecuredMediaPlayerController.this, e.getResult(), e.getArg());
                        }
                    }
                });
            }

            @Override
            public void onPlayerEvent(final PlayerEvent e) {
                mHandler.post(new SafetyRunnable(mContext) {
                    @Override
                    protected void main() {
                        if (mOnPlayerEventListener != null) {
                            mOnPlayerEventListener.onPlayerEvent(
                                    SecuredMediaPlayerController.this, e.getEvent(), e.getArg());
                        }
                    }
                });
            }
        });

        // Caption and superimpose data both go to the single mOnCaptionDataListener, and the
        // method called tells them apart; both are reposted to the handler thread like the player
        // events.
        mMediaPlayer.setCaptionDataListener(new CaptionJni.CaptionDataListener() {

            @Override
            public void onCaptionData(final CaptionDrawCommands caption) {
                mHandler.post(new SafetyRunnable(mContext) {
                    @Override
                    protected void main() {
                        if (mOnCaptionDataListener != null) {
                            mOnCaptionDataListener.onCaptionData(
                                    SecuredMediaPlayerController.this, caption);
                        }
                    }
                });
            }

            @Override
            public void onSuperData(final CaptionDrawCommands caption) {
                mHandler.post(new SafetyRunnable(mContext) {
                    @Override
                    protected void main() {
                        if (mOnCaptionDataListener != null) {
                            mOnCaptionDataListener.onSuperData(
                                    SecuredMediaPlayerController.this, caption);
                        }
                    }
                });
            }

        });
    }

    /**
     * Returns the player's result unchanged.
     */
    public int dtcpInit(String mFindContent) {
        return mMediaPlayer.dtcpInit(mFindContent);
    }

    /**
     * handling MediaPlayer commands
     * <p/>
     * Save Listener Command Issue command Listener call
     */
    MediaPlayerController.OnStateChangeListener mOnStateChangeListener;
    /**
     * These listener fields are package-private. The setters write them, and the posted runnables
     * read them on the handler thread without locking; null means the event is dropped.
     */
    MediaPlayerController.OnFormatChangeListener mOnFormatChangeListener;
    MediaPlayerController.OnPlayerEventListener mOnPlayerEventListener;
    MediaPlayerController.OnErrorListener mOnErrorListener;
    MediaPlayerController.OnCaptionDataListener mOnCaptionDataListener;

    @Override
    public void setOnStateChangeListener(OnStateChangeListener l) {
        mOnStateChangeListener = l;
    }

    @Override
    public void setOnFormatChangeListener(OnFormatChangeListener l) {
        mOnFormatChangeListener = l;
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener l) {
        mOnPlayerEventListener = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    // for waiting end of surface is created keeping preventing error
    private final Handler mHandler = new Handler();
    /**
     * True only if the last setDisplay received a holder whose surface was valid at that moment.
     * It is not re-checked later, so a surface that becomes valid afterwards counts only once
     * setDisplay is called again.
     */
    private boolean surfaceValid = false;

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // A null holder gives false, and the && short-circuit keeps getSurface from being called
        // on null.
        surfaceValid = sh != null && sh.getSurface().isValid();
        mMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setDataSource(MediaInfo mMediaInfo, Map<String, String> mHttpHeader, int mOffset)
            throws IOException {
        // A false from connect becomes an IOException with no message, so callers cannot tell why
        // the connection failed.
        if (!mMediaPlayer.connect(mMediaInfo, mHttpHeader, mOffset)) {
            throw new IOException();
        }
    }


    @Override
    public void start() {
        startImpl();
    }

    /**
     * While the surface is not valid, startRunnable is posted 100 ms out, and it calls start
     * again, so the check repeats until setDisplay reports a valid surface or cancelStart runs.
     * Example: if setDisplay marks the surface valid at about 250 ms, the checks near 100 and 200
     * ms wait again, and the one near 300 ms starts the player.
     */
    private void startImpl() {
        if (surfaceValid) {
            mMediaPlayer.start();
        } else {
            Log.v("SecuredMediaPlayer", "wait surface...");
            mHandler.postDelayed(startRunnable, 100);
        }
    }

    /**
     * Removes every pending post of startRunnable. It matches by instance, which is why one
     * runnable is reused for all retries.
     */
    private void cancelStart() {
        mHandler.removeCallbacks(startRunnable);
    }

    /**
     * A single final instance, so that removeCallbacks in cancelStart finds every retry that
     * startImpl posted.
     */
    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    @Override
    public void pause() {
        cancelStart();
        mMediaPlayer.pause();
    }

    @Override
    public void stop() {
        // Dropping the pending retry first means a deferred start cannot run after this stop.
        cancelStart();
        mMediaPlayer.stop();

        // elapsedRealtime is monotonic, so changes to the wall clock cannot stretch or cut short
        // the 3000 ms limit. A player that stays in status 2 is polled about 100 times, at 30 ms
        // apart, before the loop gives up.
        long startTime = SystemClock.elapsedRealtime();
        // Blocks the calling thread until the player leaves the playing (2) or paused (3) status,
        // polling every 30 ms, so callers see the stop completed on return; a player still in
        // either status after 3 seconds (its stop failed) is left as it is.
        for (; ; ) {
            int state = getState();
            if (state != 2
                    && state != 3) {
                break;
            }
            if (SystemClock.elapsedRealtime() - startTime >= 3000) {
                break;
            }
            // An interrupt is swallowed and the loop keeps polling; it ends only on a status
            // change or the timeout.
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // nop
            }
        }
    }

    /**
     * Cancels a pending deferred start, then returns the player's own seek result.
     */
    @Override
    public boolean seekTo(int msec) {
        cancelStart();
        return mMediaPlayer.seekTo(msec);
    }

    @Override
    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        // Status 2 is the same value that stop waits for the player to leave.
        return mMediaPlayer.getStatus() == 2;
    }

    @Override
    public void release() {
        // Unlike stop, this calls the player's stop without waiting for its status to change, then
        // releases it straight away.
        cancelStart();
        mMediaPlayer.stop();
        mMediaPlayer.release();
    }

    @Override
    public int getState() {
        return mMediaPlayer.getStatus();
    }

    @Override
    public boolean isStopped() {
        // Status 1; any status other than 1, 2 or 3 makes isStopped, isPlaying and isPaused all
        // return false.
        return mMediaPlayer.getStatus() == 1;
    }

    @Override
    public boolean isPaused() {
        return mMediaPlayer.getStatus() == 3;
    }

    @Override
    public boolean isSupportedSeek() {
        return mMediaPlayer.isSupportedSeek();
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoAspectRatioWidth() {
        return mMediaPlayer.getVideoAspectRatioWidth();
    }

    @Override
    public int getVideoAspectRatioHeight() {
        return mMediaPlayer.getVideoAspectRatioHeight();
    }

    @Override
    public int getVideoAspectRatio() {
        return mMediaPlayer.getVideoAspectRatio();
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        // Only mode is forwarded; the context argument is not used.
        mMediaPlayer.setWakeMode(mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setMute(boolean mute) {
        mMediaPlayer.setMute(mute);
    }

    @Override
    public int suspendView() {
        // Cancels a pending deferred start; resumeView does not post it again, so playback needs a
        // new start call.
        cancelStart();
        return mMediaPlayer.suspendView();
    }

    @Override
    public int resumeView() {
        return mMediaPlayer.resumeView();
    }

    @Override
    public void setStartReceiveSize(int size) {
        mMediaPlayer.setStartReceiveSize(size);
    }

    @Override
    public int getStartReceiveSize() {
        return mMediaPlayer.getStartReceiveSize();
    }

    @Override
    public int getMaxBufferSize() {
        return mMediaPlayer.getMaxBufferSize();
    }

    @Override
    public int getCurrentBufferSize() {
        return mMediaPlayer.getCurrentBufferSize();
    }

    @Override
    public int getParentalRating() {
        return mMediaPlayer.getParentalRating();
    }

    // caption

    @Override
    public boolean isAvailableCaption() {
        return mMediaPlayer.isAvailableCaption();
    }

    @Override
    public void setCaptionDataListener(OnCaptionDataListener l) {
        mOnCaptionDataListener = l;
    }

    /**
     * Selected caption and superimpose indices, starting at 0, the same value that
     * pauseCurrentCaption sends to turn display off. They are stored even when the player rejects
     * them.
     */
    private int mCurrentCaption = 0;
    private int mCurrentSuper = 0;

    /**
     * Java monitors are reentrant, so nested calls such as setCurrentCaption, then
     * setCurrentCaptionLang, then updateCaption, take this lock again on the same thread without
     * blocking.
     */
    private final Object mCaptionLock = new Object();

    @Override
    public int getNumCaption() {
        synchronized (mCaptionLock) {
            return mMediaPlayer.getNumCaption();
        }
    }

    @Override
    public int getNumSuper() {
        synchronized (mCaptionLock) {
            return mMediaPlayer.getNumSuper();
        }
    }


    @Override
    public int getCurrentCaption() {
        synchronized (mCaptionLock) {
            return mCurrentCaption;
        }
    }

    @Override
    public int getCurrentSuper() {
        synchronized (mCaptionLock) {
            return mCurrentSuper;
        }
    }

    @Override
    public String getCaptionLang(int caption) {
        synchronized (mCaptionLock) {
            return mMediaPlayer.getCaptionLang(caption);
        }
    }

    @Override
    public String getSuperLang(int superNo) {
        synchronized (mCaptionLock) {
            return mMediaPlayer.getSuperLang(superNo);
        }
    }


    @Override
    public String getCurrentCaptionLang() {
        synchronized (mCaptionLock) {
            // Looks up the language at the stored index, which may be one the player rejected.
            return getCaptionLang(mCurrentCaption);
        }
    }

    @Override
    public String getCurrentSuperLang() {
        synchronized (mCaptionLock) {
            return getSuperLang(mCurrentSuper);
        }
    }

    /**
     * The argument is stored as the caption index before the player is asked, so a false return
     * still leaves the new index in mCurrentCaption.
     */
    @Override
    public boolean setCurrentCaptionLang(int lang) {
        synchronized (mCaptionLock) {
            mCurrentCaption = lang;
            if (!updateCaption()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same order as the caption setter: mCurrentSuper is updated even when setSuper fails.
     */
    @Override
    public boolean setCurrentSuperLang(int lang) {
        synchronized (mCaptionLock) {
            mCurrentSuper = lang;
            if (!updateSuper()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pushes the stored caption index to the player. It is shared by setCurrentCaptionLang and
     * startCurrentCaption.
     */
    private boolean updateCaption() {
        synchronized (mCaptionLock) {
            return mMediaPlayer.setCaption(mCurrentCaption);
        }
    }

    private boolean updateSuper() {
        synchronized (mCaptionLock) {
            return mMediaPlayer.setSuper(mCurrentSuper);
        }
    }

    /**
     * Applies one index to both caption and superimpose. With index 2, the caption is set to 2 and
     * then the superimpose to 2. If the caption step fails, the superimpose index is left
     * unchanged, although the caption index has already been stored.
     */
    @Override
    public boolean setCurrentCaption(int index) {
        synchronized (mCaptionLock) {
            if (!setCurrentCaptionLang(index)) {
                return false;
            }
            if (!setCurrentSuperLang(index)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Sends the stored indices again without changing them, for example after pauseCurrentCaption,
     * and stops at the first one the player rejects.
     */
    @Override
    public boolean startCurrentCaption() {
        synchronized (mCaptionLock) {
            if (!updateCaption()) {
                return false;
            }
            if (!updateSuper()) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean pauseCurrentCaption() {
        // Only the player is told 0; mCurrentCaption and mCurrentSuper keep their values, which is
        // what lets startCurrentCaption restore them.
        synchronized (mCaptionLock) {
            // 0 turns the caption / superimpose display off
            if (!mMediaPlayer.setCaption(0)) {
                return false;
            }
            if (!mMediaPlayer.setSuper(0)) {
                return false;
            }
            return true;
        }
    }


    /**
     * The audio methods below pass straight to the player. They hold no controller state and take
     * no lock.
     */
    @Override
    public int getAudioStreamCount() {
        return mMediaPlayer.getAudioStreamCount();
    }

    @Override
    public int getCurrentAudioStream() {
        return mMediaPlayer.getCurrentAudioStream();
    }

    @Override
    public int setAudioStream(int audioStream) {
        return mMediaPlayer.setAudioStream(audioStream);
    }

    @Override
    public int getAudioChannelCount() {
        return mMediaPlayer.getAudioChannelCount();
    }

    @Override
    public boolean isDualMono() {
        return mMediaPlayer.isDualMono();
    }

    @Override
    public int getAudioChannelOutputType() {
        return mMediaPlayer.getAudioChannelOutputType();
    }

    @Override
    public int setAudioChannelOutputType(int type) {
        // Returns the player's result for the requested output type unchanged.
        return mMediaPlayer.setAudioChannelOutputType(type);
    }

    @Override
    public boolean isSupportedDualMonoBothMode() {
        return mMediaPlayer.isSupportedDualMonoBothMode();
    }

    @Override
    public MediaPlayerDefinitions.PlayerType getPlayerType() {
        // The player type comes from the wrapped player rather than being fixed by this
        // controller.
        return mMediaPlayer.getPlayerType();
    }

    @Override
    public void setRenderingSpeed(int network, int decode) {
        // Both rates are forwarded unchanged and nothing is kept here.
        mMediaPlayer.setRenderingSpeed(network, decode);
    }
}
