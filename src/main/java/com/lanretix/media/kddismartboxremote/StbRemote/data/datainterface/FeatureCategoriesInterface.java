/*
 * List of FeatureCategoryInterface items that also carries group-level data: a channel group id, a
 * group name and a latest date.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface FeatureCategoriesInterface extends List<FeatureCategoryInterface>, Serializable {
    /**
     * An index outside the list is declared to throw IndexOutOfBoundsException.
     */
    FeatureCategoryInterface get(int index) throws IndexOutOfBoundsException;

    Object clone();

    /**
     * location is the zero-based position. This overload returns nothing, unlike add(object),
     * which reports success as a boolean.
     */
    void add(int location, FeatureCategoryInterface object);

    boolean add(FeatureCategoryInterface object);

    boolean addAll(int location, Collection<? extends FeatureCategoryInterface> collection);

    boolean addAll(Collection<? extends FeatureCategoryInterface> collection);

    void clear();

    boolean contains(Object object);

    void ensureCapacity(int minimumCapacity);

    int indexOf(Object object);

    boolean isEmpty();

    int lastIndexOf(Object object);

    FeatureCategoryInterface remove(int location);

    boolean remove(Object object);

    FeatureCategoryInterface set(int location, FeatureCategoryInterface object);

    int size();

    Object[] toArray();

    <T> T[] toArray(T[] array);

    void trimToSize();

    long getChannelGroupId();

    String getChannelGroupName();

    Date getLatestDate();

    /**
     * Takes a primitive long, while getLatestDate returns a Date.
     */
    void setLatestDate(long longValue);

}
