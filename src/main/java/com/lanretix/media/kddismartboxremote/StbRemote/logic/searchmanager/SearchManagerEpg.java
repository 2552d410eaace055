/*
 * Builds HTTP GET requests for program-guide searches, program details, thumbnails and
 * recommendation groups and categories. It sends them through the manager's network object and
 * turns each JSON response into program, genre and feature objects that are handed to a listener.
 * Every request method checks its arguments and adds the returned call id to the manager's shared
 * uid set. Each response handler goes on only if it can remove that id again, so an id missing
 * from the set is treated as cancelled. Channels are turned into gcn numbers through the manager,
 * and response entries are mapped back to channels through the same numbers. The image methods
 * index into the thumbnail URL lists and null placeholder lists that the parsing methods create.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DigitalCopyInformationTypeProgram;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.EventGroupType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.FeatureCategories;
import com.lanretix.media.kddismartboxremote.StbRemote.data.FeatureCategory;
import com.lanretix.media.kddismartboxremote.StbRemote.data.FeatureGroup;
import com.lanretix.media.kddismartboxremote.StbRemote.data.FeatureGroups;
import com.lanretix.media.kddismartboxremote.StbRemote.data.FeatureProgram;
import com.lanretix.media.kddismartboxremote.StbRemote.data.FeaturePrograms;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genre;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Program;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Programs;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GcnInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.ParamNameValuePair;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 電子番組表取得を行う機能を提供します。
 */
class SearchManagerEpg extends SearchManagerConstant {
    /**
     * Supplies gcn lookups, base URLs, default headers, the network client, the uid set and the
     * TOT time that the request and parsing methods depend on.
     */
    private final SearchManagerInterface mManager;

    /**
     * The manager is stored without a null check, so every later request dereferences it directly.
     */
    SearchManagerEpg(SearchManagerInterface manager){
        mManager = manager;
    }

    /**
     * Requests the markupTalent detail for one program and fills the given detail object in place;
     * the listener gets that same object back once the response is handled. Returns the network
     * call id, or the empty id from the network layer, which is then logged and not registered.
     * Throws StbRemoteException for null arguments or when no gcn can be found for the program.
     */
    String requestDetailMarkup(DetailMarkupListener callback, ProgramDetailInterface program) throws StbRemoteException {
        // Both arguments are rejected up front because both are dereferenced later inside the
        // asynchronous response handler.
        if (callback == null || program == null) {
            String debug = "requestDetailMarkup:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }

        ProgramInterface detailProgram = program.getProgram();
        int gcnId;
        // ArrayUtils.getLength returns 0 for a null array, so a program without related service
        // ids takes the channel branch below.
        int[] relatedServiceIds = detailProgram.getRelatedServiceId();
        // 番組1つかつrelatedServiceIdがある場合
        if (detailProgram.getEventCount() == 1 && ArrayUtils.getLength(relatedServiceIds) > 0) {
            // For a single shared event, the gcn comes from the channel's network id paired with
            // the first related service id, not from the channel's own service; e.g. network 4
            // with related ids {7, 9} looks up getGcnId(4, 7).
            gcnId = mManager.getGcnId(detailProgram.getChannel().getNetworkId(),
                    relatedServiceIds[0]);
        } else {
            gcnId = mManager.getGcnId(detailProgram.getChannel());
        }
        // A gcn of 0 is how the lookups report no match; without a gcn the request can't be
        // addressed, so it fails before anything is sent.
        if (gcnId == 0) {
            String debug = "requestDetailMarkup:Parameter(channel) not found";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }
        String type = mManager.getGcn(gcnId).getType();
        ArrayList<ParamNameValuePair> urlParameters = new ArrayList<>();
        urlParameters.add(new ParamNameValuePair("gcn", Integer.toString(gcnId)));
        urlParameters.add(new ParamNameValuePair("type", type));
        // The event id sent is the program id of the inner program.
        urlParameters.add(new ParamNameValuePair("eid", Long.toString(detailProgram.getProgramId())));
        urlParameters.add(new ParamNameValuePair("ct", "kddi"));
        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();

        String url = mManager.getUrlGlobeStbApiBase() + "/epg/markupTalent";
        // The handler first removes its call id from the uid set; a false result means the id was
        // cancelled or never registered, and the response is dropped without calling back.
        String callid = mManager.getNetwork().get(url, headers, urlParameters, false, (callId, statusCode, responseCode, responseHeaders, responseContent) -> {
            if (!mManager.getUidSet().remove(callId)){
                return;
            }

            // getDetail sets fields as it parses, so on a JSON failure the program may be partly
            // updated; on JSON or HTTP failure the error is logged and the listener is still
            // called with the program as it stands.
            if(checkGetResponse(responseCode, responseContent)) {
                try {
                    getDetail(responseContent, program);
                }catch (JSONException e){
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestDetailMarkup:JSON failure.");
                }
            }else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                        "requestDetailMarkup:GET markupTalent Error");
            }
            callback.onDetailMarkupReceived(callId, program);
        });

