/*
 * Exposes the event reservation's schedule, device and protect flag, and lets callers set that
 * flag. requestPpvInformation starts a PPV information request. Listeners of type
 * PopupReserveEventVMListner are registered through either of two setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveEventVMListner;

public interface PopupReserveEventMVInterface {


    ScheduleInterface getSchedule();

    DeviceInterface getDevice();

    boolean getProtect();
    void setProtect( boolean aFlag);


    /**
     * Viewの結果を取得するリスナーを登録
     *
     * @param aListener
     */
    void setResultListener(PopupReserveEventVMListner aListener);

    /**
     * Takes the same listener type as setResultListener.
     */
    void setMVListener(PopupReserveEventVMListner aListener);


    /**
     * ppv情報をリクエストする
     */
    void requestPpvInformation();


}
