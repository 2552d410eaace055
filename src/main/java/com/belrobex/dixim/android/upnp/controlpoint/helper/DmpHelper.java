/*
 * Connects Java code to a native UPnP control-point library. The static initializer loads that
 * library and initializes it, and init installs the single device-manager listener and starts the
 * native side. Most operations call a native method that returns an int request id, where 0 means
 * failure and nothing is registered. A nonzero id is stored with its listener in one of the
 * synchronized maps, and the private handler for that kind of response looks the id up, removes
 * the entry and hands the listener an event. Those handlers are entered from the native side, and
 * only the uploader status handler is also called from Java. Device lookups, capability checks and
 * content-summary parsing are plain synchronous calls.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;
import com.belrobex.dixim.android.dmp.UpnpDeviceInfoUtil;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.BrowseRequestInfo;
import com.belrobex.dixim.android.util.BrowseResponseEvent;
import com.belrobex.dixim.android.util.BrowseResponseListener;
import com.belrobex.dixim.android.util.DeveloperOption;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.ErrorType;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lint's SparseArray suggestion is suppressed for the Integer-keyed maps. The class has only
 * static members, so every caller shares the state below.
 */
@SuppressLint("UseSparseArrays")
public class DmpHelper {
    // native library
    private static final String LIBICONV = "iconv-com.belrobex.android-2.5.1";
    /**
     * Both library names are given to System.loadLibrary in the static initializer, which maps
     * each name to the platform's shared-library file name.
     */
    private static final String LIBEXIF = "exif-com.belrobex.android-12.3.3";

    // DMR action flags
    public static final int DMR_ACTION_FLAG_NONE = 0x00;
    /**
     * Each action flag is a separate bit, so a set of actions is their OR and is tested with &.
     * For example, PLAY|STOP is 0x05, and ALL (0x0F) has all four bits set.
     */
    public static final int DMR_ACTION_FLAG_PLAY = 0x01;
    public static final int DMR_ACTION_FLAG_PAUSE = 0x02;
    public static final int DMR_ACTION_FLAG_STOP = 0x04;
    public static final int DMR_ACTION_FLAG_SEEK = 0x08;
    public static final int DMR_ACTION_FLAG_ALL = 0x0F;

    /**
     * Native uploader status codes, translated by convertUploaderStatus. Any other value is
     * treated like UNKNOWN.
     */
    private static final int UPLOADER_STATUS_UNKNOWN = 0;
    private static final int UPLOADER_STATUS_UPLOADING = 1;
    private static final int UPLOADER_STATUS_COMPLETED = 2;
    private static final int UPLOADER_STATUS_CANCELED = 3;
    private static final int UPLOADER_STATUS_ERRORED = 4;

    // error types
    private static final int ERROR_TYPE_NONE = 0;
    /**
     * Error codes arrive as ints in the response handlers and are mapped by convertErrorType.
     * ERROR_TYPE_NONE and any unlisted value both become ErrorType.NONE.
     */
    private static final int ERROR_TYPE_SOCKET = 1;
    private static final int ERROR_TYPE_SOAP = 2;
    private static final int ERROR_TYPE_HTTP = 3;
    private static final int ERROR_TYPE_CANCELED = 4;
    private static final int ERROR_TYPE_INVALID_ACTION = 5;
    private static final int ERROR_TYPE_OTHER = 6;

    // SOAP timeout
    private static final int SOAP_TIMEOUT_MS = 31000;

    /**
     * The single device-manager listener is replaced by setListener, which only init calls. The
     * join, allowJoin and leave handlers use it without a null check, so init must run before
     * devices are reported.
     */
    private static DeviceManagerEventListener dmListener;
    /**
     * A plain list that is guarded by the class lock. Adding, removing and avtEventHandler are all
     * static synchronized methods.
     */
    private static final List<DmrEventListener> dmrListeners = new ArrayList<>();

    /**
     * Keyed by the request id from the native call. An entry lives from a successful request until
     * its response handler removes it.
     */
    private static final Map<Integer, GetProtocolInfoEventListener> getProtocolInfoListeners = Collections.synchronizedMap(new HashMap<Integer, GetProtocolInfoEventListener>());
    private static final Map<Integer, GetDlnaUploadProfilesEventListener> getDlnaUploadProfilesListeners = Collections.synchronizedMap(new HashMap<Integer, GetDlnaUploadProfilesEventListener>());

    /**
     * Stores BrowseRequest and SearchRequest objects rather than bare listeners, so the response
     * event can carry the original request info. isRequestingIndex scans the browse map under its
     * lock.
     */
    private static final Map<Integer, BrowseRequest> browseResponseListener = Collections.synchronizedMap(new HashMap<Integer, BrowseRequest>());
    private static final Map<Integer, SearchRequest> searchResponseListener = Collections.synchronizedMap(new HashMap<Integer, SearchRequest>());
    private static final Map<Integer, GetSortCapabilitiesRequest> getSortCapabilitiesResponseListener = Collections.synchronizedMap(new HashMap<Integer, GetSortCapabilitiesRequest>());
    private static final Map<Integer, GetSearchCapabilitiesRequest> getSearchCapabilitiesResponseListener = Collections.synchronizedMap(new HashMap<Integer, GetSearchCapabilitiesRequest>());
    /**
     * One map serves every renderer transport request (set media, play, seek, info queries).
     * Whichever response handler gets the id removes the entry, so each listener is called at most
     * once per request.
     */
    private static final Map<Integer, DmrResponseListener> dmrResponseListener = Collections.synchronizedMap(new HashMap<Integer, DmrResponseListener>());
    /**
     * Holds pending volume and mute requests. These are cancelled through
     * cancelWithRemovingRcsListener, not cancelWithRemovingListener.
     */
    private static final Map<Integer, RcsResponseListener> rcsResponseListener = Collections.synchronizedMap(new HashMap<Integer, RcsResponseListener>());
    private static final Map<Integer, DestroyObjectRequest> destroyObjectResponseListener = Collections.synchronizedMap(new HashMap<Integer, DestroyObjectRequest>());

