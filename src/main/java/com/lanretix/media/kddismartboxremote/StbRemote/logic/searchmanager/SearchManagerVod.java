/*
 * Builds and sends VOD keyword searches, thumbnail fetches and program-based recommendation
 * requests through the shared manager's network object, then parses the JSON replies into
 * RelationVods for the caller's listener. Each request method checks its listener, starts an
 * asynchronous call and stores the returned UID in the manager's UID set. Each callback first
 * removes its UID from that set and drops the reply without calling the listener if the UID was
 * absent, which is how a cancelled request is ignored. Parsing flows from the contents array
 * through getRelationVods to getRelationVod, and getTotalCount reads the full hit count from the
 * response headers.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchVodSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.VodType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.RelationVod;
import com.lanretix.media.kddismartboxremote.StbRemote.data.RelationVods;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.ParamNameValuePair;

import java.util.ArrayList;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VOD関連の検索機能を提供するクラス
 *
 */
class SearchManagerVod extends SearchManagerConstant {
    /**
     * Shared owner of the network client, user identity, base URL, operator and the UID set that
     * every request here registers into and every callback removes from.
     */
    private final SearchManagerInterface mManager;

    SearchManagerVod(final SearchManagerInterface manager) {
        mManager = manager;
    }

    /**
     * VODキーワード検索開始処理
     *
     * @param listener リスナ
     * @param keywordArray キーワードの文字列配列
     * @return UID 文字列
     * @throws StbRemoteException 限定条件を満たさない場合に発生
     */
    String requestVodKeyword(final VodKeywordListenerInterface listener, final ArrayList<String> keywordArray, final SearchVodSortType.CODE sortType, final int offset, final int count) throws StbRemoteException {
        // Only the listener is checked; a null keywordArray is allowed and just yields a request
        // with no qand parameters.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, "requestVodKeyword:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, "requestVodKeyword:Parameter is null");
        }

