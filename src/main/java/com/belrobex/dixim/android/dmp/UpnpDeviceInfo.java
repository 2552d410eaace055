package com.belrobex.dixim.android.dmp;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrobex.dixim.android.util.DeveloperOption;
import com.belrobex.dixim.android.util.DigaIPPLTVDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * UPnP Device Information
 */
public class UpnpDeviceInfo implements Parcelable {
    /**
     * Rebuilds instances sent through a Parcel; the private constructor must read fields in
     * exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<UpnpDeviceInfo> CREATOR = new Parcelable.Creator<UpnpDeviceInfo>() {
        @Override
        public UpnpDeviceInfo createFromParcel(final Parcel source) {
            return new UpnpDeviceInfo(source);
        }

        @Override
        public UpnpDeviceInfo[] newArray(final int size) {
            return new UpnpDeviceInfo[size];
        }
    };
    /**
     * Device type checks below match on these prefixes only, so any version suffix after the final
     * colon is accepted.
     */
    private static final String URN_MSD_PREFIX = "urn:schemas-upnp-org:device:MediaServer:";
    private static final String URN_MRD_PREFIX = "urn:schemas-upnp-org:device:MediaRenderer:";
    private static final String URN_DRAGD_PREFIX = "urn:schemas-belrobex-com:device:DragD:";
    private static final String URN_NASSTGS_PREFIX = "urn:schemas-belrobex-com:device:NASSettings:";
    public static final String HAS_TUNER = "dlpa:has-tuner";
    public static final String DLPA_DTCP_PLUS = "dlpa:dtcp-plus";
    public static final String DIXIM_DTCP_PLUS = "dixim:dtcp-plus";
    public static final String DIXIM_CAP = "dixim:CAP";
    public static final String DLPA_CAP = "dlpa:CAP";
    public static final String DIXIM_TSHR = "dixim:tshr";
    public static final String DIXIM_VDMS = "dixim:v-dms";
    /**
     * Numeric values of the "scState" info entry; getDiximScState maps them to DIXIM_SC_STATE, and
     * any other number means UNKNOWN.
     */
    private static final int SC_STATE_UNKNOWN = 0;
    private static final int SC_STATE_NOT_FOUND = 1;
    private static final int SC_STATE_VALID_FOUND = 2;
    private static final int SC_STATE_INVALID_FOUND = 3;
    private static final int DIXIM_PRODUCT_ID_UNKNOWN = 0;
    /**
     * getDiximProductID returns this value for a DiXiM NAS; see isDiximNAS.
     */
    private static final int DIXIM_PRODUCT_ID_DIXIM_NAS = 2;
    public static final String SC_STATE_KEY = "scState";
    public static final String SC_PRODUCT_ID_KEY = "scProductId";
    private final String udn;
    private final String type;
    private final String location;
    private final String mac;
    private final String name;
    private final String ip;
    private final String iconUrl;
    private final Map<String, String> info;
    private final DigaIPPLTVDeviceInfo digaIPPLTVDeviceInfo;
    private final boolean isRemote;
    /**
     * Mutable, unlike the other fields: active can only be cleared and isLocalDms can only be set
     * after construction.
     */
    private boolean active;
    private boolean isLocalDms;

    /**
     * Constructor
     *
     * @param udn                    udn
     * @param type                   deviceType of description.xml
     * @param location               location in SSDP
     * @param mac                    MAC Address
     * @param name                   friendlyName of description.xml
     * @param ip                     IP Address
     * @param iconUrl                icon URL
     * @param info                   other device information
     * @param digaIPPLTVDeviceInfo   DIGA IPPL TV device information
     * @param isRemote               a flag indicating whether this device is remote.
     * @param active                 active (exists on the network now) or not.
     */
    public UpnpDeviceInfo(final String udn, final String type, final String location, final String mac, final String name, final String ip, final String iconUrl, final Map<String, String> info, final DigaIPPLTVDeviceInfo digaIPPLTVDeviceInfo, final boolean isRemote, final boolean active) {
        super();
        this.udn = udn;
        this.type = type;
        this.location = location;
        this.mac = mac;
        this.name = name;
        this.ip = ip;
        this.iconUrl = iconUrl;
        // A null info map is replaced by an empty one, so every getter that reads info can skip a
        // null check. A non-null map is kept as given, not copied, so later changes by the caller
        // show through getInfo.
        if (info == null) {
            this.info = new HashMap<String, String>();
        } else {
            this.info = info;
        }
        this.digaIPPLTVDeviceInfo = digaIPPLTVDeviceInfo;
        this.isRemote = isRemote;
        this.active = active;
        // Every new instance starts as not local; only setIsLocal turns this on.
        this.isLocalDms = false;
    }

