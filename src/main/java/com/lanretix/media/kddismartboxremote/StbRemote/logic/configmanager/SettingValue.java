package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * SettingValue.
 * A setting key/value pair and its change listeners.
 */
public class SettingValue {

    private String mKey;
    private String mValue;
    /**
     * These listeners are notified by SettingConfig.setSetting when this key's value changes.
     */
    private List<SettingConfigListener> mListener;

    /**
     * Constructor
     *
     * @param key   key
     * @param value value
     */
    SettingValue(String key, String value) {
        super();
        this.mKey = key;
        this.mValue = value;
        this.mListener = new ArrayList<>();
    }

    /**
     * getKey
     *
     * @return key
     */
    public String getKey() {
        return this.mKey;
    }

    /**
     * getValue
     *
     * @return value
     */
    public String getValue() {
        return this.mValue;
    }

    /**
     * getListener
     *
     * @return listeners
     */
    public List<SettingConfigListener> getListener() {
        return this.mListener;
    }

    /**
     * setKey
     *
     * @param key setKey
     */
    public void setKey(String key) {
        // Changing the key on a cached entry moves it to a different key for all lookups in
        // SettingConfig, because lookups match on this field.
        this.mKey = key;
    }


    /**
     * setValue
     *
     * @param value setValue
     */
    public void setValue(String value) {
        this.mValue = value;
    }

    /**
     * onListener
     *
     * @param listener on setting of a listener.
     */
    void onListener(SettingConfigListener listener) {
        // Adding the same listener again has no effect, so a listener is called at most once per
        // change. Duplicates are decided by the listener's equals.
        if (!this.mListener.contains(listener)) {
            this.mListener.add(listener);
        }
    }

    /**
     * offListener
     *
     * @param listener off setting of a listener.
     */
    void offListener(SettingConfigListener listener) {
        // Removes only the first match. Since onListener never adds duplicates, that is the only
        // occurrence.
        if (this.mListener.contains(listener)) {
            this.mListener.remove(listener);
        }
    }

    /**
     * toString the members of outside output
     *
     * @return members data
     */
    public String toString() {
        // Listeners are left out so that logging does not depend on their toString.
        return ("{SettingValue(key=" + this.mKey + ",value=" + this.mValue + ")}");
    }
}
