/*
 * Sends one Open Image Window request per ID in a list, then merges the AdTops results into a
 * single answer for the caller. The answer is delivered once every request has either failed to
 * issue or called back. mRecommendationGroupCount holds the number of requests still outstanding,
 * mRecommendationGroupList the IDs of the requests that were issued, and
 * mFeatureGroupsInterfaceMap the results by key. Only one batch runs at a time: a non-null
 * mRecommendationGroupListener marks a batch in progress, and a call made during it is answered at
 * once with an empty AdTops.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AdTops;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.OpenImageWindowListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * DataManagerOpenImageWindowクラス
 *
 *
 */
class DataManagerOpenImageWindow {
    private List<String> mRecommendationGroupList;
    private Map<String, AdTopsInterface> mFeatureGroupsInterfaceMap = new LinkedHashMap<>();
    private int mRecommendationGroupCount; // 未完了の発行要求数
    private AsyncCallback<AdTopsInterface> mRecommendationGroupListener;


    /*
     *  Open Image Window リクエスト
     *  @param channelsInterface
     *  @param recommendedId
     *  @param response
     */
    void requestOpenImageWindow(ChannelsInterface channelsInterface, List<Integer> recommendedId, AsyncCallback<AdTopsInterface> response) {

        AdTops adTopsInterface = new AdTops();

        // A null list fails with a DATA99032 exception and an empty list fails with an empty
        // AdTops; neither case starts a batch.
        if (recommendedId == null) {
            response.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "requestEpgRecommendationControl:parameter error"));
            return;
        } else {
            if (recommendedId.size() <= 0) {
                response.onFailure(adTopsInterface);
                return;
            } else {
                //要求処理中の場合は、空の結果をそのまま返す
                if (mRecommendationGroupListener != null) {
                    // A caller arriving while a batch is in progress gets an empty success, and
                    // its IDs are never requested.
                    response.onSuccess(adTopsInterface);
                    return;
                }
            }
        }
        mRecommendationGroupListener = response;

        // Set to the full list size before issuing; each request that fails to issue takes one off
        // inside requestOpenImageWindowServer. For example, 3 IDs with one issue failure leave the
        // count at 2, so the two callbacks finish the batch.
        mRecommendationGroupCount = recommendedId.size();
        mRecommendationGroupList = new ArrayList<>();

        for (Integer episodeId : recommendedId) {
            String request = requestOpenImageWindowServer(episodeId.toString(), channelsInterface);
            if (!TextUtils.isEmpty(request)) {
                mRecommendationGroupList.add(request);   //-- 成功したらIDを保持
            }
        }
        if (mRecommendationGroupCount == 0) {
            requestEpgRecommendationGroupServerListener();
        }
    }

    /**
     * requestRecommendationGroupにおけるサーバリクエストに対するコールバック
     *
     */
    private void requestEpgRecommendationGroupServerListener() {

        // The listener is called once per callback but only finishes when the count reaches zero.
        // If every request fails to issue, it is called once after issuing to close the batch.
        if (mRecommendationGroupCount != 0) {
            // サーバリクエスト発行がすべて完了するまで、待機する
            return;
        }

        if (mRecommendationGroupListener != null) {

            // Results are merged in the order the requests were issued; any key without a stored
            // AdTops is skipped, such as a request whose callback failed.
            AdTopsInterface adTopsInterface = new AdTops();
            // リスト作成
            for (String id : mRecommendationGroupList) {
                AdTopsInterface g = mFeatureGroupsInterfaceMap.get(id);

                if (g == null) continue;
                adTopsInterface.addAll(g);
            }

            mRecommendationGroupListener.onSuccess(adTopsInterface);
            //--リスト初期化

            mRecommendationGroupListener = null;
            // Once the listener is cleared the batch is over, and the next requestOpenImageWindow
            // call can start a new one.
            mRecommendationGroupList = null;
        }

    }


    /**
     * SearchManagerを直接呼び出し、サーバから情報を取得する
     *
     * @param entityId    グループID
     * @param mTerminalId チャンネル情報
     * @return requestId クライアントリクエストID（処理の識別番号）
     */
    private String requestOpenImageWindowServer(String entityId, ChannelsInterface mTerminalId) {
        String requestId = "";
        try {

            requestId = SearchManager.getInstance().requestOpenImageWindow(new OpenImageWindowListener() {
                @Override
                public void onSuccess(String entityId, AdTopsInterface adTopsInterface, String requestId) {
                    // Stores the result under the entityId the callback reports, then counts this
                    // request as done.
                    mFeatureGroupsInterfaceMap.put(entityId, adTopsInterface);

                    mRecommendationGroupCount--;
                    requestEpgRecommendationGroupServerListener();
                }

                @Override
                public void onFailure(String entityId) {

                    // A failure removes that entityId's entry, so the merge finds nothing for it.
                    mFeatureGroupsInterfaceMap.remove(entityId);

                    mRecommendationGroupCount--;

                    requestEpgRecommendationGroupServerListener();
                }
            }, entityId, mTerminalId);

            if (TextUtils.isEmpty(requestId)) {
                // 発行の時点でエラーの場合は呼び出し元に通知せず、成功分のみ吸い上げ
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgRecommendationGroupServer:GET OperatorControl Error");
                mRecommendationGroupCount--;
            } else {
                // Reserves a map entry under the request ID with a null value until a result
                // arrives.
                mFeatureGroupsInterfaceMap.put(requestId, null);
            }

        } catch (StbRemoteException e) {
            e.printStackTrace();
            // 発行の時点でエラーの場合は呼び出し元に通知せず、成功分のみ吸い上げ
            mRecommendationGroupCount--;
        }

        // An empty string means issuing failed, and requestOpenImageWindow then leaves it out of
        // mRecommendationGroupList.
        return requestId;
    }
}