    /**
     * Keyed by upload request id, but the uploader handlers receive no id. They therefore notify
     * every registered entry, not only the one for a particular upload.
     */
    private static final Map<Integer, UploaderStateListener> uploaderStateListeners = Collections.synchronizedMap(new HashMap<Integer, UploaderStateListener>());
    private static final Map<Integer, UploaderProgressListener> uploaderProgressListeners = Collections.synchronizedMap(new HashMap<Integer, UploaderProgressListener>());

    /**
     * There is one listener set per device UDN. A set exists only while that device is subscribed:
     * it is created when the first listener registers and subscribeCds succeeds, and it is
     * removed, with unsubscribeCds, when the last listener leaves.
     */
    private static final Map<String, Set<CdsEventListener>> cdsListeners = Collections.synchronizedMap(new HashMap<String, Set<CdsEventListener>>());

    static {
        // The iconv and exif libraries are loaded ahead of the helper JNI library, so they are
        // already in the process when it loads.
        System.loadLibrary(LIBICONV);
        System.loadLibrary(LIBEXIF);
        System.loadLibrary("dixim_dmp_helper_jni");

        setAndroidLogHandler();

        // A zero result throws from the static initializer. The class then fails to initialize,
        // and later uses of DmpHelper throw NoClassDefFoundError.
        if (nativeClassInit() == 0) {
            throw new RuntimeException("nativeClassInit failed.");
        }
    }

    /**
     * Checks the browse map, then the renderer map, then the search map. The first map holding the
     * id loses the entry before native cancel runs, so a response that still arrives finds no
     * listener and is dropped. Ids in none of these maps are not cancelled.
     */
    public static void cancelWithRemovingListener(int req) {
        if (browseResponseListener.remove(req) != null) {
            cancel(req);
            return;
        }
        if (dmrResponseListener.remove(req) != null) {
            cancel(req);
            return;
        }
        if (searchResponseListener.remove(req) != null) {
            cancel(req);
            return;
        }
    }

    /**
     * Same remove-then-cancel order as cancelWithRemovingListener, applied only to volume and mute
     * requests.
     */
    public static void cancelWithRemovingRcsListener(int req) {
        if (rcsResponseListener.remove(req) != null) {
            cancel(req);
            return;
        }
    }

    private static native int _isDms(String udn);

    private static native int _isDmr(String udn);

    /**
     * The native side answers with an int, and any nonzero value counts as true.
     */
    public static boolean isDms(String udn) {
        return _isDms(udn) != 0;
    }

    public static boolean isDmr(String udn) {
        return _isDmr(udn) != 0;
    }

    /**
     * A device counts as known exactly when the native side returns a non-null friendly name for
     * its UDN.
     */
    public static boolean existDevice(String udn) {
        return getFriendlyName(udn) != null;
    }

    /**
     * Callback when an "allowJoin" event occurs.
     * This method is meant to indicate whether or not the device should
     * be allowed to join.
     *
     * @param udn
     * @param friendlyName
     * @param deviceType
     * @return result
     */
    private static synchronized int allowJoinHandler(String udn, String friendlyName, String deviceType) {
        // The listener's int verdict goes back to the native caller unchanged. Because the method
        // is synchronized on the class, it never overlaps the other synchronized handlers or
        // request methods.
        return dmListener.onAllowJoin(new AllowJoinEvent(DmpHelper.class.getClass(), udn, friendlyName, deviceType));
    }

    /**
     * Callback when a "join" event occurs.
     *
     * @param udn
     * @param friendlyName
     * @param deviceType
     */
    private static synchronized void joinHandler(String udn, String friendlyName, String deviceType) {
        dmListener.onJoin(new JoinEvent(DmpHelper.class.getClass(), udn, friendlyName, deviceType));
    }

    /**
     * Callback when a "leave" event occurs.
     *
     * @param udn
     */
    private static synchronized void leaveHandler(String udn) {
        dmListener.onLeave(new LeaveEvent(DmpHelper.class.getClass(), udn));
    }

    private static synchronized void netifChangeHandler() {
    }

    /**
     * An unknown id returns without effect. The listener is called before its entry is removed,
     * and both steps run inside the class lock and the map lock, so the callback executes with
     * both locks held.
     */
    private static synchronized void getProtocolInfoResponseHandler(int req, int error, String udn, String source, String sink) {
        synchronized (getProtocolInfoListeners) {
            GetProtocolInfoEventListener l = getProtocolInfoListeners.get(req);
            if (l == null) {
                return;
            }
            GetProtocolInfoEvent e = new GetProtocolInfoEvent(DmpHelper.class.getClass(), convertErrorType(error), udn, source, sink);
            l.onGetProtocolInfoResponse(e);
            getProtocolInfoListeners.remove(req);
        }
    }

    /**
     * The class lock covers the native call and the put, and the response handler is synchronized
     * on the class too. A response that arrives quickly therefore waits until the listener is
     * stored. A zero id returns false and stores nothing.
     */
    public static synchronized boolean getProtocolInfo(String udn, GetProtocolInfoEventListener l) {
        int req = _getProtocolInfo(udn);
        if (req == 0) {
            return false;
        }
        synchronized (getProtocolInfoListeners) {
            getProtocolInfoListeners.put(req, l);
            return true;
        }
    }

    /**
     * Follows the same lookup, notify and remove order as the protocol-info handler. The event
     * carries the udn and profileId.
     */
    private static synchronized void getDlnaUploadProfilesResponseHandler(int req, int error, String udn, String profileId, String profileName) {
        synchronized (getDlnaUploadProfilesListeners) {
            GetDlnaUploadProfilesEventListener l = getDlnaUploadProfilesListeners.get(req);
            if (l == null) {
                return;
            }
            GetDlnaUploadProfilesEvent e = new GetDlnaUploadProfilesEvent(DmpHelper.class.getClass(), convertErrorType(error), udn, profileId);
            l.onGetDlnaUploadProfilesResponse(e);
            getDlnaUploadProfilesListeners.remove(req);
        }
    }

