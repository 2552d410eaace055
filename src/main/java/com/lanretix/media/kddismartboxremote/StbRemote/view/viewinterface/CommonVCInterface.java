/*
 * Extends CommonVCObservable with View access, refresh and teardown, plus an int index, a focus
 * setter, and keyDown and keyUp handlers.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

public interface CommonVCInterface extends CommonVCObservable {

	public abstract View getView();

	public abstract void destroyView();

	public abstract void viewUpdate();

	public abstract int getIndex();

	public abstract void setFoucus();

	public abstract void keyDown();

	public abstract void keyUp();
    
}
