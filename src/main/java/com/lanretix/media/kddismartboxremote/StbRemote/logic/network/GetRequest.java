/*
 * Performs one HTTP GET with OkHttp as a Callable<Integer>, so it can run on an executor and be
 * cancelled by interruption. The constructor only stores the URL, query parameters, headers,
 * client settings, listener and uid. call() builds the Request through getHttpRequest(), creates a
 * fresh client from the client settings, and executes the request synchronously. It reads the body
 * as text, unzipping it through getGzipContent() when isGZipHttpResponse() detects gzip and gzip
 * handling is not disabled. The listener then gets the uid, HTTP status, result code (0, -1 or 1),
 * headers and body text, after which the response is closed and the code returned.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * ネットワークアクセスクラス：GET用
 * 
 * */
public class GetRequest implements Callable<Integer>
{
    /**
     * Fields are protected or package-visible so subclasses such as GetBmpRequest reuse them; they
     * are set once in the constructor and only read afterwards.
     */
    protected String mUrl = null;
    ArrayList<ParamNameValuePair> mHeaders = null;
    ArrayList<ParamNameValuePair> mParams = null;
    ArrayList<ParamNameValuePair> mClient = null;
    /**
     * When true, the body is read as plain text even if Content-Encoding names gzip.
     */
    boolean mGzipInvalid = false;
    protected AccessNetworkConstant.HttpRequestListenerInterface mListener = null;
    protected String mUid = null;
    
    GetRequest(String uri,
            ArrayList<ParamNameValuePair> header,
            ArrayList<ParamNameValuePair> request,
            ArrayList<ParamNameValuePair> client,
            boolean gzipInvalid,
            AccessNetworkConstant.HttpRequestListenerInterface listener ,
            String uid)
    {
        mUrl = uri;
        mHeaders = header;
        mParams = request;
        mClient = client;
        mGzipInvalid = gzipInvalid;
        mListener = listener;
        mUid = uid;
    }
    
    @Override
    public Integer call()
    {
        // Stays -1 unless a branch below sets it, so exception paths report failure.
        int ret = -1;
        String responseStr = null;
        
        Request http_request = getHttpRequest();
        AccessNetworkHttpClient nwHttpClient = new AccessNetworkHttpClient(mClient);
        OkHttpClient nwClient = nwHttpClient.createOkHttpClient(); 
        // Stays 0 when no response arrived, which lets the listener tell a network failure from an
        // HTTP error status.
        int httpResult = 0;
        Response response = null;
        try
        {
            // interrupted() clears the flag; cancellation before sending reports 1.
            if(Thread.interrupted())
            {
                throw new InterruptedException();
            }
            // A null request (empty URL or encoding failure) skips the call and reports -1 with
            // status 0.
            if(http_request != null)
            {
                try
                {
                    // 失敗時のリトライ機能は未サポート
                    response = nwClient.newCall(http_request).execute();
                    // 200, 301, 302 and 304 read the body; anything outside 200–399 is a failure;
                    // the remaining 2xx and 3xx codes, such as 204, report 0 with a null body.
                    httpResult = response.code();
                    if (httpResult == 200 ||
                            httpResult == 301 || httpResult == 302 ||
                            httpResult == 304)
                    {
                        // リクエスト成功
                        if (!mGzipInvalid && isGZipHttpResponse(response))
                        {
                            responseStr = getGzipContent(response);
                        }
                        else
                        {
                            ResponseBody body = response.body();
                            if(body != null)
                            {
                                // string() reads the whole body into memory, decoding with the
                                // charset from Content-Type or UTF-8.
                                responseStr = body.string();
                            }
                        }
                        
                        ret = 0;
                    }
                    else if (httpResult == 403 || httpResult == 404 ||
                             httpResult == 500 || httpResult == 502 || httpResult == 503 ||
                             httpResult == 400 ||
                             !(httpResult >= 200 && httpResult < 400))
                    {
                         // リクエスト失敗
                         ret = -1;   
                    }
                    else
                    {
                         // リクエスト成功（ボディの取得なし）
                         ret = 0;
                    }
                }
                catch (IllegalStateException e)
                {
                    // Failures while reading, including the IOException rethrown by
                    // getGzipContent, keep ret at -1 while httpResult keeps the status already
                    // received.
                    e.printStackTrace();
                }
                catch (IOException iOException2)
                {                    
                    iOException2.printStackTrace();
                }
            }
        }
        catch (InterruptedException e)
        {
            ret = 1;    
        }
        catch(NullPointerException e)
        {
            // ret stays -1; the listener is still notified below.
            LogManager.setLogError(ErrorState.CODE.NW03002_REQUEST_FAILUER,"PARAMETER ERROR");
        }
        
        if (mListener != null)
        {
            // Headers come from any response received, even one with a failure status, and stay
            // null when the call threw before a response.
            Headers header = null;
            if(response != null)
            {
                header = response.headers(); 
            }    
            mListener.getContent(mUid,httpResult,ret,header,responseStr);
        }
        // close
        if(response != null)
        {
            // Closed only after the listener has run, in every path where a response exists.
            response.close();
        }
        return Integer.valueOf(ret);
    }
    
