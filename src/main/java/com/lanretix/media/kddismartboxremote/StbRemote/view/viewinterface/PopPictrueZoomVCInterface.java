/*
 * Adds only getView to the CommonVCObservable listener calls.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

public interface PopPictrueZoomVCInterface extends CommonVCObservable {

	public abstract View getView();
}
