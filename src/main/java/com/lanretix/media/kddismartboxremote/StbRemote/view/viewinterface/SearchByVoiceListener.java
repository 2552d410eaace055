package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import java.util.ArrayList;

/**
 * Callback used in voice recognition.
 */
public interface SearchByVoiceListener {

	/**
	 * Callback to return a voice recognition result. 
	 * 
	 * @param result 
	 * 			A voice recognition result
	 * @return void 
	 * 			none
	 */
	void onSearchByVoiceResult(ArrayList<String> result);

}
