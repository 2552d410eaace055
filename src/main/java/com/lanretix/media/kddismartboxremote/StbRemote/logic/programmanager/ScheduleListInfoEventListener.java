/*
 * Callbacks for schedule removal: one reports a result code, schedule ID, free-space alert flag,
 * index and count; the other reports failure with a boolean flag.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

public interface ScheduleListInfoEventListener {
    void onRemoveSchedulesListListener(ProgramManagerResult.CODE result, String scheduleID, boolean freespaceAlert,
                                       int index, int count);
    void onRemoveScheduleListFailedListener(boolean last);
}