    /**
     * Registration order and locking match getProtocolInfo: the class lock is held from the native
     * call to the put.
     */
    public static synchronized boolean getDlnaUploadProfiles(String udn, String imageUrl, GetDlnaUploadProfilesEventListener l) {
        int req = _getDlnaUploadProfiles(udn, imageUrl);

        if (req == 0) {
            return false;
        }
        synchronized (getDlnaUploadProfilesListeners) {
            getDlnaUploadProfilesListeners.put(req, l);
        }
        return true;
    }


    private static native int _getProtocolInfo(String udn);

    private static native int _getDlnaUploadProfiles(String desturl, String profile_tag);

    public static native boolean setAndroidLogHandler();

    private static native boolean _hasDlnaCap(String udn, String deviceCapsType);

    public static boolean hasDlnaCap(String udn, String deviceType) {
        return _hasDlnaCap(udn, deviceType);
    }

    private static native String _getSupportedMimetype(String udn);

    public static String getSupportedMimetype(String udn) {
        return _getSupportedMimetype(udn);
    }

    /**
     * For example, 3 maps to HTTP and 6 to OTHER, while 0, 7 or a negative value all map to NONE.
     */
    private static ErrorType convertErrorType(int errorType) {
        switch (errorType) {
            case ERROR_TYPE_SOCKET:
                return ErrorType.SOCKET;
            case ERROR_TYPE_SOAP:
                return ErrorType.SOAP;
            case ERROR_TYPE_HTTP:
                return ErrorType.HTTP;
            case ERROR_TYPE_CANCELED:
                return ErrorType.CANCELED;
            case ERROR_TYPE_INVALID_ACTION:
                return ErrorType.INVALID_ACTION;
            case ERROR_TYPE_OTHER:
                return ErrorType.OTHER;
            default:
                return ErrorType.NONE;
        }
    }

    /**
     * remove() both fetches and consumes the entry, so a duplicate or late response for the same
     * id finds nothing. The event carries the BrowseRequestInfo stored at request time, and the
     * listener runs while the class lock and the browse map lock are held.
     */
    private static synchronized void browseDirectChildrenResponseHandler(int req, int errorType, String result,
                                                                         String udn, String objectId,
                                                                         int numReturned, int totalMatches, int updateId) {
        ErrorType et = convertErrorType(errorType);
        synchronized (browseResponseListener) {
            BrowseRequest br = browseResponseListener.remove(req);
            if (br == null) {
                return;
            }
            BrowseResponseEvent brEvent = new BrowseResponseEvent(DmpHelper.class.getClass(),
                    req, et, result, udn, objectId, numReturned, totalMatches, updateId, br.getInfo());
            br.getListener().onBrowseResponse(brEvent);
        }
    }

    /**
     * Mirrors the browse handler. The event carries the SearchRequestInfo captured when the search
     * was issued.
     */
    private static synchronized void searchResponseHandler(int req, int errorType, String result,
                                                           int numReturned, int totalMatches, int updateId) {
        ErrorType et = convertErrorType(errorType);
        synchronized (searchResponseListener) {
            SearchRequest sr = searchResponseListener.remove(req);
            if (sr == null) {
                return;
            }
            SearchResponseEvent srEvent = new SearchResponseEvent(DmpHelper.class.getClass(),
                    req, et, result, numReturned, totalMatches, updateId, sr.getInfo());
            sr.getListener().onSearchResponse(srEvent);
        }
    }

    /**
     * The request entry is consumed under the map lock, and the event carries only the id and the
     * converted error.
     */
    private static synchronized void destroyObjectResponseHandler(int req, int errorType) {
        ErrorType et = convertErrorType(errorType);
        synchronized (destroyObjectResponseListener) {
            DestroyObjectRequest dor = destroyObjectResponseListener.remove(req);
            if (dor == null) {
                return;
            }
            DestroyObjectResponseEvent dorEvent = new DestroyObjectResponseEvent(DmpHelper.class.getClass(), req, et);
            dor.getListener().onDestroyObjectResponse(dorEvent);
        }
    }

    /**
     * No explicit map lock is taken here. The synchronized map's own remove is atomic, and the
     * request side inserts under the class lock, which this handler also holds.
     */
    private static synchronized void getSortCapabilitiesResponseHandler(int req, int errorType, String udn, String result) {
        ErrorType et = convertErrorType(errorType);
        GetSortCapabilitiesRequest getSortreq = getSortCapabilitiesResponseListener.remove(req);
        if (getSortreq == null) {
            return;
        }
        GetSortCapabilitiesResponseEvent e = new GetSortCapabilitiesResponseEvent(DmpHelper.class.getClass(), req, et, udn, result);
        getSortreq.getListener().onGetSortCapabilitiesResponse(e);
    }

    private static synchronized void getSearchCapabilitiesResponseHandler(int req, int errorType, String udn, String result) {
        ErrorType et = convertErrorType(errorType);
        GetSearchCapabilitiesRequest getSearchreq = getSearchCapabilitiesResponseListener.remove(req);
        if (getSearchreq == null) {
            return;
        }
        GetSearchCapabilitiesResponseEvent e = new GetSearchCapabilitiesResponseEvent(DmpHelper.class.getClass(), req, et, udn, result);
        getSearchreq.getListener().onGetSearchCapabilitiesResponse(e);
    }


