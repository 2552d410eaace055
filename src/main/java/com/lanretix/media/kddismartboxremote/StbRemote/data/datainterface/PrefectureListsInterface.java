/*
 * Declares a serializable, list-like collection of PrefectureListInterface rows with
 * ArrayList-shaped methods, plus lookups by company name. It is not a java.util.List.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;

public interface PrefectureListsInterface extends Serializable {
    int size();

    boolean isEmpty();

    Object clone();

    Object[] toArray();

    <T> T[] toArray(T[] a);

    boolean add(PrefectureListInterface object);

    boolean contains(Object object);

    boolean remove(Object object);

    void clear();

    void add(int location, PrefectureListInterface object);

    PrefectureListInterface remove(int location);

    PrefectureListInterface get(int location);

    PrefectureListInterface set(int location, PrefectureListInterface object);

    boolean addAll(Collection<? extends PrefectureListInterface> collection);

    boolean addAll(int location, Collection<? extends PrefectureListInterface> collection);

    void trimToSize();

    void ensureCapacity(int minimumCapacity);

    int indexOf(Object object);

    int lastIndexOf(Object object);

    /**
     * This String overload sits beside contains(Object). Java picks the overload at compile time,
     * so a call with a String-typed argument tests by company name rather than by element
     * equality.
     */
    boolean contains(String in_companyName);

    /**
     * Returns the row for a company name; what comes back when no row matches is decided by the
     * implementation.
     */
    PrefectureListInterface getItem(String in_companyName);
}