    /** Constructor */
    private UpnpDeviceInfo(final Parcel in) {
        super();
        udn = in.readString();
        type = in.readString();
        location = in.readString();
        mac = in.readString();
        name = in.readString();
        ip = in.readString();
        iconUrl = in.readString();
        // The info map travels as two parallel string lists, keys first, then values, in the same
        // order as they were written.
        final List<String> keyList = new ArrayList<String>();
        final List<String> valueList = new ArrayList<String>();
        in.readStringList(keyList);
        in.readStringList(valueList);
        info = new HashMap<String, String>();
        final Iterator<String> keyIt = keyList.iterator();
        final Iterator<String> valueIt = valueList.iterator();
        // Loops over keys only and expects the value list to be at least as long; equal lengths
        // hold because writeToParcel fills both lists from the same entries. A duplicate key would
        // keep the last value.
        while (keyIt.hasNext()) {
            final String key = keyIt.next();
            final String value = valueIt.next();
            info.put(key, value);
        }
        // May be null, since createActive and createInactive both pass null.
        digaIPPLTVDeviceInfo = in.readParcelable(getClass().getClassLoader());
        // Three flags in a fixed order: isRemote, isLocalDms, active. This must match the array
        // built in writeToParcel.
        final boolean[] isRemoteAndActive = new boolean[3];
        in.readBooleanArray(isRemoteAndActive);
        isRemote = isRemoteAndActive[0];
        isLocalDms = isRemoteAndActive[1];
        active = isRemoteAndActive[2];
    }

    /**
     * get UDN
     *
     * @return UDN
     */
    public String getUdn() {
        return udn;
    }

    /**
     * get deviceType of description.xml
     *
     * @return deviceType of description.xml
     */
    public String getType() {
        return type;
    }

    /**
     * get location of SSDP
     *
     * @return location of SSDP
     */
    public String getLocation() {
        return location;
    }

    /**
     * get MAC Address
     *
     * @return MAC Address
     */
    public String getMacAddress() {
        return mac;
    }

    /**
     * get IP Address
     *
     * @return IP Address
     */
    public String getIp() {
        return ip;
    }

    /**
     * get friendly name of description.xml
     *
     * @return friendly name of description.xml
     */
    public String getName() {
        return name;
    }

    /**
     * get icon URL
     *
     * @return icon URL
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns whether this device is active, i.e. still alive.
     *
     * @return {@code true} if this device is active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Marks this device as inactive, i.e. not alive.
     */
    public void setInactive() {
        active = false;
    }

    /**
     * Returns whether this device runs on a local DMS (UPnP Media Server).
     *
     * @return {@code true} if this device runs on a local DMS
     */
    public boolean isLocalDms() {
        return isLocalDms;
    }

    /**
     * Marks this device runs on a local DMS.
     */
    public void setIsLocal() {
        isLocalDms = true;
    }

    /**
     * Returns whether this device is a remote device.
     * <p>
     * The value is determined when this information is created and is not updated afterwards.
     *
     * @return a flag indicating whether this device is remote.
     */
    public boolean isRemote() {
        return isRemote;
    }

    /**
     * get all the information of this device
     *
     * @return information of this devce
     */
    public Map<String, String> getInfo() {
        // Returns the live map, so changes by the caller change this device and what is parceled
        // later.
        return info;
    }

    /**
     * get value of specified key
     *
     * @param key key
     * @return value of specified key
     */
    public String getInfo(final String key) {
        return info.get(key);
    }

    /**
     * find out whether this device is DMS (UPnP Media Server) or not
     *
     * @return {@code true} if this device if DMS
     */
    public boolean isDms() {
        // Throws NullPointerException if type was constructed as null; isDmr, isDragD and
        // isNASSettings behave the same way.
        return type.startsWith(URN_MSD_PREFIX);
    }

    /**
     * find out whether this device is DMR (UPnP Media Renderer) or not
     *
     * @return {@code true} if this device if DMR
     */
    public boolean isDmr() {
        return type.startsWith(URN_MRD_PREFIX);
    }

    /**
     * find out whether this device is DragD renderer or not
     *
     * @return {@code true} if this device if DragD renderer
     */
    public boolean isDragD() {
        return type.startsWith(URN_DRAGD_PREFIX);
    }

    /**
     * Whether the device type starts with the NASSettings URN prefix.
     */
    public boolean isNASSettings() {
        return type.startsWith(URN_NASSTGS_PREFIX);
    }

    /**
     * True if the info map holds X_SPTVCAP or X_JLABSDOC.
     */
    public boolean hasParentalRate() {
        return UpnpDeviceInfoUtil.hasParentalRate(info);
    }

