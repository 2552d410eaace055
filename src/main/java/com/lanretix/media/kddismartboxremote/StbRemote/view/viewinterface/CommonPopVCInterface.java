/*
 * Combines the CommonPopVCObservable listener calls with getView, destroyView and viewUpdate for a
 * popup implementation.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

public interface CommonPopVCInterface extends CommonPopVCObservable {

	public abstract View getView();

	public abstract void destroyView();

	public abstract void viewUpdate();

}
