/*
 * Fetches a cable-TV operator's details, its channel list and a prefecture-to-operator list over
 * HTTP through the manager's network object, parses the JSON replies and hands the results to
 * listener callbacks. The operator and channel requests are cached: a fetch date per setting key
 * lives in mGettingDate and is persisted to the settings database, and the raw JSON lives in
 * mJsonBuffer and is written to a private file. On the next request that date becomes an
 * If-Modified-Since header, and the file is parsed first so results exist even when the server
 * sends nothing new. Each request adds its uid to the manager's uid set, and a callback goes on
 * only if it can remove that uid, so removing it elsewhere cancels the delivery.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.content.Context;
import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channel;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Prefecture;
import com.lanretix.media.kddismartboxremote.StbRemote.data.PrefectureList;
import com.lanretix.media.kddismartboxremote.StbRemote.data.PrefectureLists;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Prefectures;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.SettingConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.ParamNameValuePair;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds mutable state that the request methods and their network callbacks share, so a reply can
 * change the fields that a later request reads.
 */
class SearchManagerCatvPF extends SearchManagerConstant {

    /**
     * Logic manager
     */
    private final SearchManagerInterface mManager;
    /**
     * context
     */
    private final Context mContext;

    /**
     * Operator fields are filled by setCatvOperatorInfo; only mCatvCourses is cleared before each
     * parse, so the other three keep their previous values when a reply lacks their key.
     */
    private int mCatvStationId;
    /**
     * Keyed by course ID in the order the courses array lists them, and handed to the operator
     * listener as is.
     */
    private LinkedHashMap<Integer, String> mCatvCourses = new LinkedHashMap<>();
    private String mOperatorName = "";
    private String mCatvStationName = "";

    /**
     * Maps the short tags "OPE" and "CHN" to the two setting keys, which are also the keys of the
     * other three maps.
     */
    private HashMap<String, String> mKeys = new HashMap<>();
    /**
     * Setting key to last fetch date; for the channel key the value also carries operator, station
     * and course joined by sJoiner.
     */
    private HashMap<String, String> mGettingDate = new HashMap<>();
    /**
     * Setting key to the private file name that holds the cached JSON.
     */
    private HashMap<String, String> mFileName = new HashMap<>();
    /**
     * Setting key to the raw JSON that the save methods write to the file.
     */
    private HashMap<String, String> mJsonBuffer = new HashMap<>();

    /**
     * Separator for the joined channel date; splitting relies on the RFC 1123 time text not
     * containing this character.
     */
    private static final String sJoiner = "@";

