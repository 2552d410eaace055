/*
 * Requests keyword suggestions from two endpoints, one for all suggestions and one for person
 * names only, and hands each caller a list of suggestion strings. Both request methods build the
 * same headers and body, pass a callback to mManager.getNetwork(), and record the returned key in
 * the shared uid set. The callback drops responses whose key is no longer in that set. Successful
 * bodies are parsed by getSuggest, which reads the suggestion field of each array element.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.ParamNameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * サジェスト機能 のAPI群を実装したクラスです。
 *
 */
class SearchManagerSuggest extends SearchManagerConstant {
    /**
     * SearchManagerInstanceを保持。
     */
    private final SearchManagerInterface mManager;

    /**
     * コンストラクタ
     *
     * @param inf SearchManagerInstanceを保持するクラスのインスタンス
     */
    SearchManagerSuggest(SearchManagerInterface inf){
        // All network access, user data and pending-key tracking go through this manager.
        mManager = inf;
    }

    /**
     * すべてのサジェスト一覧を取得します。
     *
     * @param listener サジェストテキストを受け取る
     * @param keyword          検索文字列
     * @param keywordKana      検索文字列（カタカナ）
     * @param requestCount     サジェスト取得件数
     * @return   リクエストキー
     * @throws StbRemoteException 各パラメータのチェックでエラーがある場合
     */
    String requestSuggest(final SuggestListenerInterface listener,
                          final String keyword,
                          final String keywordKana,
                          final int requestCount) throws StbRemoteException {
        // パラメータチェック
        if (listener == null) {
            // Only the listener is checked; the keyword is sent even when it is null or empty.
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestSuggest:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestSuggest:Parameter is null");
        }

        // パラメータ
        // Header(ユーザIDは固定)
        ArrayList<ParamNameValuePair> headers = new ArrayList<>();
        // Unlike the person-search requests, suggestion requests also advertise gzip/deflate
        // support and send the manager's user agent.
        headers.add(new ParamNameValuePair("Accept-Encoding", "gzip, deflate"));
        headers.add(new ParamNameValuePair("User-Agent", mManager.getUserAgent()));
        headers.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));

        // Body(共通パラメータ検索文字列指定)
        ArrayList<ParamNameValuePair> body = new ArrayList<>();
        body.add(new ParamNameValuePair("keyword", keyword));//検索ワード
        // An empty or null kana keyword becomes a single space, so the parameter is always
        // present.
        body.add(new ParamNameValuePair("keywordKana", (TextUtils.isEmpty(keywordKana) ? " " : keywordKana)));//カタカナワード
        // requestCount is always sent, including 0 or negative values, unlike the optional count
        // header of the person search.
        body.add(new ParamNameValuePair("requestCount", Integer.toString(requestCount)));//サジェスト数
        body.add(new ParamNameValuePair("operator", mManager.getOperator()));

        // URL
        String urlStr = mManager.getUrlGlobeStbApiBase() + "/suggest/all";

        // The callback runs only while the returned key is still in the uid set, where it is added
        // just below.
        String bizKey = mManager.getNetwork().get(urlStr, headers, body, false, (resBizKey, resBizResult, resHttpResult, resHeaders, resBody) -> {
            if (!mManager.getUidSet().remove(resBizKey)) {
                Logger.d(resBizKey + " canceled.");
                return;
            }

            // Starts empty, so the listener always receives a non-null list; an empty list can
            // mean either no suggestions or an error.
            ArrayList<String> retSt = new ArrayList<>();

            if (checkGetResponse(resHttpResult, resBody)) {
                retSt.addAll(getSuggest(resBody));
            }else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestSuggest:GET Suggest Error");
            }

            listener.onSuggestListener(resBizKey, retSt);
        });

        // An empty key means no request key was returned; it is handed back without being tracked.
        if (TextUtils.isEmpty(bizKey)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestSuggest:GET Suggest Error");
        } else {
            mManager.getUidSet().add(bizKey);
        }
        return bizKey;
    }

    /**
     * 人物のサジェスト一覧を取得します。
     *
     * @param listener         人物のサジェストテキストを受け取る
     * @param keyword          検索文字列
     * @param keywordKana      検索文字列（カタカナ）
     * @param requestCount     サジェスト取得件数
     * @return   リクエストキー
     * @throws StbRemoteException 各パラメータのチェックでエラーがある場合
     */
    String requestSuggestPerson(final SuggestPersonListenerInterface listener,
                                final String keyword,
                                final String keywordKana,
                                final int requestCount) throws StbRemoteException {
        // パラメータチェック
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestSuggestPerson:Parameter is null");
            throw new StbRemoteException(ErrorState.CODE.SR08002_CONSTRAINT_CONFLICTS ,"requestSuggestPerson:Parameter is null");
        }

        // パラメータ
        // Header(ユーザIDは固定)
        ArrayList<ParamNameValuePair> headers = new ArrayList<>();
        headers.add(new ParamNameValuePair("Accept-Encoding", "gzip, deflate"));
        headers.add(new ParamNameValuePair("User-Agent", mManager.getUserAgent()));
        headers.add(new ParamNameValuePair("X-KTN-USER-ID", mManager.getUserId()));

        // Body(共通パラメータ検索文字列指定)
        ArrayList<ParamNameValuePair> body = new ArrayList<>();
        body.add(new ParamNameValuePair("keyword", keyword));//検索ワード
        body.add(new ParamNameValuePair("keywordKana", (TextUtils.isEmpty(keywordKana) ? " " : keywordKana)));//カタカナワード
        body.add(new ParamNameValuePair("requestCount", Integer.toString(requestCount)));//サジェスト数
        body.add(new ParamNameValuePair("operator", mManager.getOperator()));

        // URL
        String urlStr = mManager.getUrlGlobeStbApiBase() + "/suggest/talent";

        // Identical to requestSuggest apart from the /suggest/talent endpoint, the log text and
        // the listener method.
        String bizKey = mManager.getNetwork().get(urlStr, headers, body, false, (resBizKey, resBizResult, resHttpResult, resHeaders, resBody) -> {
            if (!mManager.getUidSet().remove(resBizKey)) {
                Logger.d(resBizKey + " canceled.");
                return;
            }

            ArrayList<String> retSt = new ArrayList<>();

            if (checkGetResponse(resHttpResult, resBody)) {
                // Same parsing as requestSuggest, so a malformed body yields an empty or partial
                // list rather than an exception.
                retSt.addAll(getSuggest(resBody));
            }else {
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestSuggestPerson:GET Suggest Error");
            }

            listener.onSuggestPersonListener(resBizKey, retSt);
        });

        if (TextUtils.isEmpty(bizKey)) {
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestSuggestPerson:GET Suggest Error");
        } else {
            mManager.getUidSet().add(bizKey);
        }
        return bizKey;
    }

    /**
     * Suggest を ArrayListで生成します。
     *
     * @param responseStr            RESPONSE のデータ
     * @return      Suggestのテキストデータを格納して返します。
     */
    private ArrayList<String> getSuggest(final String responseStr){
        // Parsing stops at the first bad element but keeps what was already added: for a
        // three-element array whose third item lacks suggestion, the result holds the first two
        // strings, and a body that is not an array gives an empty list.
        ArrayList<String> ret = new ArrayList<>();

        try {
            JSONArray responseJson = new JSONArray(responseStr);
            String suggestion = null;
            for (int i = 0; i < responseJson.length(); i++) {
                suggestion = responseJson.getJSONObject(i).getString("suggestion");
                ret.add(suggestion);
            }
        } catch (JSONException je) {
            // The exception is logged and not rethrown, so callers never see a parse failure.
            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"requestSuggestPerson:JSON failure.");
        }

        return ret;
    }

}
