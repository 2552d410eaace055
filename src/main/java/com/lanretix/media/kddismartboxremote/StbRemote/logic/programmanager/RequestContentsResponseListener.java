/*
 * Callback set for content browsing. The first two methods pass the device UDN, the recordings
 * found, the startIndex and count of the requested window and the parent ID. The third passes a
 * result code with the HDD list.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;

public interface RequestContentsResponseListener {
    void onRequestContentsResponse(String strUdn, DlnaRecordingsInterface dlnaRecordings, int startIndex, int count, String parentId);
    void onRequestStbContentsResponse(String strUdn, DlnaRecordingsInterface dlnaRecordings, int startIndex, int count, String parentId);
    void onRequestHddListResponse(ProgramManagerResult.CODE result, DlnaRecordingsInterface dlnaRecordings);
}