        // An empty id means the network layer did not start the request; it is logged, left out of
        // the uid set, and still returned to the caller.
        if (TextUtils.isEmpty(callid)){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                    "requestDetailMarkup:GET markupTalent Error");
        }else{
            // Adding the id here is what lets the response handler's remove succeed and deliver
            // the callback.
            mManager.getUidSet().add(callid);
        }

        return callid;
    }

    /**
     * Parses the response's "Detail" object into the program. Rating, copy information, title,
     * times and genres always come from "Detail"; description and images come from its "chumoku"
     * object when the program is flagged as chumoku and that key exists. Throws JSONException if
     * the content is not a JSON object or has no "Detail".
     */
    private void getDetail(String content, ProgramDetailInterface program) throws JSONException {
        if (program == null){
            return;
        }
        // 取得した番組詳細詳細情報をマッピング
        ProgramInterface detailProgram = program.getProgram();
        JSONObject root = new JSONObject(content);
        JSONObject objectDetail = root.getJSONObject("Detail");
        // レーティング値
        int intRating = getParentalRating(objectDetail);
        detailProgram.setParentalRating(intRating);
        // コンテンツ権利情報
        int copy = getCopy(objectDetail);
        // Copy information is written to both the inner program and the detail wrapper, so both
        // report the same decoded value.
        detailProgram.setDigitalCopyInformation(DigitalCopyInformationTypeProgram.CODE.decode(copy));
        program.setDigitalCopyInformation(DigitalCopyInformationTypeProgram.CODE.decode(copy));

        // タイトル
        String title = getTitle(objectDetail);
        detailProgram.setTitle(title);

        // 開始日時,終了日時,長さ (秒)
        CalProgramTime calProgramTime = getStartEndTime(objectDetail);
        // Start and end can be null when the start fields are missing or don't parse; duration is
        // then 0 or whatever was parsed.
        detailProgram.setBroadcastingDatetime(calProgramTime.startDate);
        detailProgram.setBroadcastingEndDatetime(calProgramTime.endDate);
        detailProgram.setDuration(calProgramTime.duration);
        // ジャンル
        Genres alGenres = getGenres(objectDetail);
        // Genres are null when "genre" is absent, and here that null is passed on unfiltered.
        detailProgram.setGenre(alGenres);

        JSONObject object;
        boolean isChumoku = false;
        // 注目番組である場合は、2つ目の構造を参照する。
        if (program.isChumoku() && objectDetail.has("chumoku")){
            object = objectDetail.getJSONObject("chumoku");
            // isChumoku records which structure was chosen, because "longDesc" has a different
            // JSON shape in the two structures.
            isChumoku = true;
        }else{
            object = objectDetail;
        }

        // 説明
        if (object.has("shortDesc")){
            // An empty short description leaves the program's existing one unchanged.
            String strShortDesc = object.getString("shortDesc");
            if (!TextUtils.isEmpty(strShortDesc)){
                program.setDescriptionShortClickable(strShortDesc);
            }
        }
        // サムネイル(URL)
        if (object.has("imageurl")){
            JSONArray array = object.getJSONArray("imageurl");
            if (array != null){
                ArrayList<String> urls = new ArrayList<>();

                // Empty entries are skipped, so positions in the URL list need not match positions
                // in the JSON array.
                for (int i = 0; i < array.length(); i++){
                    String imageurl = array.getString(i);
                    if (!TextUtils.isEmpty(imageurl)){
                        urls.add(imageurl);
                    }
                }

                if (urls.size() > 0){
                    program.setThumbnailUrl(urls);

                    // One null placeholder per URL lets requestDetailMarkupImage later call
                    // set(index, ...) on this list; set on an ArrayList needs the slot to exist
                    // and would throw IndexOutOfBoundsException on an empty list.
                    ArrayList<Bitmap> thumbnails = new ArrayList<>();
                    for (int i = 0; i < urls.size(); i++){
                        thumbnails.add(null);
                    }

                    program.setThumbnail(thumbnails);
                }
            }
        }

        // あらすじ
        if (isChumoku == false){
            if (object.has("longDesc")){
                // In the normal structure "longDesc" is an array of paragraphs; if it is a plain
                // string, getJSONArray throws and getDetail stops there.
                JSONArray array = object.getJSONArray("longDesc");
                if (array != null){
                    ArrayList<String> detail = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++){
                        String strLongDesc = array.getString(i);
                        if (!TextUtils.isEmpty(strLongDesc)){
                            detail.add(strLongDesc);
                        }
                    }
                    if (detail.size() > 0){
                        program.setDescriptionClickable(detail);
                    }
                }
            }
        }else{
            if (object.has("longDesc")){
                // In the chumoku structure "longDesc" is a single string, wrapped here as a
                // one-element list.
                String strLongDesc = object.getString("longDesc");
                if (!TextUtils.isEmpty(strLongDesc)){
                    ArrayList<String> detail = new ArrayList<>();
                    detail.add(strLongDesc);

                    program.setDescriptionClickable(detail);
                }
            }
        }
        return;
    }

    /**
     * Downloads one thumbnail of a detail program, chosen by its position in the thumbnail URL
     * list, and stores the bitmap in the matching slot of the thumbnail list; the listener gets
     * the call id and the index.
     */
    String requestDetailMarkupImage(final DetailMarkupImageListener callback, final ProgramDetailInterface program, final int index) throws StbRemoteException {
        if (callback == null || program == null || program.getThumbnailUrls() == null) {
            String debug = "requestDetailMarkupImage:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }
        // Only the upper bound is checked: the index must be below the number of URLs.
        if (program.getThumbnailUrls().size() <= index){
            String debug = "requestDetailMarkupImage:index out of bounds";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }

        String url = program.getThumbnailUrls().get(index);
        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();

        String reqid = mManager.getNetwork().getBitmap(url, headers, null, (callId, statusCode, bmp) -> {
            if (!mManager.getUidSet().remove(callId)){
                Logger.d(callId + " canceled.");
                return;
            }

            // Success needs status 0 and a non-null bitmap; otherwise the slot is reset to null,
            // so a failed reload clears an image stored earlier.
            if (statusCode == 0 && bmp != null) {
                program.getThumbnails().set(index, bmp);
            } else {
                program.getThumbnails().set(index, null);
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                        "requestDetailMarkupImage:GET markupTalent(image) Error");
            }
            callback.onDetailMarkupImageReceived(callId, index);
        });

        if (TextUtils.isEmpty(reqid)){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                    "requestDetailMarkupImage:GET markupTalent(image) Error");
        }else{
            mManager.getUidSet().add(reqid);
        }
        return reqid;
    }

    /**
     * Searches programs by cast id across the given channels. The gcn-to-channel map that builds
     * the query is captured by the handler and used again to attach channels to the results.
     */
    String requestEpgTalentId(final EpgByTalentIdListener callback, final ChannelsInterface channelList, String talentId, SearchSortType.CODE sort, int offset, int count) throws StbRemoteException {
        if (callback == null || channelList == null || sort == null) {
            String debug = "requestEpgTalentId:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }

        // makeZippedChannel drops channels without a gcn, so only mapped channels are searched; if
        // none map, "gcns" is sent empty.
        Map<Integer, ChannelInterface> channels = makeZippedChannel(channelList);
        String strGcns = TextUtils.join(",", channels.keySet());
        ArrayList<ParamNameValuePair> urlParameters = new ArrayList<>();
        urlParameters.add(new ParamNameValuePair("cast", talentId));
        urlParameters.add(new ParamNameValuePair("gcns", strGcns));
        // The sort code must have an entry in CODE_MAP; a missing entry makes toString throw
        // NullPointerException.
        String strSort = SearchSortType.CODE_MAP.get(sort).toString();
        urlParameters.add(new ParamNameValuePair("sorttype", strSort));

        // Offset and limit are sent only when positive, so 0 or a negative value leaves the
        // parameter out.
        if (offset > 0){
            urlParameters.add(new ParamNameValuePair("offset", Integer.toString(offset)));
        }
        if (count > 0){
            urlParameters.add(new ParamNameValuePair("limit", Integer.toString(count)));
        }
        urlParameters.add(new ParamNameValuePair("ct", "kddi"));
        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();

        String url = mManager.getUrlGlobeStbApiBase() + "/epg/searchTalentId";
        String callid = mManager.getNetwork().get(url, headers, urlParameters, false, (callId, statusCode, responseCode, responseHeaders, responseContent) -> {
            if (!mManager.getUidSet().remove(callId)){
                Logger.d(callId + " canceled.");
                return;
            }

            // These defaults reach the listener on failure: null programs and a total of 0.
            ProgramsInterface responseProgram = null;
            int totalCount = 0;
            if(checkGetResponse(responseCode, responseContent)) {
                try {
                    // The total is read before the list; if getPrograms then throws, the total is
                    // reset to 0 and the programs stay null, so the listener never gets a count
                    // without a list.
                    totalCount = getTotalCount(responseContent);
                    responseProgram = getPrograms(responseContent, channels);
                }catch (JSONException e){
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgTalentId:JSON failure.");
                    totalCount = 0;
                }
                callback.onEpgByTalentIdReceived(callId, responseProgram, totalCount);
            }else{
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgTalentId:GET PROGRAM Error");
                callback.onEpgByTalentIdReceived(callId, responseProgram, totalCount);
            }
        });

        if (TextUtils.isEmpty(callid)){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgTalentId:GET PROGRAM Error");
        }else{
            mManager.getUidSet().add(callid);
        }

        return callid;
    }

    /**
     * Keyword search. Each keyword is sent as its own "qand", each non-empty kana keyword as
     * "qandKana", and all keywords joined with spaces as "select". Results are handled as in
     * requestEpgTalentId.
     */
    String requestEpgKeyword(final EpgByKeywordListener callback, final ChannelsInterface channelList, ArrayList<String> keywords, ArrayList<String> keywordsKana, SearchSortType.CODE sort, int offset, int count) throws StbRemoteException {
        if (callback == null || channelList == null || sort == null) {
            String debug = "requestEpgKeyword:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }
        ArrayList<ParamNameValuePair> urlParameters = new ArrayList<>();
        // Keywords are not filtered for emptiness, so an empty keyword still sends an empty
        // "qand", unlike the kana list.
        if (keywords != null) {
            for (String keyword : keywords) {
                urlParameters.add(new ParamNameValuePair("qand", keyword));
            }
        }
        if (keywordsKana != null){
            for (String keywordKana : keywordsKana){
                if (StringUtils.isNotEmpty(keywordKana)){
                    urlParameters.add(new ParamNameValuePair("qandKana", keywordKana));
                }
            }
        }
        Map<Integer, ChannelInterface> channels = makeZippedChannel(channelList);
        String strGcns = TextUtils.join(",", channels.keySet());
        urlParameters.add(new ParamNameValuePair("gcns", strGcns));
        String strSort = SearchSortType.CODE_MAP.get(sort).toString();
        urlParameters.add(new ParamNameValuePair("sorttype", strSort));
        if (keywords != null && keywords.size() > 0){
            // E.g. ["news", "sports"] builds "news sports " and trim gives "news sports"; trim
            // also strips leading spaces of the first keyword and trailing spaces of the last one.
            StringBuilder select = new StringBuilder();
            for (String keyword : keywords){
                select.append(keyword);
                select.append(" ");
            }
            String selectStringWithEmptyLast = select.toString();
            String selectString = selectStringWithEmptyLast.trim();
            urlParameters.add(new ParamNameValuePair("select", selectString)); // キーワード間をスペースで繋いで指定
        }
        if (offset > 0){
            urlParameters.add(new ParamNameValuePair("offset", Integer.toString(offset)));
        }
        if (count > 0){
            urlParameters.add(new ParamNameValuePair("limit", Integer.toString(count)));
        }
        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();

        String url = mManager.getUrlGlobeStbApiBase() + "/epg/searchKeyword";
        String callid = mManager.getNetwork().get(url, headers, urlParameters, false, (callId, statusCode, responseCode, responseHeaders, responseContent) -> {
            if (!mManager.getUidSet().remove(callId)){
                Logger.d(callId + " canceled.");
                return;
            }

            ProgramsInterface responseProgram = null;
            int totalCount = 0;
            if(checkGetResponse(responseCode, responseContent)) {
                try {
                    totalCount = getTotalCount(responseContent);
                    responseProgram = getPrograms(responseContent, channels);
                }catch (JSONException e){
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgKeyword:JSON failure.");
                    totalCount = 0;
                }
                callback.onEpgByKeywordReceived(callId, responseProgram, totalCount);
            }else{
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgKeyword:GET PROGRAM Error");
                callback.onEpgByKeywordReceived(callId, responseProgram, totalCount);
            }
        });

        if (TextUtils.isEmpty(callid)){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgKeyword:GET PROGRAM Error");
        }else{
            mManager.getUidSet().add(callid);
        }

        return callid;
    }

    /**
     * Genre search: the genres become a comma-separated list of numeric codes from getGenreCsv,
     * and an empty genres collection sends an empty "genre" value.
     */
    String requestEpgGenre(final EpgByGenreListener callback, final ChannelsInterface channelList, GenresInterface genres, SearchSortType.CODE sort, int offset, int count) throws StbRemoteException {
        if (callback == null || channelList == null || genres == null || sort == null) {
            String debug = "requestEpgGenre:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }
        Map<Integer, ChannelInterface> channels = makeZippedChannel(channelList);
        String strGcns = TextUtils.join(",", channels.keySet());
        ArrayList<ParamNameValuePair> urlParameters = new ArrayList<>();
        urlParameters.add(new ParamNameValuePair("genre", getGenreCsv(genres)));
        urlParameters.add(new ParamNameValuePair("gcns", strGcns));
        String strSort = SearchSortType.CODE_MAP.get(sort).toString();
        urlParameters.add(new ParamNameValuePair("sorttype", strSort));
        if (offset > 0){
            urlParameters.add(new ParamNameValuePair("offset", Integer.toString(offset)));
        }
        if (count > 0){
            urlParameters.add(new ParamNameValuePair("limit", Integer.toString(count)));
        }
        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();

        String url = mManager.getUrlGlobeStbApiBase() + "/epg/searchGenre";
        String callid = mManager.getNetwork().get(url, headers, urlParameters, false, (callId, statusCode, responseCode, responseHeaders, responseContent) -> {
            if (!mManager.getUidSet().remove(callId)){
                Logger.d(callId + " canceled.");
                return;
            }

            ProgramsInterface responseProgram = null;
            int totalCount = 0;
            if(checkGetResponse(responseCode, responseContent)) {
                try {
                    totalCount = getTotalCount(responseContent);
                    responseProgram = getPrograms(responseContent, channels);
                }catch (JSONException e){
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgTalentId:JSON failure.");
                    totalCount = 0;
                }
                callback.onEpgByGenreReceived(callId, responseProgram, totalCount);
            }else{
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgTalentId:GET PROGRAM Error");
                callback.onEpgByGenreReceived(callId, responseProgram, totalCount);
            }
        });

        if (TextUtils.isEmpty(callid)){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgTalentId:GET PROGRAM Error");
        }else{
            mManager.getUidSet().add(callid);
        }

        return callid;
    }

    /**
     * Downloads one thumbnail of a list program and stores it in that program's thumbnail list at
     * the same index. On failure the slot keeps its earlier value, unlike
     * requestDetailMarkupImage, which clears it.
     */
    String requestEpgImage(EpgImageListener callback, ProgramInterface program, int index) throws StbRemoteException {
        if (callback == null || program == null || program.getThumbnailUrl() == null) {
            String debug = "requestEpgImage:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }
        if (program.getThumbnailUrl().size() <= index){
            String debug = "requestEpgImage:index out of bounds";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }
        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();
        String url = program.getThumbnailUrl().get(index);
        String callid = mManager.getNetwork().getBitmap(url, headers, null, (callId, statusCode, bmp) -> {
            if (!mManager.getUidSet().remove(callId)){
                Logger.d(callId + " canceled.");
                return;
            }

            if (statusCode == 0 && bmp != null) {
                // set needs a slot at this index; getProgram creates one null slot per thumbnail
                // URL.
                program.getThumbnail().set(index, bmp);
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                        "requestEpgImage:GET markupTalent(image) Error");
            }
            callback.onEpgImageReceived(callId, index);
        });

        if (TextUtils.isEmpty(callid)){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                    "requestEpgImage:GET markupTalent(image) Error");
        }else{
            mManager.getUidSet().add(callid);
        }
        return callid;
    }

    /**
     * Downloads any image URL and hands the bitmap to the listener without storing it anywhere; a
     * blank URL is rejected.
     */
    String requestBitmapImage(BitmapImageListener callback, String imageUrl) throws StbRemoteException {
        if (callback == null || StringUtils.isBlank(imageUrl)) {
            String debug = "requestEpgImage:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }
        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();
        String callid = mManager.getNetwork().getBitmap(imageUrl, headers, null, (callId, statusCode, bmp) -> {
            if (!mManager.getUidSet().remove(callId)){
                Logger.d(callId + " canceled.");
                return;
            }

            // A nonzero status or a missing bitmap both deliver null, so the listener gets a
            // bitmap only together with status 0.
            if (statusCode != 0 || bmp == null) {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                        "requestBitmap 1:GET markupTalent(image) Error");
                if (bmp == null){
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                            "requestBitmap 1:GET markupTalent(image) null");
                }
                bmp = null;
            }
            callback.onBitmapImageReceived(callId, bmp);
        });

        if (TextUtils.isEmpty(callid)){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                    "requestBitmapImage 2:GET markupTalent(image) Error");
        }else{
            mManager.getUidSet().add(callid);
        }
        return callid;
    }

    /**
     * Requests one day's listings for all mapped channels in a single call; the response is parsed
     * into one program list per listing. If-Modified-Since is sent only when both a positive
     * timestamp and a non-empty last-modified value are given.
     */
    String requestEpgSearchListing(final EpgSearchListingListener callback, final ChannelsInterface channelList, Date day, long paramLastModifiedTime, String lastModifiedValue) throws StbRemoteException {
        if (callback == null || channelList == null){
            String debug = "requestEpgSearchListing:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }

        Logger.d("channels.size:" + channelList.size() + " date:" + day);

        Map<Integer, ChannelInterface> channels = makeZippedChannel(channelList);

        String strGcns = TextUtils.join(",", channels.keySet());
        ArrayList<ParamNameValuePair> urlParameters = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // The day is formatted as yyyyMMdd with the device's default locale and time zone.
        String strDate = sdf.format(day);

        urlParameters.add(new ParamNameValuePair("date", strDate));
        // Here the parameter named "gcn" carries the whole comma-separated list.
        urlParameters.add(new ParamNameValuePair("gcn", strGcns));
        urlParameters.add(new ParamNameValuePair("fmt", "json"));

        // The header is added to a copy, so the list obtained from the manager is not modified.
        ArrayList<ParamNameValuePair> headers = new ArrayList<>(mManager.getDefaultHttpHeaders());
        if (paramLastModifiedTime > 0 && StringUtils.isNotEmpty(lastModifiedValue)){
            // Only the timestamp goes into the header value; lastModifiedValue only decides
            // whether the header is sent.
            headers.add(new ParamNameValuePair("If-Modified-Since", getRFC1123CurrentTime(paramLastModifiedTime)));
        }

        String url = mManager.getUrlGlobeStbApiBase() + "/epg/searchListing";
        String callid = mManager.getNetwork().get(url, headers, urlParameters, false, (callId, statusCode, responseCode, responseHeaders, responseContent) -> {
            Logger.d("uid:" + callId + " responseCode:" + statusCode + " status:" + responseCode);
            if (!mManager.getUidSet().remove(callId)){
                Logger.d(callId + " canceled.");
                return;
            }

            List<ProgramsInterface> responseProgram = null;

            if(checkGetResponse(responseCode, responseContent)) {
                // getProgramsListing returns a non-null list even when parsing fails, so the raw
                // content reaches the listener whenever the response check passed, and both are
                // null otherwise.
                responseProgram = getProgramsListing(responseContent, channels);
                Logger.d("programsList.size:" + responseProgram.size());
            }else{
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgSearchListing:GET PROGRAM Error");
            }
            callback.onEpgSearchListingReceived(callId, responseProgram, (responseProgram != null ? responseContent : null));
        });

        if (TextUtils.isEmpty(callid)){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgDatetimeRange:GET PROGRAM Error");
        }else{
            mManager.getUidSet().add(callid);
        }

        return callid;
    }

    /**
     * Requests the recommendation groups for a host. channels is not checked: with null channels
     * getChannel matches nothing, so every group is dropped and the result is empty. On success
     * the listener gets the parsed groups and the raw JSON, which castFeatureGroups can parse
     * again later.
     */
    String requestEpgRecommendationGroup(final EpgRecommendationGroupListener callback, String host, ChannelsInterface channels) throws StbRemoteException {
        if (callback == null || host == null){
            String debug = "requestEpgRecommendationGroup:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }

        ArrayList<ParamNameValuePair> urlParameters = new ArrayList<>();
        urlParameters.add(new ParamNameValuePair("host", host));

        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();
        String url = mManager.getUrlGlobeStbApiBase() + "/epg/recommendationgroup";
        String callid = mManager.getNetwork().get(url, headers, urlParameters, false, (callId, statusCode, responseCode, responseHeaders, responseContent) -> {
            if (!mManager.getUidSet().remove(callId)){
                Logger.d(callId + " canceled.");
                return;
            }

            if(checkGetResponse(responseCode, responseContent)) {
                try {
                    // A JSON failure goes to onFailure without a log entry; an HTTP failure is
                    // logged first and then also goes to onFailure.
                    FeatureGroupsInterface result = getFeatureGroups(responseContent, channels);
                    callback.onSuccess(callId, result, responseContent);
                }catch (JSONException e){
                    e.printStackTrace();
                    callback.onFailure(callId);
                }
            }else{
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                        "requestEpgRecommendAtionGroup:GET Recommend Error 2");
                callback.onFailure(callId);
            }
        });

        if (TextUtils.isEmpty(callid)){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                    "requestEpgRecommendAtionGroup:GET Recommend Error 1");
        }else{
            mManager.getUidSet().add(callid);
        }

        return callid;
    }

    /**
     * Requests the categories of one feature group by its id; the group is passed back on success
     * and on failure so replies can be matched to groups. channels must not be null, because the
     * category parsing iterates it through makeZippedChannel.
     */
    String requestEpgRecommendation(final EpgRecommendationListener callback, FeatureGroupInterface featureGroup, ChannelsInterface channels) throws StbRemoteException {
        if (callback == null || featureGroup == null){
            String debug = "requestEpgRecommendation:Parameter is null";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }

        ArrayList<ParamNameValuePair> urlParameters = new ArrayList<>();

        urlParameters.add(new ParamNameValuePair("group", Long.toString(featureGroup.getGroupId())));

        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();
        String url = mManager.getUrlGlobeStbApiBase() + "/epg/recommendation";
        String callid = mManager.getNetwork().get(url, headers, urlParameters, false, (callId, statusCode, responseCode, responseHeaders, responseContent) -> {
            if (!mManager.getUidSet().remove(callId)){
                Logger.d(callId + " canceled.");
                return;
            }

            if(checkGetResponse(responseCode, responseContent)) {
                try {
                    FeatureCategoriesInterface result = getFeatureCategories(responseContent, featureGroup, channels);
                    callback.onSuccess(callId, featureGroup, result, responseContent);
                }catch (JSONException e){
                    e.printStackTrace();
                    callback.onFailure(callId, featureGroup);
                }
            }else{
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                        "requestEpgRecommendation:GET Recommend Error");
                callback.onFailure(callId, featureGroup);
            }
        });

        if (TextUtils.isEmpty(callid)){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,
                    "requestEpgRecommendation:GET Recommend Error");
        }else{
            mManager.getUidSet().add(callid);
        }

        return callid;
    }

    /**
     * Maps each channel's gcn to the channel in iteration order and skips channels whose lookup
     * returns 0; e.g. gcns 101, 0, 205 give keys 101 and 205, which join to "101,205". A repeated
     * gcn replaces the earlier channel but keeps its first position, as LinkedHashMap does on
     * re-insertion.
     */
    private LinkedHashMap<Integer, ChannelInterface> makeZippedChannel(ChannelsInterface channelList){
        LinkedHashMap<Integer, ChannelInterface> channels = new LinkedHashMap<>();
        for (ChannelInterface channel : channelList){
            int gcn = mManager.getGcnId(channel);
            if (gcn != 0){
                channels.put(gcn, channel);
            }
        }
        return channels;
    }

    /**
     * Null genres give an empty string, and each null element adds "0".
     */
    private String getGenreCsv(GenresInterface genres){
        List<String> genreCodeList = new ArrayList<>();

        if (genres != null){
            for (GenreInterface genre : genres){
                genreCodeList.add(getGenreCode(genre));
            }
        }
        return TextUtils.join(",", genreCodeList);
    }

    /**
     * Joins the hex forms of genre and sub-genre and reads the result back as hex: genre 3 and
     * sub-genre 5 give "35", 0x35 = 53, so "53". For a sub-genre below 16 this equals genre * 16 +
     * sub-genre, the reverse of how getGenres splits a code.
     */
    private static String getGenreCode(GenreInterface genre){
        return Integer.toString(genre != null ? Integer.parseInt(Integer.toHexString(genre.getGenreId()) + Integer.toHexString(genre.getSubGenreId()), 16) : 0);
    }

    private static int getTotalCount(String content) throws JSONException {
        if (TextUtils.isEmpty(content)){
            return 0;
        }
        JSONObject root = new JSONObject(content);
        JSONObject searchResult = root.getJSONObject("SearchResult");

        return searchResult.getInt("@total");
    }

    /**
     * Builds programs from "SearchResult.program". Empty content or a missing "program" key gives
     * an empty list; an entry that fails JSON parsing is logged and skipped, and an entry whose
     * gcn is not in the map is dropped.
     */
    private ProgramsInterface getPrograms(String content, Map<Integer, ChannelInterface> channels) throws JSONException{
        ProgramsInterface programs = new Programs();
        if (StringUtils.isNotEmpty(content)) {
            JSONObject root = new JSONObject(content);
            JSONObject result = root.getJSONObject("SearchResult");

            if (result.has("program")) {
                JSONArray programArray = result.getJSONArray("program");
                for (int i = 0; i < programArray.length(); i++) {
                    try {
                        JSONObject value = (JSONObject) programArray.get(i);
                        ProgramInterface program = getProgram(value, channels);
                        if (program != null){
                            programs.add(program);
                        }
                    }catch (JSONException e){
                        LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getPrograms:JSON failure");
                    }
                }
            }
        }
        return programs;
    }

    /**
     * The default gcn is 0, and makeZippedChannel never stores key 0, so an item without its own
     * "gcn" finds no channel and is dropped.
     */
    private ProgramInterface getProgram(JSONObject item, Map<Integer, ChannelInterface> channels) throws JSONException {
        return getProgram(item, 0, channels);
    }

    List<ProgramsInterface> getProgramsListing(String content, Map<Integer, ChannelInterface> channels) {
        Logger.d("start. content.length:" + content.length());
        List<ProgramsInterface> programsList = new ArrayList<>();

        try {
            JSONArray root = new JSONArray(content);
            for (int i = 0; i < root.length(); i++) {
                JSONObject listing = root.getJSONObject(i).getJSONObject("Listing");
                int gcn = listing.getInt("@gcn");

                JSONArray programArray = listing.getJSONArray("program");
                ProgramsInterface programs = new Programs();
                for (int j = 0; j < programArray.length(); j++) {
                    try {
                        JSONObject item = (JSONObject) programArray.get(j);
                        ProgramInterface program = getProgram(item, gcn, channels);
                        if (program != null) {
                            programs.add(program);
                        }
                    } catch (JSONException e) {
                        LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getPrograms:JSON failure");
                    }
                }

                programsList.add(programs);
            }
        } catch (JSONException e) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getProgramsListing:JSON failure");
        }catch (Exception ex){
            // それ以外の例外は無視し、取得済みの一覧を返す
        }
        return programsList;
    }

    /**
     * Returns null at once when the gcn is not in the channel map. Otherwise "id" is required and
     * a missing one throws JSONException; the other fields fall back to defaults.
     */
    private ProgramInterface getProgram(JSONObject item, int defaultGcnValue, Map<Integer, ChannelInterface> channels) throws JSONException {
        int gcn;
        gcn = item.has("gcn") ? item.getInt("gcn") : defaultGcnValue;
        ChannelInterface channel = channels.get(gcn);
        Program program = null;

        if (channel != null) {
            int id = item.getInt("id");
            String title = getTitle(item);
            int intRating = getParentalRating(item);
            int intCopy = getCopy(item);
            CalProgramTime calProgramTime = getStartEndTime(item);
            Date startDate = calProgramTime.startDate;
            Date endDate = calProgramTime.endDate;
            int duration = calProgramTime.duration;
            Genres genres = getGenres(item);
            // The short description is spaced by changeChar; when absent it is null.
            String descriptionShort = (item.has("shortDesc") ? changeChar(item.getString("shortDesc")) : null);
            ArrayList<String> thumbnailUrls = new ArrayList<>();

            // "imageurl" wins over "imagefile". A file starting with cmk, cat or tks is expanded
            // into a full URL by fillImageUrl; any other file value is kept as given.
            if (item.has("imageurl")) {
                String imageurl = item.getString("imageurl");
                if (StringUtils.isNotEmpty(imageurl)) {
                    thumbnailUrls.add(imageurl);
                }
            } else if (item.has("imagefile")) {
                String imagefile = item.getString("imagefile");
                if (StringUtils.isNotEmpty(imagefile)) {
                    if (checkOsusumeImages(imagefile)) {
                        thumbnailUrls.add(fillImageUrl(imagefile));
                    } else {
                        thumbnailUrls.add(imagefile);
                    }
                }
            }

            boolean hasMainShared = false;
            boolean isMainShared = false;
            int shareCount = 0;
            long[] relatedProgramIds = null;
            int[] relatedServiceIds = null;
            // Sharing information is read only when "mainShared" is present; without "eventShared"
            // the count stays 0 and both arrays stay null.
            if (item.has("mainShared")) {
                hasMainShared = true;
                isMainShared = item.getBoolean("mainShared");

                if (item.has("eventShared")) {
                    JSONArray eventShared = item.getJSONArray("eventShared");
                    shareCount = eventShared.length();
                    relatedServiceIds = new int[shareCount];
                    relatedProgramIds = new long[shareCount];

                    for (int j = 0; j < eventShared.length(); j++) {
                        // Each entry is split at its first colon and the part after it is read as
                        // a gcn, e.g. "x:123" gives gcn 123 and then that gcn's service id. Every
                        // related program id is set to this item's own id.
                        String[] eventSharedGcnId = eventShared.getString(j).split(":", 2);
                        relatedServiceIds[j] = mManager.getGcn(Integer.parseInt(eventSharedGcnId[1])).getServiceId();
                        relatedProgramIds[j] = id;
                    }
                }

            }

            program = new Program(
                    title,
                    startDate,
                    endDate,
                    duration,
                    descriptionShort,
                    intRating,
                    id,
                    channel
            );

            if (genres != null) {
                program.setGenre(genres);
            }
            if (thumbnailUrls.size() > 0) {
                program.setThumbnailUrl(thumbnailUrls);

                // Arrays.asList on a new Bitmap array gives that many nulls; copying them into an
                // ArrayList makes a resizable list that requestEpgImage fills by index.
                program.setThumbnail(new ArrayList<>(Arrays.asList(new Bitmap[thumbnailUrls.size()])));
            }
            // getCopy returns 0 when the attribute is missing, so a missing attribute still
            // decodes code 0; only a negative value read from JSON skips this.
            if (intCopy >= 0) {
                program.setDigitalCopyInformation(DigitalCopyInformationTypeProgram.CODE.decode(intCopy));
            }
            if (hasMainShared) {
                program.setEventGroup(
                        EventGroupType.CODE.SHARE,
                        shareCount,
                        relatedServiceIds,
                        relatedProgramIds,
                        isMainShared
                );
            }
        }
        return program;
    }

    /**
     * 特集グループ一覧JSONを解析し、チャンネルごとの特集グループ一覧を取得します。
     *
     * @param responseContent 特集一覧JSON文字列
     * @param channels        チャンネル一覧
     * @return 特集グループ一覧
     * @throws StbRemoteException JSONの解析に失敗した場合
     */
    FeatureGroupsInterface castFeatureGroups(String responseContent, ChannelsInterface channels) throws StbRemoteException {
        // The JSONException becomes a StbRemoteException with a fixed debug text; the JSON error
        // message is not carried over.
        try {
            return getFeatureGroups(responseContent, channels);
        } catch (JSONException e) {
            String debug = "castFeatureGroups:JSON error ";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }
    }

    private FeatureGroupsInterface getFeatureGroups(String responseContent, ChannelsInterface channels) throws JSONException {
        JSONObject recommendationgroup = new JSONObject(responseContent).getJSONObject("RecommendationGroup");
        FeatureGroupsInterface featureGroups = new FeatureGroups();

        int hostid = recommendationgroup.getInt("@host");
        featureGroups.setHostid(hostid);

        JSONArray group = recommendationgroup.getJSONArray("group");

        for (int i = 0; i < group.length(); i++) {
            JSONObject item = group.getJSONObject(i);
            int id = item.getInt("id");
            String name = item.getString("name");
            JSONArray gcn = item.getJSONArray("gcn");
            ChannelsInterface groupChannels = new Channels();
            for (int j = 0; j < gcn.length(); j++) {
                // getChannel returns null for a null gcn info or a null channel list, so unmatched
                // gcns are simply skipped.
                GcnInterface gcnInfo = mManager.getGcn(gcn.getInt(j));
                ChannelInterface channel = getChannel(channels, gcnInfo);
                if (channel != null) {
                    groupChannels.add(channel);
                }
            }
            if (groupChannels.size() > 0) {
                FeatureGroup featureGroup = new FeatureGroup(hostid, id, name, groupChannels);
                featureGroups.add(featureGroup);
            }
        }
        return featureGroups;
    }

    /**
     * チャンネルと特集一覧_カテゴリー一覧を取得します。
     *
     * @param responseContent 特集一覧_カテゴリー一覧JSON文字列
     * @param group           カテゴリー一覧が属するグループ
     * @param channels        チャンネル一覧
     * @return 特集カテゴリー一覧
     * @throws StbRemoteException JSONの解析に失敗した場合
     */
    FeatureCategoriesInterface castFeatureCategories(String responseContent, FeatureGroupInterface group, ChannelsInterface channels) throws StbRemoteException {
        // As in castFeatureGroups, the JSON error turns into a StbRemoteException with a fixed
        // debug text.
        try {
            return getFeatureCategories(responseContent, group, channels);
        } catch (JSONException e) {
            String debug = "castFeatureCategories:JSON error ";
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, debug);
        }
    }

    /**
     * 特集一覧_カテゴリー一覧JSONを解析します。
     *
     * @throws JSONException JSONの解析に失敗した場合
     */
    private FeatureCategoriesInterface getFeatureCategories(String responseContent, FeatureGroupInterface group, ChannelsInterface channelList) throws JSONException {
        // "id", "keepOld", "title" and "program" are required in each category, and one missing
        // key aborts the whole parse. Programs go through the two-argument getProgram, so each
        // program entry needs its own "gcn" that is in the zipped map.
        FeatureCategoriesInterface featureCategories = new FeatureCategories(group.getGroupName(), group.getGroupId());
        LinkedHashMap<Integer, ChannelInterface> channels = makeZippedChannel(channelList);

        JSONObject root = new JSONObject(responseContent);
        JSONObject recommendation = root.getJSONObject("Recommendation");
        JSONArray category = recommendation.getJSONArray("category");

        for (int i = 0; i < category.length(); i++) {
            JSONObject item = category.getJSONObject(i);
            int id = item.getInt("id");
            // "tokushu"キーが無い場合はfalse扱い
            boolean tokushu = item.has("tokushu") && item.getBoolean("tokushu");
            boolean keepOld = item.getBoolean("keepOld");
            String title = item.getString("title");
            String shortDesc = null;
            if (item.has("shortDesc")) {
                shortDesc = item.getString("shortDesc");
            }
            // "imageurl" comes first; otherwise "imagefile" is always expanded through
            // fillImageUrl, with no prefix check here; with neither, the URL is empty.
            String imageurl = "";
            if (item.has("imageurl")) {
                imageurl = item.getString("imageurl");
            } else if (item.has("imagefile")) {
                imageurl = fillImageUrl(item.getString("imagefile"));
            }

            // i is the category's index in the response, so dropped categories leave gaps; the
            // event number starts at 0 and is set once the programs are counted.
            FeatureCategoryInterface featureCategory = new FeatureCategory(id, title, shortDesc, i, imageurl, 0, tokushu, keepOld);
            FeatureProgramsInterface featurePrograms = new FeaturePrograms(featureCategory);

            JSONArray program = item.getJSONArray("program");
            int intPositionCount = 0; // 値設定時直接的に加算
            for (int j = 0; j < program.length(); j++) {
                ProgramInterface actualProgram = getProgram(program.getJSONObject(j), channels);
                if (actualProgram != null) {
                    // 特集でない場合、放送終了済みの番組は除外
                    if (!tokushu) {
                        // Programs already finished by TOT time are skipped in non-featured
                        // categories; a program with no end date is kept.
                        if (actualProgram.getBroadcastingEndDate() != null
                                && actualProgram.getBroadcastingEndDate().getTime()
                                < mManager.getTotTime().getTime()) {
                            continue;
                        }
                    }
                    // Positions grow only for kept programs, so they run 0, 1, 2, … without gaps
                    // from skipped ones.
                    FeatureProgram featureProgram = new FeatureProgram(intPositionCount++);
                    // featureProgramに番組登録
                    featureProgram.setProgram(actualProgram);
                    // 番組が特集フラグ設定
                    featureProgram.setTokushu(tokushu);

                    featurePrograms.add(featureProgram);

                }
            }
            // A category with no kept program is left out.
            if (featurePrograms.size() >= 1) {
                featureCategory.setCategoryEventNumber(featurePrograms.size());
                featureCategory.setFeaturePrograms(featurePrograms);

                featureCategories.add(featureCategory);
            }
        }

        return featureCategories;
    }

    /**
     * Pads brackets and some punctuation with ASCII spaces on their outer side, turns each
     * full-width space into two spaces, then adds a space before alphanumerics that follow other
     * characters. E.g. "「A」" becomes " 「A」 " and then " 「 A」 ". Null or empty input comes back
     * unchanged.
     */
    private static String changeChar(String src) {
        String str = src;
        if (StringUtils.isNotEmpty(str)) {
            str = str.replaceAll("　", "  ");
            str = str.replaceAll("、", "、 ");
            str = str.replaceAll("!", "! ");
            // replaceAll takes a regular expression, so "[" is escaped; in the replacement the
            // backslash escapes "[", giving " [".
            str = str.replaceAll("\\[", " \\[");
            str = str.replaceAll("]", "] ");
            str = str.replaceAll("「", " 「");
            str = str.replaceAll("」", "」 ");
            str = str.replaceAll("【", " 【");
            str = str.replaceAll("】", "】 ");
            str = str.replaceAll("（", " （");
            str = str.replaceAll("）", "） ");
            str = str.replaceAll("<", " <");
            str = str.replaceAll(">", "> ");
            str = str.replaceAll("『", " 『");
            str = str.replaceAll("』", "』 ");
            str = str.replaceAll("≪", " ≪");
            str = str.replaceAll("≫", "≫ ");
            // 英数字の前にスペースを追加
            str = toFullWidth(str);
        }
        return str;
    }

    /**
     * 英数字(全角を含む)の直前が英数字以外の文字である場合、その間にスペースを挿入します。
     * @param str 対象文字列
     * @return 変換後の文字列
     */
    private static String toFullWidth(String str){
        // E.g. "第1話" gives "第 1話" and "ab12" is unchanged. The first character never gets a space
        // because the flag starts false. An existing space counts as a non-alphanumeric, so "a 1"
        // becomes "a  1".
        StringBuilder replaceStr = new StringBuilder();
        boolean isPreviousOtherCode = false;
        for (int i = 0; i < str.length(); i++){
            if (
                    ('0' <= str.charAt(i) && str.charAt(i) <= '9') ||
                            ('A' <= str.charAt(i) && str.charAt(i) <= 'Z') ||
                            ('a' <= str.charAt(i) && str.charAt(i) <= 'z') ||
                            ('\uFF10' <= str.charAt(i) && str.charAt(i) <= '\uFF19') ||
                            ('\uFF21' <= str.charAt(i) && str.charAt(i) <= '\uFF3A') ||
                            ('\uFF41' <= str.charAt(i) && str.charAt(i) <= '\uFF5A')
                    ){
                if (isPreviousOtherCode){
                    replaceStr.append(' ');
                    isPreviousOtherCode = false;
                }
            }else{
                isPreviousOtherCode = true;
            }
            replaceStr.append(str.charAt(i));
        }
        return replaceStr.toString();
    }


    /**
     * Holds getStartEndTime's result: start and end may be null, and duration is in seconds.
     */
    private static class CalProgramTime {
        private final Date startDate;
        private final Date endDate;
        private final int duration;
        private CalProgramTime(Date _startDate, Date _endDate, int _duration){
            startDate = _startDate;
            endDate = _endDate;
            duration = _duration;
        }
    }

    /**
     * Returns "" when the title is missing or unreadable; changeChar leaves an empty string as it
     * is.
     */
    private String getTitle(JSONObject object){
        String title = "";
        try {
            if (object != null) {
                if (object.has("title")) {
                    title = object.getString("title");
                }
            }
        }catch (JSONException e){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getParentalRating:JSON failure");
        }

        return changeChar(title);
    }

    /**
     * Takes the first element of "attrib.rating" and clamps it to 0..17, e.g. 20 gives 17 and -3
     * gives 0. A missing attribute gives 0, and an empty array makes getInt throw, which is logged
     * and also gives 0.
     */
    private int getParentalRating(JSONObject object){
        int intRating = 0;
        try {
            if (object != null) {
                if (object.has("attrib")) {
                    JSONObject attrib = object.getJSONObject("attrib");
                    if (attrib != null && attrib.has("rating")) {
                        JSONArray rating = attrib.getJSONArray("rating");
                        if (rating != null) {
                            intRating = rating.getInt(0);
                            intRating = Math.min(intRating, 17);
                            intRating = Math.max(intRating, 0);
                        }
                    }
                }
            }
        }catch(JSONException e){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getParentalRating:JSON failure");
        }

        return intRating;
    }

    /**
     * Takes the first element of "attrib.copy", or 0 when the attribute is missing or empty.
     */
    private int getCopy(JSONObject object){
        int intCopy = 0;
        try {
            if (object != null) {
                if (object.has("attrib")) {
                    JSONObject attrib = object.getJSONObject("attrib");
                    if (attrib != null && attrib.has("copy")) {
                        JSONArray copy = attrib.getJSONArray("copy");
                        if (copy != null && copy.length() > 0) {
                            intCopy = copy.getInt(0);
                        }
                    }
                }
            }
        }catch(JSONException e){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getParentalRating:JSON failure");
        }

        return intCopy;
    }

    /**
     * Splits each code into its upper bits as genre and its low 4 bits as sub-genre: 53 (0x35)
     * gives genre 3, sub-genre 5, typed G_GUIDE. Returns null when "genre" is absent; on a failure
     * part-way through, the entries parsed so far are returned.
     */
    private Genres getGenres(JSONObject object){
        Genres alGenres = null;
        try {
            if (object != null) {
                if (object.has("genre")) {
                    alGenres = new Genres();
                    JSONArray genre = object.getJSONArray("genre");
                    for (int i = 0; i < genre.length(); i++) {
                        int intGenre = genre.getInt(i);
                        alGenres.add(new Genre(intGenre >> 4, intGenre & 0x0F, GenreType.CODE.G_GUIDE, false));
                    }
                }
            }
        }catch (JSONException e){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getParentalRating:JSON failure");
        }

        return alGenres;
    }

    /**
     * When "startdate" is present, "starttime" and "duration" are required; a missing one is
     * logged and all three values keep their defaults. The start time is padded to six digits,
     * "93000" to "093000", appended to the date and parsed as yyyyMMddHHmmss in the device's zone.
     * The duration is read as HHmmss: "13000" becomes "013000", 1 h 30 min 0 s, which is 5400
     * seconds. The end time is the start plus those seconds.
     */
    private static CalProgramTime getStartEndTime(JSONObject object){
        Date startDate = null;
        Date endDate = null;
        int duration = 0;
        try {
            if (object != null) {
                if (object.has("startdate")) {
                    String startdate = object.getString("startdate");
                    String starttime = object.getString("starttime");
                    String strDuration = object.getString("duration");

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    DecimalFormat df = new DecimalFormat("000000");
                    try {
                        startDate = sdf.parse(startdate + df.format(Integer.parseInt(starttime)));
                    } catch (ParseException dex) {
                        LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getPrograms:startDate format Error");
                        startDate = null;
                    }
                    strDuration = df.format(Integer.parseInt(strDuration));
                    String strHour = strDuration.substring(0, 2);
                    String strMin = strDuration.substring(2, 4);
                    String strSec = strDuration.substring(4, 6);
                    duration = Integer.parseInt(strHour) * 60 * 60 + Integer.parseInt(strMin) * 60 + Integer.parseInt(strSec);

                    // If the start date failed to parse, startDate is null here and the end date
                    // is left null.
                    if (startDate != null) {
                        Calendar startTimeCalender = Calendar.getInstance();
                        startTimeCalender.setTime(startDate);
                        startTimeCalender.add(Calendar.SECOND, duration);
                        endDate = startTimeCalender.getTime();
                    }
                }
            }
        }catch (JSONException e){
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getParentalRating:JSON failure");
        }

        return new CalProgramTime(startDate, endDate, duration);
    }

    /**
     * Scans the channels and returns the first whose network and service ids both match the gcn
     * info; returns null when none match or either argument is null.
     */
    private ChannelInterface getChannel(ChannelsInterface channels, GcnInterface gcn){
        ChannelInterface result = null;

        if (channels != null && gcn != null){
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getNetworkId() == gcn.getNetworkId() && channels.get(i).getServiceId() == gcn.getServiceId()) {
                    result = channels.get(i);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Formats a millisecond timestamp as an RFC 1123 HTTP date in GMT; Locale.US keeps day and
     * month names in English whatever the device's locale, and each call makes its own formatter.
     */
    private String getRFC1123CurrentTime(long paramLastModifiedTime) {
        SimpleDateFormat rfc1123Format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        rfc1123Format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String rfc1123Time = rfc1123Format.format(new Date(paramLastModifiedTime));
        return rfc1123Time;
    }

    /**
     * Uses the first three characters as the directory: "cmk001.jpg" gives base +
     * "/katana/cmk/cmk001.jpg". A name shorter than three characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String fillImageUrl(String imageFile){
        String imageUrl;
        String imageDir = imageFile.substring(0,3);
        imageUrl = mManager.getUrlRoviApiBase() + "/katana/" + imageDir + "/" + imageFile;
        return imageUrl;
    }
    /**
     * True for names starting with cmk, cat or tks; false for null.
     */
    private boolean checkOsusumeImages(String imageFile){
        return imageFile != null && (imageFile.startsWith("cmk") || imageFile.startsWith("cat") || imageFile.startsWith("tks"));
    }
}
