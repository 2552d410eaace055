/*
 * Requests images by URL through SearchManager and retries a URL whenever its callback delivers a
 * null bitmap. getBitmapImage issues the request and returns its request ID. retryGetBitmapImage
 * counts retries per URL in mRetryCounter and calls getBitmapImage again until mRetryMax is
 * reached. A delivered bitmap clears that URL's count.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;

import java.util.HashMap;

/**
 * DataManagerImagesクラス
 *
 * <p>画像を取得する</p>
 *
 */
class DataManagerImages {
    private static final String sTag = "DataManagerImages";

    /**
     * 画像情報取得のリトライ上限回数
     */
    private static final int mRetryMax = 5;


    /**
     * 画像URLごとのリトライ回数を保持する
     */
    private HashMap<String, Integer> mRetryCounter = new HashMap<>();


    /**
     * 画像取得要求をサーバに発行する。
     * 取得に失敗した場合はリトライする。
     *
     * @param url 画像URL
     * @param id
     * @param response 画像受信リスナ
     * @return StringResult  発行処理結果（処理の識別番号）
     */
    StringResult getBitmapImage(String url, Boolean id, BitmapImageEventListener response) {
        // Starts as a success result with an empty string; when issuing fails the result stays
        // like that, so callers see an empty ID instead of an error code.
        StringResult mResult = StringResult.makeSuccessResult().setString("");
        if (url != null && response != null) {
            String request = "";
            try {
                request = SearchManager.getInstance().requestBitmapImage((keyString, bitmap) -> {
                    if (bitmap != null) {
                        response.onBitmapImageReceived(keyString, bitmap);
                        mRetryCounter.remove(url);
                    } else {
                        retryGetBitmapImage(url, id, response);
                    }
                }, url);
            } catch (StbRemoteException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(request)) {
                //画像取得要求の発行に失敗した場合は、ログを出力する
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getBitmapImage:GET BitmapImage Error");
            } else {
                mResult.setString(request);
            }

        } else {
            // The error code is set only for a null URL or a null listener.
            mResult = mResult.setResult(ProgramManagerResult.CODE.STATUS_ERROR.encode());
        }
        return mResult;
    }

    /**
     * 画像情報再取得
     *
     * <p>リトライ回数が上限未満の場合、再度リクエストを実行する</p>
     */
    private void retryGetBitmapImage(String url, Boolean id, BitmapImageEventListener response) {

        // 該当画像の取得リトライ回数を取得
        int retryCount = mRetryCounter.containsKey(url) ? mRetryCounter.get(url) : 0;

        // With mRetryMax 5, a retry happens while the stored count is 0 to 4. One URL therefore
        // gets at most five retries after its first request, six requests in all, and the sixth
        // null bitmap removes its count.
        if (retryCount < mRetryMax) {

            getBitmapImage(url, id, response);

            // 画像取得中のリトライ回数を更新する
            mRetryCounter.put(url, ++retryCount);
        } else {
            // リトライ上限に達したため、リトライ回数を破棄する
            mRetryCounter.remove(url);
        }
    }

}
