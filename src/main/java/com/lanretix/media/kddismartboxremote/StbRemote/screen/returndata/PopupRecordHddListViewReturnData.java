/*
 * Passes one DeviceInterface back to the caller; it is stored in the constructor and returned by
 * getmDevice.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;

import java.io.Serializable;

public class PopupRecordHddListViewReturnData implements Serializable {
	/**Serial version ID */
	private static final long serialVersionUID = -2227710514927973474L;
	
	private DeviceInterface mDevice;

	public PopupRecordHddListViewReturnData (DeviceInterface device) {
		// Kept by reference; null is accepted and returned as it is.
		mDevice = device;
	}
	
	public DeviceInterface getmDevice () {
		return mDevice;
	}
}
