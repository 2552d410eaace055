/*
 * A serializable list of TransitionHistoryInterface entries that is neither a java.util.List nor
 * Iterable, so it cannot be used in a for-each loop; callers walk it with size and get.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;

public interface TransitionHistoriesInterface
extends Serializable
{
	public abstract void clear();
	
	public abstract TransitionHistoryInterface get(int index);
	
	public abstract boolean isEmpty();
	
	/**
	 * With an int argument this overload removes by position; remove(Object) below removes by
	 * equality.
	 */
	public abstract TransitionHistoryInterface remove(int index);
	
	public abstract boolean remove(Object o);
	
	public abstract int size();
	
	public abstract TransitionHistoryInterface set(int index, TransitionHistoryInterface element);
	
	public abstract boolean addAll(int index, Collection<? extends TransitionHistoryInterface> c);
	public abstract boolean addAll(Collection<? extends TransitionHistoryInterface> c);
	
	public abstract Object[] toArray();
	public abstract <T> T[] toArray(T[] a);
	
	public abstract int indexOf(Object o);
	public abstract boolean contains(Object o);
	public abstract int lastIndexOf(Object o);
	/**
	 * Every implementation already has toString from Object, so this declaration adds no
	 * obligation.
	 */
	public abstract String toString();
	
	public abstract boolean add(TransitionHistoryInterface th);
	
	public abstract void add(int index, TransitionHistoryInterface th);
	
	/**
	 * clone returns Object and needs a cast.
	 */
	public abstract Object clone();

	public abstract void ensureCapacity(int minCapacity);
	
	public abstract void trimToSize();
	
}
