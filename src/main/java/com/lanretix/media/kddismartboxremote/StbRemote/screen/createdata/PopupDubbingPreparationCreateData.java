/*
 * Holds the recording involved in dubbing preparation in two forms, a DLNA recording and a query
 * recording. There are no constructor arguments; each form has its own setter and getter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;

import java.io.Serializable;

/** ダビング準備ポップアップへのデータクロージャ */
public class PopupDubbingPreparationCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    private DlnaRecordingInterface mDlnaRecording;
    /**
     * The explicit null is the same as the default value. Until its setter runs this getter
     * returns null, and so does the DLNA recording getter.
     */
    private QueryRecordingInterface mQueryRecording = null;

    public void setDlnaRecording(DlnaRecordingInterface dlnaRecording) {
        mDlnaRecording = dlnaRecording;
    }

    public DlnaRecordingInterface getDlnaRecording() {
        return mDlnaRecording;
    }

    public void setQueryRecordingInterface(QueryRecordingInterface queryRecording) {
        mQueryRecording = queryRecording;
    }

    public QueryRecordingInterface getQueryRecordingInterface() {
        return mQueryRecording;
    }

}
