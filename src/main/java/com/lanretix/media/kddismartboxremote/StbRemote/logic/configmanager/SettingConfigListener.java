package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

/**
 * SettingConfigListener.java Class for equipment of observer.
 */
public interface SettingConfigListener {

    /**
     * callback processing.
     *
     * @param key   key
     * @param value value
     */
    void onUpdate(String key, String value);
}
