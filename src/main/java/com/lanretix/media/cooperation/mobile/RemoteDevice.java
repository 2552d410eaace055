/*
 * Describes one peer device (display name, network address and port, MAC string, device type,
 * domain name and an int connect value) and lets it travel between Android components as a
 * Parcelable. The public constructor logs every value and stores it. Only the display name can
 * change after construction. writeToParcel and the private Parcel constructor must use the same
 * field order, or unparcelled fields land in the wrong slots.
 */
package com.lanretix.media.cooperation.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetAddress;

public final class RemoteDevice implements Parcelable {
    private static final String TAG = "RemoteDevice";

    /**
     * The only non-final field, so setDisplayName can rename a device that is already held
     * elsewhere.
     */
    private String displayName;

    private final InetAddress address;

    private final int port;

    private final String macAddress;

    private final String mDeviceType;

    private final String mDomainName;

    private final int mConnectDevice;

    /**
     * Android calls this to rebuild instances from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<RemoteDevice> CREATOR =
            new Parcelable.Creator<RemoteDevice>() {
                @Override
                public RemoteDevice createFromParcel(Parcel parcel) {
                    return new RemoteDevice(parcel);
                }

                @Override
                public RemoteDevice[] newArray(int size) {
                    return new RemoteDevice[size];
                }
            };

    public RemoteDevice(final String displayName, final InetAddress address,
            final int port, final String macAddress , final String deviceType
             , final String domainName, final int connectDevice) {
        // String concatenation turns null arguments into "null", so the local entry built with a
        // null address logs without failing.
        StbLog.d(TAG, "RemoteDevice() START displayName=["+displayName+
                "] address=["+address+
                "] port=["+port+
                "] mac=["+macAddress+
                "] deviceType=["+deviceType+
                "] domainName=["+domainName+
                "] connectDevice=["+connectDevice+"]");

        this.displayName = displayName;
        this.address = address;
        this.port = port;
        this.macAddress = macAddress;
        this.mDeviceType   = deviceType;
        this.mDomainName   = domainName;
        this.mConnectDevice = connectDevice;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getMacAddress() {
    	return macAddress;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getDomainName() {
        return mDomainName;
    }

    public int getConnectDevice() {
        return mConnectDevice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(displayName);
        // InetAddress implements Serializable, so the address goes through Java serialization
        // rather than a typed Parcel write.
        parcel.writeSerializable(address);
        parcel.writeInt(port);
        parcel.writeString(macAddress);
        parcel.writeString(mDeviceType);
        parcel.writeString(mDomainName);
        parcel.writeInt(mConnectDevice);
    }

    /**
     * Reads in exactly the write order: string, serializable, int, three strings, int. Going
     * through the public constructor means each unparcel also logs.
     */
    private RemoteDevice(Parcel parcel) {
        this(parcel.readString(),
                (InetAddress) parcel.readSerializable(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
                    );
    }
}
