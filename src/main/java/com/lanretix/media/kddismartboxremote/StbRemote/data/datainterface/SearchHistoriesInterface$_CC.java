/*
 * Static helpers that forward untyped add, set, get and remove calls to the typed methods of a
 * SearchHistoriesInterface, casting each item to SearchHistoryInterface first. A non-null item of
 * another type throws ClassCastException, while get and remove simply return their result as
 * Object.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

public final class SearchHistoriesInterface$_CC
{
	public static boolean $default$add(SearchHistoriesInterface pThis, Object pItem)
	{
		return pThis.add((SearchHistoryInterface)pItem);
	}
	
	public static Object $default$set(SearchHistoriesInterface pThis, int pIndex, Object pItem)
	{
		return (Object)pThis.set(pIndex, (SearchHistoryInterface)pItem);
	}
	
	public static void $default$add(SearchHistoriesInterface pThis, int pIndex, Object pItem)
	{
		pThis.add(pIndex, (SearchHistoryInterface)pItem);
	}
	
	public static Object $default$get(SearchHistoriesInterface pThis, int index)
	{
		return (Object)pThis.get(index);
	}
	
	public static Object $default$remove(SearchHistoriesInterface pThis, int pIndex)
	{
		return (Object)pThis.remove(pIndex);
	}
}
