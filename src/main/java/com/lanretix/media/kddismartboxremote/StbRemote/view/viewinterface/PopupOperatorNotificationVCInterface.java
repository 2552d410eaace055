/*
 * Declares View access, teardown, and notifyKeyEvent, which takes a KeyEvent and returns a
 * boolean.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.KeyEvent;
import android.view.View;

public interface PopupOperatorNotificationVCInterface {
    public abstract View getView();
    public abstract void destroyView();
    public abstract boolean notifyKeyEvent(KeyEvent keyInfo);
}
