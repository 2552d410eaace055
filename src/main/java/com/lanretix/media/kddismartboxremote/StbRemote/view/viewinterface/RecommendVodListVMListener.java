package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

/**
 * Holds only a nested interface and has no members of its own, so implementers use
 * RecommendVodListVMListener.RecommendVodListUpdateListener.
 */
public class RecommendVodListVMListener {

	/**
	 * Its callback has the same name as the one in ProgramDetailUIUpdateListener, so one class can
	 * implement both with a single method.
	 */
	public interface RecommendVodListUpdateListener {

		/**
		 * Update Recommend Vod List
		 */
		void onRecommendVodUpdate();
	}//end
}//end
