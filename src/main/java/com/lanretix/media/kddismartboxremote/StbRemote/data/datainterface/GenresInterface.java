/*
 * Declares a serializable java.util.List of GenreInterface. The List methods are restated in typed
 * form, with ArrayList-style ensureCapacity, trimToSize and a public clone added.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface GenresInterface extends Serializable, List<GenreInterface> {
    int size();

    boolean isEmpty();

    /**
     * clone is declared public and returns Object, so callers cast the copy back to the type they
     * need.
     */
    Object clone();

    Object[] toArray();

    <T> T[] toArray(T[] a);

    boolean add(GenreInterface object);

    boolean contains(Object object);

    boolean remove(Object object);

    void clear();

    GenreInterface remove(int location);

    void add(int location, GenreInterface object);

    GenreInterface get(int location);

    GenreInterface set(int location, GenreInterface object);

    boolean addAll(int location, Collection<? extends GenreInterface> collection);

    boolean addAll(Collection<? extends GenreInterface> collection);

    int lastIndexOf(Object object);

    int indexOf(Object object);

    /**
     * ensureCapacity and trimToSize are not part of List, so an implementation needs a backing
     * store that supports them.
     */
    void ensureCapacity(int minimumCapacity);

    void trimToSize();
}
