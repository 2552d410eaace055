/*
 * Declares a serializable collection of DeviceInterface items with ArrayList-shaped methods. It
 * has the same methods as LocalDevicesInterface but is a separate type, and it is not a
 * java.util.List.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;

public interface NetworkDevicesInterface extends Serializable {
    int size();

    boolean isEmpty();

    /**
     * clone returns Object, so callers cast the copy back to NetworkDevicesInterface.
     */
    Object clone();

    Object[] toArray();

    <T> T[] toArray(T[] a);

    boolean add(DeviceInterface object);

    boolean contains(Object object);

    boolean remove(Object object);

    void clear();

    void add(int location, DeviceInterface object);

    DeviceInterface remove(int location);

    DeviceInterface get(int location);

    DeviceInterface set(int location, DeviceInterface object);

    boolean addAll(Collection<? extends DeviceInterface> collection);

    boolean addAll(int location, Collection<? extends DeviceInterface> collection);

    void trimToSize();

    void ensureCapacity(int minimumCapacity);

    int indexOf(Object object);

    int lastIndexOf(Object object);
}
