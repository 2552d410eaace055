/*
 * Adds pause, resume, getView, destroyView and an operatorAccord flag to the
 * GestureRemoteVCObservable listener calls.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

/**
 *  GestureRemoteVCを実装
 *
 */
public interface GestureRemoteVCInterface extends GestureRemoteVCObservable {

    public void pause();

    public void resume();

    public abstract View getView();

    public abstract void destroyView();

    void operatorAccord(boolean pathFlag);
}
