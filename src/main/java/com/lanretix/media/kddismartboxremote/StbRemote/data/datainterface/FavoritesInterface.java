/*
 * Serializable list of FavoriteInterface entries. It redeclares the List methods with the element
 * type and adds clone, ensureCapacity and trimToSize, which List itself does not declare.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface FavoritesInterface extends Iterable<FavoriteInterface>, List<FavoriteInterface>, Serializable {
    /**
     * An index outside the list is declared to throw IndexOutOfBoundsException.
     */
    public FavoriteInterface get(int index) throws IndexOutOfBoundsException;

    public Object clone();

    public boolean add(FavoriteInterface element);

    public void clear();

    public boolean isEmpty();

    public boolean contains(Object element);

    public <T> T[] toArray(T[] data);

    public int size();

    public void add(int index, FavoriteInterface element);

    public boolean addAll(int index, Collection<? extends FavoriteInterface> collection);

    public boolean addAll(Collection<? extends FavoriteInterface> collection);

    public void ensureCapacity(int minimumCapacity);

    public int indexOf(Object element);

    public int lastIndexOf(Object element);

    public FavoriteInterface remove(int index);

    /**
     * Removes by equality, whereas remove(int) removes by position. An Integer argument selects
     * this overload, not remove(int).
     */
    public boolean remove(Object element);

    public FavoriteInterface set(int index, FavoriteInterface element);

    public Object[] toArray();

    public String toString();

    public void trimToSize();

}
