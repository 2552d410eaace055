/*
 * Declares a HardRemoteVCListener setter and two notify overloads. One passes com and ext strings,
 * and the other passes a View together with its FavoriteInterface item.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.HardRemoteVCListener;

public interface HardRemoteVCObservable {

	void setTouchListener(HardRemoteVCListener listener);

	void notifyTouchListener(String com, String ext);

	void notifyTouchListener(View view, FavoriteInterface info);

}
