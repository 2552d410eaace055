package com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver;

import android.view.KeyEvent;

/**
 * KeyPressSubject.java
 */
public interface KeyPressSubject {

    /**
     * keyPressListener登録
     * @param listener keyPressListener
     */
    public void registerKeyPressListener(KeyPressListener listener);

    /**
     * keyPressListener解除
     * @param listener keyPressListener
     */
    public void removeKeyPressListener(KeyPressListener listener);

    /**
     * keyPressListener通知
     * @param event 取得した種別
     */
    public void notifyKeyPressListeners(KeyEvent event);
}
