/*
 * Declares a favorites list contract. getView, destroyView and renewView manage the View, and
 * setTouchListener takes a FavoriteListVCListener. The notify overloads report either an int
 * button id or a FavoriteInterface item.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FavoriteListVCListener;

public interface FavoriteListVCInterface {
	public abstract View getView();
	public abstract void destroyView();
	public abstract void renewView();
	
	public abstract void setTouchListener(FavoriteListVCListener listener);
	public void notifyTouchListener(int buttonId);
	public abstract void notifyTouchListener(FavoriteInterface info);
}
