/*
 * Builds UpnpDeviceInfo records in two ways: an inactive one from stored fields and capability
 * strings, and an active one from a live device's UDN and SSDP location. createActive resolves the
 * location host to an IP address, gets the MAC address, description XML and info map through
 * DmpHelper, and parses the XML. It then adds description fields and capability keys to that same
 * map and decides the remote flag from the DTCP-Plus data. Failure in URI parsing, host lookup,
 * description fetch, info fetch or XML parsing returns null instead of a partial record.
 */
package com.belrobex.dixim.android.dmp;

import android.content.Context;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.DeveloperOption;
import com.belrobex.dixim.android.util.DeviceDescriptionUtil;
import com.belrobex.dixim.android.util.RemoteAccessHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * The factory for the {@link UpnpDeviceInfo} class.
 *
 */
public class UpnpDeviceInfoFactory {
    /**
     * Square icon size in pixels passed with "image/png" to DmpHelper.getDeviceIconUrl.
     */
    private static final int THUMBNAIL_WIDTH = 88;
    private static final int THUMBNAIL_HEIGHT = 88;

    /**
     * Create a "Inactive" UpnpDeviceInfo.
     */
    public static UpnpDeviceInfo createInactive(final String deviceUdn, final String type,
                                                final String mac, final String friendlyName,
                                                final String diximCapString,
                                                final String dlpaCapString) {
        // Stays null when both capability strings are null; the UpnpDeviceInfo constructor then
        // substitutes an empty HashMap.
        Map<String, String> info = null;
        if ((diximCapString != null) || (dlpaCapString != null)) {
            info = new HashMap<String, String>();
            putIfNonNull(info, UpnpDeviceInfo.DIXIM_CAP, diximCapString);
            putIfNonNull(info, UpnpDeviceInfo.DLPA_CAP, dlpaCapString);
            // The v-dms version comes only from the dixim:CAP string and is stored only when
            // parsing yields a value, which is what isDiximVDMS checks.
            final String diximVdmsVersion = DeviceDescriptionUtil.parseDiximVdmsVersion(diximCapString);
            putIfNonNull(info, UpnpDeviceInfo.DIXIM_VDMS, diximVdmsVersion);
        }
        // An inactive record has no location, IP, icon or DIGA info, and is marked neither remote
        // nor active.
        return new UpnpDeviceInfo(deviceUdn, type, null, mac, friendlyName, null, null, info, null, false, false);
    }

    /**
     * Create a new UpnpDeviceInfo instance.
     *
     * @return the device information, or {@code null} if it cannot be created.
     */
    public static UpnpDeviceInfo createActive(final Context context, final String deviceUdn, final String type,
                                              final String deviceLocation) {
        final String friendlyName = DmpHelper.getFriendlyName(deviceUdn);
        final String deviceIconUrl = DmpHelper.getDeviceIconUrl(deviceUdn, "image/png",
                THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        final URI uri;
        try {
            uri = new URI(deviceLocation);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
        final String ipaddr = uri.getHost();
        final InetAddress address;
        try {
            address = InetAddress.getByName(ipaddr);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
        // The textual address from the resolved InetAddress is both stored and used as the key for
        // the MAC lookup.
        final String ip = address.getHostAddress();
        final String mac = DmpHelper.getMacAddress(ip);
        final String descriptionXmlString = DmpHelper.getDeviceDescription(deviceUdn);
        if (descriptionXmlString == null) {
            return null;
        }
        // This map is filled with further keys below and becomes the record's info map.
        final Map<String, String> info = DmpHelper.getDeviceInfo(deviceUdn);
        if (info == null) {
            DeveloperOption.DebugLog("UpnpDeviceInfoFactory", "getDeviceInfo failed. udn = " + deviceUdn + ", friendlyName = " + friendlyName);
            return null;
        }
        final DeviceDescriptionUtil descriptionUtil;
        try {
            descriptionUtil = DeviceDescriptionUtil.parse(descriptionXmlString);
        } catch (IOException e) {
            return null;
        } catch (SAXException e) {
            return null;
        }
        putIfNonNull(info, "modelDescription", descriptionUtil.getModelDescription());
        putIfNonNull(info, "manufacturer", descriptionUtil.getManufacturer());
        putIfNonNull(info, "manufacturerURL", descriptionUtil.getManufacturerURL());
        putIfNonNull(info, "presentationURL", descriptionUtil.getPresentationURL());
        boolean isRemote;
        final DeviceDescriptionUtil.DtcpPlusVersionInfo dtcpPlusVersionInfo = descriptionUtil.getSupportedDtcpPlusVersion();
        // The DLPA version picks both the keys and the remote rule. At 2 or more, dlpa keys are
        // stored and the dlpa remote element decides. Above 0 but below 2, dixim keys are stored
        // and the dixim element decides; if that element is absent, RemoteAccessHelper is asked.
        // Otherwise the device is not remote. "1".equals treats a missing element as false.
        if (dtcpPlusVersionInfo != null) {
            // DTCP-Plus support
            if (dtcpPlusVersionInfo.dlpaVersion >= 2) {
                putIfNonNull(info, "dlpa:dtcp-plus", dtcpPlusVersionInfo.dtcpPlusValue);
                putIfNonNull(info, "dlpa:has-tuner", dtcpPlusVersionInfo.hasTunerValue);
                final String isRemoteDeviceString = descriptionUtil.getIsDlpaRemoteDevice();
                isRemote = "1".equals(isRemoteDeviceString);
            } else if (dtcpPlusVersionInfo.dlpaVersion > 0) {
                putIfNonNull(info, "dixim:dtcp-plus", dtcpPlusVersionInfo.dtcpPlusValue);
                final String isRemoteDeviceString = descriptionUtil.getIsDiximRemoteDevice();
                if (isRemoteDeviceString != null) {
                    isRemote = "1".equals(isRemoteDeviceString);
                } else {
                    isRemote = RemoteAccessHelper.isConnected(context.getContentResolver(), deviceUdn);
                }
            } else {
                isRemote = false;
            }
        } else {
            // No DTCP-Plus support
            final String isRemoteDeviceString = descriptionUtil.getIsDiximRemoteDevice();
            isRemote = "1".equals(isRemoteDeviceString);
        }
        // Capability values are put after the remote decision and replace any same-named keys from
        // getDeviceInfo when present.
        putIfNonNull(info, UpnpDeviceInfo.DIXIM_CAP, descriptionUtil.getDiximCap());
        putIfNonNull(info, UpnpDeviceInfo.DLPA_CAP, descriptionUtil.getDlpaCap());
        putIfNonNull(info, UpnpDeviceInfo.DIXIM_TSHR, descriptionUtil.getDiximTshrVersion());
        putIfNonNull(info, UpnpDeviceInfo.DIXIM_VDMS, descriptionUtil.getDiximVdmsVersion());
        // Only this path sets active to true; DIGA info is left null.
        return new UpnpDeviceInfo(deviceUdn, type, deviceLocation, mac, friendlyName, ip, deviceIconUrl, info, null, isRemote, true);
    }

    /**
     * @param map   A Map object. Must not be {@code null}.
     * @param name  The name. Can be {@code null}.
     * @param value The value. If this value is {@code null}, no value will be put in the Map.
     */
    private static void putIfNonNull(final Map<String, String> map, final String name, final String value) {
        // Skipping null values means getInfo returns null for absent keys instead of storing null
        // entries.
        if (value != null) {
            map.put(name, value);
        }
    }
}
