/*
 * Runs an Android service that exposes a UPnP control point to clients through the
 * ControlPointImpl binder. On creation it binds to DmpService for device and content access and to
 * SecureDownloadRelayService for downloads. It also registers one receiver that turns device join
 * and leave broadcasts into app-scoped discovery broadcasts, reruns SSDP search on connectivity
 * changes, and installs download notifications when the relay announces readiness. Browse,
 * metadata and search requests go to DmpHelper with wrapper listeners that convert DIDL-Lite
 * responses into DidlObjectInfo objects for the client callback. Download calls go through the
 * shared DownloadRecProgramManager, and initDownloadRecProgram must be called before the others.
 */
package com.belrobex.dixim.android.sdk;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import com.belrobex.dixim.android.definitions.DmpDefinitions;
import com.belrobex.dixim.android.dmp.DmpService;
import com.belrobex.dixim.android.dmp.IDmpService;
import com.belrobex.dixim.android.dmp.UpnpDeviceInfo;
import com.belrobex.dixim.android.securedownloader.ISecureDownloadRelayService;
import com.belrobex.dixim.android.securedownloader.SecureDownloadRelayNotificationListener;
import com.belrobex.dixim.android.securedownloader.SecureDownloadRelayService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DestroyObjectResponseEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.upnp.controlpoint.helper.GetSearchCapabilitiesResponseEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.SearchRequestInfo;
import com.belrobex.dixim.android.upnp.controlpoint.helper.SearchResponseEvent;
import com.belrobex.dixim.android.util.AribExternalCharConverter;
import com.belrobex.dixim.android.util.BrowseRequestInfo;
import com.belrobex.dixim.android.util.BrowseResponseEvent;
import com.belrobex.dixim.android.util.ErrorType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Either bound service can be missing at any moment: dmp and secureDownload are null until their
 * connections report and again after a disconnect, so every method that uses them checks for null
 * first.
 */
@SuppressWarnings("WeakerAccess")
public abstract class ControlPointService extends Service {
    /**
     * Suffix added to the package-scoped base to form the broadcast sent when the relay asks for
     * the notification of transfer status 4.
     */
    private static final String ACTION_SECURE_DOWNLOAD_COMPLETE = ".ACTION_SECURE_DOWNLOAD_COMPLETE";
    private static String TAG = "ControlPointService";

    /**
     * Set once the prepared broadcast has gone out; onBind clears it, so each new bind can trigger
     * one more broadcast.
     */
    private boolean isSentPrepared = false;
    /**
     * These action names are resolved in onCreate because they depend on the package name of the
     * running context.
     */
    private String joinActionName;
    private String leaveActionName;
    private String discoveryJoinActionName;
    private String discoveryLeaveActionName;
    private String allowPreparedName;
    /**
     * Pseudo UDN for the app's own player; getFriendlyName and getIconUrl answer it locally
     * instead of asking DmpHelper.
     */
    private String dummyUdnForLocalPlayerName;

    private String secureDownloadCompleteActionName;

    /**
     * Broadcast action from the relay service that triggers installing notificationListener.
     */
    private String allowPreparedRelayServiceName;

    /**
     * Gives the notification id the relay uses for a transfer status; notificationListener calls
     * it across the binder.
     */
    protected abstract int getNotificationId(int transferStatus);

    /**
     * Gives the notification the relay shows for a transfer status; notificationListener calls it,
     * broadcasting completion first for status 4.
     */
    protected abstract Notification getNotification(int transferStatus);

    /**
     * Prefixes every action with the package name and class name, so broadcasts from different
     * apps using this SDK do not collide; for package com.example.app the base is
     * com.example.app.ControlPointService.
     */
    static private String getActionNameBase(Context ctx) {
        return ctx.getPackageName() + "." + ControlPointService.class.getSimpleName();
    }

    /**
     * For package com.example.app this gives
     * com.example.app.ControlPointService.ACTION_DISCOVERY_JOIN, which joinAction sends with udn,
     * device type, description, friendly name, icon URL and the smart box flag.
     */
    static public String getDisoveryJoinActionName(Context ctx) {
        return getActionNameBase(ctx) + ACTION_DISCOVERY_JOIN;
    }

    /**
     * Action that leaveAction sends, carrying only the udn extra.
     */
    static public String getDiscoveryLeaveActionName(Context ctx) {
        return getActionNameBase(ctx) + ACTION_DISCOVERY_LEAVE;
    }

    /**
     * Action sent at most once per bind cycle, as soon as DmpService is connected.
     */
    static public String getAllowPreparedName(Context ctx) {
        return getActionNameBase(ctx) + ACTION_CP_PREPARED;
    }

    /**
     * The resulting string is compared against incoming UDNs to recognise the local player; it
     * never comes from a device.
     */
    static public String getDummyUdnForLocalPlayerName(Context ctx) {
        return getActionNameBase(ctx) + DUMMY_UDN_FOR_LOCAL_PLAYER;
    }
    static public String getSecureDownloadCompleteActionName(Context ctx) {
        return getActionNameBase(ctx) + ACTION_SECURE_DOWNLOAD_COMPLETE;
    }

    private static final String ACTION_DISCOVERY_JOIN = ".ACTION_DISCOVERY_JOIN";
    private static final String ACTION_DISCOVERY_LEAVE = ".ACTION_DISCOVERY_LEAVE";
    private static final String ACTION_CP_PREPARED = ".ACTION_CP_PREPARED";
    private static final String DUMMY_UDN_FOR_LOCAL_PLAYER = ".EXIST_PLAYER_APP";

