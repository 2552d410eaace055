/*
 * Listener interface with one callback, which delivers an area id, a map from integer keys to area
 * names, and an app's name, id and URL.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import java.util.EventListener;
import java.util.HashMap;

public interface DataManagerOperatorListener extends EventListener {

	public void onCatvPFOperatorReceived(
			String areaId,
			HashMap<Integer, String> areaNameList,
			String appName,			
			int appId, 
			String appUrl);
}
