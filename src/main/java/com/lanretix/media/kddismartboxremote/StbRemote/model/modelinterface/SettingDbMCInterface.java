/*
 * Writes and reads string setting values by string key.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface SettingDbMCInterface {
    void setValue( String key, String value );
    String getValue( String key );
}
