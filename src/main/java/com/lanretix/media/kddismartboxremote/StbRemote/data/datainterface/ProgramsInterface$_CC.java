/*
 * Static helpers that take a ProgramsInterface and an untyped item or index, cast the item to
 * ProgramInterface and forward to the typed method on that instance. A non-null item of another
 * type fails with ClassCastException at the cast.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

public final class ProgramsInterface$_CC
{
	public static boolean $default$add(ProgramsInterface pThis, Object pItem)
	{
		return pThis.add((ProgramInterface)pItem);
	}

	public static Object $default$set(ProgramsInterface pThis, int pIndex, Object pItem)
	{
		return (Object)pThis.set(pIndex, (ProgramInterface)pItem);
	}

	public static void $default$add(ProgramsInterface pThis, int pIndex, Object pItem)
	{
		pThis.add(pIndex, (ProgramInterface)pItem);
	}

	public static Object $default$get(ProgramsInterface pThis, int index)
	{
		return (Object)pThis.get(index);
	}

	public static Object $default$remove(ProgramsInterface pThis, int pIndex)
	{
		return (Object)pThis.remove(pIndex);
	}
}
