package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;

/**
 * One overload returns the chosen recording device; the other reports a position.
 */
public interface PopupRecordHddListVCListener {

	/***
	 * DeviceInterfaceの通知
	 * @param device DeviceInterface
	 */
	void onGetTouch(DeviceInterface device);
	
	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
