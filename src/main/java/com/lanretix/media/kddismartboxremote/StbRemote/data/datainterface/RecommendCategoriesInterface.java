/*
 * A serializable, list-like holder of RecommendCategoryInterface with add, get, set, remove,
 * search, array and capacity methods. It extends neither List nor Iterable, so it cannot be passed
 * where a Collection is expected or walked with for-each.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Collection;

public interface RecommendCategoriesInterface
	extends Serializable
{
	public boolean isEmpty();
	public void clear();
	public void ensureCapacity(int minCapacity);
	public void trimToSize();
	public int size();

	public boolean add(RecommendCategoryInterface category);
	public boolean addAll(Collection<? extends RecommendCategoryInterface> categories);
	public boolean addAll(int index, Collection<? extends RecommendCategoryInterface> categories);
	public boolean contains(Object object);
	public RecommendCategoryInterface get(int index);
	public int indexOf(Object object);
	public int lastIndexOf(Object object);
	public RecommendCategoryInterface set(int index, RecommendCategoryInterface category);
	public void add(int index, RecommendCategoryInterface category);
	public boolean remove(Object object);
	public RecommendCategoryInterface remove(int index);
	public Object[] toArray();
	public <T> T[] toArray(T[] array);
	/**
	 * clone returns Object, so callers must cast the copy.
	 */
	@SuppressWarnings("exports")
	public Object clone();
}
