/*
 * Serializable holder for a recommendation category screen that carries a feature group, an index
 * and a category position, all of which can be changed through setters after construction.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;

import java.io.Serializable;

public class RecommendCategoryCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    private FeatureGroupInterface mFeatureGroup;
    private int mIndex;
    /**
     * Not set by the constructor, so it stays zero until setCategoryPosition is called. Any
     * non-zero position must be set separately after building the holder.
     */
    private int mCategoryPosition = 0;

    public RecommendCategoryCreateData(FeatureGroupInterface group,
            int index) {
        this.mFeatureGroup = group;
        this.mIndex = index;
    }

    public FeatureGroupInterface getFeatureGroup() {
        return mFeatureGroup;
    }

    public void setFeatureGroup(FeatureGroupInterface group) {
        this.mFeatureGroup = group;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setCategoryPosition(int categoryPosition)
    {
        mCategoryPosition = categoryPosition;
    }

    public int getCategoryPosition()
    {
        return mCategoryPosition;
    }
}
