/*
 * Joins the AppListVCObservable listener calls with getView, destroyView and viewUpdate, so one
 * object serves both roles.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

public interface AppListVCInterface extends AppListVCObservable {
	public abstract View getView();
	public abstract void destroyView();
	public abstract void viewUpdate();
}
