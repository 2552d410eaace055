/*
 * Sends a JSON body as a gzip-compressed HTTP POST through OkHttp and reports the outcome to a
 * listener, running as a Callable so it can be submitted to an executor. call() builds the request
 * with postHttpRequest, creates a client from the client parameter list and executes the request
 * synchronously. It then reads the response body either by decoding gzip itself or as plain text,
 * depending on the Content-Encoding header and the gzip-disabled flag. Once a Request exists and
 * no runtime exception escapes the send, the listener receives uid, status, result, headers and
 * content, and call() returns the same result.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GZip圧縮形式でHTTPにPOST通信し、getContentコールバック実行を行う。
 */
public class PostRequest implements Callable<Integer> {



    /** ＵＲＬ */
    protected String mUrl = null;
    /** Headers( ＨＴＴＰヘッダパラメータのリスト) */
    private ArrayList<ParamNameValuePair> mHeaders = null;
    /** 送信データ(Json) */
    private String mJson = null;
    /** HttpClient */
    private ArrayList<ParamNameValuePair> mClient = null;
    /** Gzip未対応 */
    private boolean mGzipInvalid = false;
    /** 実行結果コール */
    protected AccessNetworkConstant.HttpRequestListenerInterface mListener = null;
    /** 任意のID */
    protected String mUid = null;

    /**
     * コンストラクタ
     *
     * @param url URL
     * @param headers Headers
     * @param json 送信データ(Json)
     * @param client HttpClient
     * @param gzipInvalid Gzip未対応
     * @param listener 実行結果コール
     * @param uid 任意のID
     */
    PostRequest(String url, ArrayList<ParamNameValuePair> headers, String json, ArrayList<ParamNameValuePair> client, boolean gzipInvalid,
                         AccessNetworkConstant.HttpRequestListenerInterface listener, String uid) {
        mUrl = url;
        mHeaders = headers;
        mJson = json;
        mClient = client;
        mGzipInvalid = gzipInvalid;
        mListener = listener;
        mUid = uid;
    }

    /**
     * 送信を行う。
     * @return 0:正常完了 1:割り込み -1:エラー
     */
    @Override
    public Integer call() {
        // The result starts at -1, so any path that neither succeeds nor is interrupted reports an
        // error; status stays 0 when no response arrives.
        Integer result = -1;
        Response response = null;
        String content = null;
        int status = 0;

        // Request作成
        Request req = postHttpRequest();

        // クライアントの生成
        OkHttpClient okHttpClient = new AccessNetworkHttpClient(mClient).createOkHttpClient();

        try {
            // Thread.interrupted() also clears the interrupt flag; a cancelled task skips the
            // network entirely and reports 1.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // 送信
            if (req != null) {
                // When req is null (empty URL or a build failure), nothing is sent, and the
                // listener gets status 0, result -1 and no headers.
                response = okHttpClient.newCall(req).execute();
                status = response.code();

                // Codes 200, 301, 302 and 304 read the body, while 204 succeeds with null content.
                // The listed 4xx and 5xx codes keep -1. Any other code succeeds only within
                // 200–399, so 201 gives 0 and 401 gives -1.
                switch (status) {
                    case 200:   // 正常完了
                    case 304:   // URLは更新されていない
                    case 301:   // URLが変更された場合
                    case 302:
                        // The body is decoded by hand only when the server declares gzip and the
                        // flag does not disable it; otherwise body.string() reads it as text.
                        if (!mGzipInvalid && isGZipHttpResponse(response)) {
                            content = getGzipContent(response);
                        } else {
                            // Content
                            ResponseBody body = response.body();
                            if (null != body) {
                                content = body.string();
                            }
                        }
                        result = 0;
                        break;

                    case 204:
                        result = 0;
                        break;

                    case 400:   // エラー レスポンス
                    case 500:   // サーバで問題が発生
                    case 403:
                    case 404:
                    case 502:
                    case 503:
                        break;

                    default:
                        // 2xx,3xx以外はエラー
                        if (status >= 200 && status < 400) {
                            result = 0;
                        }
                        break;
                }
            }

        }catch (InterruptedException e) {
            // 割り込みの場合終了
            result = 1;
        } catch (IllegalStateException e) {
            // エラー
            e.printStackTrace();
        } catch (IOException e) {
            // エラー
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A NullPointerException during sending is logged as a parameter error, and the result
            // stays -1.
            LogManager.setLogError(ErrorState.CODE.NW03002_REQUEST_FAILUER, "PARAMETER ERROR");
        } finally {
            // The body is closed in finally so the connection is released even when reading the
            // content threw.
            if (null != response && null != response.body()) {
                response.body().close();
            }
        }

        // 結果格納
        if (mListener != null) {
            // Headers are null whenever no response was received, for example after an IOException
            // from execute().
            Headers headers = null;
            if (null != response) {
                headers = response.headers();
            }
            mListener.getContent(mUid, status, result, headers, content);
        }

        return result;
    }

