/*
 * Holds an array of devices and an int selection for the location popup, each with its own getter
 * and setter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;

/**
 * ロケーションマネージャーIF画面
 * ModelControllerクラス
 * 
 *
 */
public interface PopupLocationMessageTwoButtonCheckBoxMCInterface {
	
	public DeviceInterface[] getDevices();
	public void setDevices(final DeviceInterface[] devices);
	public int getSelected();
	public void setSelected(final int selected);
}
