/*
 * Declares a GestureRemoteVCListener setter and a notify call carrying a com string and an ext
 * string.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.GestureRemoteVCListener;

public interface GestureRemoteVCObservable {

	void setTouchListener(GestureRemoteVCListener listener);

	void notifyTouchListener(String com, String ext);

}
