/*
 * Declares a serializable, list-like collection of FooterToolInterface items with ArrayList-shaped
 * methods. Unlike the List-based collections beside it, it extends only Serializable, so it cannot
 * be passed where a java.util.List is expected.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;

public interface FooterToolsInterface extends Serializable {
    int size();

    boolean isEmpty();

    Object clone();

    Object[] toArray();

    <T> T[] toArray(T[] a);

    boolean add(FooterToolInterface object);

    boolean contains(Object object);

    boolean remove(Object object);

    void clear();

    void add(int location, FooterToolInterface object);

    FooterToolInterface remove(int location);

    FooterToolInterface get(int location);

    FooterToolInterface set(int location, FooterToolInterface object);

    boolean addAll(int location, Collection<? extends FooterToolInterface> collection);

    boolean addAll(Collection<? extends FooterToolInterface> collection);

    void trimToSize();

    void ensureCapacity(int minimumCapacity);

    String toString();

    int lastIndexOf(Object object);

    int indexOf(Object object);

    /**
     * Three default-setting variants: a plain one, a Stick one and a StickTablet one. The tools
     * each one puts in place are chosen by the implementation.
     */
    void setDefaultSetting();

    void setDefaultSettingStick();

    void setDefaultSettingStickTablet();
}
