package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;

import java.io.Serializable;

/**
 * Class for return data.
 * Including  button square, squares checked information.
 */
public class PopupLocationTwoButtonCheckBoxReturnData implements Serializable{
	/** Version ID of the object Serialized.	 */
	private static final long serialVersionUID = 1L;
	/** ボタン情報.	 */
	private int mButton;
	/** チェックボックス情報.	 */
	private boolean mCheckBox;
	/** 選択されたDLNAデバイス情報 */
	private DeviceInterface mSelectedDevice = null;
	/**
	 * Constructor
	 */
	public PopupLocationTwoButtonCheckBoxReturnData() {

	}

	/**
	 * Constructor
	 * @param button	ボタン情報
	 * @param checkBox	チェックボックス情報
	 */
	public PopupLocationTwoButtonCheckBoxReturnData(int button, boolean checkBox) {
		// The device is not set here and stays null until setSelectedDevice is called.
		mButton = button;
		mCheckBox = checkBox;
	}

	/**
	 * Set ボタン
	 * @param button	ボタン情報
	 */
	public void setButton(int button) {
		// The value is stored as given, with no check that it matches a real button.
		mButton = button;
	}

	/**
	 * Get ボタン
	 * @return Button information
	 */
	public int getButton() {
		// Returns 0 when the no-argument constructor was used and setButton was never called.
		return mButton;
	}

	/**
	 * Set チェックボックス
	 * @param checkBox	チェックボックス情報
	 */
	public void setCheckbox(boolean checkBox) {
		mCheckBox = checkBox;
	}

	/**
	 * Get チェックボックス
	 * @return チェックボックス情報
	 */
	public boolean getCheckbox() {
		// Returns false when the no-argument constructor was used and setCheckbox was never
		// called.
		return mCheckBox;
	}

	/**
	 * Set current device information.
	 * @param selectdDevice 選択されたDLNAデバイス情報
	 */
	public void setSelectedDevice(DeviceInterface selectdDevice) {
		// Null is accepted and means no device was selected.
		mSelectedDevice = selectdDevice;
	}

	/**
	 * Get current device information.
	 * @return DLNAデバイス
	 */
	public DeviceInterface getSelectedDevice() {
		return mSelectedDevice;
	}
}
