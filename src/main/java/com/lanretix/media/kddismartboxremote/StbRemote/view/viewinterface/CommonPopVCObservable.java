/*
 * Sets the listener wiring for a popup: setTouchListener takes a CommonPopVCListner, and
 * notifyTouchListener carries two ScreenIdType codes plus a backgroundRemove flag.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;

public interface CommonPopVCObservable {

	void setTouchListener(CommonPopVCListner listener);

	void notifyTouchListener(ScreenIdType.CODE screenId, ScreenIdType.CODE screenType, boolean backgroundRemove);

}
