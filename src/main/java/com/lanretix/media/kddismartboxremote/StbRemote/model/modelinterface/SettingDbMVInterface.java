/*
 * Offers the same string key-value setting access for the view side.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface SettingDbMVInterface {
    void setValue( String key, String value );
    String getValue( String key );
}