    /**
     * マルチスレッド用の送信データ（Request）を作成する。
     * @return Request
     */
    private Request postHttpRequest() {
        Request request = null;
        try {
            // A null or empty URL yields no request, and call() then skips sending.
            if (TextUtils.isEmpty(mUrl)) {
                return null;
            }
            // リクエストビルダー
            Request.Builder builder = new Request.Builder().url(mUrl);
            // ヘッダー
            if( (mHeaders != null) && (mHeaders.size() > 0) ) {
                for( ParamNameValuePair nameValue : mHeaders ) {
                    // ヘッダに設定
                    if( TextUtils.isEmpty(nameValue.getName()) || TextUtils.isEmpty(nameValue.getValue()) ) {
                        continue;
                    }
                    builder.addHeader(nameValue.getName(), nameValue.getValue());
                }
            }
            String strJson = mJson;
            // A null mJson throws here; the catch below logs it, and the method returns null.
            byte[] arrJson = strJson.getBytes("UTF-8");
            ByteArrayOutputStream targetStream = new ByteArrayOutputStream();
            // The JSON is compressed into memory. The stream must be closed before toByteArray()
            // so the gzip trailer is flushed; otherwise the body would be truncated.
            OutputStream zipStream = new GZIPOutputStream(targetStream);
            zipStream.write(arrJson);
            zipStream.close();
            // The declared media type is JSON in UTF-8, while the bytes passed are the compressed
            // stream.
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            request = builder.method("POST", RequestBody.create(mediaType,
                    targetStream.toByteArray())).build();
        } catch (Exception err) {
            Logger.e(err.getMessage());
        }
        return request;
    }

    /**
     * レスポンスがGZIP圧縮か判定する
     * @return true:GZIP圧縮
     */
    private boolean isGZipHttpResponse(final Response response) {

        if (null == response) {
            return false;
        }

        String content = response.header("Content-Encoding");
        // The match is a case-insensitive substring test, so values such as "x-gzip" or "gzip,
        // deflate" also count as gzip.
        if (!TextUtils.isEmpty(content) && content.toLowerCase().contains("gzip")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * GZIP圧縮されたレスポンスを展開して取得する
     * @return 展開した内容
     * @throws IOException
     */
    private String getGzipContent(Response response) throws IOException {
        if (null == response.body()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            GZIPInputStream gzip = new GZIPInputStream(response.body().byteStream());
            reader = new BufferedReader(new InputStreamReader(gzip, "UTF-8"));
            String line = null;
            // readLine() strips line terminators, so a multi-line body is joined without newlines;
            // "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IllegalStateException e) {
            // Both failure types are rethrown as a plain IOException. call() catches it, leaving
            // content null and the result at -1.
            throw new IOException("getGzipContent failure");
        } catch (IOException e) {
            throw new IOException("getGzipContent failure");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // A failure to close is only logged and does not replace the string already
                    // being returned.
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"getGzipContent reader:" + e.getMessage());
                }
            }
        }
    }

    @Override
    public String toString() {
        // The output includes the full JSON body and the state of the thread calling toString(),
        // not of any thread running the request.
        return "{GetRequest(mUid=" + mUid + ",mUrl=" + mUrl + ",mHeaders=" + LogUtility.format(mHeaders) +
               ",mJson=" + mJson + ",mClient=" + LogUtility.format(mClient) + ",mListener=" + mListener +
               ",status=" + Thread.currentThread().getState() + ")}";
    }

}