    /**
     * The listener set is copied under the map lock and iterated outside that lock. A listener can
     * therefore register or unregister during the callback without disturbing the loop, though the
     * class lock is still held.
     */
    private static synchronized void cdsEventHandler(String deviceUdn, String variableName, String value) {
        Set<CdsEventListener> ls;
        synchronized (cdsListeners) {
            ls = cdsListeners.get(deviceUdn);
            if (ls == null) {
                return;
            }
            ls = new HashSet<>(ls);
        }
        CdsEvent e = new CdsEvent(DmpHelper.class.getClass(), deviceUdn, variableName, value);
        for (CdsEventListener l : ls) {
            l.onCdsEvent(e);
        }
    }

    private static synchronized void avtEventHandler(String eventXml) {
        // Listeners are notified from a copy taken under the class lock, so adding or removing
        // listeners while an event is delivered does not disturb the iteration.
        for (DmrEventListener l : new ArrayList<>(dmrListeners)) {
            // A fresh event object is built for each listener rather than shared among them.
            AvtEvent e = new AvtEvent(DmpHelper.class.getClass(), eventXml);
            l.onAvtEvent(e);
        }
    }

    /**
     * This handler is synchronized on the class, matching dmrSetMedia, which registers under the
     * class lock.
     */
    private static synchronized void playerSetMediaResponseHandler(int req, int errorType) {
        DmrResponseListener dr = dmrResponseListener.remove(req);
        if (dr == null) {
            return;
        }
        PlayerSetMediaResponseEvent psme = new PlayerSetMediaResponseEvent(DmpHelper.class.getClass(),
                req, convertErrorType(errorType));
        dr.onPlayerSetMediaResponse(psme);
    }

    /**
     * This handler is not class-synchronized. It relies on the synchronized map, whose remove
     * takes the same lock that the play, pause, stop and seek methods hold while they register.
     */
    private static void playerPlaybackActionResponseHandler(int req, int errorType) {
        DmrResponseListener dr = dmrResponseListener.remove(req);
        if (dr == null) {
            return;
        }
        PlayerPlaybackActionResponseEvent action = new PlayerPlaybackActionResponseEvent(DmpHelper.class.getClass(),
                req, convertErrorType(errorType));
        dr.onPlayerPlaybackActionResponse(action);
    }

    /**
     * The actions int is passed through unchanged to the event.
     */
    private static synchronized void playerGetCurrentTransportActionsResponseHandler(int req, int err, int actions) {
        DmrResponseListener dr = dmrResponseListener.remove(req);
        if (dr == null) {
            return;
        }
        GetCurrentTransportActionsEvent actionsEvent = new GetCurrentTransportActionsEvent(DmpHelper.class.getClass(),
                req, convertErrorType(err), actions);
        dr.onGetCurrentTransportActions(actionsEvent);
    }

    /**
     * Not class-synchronized. The remove takes the renderer map's own lock, which
     * dmrGetTransportInfo holds while registering.
     */
    private static void playerGetTransportInfoResponseHandler(int req, int errorType,
                                                              String state, String status, String speed) {
        DmrResponseListener dr = dmrResponseListener.remove(req);
        if (dr == null) {
            return;
        }
        PlayerGetTransportInfoResponseEvent tie = new PlayerGetTransportInfoResponseEvent(DmpHelper.class.getClass(),
                req, convertErrorType(errorType), state, status, speed);
        dr.onPlayerGetTransportInfoResponse(tie);
    }

    private static synchronized void playerGetPositionInfoResponseHandler(int req, int errorType, int elapsedTime, String rel,
                                                                          String track, String trackMeta, String trackUri, String TrackDuration,
                                                                          int relTime, int absTime) {
        DmrResponseListener dr = dmrResponseListener.remove(req);
        if (dr == null) {
            return;
        }

        // The event is built from the track URI, rel, track and track metadata strings, with the
        // converted error.
        PlayerGetPositionInfoResponseEvent piEvent = new PlayerGetPositionInfoResponseEvent(DmpHelper.class.getClass(),
                req, convertErrorType(errorType), trackUri, rel, track, trackMeta);
        dr.onPlayerGetPositionInfoResponse(piEvent);
    }

    /**
     * Volume and mute responses consume their entry from the rendering-control map. An unknown or
     * cancelled id is ignored.
     */
    private static synchronized void playerGetVolumeResponseHandler(int req, int errorType, int channel) {
        RcsResponseListener rcsl = rcsResponseListener.remove(req);
        if (rcsl == null) {
            return;
        }
        GetVolumeResponseEvent volumeEvent = new GetVolumeResponseEvent(DmpHelper.class.getClass(), req, convertErrorType(errorType), channel);
        rcsl.onGetVolumeResponse(volumeEvent);
    }

    private static synchronized void playerSetVolumeResponseHandler(int req, int errorType) {
        RcsResponseListener rcsl = rcsResponseListener.remove(req);
        if (rcsl == null) {
            return;
        }
        SetVolumeResponseEvent setVolumeEvent = new SetVolumeResponseEvent(DmpHelper.class.getClass(), req, convertErrorType(errorType));
        rcsl.onSetVolumeResponse(setVolumeEvent);
    }

    private static synchronized void playerGetMuteResponseHandler(int req, int errorType, boolean channel) {
        RcsResponseListener rcsl = rcsResponseListener.remove(req);
        if (rcsl == null) {
            return;
        }
        GetMuteResponseEvent getMuteEvent = new GetMuteResponseEvent(DmpHelper.class.getClass(), req, convertErrorType(errorType), channel);
        rcsl.onGetMuteResponse(getMuteEvent);
    }

    private static synchronized void playerSetMuteResponseHandler(int req, int errorType) {
        RcsResponseListener rcsl = rcsResponseListener.remove(req);
        if (rcsl == null) {
            return;
        }
        SetMuteResponseEvent setMuteEvent = new SetMuteResponseEvent(DmpHelper.class.getClass(), req, convertErrorType(errorType));
        rcsl.onSetMuteResponse(setMuteEvent);
    }


    /**
     * Replaces any earlier listener, because only one device-manager listener is kept.
     */
    private static void setListener(DeviceManagerEventListener dml) {
        dmListener = dml;
    }

