package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;

/**
 * おすすめMCクラス
 */
public interface RecommendMCInterface {
    /**
     * インスタンスを破棄する
     */
    public abstract void destroyModel();

    /**
     * 広告の表示状態を設定する
     * @param aAdVisibility 表示状態
     */
    void setAdVisibility(int aAdVisibility);

    /**
     * 広告画像の表示状態
     * @return
     */
    int getAdVisibility();

    /**
     * 現在取得されているグループを返す
     * @return
     */
    FeatureGroupInterface getGroup();


}
