/*
 * Declares a serializable, list-like collection of PrefectureInterface items with ArrayList-shaped
 * methods such as positional add, remove, set and capacity control. It does not extend
 * java.util.List, so it is used through these declared methods.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;

public interface PrefecturesInterface extends Serializable {
    int size();

    boolean isEmpty();

    /**
     * clone returns Object, so callers cast the copy back to PrefecturesInterface.
     */
    Object clone();

    Object[] toArray();

    <T> T[] toArray(T[] a);

    boolean add(PrefectureInterface object);

    boolean contains(Object object);

    boolean remove(Object object);

    void clear();

    void add(int location, PrefectureInterface object);

    PrefectureInterface remove(int location);

    PrefectureInterface get(int location);

    PrefectureInterface set(int location, PrefectureInterface object);

    boolean addAll(Collection<? extends PrefectureInterface> collection);

    boolean addAll(int location, Collection<? extends PrefectureInterface> collection);

    void trimToSize();

    void ensureCapacity(int minimumCapacity);

    int indexOf(Object object);

    int lastIndexOf(Object object);
}
