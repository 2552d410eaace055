/*
 * Builds the person-search HTTP requests and turns their responses into Persons, Talent and
 * thumbnail data for caller listeners; the requests are keyword search count, keyword search list,
 * person detail, related persons, and three thumbnail downloads. Every request method follows one
 * path: reject a null listener with a logged StbRemoteException, assemble header and body pairs,
 * hand them with a callback to mManager.getNetwork(), and record the returned request key in
 * mManager.getUidSet(). Each callback first removes its key from that shared set; a key that is no
 * longer there counts as canceled and the listener is not called. JSON parsing goes through
 * getPersons, getPerson and getTalent, which throw JSONException for missing required fields so
 * that the callback reports a null result.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ConstellationType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Person;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Persons;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Talent;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.ParamNameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  人物検索機能 のAPI群を実装したクラスです。
 *
 */
class SearchManagerPerson extends SearchManagerConstant {

    /**
     * SearchManagerInstanceを保持。
     */
    private final SearchManagerInterface mManager;

    /**
     * コンストラクタ
     *
     * @param inf SearchManagerInstanceを保持するクラスのインスタンス
     */
    SearchManagerPerson(SearchManagerInterface inf){
        // The manager supplies the user id, operator, base URL, network client, the shared set of
        // pending request keys and the search history; this class holds no other state.
        mManager = inf;
    }