    public String getSPTVCap() {
        return UpnpDeviceInfoUtil.getSPTVCap(info);
    }

    /**
     * Check whether this device is for a smart TV box.
     *
     * @return {@code true} if it's a smart TV box.
     */
    public boolean isSmartTVBox() {
        return UpnpDeviceInfoUtil.isSmartTVBox(info);
    }

    /**
     * Check whether this device is for nasne.
     *
     * @return {@code true} if it's nasne.
     */
    public boolean isNasne() {
        return UpnpDeviceInfoUtil.isNasne(info);
    }

    /** The DIGA IPPL TV device information. */
    public DigaIPPLTVDeviceInfo getDigaIPPLTVDeviceInfo() {
        return digaIPPLTVDeviceInfo;
    }

    /**
     * Return Dixim SC State.
     *
     * @return SC State
     */
    public DIXIM_SC_STATE getDiximScState() {
        // A missing key, a value that is not an integer, and the value 0 all give UNKNOWN. For
        // example "2" gives VALID_FOUND and "7" gives UNKNOWN.
        final String scStateString = info.get(SC_STATE_KEY);
        if (scStateString == null) {
            return DIXIM_SC_STATE.UNKNOWN;
        }
        try {
            final int scState = Integer.parseInt(scStateString);
            switch (scState) {
                case SC_STATE_NOT_FOUND:
                    return DIXIM_SC_STATE.NOT_FOUND;
                case SC_STATE_VALID_FOUND:
                    return DIXIM_SC_STATE.VALID_FOUND;
                case SC_STATE_INVALID_FOUND:
                    return DIXIM_SC_STATE.INVALID_FOUND;
                case SC_STATE_UNKNOWN:
                default:
                    return DIXIM_SC_STATE.UNKNOWN;
            }
        } catch (NumberFormatException e) {
            DeveloperOption.printStackTrace(e);
            return DIXIM_SC_STATE.UNKNOWN;
        }
    }

    /**
     * Return Dixim Product ID.
     *
     * @return Product ID, 0 if not found.
     */
    public int getDiximProductID() {
        // Any integer is returned unchanged, including negatives; a missing key or unparsable text
        // gives 0.
        final String productIDString = info.get(SC_PRODUCT_ID_KEY);
        if (productIDString == null) {
            return DIXIM_PRODUCT_ID_UNKNOWN;
        }
        try {
            return Integer.parseInt(productIDString);
        } catch (NumberFormatException e) {
            DeveloperOption.printStackTrace(e);
            return DIXIM_PRODUCT_ID_UNKNOWN;
        }
    }

    /**
     * Check whether DIXIM:v-dms meta data can be found.
     *
     * @return true if found. false if not found.
     */
    public boolean isDiximVDMS() {
        // Only the presence of the key is checked; its value is ignored.
        return info.get(DIXIM_VDMS) != null;
    }

    /**
     * Is this DIXIM Nas?
     *
     * @return true if yes.
     */
    public boolean isDiximNAS() {
        return getDiximProductID() == DIXIM_PRODUCT_ID_DIXIM_NAS;
    }

    /** @return The value of dixim:CAP element. {@code null} if it doesn't exist. */
    public String getDiximCap() {
        return getInfo(DIXIM_CAP);
    }

    /** @return The value of dlpa:CAP element. {@code null} if it doesn't exist. */
    public String getDlpaCap() {
        return getInfo(DLPA_CAP);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(udn);
        dest.writeString(type);
        dest.writeString(location);
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(ip);
        dest.writeString(iconUrl);
        // Splits the map into two lists in one pass over the entries, so index i of each list
        // belongs to the same entry.
        final List<String> keyList = new ArrayList<String>();
        final List<String> valueList = new ArrayList<String>();
        final Set<Map.Entry<String, String>> infoSet = info.entrySet();
        for (final Map.Entry<String, String> entry : infoSet) {
            keyList.add(entry.getKey());
            valueList.add(entry.getValue());
        }
        dest.writeStringList(keyList);
        dest.writeStringList(valueList);
        dest.writeParcelable(digaIPPLTVDeviceInfo, flags);
        final boolean[] isRemoteAndActive = { isRemote, isLocalDms, active };
        dest.writeBooleanArray(isRemoteAndActive);
    }

    /** The various Dixim SC states. */
    public enum DIXIM_SC_STATE {
        /** SC state is unknown. */
        UNKNOWN,
        /** SC has not been found. */
        NOT_FOUND,
        /** SC is valid. */
        VALID_FOUND,
        /**
         * SC was found, however it is invalid.
         *
         * @see #VALID_FOUND
         */
        INVALID_FOUND,
    }
}