    /* Native APIs. */
    private static native int nativeClassInit();

    public static native void free();

    public static native boolean getDisDtcpMoveFlag(String address);

    public static native boolean isEqualINodeOfPath(String path1, String path2);

    public static native int start();

    public static native void stop();

    public static native int preInitDevices(int initWaitSec, int searchIntervalSec, int searchCount, int ssdp);

    public static native void refreshDevices();

    public static native int unsetDmr();

    public static native void unsubscribeAvtEvent();

    public static native void removeAvtEventSubscribed();

    public static native int setDmsOnUploader(String udn);

    public static native void setResolution(int width, int height);

    public static native void setLogLevel(int level);

    private static native int parseDmsDescription(String udn, String friendlyName, String modelName, String iconUrl, String upc);

    public static native String getDmr();

    public static native String getFriendlyName(String udn);

    public static native String getLocation(String udn);

    public static native String getDeviceConrtolUrl(String udn);

    public static native String getDeviceDescription(String url);

    public static native String getDeviceIconUrl(String url, String unknowen, int width, int height);

    public static int init(DeviceManagerEventListener listener, short volumeStepMin,
                           String modelName, int servicePort, int maxVolumeStep,
                           int availableActions, int availableAdapterCount, int exportMaxCount,
                           String dean_path, boolean setVolumeSurpports) {

        // Native log level 4 is set only when the developer option NATIVE is permitted, and before
        // native init runs.
        if (DeveloperOption.permission(DeveloperOptionDefinitions.Option.NATIVE)) {
            setLogLevel(4);
        }
        // The listener is stored before the native init call, so device callbacks raised during or
        // after initialization find it set.
        setListener(listener);

        // availableActions reaches the native init as its actionFlags argument. The native result
        // is returned unchanged.
        int res = init(volumeStepMin, modelName, servicePort, maxVolumeStep,
                availableActions, availableAdapterCount, exportMaxCount, dean_path, setVolumeSurpports);

        return res;
    }

    private static native int init(short volumeStepMin, String modelName, int servicePort,
                                   int maxVolumeStep, int actionFlags, int maxAdapterCount, int exportMaxCount,
                                   String dean_path, boolean setVolumeSurpports);

    /**
     * A nonzero renderer capability handle selects the renderer-based summary, and zero falls back
     * to local capabilities. The handle is fetched again inside getContentSummaryForDmr.
     */
    public static Map<String, String> getContentSummary(String uplcXml, int childIndex) {
        long dmrHandle = getDmrCapabilityHandle();
        if (dmrHandle != 0) {
            return getContentSummaryForDmr(uplcXml, childIndex);
        } else {
            return getContentSummaryForLocal(uplcXml, childIndex);
        }
    }

    private static native long getDmrCapabilityHandle();

    private static native long getLocalCapabilityHandle();

    public static Map<String, String> getContentSummaryForLocal(String uplcXml, int childIndex) {
        return getContentSummary(uplcXml, childIndex, getLocalCapabilityHandle());
    }

    public static Map<String, String> getContentSummaryForDmr(String uplcXml, int childIndex) {
        return getContentSummary(uplcXml, childIndex, getDmrCapabilityHandle());
    }

