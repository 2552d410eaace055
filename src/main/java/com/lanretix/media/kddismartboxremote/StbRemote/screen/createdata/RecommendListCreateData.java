/*
 * Serializable holder for a recommendation list screen that carries a feature category, a boolean
 * flag, an index and a feature group. Only the index can change after construction, through
 * setIndex.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;

import java.io.Serializable;

public class RecommendListCreateData implements Serializable{
	private static final long serialVersionUID = 1L;
	private FeatureCategoryInterface mFeatureCategory;
	private boolean mFlg;
	private int mIndex;
    private FeatureGroupInterface mGroup;

	/**
	 * The arguments come as flag, category, index, group, which is not the order the fields are
	 * declared in, so callers must follow this order.
	 */
	public RecommendListCreateData(boolean flg, FeatureCategoryInterface featureCategory, int index,
            FeatureGroupInterface groupInterface){
        this.mFeatureCategory = featureCategory;
		this.mFlg = flg;
        this.mIndex = index;
        this.mGroup = groupInterface;
	}

	public FeatureCategoryInterface getFeatureCategory()
	{
		return mFeatureCategory;
	}

	/**
	 * Returns the flag exactly as passed to the constructor; nothing here gives it any further
	 * meaning or lets it change.
	 */
	public boolean isFlg(){
		return mFlg;
	}

    public int getIndex()
    {
        return mIndex;
    }

    public void setIndex(int index)
    {
        this.mIndex = index;
    }

    public FeatureGroupInterface getGroup() {
        return mGroup;
    }
}
