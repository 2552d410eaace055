package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;

import java.io.Serializable;

/**
 * This class is for storing bind data for search result history dlna viewer.
 *
 * @category View
 *
 */
public class SearchResultHistoryDlnaBindData implements Serializable {

    /**
     * Serial ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * DlnaRecording.
     */
    private DlnaRecordingsInterface mDlnaRecordings;

    /**
     * DlnaRecordingIndex.
     */
    private int mDlnaRecordingIndex;

    /**
     * RemoteControl Complete.
     */
    private boolean mRemoteCompleteFlg = true;

    /**
     * Constructor.
     *
     * @param recordings
     *            DlnaRecordingsInterface
     * @param index
     *            int
     * @param remoteCompleteFlg
     *            boolean
     */
    public SearchResultHistoryDlnaBindData(
            DlnaRecordingsInterface recordings, int index, boolean remoteCompleteFlg) {
        // Serializable, so mDlnaRecordings must itself be serializable at run time for this object
        // to serialize.
        mDlnaRecordings = recordings;
        mDlnaRecordingIndex = index;
        // Overrides the field's default of true; the constructor always sets it explicitly.
        mRemoteCompleteFlg = remoteCompleteFlg;
    }

    /**
     * Dlna Recordings Interface.
     * @return the recording
     */
    public DlnaRecordingsInterface getmDlnaRecordings() {
        return mDlnaRecordings;
    }

    /**
     * Set index value.
     * @param index int
     */
    public void setDlnaRecordingIndex(int index) {
        // Index into mDlnaRecordings; nothing here checks it against that object's range.
        mDlnaRecordingIndex = index;
    }

    /**
     * Get the value of index.
     * @return the index.
     */
    public int getDlnaRecordingIndex() {
        return mDlnaRecordingIndex;
    }

    /**
     * Get the flag of remote control complete.
     * @return isComplete
     */
    public boolean isRemoteComplete() {
        return mRemoteCompleteFlg;
    }

}