    /**
     * The DIDL text is parsed, and a summary is built for the chosen capability handle together
     * with the local handle before the parser is closed. A ParseError prints its trace and yields
     * null, so callers can receive a null summary.
     */
    private static Map<String, String> getContentSummary(String uplcXml, int childIndex, long capabilityHandle) {
        try {
            DavDidlParser didlParser = DavDidlParser.parse(uplcXml);
            Map<String, String> summary = didlParser.createSummary(childIndex, capabilityHandle, getLocalCapabilityHandle());
            didlParser.close();
            return summary;
        } catch (DavDidlParser.ParseError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parental rate setting device or not
     *
     * @param udn
     * @return
     */
    public static boolean hasParentalRateDevice(String udn) {
        Map<String, String> deviceInfoMap = getDeviceInfo(udn);
        return UpnpDeviceInfoUtil.hasParentalRate(deviceInfoMap);
    }

    /**
     * Builds a new DidlObjectInfo that copies base's fields but takes the summary computed from
     * local capabilities. The parental-rate flag is looked up again for base's UDN.
     */
    public static DidlObjectInfo createDidlObjectInfoForLocal(DidlObjectInfo base) {
        String didlXmlString = base.getDidlXml();
        Map<String, String> summary = getContentSummaryForLocal(didlXmlString, base.getIndexInXml());
        return createDidlObjectInfo(base, summary);
    }

    public static DidlObjectInfo createDidlObjectInfoForDmr(DidlObjectInfo base) {
        String didlXmlString = base.getDidlXml();
        Map<String, String> summary = getContentSummaryForDmr(didlXmlString, base.getIndexInXml());
        return createDidlObjectInfo(base, summary);
    }

    private static DidlObjectInfo createDidlObjectInfo(DidlObjectInfo base, Map<String, String> summary) {
        String udn = base.getUdn();
        // Every call fetches the device info from the native side to decide the parental-rate
        // flag, and nothing is cached.
        boolean hasParentalRate = hasParentalRateDevice(udn);
        return new DidlObjectInfo(udn, base.getDidlXml(), base.getIndexInXml(),
                base.getIndexObjectInContainer(), summary, hasParentalRate, base.isSmartTVBox(), base.getIsRemote());
    }

    /**
     * For example, 2 maps to COMPLETED and 4 to ERRORED, while 9 falls to UNKNOWN.
     */
    private static UploaderStateListener.Status convertUploaderStatus(int internalStatus) {
        switch (internalStatus) {
            case UPLOADER_STATUS_UNKNOWN:
                return UploaderStateListener.Status.UNKNOWN;
            case UPLOADER_STATUS_UPLOADING:
                return UploaderStateListener.Status.UPLOADING;
            case UPLOADER_STATUS_COMPLETED:
                return UploaderStateListener.Status.COMPLETED;
            case UPLOADER_STATUS_CANCELED:
                return UploaderStateListener.Status.CANCELED;
            case UPLOADER_STATUS_ERRORED:
                return UploaderStateListener.Status.ERRORED;
            default:
                return UploaderStateListener.Status.UNKNOWN;
        }
    }

    /**
     * Broadcasts one status to every registered state listener, under the state map lock. A null
     * listener stored by upload is skipped.
     */
    private static void uploaderStatusChangeHandler(int internalStatus) {
        synchronized (uploaderStateListeners) {
            for (int req : uploaderStateListeners.keySet()) {
                UploaderStateListener l = uploaderStateListeners.get(req);
                if (l == null) {
                    continue;
                }

                l.onStateChange(convertUploaderStatus(internalStatus));
            }
        }
    }

    /**
     * Sends the same sent and total byte counts to every registered progress listener and skips
     * null entries.
     */
    private static void uploaderProgressHandler(long sentBytes, long totalBytes) {
        synchronized (uploaderProgressListeners) {
            for (int req : uploaderProgressListeners.keySet()) {
                UploaderProgressListener l = uploaderProgressListeners.get(req);
                if (l == null) {
                    continue;
                }
                l.onProgressChange(sentBytes, totalBytes);
            }
        }
    }

    private static native int _upload(String path, String url);

    /**
     * The native upload starts under the class lock, and a zero id returns 0 with no listeners
     * stored. Both listeners are then stored under the state map lock, the same lock
     * unsubscribeUploader uses. Finally, UPLOADING is broadcast to all state listeners, including
     * the new one.
     */
    public static int upload(String path, String url, UploaderStateListener stateListener,
                             UploaderProgressListener progressListener) {
        int req;
        synchronized (DmpHelper.class) {
            req = _upload(path, url);
            if (req == 0) {
                return 0;
            }
        }

        synchronized (uploaderStateListeners) {
            uploaderStateListeners.put(req, stateListener);
            uploaderProgressListeners.put(req, progressListener);
        }

        uploaderStatusChangeHandler(UPLOADER_STATUS_UPLOADING);
        return req;
    }

    /**
     * This only stops notifications for this id. Stopping the transfer itself is cancelUpload,
     * which takes no id.
     */
    public static void unsubscribeUploader(int req) {
        synchronized (uploaderStateListeners) {
            uploaderStateListeners.remove(req);
            uploaderProgressListeners.remove(req);
        }
    }

    private static native int _cancelUpload();

    public static synchronized boolean cancelUpload() {
        return _cancelUpload() != 0;
    }

    public static String getIpAddress(String udn) {
        String xml = getLocation(udn);
        if (xml == null) {
            return null;
        }

        Uri uri = Uri.parse(xml);
        if (uri == null) {
            return null;
        }

        String host = uri.getHost();
        if (host == null) {
            return null;
        }

        String addr = null;
        try {
            addr = InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
        }
        return addr;
    }

    /**
     * Only the low 48 bits of the native value are used, most significant byte first: i=0 shifts
     * by 40 and i=5 by 0. For example, 0x0011223344AA formats as 00:11:22:33:44:aa, using
     * lowercase two-digit hex.
     */
    public static String getMacAddress(String udn) {
        long mac = _getMacAddress(udn);
        String macAddress = "";
        for (int i = 0; i < 6; i++) {
            if (i != 0) {
                macAddress += ":";
            }
            macAddress += String.format("%02x", (mac >> 8 * (5 - i)) & 0xff);
        }
        return macAddress;
    }

    private static native long _getMacAddress(String udn);

    /**
     * A null native result returns null. If a key repeats, the later value overwrites the earlier
     * one.
     */
    public static Map<String, String> getDeviceInfo(String udn) {

        ArrayList<String> result = _getDeviceInfo(udn);

        if (result == null) {
            return null;
        }

        // the native list holds alternating keys and values
        Map<String, String> deviceInfoMap = new HashMap<String, String>();
        for (int i = 0; i < result.size(); i += 2) {
            deviceInfoMap.put(result.get(i), result.get(i + 1));
        }

        return deviceInfoMap;
    }

    private static native ArrayList<String> _getDeviceInfo(String udn);

    private static native String _getScpdUrlCds1(String udn);

    public static String getScpdUrlCds1(String udn) {
        // A null UDN returns null without calling the native side.
        if (udn == null) {
            return null;
        }

        String scpdUrlCds1 = _getScpdUrlCds1(udn);
        return scpdUrlCds1;
    }

    private static native ArrayList<String> _getActionList(String url);

    public static ArrayList<String> getActionList(String url) {

        ArrayList<String> result = _getActionList(url);

        return result;
    }

    private static native void _cancelGetActionList();

    public static void cancelGetActionList() {
        _cancelGetActionList();
    }

    private static native int _ssdpSearch();

    public static boolean ssdpSearch() {
        // Only a native result of exactly 1 counts as success here, unlike the nonzero checks used
        // elsewhere.
        return _ssdpSearch() == 1;
    }

    public static boolean removeDevice(String ipAddress) {
        return _removeDevice(ipAddress) == 1;
    }

    private static native int _removeDevice(String ipAddress);

    /**
     * Starts a new thread that sleeps one second and then runs ssdpSearch, discarding its result.
     * If the thread is interrupted during the sleep, the search is skipped.
     */
    public static void delaySsdpSearch() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    ssdpSearch();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        })).start();
    }

    /**
     * Called only after a listener has been removed by one of the two cancel-with-removing
     * methods.
     */
    private static native void cancel(int req);

	/* Native APIs for Browse */

    /**
     * Browses the direct children of the object given by info.
     *
     * @param info       udn, object ID, filter, start index, count and sort criteria of the request
     * @param l          listener for the response
     * @param requestIds
     * @return request ID, or 0 on failure
     */
    public static int browseDirectChildren(BrowseRequestInfo info, BrowseResponseListener l, ArrayList<String> requestIds) {
        // The native call and the put both run under the browse map lock, and the response handler
        // removes under that same lock. A response therefore cannot be handled before its request
        // is registered.
        synchronized (browseResponseListener) {
            int req = browseDirectChildren(info.getUdn(), info.getObjectId(), info.getFilter(),
                    info.getStartIndex(), info.getRequestCount(), info.getSortCriteria(), requestIds);

            if (req == 0) {
                return 0;
            }
            browseResponseListener.put(req, new BrowseRequest(info, l));
            return req;
        }
    }

    private static native int browseDirectChildren(String udn, String objectId, String filter, int startIndex, int count, String sort, ArrayList<String> requestIds);

    public static int browseMetadata(BrowseRequestInfo info, BrowseResponseListener l, ArrayList<String> requestIds) {
        synchronized (browseResponseListener) {
            // Metadata browses share the browse map and the BrowseRequest wrapper, so
            // cancelWithRemovingListener and isRequestingIndex also see them.
            int req = _browseMeatadata(info.getUdn(), info.getObjectId(), info.getFilter(), requestIds);

            if (req == 0) {
                return 0;
            }
            browseResponseListener.put(req, new BrowseRequest(info, l));
            return req;
        }
    }

    private static native int _browseMeatadata(String udn, String objectId, String filter, ArrayList<String> requestIds);

    public static int search(SearchRequestInfo info, SearchResponseListener l, ArrayList<String> requestIds) {
        synchronized (searchResponseListener) {
            // Registration under the search map lock follows the same rule as browsing: the
            // response handler removes under that lock.
            int req = search(info.getUdn(), info.getObjectId(), info.getSearchCriteria(),
                    info.getFilter(), info.getStartIndex(), info.getRequestCount(),
                    info.getSortCriteria(), requestIds);

            if (req == 0) {
                return 0;
            }
            searchResponseListener.put(req, new SearchRequest(info, l));
            return req;
        }
    }

    private static native int search(String udn, String objectId, String searchCriteria, String filter,
                                     int startIndex, int requestCount, String sortCriteria, ArrayList<String> requestIds);

    /**
     * Answers whether a pending browse for the same UDN and object covers index within [start,
     * start+count). For example, with start 20 and count 10, index 29 is true and index 30 is
     * false.
     */
    public static boolean isRequestingIndex(String udn, String objectId, int index) {
        synchronized (browseResponseListener) {
            for (BrowseRequest request : browseResponseListener.values()) {
                BrowseRequestInfo info = request.getInfo();
                if (udn.equals(info.getUdn()) && objectId.equals(info.getObjectId())
                        && info.getStartIndex() <= index && index < info.getStartIndex() + info.getRequestCount()) {
                    return true;
                }
            }
            return false;
        }
    }

    public static synchronized int getSortCapabilities(String udn, GetSortCapabilitiesResponseListener l) {
        int ret = getSortCapabilities(udn);
        if (ret == 0) {
            return 0;
        }
        // The class lock spans the native call and the put, and the response handler takes the
        // same lock, so a response that arrives first waits until its entry is stored.
        getSortCapabilitiesResponseListener.put(ret, new GetSortCapabilitiesRequest(l));
        return ret;
    }

    public static synchronized int getSearchCapabilities(String udn, GetSearchCapabilitiesResponseListener l) {
        // Uses the same class-lock registration as getSortCapabilities, with its own response map.
        int ret = getSearchCapabilities(udn);
        if (ret == 0) {
            return 0;
        }
        getSearchCapabilitiesResponseListener.put(ret, new GetSearchCapabilitiesRequest(l));
        return ret;
    }

    private static native int getSortCapabilities(String udn);

    private static native int getSearchCapabilities(String udn);

    public static synchronized int destroyObject(String udn, String objectId, DestroyObjectResponseListener l) {
        int req = _destroyObject(udn, objectId);

        if (req == 0) {
            return 0;
        }

        // Registered under the class lock that the response handler also takes, so a response
        // waits until this put has run.
        destroyObjectResponseListener.put(req, new DestroyObjectRequest(l));
        return req;
    }

    private static native int _destroyObject(String udn, String objectId);


    /**
     * The whole method holds the map lock, so two first registrations for one device cannot both
     * subscribe. A later listener is added to the existing set, where a duplicate returns false.
     * For the first listener, a zero from subscribeCds stores nothing and returns false.
     */
    public static boolean registerCdsEventListener(String deviceUdn, CdsEventListener listener) {
        synchronized (cdsListeners) {
            Set<CdsEventListener> ls = cdsListeners.get(deviceUdn);
            if (ls != null) {
                return ls.add(listener);
            } else if (subscribeCds(deviceUdn) != 0) {
                ls = new HashSet<>();
                ls.add(listener);
                cdsListeners.put(deviceUdn, ls);
                return true;
            }
            return false;
        }
    }

    /**
     * The native unsubscribe runs only when the last listener of a device is removed, and its
     * result is not checked. A listener that was not registered returns false.
     */
    public static boolean unregisterCdsEventListener(String deviceUdn, CdsEventListener listener) {
        synchronized (cdsListeners) {
            Set<CdsEventListener> ls = cdsListeners.get(deviceUdn);
            if (ls != null && ls.remove(listener)) {
                if (ls.isEmpty()) {
                    cdsListeners.remove(deviceUdn);
                    unsubscribeCds(deviceUdn);
                }
                return true;
            }
            return false;
        }
    }

    private static native int subscribeCds(String deviceUdn);

    private static native int unsubscribeCds(String deviceUdn);

    /**
     * Unlike the other renderer requests, this one registers under the class lock.
     * playerSetMediaResponseHandler also holds the class lock, so the response waits until the put
     * is done.
     */
    public static synchronized int dmrSetMedia(String metadata, int cdsUa, DmrResponseListener l) {
        int req = _setMedia(metadata, cdsUa);

        if (req == 0) {
            return 0;
        }

        dmrResponseListener.put(req, l);
        return req;
    }

    public static int dmrUnsetMedia(DmrResponseListener l) {
        // The renderer map's own lock covers the native call and the put. Its remove, used by the
        // response handlers, takes the same lock, so a response waits for registration.
        synchronized (dmrResponseListener) {
            int req = _unsetMedia();

            if (req == 0) {
                return 0;
            }

            dmrResponseListener.put(req, l);
            return req;
        }
    }

    public static int dmrPlay(DmrResponseListener l) {
        // All renderer transport requests share one map, which holds one listener per id. The same
        // lock-then-put pattern repeats for pause, stop, seek and the info queries.
        synchronized (dmrResponseListener) {
            int req = _play();

            if (req == 0) {
                return 0;
            }

            dmrResponseListener.put(req, l);
            return req;
        }
    }

    public static int dmrPause(DmrResponseListener l) {
        synchronized (dmrResponseListener) {
            int req = _pause();

            if (req == 0) {
                return 0;
            }

            dmrResponseListener.put(req, l);
            return req;
        }
    }

    public static int dmrStop(DmrResponseListener l) {
        synchronized (dmrResponseListener) {
            int req = _stop();

            if (req == 0) {
                return 0;
            }

            dmrResponseListener.put(req, l);
            return req;
        }
    }

    public static int dmrSeek(DmrResponseListener l, boolean elapsedTime, String trackTime) {
        // elapsedTime and trackTime pass to the native seek unchanged. dmrSeekTrackNR does the
        // same through _seekTrackNR.
        synchronized (dmrResponseListener) {
            int req = _seek(elapsedTime, trackTime);

            if (req == 0) {
                return 0;
            }

            dmrResponseListener.put(req, l);
            return req;
        }
    }

    public static int dmrSeekTrackNR(DmrResponseListener l, boolean elapsedTime, String trackTime) {
        synchronized (dmrResponseListener) {
            int req = _seekTrackNR(elapsedTime, trackTime);

            if (req == 0) {
                return 0;
            }

            dmrResponseListener.put(req, l);
            return req;
        }
    }


    public static int dmrGetTransportInfo(DmrResponseListener l) {
        synchronized (dmrResponseListener) {
            int req = _getTransportInfo();

            if (req == 0) {
                return 0;
            }

            dmrResponseListener.put(req, l);
            return req;
        }
    }

    public static int dmrGetCurrentTransportActions(DmrResponseListener l) {
        synchronized (dmrResponseListener) {
            int req = _getCurrentTransportActions();

            if (req == 0) {
                return 0;
            }

            dmrResponseListener.put(req, l);
            return req;
        }
    }

    public static boolean isDmrSupported(String mimetype, String dlnaPnParam, int handle) {
        // Any nonzero native answer means the mimetype and DLNA profile are supported for the
        // given handle.
        return _isSupported(mimetype, dlnaPnParam, handle) != 0;
    }

    public static int dmrGetPositionInfo(DmrResponseListener l) {
        synchronized (dmrResponseListener) {
            int req = _getPositionInfo();

            if (req == 0) {
                return 0;
            }

            dmrResponseListener.put(req, l);
            return req;
        }
    }


    private static native int _setDmr(String udn);

    public static boolean setDmr(String udn) {
        return _setDmr(udn) != 0;
    }

    private static native int _subscribeAvtEvent();

    public static boolean subscribeAvtEvent() {
        return _subscribeAvtEvent() != 0;
    }

    private static native int _setMedia(String metadata, int cdsUa);

    private static native int _unsetMedia();

    private static native int _play();

    private static native int _pause();

    private static native int _stop();

    private static native int _seek(boolean elapsedTime, String trackTime);

    private static native int _seekTrackNR(boolean elapsedTime, String trackTime);

    private static native int _getTransportInfo();

    private static native int _getCurrentTransportActions();

    private static native int _isSupported(String mimetype, String dlnaPnParam, int handle);

    private static native int _getPositionInfo();

    private static native int _getVolume();

    public static int getVolume(RcsResponseListener l) {
        // Volume and mute requests register under the rendering-control map lock. Their
        // class-synchronized handlers remove through the same synchronized map, so a response
        // waits until the put is done.
        synchronized (rcsResponseListener) {
            int req = _getVolume();
            if (req == 0) {
                return 0;
            }
            rcsResponseListener.put(req, l);
            return req;
        }
    }

    private static native int _setVolume(int volume);

    public static int setVolume(RcsResponseListener l, int volume) {
        synchronized (rcsResponseListener) {
            int req = _setVolume(volume);
            if (req == 0) {
                return 0;
            }
            rcsResponseListener.put(req, l);
            return req;
        }
    }

    private static native int _getMute();

    public static int getMute(RcsResponseListener l) {
        synchronized (rcsResponseListener) {
            int req = _getMute();
            if (req == 0) {
                return 0;
            }
            rcsResponseListener.put(req, l);
            return req;
        }
    }

    private static native int _setMute(boolean isMute);

    public static int setMute(RcsResponseListener l, boolean isMute) {
        synchronized (rcsResponseListener) {
            int req = _setMute(isMute);
            if (req == 0) {
                return 0;
            }
            rcsResponseListener.put(req, l);
            return req;
        }
    }

    public static synchronized void addDmrEventListener(DmrEventListener l) {
        // Runs under the class lock, the same lock avtEventHandler uses. The list permits
        // duplicates, so a listener added twice is notified twice, and each remove deletes one
        // occurrence.
        dmrListeners.add(l);
    }

    public static synchronized void removeDmrEventListener(DmrEventListener l) {
        dmrListeners.remove(l);
    }
}