    @Override
    public void onCreate() {
        super.onCreate();

        // Names must be resolved before the receiver is registered, because onReceive compares
        // incoming actions against these fields.
        joinActionName = DmpDefinitions.getJoinActionName(this);
        leaveActionName = DmpDefinitions.getLeaveActionName(this);
        discoveryJoinActionName = getDisoveryJoinActionName(this);
        discoveryLeaveActionName = getDiscoveryLeaveActionName(this);
        allowPreparedName = getAllowPreparedName(this);
        dummyUdnForLocalPlayerName = getDummyUdnForLocalPlayerName(this);
        secureDownloadCompleteActionName = getSecureDownloadCompleteActionName(this);
        allowPreparedRelayServiceName = SecureDownloadRelayService.getAllowPreparedRelayServiceName(this);

        // One receiver is registered under four filters; the single unregisterReceiver call in
        // onDestroy removes all four.
        registerReceiver(receiver, new IntentFilter(joinActionName));
        registerReceiver(receiver, new IntentFilter(leaveActionName));
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(receiver, new IntentFilter(allowPreparedRelayServiceName));

        // This list goes with every browse, metadata and search request issued through DmpHelper.
        appendHeaderList = new ArrayList<String>();
        appendHeaderList.add("X_JLABS_PLR:");

        // Binding is asynchronous: dmp and secureDownload stay null until the matching
        // ServiceConnection callback runs, so onBind may not be able to announce readiness yet.
        bindService(new Intent(this, DmpService.class), conn, Service.BIND_AUTO_CREATE);
        bindService(new Intent(this, SecureDownloadRelayService.class), connSecureDownload, Service.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // Releases the two bindings made in onCreate and then the receiver, which reverses the
        // setup order.
        unbindService(connSecureDownload);
        unbindService(conn);

        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clearing the flag lets a rebind announce readiness again. If DmpService is already
        // connected the broadcast goes out here; otherwise onServiceConnected sends it later.
        isSentPrepared = false;
        sendBroadcastIfPrepared();
        // Each bind returns a new binder, but all of them share the service's dmp, secureDownload
        // and header list.
        return new ControlPointImpl();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatch compares the action against the names resolved in onCreate; an action that
            // matches none of them is ignored.
            if (intent.getAction().equals(joinActionName)) {
                joinAction(intent);

            } else if (intent.getAction().equals(leaveActionName)) {
                leaveAction(intent);

            } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // A connectivity change starts a new SSDP search, so devices are discovered again
                // on the new network.
                DmpHelper.ssdpSearch();

            } else if (intent.getAction().equals(allowPreparedRelayServiceName)) {
                // The relay has announced it is ready for the listener; if its binding has not
                // connected yet, the call only logs.
                setSecureDownloadRelayNotificationListener();
            }
        }

        // Republishes a DmpService join event under this app's discovery action and adds data
        // looked up from DmpHelper and DmpService at the time of the join.
        private void joinAction(Intent intent) {
            String udn = intent.getStringExtra("udn");
            Intent i = new Intent(discoveryJoinActionName);
            i.putExtra("udn", udn);
            // Any device that is not a DMR is reported as DMS.
            if (DmpHelper.isDmr(udn)) {
                i.putExtra("device_type", "DMR");
            } else {
                i.putExtra("device_type", "DMS");
            }
            i.putExtra("device_description", DmpHelper.getDeviceDescription(udn));
            i.putExtra("friendly_name", DmpHelper.getFriendlyName(udn));
            i.putExtra("icon_url", getDeviceIconUrl(udn));
            i.putExtra("is_smart_box", isSmartBox(udn));
            sendBroadcast(i);
        }

