/*
 * Callback with no arguments, invoked when a schedule list removal is cancelled.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

public interface ScheduleListRemoveCancelListener {
    void onScheduleListRemoveCancel();
}
