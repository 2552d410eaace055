/*
 * Keeps at most one pending wake-up alarm for the given PendingIntent, driven by two flags:
 * scheduled records that a stop was requested, and enabled records whether an alarm may be set
 * now. schedule and enable each set the alarm only when the other flag is also true, while cancel
 * and disable remove it. The alarm is therefore pending only while both flags are true, until it
 * fires.
 */
package com.belrobex.dixim.android.dms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.SystemClock;

/**
 * Sets the alarm that stops the media server after it has been idle for the set minutes.
 * While disabled (during a transfer) no alarm is pending; enabling sets it again if it was scheduled.
 */
public class AutoStopScheduler {
    private final AlarmManager alarmManager;
    private final PendingIntent pendingIntent;
    /**
     * Read only when an alarm is set, so changing it leaves a pending alarm at its old time until
     * the next schedule or enable.
     */
    private int stopDelayMinutes = 0;
    private boolean scheduled = false;
    private boolean enabled = true;

    public AutoStopScheduler(AlarmManager alarmManager, PendingIntent pendingIntent) {
        this.alarmManager = alarmManager;
        this.pendingIntent = pendingIntent;
    }

    public int getStopDelayMinutes() {
        return stopDelayMinutes;
    }

    public void setStopDelayMinutes(int minutes) {
        stopDelayMinutes = minutes;
    }

    public void schedule() {
        scheduled = true;
        if (enabled) {
            setAlarm();
        }
    }

    public void cancel() {
        scheduled = false;
        alarmManager.cancel(pendingIntent);
    }

    public void enable() {
        enabled = true;
        if (scheduled) {
            setAlarm();
        }
    }

    /**
     * Keeps scheduled, so a later enable sets the alarm again with a full new delay.
     */
    public void disable() {
        enabled = false;
        alarmManager.cancel(pendingIntent);
    }

    private void setAlarm() {
        // Uses the boot clock, which counts sleep time, and the wake-up type fires even while the
        // device sleeps. For 10 minutes the alarm is set for now + 600000 ms, and the 60L makes
        // the product long. Setting the same PendingIntent again replaces the earlier alarm.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + stopDelayMinutes * 60L * 1000L, pendingIntent);
    }
}
