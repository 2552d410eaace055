/*
 * Ordered list of recommend categories that adds no state or behaviour beyond ArrayList, and is
 * typed so it can be passed as RecommendCategoriesInterface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RecommendCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RecommendCategoryInterface;

import java.util.ArrayList;

public class RecommendCategories extends ArrayList<RecommendCategoryInterface> implements RecommendCategoriesInterface {
	private static final long serialVersionUID = -7785699054642406218L;

	
	public RecommendCategories() {
		super();
	}
}
