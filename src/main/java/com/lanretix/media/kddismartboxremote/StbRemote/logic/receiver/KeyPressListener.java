package com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver;

import android.view.KeyEvent;

/**
 * KeyPressListener.java
 */
public interface KeyPressListener {
    /**
     * onKeyReceived
     * @param keyEvent KeyEvent
     */
    void onKeyReceived(KeyEvent keyEvent);
}