    /**
     * URI 生成
     */
    Request getHttpRequest()
    {
        Request request = null;
        
        if(TextUtils.isEmpty(mUrl) == false)
        {
            StringBuilder strBuff = new StringBuilder(mUrl);

            if(mParams != null && mParams.size() > 0)
            {
                ArrayList<ParamNameValuePair> param = new ArrayList<ParamNameValuePair>();
                
                // Pairs with an empty name or value are filtered first, so "?" is added only when
                // at least one pair remains.
                for(ParamNameValuePair pair: mParams)
                {
                    if(TextUtils.isEmpty(pair.getName()) == true ||
                            TextUtils.isEmpty(pair.getValue()) == true)
                    {
                        continue;
                    }
                    param.add(pair);
                }
                
                if(param.size() > 0)
                {
                    strBuff.append("?");
                    
                    StringBuilder queryparam = new StringBuilder();
                    
                    for(ParamNameValuePair pair: param)
                    {
                        try
                        {     
                            // Only the value is URL-encoded, with a space becoming "+"; the name
                            // is appended as given.
                            String value = URLEncoder.encode(pair.getValue(), "UTF-8");
                            if(queryparam.length() > 0)
                            {
                                queryparam.append("&");
                            }
                            queryparam.append(pair.getName());
                            queryparam.append("=");
                            queryparam.append(value);
                        }
                        catch (UnsupportedEncodingException e)
                        {
                            e.printStackTrace();
                            // Abandons the whole request rather than sending a partial query.
                            return null;
                        }  
                    }
                    strBuff.append(queryparam);
                }
            }
            
            Request.Builder builer = new Request.Builder().url(strBuff.toString());
            
            if(mHeaders != null && mHeaders.size() > 0)
            {    
                // addHeader keeps repeated names as separate header lines; pairs with an empty
                // name or value are skipped.
                for(ParamNameValuePair pair: mHeaders)
                {
                    if(TextUtils.isEmpty(pair.getName()) == true ||
                            TextUtils.isEmpty(pair.getValue()) == true)
                    {
                        continue;
                    }
                    builer.addHeader(pair.getName(), pair.getValue());
                }
            }
            request = builer.get().build();
        }
        return request;
    }
    
    /**
     * Content-Encodingのヘッダーを取得し
     * GZipか否かを判定
     * @return 判定結果　true:GZip false:GZip以外
     */
    boolean isGZipHttpResponse(Response response)
    {
        // Matches case-insensitively by substring, so "GZIP" and "x-gzip" both count; a null
        // response or a missing header gives false.
        boolean flag = false;
        
        if (response == null)
        {
            return flag;
        }
        
        String contentEncoding = response.header("Content-Encoding");
           
        // ヘッダーに”Content-Encoding”が存在し、
        // 要素に”GZip”を含む場合はGZIPストリームと判定
        if(TextUtils.isEmpty(contentEncoding) == false && contentEncoding.toLowerCase().contains("gzip") == true)
        {
            flag = true;
        }
        
        return flag;
    }
    
    /**
     * ゾっプコンテントの取得
     * 
     * @return 取得内容
     */
    private String getGzipContent(Response response) throws IOException
    {
        // Returns null when there is no body; otherwise decompresses the stream and decodes it as
        // UTF-8 whatever charset the response declares.
        String content = null;
        ResponseBody body = response.body();
        if(body == null)
        {
           return content;
        }
        BufferedReader breader = null;
        
        try
        {   
            StringBuilder sbBuffer = new StringBuilder();
            breader = new BufferedReader(
                    new InputStreamReader(
                            new GZIPInputStream(body.byteStream()),"UTF-8"));
            
            String strLine = null;
            // readLine() strips line terminators, so a body with the two lines "a" and "b" comes
            // back as "ab".
            while ((strLine = breader.readLine()) != null)
            {
                sbBuffer.append(strLine);
            } 
            
            content = sbBuffer.toString();
            
        }
        catch (IllegalStateException e)
        {
            // Both failure kinds are rethrown as a plain IOException, which call() catches, so the
            // result stays -1.
            throw new IOException("getGzipContent failure");
        }
        catch (IOException e)
        {
            throw new IOException("getGzipContent failure");
        }
        finally
        {
            if(breader != null)
            {
                try
                {
                    // Closing the reader also closes the GZIP and body streams beneath it; a close
                    // failure is only logged, so it cannot replace the content or an error already
                    // being thrown.
                    breader.close();
                }
                catch (IOException e)
                {
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED,"getGzipContent reader:" + e.getMessage());
                }
            }
        }
        return content;

        
    }
    
    /**
     * このインスタンスのデータを文字列に
     * 
     * @return 文字列
     */
    public String toString() {
     StringBuilder sb = new StringBuilder();
     sb.append("{GetRequest(");
     sb.append("mUid=").append(mUid).append(",");
     sb.append("mUrl=").append(mUrl).append(",");
     sb.append("mHeaders=").append(LogUtility.format(mHeaders)).append(",");
     sb.append("mParams=").append(LogUtility.format(mParams)).append(",");
     sb.append("mClient=").append(LogUtility.format(mClient)).append(",");
     sb.append("mListener=").append(mListener).append(",");
     // State of the thread calling toString, which is RUNNABLE while it runs.
     sb.append("status=").append(Thread.currentThread().getState());
     sb.append(")}");
     return sb.toString();
    }

}