    /**
     * 人物検索結果件数 取得のAPI実装部です。
     * 件数はレスポンスヘッダー X-RESPONSE-COUNT から取得します。
     *
     * @param listener      人物検索件数の取得結果を受け取る
     * @param keyword       検索文字列
     * @param keywordKana   検索文字列（カタカナ）
     *
     * @return  リクエストキー
     * @throws StbRemoteException 各パラメータのチェックでエラーがある場合
     */
    String requestPersonsCount(final PersonsListenerInterface listener,
                                      final String keyword,
                                      final String keywordKana)
            throws StbRemoteException {

        // パラメータチェック
        if (listener == null) {
            // Only the listener is checked; a null or empty keyword or keywordKana is not rejected
            // here.
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestPersonsCount:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestPersonsCount:Parameter is null");
        }

        // パラメータ
        // Header(ユーザIDは固定)
        ArrayList<ParamNameValuePair> headers = new ArrayList<>();
        headers.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));

        // Body(共通パラメータ検索文字列指定)
        ArrayList<ParamNameValuePair> body = new ArrayList<>();
        body.add(new ParamNameValuePair("keyword", keyword));
        // An empty or null kana keyword is sent as a single space rather than omitted, so the
        // keywordKana parameter is always present.
        if(TextUtils.isEmpty(keywordKana))body.add(new ParamNameValuePair("keywordKana", " "));
        else body.add(new ParamNameValuePair("keywordKana", keywordKana));
        // countOnly=1 asks the same searchKeyword endpoint for just the count, which the callback
        // reads from the X-RESPONSE-COUNT header rather than from the body.
        body.add(new ParamNameValuePair("countOnly", "1"));
        body.add(new ParamNameValuePair("operator", mManager.getOperator()));

        // URL
        String urlStr = mManager.getUrlGlobeStbApiBase() + "/talent/searchKeyword";

        // The key returned here is stored in the uid set below; the callback only proceeds if it
        // can remove that key, so a key dropped from the set before the response arrives silences
        // the listener.
        String bizKey = mManager.getNetwork().get(urlStr, headers, body, false, (resBizKey, resBizResult, resHttpResult, resHeaders, resBody) -> {
            // remove returns false when the key was never added or was already removed, and that
            // case is treated as cancellation.
            if (!mManager.getUidSet().remove(resBizKey)) {
                Logger.d(resBizKey + " canceled.");
                return;
            }

            // Stays 0 on HTTP failure, a missing header or a non-numeric value, so the listener
            // cannot tell zero hits from an error by the count alone.
            int receivedCount = 0;
            if (resHttpResult == 0 && resHeaders != null && resHeaders.size() > 0) {
                for (int i = 0; i < resHeaders.size(); i++) {
                    // Header names are compared ignoring case, so a header sent as
                    // "x-response-count" is read too.
                    if (resHeaders.name(i).equalsIgnoreCase("X-RESPONSE-COUNT")) {
                        String receivedCountTmp = resHeaders.value(i);
                        // A value such as "42" becomes 42, while "-1" or "1,000" fails
                        // isDigitsOnly and leaves the count at 0; because of the break only the
                        // first matching header is read.
                        if (!TextUtils.isEmpty(receivedCountTmp) && TextUtils.isDigitsOnly(receivedCountTmp))
                            receivedCount = Integer.parseInt(receivedCountTmp);
                        break;
                    }
                }
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestPersonsCount:GET Talent(Count) Error");
            }

            // Reached on both the success and the failure path, once per response that was not
            // canceled.
            listener.onPersonsCountListener(resBizKey, receivedCount);
        });

        // An empty key means the network layer returned no request key; nothing is tracked and the
        // empty key is handed back, so callers should check it.
        if (TextUtils.isEmpty(bizKey)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestPersonsCount:GET Talent(Count) Error");
        } else {
            mManager.getUidSet().add(bizKey);
        }
        return bizKey;
    }

    /**
     * 人物検索結果リスト 取得のAPI実装部です。
     * 一度のコールで、Persons に全件追加します。
     * 結果が1件以上ある場合はリクエスト履歴にも追加します。
     *
     * @param listener      人物検索結果を受け取る
     * @param keyword       検索文字列
     * @param keywordKana   検索文字列（カタカナ）
     * @param offset        コンテンツ取得の先頭順位（0(先頭)をセット）
     *                      0 の場合は X-REQUEST-OFFSET ヘッダーを含まない
     * @param count         コンテンツ取得件数
     *
     * @return  リクエストキー
     * @throws StbRemoteException 各パラメータのチェックでエラーがある場合
     */
    String requestPersons(final PersonsListenerInterface listener,
                                final String keyword,
                                final String keywordKana,
                                final int offset,
                                final int count)
            throws StbRemoteException {


        // パラメータチェック
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestPersons:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestPersons:Parameter is null");
        }

        // パラメータ
        // Header(ユーザIDは固定)
        ArrayList<ParamNameValuePair> headers = new ArrayList<>();
        headers.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));

        // offset は0スタート、送信値は1スタートなので内部で+1して処理
        if (offset > 0) {
            // Example: offset 0 (the first item) sends no header and the server starts from its
            // first item, while offset 20 sends X-REQUEST-OFFSET 21; negative offsets are omitted
            // as well.
            headers.add(new ParamNameValuePair("X-REQUEST-OFFSET",  Integer.toString(offset + 1)));
        }
        if (count > 0) {
            // A count of 0 or below omits the header, leaving the page size to the server.
            headers.add(new ParamNameValuePair("X-REQUEST-COUNT",  Integer.toString(count)));
        }

        // Body(共通パラメータ検索文字列指定)
        ArrayList<ParamNameValuePair> body = new ArrayList<>();
        body.add(new ParamNameValuePair("keyword", keyword));
        // Same rule as in requestPersonsCount: an empty or null kana keyword is sent as a single
        // space.
        if(TextUtils.isEmpty(keywordKana))body.add(new ParamNameValuePair("keywordKana", " "));
        else body.add(new ParamNameValuePair("keywordKana", keywordKana));
        body.add(new ParamNameValuePair("operator", mManager.getOperator()));

        // URL
        String urlStr = mManager.getUrlGlobeStbApiBase() + "/talent/searchKeyword";

        String bizKey = mManager.getNetwork().get(urlStr, headers, body,false, (resBizKey, resBizResult, resHttpResult, resHeaders, resBody) -> {
            if (!mManager.getUidSet().remove(resBizKey)) {
                Logger.d(resBizKey + " canceled.");
                return;
            }

            // Remains null when the response check fails, the body is not a JSON array, or an
            // element lacks a required field, so on any error the listener receives null rather
            // than an empty Persons.
            PersonsInterface ret = null;

            // checkGetResponse is inherited from SearchManagerConstant and decides whether the
            // HTTP result and body are usable.
            if (checkGetResponse(resHttpResult, resBody)) {
                try {
                    ret = getPersons(new JSONArray(resBody));
                } catch (JSONException je) {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestPersons:JSON failure.");
                }
            }else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestPersons:GET Talent Error");
            }

            // The listener is notified before the history is updated.
            listener.onPersonsListener(resBizKey, ret);

            // リクエスト履歴追加
            if (ret != null && ret.getSize() > 0) {
                // History records the caller's original keywordKana, which may be empty, not the
                // space sent to the server; searches with zero hits or with errors are not
                // recorded.
                mManager.setHistory(keyword, keywordKana);
            }
        });

        if (TextUtils.isEmpty(bizKey)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET Talent Error");
        } else {
            mManager.getUidSet().add(bizKey);
        }
        return bizKey;
    }

    /**
     * 人物のイメージ画像の取得を行います。
     * 人物の image URL を指定してください。
     *
     * @param listener     人物のイメージ画像を受け取る
     * @param person   人物 image URL が必要
     * @return      リクエストキー（取得した Bitmap は人物情報に設定されます）
     * @throws      StbRemoteException 各パラメータのチェックでエラーがある場合
     */
    String requestPersonsImage(final PersonsImageListener listener,
                                      final PersonInterface person) throws StbRemoteException {


        // パラメータチェック
        if (listener == null || person == null || person.getThumbnailUrl() == null) {
            // Image requests also require a target object with a non-null thumbnail URL, because
            // that value is appended to the API base to form the request URL.
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestPersonsImage:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestPersonsImage:Parameter is null");
        }

        // パラメータ(Headerはデフォルト)
        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();

        // URL
        String urlStr = mManager.getUrlGlobeStbApiBase() + person.getThumbnailUrl();

        // The body argument is null because the image GET carries no parameters.
        String bizKey = mManager.getNetwork().getBitmap(urlStr, headers, null, (resBizKey, resBizResult, resImage) -> {
            if (!mManager.getUidSet().remove(resBizKey)) {
                Logger.d(resBizKey + " canceled.");
                return;
            }

            // On success the bitmap is stored on the caller's person object; the listener receives
            // only the key and reads the image from that object.
            if (resBizResult == 0 && resImage != null) {
                person.setThumbnail(resImage);
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersonsImage:GET Talent(image) Error");
            }

            // Called after a failure too, in which case the person's thumbnail is left unchanged.
            listener.onPersonsImageReceived(resBizKey);
        });

        if (TextUtils.isEmpty(bizKey)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestPersonsImage:GET Talent(image) Error");
        } else {
            mManager.getUidSet().add(bizKey);
        }
        return bizKey;
    }

    /**
     * 人物詳細の取得を行います。
     * talentId を指定してください。
     *
     * @param listener      人物の詳細情報を受け取る
     * @param talentId      talentId
     * @return  リクエストキー
     * @throws StbRemoteException 各パラメータのチェックでエラーがある場合
     */
    String requestTalent(final TalentListenerInterface listener,
                                final String talentId)
            throws StbRemoteException {

        // パラメータチェック
        if (listener == null) {
            // Only the listener is checked; talentId is not validated here.
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestTalent:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestTalent:Parameter is null");
        }

        // パラメータ
        // Header(ユーザIDは固定)
        ArrayList<ParamNameValuePair> headers = new ArrayList<>();
        headers.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));

        // Body(talentIdを指定)
        ArrayList<ParamNameValuePair> body = new ArrayList<>();
        body.add(new ParamNameValuePair("talentId", talentId));
        body.add(new ParamNameValuePair("operator", mManager.getOperator()));

        // URL
        String urlStr = mManager.getUrlGlobeStbApiBase() + "/talent/detail";

        String bizKey = mManager.getNetwork().get(urlStr, headers, body,false,(resBizKey, resBizResult, resHttpResult, resHeaders, resBody) -> {
            if (!mManager.getUidSet().remove(resBizKey)) {
                Logger.d(resBizKey + " canceled.");
                return;
            }

            TalentInterface ret = null;

            if (checkGetResponse(resHttpResult, resBody)) {
                try {
                    // The detail endpoint is parsed as a single JSON object, unlike the search and
                    // related endpoints, whose bodies are parsed as arrays.
                    ret = getTalent(new JSONObject(resBody));
                } catch (JSONException je) {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestTalent res:JSON failure.");
                }
            }else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestTalent res:GET Talent Error");
            }

            // ret is null on a failed response check, malformed JSON, or a missing talentId, name
            // or nameKana.
            listener.onTalentListener(resBizKey, ret);
        });

        if (TextUtils.isEmpty(bizKey)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestTalent req:GET Talent Error");
        } else {
            mManager.getUidSet().add(bizKey);
        }
        return bizKey;
    }

    /**
     * 人物詳細のイメージ画像の取得を行います。
     * 人物詳細の image URL を指定してください。
     *
     * @param listener     人物詳細のイメージ画像を受け取る
     * @param talent   人物詳細 image URL が必要
     * @return      リクエストキー（取得した Bitmap は人物詳細情報に設定されます）
     * @throws      StbRemoteException 各パラメータのチェックでエラーがある場合
     */
    String requestTalentImage(final TalentImageInterface listener,
                                    final TalentInterface talent) throws StbRemoteException {


        // パラメータチェック
        if (listener == null || talent == null || talent.getThumbnailUrl() == null) {
            // Mirrors requestPersonsImage but writes the bitmap into a TalentInterface and reports
            // through onTalentImageListerner.
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestTalentImage:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestTalentImage:Parameter is null");
        }

        // パラメータ(Headerはデフォルト)
        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();

        // URL
        String urlStr = mManager.getUrlGlobeStbApiBase() + talent.getThumbnailUrl();

        String bizKey = mManager.getNetwork().getBitmap(urlStr, headers, null, (resBizKey, resBizResult, resImage) -> {
            if (!mManager.getUidSet().remove(resBizKey)) {
                Logger.d(resBizKey + " canceled.");
                return;
            }

            if (resBizResult == 0 && resImage != null) {
                // The caller's talent object is mutated in place; the listener is called afterward
                // whether or not an image arrived.
                talent.setThumbnail(resImage);
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestTalentImage:GET Talent(image) Error");
            }

            listener.onTalentImageListerner(resBizKey);
        });

        if (TextUtils.isEmpty(bizKey)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestTalentImage:GET Talent(image) Error");
        } else {
            mManager.getUidSet().add(bizKey);
        }
        return bizKey;
    }

    /**
     * 関連人物リスト の取得を行います。
     *
     * @param listener      関連人物リストの取得結果を受け取る
     * @param talentId   対象人物の talentId
     * @param offset        コンテンツ取得の先頭順位（0(先頭)をセット）
     *                      0 の場合は X-REQUEST-OFFSET ヘッダーを含まない
     * @param count         コンテンツ取得件数
     *
     * @return  リクエストキー
     * @throws StbRemoteException 各パラメータのチェックでエラーがある場合
     */
    String requestRelationPersons(final RelationPersonsListener listener,
                                        final String talentId,
                                        final int offset,
                                        final int count) throws StbRemoteException {

        // パラメータチェック
        if (listener == null) {
            // Only the listener is checked; talentId is sent without validation.
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestRelationPersons:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestRelationPersons:Parameter is null");
        }

        // パラメータ
        // Header(ユーザIDは固定)
        ArrayList<ParamNameValuePair> headers = new ArrayList<>();
        headers.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));

        // offset は0スタート、送信値は1スタートなので内部で+1して処理
        if (offset > 0) {
            // Same one-based conversion as requestPersons, e.g. offset 10 becomes X-REQUEST-OFFSET
            // 11, and 0 or a negative value omits the header.
            headers.add(new ParamNameValuePair("X-REQUEST-OFFSET",  Integer.toString(offset + 1)));
        }
        if (count > 0) {
            headers.add(new ParamNameValuePair("X-REQUEST-COUNT",  Integer.toString(count)));
        }

        // Body(talentIdを指定)
        ArrayList<ParamNameValuePair> body = new ArrayList<>();
        body.add(new ParamNameValuePair("talentId", talentId));
        body.add(new ParamNameValuePair("operator", mManager.getOperator()));

        // URL
        String urlStr = mManager.getUrlGlobeStbApiBase() + "/talent/relatedTalent";

        // Same callback shape as requestPersons, but keyed by talentId on the relatedTalent
        // endpoint, and it does not update the search history.
        String bizKey = mManager.getNetwork().get(urlStr, headers, body,false, (resBizKey, resBizResult, resHttpResult, resHeaders, resBody) -> {
            if (!mManager.getUidSet().remove(resBizKey)) {
                Logger.d(resBizKey + " canceled.");
                return;
            }

            PersonsInterface ret = null;

            if (checkGetResponse(resHttpResult, resBody)) {
                try {
                    ret = getPersons(new JSONArray(resBody));
                } catch (JSONException je) {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestRelationPersons:JSON failure.");
                }
            }else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestRelationPersons:GET Talent Error");
            }

            // ret is null on any failure, as in requestPersons.
            listener.onRelationPersonsReceived(resBizKey, ret);
        });

        if (TextUtils.isEmpty(bizKey)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestRelationPersons:GET Talent Error");
        } else {
            mManager.getUidSet().add(bizKey);
        }
        return bizKey;
    }

    /**
     * 関連人物のイメージ画像の取得を行います。
     * 関連人物の image URL を指定してください。
     *
     * @param listener     関連人物のイメージ画像を受け取る
     * @param person   関連人物 image URL が必要
     * @return      リクエストキー（取得した Bitmap は関連人物情報に設定されます）
     * @throws      StbRemoteException 各パラメータのチェックでエラーがある場合
     */
    String requestRelationPersonsImage(final RelationPersonsImageListener listener,
                                             final PersonInterface person) throws StbRemoteException {


        // パラメータチェック
        if (listener == null || person == null || person.getThumbnailUrl() == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestRelationPersonsImage:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestRelationPersonsImage:Parameter is null");
        }

        // パラメータ(Headerはデフォルト)
        ArrayList<ParamNameValuePair> headers = mManager.getDefaultHttpHeaders();

        // URL
        String urlStr = mManager.getUrlGlobeStbApiBase() + person.getThumbnailUrl();

        // Same flow as requestPersonsImage; only the log text and the listener method differ.
        String bizKey = mManager.getNetwork().getBitmap(urlStr, headers, null, (resBizKey, resBizResult, resImage) -> {
            if (!mManager.getUidSet().remove(resBizKey)) {
                Logger.d(resBizKey + " canceled.");
                return;
            }

            if (resBizResult == 0 && resImage != null) {
                // The bitmap is attached to the caller's related-person object, which is how the
                // listener gets at it.
                person.setThumbnail(resImage);
            } else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestRelationPersonsImage:GET Talent(image) Error");
            }

            listener.onRelationPersonsImageReceived(resBizKey);
        });

        if (TextUtils.isEmpty(bizKey)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestRelationPersonsImage:GET Talent(image) Error");
        } else {
            mManager.getUidSet().add(bizKey);
        }
        return bizKey;
    }


    /**
     * Talents を 内部クラスにして 生成します。
     *
     * @param talentsJson            talents が含まれている JSONArray
     * @return      PersonsInterface データを格納して返します。
     * @throws JSONException        要素の JSONObject が 取得できない場合
     */
    private PersonsInterface getPersons(final JSONArray talentsJson) throws JSONException {
        // Returns an empty Persons for a null or empty array; an element that is not an object, or
        // one that lacks a required field, throws and discards the whole list.
        PersonsInterface ret = new Persons();

        if (talentsJson != null) {
            for (int i = 0; i < talentsJson.length(); i++) {
                PersonInterface person = getPerson(talentsJson.getJSONObject(i));
                if (person != null)
                    ret.add(person);
                else
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getPersons:GET Talent Error");
            }
        }
        return ret;
    }

    /**
     * Person を 内部クラスにして 生成します。
     *
     * @param personJson            人物情報が含まれている JSONObject
     * @return      Person データを格納して返します。
     * @throws JSONException        必須項目が取得できない場合
     */
    private PersonInterface getPerson(final JSONObject personJson) throws JSONException {
        // Returns null only when personJson is null; talentId, name and nameKana are read with
        // getString, which throws JSONException when a key is absent.
        Person ret = null;

        if (personJson != null) {


            // 人物情報を取得
            String talentId = personJson.getString("talentId");
            String name = personJson.getString("name");
            String kana = personJson.getString("nameKana");
            // Defaults to an empty string when thumbnailImage is absent, so the Person is built
            // with an empty URL instead of null.
            String thumbnailUrl = "";
            if (personJson.has("thumbnailImage")) {
                thumbnailUrl = personJson.getString("thumbnailImage");
            }

            // thumbnailUrl がなくてもそのまま生成して格納する
            ret = new Person(talentId, name, kana, thumbnailUrl);
        }
        return ret;
    }

    /**
     * Talent を 内部クラスにして 生成します。
     *
     * @param talentJson            talent が含まれているJSONObject
     * @return      TalentInterface データを格納して返します。
     * @throws JSONException        必須項目が取得できない場合
     */
    private TalentInterface getTalent(final JSONObject talentJson) throws JSONException {

        // Returns null only for a null talentJson.
        Talent ret = null;

        if (talentJson != null) {

            // Only talentId, name and nameKana are required; every other field uses optString,
            // which yields an empty string when the key is missing.
            String talentId = talentJson.getString("talentId");
            String name = talentJson.getString("name");
            String nameKana = talentJson.getString("nameKana");
            // The detail image comes from picturePath, not from thumbnailImage as in search
            // results.
            String thumbnailUrl = talentJson.optString("picturePath");
            String sex = talentJson.optString("sex");
            String birthDay = talentJson.optString("birthDay");
            // The displayed birthday is the raw birthDay string, unchanged.
            String birthDayText = birthDay;
            String bornPlace = talentJson.optString("bornPlace");
            String specialSkill = talentJson.optString("specialSkill");
            String hobby = talentJson.optString("hobby");
            String groupName = talentJson.optString("groupName");
            String bloodType = talentJson.optString("bloodType");
            String memo = talentJson.optString("memo");
            String members = talentJson.optString("members");
            String formationYear = talentJson.optString("formationYear");
            String note = talentJson.optString("note");

            // The constellation is derived from the birthDay text by ConstellationType; when
            // birthDay is absent, an empty string is passed.
            ConstellationType.CODE constellation = ConstellationType.getConstellationType(birthDay);

            // The argument order differs from the read order (sex before the birthday, bloodType
            // before bornPlace, thumbnailUrl after bornPlace), so it must follow the Talent
            // constructor's parameter order when fields are added.
            ret = new Talent(talentId, name, nameKana, sex, birthDayText, constellation,
                    bloodType, bornPlace, thumbnailUrl, specialSkill, hobby, groupName, memo, members,
                    formationYear, note);
        }

        return ret;
    }

}
