/*
 * ArrayList of device entries that adds no fields or methods and serves only as the type for the
 * network-device list interface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;

import java.util.ArrayList;

/**
 * ネットワークデバイス
 */
public class NetworkDevices extends ArrayList<DeviceInterface> implements NetworkDevicesInterface {
    private static final long serialVersionUID = -5711568562366943770L;
}
