package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;

/**
 * To receive events in relation to program details from the Viewmodel
 */
public interface PopupReserveDateVMListner {

    /**
     * Execution completed DLNA_GetDeviceList from viewer when obtained
     */
    void onGetDeviceList();

    /**
     * DLNA_GetDeviceList execution completed data and server information you have acquired from viewer when you get
     * @return void
     */
    void onGetDefaultDevice(DeviceInterface defaultDevInfo);

}