    private static final String keyOpe =
            SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_CATVPF_STATION_COURSE_LIST_DATE);
    private static final String keyChn =
            SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_CATVPF_CHANNEL_LIST_DATE);

    /**
     * Stays null when ConfigManager.getInstance throws in the constructor.
     */
    private ConfigManager mDatabase = null;

    /**
     * Constructor.
     *
     * @param manager Logic manager
     * @param context Context
     */
    SearchManagerCatvPF(final SearchManagerInterface manager, final Context context) {
        mManager = manager;
        mContext = context;

        // Both tags must be mapped before any request method runs, because those methods read the
        // keys back through mKeys.
        mKeys.put("OPE", keyOpe);
        mKeys.put("CHN", keyChn);

        // These names must match the literals in saveOperatorData and saveChannelData, or reads
        // and writes would use different files.
        mFileName.put(keyOpe, "sr08_operator.dat");
        mFileName.put(keyChn, "sr08_channel_list.dat");

        // If getInstance fails, mDatabase stays null and the stored dates are not loaded.
        try {
            mDatabase = ConfigManager.getInstance();
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, e.getMessage());
            return;
        }

        // An empty stored value leaves no map entry, so the next request for that key sends no
        // If-Modified-Since header and skips the file.
        try {
            final String date_ope = mDatabase.getSettingDBAccess().getSetting(keyOpe);
            if (!TextUtils.isEmpty(date_ope)) {
                mGettingDate.put(keyOpe, date_ope);
            }

            final String date_chn = mDatabase.getSettingDBAccess().getSetting(keyChn);
            if (!TextUtils.isEmpty(date_chn)) {
                mGettingDate.put(keyChn, date_chn);
            }
        } catch (StbRemoteException e) {
            // On failure any date already loaded stays, and the constructor still completes.
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "DB Access failure");
        }
    }

    /**
     * Request catv operator
     *
     * @return result(UID)
     */
    String requestOperator(final CatvPFOperatorListener listener) throws StbRemoteException {
        // A null listener is logged and thrown before any header is built or any request is sent.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS,
                    "requestVodKeyword:Parameter is null");
            throw new StbRemoteException(
                    ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS,
                    "requestVodKeyword:Parameter is null");
        }

        final ArrayList<ParamNameValuePair> headerList = new ArrayList<>();
        headerList.add(new ParamNameValuePair("User-Agent", mManager.getUserAgent()));
        headerList.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));

        final String ope = mKeys.get("OPE");
        // With a stored date, the cached file is parsed into the fields first, so a failed or
        // unchanged reply still gives the listener the cached operator data.
        if (!ope.isEmpty() && mGettingDate.containsKey(ope)) {
            headerList.add(new ParamNameValuePair("If-Modified-Since", mGettingDate.get(ope)));

            // Returns an empty string when the file is missing or unreadable, which skips the
            // parse.
            final String json = this.getLocalFileData(mFileName.get(ope));
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    setCatvOperatorInfo(jsonObject);
                } catch (JSONException e) {
                    // A parse failure only prints the trace; fields keep whatever
                    // setCatvOperatorInfo set before the error.
                    e.printStackTrace();
                }
            }
        }

        final ArrayList<ParamNameValuePair> nameValuePairList_tmp = new ArrayList<>();
        nameValuePairList_tmp.add(new ParamNameValuePair("operator", mManager.getOperator()));

        final String url = mManager.getUrlOperatorInf();
        // The lambda runs when the reply arrives; the get call itself returns the uid at once.
        final String uid = mManager.getNetwork().get(
                url,
                headerList,
                nameValuePairList_tmp,
                false,
                (uid1, httpStatusCode, responseCode, responseHeader, data) -> {
                    // A uid no longer in the set was cancelled, so neither the listener nor the
                    // save runs.
                    if (!mManager.getUidSet().remove(uid1)) {
                        Logger.d(uid1 + " canceled.");
                        return;
                    }

                    // Only a reply accepted by checkGetResponse replaces the fields and refreshes
                    // the date and the JSON buffer.
                    if (checkGetResponse(responseCode, data)) {
                        try {
                            final JSONObject jsonObject = new JSONObject(data);
                            setCatvOperatorInfo(jsonObject);

                            if (mKeys.containsKey("OPE")) {
                                final String ope2 = mKeys.get("OPE");
                                // The date is this device's clock at receipt, formatted in GMT,
                                // not a value taken from the reply headers.
                                mGettingDate.put(ope2, getRFC1123CurrentTime());
                                mJsonBuffer.put(ope2, data);
                            }

                        } catch (JSONException e) {
                            LogManager.setLogError(
                                    ErrorState.CODE.SR08001_UNDEFINED,
                                    "requestVodKeyword:JSON failure.");
                        }
                    } else {
                        LogManager.setLogError(
                                ErrorState.CODE.SR08001_UNDEFINED,
                                "requestVodKeyword:GET VOD Error");
                    }

                    // Runs on success and on failure alike, handing over whatever the fields hold
                    // at that moment.
                    listener.onCatvPFOperatorReceived(uid1,
                            mCatvCourses,
                            mOperatorName,
                            mCatvStationId,
                            mCatvStationName);
                    // Saving comes after the listener; the OPE buffer entry is never removed, so
                    // once filled it is written again on every later reply.
                    saveOperatorData();
                });

        // An empty uid means no request was made; it is logged, not added to the set, and still
        // returned to the caller.
        if (TextUtils.isEmpty(uid)) {
            LogManager.setLogError(
                    ErrorState.CODE.SR08001_UNDEFINED,
                    "requestOperator:GET Operator Error");
        } else {
            mManager.getUidSet().add(uid);
        }

        return uid;
    }

    /**
     * Sent as the versionCode query parameter; the underscore is only a digit separator, so the
     * text is "2015000".
     */
    private static String getVersionCode() {
        return String.valueOf(2015_000);
    }

    /**
     * Request catv channel
     *
     * @return result(UID)
     */
    String requestCatvChannel(final CatvPFChannelListenerInterface listener)
            throws StbRemoteException {

        // Same null check as requestOperator, before any state changes.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS,
                    "requestVodKeyword:Parameter is null");
            throw new StbRemoteException(
                    ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS,
                    "requestVodKeyword:Parameter is null");
        };

        final ArrayList<ParamNameValuePair> headerList = new ArrayList<>();
        headerList.add(new ParamNameValuePair("User-Agent", mManager.getUserAgent()));
        headerList.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));

        final String operator = mManager.getOperator();
        // Station and course IDs come from the CARRIER_ID and COURSE_ID settings, and become empty
        // strings if reading them fails.
        final String catvStationId = getCatvStationId();
        final String catvCourseId = getCatvCourseId();
        final String chn = mKeys.get("CHN");
        // This one collection is filled from the cache, refilled by the callback and passed to the
        // listener.
        final Channels channels = new Channels();
        // Dropping the old buffer means only a cache that matches the current operator, station
        // and course can be used as a fallback or saved again.
        mJsonBuffer.remove(chn);

        if (!chn.isEmpty() && mGettingDate.containsKey(chn)) {
            final String gettingDate = mGettingDate.get(chn);
            // The stored value must carry the same triple, e.g. operator "opA", station "12",
            // course "3" must appear as "opA@12@3"; after a station change the header and cache
            // are skipped.
            if (isChannelListGettingDateMatches(
                    gettingDate, operator, catvStationId, catvCourseId)) {
                // Only the time part before the first separator goes into the header.
                final String gettingDate1 = getChannelListGettingDate(gettingDate);
                headerList.add(new ParamNameValuePair("If-Modified-Since", gettingDate1));

                // The cached list is preloaded into channels and buffered, so the failure path and
                // a failed send can still deliver it.
                final String json = this.getLocalFileData(mFileName.get(chn));
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        setCatvChannelInfo(jsonObject, channels);
                        mJsonBuffer.put(chn, json);
                    } catch (JSONException e) {
                        LogManager.setLogError(
                                ErrorState.CODE.SR08001_UNDEFINED,
                                "requestCatvChannel failure.");
                    }
                }
            }
        }

        final ArrayList<ParamNameValuePair> paramList = new ArrayList<>();
        paramList.add(new ParamNameValuePair("operator", operator));
        paramList.add(new ParamNameValuePair("catvStationId", catvStationId));
        paramList.add(new ParamNameValuePair("catvCourseId", catvCourseId));
        // versionCode joins the operator, station and course parameters that select the list.
        paramList.add(new ParamNameValuePair("versionCode", getVersionCode()));

        final String url = mManager.getUrlCatvChannelInfo();
        final String uid = mManager.getNetwork().get(
                url,
                headerList,
                paramList,
                false,
                (uid1, httpStatusCode, responseCode, responseHeader, data) -> {
                    // A cancelled uid skips the listener and the save, as in requestOperator.
                    if (!mManager.getUidSet().remove(uid1)) {
                        Logger.d(uid1 + " canceled.");
                        return;
                    }

                    final String chn2 = mKeys.get("CHN");
                    if (checkGetResponse(responseCode, data)) {
                        try {
                            // Clearing first keeps the preloaded cached entries from being mixed
                            // into the fresh list.
                            channels.clear();
                            final JSONObject jsonObject = new JSONObject(data);
                            setCatvChannelInfo(jsonObject, channels);

                            if (mKeys.containsKey("CHN")) {
                                // The new date records the triple captured when the request was
                                // built, not the settings at reply time.
                                mGettingDate.put(chn2,
                                        buildChannelListGettingDate(
                                                operator, catvStationId, catvCourseId)
                                );
                                mJsonBuffer.put(chn2, data);
                            }
                        } catch (JSONException e) {
                            // A JSON error leaves channels with the entries added before it and
                            // keeps the old date and buffer.
                            LogManager.setLogError(
                                    ErrorState.CODE.SR08001_UNDEFINED,
                                    "requestCatvChannel:JSON failure.");
                        }
                    } else {
                        // On a rejected reply the list is rebuilt from the buffer, which holds
                        // JSON only if the cache matched; otherwise the listener gets an empty
                        // list.
                        final String json = mJsonBuffer.get(chn2);
                        channels.clear();
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                setCatvChannelInfo(jsonObject, channels);
                            } catch (JSONException e) {
                                LogManager.setLogError(
                                        ErrorState.CODE.SR08001_UNDEFINED,
                                        "requestCatvChannel failure.");
                            }
                        }
                    }

                    listener.onCatvPFChannelListener(uid1, channels);
                    // Persists the date and, if buffered, the JSON after the listener has run.
                    saveChannelData();
                });

        // When no request was made but a matching cache was preloaded, the listener still receives
        // it on a new thread with uid "-1"; with an empty list no callback happens here.
        if (TextUtils.isEmpty(uid)) {
            if (channels.size() > 0) {
                // 通信自体が失敗した場合
                new Thread(() -> listener.onCatvPFChannelListener("-1", channels)).start();
            }

            LogManager.setLogError(
                    ErrorState.CODE.SR08001_UNDEFINED,
                    "requestCatvChannel:GET channel Error uid");
        } else {
            // Registering the uid lets the callback pass its cancellation check.
            mManager.getUidSet().add(uid);
        }

        return uid;
    }

    /**
     * Walks the object's keys and ignores unknown ones; getString and getInt throw on a wrong
     * type, leaving the fields partly updated.
     */
    private void setCatvOperatorInfo(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        final String OPE_NAME = "operatorName";
        final String CATV_STATION_ID = "catvStationId";
        final String CATV_STATION_NAME = "catvStationName";
        final String COURSES = "courses";

        // Cleared even if the reply has no courses key, so the listener can then receive an empty
        // course map.
        mCatvCourses.clear();

        final Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            switch (key) {
                case OPE_NAME:
                    mOperatorName = jsonObject.getString(key);
                    break;
                case CATV_STATION_ID:
                    mCatvStationId = jsonObject.getInt(key);
                    break;
                case CATV_STATION_NAME:
                    mCatvStationName = jsonObject.getString(key);
                    break;
                case COURSES:
                    setCatvOperatorInfoCourses(jsonObject.getJSONArray(key));
                    break;
            }
        }
    }

    /**
     * Keeps a course only when it has a non-negative ID and a non-empty name; a repeated ID
     * overwrites the name but keeps its first position, e.g. ids 1 "A" then 1 "B" give {1: "B"}.
     */
    private void setCatvOperatorInfoCourses(final JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return;
        }
        final String CATV_COURSE_ID = "catvCourseId";
        final String CATV_COURSE_NAME = "catvCourseName";

        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject course = (JSONObject)jsonArray.get(i);
            final Iterator<String> iterator = course.keys();

            // -1 and "" mark missing fields and fail the check below.
            int catvCourseId = -1;
            String catvCourseName = "";

            while (iterator.hasNext()) {
                final String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    if (key.equals(CATV_COURSE_ID)) {
                        catvCourseId = course.getInt(key);
                    } else if (key.equals(CATV_COURSE_NAME)) {
                        catvCourseName = course.getString(key);
                    }
                }
            }

            if (catvCourseId >= 0 && !catvCourseName.isEmpty()) {
                mCatvCourses.put(catvCourseId, catvCourseName);
            }
        }
    }

    /**
     * Requires a "channels" array, since getJSONArray throws when it is absent; each element is
     * read with opt methods whose defaults mark missing fields.
     */
    private void setCatvChannelInfo(final JSONObject jsonObject, final ChannelsInterface channels)
            throws JSONException {

        if (jsonObject == null) {
            return;
        }

        final JSONArray jsonArray = jsonObject.getJSONArray("channels");
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject channelInfo = (JSONObject)jsonArray.get(i);

            // 放送タイプ
            final String type = channelInfo.optString("type", "");

            // ネットワークID
            final int networkId = channelInfo.optInt("networkId", -1);
            // サービスID
            final int serviceId = channelInfo.optInt("serviceId", -1);
            // トランスポートストリームID
            final int transportStreamId = channelInfo.optInt("transportStreamId", -1);

            // 3桁表示の主番号
            final String threeDigits = channelInfo.optString("threeDigits", "");
            // リモコンから入力可能なチャンネル番号
            final String channelNumber = channelInfo.optString("channelNumber", "");
            // チャンネル名
            final String channelName = channelInfo.optString("channelName", "");

            // チャンネルタイプ
            final int channelCharge = channelInfo.optInt("channelCharge", -1);
            // 3桁表示の枝番号
            final int threeDigitsSubNumber = channelInfo.optInt("threeDigitsSubNumber", -1);
            // リモコンキー
            final int remoteControllerKey = channelInfo.optInt("remoteControllerKey",0);

            // チャンネル画像URL
            final String channelLogoUrl = channelInfo.optString("channelLogoUrl", "");

            // A channel is kept only when every required field is present; sub number, remote key
            // and logo URL may use their defaults.
            if (!type.isEmpty() &&
                    networkId >= 0 &&
                    serviceId >= 0 &&
                    transportStreamId >= 0 &&
                    !threeDigits.isEmpty() &&
                    !channelNumber.isEmpty() &&
                    !channelName.isEmpty() &&
                    channelCharge >= 0) {

                // Each channel is stored as a TV service, threeDigits is parsed to an int, and the
                // charge code becomes a boolean.
                channels.add(new Channel(
                        BroadcastingType.getNetworkCode(networkId),
                        ServiceType.CODE.TV,
                        Integer.valueOf(threeDigits),
                        threeDigitsSubNumber,
                        channelNumber,
                        channelName,
                        remoteControllerKey,
                        checkChannelCharge(channelCharge),
                        networkId,
                        serviceId,
                        transportStreamId,
                        channelLogoUrl
                ));
            }
        }
    }

    /**
     * Maps 0 to false and 1 to true; any other code, e.g. 2, logs "ChannelCharge is 2" and returns
     * false.
     */
    private boolean checkChannelCharge(final int channelCharge) {
        if (channelCharge == 0) {
            return false;
        } else if (channelCharge == 1) {
            return true;
        }

        LogManager.setLogError(
                ErrorState.CODE.DATA99001_CHANNEL,
                "ChannelCharge is " + channelCharge);
        return false;
    }

    /**
     * Reads a file from the app's private storage as UTF-8, adding "\n" after each line so the
     * result ends in a newline; it returns "" for an empty name or a missing file and partial text
     * if reading fails midway.
     */
    private String getLocalFileData(final String filename) {
        final StringBuilder jstr = new StringBuilder();
        BufferedReader reader = null;
        InputStream in = null;
        try {
            if (!TextUtils.isEmpty(filename)) {
                in = mContext.openFileInput(filename);
                reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String str;
                while ((str = reader.readLine()) != null) {
                    jstr.append(str);
                    jstr.append("\n");
                }
            }
        } catch (IOException e) {
            LogManager.setLogError(
                    ErrorState.CODE.SR08001_UNDEFINED,
                    "getLocalFileData:" + e.getMessage());
        } finally {
            // Both the reader and the stream are closed separately, each with its own logged
            // failure.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogManager.setLogError(
                            ErrorState.CODE.SR08001_UNDEFINED,
                            "getLocalFileData reader:" + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogManager.setLogError(
                            ErrorState.CODE.SR08001_UNDEFINED,
                            "getLocalFileData in:" + e.getMessage());
                }
            }
        }
        return jstr.toString();
    }

    /**
     * MODE_PRIVATE replaces the whole file; an empty name writes nothing and I/O errors only print
     * a trace.
     */
    private void saveLocalFileData(final String filename, final String src) {
        try {
            if (!TextUtils.isEmpty(filename)) {
                final FileOutputStream out = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
                final PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
                writer.append(src);
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The date is written to the database first and the JSON file only after that succeeds; with
     * no stored date, nothing is saved.
     */
    private void saveOperatorData() {
        try {
            if (mGettingDate.containsKey(keyOpe)) {
                mDatabase.getSettingDBAccess().setSetting(keyOpe, mGettingDate.get(keyOpe));

                if (mJsonBuffer.containsKey(keyOpe)) {
                    saveLocalFileData("sr08_operator.dat", mJsonBuffer.get(keyOpe));
                }
            }
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "saveOperatorData:DB Access failure");
        }
    }

    /**
     * Same order as saveOperatorData, but the stored value is the joined date with the operator,
     * station and course.
     */
    private void saveChannelData() {
        try {
            if (mGettingDate.containsKey(keyChn)) {
                mDatabase.getSettingDBAccess().setSetting(keyChn, mGettingDate.get(keyChn));

                if (mJsonBuffer.containsKey(keyChn)) {
                    saveLocalFileData("sr08_channel_list.dat", mJsonBuffer.get(keyChn));
                }
            }
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "saveChannelData:DB Access failure");
        }
    }

    /**
     * Locale.US gives English day and month names and the GMT zone prints "GMT", the form HTTP
     * date headers use.
     */
    private static String getRFC1123CurrentTime() {
        final SimpleDateFormat gmt = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        return gmt.format(Calendar.getInstance().getTime());
    }

    /**
     * Order matters: time first, so getChannelListGettingDate can take index 0, then the triple
     * that isChannelListGettingDateMatches looks for.
     */
    private static String buildChannelListGettingDate(
            final String operator, final String catvStationId, final String catvCourseId) {
        return TextUtils.join(sJoiner, Arrays.asList(
                getRFC1123CurrentTime(), operator, catvStationId, catvCourseId));
    }

    /**
     * Callers pass only strings that passed the match check, so the split has an element at index
     * 0.
     */
    private static String getChannelListGettingDate(final String joinedDate) {
        return parseChannelListGettingDate(joinedDate)[0];
    }

    private static String[] parseChannelListGettingDate(final String joinedDate) {
        return TextUtils.split(joinedDate, sJoiner);
    }

    /**
     * A substring test against "operator@station@course", so the time part before it is ignored.
     */
    private static boolean isChannelListGettingDateMatches(final String joinedDate,
                                                           final String operator,
                                                           final String catvStationId,
                                                           final String catvCourseId) {
        return joinedDate.contains(TextUtils.join(sJoiner,
                Arrays.asList(operator, catvStationId, catvCourseId))
        );
    }

    /**
     * Any StbRemoteException is printed and an empty station ID is returned.
     */
    private String getCatvStationId() {
        final String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.CARRIER_ID);
        String catvStationId = "";
        try {
            catvStationId = SettingConfig.getInstance(mContext).getSetting(key);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        return catvStationId;
    }

    /**
     * Same pattern as getCatvStationId, reading the COURSE_ID setting.
     */
    private String getCatvCourseId() {
        final String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.COURSE_ID);
        String catvCourseId = "";
        try {
            catvCourseId = SettingConfig.getInstance(mContext).getSetting(key);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        return catvCourseId;
    }

    /**
     * Request Catv PrefectureList API.
     * @param callback Request completion callback.
     * @return Request id string.
     * @throws StbRemoteException parameter error.
     */
    String requestPrefectureList(
            final CatvPFPrefectureListListener callback) throws StbRemoteException {
        // A null callback is logged and thrown before any request is built.
        if (callback == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS,
                    "requestPrefectureList:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS,
                    "requestPrefectureList:Parameter is null");
        }

        final ArrayList<ParamNameValuePair> headerList = new ArrayList<>();
        headerList.add(new ParamNameValuePair("User-Agent", mManager.getUserAgent()));
        headerList.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));

        // The prefecture list takes no query parameters.
        final ArrayList<ParamNameValuePair> paramList = new ArrayList<>();

        // URL
        final String url = mManager.getUrlGlobeStbApiBase() +
                "/operator/prefectureList";

        // Unlike the other two requests, nothing here is cached or sent with If-Modified-Since.
        final String uid = mManager.getNetwork().get(url,
                headerList,
                paramList,
                false,
                (uid1, httpStatusCode, responseCode, responseHeader, data) -> {
            if (!mManager.getUidSet().remove(uid1)) {
                Logger.d(uid1 + " canceled.");
                return;
            }
            // Fresh collections for each reply, so on failure the callback gets empty ones.
            final Prefectures prefectures = new Prefectures();
            final PrefectureLists prefectureLists = new PrefectureLists();
            if (checkGetResponse(responseCode, data)) {
                try {
                    final JSONObject jsonObject = new JSONObject(data);
                    setPrefectureListInfo(jsonObject, prefectures, prefectureLists);
                } catch (JSONException e) {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                            "requestPrefectureList:JSON failure.");
                }
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                        "requestPrefectureList:GET PrefectureList Error2");
            }
            // Called on success and failure alike, but not for a cancelled uid.
            callback.onCatvPFPrefectureListReceived(uid1, prefectures, prefectureLists);
        });

        // An empty uid is logged and not registered, as in the other requests.
        if (TextUtils.isEmpty(uid)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                    "requestPrefectureList:GET PrefectureList Error1");
        } else {
            mManager.getUidSet().add(uid);
        }

        return uid;
    }

    /**
     * Set prefecture data by JSON data.
     *
     * @param jsonObject JSON object.
     * @param prefectures Prefectures list.
     * @throws JSONException parse error.
     */
    private void setPrefectureListInfo(final JSONObject jsonObject,
                                       final Prefectures prefectures,
                                       final PrefectureListsInterface prefectureLists)
            throws JSONException {
        if (jsonObject == null) {
            return;
        }

        final String prefecturesRoot = "prefectures";
        final String prefectureCode = "prefectureCode";
        final String prefectureName = "prefectureName";

        // The "prefectures" array is required; getJSONArray throws when it is absent.
        final JSONArray jsonArray = jsonObject.getJSONArray(prefecturesRoot);
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject prefectureInfo = (JSONObject)jsonArray.get(i);

            // Prefecture.
            final int code = prefectureInfo.optInt(prefectureCode, -1);
            final String name = prefectureInfo.optString(prefectureName, "");

            // An invalid prefecture is not added, but its operators are still parsed;
            // setOperatorsInfo then rejects each one, because it checks the same code and name.
            if (code >= 0 && !name.isEmpty()) {
                prefectures.add(new Prefecture(code, name));
            }

            // Prefectures without an "operators" key add nothing to prefectureLists.
            if (!prefectureInfo.has("operators")) {
                continue;
            }
            setOperatorsInfo(prefectureInfo, code, name, prefectureLists);
        }
    }

    /**
     * Set prefecture List data by JSON data.
     *
     * @param jsonObject JSON object.
     * @param prefectureLists Prefecture List.
     * @throws JSONException parse error.
     */
    private void setOperatorsInfo(final JSONObject jsonObject,
                                  final int prefectureCode,
                                  final String prefectureName,
                                  final PrefectureListsInterface prefectureLists)
            throws JSONException {

        if (jsonObject == null) {
            return;
        }

        final String JSON_ROOT = "operators";
        final String COMPANY_ID = "companyId";
        final String COMPANY_NAME = "companyName";
        final String COMPANY_SHORT_NAME = "companyShortName";
        final String OPERATOR_CODE = "operatorCode";
        final String OPERATOR_NAME = "operatorName";
        final String CATV_STATION_NAME = "catvStationName";
        final String HOME_PAGE_URL = "homePageUrl";

        // Each operator is flattened with its prefecture into one PrefectureList entry.
        final JSONArray jsonArray = jsonObject.getJSONArray(JSON_ROOT);

        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject operatorInfo = (JSONObject)jsonArray.get(i);

            // Operator.
            final int companyId = operatorInfo.optInt(COMPANY_ID, -1);
            final String companyName = operatorInfo.optString(COMPANY_NAME, "");
            final String companyShortName = operatorInfo.optString(COMPANY_SHORT_NAME, "");
            final String operatorCode = operatorInfo.optString(OPERATOR_CODE, "");
            final String operatorName = operatorInfo.optString(OPERATOR_NAME, "");
            final String catvStationName = operatorInfo.optString(CATV_STATION_NAME, "");
            final String homePageUrl = operatorInfo.optString(HOME_PAGE_URL, "");

            // Every field but homePageUrl is required; a missing ID reads as -1 and a missing
            // string as "", which fails this check.
            if (prefectureCode >= 0 &&
                    !prefectureName.isEmpty() &&
                    companyId >= 0 &&
                    !companyName.isEmpty() &&
                    !companyShortName.isEmpty() &&
                    !operatorCode.isEmpty() &&
                    !operatorName.isEmpty() &&
                    !catvStationName.isEmpty()) {
                prefectureLists.add(new PrefectureList(prefectureCode, prefectureName,
                        companyId, companyName, companyShortName, operatorCode, operatorName,
                        catvStationName, homePageUrl));
            }
        }
    }

}
