/*
 * Extends VCObservable with View access, refresh and teardown. It adds a boolean back-key hook for
 * a web view and a forwarder for KeyEvent presses.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.KeyEvent;
import android.view.View;

/**
 *  HelpVCを実装
 *
 */
public interface HelpVCInterface extends VCObservable {

    public abstract View getView();

    public abstract void destroyView();

    public abstract  void viewUpdate();

    public boolean backKeyWebView();

    public abstract void notifyPressKey(KeyEvent keyInfo);

}
