/*
 * Model behind a recording playback screen. It keeps its own copy of one DLNA recording, asks the
 * ProgramManager singleton to start it, forwards trick-play and seek requests, and polls the
 * playback position. The constructor copies the recording, registers this object as the DLNA
 * control point listener and starts a single-thread scheduler. Every 400 ms the scheduler reads
 * the position and reports whole-unit changes to the view listener. Trick-play responses update
 * mAction, which decides whether a PLAYBACK request goes out as PAUSE. getCreateKey rebuilds
 * creation data so the screen can be recreated, and destroyModel unregisters, stops polling and
 * drops its references.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DlnaType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecording;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DlnaControlPointListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordPlayrMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordPlayrMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordPlayrCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.util.WordCodeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordPlayrVMListner;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RecordPlayrModel implements RecordPlayrMCInterface, RecordPlayrMVInterface, DlnaControlPointListener {

    private ProgramManager mProgramManager;

    /**
     * Private copy of the recording, or null when the creation data had none; the getters below
     * read it without a null check.
     */
    private DlnaRecordingInterface mContents;

    /**
     * Set through setPlaybackPositionListener and read on the polling thread, which skips the
     * callback while it is null.
     */
    private RecordPlayrVMListner mListener;

    /**
     * The first poll runs at once, later polls every 400 ms, and shutdown waits up to 1 second
     * before forcing it.
     */
    private long mScheduleDelay = 0;
    private long mSchedulePeriod = 400;
    private int mScheduleAwaitTime = 1;

    /**
     * Last trick-play state confirmed by a successful response; it starts as PLAYBACK, so the
     * first PLAYBACK request is sent as PAUSE.
     */
    private DlnaType.ACTION mAction = DlnaType.ACTION.PLAYBACK;
    /**
     * Last polled position in the manager's units, which are the view's units times 1000 (see
     * setSeekPosition and the poller).
     */
    private int mPlaybackPosition = 0;

    private ScheduledExecutorService mPlaybackPositionCollector = null;
    private Future<?> mPlaybackPositionTask = null;

    /**
     * Whether the contents were started; it is carried through RecordPlayrCreateData so a
     * recreated model does not start them again.
     */
    private boolean mIsStarted = false;

    public RecordPlayrModel(RecordPlayrCreateData data) {
        DlnaRecordingInterface contents = data.getContents();
        mIsStarted = data.isContentsStart();
        if (contents != null) {
            // A serialize and deserialize round trip gives a separate DlnaRecording, so the model
            // does not hold the caller's object.
            mContents = SerializeConverter.deserialize(DlnaRecording.class,
                    SerializeConverter.serialize(contents));
        }
        // If getInstance throws, mProgramManager stays null and no listener is registered; the
        // other methods retry getInstance before using it.
        try {
            mProgramManager = ProgramManager.getInstance();

            mProgramManager.registerDlnaControlPointListener(this);
        } catch (StbRemoteException e) {
        }
        // プレイバック情報取得
        startGetPlaybackPosition();
    }

    /**
     * Returns true at once when already started; otherwise only a SUCCESS result from
     * startContents gives true. The outcome is stored in mIsStarted, so a failed start can be
     * tried again.
     */
    @Override
    public boolean requestContentsStart() {
        boolean ret = false;

        if (!mIsStarted) {
            try {
                String playerSetting = ConfigManager.getInstance().getSettingDBAccess().getSetting(
                        SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING));
                DlnaRecordingInterface data = mContents;

                if (mProgramManager == null) {
                    mProgramManager = ProgramManager.getInstance();
                }
                // The window-open notice is sent before the start attempt, even when the start
                // then fails.
                mProgramManager.notifyPbControlWindowOpen();
                if (mProgramManager.startContents(data.getUdn(), data.getId(), playerSetting, null)
                        == ProgramManagerResult.CODE.SUCCESS) {
                    ret = true;
                }
            } catch (StbRemoteException e) {
            }
        } else {
            ret = true;
        }
        mIsStarted = ret;

        return ret;
    }

    @Override
    public String getChannel() {
        return mContents.getChannelName();
    }

    @Override
    public String getStartTimeDuration() {
        return DateUtility.toDlnaDataString(mContents.getDate(), mContents.getDuration());
    }

    @Override
    public String getTitle() {
        return WordCodeConverter.aribToUtf8(mContents.getTitle());
    }

    @Override
    public String getGenre() {
        return mContents.getGenre();
    }

    @Override
    public String getDuration() {
        return mContents.getDuration();
    }

    @Override
    public void requestTrickPlay(DlnaType.ACTION action) {
        try {
            if (action.equals(DlnaType.ACTION.PLAYBACK) && mAction == DlnaType.ACTION.PLAYBACK) {
                action = DlnaType.ACTION.PAUSE;
            }

            if (mProgramManager == null) {
                mProgramManager = ProgramManager.getInstance();
            }
            mProgramManager.requestTrickPlay(action);
        } catch (StbRemoteException e) {
        }
    }

    @Override
    public void onTrickPlayResponse(DlnaType.ACTION action, boolean isSuccess) {
        if (isSuccess && action != null) {
            switch (action) {
                case PAUSE:
                    mAction = DlnaType.ACTION.PAUSE;
                    break;
                case PLAYBACK:
                    mAction = DlnaType.ACTION.PLAYBACK;
                    break;
                case STOP:
                    mAction = DlnaType.ACTION.PAUSE;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setSeekPosition(int position) {
        try {
            if (mProgramManager == null) {
                mProgramManager = ProgramManager.getInstance();
            }
            // The view's position is scaled by 1000, so 90 is sent as 90000.
            mProgramManager.setSeekPosition(position * 1000);
        } catch (StbRemoteException e) {
        }
    }

    @Override
    public void startGetPlaybackPosition() {
        if (mPlaybackPositionTask == null) {
            mPlaybackPositionCollector = Executors.newSingleThreadScheduledExecutor();
            mPlaybackPositionTask = mPlaybackPositionCollector
                    .scheduleAtFixedRate(new PlaybackPositionCollector(), mScheduleDelay,
                            mSchedulePeriod, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void stopGetPlaybackPosition() {
        if (mPlaybackPositionTask != null) {
            if (!mPlaybackPositionTask.isCancelled() && !mPlaybackPositionTask.isDone()) {
                // Cancels with interruption of a run in progress.
                mPlaybackPositionTask.cancel(true);
                mPlaybackPositionTask = null;
            }
        }
        shutdownScheduler(mPlaybackPositionCollector);
    }

    /**
     * Orderly shutdown first, waiting up to mScheduleAwaitTime seconds; if the executor has not
     * ended, or the wait is interrupted, shutdownNow stops it.
     */
    private void shutdownScheduler(ScheduledExecutorService schedule) {
        if (schedule != null && !schedule.isShutdown() && !schedule.isTerminated()) {
            schedule.shutdown();
            try {
                boolean result = schedule.awaitTermination(mScheduleAwaitTime, TimeUnit.SECONDS);
                if (!result) {
                    schedule.shutdownNow();
                }
            } catch (InterruptedException e) {
                schedule.shutdownNow();
            }
        }
    }

    /**
     * Runs on the executor thread. It reports a position only when the whole-unit value changes:
     * 4999 then 5001 gives 4 then 5, so the listener gets 5; 5001 then 5399 both give 5, so there
     * is no callback.
     */
    private class PlaybackPositionCollector implements Runnable {

        @Override
        public void run() {
            try {
                if (mProgramManager == null) {
                    mProgramManager = ProgramManager.getInstance();
                }

                int pos = mProgramManager.getPlaybackPosition();
                if (pos / 1000 != mPlaybackPosition / 1000) {
                    if (mListener != null) {
                        mListener.onGetPlaybackPosition(pos / 1000);
                    }
                }
                // Stored even when nothing was reported, so the next comparison uses the latest
                // reading.
                mPlaybackPosition = pos;
            } catch (StbRemoteException e) {
            }
        }
    }

    @Override
    public void setPlaybackPositionListener(RecordPlayrVMListner listener) {
        mListener = listener;
    }

    @Override
    public Serializable getCreateKey() {
        RecordPlayrCreateData data = new RecordPlayrCreateData(mContents);
        data.setContentsStartStatus(mIsStarted);
        return data;
    }

    @Override
    public void destroyModel() {
        // Skipped when no manager was ever obtained.
        if (mProgramManager != null) {
            mProgramManager.removeDlnaControlPointListener(this);
            mProgramManager.notifyPbControlWindowClose();
        }
        // The listener is cleared before polling stops, so a final poll already running cannot
        // call back into the view.
        mListener = null;

        stopGetPlaybackPosition();
        mPlaybackPositionCollector = null;
        mPlaybackPositionTask = null;

        mProgramManager = null;
        mContents = null;
    }
}
