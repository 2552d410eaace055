/*
 * Sets the listener wiring for an app list: setTouchListener takes an AppListVCListener, and the
 * two notifyTouchListener overloads carry either a pair of ScreenIdType codes or a View with its
 * FavoriteInterface item.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.AppListVCListener;

public interface AppListVCObservable {

	void setTouchListener(AppListVCListener listener);

	void notifyTouchListener(ScreenIdType.CODE screenId, ScreenIdType.CODE result);

	void notifyTouchListener(View view, FavoriteInterface info);
}
