package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;

import java.io.Serializable;

/**
 * ダビング準備状態のダイアログから戻ってくるデータ
 */
public class PopupDubbingPreparationReturnData implements Serializable {
    /** Version ID of the object Serialized. */
    private static final long serialVersionUID = 1L;
    // ダビング開始の選択状態
    private boolean mDubbingStart;
    // 選択されたDLNAデバイス情報
    private DeviceInterface mSelectedDevice = null;

    /**
     * ダビング開始の選択状態を設定
     *
     * @param start Yes or Noの選択状態
     */
    public void setDubbingStart(boolean start) {
        // The device is set separately, so a start choice may come back with no device selected.
        mDubbingStart = start;
    }

    /**
     * ダビング開始の選択状態を返却
     *
     * @return ダビング開始の選択状態
     */
    public boolean getDubbingStart() {
        return mDubbingStart;
    }

    /**
     * DLNAデバイス情報を設定
     *
     * @param selectdDevice DLNAデバイス情報
     */
    public void setSelectedDevice(DeviceInterface selectdDevice) {
        // Null is accepted and means no device was selected.
        mSelectedDevice = selectdDevice;
    }

    /**
     * 選択されたDLNAデバイス情報を返却する
     *
     * @return 選択されたDLNAデバイス情報
     */
    public DeviceInterface getSelectedDevice() {
        // Null if setSelectedDevice was never called or was passed null.
        return mSelectedDevice;
    }
}
