/*
 * Follows the gesture remote contract: pause, resume, getView, destroyView and operatorAccord, on
 * top of HardRemoteVCObservable.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

/**
 *  HardRemoteVCを実装
 *
 */
public interface HardRemoteVCInterface extends HardRemoteVCObservable {

	public void pause();

	public void resume();

	public abstract View getView();

	public abstract void destroyView();

	void operatorAccord(boolean pathFlag);

}
