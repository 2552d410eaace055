/*
 * Declares how the view model hands a fetched reservation list to its controller.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

/**
 * ViewModel-to-View Controller listener Interface
 */
public interface ReserveListVMListner {
	
	/**
	 * The parameter has the same type as the one in ReserveListVCInterface.onGetReserveList.
	 */
	void onGetReserveList(SchedulesInterface reserveList);

}
