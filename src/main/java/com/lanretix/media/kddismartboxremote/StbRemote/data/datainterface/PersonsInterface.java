/*
 * Declares a serializable java.util.List of PersonInterface with the List methods restated in
 * typed form. ArrayList-style capacity methods and a public clone are added, along with a
 * separately settable size value.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface PersonsInterface extends Serializable, List<PersonInterface> {
    int size();

    boolean isEmpty();

    Object clone();

    Object[] toArray();

    <T> T[] toArray(T[] a);

    boolean add(PersonInterface object);

    boolean contains(Object object);

    boolean remove(Object object);

    void clear();

    PersonInterface remove(int location);

    void add(int location, PersonInterface object);

    PersonInterface get(int location);

    PersonInterface set(int location, PersonInterface object);

    boolean addAll(int location, Collection<? extends PersonInterface> collection);

    boolean addAll(Collection<? extends PersonInterface> collection);

    int lastIndexOf(Object object);

    int indexOf(Object object);

    void trimToSize();

    void ensureCapacity(int minimumCapacity);

    /**
     * getSize and setSize keep their own int beside size(), and nothing here ties the two, so a
     * caller needing the element count should use size().
     */
    int getSize();

    void setSize(int value);
}
