/*
 * A serializable List of SearchHistoryInterface that redeclares the List methods it uses and adds
 * capacity control, a clone returning Object and a string form.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface SearchHistoriesInterface
	extends Serializable, List<SearchHistoryInterface>
{
	public abstract boolean add(SearchHistoryInterface o);
	
	public abstract void add(int index, SearchHistoryInterface element);
	/**
	 * The override marks clear as coming from List; the other redeclared methods match List
	 * signatures as well.
	 */
	@Override
	public abstract void clear();
	
	public abstract SearchHistoryInterface get(int index);
	
	public abstract boolean isEmpty();

	@SuppressWarnings("exports")
	public abstract Object clone();

	public abstract SearchHistoryInterface remove(int index);
	
	public abstract boolean remove(Object o);
	
	public abstract int size();
	
	public abstract SearchHistoryInterface set(int index, SearchHistoryInterface element);


	
	public abstract Object[] toArray();
	
	public abstract <T> T[] toArray(T[] array);
	
	public abstract int indexOf(Object o);
	
	public abstract boolean contains(Object o);
	
	public abstract int lastIndexOf(Object o);
	
	public abstract boolean addAll(int index, Collection<? extends SearchHistoryInterface> c);
	public abstract boolean addAll(Collection<? extends SearchHistoryInterface>c);
	

	/**
	 * ensureCapacity and trimToSize are extra to List; this interface says nothing of how they
	 * act.
	 */
	public abstract void ensureCapacity(int minCapacity);
	
	public abstract void trimToSize();
	
	/**
	 * Redeclaring toString does not force implementations to override it, since every class
	 * inherits Object.toString.
	 */
	@Override
	public abstract String toString();
	
}
