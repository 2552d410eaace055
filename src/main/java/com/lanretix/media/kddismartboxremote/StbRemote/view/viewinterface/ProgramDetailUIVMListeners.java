package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

/**
 * To receive events in relation to program details from the Viewmodel
 */
public class ProgramDetailUIVMListeners {

	/**
	 * To receive events related to updating program details screen
	 */
	public interface ProgramDetailUIUpdateListener {
		/**
		 * Updates the display of the program basic information.
		 */
		void onProgramBasicDetailUpdate();
		
		/**
		 * Updates the full program description text display.
		 */
		void onProgramDescriptionUpdate();

		/**
		 * Update thumbnail image of the program.
		 */
		void onProgramThumbnailUpdate();
		
		/**
		 * Update the VOD recommendation feature group.
		 */
		void onRecommendVodUpdate();

		/**
		 * Update the thumbnail banner next programs.
		 */
		void onScheduleUpdate();

		/**
		 * Update the entire program detail screen.
		 */
		void onProgramUpdate();

		/**
		 * Unlike the other callbacks here, this signals that loading has finished rather than that
		 * some content changed.
		 */
		void onEndLoading();
	}

}//end
