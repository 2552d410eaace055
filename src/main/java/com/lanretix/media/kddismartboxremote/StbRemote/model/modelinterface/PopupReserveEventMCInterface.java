/*
 * Adjusts an event-based reservation: recording mode, schedule action, repeat day, device and
 * popup index. It also reads back the schedule, the local and network device collections, and a
 * stored error message id. Callbacks go to the PopupReserveEventMCListener registered with
 * setScreenListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;

public interface PopupReserveEventMCInterface {

    int getErrorReserveEventMessageId();

    /**
     * Resets the id that getErrorReserveEventMessageId returns.
     */
    void clearErrorReserveEventMessageId();

    LocalDevicesInterface getLocalDeviceDevices();
    NetworkDevicesInterface getNetworkDevices();
    void setRecordingMode( RecordingModeType.CODE aMode );
    void setScheduleAction(ScheduleActionType.CODE aAction);
    void setRepeatDay(int aRepeatDay);
    ScheduleInterface getSchedule();
    void setDevice(DeviceInterface aDevice);
    int getPopupIndex();
    void setPopupIndex(int aIndex);

    /**
     * MC側か設定する
     * @param aListener
     */
    void setScreenListener(PopupReserveEventMCListener aListener);

}
