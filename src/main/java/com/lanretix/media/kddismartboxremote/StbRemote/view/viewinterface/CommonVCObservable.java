/*
 * Declares a CommonVCListener setter and a notify call that reports a button by its int id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;

public interface CommonVCObservable {

	void setTouchListener(CommonVCListener listener);

	void notifyTouchListener(int buttonId);
}
