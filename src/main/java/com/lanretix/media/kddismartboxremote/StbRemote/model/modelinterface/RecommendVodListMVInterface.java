/*
 * Supplies a paged recommended-VOD list. Callers register an update listener, fill a
 * RecommendVodListAdapter, request images by index, and can ask for further pages.
 * isRecommendVodLoadEnd tells whether all data has been loaded. The interface also reports whether
 * the default skin is set.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecommendVodListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVodListVMListener;

public interface RecommendVodListMVInterface {

    /**
     * リコメンデッドVOD情報の更新を受け取るためのリスナーを登録する
     * @param listener
     */
    public abstract void addUpdateListener(RecommendVodListVMListener.RecommendVodListUpdateListener listener);



    /**
     *リコメンデッドVOD画像取得
     */
    void getRecommendVodImage(int aIndex);

    /**
     * リコメンドViewの情報を取得する
     * @param adapter
     */
    void getAdapterData(RecommendVodListAdapter adapter);

    /**
     * おすすめVOD画像ダウンロードとリストアダプターを更新を次のページを取得する
     */
    void requestRecommendVodNextPage();

    /**
     * おすすめVODのすべてのデータを取得したかを取得
     * @return
     */
    boolean isRecommendVodLoadEnd();

    /**
     * デフォルトスキンの取得
     * @return
     */
    boolean isDefaultSkinSetting();
}
