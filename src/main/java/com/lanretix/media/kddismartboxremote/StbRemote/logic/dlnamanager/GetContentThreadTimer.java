/*
 * Runs one delayed callback. The constructor creates a Timer and schedules a single task that,
 * after delay milliseconds, passes its uuid to the ResponseTimerListener and then cancels the
 * Timer. cancelTimer stops the callback before it fires.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import java.util.Timer;
import java.util.TimerTask;

public class GetContentThreadTimer {

    private Timer mTimer;

    private DlnaManagerGetContentThread.ResponseTimerListener mListener;

    protected GetContentThreadTimerTask instance;

    /**
     * コンストラクタ
     */
    GetContentThreadTimer(DlnaManagerGetContentThread.ResponseTimerListener listener, long delay, int uuid) {
        // タイマーを作成
        mListener = listener;
        mTimer = new Timer();
        instance = new GetContentThreadTimerTask(uuid);

        mTimer.schedule(instance, delay);
    }

    protected void cancelTimer() {
        // The listener is cleared before the timer is cancelled, so a task that runs after this
        // point skips the callback.
        mListener = null;
        mTimer.cancel();
    }

    class GetContentThreadTimerTask extends TimerTask {

        protected int mUuid;

        protected int getUuid() {
            return mUuid;
        }

        protected void setUuid(int uuid) {
            this.mUuid = uuid;
        }

        GetContentThreadTimerTask(int uuid) {
            setUuid(uuid);
        }

        @Override
        public void run() {
            if (mListener != null) {
                mListener.onResponseTimer(getUuid());
            }

            // Cancelling after the single run ends the Timer's background thread.
            mTimer.cancel();
        }
    }
}
