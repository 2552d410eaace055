package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;

/**
 * To receive events in relation to program details from the Viewmodel
 */
public interface PopupReserveEventVMListner {

    /**
     * Execution completed DLNA_GetDeviceList from viewer when obtained
     */
    void onGetDeviceList();

    /**
     * DLNA_GetDeviceList execution completed data and server information you have acquired from viewer when you get
     * @return void
     */
    void onGetDefaultDevice(DeviceInterface defaultDevInfo);

    /**
     * Passing true enables the decision button and passing false disables it; this lets the view
     * model control the button without calling the view controller.
     */
    void onUpdateDecisionButton(boolean isEnabled);
}
