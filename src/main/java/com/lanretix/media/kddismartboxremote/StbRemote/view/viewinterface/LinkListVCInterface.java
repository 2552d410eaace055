/*
 * Declares a link list contract without an observable parent: getView, destroyView, a
 * CommonVCListener setter and a notify call taking an int button id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;

/**
 *  LinkListVCを実装
 *
 */
public interface LinkListVCInterface {

    public abstract View getView();

    public abstract void destroyView();

    public abstract void notifyTouchListener(int buttonId);

    public abstract void setTouchListener(CommonVCListener listener);

}
