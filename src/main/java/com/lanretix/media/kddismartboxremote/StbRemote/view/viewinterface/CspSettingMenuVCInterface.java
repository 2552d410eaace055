/*
 * Adds web content calls to the CspSettingMenuVCObservable listener contract. loadUrl takes a URL
 * with a title, backKeyWebView returns a boolean, and notifyPressKey forwards a KeyEvent.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.KeyEvent;
import android.view.View;

/**
 *  CspSettingMenuVCを実装
 *
 */
public interface CspSettingMenuVCInterface extends CspSettingMenuVCObservable {

    public abstract View getView();

    public abstract void destroyView();

    public abstract  void viewUpdate();

    public boolean backKeyWebView();

    public abstract void loadUrl(String url, String title);

    public abstract void notifyPressKey(KeyEvent keyInfo);
}
