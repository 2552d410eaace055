/*
 * Runs a worker thread that takes DlnaManagerQueueMessage items from a blocking queue and drives
 * paged browse and search requests against DLNA media servers through the ControlPoint. Each call
 * asks for REQUEST_LIST_COUNT items and returns an id, which keys a ContentsResponseListenerInfo
 * in mContentRequestMap and a GetContentThreadTimer. The response listeners cancel the timer and
 * post a process-id-2 message through mDlnaManager.addQueue. For that id, executeMessage merges
 * the items into a DlnaRecordingsInterface, saves pages to the database and the in-memory cache,
 * and reports to the listener. A process-id-3 message then asks for the next chunk until the
 * container is complete. preRefresh, preRequestContentsInformation and setCancelRequestContents
 * change the shared state between requests.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.util.Pair;
import android.util.Xml;

import com.belrobex.dixim.android.sdk.BrowseResponseInfo;
import com.belrobex.dixim.android.sdk.BrowseResponseListener;
import com.belrobex.dixim.android.sdk.ControlPoint;
import com.belrobex.dixim.android.sdk.DidlObjectInfo;
import com.belrobex.dixim.android.sdk.SearchResponseInfo;
import com.belrobex.dixim.android.sdk.SearchResponseListener;
import com.belrobex.dixim.android.util.ErrorType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingObjectKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecording;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaDeviceInformationListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.RequestContentsResponseListener;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DlnaManagerGetContentThread extends Thread implements DlnaInnerConstants {

    /**
     * Milliseconds used in two ways: as the delay given to each GetContentThreadTimer, and in
     * reRequest as the elapsed time a first attempt must exceed before it is resent.
     */
    private static final int TIMEOUT_VALUE = 30000;

    /**
     * Number of items asked for in each browse or search call; the search follow-up index uses the
     * literal 8, which matches this value.
     */
    private static final int REQUEST_LIST_COUNT = 8;

    /**
     * Page size as seen by listeners, the database and the cache keys; process-id-0 offsets for
     * isSTVB devices are rounded down to a multiple of it.
     */
    private static final int PAGE_MAX_CONTENTS = 200;

    /**
     * Static, so it is shared by every instance: it maps each id returned by the ControlPoint to
     * that request's state. Iterating a Collections.synchronizedMap view needs a lock on the map
     * itself, which is why the loops over its values run inside synchronized (mContentRequestMap).
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, ContentsResponseListenerInfo> mContentRequestMap
            = Collections.synchronizedMap(new HashMap<Integer, ContentsResponseListenerInfo>());

    /**
     * Set by requestSearch to the number of chunks issued so far and reset to 0 by
     * preRequestContentsInformationForHomeNetwork; for example, a search at startIndex 16 sets it
     * to 3, so the follow-up search starts at 24.
     */
    private int mSearchHomeCount = 0;
    /**
     * Armed by preRefresh. The first-page browse (page 0, start 0) to this udn purges its cache
     * and database rows, then sets this back to null so later pages do not purge again.
     */
    private String mDeleteDbUdn = null;
    /**
     * udn of the most recent browse; it is copied into each browse request entry and returned by
     * getLastDbUdn.
     */
    private String mLastDbUdn = null;
    /**
     * In-progress recording lists keyed by the DLNA prefix from SettingObjectKeyType plus udn,
     * container id and page number, so a later chunk can keep adding to the same list.
     */
    final HashMap<String, DlnaRecordingsInterface> mOnMemorySaveData = new HashMap<String,
            DlnaRecordingsInterface>();
    /**
     * Once set by the overflow checks in convertDlnaRecordings, it stops
     * requestNextContentsInformation from sending its own response callback; a process-id-0
     * message resets it.
     */
    private boolean mOverflowFlag = false;

    /**
     * Loop condition of run: it is set true when the loop starts and cleared by
     * destroyFinalizeFlag.
     */
    private boolean mFinalizeFlag = false;

    private final ArrayBlockingQueue<DlnaManagerQueueMessage> mQueue;

    private final DlnaManager mDlnaManager;

    /**
     * Start offset of the latest process-id-0 request, rounded for isSTVB devices; process-id-3
     * follow-ups for those devices add it to their in-container index.
     */
    private int mContentsRequestOffset = 0;

    /**
     * udn to container id to the count and total last seen for that container, written by
     * putContainerInfo.
     */
    private final HashMap<String, HashMap<String, ContainerInfo>> mContainerIdMap = new HashMap<String, HashMap<String, ContainerInfo>>();

    /**
     * Object ids seen in browse results but not yet finished; when it becomes empty, the traversal
     * is treated as done and mIsProcessing is cleared.
     */
    private final LinkedList<String> mSearchList = new LinkedList<String>();

    /**
     * Same role as mSearchList, for search (request method 13) results only.
     */
    private final LinkedList<String> mSearchListForHomeNetwork = new LinkedList<String>();

    /**
     * Cleared when a method 5 or 6 request fails or is dropped by preRequestContentsInformation,
     * or when the pending browse list empties.
     */
    boolean mIsProcessing = false;

    /**
     * Forwards the SDK's browse callback to the owning thread object, so the Stub subclass does
     * not need access to the thread's private state.
     */
    static class BrowseResponseListenerWrapper extends BrowseResponseListener.Stub {
        private DlnaManagerGetContentThread mListener = null;

        BrowseResponseListenerWrapper(DlnaManagerGetContentThread listener) {
            mListener = listener;
        }

        @Override
        public void onBrowseResponse(int id, BrowseResponseInfo info) throws RemoteException {
            mListener.onBrowseResponse(id, info);
        }
    }

    /**
     * Forwards the SDK's search callback to the owning thread object, in the same way as the
     * browse wrapper.
     */
    static class SearchResponseListenerWrapper extends SearchResponseListener.Stub {
        private DlnaManagerGetContentThread mListener = null;

        SearchResponseListenerWrapper(DlnaManagerGetContentThread listener) {
            mListener = listener;
        }

        @Override
        public void onSearchResponse(int id, SearchResponseInfo info) throws RemoteException {
            mListener.onSearchResponse(id, info);
        }
    }

    /**
     * Passed to each GetContentThreadTimer, which calls onResponseTimer with the request id it was
     * created with.
     */
    static class ResponseTimerListener {
        private DlnaManagerGetContentThread mListener = null;

        ResponseTimerListener(DlnaManagerGetContentThread listener) {
            mListener = listener;
        }

        void onResponseTimer(int key) {
            mListener.onResponseTimer(key);
        }
    }

    /**
     * State of one outstanding request. A fresh copy is stored under each id the ControlPoint
     * returns, and follow-up chunks reuse and update the copy found under the earlier id.
     */
    private static class ContentsResponseListenerInfo {
        /**
         * Set to null by setCancelRequestContents; the request goes on, but its results then carry
         * a null listener.
         */
        private RequestContentsResponseListener listener = null;

        /**
         * The uuid recorded by the latest preRequest call when the request was made;
         * setCancelRequestContents matches on it.
         */
        private String uniqueId = null;

        /**
         * Value handed back to the listener. For method 1 it is "v", for method 13 it is "0", and
         * for the root "0" it is ""; otherwise it is the browsed id.
         */
        private String parentObjectId = null;

        private String udn = null;

        /**
         * Id actually sent to the server; executeNextRequestContentsInformation and the container
         * branch of convertDlnaRecordings move it to another container.
         */
        private String containerId = null;

        /**
         * Selects the path: 13 searches, and every other value browses. 1 delivers through
         * onRequestHddListResponse. 0 and 4 report containers directly, while other values descend
         * into containers.
         */
        private int requestMethod = 0;

        /**
         * Page of PAGE_MAX_CONTENTS items in listener and cache terms; startIndex is the item
         * index in the container sent to the server.
         */
        private int pageIndex = 0;

        private int startIndex = 0;

        /**
         * Time the request was sent; reRequest resends only a first attempt older than
         * TIMEOUT_VALUE.
         */
        private long millis = 0L;

        /**
         * True once the request has been resent, so the next timeout or -1 total reports failure
         * instead of retrying again.
         */
        private boolean secondTime = false;

        private GetContentThreadTimer timerInstance = null;

        private String searchCriteria = null;

        /**
         * Log form only; listener, millis, timer and searchCriteria are left out.
         */
        @Override
        public String toString() {

            StringBuilder buf = new StringBuilder();

            buf.append("Request{");
            buf.append("uniqueId");
            buf.append(uniqueId);

            buf.append(" udn:");
            buf.append(udn);

            buf.append(" containerId:");
            buf.append(containerId);

            buf.append(" parentObjectId:");
            buf.append(parentObjectId);

            buf.append(" requestMethod:");
            buf.append(requestMethod);

            buf.append(" page:");
            buf.append(pageIndex);

            buf.append(" start:");
            buf.append(startIndex);

            buf.append("}");

            return buf.toString();
        }
    }

    /**
     * Count and total last seen for one container, stored per udn in mContainerIdMap.
     */
    protected static class ContainerInfo {
        private int mCount = 0;
        private int mTotal = 0;
        ContainerInfo(int count, int total) {
            mCount = count;
            mTotal = total;
        }
        public int getCount() {
            return mCount;
        }
        public void setCount(int count) {
            this.mCount = count;
        }
        public int getTotal() {
            return mTotal;
        }
        public void setTotal(int total) {
            this.mTotal = total;
        }

    }

    private final ResponseTimerListener mResponseTimerListener;

    private final SearchResponseListenerWrapper mSearchResponseListenerWrapper;

    private final BrowseResponseListenerWrapper mBrowseResponseListenerWrapper;

    private String mLastUuid = null;

    private String mLastUuidHomeNetwork = null;

    /**
     * The three wrappers hold this instance, so every SDK callback and timer expiry is routed back
     * here.
     */
    DlnaManagerGetContentThread(ArrayBlockingQueue<DlnaManagerQueueMessage> queue, DlnaManager manager) {
        mQueue = queue;
        mDlnaManager = manager;
        mBrowseResponseListenerWrapper = new BrowseResponseListenerWrapper(this);
        mSearchResponseListenerWrapper = new SearchResponseListenerWrapper(this);
        mResponseTimerListener = new ResponseTimerListener(this);
    }

    /**
     * A message blocks in take until one arrives, so clearing mFinalizeFlag ends the loop only
     * after the next message or interrupt; an interrupt just rechecks the flag. Messages still
     * queued at exit are dropped.
     */
    @Override
    public void run() {

        mFinalizeFlag = true;

        while (mFinalizeFlag) {
            DlnaManagerQueueMessage message;

            try {
                message = mQueue.take();

            } catch (InterruptedException e) {

                continue;
            }

            executeMessage(message.processId, message.args);
        }

        Logger.d("exit");

        mQueue.clear();
    }

    /**
     * For ids 0, 4 and 5, args are udn, parentObjectId, start offset, listener, request method,
     * search criteria and page index. Id 2 carries a request id and a BrowseResponseInfo. Id 3
     * carries udn, container id, in-container index and request id.
     */
    private void executeMessage(int processId, Object[] args) {

        switch (processId) {

        case 0:
            // A new top-level request starts with overflow cleared, so its first results can be
            // reported.
            mOverflowFlag = false;

            mContentsRequestOffset = (Integer) args[2];

            if (mDlnaManager.isSTVB((String) args[0])) {

                // isSTVB devices are read in whole pages: an offset of 450 leaves 50, so 400 is
                // used and written back into args for the shared code below.
                int rem = mContentsRequestOffset % PAGE_MAX_CONTENTS;

                if (rem != 0) {

                    mContentsRequestOffset -= rem;
                    args[2] = mContentsRequestOffset;
                }
            }
            // falls through
        case 4:
        case 5: {
            int pageIndex = (Integer) args[6];
            RequestContentsResponseListener responseListener
                = (RequestContentsResponseListener) args[3];

            int requestMethod = (Integer) args[4];
            String searchCriteria = (String) args[5];

            requestContentsInformation((String) args[0], (String) args[1],
                    pageIndex, (Integer) args[2],
                    responseListener, requestMethod, searchCriteria);

            break;
        }

        case 2:
            requestNextContentsInformationReady((Integer) args[0], (BrowseResponseInfo) args[1]);
            break;

        case 3: {
            String uuid = (String) args[0];
            String parentObjectId = (String) args[1];
            int startIndexInContainer = (Integer) args[2];

            if (mDlnaManager.isSTVB(uuid)) {
                // For isSTVB devices the next index is relative to the page offset: offset 400 and
                // an in-container index of 16 ask the server for item 416.
                executeNextRequestContentsInformation(uuid, parentObjectId, mContentsRequestOffset + startIndexInContainer, (Integer) args[3]);
            } else {
                executeNextRequestContentsInformation(uuid, parentObjectId, startIndexInContainer, (Integer) args[3]);
            }
            break;
        }

        default:
        }
    }
    /**
     * Only stops the loop; run still waits in take until another message or an interrupt arrives.
     */
    void destroyFinalizeFlag() {
        mFinalizeFlag = false;
    }

    /**
     * Arms a purge of cached and saved data for this udn, done by the next first-page browse to
     * it.
     */
    void preRefresh(String udn) {
        Logger.d(udn);
        mDeleteDbUdn = udn;
    }

    /**
     * Starts a new request session: queued messages and all outstanding entries are dropped, so
     * late responses are logged as already removed. mIsProcessing is cleared if any dropped entry
     * was method 5 or 6, and the uuid is recorded to tag new requests.
     */
    void preRequestContentsInformation(String uniqueId) {

        Logger.d(uniqueId);
        mSearchList.clear();

        mQueue.clear();
        synchronized (mContentRequestMap) {
            for (Object objectValue : mContentRequestMap.values()) {
                int method = ((ContentsResponseListenerInfo) objectValue).requestMethod;
                if (method == 6 || method == 5) {

                    mIsProcessing = false;
                    break;
                }
            }
            mContentRequestMap.clear();
        }

        mLastUuid = uniqueId;

    }

    /**
     * Starts a new home-network search session by resetting its chunk counter and pending list,
     * then recording its uuid.
     */
    void preRequestContentsInformationForHomeNetwork(String uniqueId) {

        Logger.d(uniqueId);
        mSearchHomeCount = 0;
        mSearchListForHomeNetwork.clear();

        mLastUuidHomeNetwork = uniqueId;
    }
    /**
     * Builds the request state from one process-id-0, 4 or 5 message. The page index goes into
     * pageIndex, the offset into startIndex, and containerId keeps the id that will actually be
     * sent.
     */
    private void requestContentsInformation(String udn,
                    String parentObjectId, int listenersMapId,
                    int firstIndexInPage,
                    RequestContentsResponseListener listener,
                    int requestMethod,
                    String searchCriteria) {
        ContentsResponseListenerInfo info = new ContentsResponseListenerInfo();

        info.listener = listener;

        info.udn = udn;

        info.containerId = parentObjectId;

        info.requestMethod = requestMethod;

        info.pageIndex = listenersMapId;
        info.startIndex = firstIndexInPage;

        info.searchCriteria = searchCriteria;

        if (requestMethod == 1) {

            info.uniqueId = mLastUuid;
            info.parentObjectId = "v";
        } else if (requestMethod == 13) {

            info.uniqueId = mLastUuidHomeNetwork;
            info.parentObjectId = "0";
        } else if (parentObjectId.equals("0")) {

            info.uniqueId = mLastUuid;
            info.parentObjectId = "";
        } else {
            info.uniqueId = mLastUuid;
            info.parentObjectId = parentObjectId;
        }

        Logger.d(info.toString());

        requestBrowseOrSearch(info);
    }

    /**
     * Search for method 13, browse otherwise; a RuntimeException is only logged, so one bad
     * request does not end the worker loop.
     */
    private void requestBrowseOrSearch(ContentsResponseListenerInfo info) {

        try {
            if (info.requestMethod == 13) {
                requestSearch(info.udn,
                        info.containerId,
                        info.startIndex,
                        info,
                        info.searchCriteria);

            } else {
                requestBrowseDirectChildren(info.udn,
                        info.containerId,
                        info.pageIndex,
                        info.startIndex,
                        info);
            }

        } catch (RuntimeException e) {

            Logger.e(e.getMessage());
        }
    }

    /**
     * Sends one BrowseDirectChildren call of REQUEST_LIST_COUNT items and records its state. With
     * no ControlPoint, or when the call throws RemoteException, nothing is stored, so no response,
     * timeout or failure callback follows.
     */
    private void requestBrowseDirectChildren(
                    String udn, String parentObjectId,
                    int page, int startIndex, ContentsResponseListenerInfo info) {

        ControlPoint controlPoint = mDlnaManager.getControlPoint();

        if (controlPoint == null) {
            Logger.w("ControlPoint is dead.");
            return;
        }

        int returnParam;

        try {
            if (mDeleteDbUdn != null
                    && mDeleteDbUdn.equals(udn)
                    && page == 0
                    && startIndex == 0) {

                // Every cache key for this device starts with the DLNA prefix and udn, so contains
                // drops all of its containers and pages.
                String keyStr = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.DLNA) + udn;
                Iterator<String> keys = mOnMemorySaveData.keySet().iterator();
                while (keys.hasNext()) {
                    if (keys.next().contains(keyStr)) {
                        keys.remove();
                    }
                }
                mDlnaManager.deleteDbDlnaRecordings(mDeleteDbUdn);
                mDlnaManager.deleteDbTotalMatches(mDeleteDbUdn);
                mDeleteDbUdn = null;
                mLastDbUdn = null;
            }

            // Set after the purge block, so the entry stored below records the udn of this call.
            mLastDbUdn = udn;

            // The returned id comes back with the browse response and the timer expiry, and keys
            // the entry stored below.
            returnParam =
                    controlPoint.browseDirectChildren(
                            udn,
                            parentObjectId,
                            startIndex,
                            REQUEST_LIST_COUNT,
                            "",
                            mBrowseResponseListenerWrapper);
            GetContentThreadTimer timer = new GetContentThreadTimer(mResponseTimerListener,
                    TIMEOUT_VALUE, returnParam);

            Logger.d("containerId:" + parentObjectId + " startIndex:" + startIndex
            + " returnParam:" + returnParam);

            // A new entry under the new id, copied from the caller's state with the page, start
            // index and send time of this call; secondTime is carried over so a resent request
            // keeps its retry state.
            ContentsResponseListenerInfo contentInfo = new ContentsResponseListenerInfo();
            contentInfo.containerId = info.containerId;
            contentInfo.listener = info.listener;
            contentInfo.parentObjectId = parentObjectId;
            contentInfo.requestMethod = info.requestMethod;
            contentInfo.udn = mLastDbUdn;
            contentInfo.uniqueId = info.uniqueId;
            contentInfo.millis = System.currentTimeMillis();
            contentInfo.searchCriteria = info.searchCriteria;
            contentInfo.pageIndex = page;
            contentInfo.startIndex = startIndex;
            contentInfo.secondTime = info.secondTime;
            contentInfo.timerInstance = timer;
            mContentRequestMap.put(returnParam, contentInfo);

        } catch (RemoteException e) {

            Logger.w("ignore RemoteException from ControlPoint:" + e.getMessage());
            return;
        }
    }

    /**
     * Sends one Search call of REQUEST_LIST_COUNT items under the given criteria and records its
     * state. The stored entry leaves pageIndex at 0, so search results are cached and saved as
     * page 0 of the fixed search container.
     */
    private void requestSearch(String udn, String parentObjectId, int startIndex,
            ContentsResponseListenerInfo info, String searchCriteria) {

        Logger.d("udn:" + udn + " containerId:" + parentObjectId + " startIndex:" + startIndex);

        ControlPoint controlMain = mDlnaManager.getControlPoint();

        if (controlMain == null) {

            Logger.e("ControlPoint is dead.");
            return;
        }

        // A search from index 0 starts over, so earlier cached and saved results under udn plus
        // "SEARCH_HOMENETWORK" are dropped; convertDlnaRecordings uses that same container name
        // for searches.
        if (startIndex == 0) {

            String keyStr = udn + "SEARCH_HOMENETWORK";
            Logger.d("dbKey:" + keyStr);
            Iterator<String> keys = mOnMemorySaveData.keySet().iterator();
            while (keys.hasNext()) {
                if (keys.next().startsWith(SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.DLNA) + keyStr)) {
                    keys.remove();
                }
            }
            mDlnaManager.deleteDbDlnaRecordings(keyStr);
            mDlnaManager.deleteDbTotalMatches(keyStr);
        }

        int returnParam = 0;

        try {

            returnParam =
                    controlMain.search(
                            udn,
                            parentObjectId,
                            searchCriteria,
                            startIndex,
                            REQUEST_LIST_COUNT,
                            "",
                            mSearchResponseListenerWrapper);
            GetContentThreadTimer timer =
                    new GetContentThreadTimer(mResponseTimerListener, TIMEOUT_VALUE, returnParam);

            Logger.d("uniqueId:" + info.uniqueId
                    + " mLastUuid:" + mLastUuid
                    + " containerId:" + parentObjectId
                    + " startIndex:" + startIndex
                    + " searchCriteria:" + searchCriteria
                    + " returnParam:" + returnParam);

            ContentsResponseListenerInfo contentInfo = new ContentsResponseListenerInfo();
            contentInfo.containerId = info.containerId;
            contentInfo.listener = info.listener;
            contentInfo.parentObjectId = parentObjectId;
            contentInfo.requestMethod = info.requestMethod;
            contentInfo.udn = udn;
            contentInfo.uniqueId = info.uniqueId;
            contentInfo.millis = System.currentTimeMillis();
            contentInfo.searchCriteria = info.searchCriteria;
            contentInfo.startIndex = startIndex;
            contentInfo.secondTime = info.secondTime;
            contentInfo.timerInstance = timer;
            mContentRequestMap.put(returnParam, contentInfo);

            // Counts the chunks up to and including this one. The next index to search is this
            // count times REQUEST_LIST_COUNT.
            mSearchHomeCount = startIndex / REQUEST_LIST_COUNT + 1;
        } catch (RemoteException e) {

            Logger.w("ignore RemoteException from ControlPoint:" + e.getMessage());
        }
    }

    /**
     * Runs in the SDK callback: ids no longer mapped are ignored. The search result is wrapped as
     * a BrowseResponseInfo with ErrorType.NONE, so the worker loop handles it on the same path as
     * a browse.
     */
    void onSearchResponse(int id, SearchResponseInfo info) {

        Logger.d("id:" + id);

        ContentsResponseListenerInfo request = mContentRequestMap.get(id);
        if (request == null) {

            Logger.w("request is already removed:" + id);
            return;
        }

        request.timerInstance.cancelTimer();

        ArrayList<DidlObjectInfo> userArrayList = (ArrayList<DidlObjectInfo>) info.getObjectInfoList();
        BrowseResponseInfo responseInfo = new BrowseResponseInfo(userArrayList,
                info.getTotalMatches(), ErrorType.NONE, null, null);

        mDlnaManager.addQueue(
                new DlnaManagerQueueMessage(2, id, responseInfo));
    }

    /**
     * Runs in the SDK callback: it stops the timer and hands the result to the worker loop as a
     * process-id-2 message, and ids no longer mapped are ignored.
     */
    void onBrowseResponse(int id, BrowseResponseInfo info) {

        Logger.d("id:" + id);

        ContentsResponseListenerInfo request = mContentRequestMap.get(id);
        if (request == null) {

            Logger.w("request is already removed:" + id);
            return;
        }

        request.timerInstance.cancelTimer();

        mDlnaManager.addQueue(
                new DlnaManagerQueueMessage(2, id, info));
    }

    /**
     * Timer expiry for a request id; the entry may already be gone, which reRequest handles by
     * logging.
     */
    void onResponseTimer(final int key) {

        Logger.d("id:" + key);

        ContentsResponseListenerInfo mappingValue = mContentRequestMap.get(key);
        reRequest(mappingValue, key);
    }

    /**
     * Resends a request once when it is a first attempt sent more than TIMEOUT_VALUE ms ago, for
     * example at 31 s. Otherwise the entry is removed and the listener gets a failure; a -1 total
     * arriving after 5 s therefore fails at once.
     */
    private void reRequest(ContentsResponseListenerInfo mappingValue, int key) {

        Logger.d("id:" + key);

        if (mappingValue == null) {

            Logger.w("mappingValue is null.");
            return;
        }

        if (!mappingValue.secondTime) {

            long millis = mappingValue.millis;
            if (System.currentTimeMillis() - millis > TIMEOUT_VALUE) {

                mappingValue.secondTime = true;

                requestBrowseOrSearch(mappingValue);
                return;
            }
        }

        mContentRequestMap.remove(key);

        if (mappingValue.requestMethod == 5
                || mappingValue.requestMethod == 6) {

            mIsProcessing = false;
        }

        mDlnaManager.callOnRequestContentsFailedResponse(mappingValue.listener,
                mappingValue.udn,
                mappingValue.containerId,
                mappingValue.pageIndex,
                mappingValue.uniqueId);
    }

    /**
     * Handles a process-id-2 message. A null response reports failure but keeps the entry, and a
     * total of -1 goes through reRequest.
     */
    private void requestNextContentsInformationReady(final int key, BrowseResponseInfo info) {

        ContentsResponseListenerInfo value = mContentRequestMap.get(key);
        if (value == null) {
            Logger.w("request is already removed:" + key);
            return;
        }

        if (info == null) {

            Logger.w("BrowseResponseInfo is null:" + key);

            mDlnaManager.callOnRequestContentsFailedResponse(value.listener,
                    value.udn,
                    value.containerId,
                    value.pageIndex,
                    value.uniqueId);
            return;
        }

        int totalContainer = info.getTotalMatches();

        if (totalContainer == -1) {

            reRequest(value, key);

        } else {
            requestNextContentsInformation(key, info, totalContainer);
        }
    }

    /**
     * Converts the chunk, reports it, and schedules the next chunk while the list is incomplete.
     * Method 1 instead delivers the whole list through onRequestHddListResponse.
     */
    private void requestNextContentsInformation(int id,
                BrowseResponseInfo info, int totalContainer) {

        Logger.d("id:" + id + " totalContainer:" + totalContainer);

        // Not null here, because the caller looked up the same id just before on this thread.
        ContentsResponseListenerInfo value = mContentRequestMap.get(id);
        DlnaRecordingsInterface dlnaRecordings
            = convertDlnaRecordings(info, value, totalContainer, id);

        if (dlnaRecordings == null) {

            Logger.w("dlnaRecordings is null. id:" + id);

            mDlnaManager.callOnRequestContentsFailedResponse(value.listener,
                value.udn, value.containerId,
                value.pageIndex, value.uniqueId);
            return;
        }

        int dlnaRecordingSize = dlnaRecordings.size();

        Logger.d("dlnaRecordings.size:" + dlnaRecordingSize);

        dlnaRecordings.setTotalMaches(totalContainer);


        int method = value.requestMethod;

        Logger.d("requestMethod:" + method + " uniqueId:" + value.uniqueId + " mLastUuid:" + mLastUuid);

        if (method != 1) {

            String parentObjectId = value.parentObjectId;
            Logger.d("BrowseResponseInfo is Success!!");

            // After an overflow, the overflow branch in convertDlnaRecordings has already reported
            // this list, so it is not sent a second time.
            if (!mOverflowFlag) {

                mDlnaManager.callOnRequestContentsResponse(value.listener,
                        parentObjectId,
                        dlnaRecordings,
                        value.pageIndex,
                        totalContainer,
                        value.uniqueId);
            }

            if (!dlnaRecordings.isComplete()) {

                // An empty chunk stops further requests, as does a list already as large as the
                // server's total.
                if (totalContainer > dlnaRecordingSize && dlnaRecordingSize != 0) {

                    Logger.d("id:" + id + " requestMethod:" + method + " totalContainer:" + totalContainer
                                 + " dlnaRecordings.size:" + dlnaRecordingSize + " parentObjectId:" + parentObjectId
                                 + " udn:" + value.udn );

                    int addIndex;

                    if (method == 13) {

                        // Continues the search after the chunks issued so far: 3 chunks give index
                        // 24.
                        addIndex = mSearchHomeCount * 8;
                    } else{
                        if (mDlnaManager.isSTVB(value.udn)) {

                            // This works out to the number of recordings held: a total of 50 with
                            // 16 held gives 50 - 34 = 16.
                            addIndex = totalContainer - (totalContainer - dlnaRecordings.size());
                        } else {

                            // Continues one past the last in-container index that
                            // convertDlnaRecordings saved for this container.
                            addIndex = mDlnaManager.getDbIndexInContainer(value.udn, parentObjectId) + 1;
                        }
                    }

                    addNextRequestContentsInformation(value.udn, parentObjectId, addIndex, id);
                }
            }
        } else {

            if (null != value.listener) {

                value.listener.onRequestHddListResponse(ProgramManagerResult.CODE.SUCCESS, dlnaRecordings);
            }

            // The list is emptied once the callback returns, so the listener can read its contents
            // only during the call.
            dlnaRecordings.clear();
        }
    }

    /**
     * Queues a process-id-3 message instead of sending at once, so the next chunk is sent from the
     * worker loop after the current conversion ends.
     */
    private void addNextRequestContentsInformation(String udn, String parentObjectId,
                                                    int startIndexInContainer, int listenersMapId) {

        DlnaManagerQueueMessage message = new DlnaManagerQueueMessage(
                        3,
                        udn, parentObjectId, startIndexInContainer, listenersMapId);
        mDlnaManager.addQueue(message);
    }

    /**
     * Reuses the stored state of the earlier request, updating its start index and container
     * before resending; a missing entry means the request was dropped or has failed.
     */
    private void executeNextRequestContentsInformation(String udn,
                    String containerId, int startIndex, int listenersMapId) {

        Logger.d("udn:" + udn + " containerId:" + containerId
                     + " startIndex:" + startIndex + " listenersMapId:" + listenersMapId);

        ContentsResponseListenerInfo value = mContentRequestMap.get(listenersMapId);
        if (value != null) {

            value.startIndex = startIndex;
            value.containerId = containerId;
            requestBrowseOrSearch(value);

        } else {
            Logger.w("request is already removed:" + listenersMapId);
        }
    }

    /**
     * Merges one response chunk into the list cached for udn, container and page, keeps the
     * pending id lists, completion and overflow flags current, and saves pages, last index and
     * totals. It returns null when the device is not found.
     */
    private DlnaRecordingsInterface convertDlnaRecordings(
                    BrowseResponseInfo info, ContentsResponseListenerInfo responseInfo,
                    int totalContainer, int listenersMapId) {

        Logger.d("totalContainer:" + totalContainer + " requestId:" + listenersMapId);

        boolean isStvb = mDlnaManager.isSTVB(responseInfo.udn);

        boolean requestSearch = (responseInfo.requestMethod == 13);

        // Every search shares one container name, so its chunks build a single list whatever the
        // search criteria.
        String containerId = requestSearch ?
                    "SEARCH_HOMENETWORK" : responseInfo.parentObjectId;

        DlnaRecordingsInterface dlnaRecordings
            = getDlnaRecordings(responseInfo.udn,
                containerId,
                responseInfo.pageIndex,
                totalContainer);

        if (responseInfo.requestMethod != 1
                && responseInfo.requestMethod == 10
                && responseInfo.requestMethod == 11) {

            if (dlnaRecordings == null || dlnaRecordings.size() == 0) {

                DlnaRecordingsInterface dbRecordings = mDlnaManager.roadDbDlnaRecordings(
                            responseInfo.udn,
                            containerId,
                            responseInfo.pageIndex);

                if (dbRecordings != null) {

                    dlnaRecordings = dbRecordings;
                }
            }
        }

        if (dlnaRecordings == null) {

            return null;
        }

        // The server's total is set on the list before the loop, so the per-item checks against
        // getTotalMaches use the current value.
        dlnaRecordings.setTotalMaches(totalContainer);

        // Size before this chunk; the valid data number saved later grows by the items added
        // since.
        int readedCount = dlnaRecordings.size();

        LinkedList<String> searchListStrLc = getSearchList();

        LinkedList<String> searchListStrLcForHomeNetwork = getSearchListForHomeNetwork();

        LinkedList<String> searcherCallback = (requestSearch)
                        ? searchListStrLcForHomeNetwork : searchListStrLc;

        // An empty container is removed from the pending list; it also completes the list unless
        // its id starts with "t".
        if (totalContainer == 0) {

            String delObjectId = responseInfo.parentObjectId;

            searcherCallback.remove(delObjectId);
            Logger.d("removed:" + responseInfo.parentObjectId);

            if (!delObjectId.startsWith("t")) {

                Logger.d("setCompleteFlag");
                dlnaRecordings.setCompleteFlag(true);
            }
        }

        Integer lastIndex = 0;

        for (DidlObjectInfo didlInfo : info.getObjectInfoList()) {

            lastIndex = didlInfo.getIndexObjectInContainer();

            // The last item in the container completes the list: a total of 20 and an index of 19
            // give 20 <= 20.
            if (totalContainer <= (lastIndex + 1)) {
                dlnaRecordings.setCompleteFlag(true);
            }

            String readedId = didlInfo.getObjectId();
            int index = getSearchList().indexOf(readedId);

            Logger.d("index:" + index
                + " date:" + didlInfo.getDate()
                + " indexObjectInContainer:" + lastIndex);

            // Root browses store "" as parentObjectId, so children of the root are not added to
            // the pending list.
            if (index < 0 && StringUtils.isNotEmpty(responseInfo.parentObjectId)) {

                if (requestSearch) {

                    searchListStrLcForHomeNetwork.addLast(readedId);

                } else {

                    searchListStrLc.addLast(readedId);
                }
            }

            // Records the size before this item is added, so the count stored trails the list by
            // one when the item is kept.
            putContainerInfo(responseInfo.udn, containerId, dlnaRecordings.size(), totalContainer);

            Logger.d("didlInfo.upnpClass:" + didlInfo.getUpnpClass()
            + " method:" + responseInfo.requestMethod);



            // Method 1 lists containers as entries. Methods 0 and 4 list them and report after
            // each one, and any other method queues a browse of the container from index 0.
            if (didlInfo.isContainer()) {

                switch (responseInfo.requestMethod) {

                case 1:

                    searchListStrLc.remove(readedId);
                    Logger.d("remove:" + readedId);

                    dlnaRecordings.add(
                            convertDlnaRecording(didlInfo, null));
                    break;

                case 0:
                case 4:

                    dlnaRecordings.add(
                            convertDlnaRecording(didlInfo, null));

                    if (dlnaRecordings.size() >= dlnaRecordings.getTotalMaches()) {

                        dlnaRecordings.setCompleteFlag(true);
                    }

                    mDlnaManager.callOnRequestContentsResponse(responseInfo.listener,
                            responseInfo.parentObjectId,
                            dlnaRecordings,
                            responseInfo.pageIndex,
                            totalContainer,
                            responseInfo.uniqueId);

                    if (totalContainer <= (lastIndex + 1)) {

                        searchListStrLc.remove(didlInfo.getContainerId());

                        Logger.d("remove:" + didlInfo.getContainerId() + " searchList.size:" + searchListStrLc);

                        if (searchListStrLc.size() == 0) {

                            dlnaRecordings.setCompleteFlag(true);
                        }
                    }
                    break;

                default:

                    Logger.d("didlInfo.getObjectId:" + didlInfo.getObjectId()
                         + " indexObjectInContainer:" + lastIndex);

                    addNextRequestContentsInformation(
                            didlInfo.getUdn(),
                            readedId,
                            0,
                            listenersMapId);

                    if (requestSearch) {

                        searchListStrLcForHomeNetwork.remove(didlInfo.getContainerId());
                    } else {

                        searchListStrLc.remove(didlInfo.getContainerId());
                    }

                    Logger.d("remove:" + didlInfo.getContainerId());


                    // Retargets the shared request state to the item's getContainerId value, which
                    // the valid data lookup below reads.
                    responseInfo.containerId = didlInfo.getContainerId();
                    break;
                }

            } else {

                // Only video items are kept, but every item leaves the pending list, so non-video
                // items still count toward completion.
                if (didlInfo.isVideoItem()) {

                    dlnaRecordings.add(
                            convertDlnaRecording(didlInfo, null));
                }

                if (requestSearch) {

                    searchListStrLcForHomeNetwork.remove(readedId);
                } else {

                    searchListStrLc.remove(readedId);
                }

                Logger.d("remove:" + readedId);

                // 200000 caps the list for most requests; isSTVB devices cap at one page, except
                // for method 11.
                int maxNumber = 200000;
                if (isStvb && responseInfo.requestMethod != 11) {

                    maxNumber = PAGE_MAX_CONTENTS;
                }

                if (responseInfo.requestMethod == 4
                            && dlnaRecordings.size() >= maxNumber) {

                    dlnaRecordings.setCompleteFlag(true);
                }

                boolean videoFind = (didlInfo.getUpnpClass().equals("object.item.videoItem"));

                int recordingNumber = dlnaRecordings.size();

                // isSTVB devices overflow on a video item reaching the cap, or when page offset
                // plus count reaches the total: page 2, 40 items and a total of 440 give 400 + 40
                // = 440. Other devices compare the count alone with the total.
                if (((isStvb && videoFind)
                    && !mOverflowFlag
                    && recordingNumber >= maxNumber)
                    || (responseInfo.pageIndex * PAGE_MAX_CONTENTS) + recordingNumber >= dlnaRecordings.getTotalMaches()) {

                    mOverflowFlag = true;

                    dlnaRecordings.setOverflowFlag(true);

                    mDlnaManager.callOnRequestContentsResponse(responseInfo.listener,
                            responseInfo.parentObjectId,
                            dlnaRecordings,
                            responseInfo.pageIndex,
                            totalContainer,
                            responseInfo.uniqueId);
                } else if (((!isStvb && videoFind)
                    && !mOverflowFlag
                    && recordingNumber >= maxNumber)
                    || recordingNumber >= dlnaRecordings.getTotalMaches()) {

                    mOverflowFlag = true;

                    dlnaRecordings.setOverflowFlag(true);

                    mDlnaManager.callOnRequestContentsResponse(responseInfo.listener,
                            responseInfo.parentObjectId,
                            dlnaRecordings,
                            responseInfo.pageIndex,
                            totalContainer,
                            responseInfo.uniqueId);
                }

                // At the container's last item its id leaves the pending list. A browse is marked
                // complete; a search is marked complete only once its pending list is empty.
                if (totalContainer <= (lastIndex + 1)) {

                    if (requestSearch) {

                        searchListStrLcForHomeNetwork.remove(didlInfo.getContainerId());
                    } else {

                        searchListStrLc.remove(didlInfo.getContainerId());
                    }

                    Logger.d("remove:" + didlInfo.getContainerId() + " searchList.size:" + searchListStrLc.size());

                    if (requestSearch) {

                        if (searchListStrLcForHomeNetwork.size() == 0) {

                             Logger.d("checkFinish setCompleteFlag");
                             dlnaRecordings.setCompleteFlag(true);
                        }
                    } else {

                        if (searchListStrLc.size() == 0) {

                            Logger.d("checkFinish processing = false");
                            mIsProcessing = false;
                        }

                        dlnaRecordings.setCompleteFlag(true);
                    }
                }

                // A broadcast video item at the end of a container also clears mIsProcessing once
                // the pending browse list is empty.
                if (didlInfo.getUpnpClass().equals("object.item.videoItem.videoBroadcast")) {

                    if (totalContainer <= (lastIndex + 1)) {

                        searchListStrLc.remove(didlInfo.getContainerId());

                        Logger.d("remove:" + didlInfo.getContainerId() + " searchList.size:" + searchListStrLc.size());

                        if (searchListStrLc.size() == 0) {

                            Logger.d("checkFinish processing = false");
                            mIsProcessing = false;
                        }
                    }
                }
            }
        }

        String dbKey = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.DLNA)
                        + responseInfo.udn + containerId + responseInfo.pageIndex;

        // From one page upward, only the last partial or full page is saved. Size 450 gives
        // retPage 2 and items 400 to 450; size 400 gives 2, lowered to 1, so items 200 to 400.
        if (dlnaRecordings.size() >= PAGE_MAX_CONTENTS) {

            int retPage = ((dlnaRecordings.size() / PAGE_MAX_CONTENTS));
            if ((dlnaRecordings.size() % PAGE_MAX_CONTENTS) == 0) {

                retPage--;
            }

            // For other devices the saved page comes from the valid item count of the request's
            // container: 600 valid items give page 3.
            int dbPage = mDlnaManager.getDbValidDataNumber(responseInfo.udn, responseInfo.containerId);

            dbPage /= PAGE_MAX_CONTENTS;
            if (dbPage != 0) {
                if ((dbPage % PAGE_MAX_CONTENTS) == 0) {

                    dbPage--;
                }
            }

            DlnaRecordingsInterface drInterface = new DlnaRecordings(dlnaRecordings.getDevice());
            drInterface.setTotalMaches(dlnaRecordings.getTotalMaches());
            drInterface.addAll(dlnaRecordings.subList(retPage * PAGE_MAX_CONTENTS, dlnaRecordings.size()));

            if (drInterface.size() >= PAGE_MAX_CONTENTS) {

                drInterface.setCompleteFlag(true);
            } else if (totalContainer <= (lastIndex + 1)) {

                drInterface.setCompleteFlag(true);
            }

            // isSTVB pages are saved under the search-aware container id; other devices use
            // parentObjectId with the page derived from the valid count.
            if (isStvb) {

                mDlnaManager.saveDbDlnaRecordings(
                        responseInfo.udn,
                        containerId,
                        responseInfo.pageIndex + retPage,
                        drInterface);
            } else {

                mDlnaManager.saveDbDlnaRecordings(
                        responseInfo.udn,
                        responseInfo.parentObjectId,
                        dbPage,
                        drInterface);
            }
        } else {
            // Below one page the whole list is saved under the request's page.
            mDlnaManager.saveDbDlnaRecordings(
                    responseInfo.udn,
                    containerId,
                    responseInfo.pageIndex,
                    dlnaRecordings);
        }
        // Saved last index is what the next browse of this container resumes from, one past it, on
        // non-isSTVB devices.
        mDlnaManager.saveDbIndexInContainer(
                responseInfo.udn,
                containerId,
                lastIndex);

        if (isStvb) {

            mDlnaManager.saveDbTotalMatches(
                    responseInfo.udn,
                    containerId,
                    dlnaRecordings.getTotalMaches());
        } else {

            mDlnaManager.saveDbTotalMatches(responseInfo.udn, containerId,
                                       dlnaRecordings.getTotalMaches());

            // Adds only this chunk's new items: 40 stored, with the list grown from 48 to 56,
            // saves 48.
            int dbDataNum = mDlnaManager.getDbValidDataNumber(responseInfo.udn, containerId);
            mDlnaManager.saveDbValidDataNumber(
                    responseInfo.udn, containerId, dbDataNum + dlnaRecordings.size() - readedCount);
        }

        // A complete list leaves the cache. An incomplete one is cached under the page of its last
        // slice: 450 items add 2 to the request page, and 400 items add 1.
        if (dlnaRecordings.isComplete()) {

            mOnMemorySaveData.remove(dbKey);
        } else {

            int startPage = (dlnaRecordings.size() / PAGE_MAX_CONTENTS);
            DlnaRecordingsInterface drInterface = new DlnaRecordings(dlnaRecordings.getDevice());
            drInterface.setTotalMaches(dlnaRecordings.getTotalMaches());

            int drSize = dlnaRecordings.size();
            int endP = (startPage + 1) * PAGE_MAX_CONTENTS;
            if (endP < drSize) {

                Logger.d("last:" + endP);
            }

            if (dlnaRecordings.size() != 0) {
                if ((dlnaRecordings.size() % PAGE_MAX_CONTENTS) == 0) {

                    startPage--;
                }

                int start = startPage * PAGE_MAX_CONTENTS;
                int end = dlnaRecordings.size();
                drInterface.addAll(dlnaRecordings.subList(start, end));
                drInterface.setCompleteFlag(dlnaRecordings.isComplete());
            }

            if (drInterface.size() >= PAGE_MAX_CONTENTS) {

                drInterface.setOverflowFlag(true);
                drInterface.setCompleteFlag(true);
            }

            int reqToPage = responseInfo.pageIndex + startPage;

            String dbToKey = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.DLNA)
                            + responseInfo.udn + containerId + reqToPage;

            mOnMemorySaveData.put(dbToKey, dlnaRecordings);
        }

        return dlnaRecordings;
    }

    /**
     * Builds a recording from the SDK's parsed fields plus channelNr and objectType read from the
     * raw DIDL XML. A non-null udn replaces the item's own, but every call here passes null.
     */
    static DlnaRecordingInterface convertDlnaRecording(DidlObjectInfo didlInfo, String udn) {

        // The Pair holds channelNr first and objectType second, and the constructor takes them in
        // the opposite order.
        Pair<String, String> objectObject = parseDidlXml(didlInfo.getDidlXml(), didlInfo.getIndexInXml());

        DlnaRecordingInterface recordingInterface = new DlnaRecording(
                        didlInfo.getAlbum(), didlInfo.getArtist(),
                        didlInfo.getUpnpClass(),
                        objectObject.second,
                        objectObject.first,
                        didlInfo.getChannelName(),
                        didlInfo.getCreator(),
                        didlInfo.getDate(),
                        didlInfo.getDuration(),
                        didlInfo.getDescription(),
                        null,
                        (udn != null) ? udn : didlInfo.getUdn(),
                        didlInfo.getGenre(),
                        didlInfo.getIndexObjectInContainer(),
                        didlInfo.getIndexInXml(),
                        didlInfo.getObjectId(),
                        didlInfo.getThumbnailUrl(),
                        didlInfo.getTitle(),
                        convertDtcpIp(didlInfo.hasDtcpRes()),
                        convertRestricted(didlInfo.isRestricted()),
                        convertParentalRate(didlInfo.getParetalRate()),
                        didlInfo.getDetailedDescription());

        return recordingInterface;
    }

    /**
     * Skips index item elements by advancing past each closing item tag, then reads channelNr and
     * objectType inside the next item. For index 2, two items are skipped. A missing tag, or a
     * parse or read error, leaves that value null.
     */
    private static Pair<String, String> parseDidlXml(String didlXml, int index) {

        String channelNr = null;
        String objectType = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(new StringReader(didlXml));

            int eventType = parser.getEventType();

            // skip the items before the requested one
            for (int i = 0; i < index; i++) {
                while (eventType != XmlPullParser.END_DOCUMENT
                        && !(eventType == XmlPullParser.END_TAG
                            && parser.getName().equals("item"))) {

                    eventType = parser.next();
                }

                // Steps past the closing item tag, so the next skip or the read below starts on
                // the following item.
                eventType = parser.next();
            }

            for (;;) {

                if (eventType == XmlPullParser.END_DOCUMENT) {

                    break;
                }

                if (eventType == XmlPullParser.START_TAG) {

                    String name = parser.getName();
                    if (name.equals("channelNr")) {

                        channelNr = parser.nextText();
                    }

                    if (name.equals("objectType")) {

                        objectType = parser.nextText();
                    }
                } else if (eventType == XmlPullParser.END_TAG) {

                    if (parser.getName().equals("item")) {

                        break;
                    }
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return new Pair<String, String>(channelNr, objectType);
    }

    /**
     * Maps the DTCP-IP resource flag to its result code.
     */
    private static ProgramManagerResult.CODE convertDtcpIp(boolean result) {

        if (result) {

            return ProgramManagerResult.CODE.DTCP_IP;
        }

        return ProgramManagerResult.CODE.NOT_DTCP_IP;
    }

    /**
     * Maps the restricted flag to its result code.
     */
    private static ProgramManagerResult.CODE convertRestricted(boolean result) {

        if (result) {

            return ProgramManagerResult.CODE.RESTRICTED;
        }

        return ProgramManagerResult.CODE.NOT_RESTRICTED;

    }

    /**
     * Ratings 4 to 20 map to R4 to R20; any other value, including 0 to 3 and negatives, maps to
     * RG.
     */
    private static ProgramManagerResult.CODE convertParentalRate(int retValue) {

        ProgramManagerResult.CODE result;

        switch (retValue) {
        case 4:

            result = ProgramManagerResult.CODE.PARENTAL_RATE_R4;
            break;
        case 5:

            result = ProgramManagerResult.CODE.PARENTAL_RATE_R5;
            break;
        case 6:

            result = ProgramManagerResult.CODE.PARENTAL_RATE_R6;
            break;
        case 7:

            result = ProgramManagerResult.CODE.PARENTAL_RATE_R7;
            break;
        case 8:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R8;

            break;
        case 9:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R9;

            break;
        case 10:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R10;

            break;
        case 11:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R11;

            break;
        case 12:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R12;

            break;
        case 13:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R13;

            break;
        case 14:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R14;

            break;
        case 15:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R15;

            break;
        case 16:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R16;

            break;
        case 17:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R17;

            break;
        case 18:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R18;

            break;
        case 19:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R19;

            break;
        case 20:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_R20;
            break;
        default:
            result = ProgramManagerResult.CODE.PARENTAL_RATE_RG;
        }

        return result;
    }

    /**
     * Updates the count and total in place when the container is known. When the udn is known but
     * the container is new, the udn's whole inner map is replaced, so only that container remains
     * under it.
     */
    private void putContainerInfo(String udn, String containerId,
                    int listSize, int total) {

        HashMap<String, HashMap<String, ContainerInfo>> map = getSearchContainerIdMap();

        if (map.containsKey(udn)) {

            HashMap<String, ContainerInfo> containerMap = map.get(udn);
            if (containerMap.containsKey(containerId)) {

                ContainerInfo info = containerMap.get(containerId);
                info.setCount(listSize);
                info.setTotal(total);
            } else {

                map.put(udn, putContainerInfoMap(containerId, listSize, total));
            }
        } else {


            map.put(udn, putContainerInfoMap(containerId, listSize, total));
        }
    }

    private HashMap<String, ContainerInfo> putContainerInfoMap(String containerId,
                                            int listSize, int total) {

        ContainerInfo info = new ContainerInfo(listSize, total);

        HashMap<String, ContainerInfo> map = new HashMap<String, ContainerInfo>();
        map.put(containerId, info);
        return map;
    }

    private HashMap<String, HashMap<String, ContainerInfo>> getSearchContainerIdMap() {
        return mContainerIdMap;
    }

    private LinkedList<String> getSearchList() {
        return mSearchList;
    }

    private LinkedList<String> getSearchListForHomeNetwork() {
        return mSearchListForHomeNetwork;
    }

    /**
     * Returns the in-progress list cached for this page while it is incomplete and smaller than
     * the total. Otherwise it starts a new list for the matching device, refreshing the device
     * list when it is empty or the udn has not joined, and returns null when no device matches.
     */
    private DlnaRecordingsInterface getDlnaRecordings(String udn,
                                    String containerId, int reqPage, int totalMatches) {

        DlnaRecordingsInterface dlnaRecordings = null;

        String key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.DLNA)
                        + udn + containerId + reqPage;
        dlnaRecordings = mOnMemorySaveData.get(key);

        if (dlnaRecordings == null || dlnaRecordings.isComplete()
                || dlnaRecordings.size() >= totalMatches) {

            DlnaDeviceInformationListInterface list = mDlnaManager.getDeviceInfoList();

            if (list.isEmpty() || !mDlnaManager.isDmsJoined(udn)) {
                mDlnaManager.remakeDeviceInfoList();

                list = mDlnaManager.getDeviceInfoList();

                Logger.d("udn not found. remakeDeviceList size:" + list.size());
            }

            for (int i = 0; i < list.size(); i++) {

                if (list.get(i).getUdn().equals(udn)) {

                    dlnaRecordings = new DlnaRecordings(list.get(i));

                    if (dlnaRecordings.isComplete()) {

                        mOnMemorySaveData.remove(key);
                        break;
                    }

                    int drSize = dlnaRecordings.size();

                    // Caches the new list's last page slice under the page it reaches, using the
                    // same page arithmetic as the end of convertDlnaRecordings.
                    int startPage = (drSize / PAGE_MAX_CONTENTS);
                    DlnaRecordingsInterface drInterface = new DlnaRecordings(dlnaRecordings.getDevice());
                    drInterface.setTotalMaches(dlnaRecordings.getTotalMaches());

                    int last = (startPage + 1) * PAGE_MAX_CONTENTS;
                    if (last < drSize) {

                        Logger.d("last:" + last);
                    }

                    if (drSize != 0) {
                        if ((drSize % PAGE_MAX_CONTENTS) == 0) {

                            startPage--;
                        }

                        int start = startPage * PAGE_MAX_CONTENTS;
                        int end = drSize;
                        drInterface.addAll(dlnaRecordings.subList(start, end));
                        drInterface.setCompleteFlag(dlnaRecordings.isComplete());
                    }

                    if (drInterface.size() >= PAGE_MAX_CONTENTS) {

                        drInterface.setOverflowFlag(true);
                        drInterface.setCompleteFlag(true);
                    }

                    int reqToPage = reqPage + startPage;

                    String dbToKey = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.DLNA)
                                    + udn + containerId + reqToPage;

                    mOnMemorySaveData.put(dbToKey, drInterface);
                    break;
                }
            }
        }

        return dlnaRecordings;
    }

    /**
     * Requests tagged with this uuid stay in flight, but their listener is set to null, so their
     * results reach no caller through it.
     */
    synchronized void setCancelRequestContents(String uniqueId) {

        synchronized (mContentRequestMap) {
            for (Object objectValue : mContentRequestMap.values()) {

                String orgUniqueId = ((ContentsResponseListenerInfo) objectValue).uniqueId;

                if (orgUniqueId != null
                        && orgUniqueId.equals(uniqueId)) {

                    ContentsResponseListenerInfo crli = ((ContentsResponseListenerInfo) objectValue);

                    crli.listener = null;
                }
            }
        }
    }

    /**
     * udn of the latest browse sent, read outside the worker loop.
     */
    String getLastDbUdn() {

        return mLastDbUdn;
    }
}
