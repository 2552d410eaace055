/*
 * Fetches a URL's body as raw bytes on an AccessNetwork pool thread and reports it through the
 * listener's byte[] callback. call() builds the request with the inherited getHttpRequest, gets a
 * client for the inherited proxy list and executes the request synchronously. For status 200, 301,
 * 302 and 304 it reads the body, gunzipping it when isGZipHttpResponse reports gzip and
 * mGzipInvalid is false. An interrupt from AccessNetwork.cancel becomes RET_CODE_CANCELED, and the
 * final status is both passed to the callback and returned as the FutureTask result.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetBinaryRequest extends GetRequest {

    GetBinaryRequest(String url, ArrayList<ParamNameValuePair> headers, ArrayList<ParamNameValuePair> params, ArrayList<ParamNameValuePair> proxys, boolean gzipInvalid, AccessNetworkConstant.HttpRequestListenerInterface listener, String uid) {
        super(url, headers, params, proxys,gzipInvalid,listener,uid);
    }

    @Override
    public Integer call() {

        // Stays at FAILURE when the request is null or execute throws IOException or
        // IllegalStateException, because both are caught without changing it.
        int responseCode = AccessNetworkConstant.RET_CODE_FAILURE;

        //GETリクエスト作成
        Request httpRequest = getHttpRequest();

        // createOkHttpClient may return null, in which case newCall throws a NullPointerException
        // that the outer catch reports as FAILURE.
        OkHttpClient client = new AccessNetworkHttpClient(mClient).createOkHttpClient();

        byte[] result = null;
        try {
            // Thread.interrupted clears the flag while testing it; this catches a cancel that
            // arrives after call() has started but before the request is sent.
            if (Thread.interrupted()){
                throw new InterruptedException();
            }
            if (httpRequest != null){
                try {
                    //レスポンスの取得
                    Response response = client.newCall(httpRequest).execute();
                    // HTTPレスポンスコード
                    final int httpStatusCode = response.code();
                    switch (httpStatusCode){
                        //処理成功
                        case HttpURLConnection.HTTP_OK:
                        //リダイレクト
                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        //キャッシュ識別
                        case HttpURLConnection.HTTP_NOT_MODIFIED:
                            //GZIPチェック
                            if (!mGzipInvalid && isGZipHttpResponse(response)) {
                                //GZIPバイナリ処理
                                result = getGzipBinaryContent(response);
                            }else{
                                //コンテンツの再取得
                                ResponseBody responseBody = response.body();
                                if (responseBody != null) {
                                    result = responseBody.bytes();
                                } else {
                                    // A response without a body object is reported as an empty
                                    // array rather than null.
                                    result = "".getBytes();
                                }
                            }
                            responseCode = AccessNetworkConstant.RET_CODE_SUCCESS;
                            break;

                        //コンテンツなしの場合は通知しない
                        case HttpURLConnection.HTTP_NO_CONTENT:
                            // A 204 returns without any callback, so AccessNetwork keeps this ID
                            // registered until cancel removes it, and the FutureTask result is
                            // null.
                            return null;

                        // Other statuses, such as 404, leave result null.
                        default:
                            //本文は取得しない
                            break;
                    }
                    //処理チェック
                    if (Thread.interrupted()){
                        throw new InterruptedException();
                    }
                    //レスポンスを終了する
                    response.close();
                    //レスポンスを受信できた場合は成功とする
                    responseCode = AccessNetworkConstant.RET_CODE_SUCCESS;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (InterruptedException e) {
            responseCode = AccessNetworkConstant.RET_CODE_CANCELED;
        } catch (NullPointerException e){
            LogManager.setLogError(ErrorState.CODE.NW03002_REQUEST_FAILUER,"PARAMETER ERROR");
            responseCode = AccessNetworkConstant.RET_CODE_FAILURE;
        }

        //コールバックへ通知
        if (mListener != null){
            // mListener is the AccessNetwork that created this request, which forwards the bytes
            // to the caller's listener registered under mUid.
            mListener.getContent(mUid, responseCode, result);
        }
        return responseCode;
    }

    /**
     * A null body gives an empty array. Any IOException or IllegalStateException while reading is
     * rethrown as an IOException with a fixed message, which call() catches, leaving the status at
     * FAILURE.
     */
    private byte[] getGzipBinaryContent(Response response) throws IOException {
        byte[] ret = null;
        DataInputStream isDataIs = null;
        try {
            ResponseBody responseBody = response.body();
            if(responseBody == null) {
                return new byte[0];
            }
            isDataIs = new DataInputStream(new GZIPInputStream(responseBody.byteStream()));
            // A known content length is that of the compressed body, so the decompressed stream is
            // read to its end.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int data;
            // Copies one byte per read() until read() returns -1 at the end of the decompressed
            // stream.
            while ((data = isDataIs.read()) >= 0) {
                baos.write(data);
            }
            baos.flush();
            baos.close();
            ret = baos.toByteArray();
        } catch (IllegalStateException e) {
            throw new IOException("getGzipContent failuer");
        } catch (IOException e) {
            throw new IOException("getGzipContent failuer");
        } finally {
            // Closing the outer stream also closes the GZIPInputStream and the body stream beneath
            // it, on both success and failure.
            if(isDataIs != null) {
                isDataIs.close();
            }
        }

        return ret;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("GetBinaryRequest");
        builder.append("(");
        builder.append("mUid=");
        builder.append(mUid);
        builder.append(",");
        builder.append("mUrl=");
        builder.append(mUrl);
        builder.append(",");
        builder.append("mHeaders=");
        builder.append(LogUtility.format(mHeaders));
        builder.append(",");
        builder.append("mParams=");
        builder.append(LogUtility.format(mParams));
        builder.append(",");
        builder.append("mClient=");
        builder.append(LogUtility.format(mClient));
        builder.append(",");
        builder.append("mListener=");
        builder.append(mListener);
        builder.append(",");
        builder.append("status=");
        // Shows the state of the thread that calls toString, not that of the pool thread running
        // the request.
        builder.append(Thread.currentThread().getState());
        builder.append(")");
        builder.append("}");
        return builder.toString();
    }

}
