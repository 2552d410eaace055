/*
 * ArrayList of device entries that adds no fields or methods and serves only as the type for the
 * local-device list interface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;

import java.util.ArrayList;

/**
 * ローカルデバイス
 */
public class LocalDevices extends ArrayList<DeviceInterface> implements LocalDevicesInterface {
    private static final long serialVersionUID = -199555403310159173L;
}
