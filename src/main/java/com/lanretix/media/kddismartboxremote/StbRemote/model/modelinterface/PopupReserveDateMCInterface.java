/*
 * Collects the fields of a date-based reservation through setters: channel, start date, start and
 * end times, broadcasting network, repeat day, recording mode type, device, schedule action and
 * protect flag. It also returns the local and network device collections. The interface sets no
 * order for these calls. How the values combine into a reservation is left to the implementer.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;

import java.util.Date;

public interface PopupReserveDateMCInterface {

    void setProtect( boolean aFlag);
    LocalDevicesInterface getLocalDeviceDevices();
    NetworkDevicesInterface getNetworkDevices();
    void setCnannel(ChannelInterface aChannel);
    void setEndTime(Date aTime);
    void setStartTime(Date aTime);
    void setNetwork(BroadcastingType.CODE aType);
    /**
     * Repeat day is a plain int, and its encoding is not defined by this interface.
     */
    void setRepeatDay(int aDay);
    void setRecordingModeType(RecordingModeType.CODE aType);
    void setDevice(DeviceInterface aDevice);
    void setScheduleAction(ScheduleActionType.CODE aType);
    void setStartDate(Date aDate);

}