        private void leaveAction(Intent intent) {
            String udn = intent.getStringExtra("udn");
            Intent i = new Intent(discoveryLeaveActionName);
            i.putExtra("udn", udn);
            sendBroadcast(i);
        }
    };

    /**
     * Synchronized because both onBind and onServiceConnected call it; the flag allows at most one
     * prepared broadcast until the next onBind clears it. When dmp is null nothing is sent and the
     * flag stays false, so the later connection can still send it.
     */
    synchronized private void sendBroadcastIfPrepared() {
        if (isSentPrepared) {
            return;
        }
        if (dmp != null) {
            sendBroadcast(new Intent(allowPreparedName));
            isSentPrepared = true;
        }
    }

    /**
     * Asks DmpHelper for a PNG icon of 88 by 88 from the device description.
     */
    private String getDeviceIconUrl(String udn) {
        return DmpHelper.getDeviceIconUrl(udn, "image/png", 88, 88);
    }

    /**
     * A null model name counts as not a smart box; otherwise only the model name prefix decides.
     */
    private static boolean isSmartBoxByModelName(String modelName) {
        if (modelName == null) {
            return false;
        }
        return modelName.startsWith("C01AS");
    }

    /**
     * Reads dmp once into a local, so a disconnect that clears the field cannot make it null
     * between the check and the call. Returns false when DmpService is unbound, when the device is
     * unknown, or when the remote call fails.
     */
    private boolean isSmartBox(String udn) {
        IDmpService dmp = this.dmp;
        if (dmp == null) {
            return false;
        }
        try {
            UpnpDeviceInfo info = dmp.getUpnpDeviceInfo(udn);
            if (info == null) {
                return false;
            }
            String modelName = info.getInfo("modelName");

            // "C01AS"だったら、SmartBoxとする
            return isSmartBoxByModelName(modelName);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same lookup as isSmartBox, but returns the raw modelName value, or null in each of the same
     * failure cases.
     */
    private String getModelName(String udn) {
        IDmpService dmp = this.dmp;
        if (dmp == null) {
            return null;
        }
        try {
            UpnpDeviceInfo info = dmp.getUpnpDeviceInfo(udn);
            if (info == null) {
                return null;
            }
            return info.getInfo("modelName");
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Derives a MAC address from the device's description location: the host part of the URL is
     * resolved to an IP string and passed to DmpHelper. When the host is already a literal IP
     * address, getByName returns it without a name lookup. Any failing step gives null.
     */
    private static String getMacAddress(String udn) {
        String location = DmpHelper.getLocation(udn);
        if (location == null) {
            return null;
        }
        URI uri;
        try {
            uri = new URI(location);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
        String host = uri.getHost();

        InetAddress ia;
        try {
            ia = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }

        String ip = ia.getHostAddress();

        return DmpHelper.getMacAddress(ip);
    }

    /**
     * Null until DmpService connects, and null again after it disconnects.
     */
    @Nullable
    private IDmpService dmp = null;
    /**
     * On connect the binder is wrapped and the prepared broadcast is attempted, so a client that
     * bound before DmpService was ready still receives it.
     */
    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            dmp = IDmpService.Stub.asInterface(service);
            sendBroadcastIfPrepared();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes isPrepared false and turns lookups into null or false
            // results. isSentPrepared is not reset here, so a reconnect does not broadcast again
            // until the next onBind.
            dmp = null;
        }
    };

    /**
     * Binder handed to clients; its methods read the outer service's fields directly.
     */
    class ControlPointImpl extends ControlPoint.Stub {
        @Override
        public boolean isPrepared() throws RemoteException {
            // Reports only whether DmpService is bound; the secure download relay is not
            // considered.
            return dmp != null;
        }

        @Override
        public String getMacAddress(String udn) throws RemoteException {
            return ControlPointService.getMacAddress(udn);
        }

        /**
         * Returns null, not an empty list, when DmpService is unbound; otherwise it includes only
         * devices that are both DMS and active.
         */
        @Override
        public List<String> getDmsUdnList() throws RemoteException {
            if (dmp == null) {
                return null;
            }
            List<String> udnList = new ArrayList<String>();
            for (UpnpDeviceInfo info : dmp.getUpnpDeviceInfoList()) {
                if (info.isDms() && info.isActive()) {
                    udnList.add(info.getUdn());
                }
            }
            return udnList;
        }

        @Override
        public String getFriendlyName(String udn) throws RemoteException {
            if (udn == null) {
                Log.e(TAG, "bad arg : null");
                return null;
            }
            // The local player pseudo UDN is answered from the dmp module's string resource
            // instead of a device lookup.
            if (dummyUdnForLocalPlayerName.equals(udn)) {
                return getResources().getString(com.belrobex.dixim.android.dmp.R.string.self_player_app);
            }
            return DmpHelper.getFriendlyName(udn);
        }

        @Override
        public String getIconUrl(String udn) throws RemoteException {
            if (udn == null) {
                Log.e(TAG, "bad arg : null");
                return null;
            }
            if (dummyUdnForLocalPlayerName.equals(udn)) {
                return null;
            }
            return getDeviceIconUrl(udn);
        }

        /**
         * Passes the helper's capability event to the client's callback as request id and
         * capability string; an exception thrown by the client is logged and does not reach the
         * helper.
         */
        private class CallbackSearchCapabilitiesResponseListener implements com.belrobex.dixim.android.upnp.controlpoint.helper.GetSearchCapabilitiesResponseListener {
            private com.belrobex.dixim.android.sdk.GetSearchCapabilitiesResponseListener callback;

            public CallbackSearchCapabilitiesResponseListener(com.belrobex.dixim.android.sdk.GetSearchCapabilitiesResponseListener callback) {
                this.callback = callback;
            }

            public void onGetSearchCapabilitiesResponse(GetSearchCapabilitiesResponseEvent event) {
                try {
                    callback.onGetSearchCapabilitiesResponse(event.getRequestedId(), event.getSearchCapabilities());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reduces the event to a boolean that is true only when the error type is NONE.
         */
        private class CallbackDestroyObjectResponseListener implements com.belrobex.dixim.android.upnp.controlpoint.helper.DestroyObjectResponseListener {
            private com.belrobex.dixim.android.sdk.DestroyObjectResponseListener callback;

            public CallbackDestroyObjectResponseListener(com.belrobex.dixim.android.sdk.DestroyObjectResponseListener callback) {
                this.callback = callback;
            }

            public void onDestroyObjectResponse(DestroyObjectResponseEvent event) {
                try {
                    boolean result;
                    if (event.getErrorType() == ErrorType.NONE) {
                        result = true;
                    } else {
                        result = false;
                    }
                    callback.onDestroyObjectResponse(event.getRequestedId(), result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns DmpHelper's request id; the result arrives later through the wrapped listener.
         */
        @Override
        public int destroyObject(String udn, String objectId, com.belrobex.dixim.android.sdk.DestroyObjectResponseListener listener) throws RemoteException {
            return DmpHelper.destroyObject(udn, objectId, new CallbackDestroyObjectResponseListener(listener));
        }

        /**
         * Reads upnp:channelNr for the given object. Returns 0 when either argument is null, when
         * no such element exists, or when the first value is not an integer. Only the first value
         * counts: values 4 and 7 give 4.
         */
        private int getChannelNr(String objectId, String didlXml) {
            if (objectId == null) {
                return 0;
            }
            if (didlXml == null) {
                return 0;
            }
            final String TAG_NAME = "upnp:channelNr";

            ArrayList<String> list = searchXmlDidlObjectItem(objectId, TAG_NAME, didlXml);
            if (list.size() <= 0) {
                return 0;
            }

            int index = 0;
            int value = 0;
            try {
                String valueStr = list.get(index);
                value = Integer.parseInt(valueStr);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return value;
        }

        /**
         * Joins every upnp:longDescription value of the object with a blank line, then adds the
         * joined arib:longDescription text after another blank line. For example, upnp values A
         * and B with arib value C give A, blank line, B, blank line, C. With no upnp value the
         * result is C alone, and with neither it is null.
         */
        private String getLongDescription(String objectId, String didlXml) {
            final String TAG_NAME = "upnp:longDescription";

            String result = null;

            // The do-while(false) block works as a breakable section, so missing input skips
            // straight to the arib part.
            do {
                if (objectId == null) {
                    break;
                }
                ArrayList<String> list = searchXmlDidlObjectItem(objectId, TAG_NAME, didlXml);
                if (list.size() <= 0) {
                    break;
                }

                int index = 0;
                result = list.get(index);
                index++;

                for (; index < list.size(); index++) {
                    result += "\n\n";
                    result += list.get(index);
                }
            } while (false);

            String aribLongDescription = getAribLongDescription(objectId, didlXml);
            if (aribLongDescription != null) {
                // Starts from an empty string when there is no upnp text, so no separator is
                // placed before the arib text.
                if (result == null) {
                    result = "";
                } else {
                    result += "\n\n";
                }
                result += aribLongDescription;
            }

            return result;
        }

        /**
         * Same joining as the upnp part, but for arib:longDescription; returns null when objectId
         * is null or no element matches.
         */
        private String getAribLongDescription(String objectId, String didlXml) {
            final String TAG_NAME = "arib:longDescription";

            String result = null;

            do {
                if (objectId == null) {
                    break;
                }
                ArrayList<String> list = searchXmlDidlObjectItem(objectId, TAG_NAME, didlXml);
                if (list.size() <= 0) {
                    break;
                }
                int index = 0;
                result = list.get(index);
                index++;

                for (; index < list.size(); index++) {
                    result += "\n\n";
                    result += list.get(index);
                }
            } while (false);
            return result;
        }

        /**
         * Builds the client-facing DidlObjectInfo from one entry of a DIDL response. A util
         * DidlObjectInfo built from the summary map and XML supplies most fields through its
         * getters. The destroy flag, DTCP flag, parental rate, converted descriptions and channel
         * number are derived here. The returned object's constructor takes albumNr before index,
         * the reverse of the util constructor.
         */
        private DidlObjectInfo createDidlObjectInfo(String udn, final String xml, int index, int albumNr, Map<String, String> map, boolean isSmartTvBox, boolean isRemote) {
            com.belrobex.dixim.android.util.DidlObjectInfo info = new com.belrobex.dixim.android.util.DidlObjectInfo(udn, xml, index, albumNr, map, DmpHelper.hasParentalRateDevice(udn), isSmartTvBox, isRemote);

            // The flag becomes true when restricted is 1 or when isSupportedDestroyObject is not
            // "true"; for example, restricted 0 with the support entry missing still gives true.
            boolean destroy = false;

            String str = map.get("restricted");
            if (str != null) {
                int value = Integer.parseInt(str);
                if (value == 1) {
                    destroy = true;
                }
            }

            if (!destroy) {
                if (!"true".equals(map.get("isSupportedDestroyObject"))) {
                    destroy = true;
                }
            }

            String mimeType = info.getMimeType();
            // DTCP content is recognised by the MIME type containing application/x-dtcp1; a null
            // MIME type means false.
            boolean isDtcp = false;
            if (mimeType != null) {
                isDtcp = mimeType.contains("application/x-dtcp1");
            }

            // A missing or zero rating stays 0; any other rating is shifted up by 3, so a rating
            // of 5 is passed on as 8.
            int parentalRate = 0;
            Integer rate = info.getParentalRate();
            if (rate != null && rate != 0) {
                parentalRate = rate + 3;
            }

            // Description text goes through the ARIB external character converter before it is
            // handed out.
            String description = info.getDescription();
            if (description != null) {
                description = AribExternalCharConverter.getConverted(description);
            }

            // The long description is gathered from the util object's own object id and DIDL XML
            // and converted in the same way.
            String longDescription = getLongDescription(info.getObjectId(), info.getDidlXml());
            if (longDescription != null) {
                longDescription = AribExternalCharConverter.getConverted(longDescription);
            }

            int channelNr = getChannelNr(info.getObjectId(), info.getDidlXml());

            boolean isVideoBroadcasted = info.isVideoBroadcast();

            return new DidlObjectInfo(udn,
                                      xml,
                                      albumNr,
                                      index,
                                      info.getAlbum(),
                                      info.getArtist(),
                                      info.getUpnpClass(),
                                      info.getChannelName(),
                                      info.getContentFormat(),
                                      info.getCreator(),
                                      info.getDate(),
                                      description,
                                      longDescription,
                                      info.getDuration(),
                                      info.getGenre(),
                                      info.getObjectId(),
                                      info.getContainerId(),
                                      info.getThumbnailMimetype(),
                                      info.getThumbnailUrl(),
                                      info.getTitle(),
                                      info.getAribObjectType(),
                                      destroy,
                                      isDtcp,
                                      parentalRate,
                                      channelNr,
                                      isSmartTvBox,
                                      isRemote,
                                      isVideoBroadcasted,
                                      info.getJlabsResumePoint());
        }

        /**
         * Converts a Browse response into BrowseResponseInfo for the client. On error the client
         * gets a null list and total -1, together with the error type, HTTP status and SOAP code.
         * On success each of the NumberReturned entries becomes a DidlObjectInfo.
         */
        private class CallbackBrowseResponseListener implements com.belrobex.dixim.android.util.BrowseResponseListener {
            private BrowseResponseListener listener;

            public CallbackBrowseResponseListener(BrowseResponseListener listener) {
                this.listener = listener;
            }

            public void onBrowseResponse(BrowseResponseEvent event) {
                // A null client listener means the response is dropped without any callback.
                if (listener == null) {
                    return;
                }

                if (event.getErrorType() != ErrorType.NONE) {
                    try {
                        listener.onBrowseResponse(event.getRequestedId(),
                                                  new BrowseResponseInfo(null, -1,
                                                                         event.getErrorType(),
                                                                         event.getHttpStatusCode(),
                                                                         event.getSoapErrorCode()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                final String xml = event.getXml();
                ArrayList<DidlObjectInfo> infoList = new ArrayList<DidlObjectInfo>();
                // Device info is looked up once per entry; if it is missing, the method returns
                // without calling the client at all, so this request gets no response.
                for (int i = 0; i < event.getNumberReturned(); i++) {
                    UpnpDeviceInfo deviceInfo = getUpnpDeviceInfo(event.getRequestedInfo().getUdn());
                    if (deviceInfo == null) {
                        return;
                    }
                    // albumNr is the absolute position in the container: with startIndex 20 the
                    // fourth entry (i = 3) gets 23, while index stays 3 as its position in this
                    // response's XML.
                    infoList.add(createDidlObjectInfo(event.getRequestedInfo().getUdn(),
                            xml, i, event.getRequestedInfo().getStartIndex() + i,
                            DmpHelper.getContentSummary(xml, i), deviceInfo.isSmartTVBox(), deviceInfo.isRemote()));
                }

                try {
                    listener.onBrowseResponse(
                            event.getRequestedId(),
                            new BrowseResponseInfo(infoList,
                                    event.getTotalMatches(),
                                    event.getErrorType(),
                                    event.getHttpStatusCode(),
                                    event.getSoapErrorCode()
                            )
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Issues a BrowseDirectChildren with filter * and the shared headers, and returns
         * DmpHelper's request id.
         */
        @Override
        public int browseDirectChildren(
                String udn,
                String objectId,
                int startIndex,
                int requestedCount,
                String sortCriteria,
                BrowseResponseListener listener)
                throws RemoteException {
            BrowseRequestInfo request = new BrowseRequestInfo(udn, objectId, "*", startIndex, requestedCount, sortCriteria);
            request.setCheckedIsRequestingIndex(false);
            return DmpHelper.browseDirectChildren(request, new CallbackBrowseResponseListener(listener), appendHeaderList);
        }

        /**
         * Metadata version of the browse adapter: on error the client gets null info, and on
         * success the single object at position 0 is converted.
         */
        private class CallbackBrowseMetaDataResponseListener implements com.belrobex.dixim.android.util.BrowseResponseListener {
            private BrowseMetaDataResponseListener listener;

            public CallbackBrowseMetaDataResponseListener(BrowseMetaDataResponseListener listener) {
                this.listener = listener;
            }

            public void onBrowseResponse(BrowseResponseEvent event) {
                if (listener == null) {
                    return;
                }

                if (event.getErrorType() != ErrorType.NONE) {
                    try {
                        listener.onBrowseMetaDataResponse(
                                event.getRequestedId(),
                                new BrowseMetaDataResponseInfo(
                                        null,
                                        event.getErrorType(),
                                        event.getHttpStatusCode(),
                                        event.getSoapErrorCode()
                                )
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // As in the list case, missing device info ends the callback with no response to
                // the client.
                UpnpDeviceInfo deviceInfo = getUpnpDeviceInfo(event.getRequestedInfo().getUdn());
                if (deviceInfo == null) {
                    return;
                }
                // A metadata response holds one object, so both index and albumNr are 0.
                DidlObjectInfo info =
                        createDidlObjectInfo(
                                event.getRequestedInfo().getUdn(), event.getXml(),
                                0,
                                0,
                                DmpHelper.getContentSummary(event.getXml(), 0),
                                deviceInfo.isSmartTVBox(),
                                deviceInfo.isRemote());
                try {
                    listener.onBrowseMetaDataResponse(event.getRequestedId(),
                            new BrowseMetaDataResponseInfo(info,
                                    event.getErrorType(),
                                    event.getHttpStatusCode(),
                                    event.getSoapErrorCode()
                            )
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Requests metadata of one object with filter * and the shared headers; the result arrives
         * through the metadata adapter.
         */
        @Override
        public int browseMetaData(String udn, String objectId, BrowseMetaDataResponseListener listener) throws RemoteException {
            return DmpHelper.browseMetadata(
                    new BrowseRequestInfo(udn, objectId, "*"),
                    new CallbackBrowseMetaDataResponseListener(listener),
                    appendHeaderList);
        }

        @Override
        public int getSearchCapabilities(String udn, GetSearchCapabilitiesResponseListener listener) throws RemoteException {
            return DmpHelper.getSearchCapabilities(udn, new CallbackSearchCapabilitiesResponseListener(listener));
        }

        /**
         * Checks the device's ContentDirectory service description for a Search action: it looks
         * up the SCPD URL, fetches its action list, and returns false if either is unavailable.
         */
        @Override
        public boolean hasSearchAction(String udn) throws RemoteException {
            if (udn == null) {
                Log.e(TAG, "bad arg : null");
                return false;
            }
            String scpdUrl = DmpHelper.getScpdUrlCds1(udn);
            if (scpdUrl == null) {
                return false;
            }
            List<String> actionList = DmpHelper.getActionList(scpdUrl);
            if (actionList == null) {
                return false;
            }
            return actionList.contains("Search");
        }

        /**
         * Search adapter: on error the client receives a null list and total -1, otherwise the
         * converted entries and TotalMatches. As in browse, a failed per-entry device lookup can
         * end the callback with no response.
         */
        private class CallbackSearchResponseListener implements com.belrobex.dixim.android.upnp.controlpoint.helper.SearchResponseListener {
            private com.belrobex.dixim.android.sdk.SearchResponseListener listener;

            public CallbackSearchResponseListener(com.belrobex.dixim.android.sdk.SearchResponseListener listener) {
                this.listener = listener;
            }

            public void onSearchResponse(SearchResponseEvent event) {
                if (listener == null) {
                    return;
                }
                if (event.getErrorType() != ErrorType.NONE) {
                    try {
                        listener.onSearchResponse(
                                event.getRequestedId(),
                                new SearchResponseInfo(null, -1)); // エラー時は総数に-1をセット
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                final String xml = event.getXml();
                ArrayList<DidlObjectInfo> infoList = new ArrayList<DidlObjectInfo>();
                for (int i = 0; i < event.getNumberReturned(); i++) {
                    UpnpDeviceInfo deviceInfo = getUpnpDeviceInfo(event.getRequestedInfo().getUdn());
                    if (deviceInfo == null) {
                        return;
                    }
                    // albumNr is again startIndex plus position: startIndex 10 and i 2 give 12.
                    infoList.add(createDidlObjectInfo(
                                         event.getRequestedInfo().getUdn(),
                                         xml,
                                         i,
                                         i + event.getRequestedInfo().getStartIndex(),
                                         DmpHelper.getContentSummary(xml, i),
                                         deviceInfo.isSmartTVBox(),
                                         deviceInfo.isRemote()));
                }

                try {
                    listener.onSearchResponse(
                            event.getRequestedId(),
                            new SearchResponseInfo(infoList, event.getTotalMatches()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int search(
                String udn,
                String searchSelector,
                String searchCriteria,
                int startIndex,
                int requestCount,
                String sortCriteria,
                com.belrobex.dixim.android.sdk.SearchResponseListener listener)
                throws RemoteException {
            // Builds a search request with filter * and the shared headers; the return value is
            // DmpHelper's request id.
            CallbackSearchResponseListener callback = new CallbackSearchResponseListener(listener);
            SearchRequestInfo info = new SearchRequestInfo(udn, searchSelector, searchCriteria, "*", startIndex, requestCount, sortCriteria);
            return DmpHelper.search(info, callback, appendHeaderList);
        }

        /**
         * Shared metadata request for the download paths; callers treat a returned id of 0 as a
         * request that was not issued.
         */
        private int requestBrowseMetadata(String udn, String objectId, com.belrobex.dixim.android.util.BrowseResponseListener listener) {
            Log.i(TAG, "requestBrowseMetadata start.");
            int id = DmpHelper.browseMetadata(new BrowseRequestInfo(udn, objectId, "*"), listener, appendHeaderList);
            Log.i(TAG, "requestBrowseMetadata end. id=" + id);
            return id;
        }

        @Override
        public void ssdpSearch() throws RemoteException {
            DmpHelper.ssdpSearch();
        }

        /**
         * Must run before the other download calls. It resets the shared manager, stores the
         * client listener (which the other methods test to see whether init happened) and
         * registers the manager's relay listener with the relay. Returns false when the relay is
         * not bound.
         */
        @Override
        public boolean initDownloadRecProgram(
                DownloadResponseListener listener)
                throws RemoteException {
            if (secureDownload == null) {
                Log.e(TAG, "initDownloadRecProgram:secureDownload = null.");
                return false;
            }

            DownloadRecProgramManager manager = DownloadRecProgramManager.getManager();
            manager.init();
            manager.setDownloadResponseListener(listener);
            try {
                secureDownload.setSecureDownloadRelayListener(manager.getSecureDownloadRelayResponseListener());

            } catch (RemoteException e) {
                e.printStackTrace();
                // If the relay rejects registration, the manager is finished again, so it does not
                // keep the listener just stored.
                manager.finish();
                return false;
            }
            return true;
        }

        /**
         * Adds a download asynchronously: the object's metadata is fetched, turned into a
         * DownloadRecProgramInfo and passed with its XML to the relay's addItem. The return value
         * only says whether the metadata request was issued. Every later failure reaches the
         * client through onErrorResponseListener with a code, and success produces no callback
         * here.
         */
        private boolean addSecureDownloadItem(final String udn, final String objectId, final int qualityType, final String downloadDir) {
            boolean isRequested = false;
            int metaId = requestBrowseMetadata(udn, objectId, new com.belrobex.dixim.android.util.BrowseResponseListener() {
                @Override
                public void onBrowseResponse(BrowseResponseEvent event) {
                    if (event.getErrorType() != ErrorType.NONE) {
                        Log.e(TAG, "addSecureDownloadItem:ErrorType = " + event.getErrorType());
                        // Codes by case: 1000 when the browse fails, the device is unknown or info
                        // cannot be built; 3003 when the same udn and objectId are already listed;
                        // 3000 when the relay is unbound; 3001 when addItem returns false; 3002
                        // when it throws. Title is null for the 1000 cases because info does not
                        // exist yet.
                        DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId, null, 1000, 0);
                        return;
                    }
                    UpnpDeviceInfo deviceInfo = getUpnpDeviceInfo(event.getRequestedInfo().getUdn());
                    if (deviceInfo == null) {
                        Log.e(TAG, "addSecureDownloadItem:deviceInfo = null.");
                        DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId, null, 1000, 0);
                        return;
                    }
                    String response = event.getXml();
                    DownloadRecProgramInfo info = DownloadRecProgramManager.getManager().createInfo(udn, response, deviceInfo.isSmartTVBox(), deviceInfo.isRemote());
                    if (info == null) {
                        Log.e(TAG, "addSecureDownloadItem:info = null.");
                        DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId, null, 1000, 0);
                        return;
                    }
                    String title = info.getTitle();
                    // Duplicates are detected by the udn plus objectId taken from the parsed info,
                    // so the same object is not queued twice.
                    if (DownloadRecProgramManager.getInfoFromList(info.getUdn(), info.getObjectId()) != null) {
                        Log.e(TAG, "addSecureDownloadItem:info is exist.");
                        DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId, title, 3003, 0);
                        return;
                    }
                    // The relay is checked again inside the callback, since it may have
                    // disconnected while the metadata request was pending.
                    if (secureDownload == null) {
                        Log.e(TAG, "addSecureDownloadItem:secureDownload = null.");
                        DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId, title, 3000, 0);
                        return;
                    }
                    try {
                        if (!secureDownload.addItem(event.getXml(), udn, qualityType, downloadDir)) {
                            DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId, title, 3001, 0);
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "addSecureDownloadItem:Exception");
                        DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId, title, 3002, 0);
                        return;
                    }
                }
            });
            // A zero id means the request was never sent, so no callback will follow; the failure
            // is reported here with code 2000.
            if (metaId != 0) {
                isRequested = true;
            }
            if (!isRequested) {
                DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId, null, 2000, 0);
            }
            return isRequested;
        }

        @Override
        public boolean addDownloadTask(
                final String udn,
                final String objectId,
                final int qualityType,
                final String downloadDir)
                throws RemoteException {
            // Returns false when initDownloadRecProgram has not stored a listener.
            DownloadRecProgramManager manager = DownloadRecProgramManager.getManager();
            DownloadResponseListener listener = manager.getResponseListener();
            if (listener == null) {
                Log.e(TAG, "addDownloadTask listener = null.");
                return false;
            }
            return addSecureDownloadItem(udn, objectId, qualityType, downloadDir);
        }

        /**
         * Returns null before initialisation; otherwise the manager builds the list from the relay
         * reference, which may be null.
         */
        @Override
        public List<DownloadRecProgramInfo> getDownloadTaskList()
                throws RemoteException {
            DownloadRecProgramManager manager = DownloadRecProgramManager.getManager();
            DownloadResponseListener listener = manager.getResponseListener();
            if (listener == null) {
                Log.e(TAG, "getDownloadTaskList listener = null.");
                return null;
            }

            return DownloadRecProgramManager.getManager().getList(secureDownload);
        }

        /**
         * Cancels through the relay. Codes: 3200 when the relay is unbound, 3201 when
         * cancelDownload returns false, 3202 when it throws. When the relay call returns normally,
         * the entry is removed from the manager's list whether or not it reported success.
         */
        @Override
        public boolean cancelDownload(final String udn, final String objectId)
                throws RemoteException {
            DownloadRecProgramManager manager = DownloadRecProgramManager.getManager();
            DownloadResponseListener listener = manager.getResponseListener();
            if (listener == null) {
                Log.e(TAG, "cancelDownload listener = null.");
                return false;
            }
            if (secureDownload == null) {
                Log.e(TAG, "cancelDownload:secureDownload = null.");
                DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId,null, 3200, 0);
                return false;
            }
            try {
                boolean ret = secureDownload.cancelDownload(udn, objectId);
                if(!ret) DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId,null, 3201, 0);
                DownloadRecProgramManager.getManager().removeFromList(udn, objectId);
                return ret;
            } catch (Exception e) {
                Log.e(TAG, "cancelDownload:Exception");
                DownloadRecProgramManager.getManager().onErrorResponseListener(udn, objectId,null, 3202, 0);
                return false;
            }
        }

        /**
         * Undoes initDownloadRecProgram: it detaches the relay listener when the relay is bound,
         * then finishes the manager even if detaching failed. After that the other download calls
         * refuse until init runs again.
         */
        @Override
        public void finishDownloadProgramInfo() throws RemoteException {
            try {
                if (secureDownload != null) {
                    secureDownload.setSecureDownloadRelayListener(null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            DownloadRecProgramManager.getManager().finish();
        }

        /**
         * Returns 0 before initialisation and -1 when the relay is unbound or the remote call
         * fails; otherwise it returns the relay's byte count.
         */
        @Override
        public long getDownloadByte(String udn, String objectId)
                throws RemoteException {
            Log.i(TAG, "CP:getDownloadByte() udn=" + udn);
            Log.i(TAG, "CP:getDownloadByte() objectId=" + objectId);
            DownloadRecProgramManager manager = DownloadRecProgramManager.getManager();
            DownloadResponseListener listener = manager.getResponseListener();
            if (listener == null) {
                Log.e(TAG, "getDownloadByte listener = null.");
                return 0;
            }
            if (secureDownload == null) {
                Log.e(TAG, "getDownloadByte:secureDownload = null.");
                return -1;
            }
            try {
                long size = secureDownload.getDownloadedByte(udn, objectId);
                Log.i(TAG, "CP:getDownloadByte() size=" + size);
                return size;
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }


        /**
         * Rejects a null udn before delegating to the outer lookup, which returns null when
         * DmpService is unbound or the device is unknown.
         */
        @Override
        public String getModelName(String udn) throws RemoteException {
            if (udn == null) {
                Log.e(TAG, "bad arg : null");
                return null;
            }
            return ControlPointService.this.getModelName(udn);
        }

        /**
         * Gets size information for an object without queueing it: after the metadata arrives,
         * info is built and the relay parses the total size for the given quality type. The
         * boolean only reports whether the metadata request was issued; a null infoListener
         * returns false before any request.
         */
        private boolean requestSecureDownloadInfo(final String udn, final String objectId,
                                                  final int qualityType,
                                                  final ResponseDownloadInfoListener infoListener) {
            boolean isRequested = false;
            if (infoListener == null) {
                Log.e(TAG, "requestSecureDownloadInfo:infoListener = null.");
                return isRequested;
            }
            int id = requestBrowseMetadata(udn, objectId, new com.belrobex.dixim.android.util.BrowseResponseListener() {
                @Override
                public void onBrowseResponse(BrowseResponseEvent event) {
                    // This callback does not examine the event's error type; an unknown device
                    // ends it without notifying infoListener.
                    UpnpDeviceInfo deviceInfo = getUpnpDeviceInfo(event.getRequestedInfo().getUdn());
                    if (deviceInfo == null) {
                        Log.e(TAG, "requestSecureDownloadInfo:deviceInfo = null.");
                        return;
                    }
                    String response = event.getXml();
                    DownloadRecProgramInfo info = DownloadRecProgramManager.getManager().createInfo(udn, response, deviceInfo.isSmartTVBox(), deviceInfo.isRemote());
                    try {
                        // The listener receives null when info cannot be built, and info with
                        // total size 0 when the relay is unbound.
                        if (info == null) {
                            Log.e(TAG, "requestSecureDownloadInfo:Info = null.");
                            infoListener.onResponseInfo(null);
                            return;
                        }
                        if (secureDownload == null) {
                            Log.e(TAG, "requestSecureDownloadInfo:secureDownload = null.");
                            info.setTotalSize(0);
                            infoListener.onResponseInfo(info);
                            return;
                        }
                        long fileSize = secureDownload.parseTotalSize(event.getXml(), udn, qualityType);
                        info.setTotalSize(fileSize);
                        infoListener.onResponseInfo(info);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "requestSecureDownloadInfo:Exception");
                    }
                }
            });
            if (id != 0) {
                isRequested = true;
            } else {
                Log.e(TAG, "requestSecureDownloadInfo:browseMetadata fail.");
            }
            return isRequested;
        }

        @Override
        public boolean requestDownloadInfo(final String udn, final String objectId, final int qualityType,
                                           final ResponseDownloadInfoListener infoListener) throws RemoteException {
            return requestSecureDownloadInfo(udn, objectId, qualityType, infoListener);
        }

        /**
         * Returns null for a null udn, an unbound DmpService or a remote failure; the callbacks
         * above stop when they get null.
         */
        protected UpnpDeviceInfo getUpnpDeviceInfo(String udn) {
            if (udn == null) {
                return null;
            }
            if (dmp == null) {
                return null;
            }
            try {
                UpnpDeviceInfo deviceInfo = dmp.getUpnpDeviceInfo(udn);
                return deviceInfo;
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }

        }
    }

    /**
     * Tracks the relay binding; secureDownload is null until the relay connects and after it
     * disconnects, and every download path checks it.
     */
    private final ServiceConnection connSecureDownload = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            secureDownload = ISecureDownloadRelayService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            secureDownload = null;
        }
    };

    @Nullable
    private ISecureDownloadRelayService secureDownload = null;

    /**
     * Installs notificationListener on the relay when the relay's readiness broadcast arrives; if
     * the relay is not bound at that moment, the listener is not installed and nothing retries.
     */
    private void setSecureDownloadRelayNotificationListener() {
        if (secureDownload == null) {
            Log.e(TAG, "setSecureDownloadRelayNotificationListener:secureDownload = null.");
            return;
        }
        try {
            secureDownload.setSecureDownloadRelayNotificationListener(notificationListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the relay process get notification ids and notifications from this service's subclass
     * through the binder.
     */
    private final SecureDownloadRelayNotificationListener notificationListener = new SecureDownloadRelayNotificationListener.Stub() {

        @Override
        public int getNotificationId(int transferStatus) throws RemoteException {
            return ControlPointService.this.getNotificationId(transferStatus);
        }

        @Override
        public Notification getNotification(int transferStatus) throws RemoteException {
            // The completion broadcast is sent each time the relay asks for this status's
            // notification, before the subclass builds it.
            if (transferStatus == 4) {// 4 = transfer finished
                sendBroadcast(new Intent(secureDownloadCompleteActionName));
            }
            return ControlPointService.this.getNotification(transferStatus);
        }

    };

    /**
     * Created in onCreate with a single entry and then passed unchanged to every request.
     */
    @Nullable
    private ArrayList<String> appendHeaderList;

    /**
     * Parses a DIDL-Lite document and collects the text of every element named itemName inside
     * each item whose id attribute equals objectId. The tag name is matched literally, prefix
     * included, because the factory is not namespace aware. A parse failure returns an empty list.
     */
    private static ArrayList<String> searchXmlDidlObjectItem(String objectId, String itemName, String xml) {
        ArrayList<String> list = new ArrayList<String>();

        Document document = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // reject DOCTYPE declarations (external entities) where the parser supports it
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The XML string is passed to the parser as UTF-8 bytes.
            document = builder.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        } catch (ParserConfigurationException e) {
        } catch (SAXException e) {
        } catch (IOException e) {
        }
        if (document == null) {
            return list;
        }

        try {
            Element result = document.getDocumentElement();
            // Only item elements are scanned, so containers never match.
            NodeList items = result.getElementsByTagName("item");
            for (int j = 0; j < items.getLength(); j++) {
                Element item = (Element) items.item(j);

                NamedNodeMap nodes;
                nodes = item.getAttributes();
                // An item without an id attribute throws NullPointerException here, which ends the
                // whole scan and returns whatever has been collected so far.
                if (!nodes.getNamedItem("id").getNodeValue().equals(objectId)) {
                    continue;
                }

                NodeList channelNrListNodes = item.getElementsByTagName(itemName);
                for (int k = 0; k < channelNrListNodes.getLength(); k++) {
                    Element element = (Element) channelNrListNodes.item(k);
                    // Only the first child's value is taken. An empty element has no child and
                    // also ends the scan through the NullPointerException catch, while a first
                    // child with a null value, such as a nested element, is skipped.
                    Node node = element.getFirstChild();
                    String value = node.getNodeValue();
                    if (value != null) {
                        list.add(value);
                    }
                }
            }
        } catch (NullPointerException e) {
        }
        return list;
    }
}
