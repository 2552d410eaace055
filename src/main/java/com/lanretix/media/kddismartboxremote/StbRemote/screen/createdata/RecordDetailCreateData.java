/*
 * Serializable holder for a recording detail screen. The constructor takes only the recording. The
 * HDD recording list, the position in it and the from-record-list flag are set afterwards through
 * setters, and stay null, zero and false until then.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;

import java.io.Serializable;

public class RecordDetailCreateData implements Serializable
{
    private DlnaRecordingInterface mDlnaRecording;
    /**
     * Read by checkFromRecordList and false unless setFromRecordList(true) is called.
     */
    private boolean mFromRecordList = false;
    /**
     * シリアルバージョンUID
     */
    private static final long serialVersionUID = -1686179381379624106L;

    private DlnaRecordingsInterface mHddList;
    /**
     * Nothing ties this to the size of mHddList, so whoever sets both must keep the position
     * inside that list.
     */
    private int mHddPosition;

    public RecordDetailCreateData (DlnaRecordingInterface dlnaRecording) {
        mDlnaRecording = dlnaRecording;
    }

    public DlnaRecordingInterface getDlnaRecording() {
        return mDlnaRecording;
    }

    public boolean checkFromRecordList(){
        return mFromRecordList;
    }

    public void setFromRecordList(boolean flag){
        mFromRecordList = flag;
    }

    public DlnaRecordingsInterface getHddList() {
        return mHddList;
    }

    public void setHddList(DlnaRecordingsInterface hddList) {
        mHddList = hddList;
    }

    public int getHddPosition() {
        return mHddPosition;
    }

    public void setHddPosition(int hddPosition) {
        mHddPosition = hddPosition;
    }

}
