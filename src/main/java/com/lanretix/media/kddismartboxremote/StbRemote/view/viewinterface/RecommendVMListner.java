package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;

/**
 * View Controller Interface
 */
public interface RecommendVMListner {

	/**
	 * Called on completion be successful server access.
	 */
	void onGetRecommendGroup(FeatureGroupsInterface groups);

	/**
	 *  Called on completion be failure server access. 
	 */
	void onFailureRecommend();

	/**
	 * Delivers a single group together with its categories, unlike onGetRecommendGroup, which
	 * delivers all groups.
	 */
	void onGetRecommendCategory(FeatureGroupInterface group, FeatureCategoriesInterface categories);
}
