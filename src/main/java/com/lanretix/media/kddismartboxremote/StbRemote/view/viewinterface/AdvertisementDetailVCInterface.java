/*
 * Declares three calls an implementer must provide: return its View, refresh it through
 * viewUpdate, and release it through destroyView.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

/**
 *  AdvertisementDetailVCを実装
 *
 */
public interface AdvertisementDetailVCInterface {

    public abstract View getView();

    public abstract void destroyView();

    public abstract  void viewUpdate();

}
