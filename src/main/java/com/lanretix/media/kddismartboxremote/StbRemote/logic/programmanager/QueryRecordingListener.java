/*
 * Callback for a recording query, passing an entry flag, the result code and the query-recording
 * data together in one call.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;

public interface QueryRecordingListener {
    void onNotifyQueryRecordingComplete(boolean isEntry, ProgramManagerResult.CODE result, QueryRecordingInterface queryRecording);
}