        String uri = "/vod/searchKeyword";
        ArrayList<ParamNameValuePair> headerArray = new ArrayList<>();
        headerArray.add(new ParamNameValuePair("Accept-Encoding", "gzip, deflate"));
        headerArray.add(new ParamNameValuePair("User-Agent", mManager.getUserAgent()));
        headerArray.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));
        // sortType must have an entry in CODE_MAP, because toString is called on the looked-up
        // value without a null check.
        headerArray.add(new ParamNameValuePair("X-REQUEST-SORT", SearchVodSortType.CODE_MAP.get(sortType).toString()));
        // Paging headers are sent only for positive values, so zero or a negative value leaves the
        // server's defaults in place; offset 20 with count 10 adds both headers, while offset 0
        // with count 10 adds only the count.
        if (offset > 0) {
            headerArray.add(new ParamNameValuePair("X-REQUEST-OFFSET", Integer.toString(offset)));
        }
        if (count > 0) {
            headerArray.add(new ParamNameValuePair("X-REQUEST-COUNT", Integer.toString(count)));
        }

        ArrayList<ParamNameValuePair> paramArray = new ArrayList<>();

        // Each keyword becomes its own repeated qand parameter, so ["a", "b"] sends qand=a and
        // qand=b.
        if (keywordArray != null) {
            for (String keyword : keywordArray) {
                // ANDを前提とするがデリミタの処理を行わない
                paramArray.add(new ParamNameValuePair("qand", keyword));
            }
        }

        // The operator parameter is added on every request, even when there are no keywords.
        paramArray.add(new ParamNameValuePair("operator", mManager.getOperator()));

        String url = mManager.getUrlGlobeStbApiBase() + uri;
        String uid = mManager.getNetwork().get(url, headerArray, paramArray, false, (uid1, tag1, statusCode, headers, responseData) -> {
            // Removal doubles as the cancel check: a UID no longer in the set means the request
            // was withdrawn, so the listener is not called at all.
            if (!mManager.getUidSet().remove(uid1)) {
                Logger.d(uid1 + " canceled.");
                return;
            }

            int adult = 0;
            int totalCount = 0;
            RelationVods relationVods = null;
            // On a failed status or a JSON error the listener still fires, with null relationVods,
            // totalCount 0 and adult false.
            if (checkGetResponse(statusCode, responseData)) {
                try {
                    JSONObject dataJsonObject = new JSONObject(responseData);
                    // getInt makes adultFlag required here, so a reply without it throws and
                    // discards the contents as well; the recommend request uses optInt instead.
                    adult = dataJsonObject.getInt("adultFlag");
                    totalCount = 0;
                    // 関連VODのデータを取得
                    JSONArray contentsArray = dataJsonObject.getJSONArray("contents");
                    relationVods = getRelationVods(contentsArray);
                    // Unlike the recommend path, the header count is passed to the listener but
                    // not stored into relationVods through setSize.
                    totalCount = getTotalCount(headers);
                } catch (JSONException e) {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestVodKeyword:JSON failure.");
                }
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestVodKeyword:GET VOD Error");
            }
            //コールバック
            listener.onVodKeywordListener(uid1, relationVods, totalCount, (adult == 1));
        });
        // An empty UID means the network layer did not start the request; it is logged and
        // returned without being registered, so a caller should test the returned value.
        if (TextUtils.isEmpty(uid)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestVodKeyword:GET VOD Error");
        } else {
            // 要求キューへ登録
            mManager.getUidSet().add(uid);
        }
        return uid;
    }

    /**
     * VODキーワード検索画像取得処理
     *
     * @param listener リスナ
     * @param relationVod VODキーワード検索データ
     * @return UID 文字列
     * @throws StbRemoteException 限定条件を満たさない場合に発生
     */
    String requestVodKeywordImage(final VodKeywordListenerInterface listener, final RelationVodInterface relationVod) throws StbRemoteException {
        if (listener == null || relationVod == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, "requestVodKeywordImage:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, "requestVodKeywordImage:Parameter is null");
        }

        // The URL comes straight from the VOD's thumbnailImage field, which getRelationVod sets to
        // an empty string when the field is absent.
        String url = relationVod.getThumbnailUrl();
        String uid = mManager.getNetwork().getBitmap(url, mManager.getDefaultHttpHeaders(), null, (uid1, statusCode, bitmap) -> {
            if (!mManager.getUidSet().remove(uid1)) {
                Logger.d(uid1 + " canceled.");
                return;
            }

            // A status code of 0 with a non-null bitmap is the success case here; only then is the
            // image stored on the passed VOD object.
            if (statusCode == 0 && bitmap != null) {
                // イメージを登録
                relationVod.setThumbnail(bitmap);
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestVodKeywordImage:GET VOD(image) Error");
            }

            // The listener receives only the UID, on success and failure alike, so it must read
            // the thumbnail from the VOD it passed in to learn whether the image arrived.
            listener.onVodKeywordImageListener(uid1);
        });
        if (TextUtils.isEmpty(uid)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestVodKeywordImage:GET VOD(image) Error");
        } else {
            // 要求キューへ登録
            mManager.getUidSet().add(uid);
        }
        return uid;
    }

    /**
     * 関連VODsの作成
     *
     * @param contentsArray VODの配列
     * @return 作成したVODs
     * @throws JSONException JSONに関する問題が起きた場合に発生
     */
    private RelationVods getRelationVods(final JSONArray contentsArray) throws JSONException {
        RelationVods relationvods = new RelationVods();
        // A null array gives an empty RelationVods rather than null.
        if (contentsArray != null) {
            for (int i = 0; i < contentsArray.length(); i++) {
                // Any JSONException raised while reading an element propagates and aborts the
                // whole list, leaving the request callback with null relationVods.
                JSONObject relationVodJsonObject = (JSONObject) (contentsArray.get(i));
                RelationVod relationVodsObject = getRelationVod(relationVodJsonObject);
                if (relationVodsObject != null) {
                    relationvods.add(relationVodsObject);
                } else {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getRelationVods:GET VOD Error");
                }
            }
        }
        return relationvods;
    }

    /**
     * 関連VODの作成
     *
     * @param relationVodJsonObject VODのJSONObject
     * @return 作成したVOD
     * @throws JSONException JSONに関する問題が起きた場合に発生
     */
    private RelationVod getRelationVod(final JSONObject relationVodJsonObject) throws JSONException {
        if (relationVodJsonObject == null) {
            return null;
        }
        RelationVod relationVod = null;
        // itemId and title are required, since getInt and getString throw when they are missing or
        // of the wrong type, while every field read below falls back to a default.
        int itemId = relationVodJsonObject.getInt("itemId");
        String title = relationVodJsonObject.getString("title");
        ArrayList<String> hitkeywordArray = null;
        // ひっとキーワードが存在する場合
        if (relationVodJsonObject.has("hitKeyword")) {
            hitkeywordArray = new ArrayList<>();
            JSONArray hitkeywordArrayJson = relationVodJsonObject.getJSONArray("hitKeyword");
            for (int t = 0; t < hitkeywordArrayJson.length(); t++) {
                String hitkeywordJson = hitkeywordArrayJson.getString(t);
                if (!TextUtils.isEmpty(hitkeywordJson)) {
                    hitkeywordArray.add(hitkeywordJson);
                }
            }
        }
        // 関連VODのJSONから必要なデータを取得
        String subtitle = relationVodJsonObject.optString("subtitle", "");
        int duration = relationVodJsonObject.optInt("duration", 0);
        String thumbnailUrl = relationVodJsonObject.optString("thumbnailImage", "");
        String desc = relationVodJsonObject.optString("description", "");
        int ppv = relationVodJsonObject.optInt("ppv", 0);
        int subscription = relationVodJsonObject.optInt("subscription", 0);
        String genre = relationVodJsonObject.optString("genre", "");
        int salesType = relationVodJsonObject.optInt("salesType", 0);
        int rating = relationVodJsonObject.optInt("rating", 0);
        String cast = relationVodJsonObject.optString("cast", "");
        String stuff = relationVodJsonObject.optString("staff", "");
        // VODを作成
        relationVod = new RelationVod(thumbnailUrl, title, subtitle, duration, desc, ppv != 0, subscription != 0, cast, stuff, genre, itemId, VodType.VALUE_MAP.get(salesType), Integer.toString(rating));
        // 関連VODにキーワードの登録
        if (hitkeywordArray != null) {
            relationVod.setHitKeyword(hitkeywordArray);
        }
        return relationVod;
    }

    /**
     * Returns 0 when the header is missing, empty or not all digits; the name match ignores case
     * and only the first match is used. A digit string beyond int range makes parseInt
     * throw.
     */
    private static int getTotalCount(final Headers headers) {
        int totalCount = 0;
        if (headers != null && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i++) {
                String key = headers.name(i);
                if (key.equalsIgnoreCase("X-RESPONSE-COUNT-ALL")) {
                    String data = headers.value(i);
                    if (!TextUtils.isEmpty(data) && TextUtils.isDigitsOnly(data)) {
                        totalCount = Integer.parseInt(data);
                    }
                    break;
                }
            }
        }
        return totalCount;
    }

    /**
     * おすすめ取得処理
     *
     * @param listener リスナ
     * @param program 番組
     * @return UID 文字列
     * @throws StbRemoteException 限定条件を満たさない場合に発生
     */
    String requestRecommendVod(final VodRecommendVodListener listener, final ProgramInterface program, final SearchVodSortType.CODE sortType, final int offset, final int count) throws StbRemoteException {
        // program must also return a non-null channel, since its network and service IDs are read
        // from it directly.
        if (listener == null || program == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, "requestRecommendVod:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS, "requestRecommendVod:Parameter is null");
        }

        String uri = "/recommendvod/searchKeyword";
        ArrayList<ParamNameValuePair> headerArray = new ArrayList<>();
        headerArray.add(new ParamNameValuePair("Accept-Encoding", "gzip, deflate"));
        headerArray.add(new ParamNameValuePair("User-Agent", mManager.getUserAgent()));
        headerArray.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));
        headerArray.add(new ParamNameValuePair("X-REQUEST-SORT", SearchVodSortType.CODE_MAP.get(sortType).toString()));
        if (offset > 0) {
            headerArray.add(new ParamNameValuePair("X-REQUEST-OFFSET", Integer.toString(offset)));
        }
        if (count > 0) {
            headerArray.add(new ParamNameValuePair("X-REQUEST-COUNT", Integer.toString(count)));
        }

        String programTitle = program.getTitle();
        int networkId = program.getChannel().getNetworkId();
        int serviceId = program.getChannel().getServiceId();
        long eventId = program.getProgramId();

        ArrayList<ParamNameValuePair> paramArray = new ArrayList<>();
        // The program's title, its channel's network and service IDs, and its program ID sent as
        // eventId identify the broadcast the recommendations are for.
        paramArray.add(new ParamNameValuePair("programtitle", programTitle));
        paramArray.add(new ParamNameValuePair("networkId", Integer.toString(networkId)));
        paramArray.add(new ParamNameValuePair("serviceId", Integer.toString(serviceId)));
        paramArray.add(new ParamNameValuePair("eventId", Long.toString(eventId)));

        String url = mManager.getUrlGlobeStbApiBase() + uri;
        String uid = mManager.getNetwork().get(url, headerArray, paramArray, false, (uid1, tag1, statusCode, headers, responseData) -> {
            if (!mManager.getUidSet().remove(uid1)) {
                Logger.d(uid1 + " canceled.");
                return;
            }

            int adult = 0;
            int show = 0;
            int totalCount = 0;
            RelationVods relationVods = null;
            JSONObject dataJsonObject;

            if (checkGetResponse(statusCode, responseData)) {
                try {
                    dataJsonObject = new JSONObject(responseData);
                    // optInt makes both flags optional here, defaulting to 0, so a missing flag
                    // reads as false instead of failing the parse.
                    adult = dataJsonObject.optInt("adultFlag");
                    show = dataJsonObject.optInt("showFlag");
                    // 関連VODのデータを取得
                    JSONArray contentsArray = dataJsonObject.getJSONArray("contents");
                    relationVods = getRelationVods(contentsArray);
                    totalCount = getTotalCount(headers);
                    // The header total is also stored on the list itself; if the contents array is
                    // missing, the JSONException skips this step and relationVods stays null.
                    relationVods.setSize(totalCount);
                } catch (JSONException e) {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestRecommendVod:JSON failure.");
                }
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestRecommendVod:GET VOD Error");
            }
            //コールバック
            listener.onVodRecommendVodReceived(uid1, relationVods, totalCount, (adult == 1), (show == 1));
        });
        // Same registration rule as the keyword search: only a non-empty UID enters the set that
        // the callback checks.
        if (TextUtils.isEmpty(uid)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestRecommendVod:GET VOD Error");
        } else {
            // 要求キューへ登録
            mManager.getUidSet().add(uid);
        }
        return uid;
    }
}
