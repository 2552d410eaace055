package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;

/**
 * Listener interface used by the view model.
 */
public class RecordDetailVMListener{
	
	/**
	 * Listeners to respond to a UI update.
	 */
	public interface RecordDetailUIUpdateListener {

		/**
		 * view update when screen loading is started. 
		 * 
		 * @return void  none
		 */
		void onStartLoading();
		
		/**
		 * view update when screen loading is finished. 
		 * 
		 * @return void  none
		 */
		void onEndLoading();
		
		/**
		 * view update when screen loading is finished about dubbing button.
		 * 
		 * @return void  none
		 */
		void onEndLoadingDubbingBtn();
		
		/**
		 * the callback at completion of acquiring the detailed program information by querying the STB.
		 * 
		 * @param info  QueryRecordingInterface
		 */
		void onDetailInformation(QueryRecordingInterface info);
		
	}

}
