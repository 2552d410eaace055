/*
 * Holds the state of a two-button popup with a check box: a button value as an int, whether the
 * box is checked, and an optional array of devices.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;

import java.io.Serializable;

/** 2ボタン・チェックボックス付きポップアップへのデータクロージャ */
public class PopupLocationTwoButtonCheckBoxForwardCreateData implements Serializable {
    private boolean mCheckBox;
    private int mButton;
    private DeviceInterface[] mDevices = null;
    private static final long serialVersionUID = 1L;

    /**
     * Leaves devices null, the button at 0 and the check box false until the setters run.
     */
    public PopupLocationTwoButtonCheckBoxForwardCreateData() {
    }

    public PopupLocationTwoButtonCheckBoxForwardCreateData(DeviceInterface[] devices) {
        // The array is stored by reference and not copied. getDeveices returns that same array, so
        // the caller's later changes to its elements show through.
        mDevices = devices;
    }

    /**
     * ボタン情報をセットする
     * @param button ボタン情報
     */
    public void setButton(int button) {
        mButton = button;
    }

    /**
     * チェックボックス情報をセットする
     * @param check チェックボックス情報
     */
    public void setCheckbox(boolean check) {
        mCheckBox = check;
    }

    /**
     * デバイス情報をセットする
     * @param devices デバイス情報
     */
    public void setDeveices(DeviceInterface[] devices) {
        mDevices = devices;
    }

    /**
     * ボタン情報を取得する
     * @return ボタン情報
     */
    public int getButton() {
        return mButton;
    }

    /**
     * チェックボックス情報を取得する
     * @return チェックボックス情報
     */
    public boolean getCheckbox() {
        return mCheckBox;
    }

    /**
     * デバイス情報を取得する
     * @return デバイス情報
     */
    public DeviceInterface[] getDeveices() {
        return mDevices;
    }
}
