/*
 * Declares a serializable java.util.List of FeatureGroupInterface elements that also carries a
 * list of integer host ids. The List methods are restated with typed signatures. ArrayList-style
 * trimToSize, ensureCapacity and a public clone are added, so an implementation must supply those
 * as well.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface FeatureGroupsInterface extends Serializable,
        List<FeatureGroupInterface>, Iterable<FeatureGroupInterface> {
    int size();

    boolean isEmpty();

    Object clone();

    Object[] toArray();

    <T> T[] toArray(T[] a);

    boolean add(FeatureGroupInterface object);

    boolean contains(Object object);

    boolean remove(Object object);

    void clear();

    FeatureGroupInterface remove(int location);

    void add(int location, FeatureGroupInterface object);

    FeatureGroupInterface get(int location);

    FeatureGroupInterface set(int location, FeatureGroupInterface object);

    boolean addAll(int location, Collection<? extends FeatureGroupInterface> collection);

    boolean addAll(Collection<? extends FeatureGroupInterface> collection);

    int lastIndexOf(Object object);

    int indexOf(Object object);

    /**
     * trimToSize and ensureCapacity are not List methods, so every implementation needs a backing
     * store that can honour them.
     */
    void trimToSize();

    void ensureCapacity(int minimumCapacity);

    /**
     * Host ids are kept beside the elements, not inside them. One setter takes a whole list and
     * the other a single Integer, and both are read back through this List<Integer> getter.
     */
    List<Integer> getHostid();

    void setHostid(List<Integer> hostid);

    void setHostid(Integer hostId);
}
