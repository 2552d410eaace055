/*
 * Holds a device name and a protocol version and turns them into the Connect proto that is sent as
 * the connect request.
 */
package com.lanretix.media.cooperation.mobile.common;

import com.lanretix.media.cooperation.mobile.proto.Messages;

public final class ConnectInfo {
    public static final int NOT_SET = -1;

    private final String mDeviceName;
    private final int mVersion;

    public ConnectInfo(String deviceName, int version) {
        mDeviceName = deviceName;
        mVersion = version;
    }

    public Messages.Connect getProto() {
        Messages.Connect.Builder builder = Messages.Connect.newBuilder();
        builder.setDeviceName(mDeviceName);
        // NOT_SET (-1) leaves the version field unset in the proto instead of sending -1.
        if(mVersion != NOT_SET) {
            builder.setVersion(mVersion);
        }
        return builder.build();
    }
}
