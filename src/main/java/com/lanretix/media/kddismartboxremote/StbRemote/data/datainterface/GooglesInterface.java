/*
 * Declares a serializable, list-like collection of GoogleInterface items with ArrayList-shaped
 * methods. It does not extend java.util.List, so it cannot be handed to code expecting a List.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;

public interface GooglesInterface extends Serializable {
    int size();

    boolean isEmpty();

    /**
     * clone returns Object, so the copy must be cast back to GooglesInterface before use.
     */
    Object clone();

    Object[] toArray();

    <T> T[] toArray(T[] a);

    boolean add(GoogleInterface object);

    boolean contains(Object object);

    boolean remove(Object object);

    void clear();

    void add(int location, GoogleInterface object);

    GoogleInterface remove(int location);

    GoogleInterface get(int location);

    GoogleInterface set(int location, GoogleInterface object);

    boolean addAll(Collection<? extends GoogleInterface> collection);

    boolean addAll(int location, Collection<? extends GoogleInterface> collection);

    void trimToSize();

    void ensureCapacity(int minimumCapacity);

    int indexOf(Object object);

    int lastIndexOf(Object object);
}
