/*
 * A serializable List of ProgramInterface that adds capacity control, a separate size getter and
 * setter, a clone returning Object and a sort by a SortOrderType code that reports a boolean.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public abstract interface ProgramsInterface
extends Serializable, List<ProgramInterface>
{
	public abstract void ensureCapacity(int pNum);
	
	public abstract void trimToSize();
		
	/**
	 * getSize and setSize are declared apart from List.size, and nothing here ties them together.
	 */
	public abstract int getSize();

	public abstract void setSize(int pSize);

	public abstract ProgramInterface get(int pPos);

	public abstract boolean add(ProgramInterface pE);

	public abstract ProgramInterface set(int pIndex, ProgramInterface pElement);

	public abstract void add(int pIndex, ProgramInterface pElement);

	/**
	 * With an int argument Java picks this positional overload; pass an Object to remove by
	 * equality instead.
	 */
	public abstract ProgramInterface remove(int pIndex);
	
	public abstract boolean remove(Object pO);

	public abstract void clear();

	public abstract boolean addAll(Collection<? extends ProgramInterface> pC);

	public abstract boolean addAll(int pIndex, Collection<? extends ProgramInterface> pC);
	
	public abstract Object clone();
	
	public abstract boolean sort(SortOrderType.CODE pSortOrder);
}
