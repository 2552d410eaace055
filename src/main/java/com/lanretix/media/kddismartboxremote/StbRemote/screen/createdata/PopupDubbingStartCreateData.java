/*
 * Pairs the recording chosen for dubbing with the selected destination device for the dubbing
 * start popup. Both values come only from setters, so each reads null until it is set.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

import java.io.Serializable;

/** ダビング開始ポップアップへのデータクロージャ */
public class PopupDubbingStartCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    private DlnaRecordingInterface mDlnaRecording;
    /**
     * Nothing ties the device to the recording, so either one can be set alone or replaced
     * independently of the other.
     */
    private DeviceInterface mSelectedDevice = null;

    /**
     * ダビング対象の録画済みをセットする
     * @param dlnaRecording ダビング対象の録画済み
     */
    public void setDlnaRecording(DlnaRecordingInterface dlnaRecording) {
        mDlnaRecording = dlnaRecording;
    }

    /**
     * ダビング対象の録画済みを取得する
     * @return ダビング対象の録画済み
     */
    public DlnaRecordingInterface getDlnaRecording() {
        return mDlnaRecording;
    }

    public void setSelectedDevice(DeviceInterface selectedDevice) {
        mSelectedDevice = selectedDevice;
    }

    public DeviceInterface getSelectedDevice() {
        return mSelectedDevice;
    }
}
