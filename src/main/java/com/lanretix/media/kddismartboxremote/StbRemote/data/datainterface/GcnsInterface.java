/*
 * Declares a serializable store from String keys to GcnInterface values, using Map method
 * signatures. It does not extend java.util.Map, so callers use these declared methods directly
 * rather than passing it as a Map.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface GcnsInterface extends Serializable {
    void clear();

    Object clone();

    boolean containsKey(Object object);

    boolean containsValue(Object object);

    Set<Map.Entry<String, GcnInterface>> entrySet();

    GcnInterface get(Object object);

    boolean isEmpty();

    Set<String> keySet();

    /**
     * Returns a GcnInterface, matching Map.put, which hands back the value previously stored under
     * that key.
     */
    GcnInterface put(String string, GcnInterface constructor);

    void putAll(Map<? extends String, ? extends GcnInterface> map);

    GcnInterface remove(Object object);

    int size();

    Collection<GcnInterface> values();
}
