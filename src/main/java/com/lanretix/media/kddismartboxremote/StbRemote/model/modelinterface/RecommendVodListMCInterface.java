/*
 * Exposes the recommended VOD list's screen key, a VOD refresh, and destroyModel to release the
 * instance.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendVodListCreateData;

public interface RecommendVodListMCInterface {
    public abstract void destroyModel();

    RecommendVodListCreateData getScreenKey();

    /**
     * VOD情報の更新
     */
    public void update();
}
