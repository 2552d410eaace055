/*
 * Holds the button chosen in a two-button location dialog, plus a device array and one device
 * picked from it by index. setSelected keeps only 1 or 2, and the device lookups check the index
 * only against the array length.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupLocationMessageTwoButtonCheckBoxMCInterface;

/**
 *	ロケーション検索メッセージ表示ダイアログ（2ボタン)ModelCrontroller I/F<br>
 * 選択されたボタン情報を格納する
 */
public class PopupLocationMessageTwoButtonCheckBoxModel implements PopupLocationMessageTwoButtonCheckBoxMCInterface {

	/** 選択されたボタン情報 */
	private int mSelected;
	private DeviceInterface[] mDevices = null;
	private DeviceInterface mSelectedDevice = null;
	/**
	 * コンストラクタ
	 */
	public PopupLocationMessageTwoButtonCheckBoxModel(DeviceInterface[] devices) {
		mDevices = devices;
	}
	@Override
	public void setSelected(int selectedButton) {
		switch(selectedButton)
		{
		case 1:
			mSelected = 1;
			break;
		case 2:
			mSelected = 2;
			break;
        // Any other value, such as 0 or 3, falls back to button 1.
        default:
        	mSelected = 1;
		}
	}

	/**
	 * getter
	 * @retuen 選択中ボタン番号
	 */
	@Override
	public int getSelected()
	{
		return mSelected;
	}

	public void setSelectedDevice(int position) {
		// An index at or past the array length leaves the previous selection in place, so the
		// selected device stays null until a valid index is given.
		if (mDevices.length > position) {
			mSelectedDevice = mDevices[position];
		}
	}
	public DeviceInterface getSelectedDevice() {
		return mSelectedDevice;
	}
	@Override
	public DeviceInterface[] getDevices() {
		return mDevices;
	}
	@Override
	public void setDevices(DeviceInterface[] devices) {
		mDevices = devices;
	}
	public int getDeviceNum() {
		// A null device array counts as zero devices.
		return (mDevices != null) ? mDevices.length : 0;
	}
	public String getDeviceName(int position) {
		// An index at or past the array length yields null instead of a name.
		if (mDevices.length > position) {
			return mDevices[position].getDeviceName();
		}
		return null;
	}
}
