/*
 * Declares a small player controller contract: it exposes its View, is destroyed when done and
 * reports through one CommonVCListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;

/**
 * View Controller Interface
 */
public interface RecordPlayrVCInterface {

    void destroyView();

    View getView();

    void setListener( CommonVCListener listener );
}
