/*
 * Runs one HTTP GET as a Callable and decodes the response body into a Bitmap, reusing the request
 * building, client settings and listener that GetRequest stores. call() checks for interruption
 * and executes the request synchronously on the calling thread. It maps the outcome to 0, -1 or 1
 * and closes any response it read. It then hands the uid, that result and the Bitmap (null when
 * nothing was decoded) to the listener and returns the same code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * ネットワークアクセスクラス：コンテントデータBitmap用
 * 
 * */
public class GetBmpRequest extends GetRequest
{

    /**
     * Stores every argument through GetRequest; this subclass keeps no state of its own.
     */
    GetBmpRequest(String uri, ArrayList<ParamNameValuePair> header, ArrayList<ParamNameValuePair> request, ArrayList<ParamNameValuePair> client, boolean gzipInvalid, AccessNetworkConstant.HttpRequestListenerInterface listener, String uid)
    {
        super(uri, header, request, client, gzipInvalid, listener, uid);
        
    }
    
    @Override
    public Integer call()
    {
        // Starts at -1 so any exception path that does not set it reports failure.
        int ret = -1;
        
        Bitmap bitmap = null;
        
        Request http_request = getHttpRequest();
        AccessNetworkHttpClient nwHttpClient = new AccessNetworkHttpClient(mClient);
        OkHttpClient nwClient = nwHttpClient.createOkHttpClient(); 
        try
        {
            // Thread.interrupted() also clears the interrupt flag; a task cancelled before the
            // network call reports 1 instead of -1.
            if(Thread.interrupted())
            {
                throw new InterruptedException();
            }
            // getHttpRequest() returns null for an empty URL or a failed encoding; then nothing is
            // sent and -1 is reported.
            if(http_request != null)
            {
                try
                {
                    // 失敗時のリトライ機能は未サポート
                    Response response = nwClient.newCall(http_request).execute();
                    // Codes fall into three outcomes: 200, 301, 302 and 304 decode the body; any
                    // code outside 200–399 fails with -1 (the listed 4xx and 5xx codes all lie
                    // there); the rest of 200–399, such as 204 or 303, report 0 with no Bitmap.
                    int statusCode = response.code();
                    if (statusCode == 200 ||
                            statusCode == 301 || statusCode == 302 ||
                            statusCode == 304)
                    {
                        // リクエスト成功
                    	BitmapFactory.Options opt = new BitmapFactory.Options();
                             opt.inJustDecodeBounds = false;
                             ResponseBody body = response.body();
                             // decodeStream gives null for a null stream or data it cannot decode,
                             // for example an empty 304 body, so the listener can receive result 0
                             // with a null Bitmap.
                             bitmap = BitmapFactory.decodeStream((body != null) ? body.byteStream() : null, null, opt);
                             ret = 0;
                    }
                    else if (statusCode == 403 || statusCode == 404 ||
                             statusCode == 500 || statusCode == 502 || statusCode == 503 ||
                             statusCode == 400 ||
                             !(statusCode >= 200 && statusCode < 400))
                    {
                         // リクエスト失敗
                         ret = -1;   
                    }
                    else
                    {
                         // リクエスト成功（Bitmapの取得なし）
                         ret = 0;
                    }
                    // Closed once decoding has consumed the stream and before the listener runs,
                    // since the Bitmap no longer needs the body.
                    response.close();
                    
                }
                catch (IllegalStateException e)
                {
                    // An I/O or state failure leaves ret at -1 and bitmap null, and the listener
                    // is still notified below.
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
            // Logged as a parameter error; ret stays -1.
            LogManager.setLogError(ErrorState.CODE.NW03002_REQUEST_FAILUER,"PARAMETER ERROR");
        }
        
        // The listener runs on the thread executing call(), in every outcome, before the result is
        // returned.
        if (mListener != null)
        {
            mListener.getContent(mUid,ret,bitmap);
        }
        return Integer.valueOf(ret);
    }
    
    /**
     * このインスタンスのデータを文字列に
     * 
     * @return 文字列
     */
    public String toString() {
     StringBuilder sb = new StringBuilder();
     sb.append("{GetBmpRequest(");
     sb.append("mUid=").append(mUid).append(",");
     sb.append("mUrl=").append(mUrl).append(",");
     sb.append("mHeaders=").append(LogUtility.format(mHeaders)).append(",");
     sb.append("mParams=").append(LogUtility.format(mParams)).append(",");
     sb.append("mClient=").append(LogUtility.format(mClient)).append(",");
     sb.append("mListener=").append(mListener).append(",");
     // Reports the state of the thread calling toString, which is RUNNABLE while it runs.
     sb.append("status=").append(Thread.currentThread().getState());
     sb.append(")}");
     return sb.toString();
    }
}
