/*
 * Holds the details of one advertised device: display name, service address and port, MAC address,
 * device type, domain name and a connect-device code. Each value is set once in the constructor,
 * which logs them all, and is read back through package-private getters, so an instance never
 * changes after creation.
 */
package com.lanretix.media.cooperation.mobile;

import java.net.InetAddress;

/**
 * Advertised device information.
 */
final class BroadcastAdvertisement {
    /** ログ出力用TAG名 */
    private static final String TAG = "BroadcastAdvertisement";
    private final String mDisplayName;
    private final InetAddress mServiceAddress;
    private final int mServicePort;
    private final String mMacAddress;
    private final String mDeviceType;
    private final String mDomainName;
    private final int mConnectDevice;

    /**
     * No argument is checked; nulls are stored as given, and the address is kept by reference.
     */
    BroadcastAdvertisement(final String displayName,
                  final InetAddress address,
                  final int servicePort,
                  final String macAddress,
                  final String deviceType,
                  final String domainName,
                  final int connectDevice)
    {
        StbLog.d(TAG, "BroadcastAdvertisement START()" +
        		                      " displayName = [" + displayName + "]" +
        		                      " addr = [" + address + "]" +
        		                      " port = [" + servicePort + "]" +
        		                      " mac = [" + macAddress + "]" +
        		                      " dviceType = [" + deviceType + "]" +
        		                      " domainName = [" + domainName + "]" +
        		                      " connectDevice = [" + connectDevice + "]");
        mDisplayName = displayName;
        mServiceAddress = address;
        mServicePort = servicePort;
        mMacAddress = macAddress;
        mDeviceType = deviceType;
        mDomainName = domainName;
        mConnectDevice = connectDevice;
    }

    String getDeviceType() {
        return mDeviceType;
    }

    /**
     * Returns the single stored domain name string, despite the plural in the method name.
     */
    String getDomainNames() {
        return mDomainName;
    }

    String getDisplayName() {
        return mDisplayName;
    }

    InetAddress getServiceAddress() {
        return mServiceAddress;
    }

    int getServicePort() {
        return mServicePort;
    }

    String getMacAddress() {
        return mMacAddress;
    }

    int getConnectDevice() {
        return mConnectDevice;
    }
}
