/*
 * Declares a serializable java.util.List of FeatureProgramInterface entries tied to one
 * FeatureCategoryInterface. The List methods are restated in typed form, and ArrayList-style
 * trimToSize, ensureCapacity and a public clone are added.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface FeatureProgramsInterface extends Serializable, List<FeatureProgramInterface> {
    /**
     * The category is not a List member and this interface gives no setter for it.
     */
    FeatureCategoryInterface getFeatureCategory();

    /**
     * Finds one entry by a long program id together with a channel, not by list position as
     * get(int) does.
     */
    FeatureProgramInterface getFeatureProgram(long programId, ChannelInterface channel);

    int size();

    boolean isEmpty();

    Object clone();

    Object[] toArray();

    <T> T[] toArray(T[] a);

    boolean add(FeatureProgramInterface object);

    boolean contains(Object object);

    boolean remove(Object object);

    void clear();

    FeatureProgramInterface remove(int location);

    void add(int location, FeatureProgramInterface object);

    FeatureProgramInterface get(int location);

    FeatureProgramInterface set(int location, FeatureProgramInterface object);

    boolean addAll(int location, Collection<? extends FeatureProgramInterface> collection);

    boolean addAll(Collection<? extends FeatureProgramInterface> collection);

    int lastIndexOf(Object object);

    int indexOf(Object object);

    /**
     * These two capacity methods come from outside List, so an implementation must be backed by a
     * store that supports them.
     */
    void trimToSize();

    void ensureCapacity(int minimumCapacity);
}
