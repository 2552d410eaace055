/*
 * Bundles a DeviceInterface, a LocalDevicesInterface and a NetworkDevicesInterface into one
 * serializable object. All three are set together in the constructor and read back by the three
 * getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;

import java.io.Serializable;

/**<br>
 * 子クラスで保持数が多い場合は Serializable を置き換えるのも有効<br>
 * 
 */
public class PopupRecordHddListCreateData implements Serializable {
	private static final long serialVersionUID = -6996307907259793757L;

	// Data
	private DeviceInterface mDevice;
	private LocalDevicesInterface mLocalDevices;
	private NetworkDevicesInterface mNetworkDevices;


	/**
	 * Stores each argument as given, so a null for any of them is returned as null by the matching
	 * getter. The capitalised parameter names are only local names and have no effect.
	 */
	public PopupRecordHddListCreateData(DeviceInterface device, LocalDevicesInterface LocalDevices, NetworkDevicesInterface NetworkDevices) {
		mDevice = device;
		mLocalDevices = LocalDevices;
		mNetworkDevices = NetworkDevices;
	}

	public DeviceInterface getmDevice() {
		return mDevice;
	}

	public LocalDevicesInterface getmLocalDevices() {
		return mLocalDevices;
	}

	public NetworkDevicesInterface getmNetworkDevices() {
		return mNetworkDevices;
	}
}
