/*
 * Extends VCObservable with initView, viewUpdate taking an int state, getView and destroyView.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

/**
 *  LaunchVCを実装
 *
 */
public interface LaunchVCInterface extends VCObservable {

    public abstract void initView();
    public abstract void viewUpdate(int state);
    public abstract View getView();
    public abstract void destroyView();

}
