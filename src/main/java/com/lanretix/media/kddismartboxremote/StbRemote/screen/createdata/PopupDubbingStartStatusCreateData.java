/*
 * Carries a status message, the recording being dubbed and the destination device to the popup
 * that reports how the dubbing start went. The three fields are independent, each with its own
 * setter and getter. There is no constructor that takes values, so any field not set reads null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

import java.io.Serializable;

/** ダビング開始状況通知ポップアップへのデータクロージャ */
public class PopupDubbingStartStatusCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** メッセージ */
    private String mMessage;
    /** ダビング対象の録画済み */
    private DlnaRecordingInterface mDlnaRecording;
    /** ダビング先対象機器 */
    private DeviceInterface mSelectedDevice;

    /**
     * メッセージをセットする
     * @param message メッセージ
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * ダビング対象の録画済みをセットする
     * @param dlnaRecording ダビング対象の録画済み
     */
    public void setDlnaRecording(DlnaRecordingInterface dlnaRecording) {
        mDlnaRecording = dlnaRecording;
    }

    /**
     * メッセージを取得する
     * @return メッセージ
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * ダビング対象の録画済みを取得する
     * @return ダビング対象の録画済み
     */
    public DlnaRecordingInterface getDlnaRecording() {
        return mDlnaRecording;
    }

    /**
     * The device is stored by reference, so a later change made through that same object is seen
     * by whoever reads it here.
     */
    public void setSelectedDevice(DeviceInterface selectedDevice) {
        mSelectedDevice = selectedDevice;
    }

    public DeviceInterface getSelectedDevice() {
        return mSelectedDevice;
    }
}
